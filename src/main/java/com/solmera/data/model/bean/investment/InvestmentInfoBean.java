/*
 * Mirrors the project detail answer as a tree of nested static classes read by Gson, as the
 * @SerializedName annotation shows. Gson fills each field from the JSON key of the same name;
 * nameX is the only exception. A screen walks the tree from getInfo() to project_info for the
 * sections, project_data for the files and project_process for the steps. If any class in the tree
 * did not implement Serializable, serializing the whole tree would fail with
 * NotSerializableException. The open, first and parentName fields are set by the screen rather
 * than the server, and they travel with the rest of the tree.
 */
package com.solmera.data.model.bean.investment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 投资项目详情. Serializable throughout, so the whole project can go into a fragment's arguments. info
 * holds the project's data (project_info), its material (project_data), its decision process
 * (project_process), the user's identities and privileges on it, and the address that material
 * files are downloaded from (file_download_api, followed by a file's data_key).
 */
public class InvestmentInfoBean implements Serializable {

    /**
     * The status of the answer; Gson leaves it 0 when the key is absent.
     */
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

    public static class InfoBean implements Serializable {

        /**
         * Nothing in this class joins this value to a data_key; a caller does the appending, so
         * whatever separator the address needs must already be part of one of the two strings.
         */
        private String file_download_api;
        /**
         * Plain strings, so any test on them is an exact string match. The list is null until
         * filled, so a caller must check for null before calling contains.
         */
        private List<String> identify;
        /**
         * Plain strings as well, with no enum behind them, so an unexpected spelling simply
         * matches nothing.
         */
        private List<String> project_priv;
        /**
         * A single object rather than a list; all of the project's information sections hang under
         * it.
         */
        private ProjectInfoBean project_info;
        /**
         * Material sits three levels deep: ProjectDataBean is the category, DataBeanX a named
         * group, and DataBean a file.
         */
        private List<ProjectDataBean> project_data;
        /**
         * Steps keep the order the server sends. A step's key tells which of its lists to read,
         * and Gson leaves a list null when its key is absent.
         */
        private List<ProjectProcessBean> project_process;

        public String getFile_download_api() {
            return file_download_api;
        }

        public void setFile_download_api(String file_download_api) {
            this.file_download_api = file_download_api;
        }

        public List<String> getIdentify() {
            return identify;
        }

        public void setIdentify(List<String> identify) {
            this.identify = identify;
        }

        public List<String> getProject_priv() {
            return project_priv;
        }

        public void setProject_priv(List<String> project_priv) {
            this.project_priv = project_priv;
        }

        public ProjectInfoBean getProject_info() {
            return project_info;
        }

        public void setProject_info(ProjectInfoBean project_info) {
            this.project_info = project_info;
        }

        public List<ProjectDataBean> getProject_data() {
            return project_data;
        }

        public void setProject_data(List<ProjectDataBean> project_data) {
            this.project_data = project_data;
        }

        public List<ProjectProcessBean> getProject_process() {
            return project_process;
        }

        public void setProject_process(List<ProjectProcessBean> project_process) {
            this.project_process = project_process;
        }

        /**
         * Groups the project_info sections: a single base object and a single registration object,
         * plus lists for the team, the board and past financing.
         */
        public static class ProjectInfoBean implements Serializable {

            private BaseBean base;
            private RegistrationBean registration;
            /**
             * Each of these lists is null when its key is absent and empty when the server sends
             * [], so callers have to handle both cases.
             */
            private List<ManageTeamBean> manage_team;
            private List<DirectorBoardBean> director_board;
            private List<FinancingHistoryBean> financing_history;

            public BaseBean getBase() {
                return base;
            }

            public void setBase(BaseBean base) {
                this.base = base;
            }

            public RegistrationBean getRegistration() {
                return registration;
            }

            public void setRegistration(RegistrationBean registration) {
                this.registration = registration;
            }

            public List<ManageTeamBean> getManage_team() {
                return manage_team;
            }

            public void setManage_team(List<ManageTeamBean> manage_team) {
                this.manage_team = manage_team;
            }

            public List<DirectorBoardBean> getDirector_board() {
                return director_board;
            }

            public void setDirector_board(List<DirectorBoardBean> director_board) {
                this.director_board = director_board;
            }

            public List<FinancingHistoryBean> getFinancing_history() {
                return financing_history;
            }

            public void setFinancing_history(List<FinancingHistoryBean> financing_history) {
                this.financing_history = financing_history;
            }

            /**
             * 基本信息. project_stage is the stage (1 立项 ... 6 淘汰/作废); the money is in 万元.
             */
            public static class BaseBean implements Serializable {

                /**
                 * pro_id is an int id and project_code is a separate String code, so the two are
                 * not interchangeable.
                 */
                private int pro_id;
                private String project_code;
                private String project_name;
                /**
                 * Holds the stage as a number, while project_stage_name carries its text. The text
                 * can be shown as sent while any test uses the number; 0 means the key was absent.
                 */
                private int project_stage;
                private String project_stage_name;
                private String create_man_name;
                private String create_time;
                private String project_manager_name;
                private String company_name;
                private String operate_state_name;
                private String industry_field_name;
                private String company_scale_name;
                private String company_source_name;
                /**
                 * Money is kept as a String and shown as sent, so any arithmetic needs parsing
                 * first. A value of "500" means 500 万元, that is 5,000,000 in the currency named by
                 * valuation_currency_name.
                 */
                private String valuation_money;
                private String valuation_currency_name;
                private String location;
                /**
                 * This field and create_time are Strings in whatever format the server sends;
                 * nothing here parses them.
                 */
                private String founding_time;
                private String website;
                /**
                 * A String too, so the share is shown as sent rather than computed.
                 */
                private String accumulated_share;
                private String company_introduction;
                /**
                 * Named member, like Data2Bean's member list, but a different class:
                 * BaseBean.MemberBean has only member_name, while Data2Bean.MemberBean also has
                 * meeting_id.
                 */
                private List<MemberBean> member;

                public int getPro_id() {
                    return pro_id;
                }

                public void setPro_id(int pro_id) {
                    this.pro_id = pro_id;
                }

                public String getProject_code() {
                    return project_code;
                }

                public void setProject_code(String project_code) {
                    this.project_code = project_code;
                }

                public String getProject_name() {
                    return project_name;
                }

                public void setProject_name(String project_name) {
                    this.project_name = project_name;
                }

                public int getProject_stage() {
                    return project_stage;
                }

                public void setProject_stage(int project_stage) {
                    this.project_stage = project_stage;
                }

                public String getProject_stage_name() {
                    return project_stage_name;
                }

                public void setProject_stage_name(String project_stage_name) {
                    this.project_stage_name = project_stage_name;
                }

                public String getCreate_man_name() {
                    return create_man_name;
                }

                public void setCreate_man_name(String create_man_name) {
                    this.create_man_name = create_man_name;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getProject_manager_name() {
                    return project_manager_name;
                }

                public void setProject_manager_name(String project_manager_name) {
                    this.project_manager_name = project_manager_name;
                }

                public String getCompany_name() {
                    return company_name;
                }

                public void setCompany_name(String company_name) {
                    this.company_name = company_name;
                }

                public String getOperate_state_name() {
                    return operate_state_name;
                }

                public void setOperate_state_name(String operate_state_name) {
                    this.operate_state_name = operate_state_name;
                }

                public String getIndustry_field_name() {
                    return industry_field_name;
                }

                public void setIndustry_field_name(String industry_field_name) {
                    this.industry_field_name = industry_field_name;
                }

                public String getCompany_scale_name() {
                    return company_scale_name;
                }

                public void setCompany_scale_name(String company_scale_name) {
                    this.company_scale_name = company_scale_name;
                }

                public String getCompany_source_name() {
                    return company_source_name;
                }

                public void setCompany_source_name(String company_source_name) {
                    this.company_source_name = company_source_name;
                }

                public String getValuation_money() {
                    return valuation_money;
                }

                public void setValuation_money(String valuation_money) {
                    this.valuation_money = valuation_money;
                }

                public String getValuation_currency_name() {
                    return valuation_currency_name;
                }

                public void setValuation_currency_name(String valuation_currency_name) {
                    this.valuation_currency_name = valuation_currency_name;
                }

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public String getFounding_time() {
                    return founding_time;
                }

                public void setFounding_time(String founding_time) {
                    this.founding_time = founding_time;
                }

                public String getWebsite() {
                    return website;
                }

                public void setWebsite(String website) {
                    this.website = website;
                }

                public String getAccumulated_share() {
                    return accumulated_share;
                }

                public void setAccumulated_share(String accumulated_share) {
                    this.accumulated_share = accumulated_share;
                }

                public String getCompany_introduction() {
                    return company_introduction;
                }

                public void setCompany_introduction(String company_introduction) {
                    this.company_introduction = company_introduction;
                }

                public List<MemberBean> getMember() {
                    return member;
                }

                public void setMember(List<MemberBean> member) {
                    this.member = member;
                }

                /**
                 * 项目组成员.
                 */
                public static class MemberBean implements Serializable {

                    private String member_name;

                    public String getMember_name() {
                        return member_name;
                    }

                    public void setMember_name(String member_name) {
                        this.member_name = member_name;
                    }
                }
            }

            /**
             * 工商信息; id 0 means the project has none yet. The money is in 万元.
             */
            public static class RegistrationBean implements Serializable {

                /**
                 * Gson leaves id at 0 when the key is missing, which reads the same as a project
                 * with no record, so the two cases cannot be told apart.
                 */
                private int id;
                private String legal_persion;
                private String registration_name;
                private String registration_number;
                /**
                 * Money as a String in 万元: "100" is 1,000,000 in the currency named by
                 * registration_currency_name.
                 */
                private String registration_money;
                private String registration_currency_name;
                private String registration_time;
                private String registration_location;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLegal_persion() {
                    return legal_persion;
                }

                public void setLegal_persion(String legal_persion) {
                    this.legal_persion = legal_persion;
                }

                public String getRegistration_name() {
                    return registration_name;
                }

                public void setRegistration_name(String registration_name) {
                    this.registration_name = registration_name;
                }

                public String getRegistration_number() {
                    return registration_number;
                }

                public void setRegistration_number(String registration_number) {
                    this.registration_number = registration_number;
                }

                public String getRegistration_money() {
                    return registration_money;
                }

                public void setRegistration_money(String registration_money) {
                    this.registration_money = registration_money;
                }

                public String getRegistration_currency_name() {
                    return registration_currency_name;
                }

                public void setRegistration_currency_name(String registration_currency_name) {
                    this.registration_currency_name = registration_currency_name;
                }

                public String getRegistration_time() {
                    return registration_time;
                }

                public void setRegistration_time(String registration_time) {
                    this.registration_time = registration_time;
                }

                public String getRegistration_location() {
                    return registration_location;
                }

                public void setRegistration_location(String registration_location) {
                    this.registration_location = registration_location;
                }
            }

            /**
             * 管理团队, one person.
             */
            public static class ManageTeamBean implements Serializable {

                private String name;
                private String position;
                /**
                 * Contact details are plain Strings with no format checks.
                 */
                private String telephone;
                private String email;
                private String introduction;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getTelephone() {
                    return telephone;
                }

                public void setTelephone(String telephone) {
                    this.telephone = telephone;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }
            }

            /**
             * 董事会, one director.
             */
            public static class DirectorBoardBean implements Serializable {

                private String name;
                private String company_name;
                private String telephone;
                private String introduction;
                /**
                 * The only numeric field of a director, so it can be summed over the board without
                 * parsing; it reads 0 when absent.
                 */
                private int votes_number;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCompany_name() {
                    return company_name;
                }

                public void setCompany_name(String company_name) {
                    this.company_name = company_name;
                }

                public String getTelephone() {
                    return telephone;
                }

                public void setTelephone(String telephone) {
                    this.telephone = telephone;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                public int getVotes_number() {
                    return votes_number;
                }

                public void setVotes_number(int votes_number) {
                    this.votes_number = votes_number;
                }
            }

            /**
             * 融资历史, one round. The money is in 万元.
             */
            public static class FinancingHistoryBean implements Serializable {

                /**
                 * The round as text. Nothing sorts the list, so rounds stay in the order they were
                 * sent.
                 */
                private String financing_rotation;
                private String financing_time;
                private String investor;
                /**
                 * A String in 万元 like the other money fields: "2000" is 20,000,000 in the currency
                 * named by financing_currency_name.
                 */
                private String financing_money;
                private String financing_currency_name;
                /**
                 * The link is kept as sent; nothing here checks that it is a valid address.
                 */
                private String report_link;

                public String getFinancing_rotation() {
                    return financing_rotation;
                }

                public void setFinancing_rotation(String financing_rotation) {
                    this.financing_rotation = financing_rotation;
                }

                public String getFinancing_time() {
                    return financing_time;
                }

                public void setFinancing_time(String financing_time) {
                    this.financing_time = financing_time;
                }

                public String getInvestor() {
                    return investor;
                }

                public void setInvestor(String investor) {
                    this.investor = investor;
                }

                public String getFinancing_money() {
                    return financing_money;
                }

                public void setFinancing_money(String financing_money) {
                    this.financing_money = financing_money;
                }

                public String getFinancing_currency_name() {
                    return financing_currency_name;
                }

                public void setFinancing_currency_name(String financing_currency_name) {
                    this.financing_currency_name = financing_currency_name;
                }

                public String getReport_link() {
                    return report_link;
                }

                public void setReport_link(String report_link) {
                    this.report_link = report_link;
                }
            }
        }

        /**
         * 项目资料, one category. open is the screen's own (the category shown expanded).
         */
        public static class ProjectDataBean implements Serializable {

            private String name;
            /**
             * The server does not send this field, so Gson leaves it false and every category
             * starts folded until the screen sets it.
             */
            private boolean open;
            /**
             * The type is named DataBeanX to keep it apart from the file type DataBean nested
             * inside it. Both lists are read from keys called data.
             */
            private List<DataBeanX> data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            public void setData(List<DataBeanX> data) {
                this.data = data;
            }

            /**
             * A group of files in the category.
             */
            public static class DataBeanX implements Serializable {

                private String name;
                private List<DataBean> data;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<DataBean> getData() {
                    return data;
                }

                public void setData(List<DataBean> data) {
                    this.data = data;
                }

                /**
                 * One file: data_value is its name, data_key its key on the download address. first
                 * and parentName are the screen's own: the first file of a group carries the
                 * group's name.
                 */
                public static class DataBean implements Serializable {

                    /**
                     * Public as well as wrapped by a getter and setter, unlike the other three
                     * fields. Gson leaves it false, so a file shows no group heading until the
                     * screen marks it.
                     */
                    public boolean first;
                    /**
                     * Null after Gson reads the tree, since the server sends no such key.
                     */
                    private String parentName;
                    private String data_value;
                    private String data_key;

                    public boolean isFirst() {
                        return first;
                    }

                    public void setFirst(boolean first) {
                        this.first = first;
                    }

                    public String getParentName() {
                        return parentName;
                    }

                    public void setParentName(String parentName) {
                        this.parentName = parentName;
                    }

                    public String getData_value() {
                        return data_value;
                    }

                    public void setData_value(String data_value) {
                        this.data_value = data_value;
                    }

                    public String getData_key() {
                        return data_key;
                    }

                    public void setData_key(String data_key) {
                        this.data_key = data_key;
                    }
                }
            }
        }

        /**
         * One step of the decision process. key: 1 立项, 2 备投 (data2), 3 决策 (data3), -1 淘汰 (data_1),
         * 99 财务/法务确认 (data99); stage_type is "finish", "current" or "future".
         */
        public static class ProjectProcessBean implements Serializable {

            /**
             * An int, so an absent key reads 0, which matches none of the listed steps. Because -1
             * and 99 lie outside the run 1 to 3, a switch over key needs separate cases for them.
             */
            private int key;
            /**
             * Compared as a String. A test written as "current".equals(stage_type) does not throw
             * when the field is null, while stage_type.equals(...) would.
             */
            private String stage_type;
            private List<Data1Bean> data1;
            private List<Data2Bean> data2;
            /**
             * Typed Data2Bean like data2, so 决策 meetings and 备投 meetings share one class and both
             * keys are read into it.
             */
            private List<Data2Bean> data3;
            /**
             * Gson reads this list from the key data_1, which matches the field name.
             */
            private List<Data01Bean> data_1;
            /**
             * A list of lists: each inner list is one group of opinions, reached as
             * data99.get(i).get(j). An outer list of 2 groups with 3 opinions each holds 6
             * Data99Bean objects.
             */
            private List<List<Data99Bean>> data99;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public String getStage_type() {
                return stage_type;
            }

            public void setStage_type(String stage_type) {
                this.stage_type = stage_type;
            }

            public List<Data1Bean> getData1() {
                return data1;
            }

            public void setData1(List<Data1Bean> data1) {
                this.data1 = data1;
            }

            public List<Data2Bean> getData2() {
                return data2;
            }

            public void setData2(List<Data2Bean> data2) {
                this.data2 = data2;
            }

            public List<Data2Bean> getData3() {
                return data3;
            }

            public void setData3(List<Data2Bean> data3) {
                this.data3 = data3;
            }

            public List<Data01Bean> getData_1() {
                return data_1;
            }

            public void setData_1(List<Data01Bean> data_1) {
                this.data_1 = data_1;
            }

            public List<List<Data99Bean>> getData99() {
                return data99;
            }

            public void setData99(List<List<Data99Bean>> data99) {
                this.data99 = data99;
            }

            /**
             * Who set the project up, and when.
             */
            public static class Data1Bean implements Serializable {

                /**
                 * The same two values that BaseBean holds in create_man_name and create_time, here
                 * placed under the 立项 step.
                 */
                private String create_man_name;
                private String create_time;

                public String getCreate_man_name() {
                    return create_man_name;
                }

                public void setCreate_man_name(String create_man_name) {
                    this.create_man_name = create_man_name;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }
            }

            /**
             * One meeting of the 备投 or 决策 step. result: 1 未开始, 2 通过, 3 退回, 4/5 淘汰, 6 投票中. The
             * meeting's name comes under the key "name".
             */
            public static class Data2Bean implements Serializable {

                /**
                 * The project's id, repeated on each meeting.
                 */
                private int pro_id;
                /**
                 * Gson reads the key name into nameX, so the Java field can be renamed freely as
                 * long as the key stays name. Removing this annotation would leave nameX null.
                 */
                @SerializedName("name")
                private String nameX;
                private String place;
                private String start_time;
                private String end_time;
                /**
                 * Reads 0 when absent, which is outside the listed values 1 to 6, so a switch over
                 * result needs a default case to cover it.
                 */
                private int result;
                /**
                 * Members of the meeting, typed as Data2Bean's own MemberBean, which carries
                 * meeting_id, not BaseBean's.
                 */
                private List<MemberBean> member;
                /**
                 * The commission members. Counting entries with has_vote 1 gives how many have
                 * voted: 3 such entries among 5 members means 3 of 5.
                 */
                private List<CommissionMemberBean> commission_member;
                /**
                 * Either one entry per vote, or one entry per choice with num as its count. For
                 * example, counts 4, 1 and 0 for is_agree 1, 2 and 3 mean 5 votes, 4 of them 通过.
                 */
                private List<VoteBean> vote;

                public int getPro_id() {
                    return pro_id;
                }

                public void setPro_id(int pro_id) {
                    this.pro_id = pro_id;
                }

                public String getNameX() {
                    return nameX;
                }

                public void setNameX(String nameX) {
                    this.nameX = nameX;
                }

                public String getPlace() {
                    return place;
                }

                public void setPlace(String place) {
                    this.place = place;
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

                public int getResult() {
                    return result;
                }

                public void setResult(int result) {
                    this.result = result;
                }

                public List<MemberBean> getMember() {
                    return member;
                }

                public void setMember(List<MemberBean> member) {
                    this.member = member;
                }

                public List<CommissionMemberBean> getCommission_member() {
                    return commission_member;
                }

                public void setCommission_member(List<CommissionMemberBean> commission_member) {
                    this.commission_member = commission_member;
                }

                public List<VoteBean> getVote() {
                    return vote;
                }

                public void setVote(List<VoteBean> vote) {
                    this.vote = vote;
                }

                /**
                 * A member of the meeting.
                 */
                public static class MemberBean implements Serializable {

                    /**
                     * The meeting this member belongs to; this field is what sets the class apart
                     * from BaseBean.MemberBean.
                     */
                    private int meeting_id;
                    private String member_name;

                    public int getMeeting_id() {
                        return meeting_id;
                    }

                    public void setMeeting_id(int meeting_id) {
                        this.meeting_id = meeting_id;
                    }

                    public String getMember_name() {
                        return member_name;
                    }

                    public void setMember_name(String member_name) {
                        this.member_name = member_name;
                    }
                }

                /**
                 * A member of the commission; has_vote is 1 once the member voted.
                 */
                public static class CommissionMemberBean implements Serializable {

                    /**
                     * USR_UID and REAL_NAME are public while has_vote is private, so the first two
                     * can be read without their getters. All three are mapped by field name.
                     */
                    public String USR_UID;
                    public String REAL_NAME;
                    private int has_vote;

                    public String getUSR_UID() {
                        return USR_UID;
                    }

                    public void setUSR_UID(String USR_UID) {
                        this.USR_UID = USR_UID;
                    }

                    public String getREAL_NAME() {
                        return REAL_NAME;
                    }

                    public void setREAL_NAME(String REAL_NAME) {
                        this.REAL_NAME = REAL_NAME;
                    }

                    public int getHas_vote() {
                        return has_vote;
                    }

                    public void setHas_vote(int has_vote) {
                        this.has_vote = has_vote;
                    }
                }

                /**
                 * A vote (is_agree: 1 通过, 2 退回, 3 淘汰), or for the project manager the count of
                 * votes per choice (num).
                 */
                public static class VoteBean implements Serializable {

                    /**
                     * Reads 0 when absent, which is outside the values 1 to 3.
                     */
                    private int is_agree;
                    /**
                     * On an entry for a single vote, this reads 0 when the key is absent.
                     */
                    private int num;
                    private String opman_name;
                    private String remarks;

                    public int getIs_agree() {
                        return is_agree;
                    }

                    public void setIs_agree(int is_agree) {
                        this.is_agree = is_agree;
                    }

                    public int getNum() {
                        return num;
                    }

                    public void setNum(int num) {
                        this.num = num;
                    }

                    public String getOpman_name() {
                        return opman_name;
                    }

                    public void setOpman_name(String opman_name) {
                        this.opman_name = opman_name;
                    }

                    public String getRemarks() {
                        return remarks;
                    }

                    public void setRemarks(String remarks) {
                        this.remarks = remarks;
                    }
                }
            }

            /**
             * Why and when the project was eliminated.
             */
            public static class Data01Bean implements Serializable {

                /**
                 * Both Strings are kept as sent; time is not parsed.
                 */
                private String time;
                private String reason;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }
            }

            /**
             * A finance (op_type 1) or legal opinion; is_agree 1 agrees.
             */
            public static class Data99Bean implements Serializable {

                /**
                 * If a caller tests only for 1, any other op_type, including 0 when absent, falls
                 * on the legal side.
                 */
                private int op_type;
                private String opman_name;
                /**
                 * Here only 1 is named, as agreeing, unlike VoteBean's three choices 1, 2 and 3.
                 */
                private int is_agree;
                /**
                 * op_time is a String and remarks holds the opinion's note; neither is checked.
                 */
                private String op_time;
                private String remarks;

                public int getOp_type() {
                    return op_type;
                }

                public void setOp_type(int op_type) {
                    this.op_type = op_type;
                }

                public String getOpman_name() {
                    return opman_name;
                }

                public void setOpman_name(String opman_name) {
                    this.opman_name = opman_name;
                }

                public int getIs_agree() {
                    return is_agree;
                }

                public void setIs_agree(int is_agree) {
                    this.is_agree = is_agree;
                }

                public String getOp_time() {
                    return op_time;
                }

                public void setOp_time(String op_time) {
                    this.op_time = op_time;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }
            }
        }
    }
}
