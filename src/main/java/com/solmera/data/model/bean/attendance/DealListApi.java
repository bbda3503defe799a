/*
 * Models one page of forms, each of which is also a row of a multi-type list through
 * MultiItemEntity. getItemType gives the list adapter the item_type field, which starts at 1001 on
 * every instance, so any other row kind must be set through setItem_type. The checked flag is
 * screen state only. setChecked flips it and isChecked reads it, so it lasts only as long as the
 * objects held in the list.
 */
package com.solmera.data.model.bean.attendance;

import com.solmera.widget.recyclerview.entity.MultiItemEntity;

import java.util.List;

/**
 * 考勤申请单列表 (one page). The list mixes the forms (item type 1001) with date header rows (item type
 * 2001) that the presenter adds; item_type is the screen's own and never sent by the server.
 */
public class DealListApi {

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

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One form; checked marks it for batch approval.
         */
        public static class DataBean implements MultiItemEntity {

            /**
             * The initializer applies to every instance, including header rows built from this
             * class. A header must be switched with setItem_type(2001) before it is shown, or it
             * renders as a form.
             */
            private int item_type = 1001;
            /**
             * Starts false on every instance, so a freshly loaded page shows nothing selected
             * until setChecked(true) is called on a row.
             */
            private boolean checked;
            private int id;
            /**
             * A bare int whose values are not defined here.
             */
            private int type;
            private String name;
            private String dep_name;
            private String reason;
            /**
             * The create, start and end times are kept as unparsed text.
             */
            private String create_time;
            private String start_time;
            private String end_time;

            /**
             * Drives the adapter's choice of view type. It returns the same field as getItem_type,
             * so the two getters always agree.
             */
            @Override
            public int getItemType() {
                return item_type;
            }

            public int getItem_type() {
                return item_type;
            }

            public void setItem_type(int item_type) {
                this.item_type = item_type;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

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

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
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
        }
    }
}
