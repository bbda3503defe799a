/*
 * Holds the parsed detail of one attendance form. info carries the applicant, the form's type and
 * state, its times, reason and contact, and node_flow nests the approval steps as a list of
 * NodeBean. The form's type and state are numeric codes, while each step's state arrives as text,
 * so the two need separate handling.
 */
package com.solmera.data.model.bean.attendance;

import java.util.List;

/**
 * 考勤申请单详情. type is the form type (1 调休 ... 15 难产假), state its approval state (12/13 waiting, 4
 * passed, 21/23 cancelled, 32-34 rejected), length its duration in minutes; node_flow.node lists
 * the approval steps.
 */
public class AttendanceDealDetailApi {

    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String name;
        private String dep_name;
        /**
         * 0, the unset value, falls outside the 1 to 15 range, so a lookup by type must handle it.
         */
        private int type;
        /**
         * Several codes share one outcome; for example, 12 and 13 are both waiting. A screen
         * should therefore test sets of values rather than single ones. 0 is the unset value and
         * matches none of them.
         */
        private int state;
        /**
         * The times are kept as the server's text; nothing here parses or orders them.
         */
        private String create_time;
        private String start_time;
        private String end_time;
        /**
         * In minutes, so 480 is 8 hours and 90 is 1.5 hours; a display in hours divides by 60.
         */
        private int length;
        private String reason;
        private String mobile;
        private String edc_date;
        private String card_begin;
        private String card_end;
        /**
         * Null when the response carries no approval flow, so check it before reading node.
         */
        private NodeFlowBean node_flow;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDep_name() {
            return dep_name;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEdc_date() {
            return edc_date;
        }

        public void setEdc_date(String edc_date) {
            this.edc_date = edc_date;
        }

        public String getCard_begin() {
            return card_begin;
        }

        public void setCard_begin(String card_begin) {
            this.card_begin = card_begin;
        }

        public String getCard_end() {
            return card_end;
        }

        public void setCard_end(String card_end) {
            this.card_end = card_end;
        }

        public NodeFlowBean getNode_flow() {
            return node_flow;
        }

        public void setNode_flow(NodeFlowBean node_flow) {
            this.node_flow = node_flow;
        }

        public static class NodeFlowBean {

            /**
             * The steps are kept in the order the list holds them; the bean neither sorts nor
             * numbers them.
             */
            private List<NodeBean> node;

            public List<NodeBean> getNode() {
                return node;
            }

            public void setNode(List<NodeBean> node) {
                this.node = node;
            }

            /**
             * One approval step: the node's name (cn), when it was handled and its state as text
             * (待审批, 已审批 ...).
             */
            public static class NodeBean {

                private String cn;
                private String op_time;
                /**
                 * Text, unlike the form's numeric state, so comparing steps means matching these
                 * strings.
                 */
                private String state;

                public String getCn() {
                    return cn;
                }

                public void setCn(String cn) {
                    this.cn = cn;
                }

                public String getOp_time() {
                    return op_time;
                }

                public void setOp_time(String op_time) {
                    this.op_time = op_time;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }
            }
        }
    }
}
