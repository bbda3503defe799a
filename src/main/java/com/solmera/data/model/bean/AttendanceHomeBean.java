/*
 * Holds the home-screen statistics response as nested objects: info holds main, dept and level.
 * The department chart arrives under the numeric keys "1" and "2", which cannot be Java names, so
 * @SerializedName maps them onto the _$1 and _$2 fields. Most figures arrive as text and must be
 * parsed before any arithmetic.
 */
package com.solmera.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Realtime attendance statistics for the home screen: the main figures, the per-level averages and
 * the department chart. The department chart comes as two lists under the keys "1" (business) and
 * "2" (support), held in _$1 and _$2.
 */
public class AttendanceHomeBean {

    /**
     * A primitive int, so it is 0 when the key is absent.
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

    public static class InfoBean {

        /**
         * Any of these three stays null when its key is missing from info.
         */
        private MainBean main;
        private DeptBean dept;
        private List<LevelBean> level;

        public MainBean getMain() {
            return main;
        }

        public void setMain(MainBean main) {
            this.main = main;
        }

        public DeptBean getDept() {
            return dept;
        }

        public void setDept(DeptBean dept) {
            this.dept = dept;
        }

        public List<LevelBean> getLevel() {
            return level;
        }

        public void setLevel(List<LevelBean> level) {
            this.level = level;
        }

        /**
         * over_percent is a fraction in text ("0.12" for 12%); the times are hours in text.
         */
        public static class MainBean {

            /**
             * The only figure kept as an int; the other three are text that callers parse
             * themselves.
             */
            private int standard_time;
            private String avg_time;
            /**
             * Must be multiplied by 100 to show a percent; for example, "0.12" gives 12.
             */
            private String over_percent;
            private String day_avg_time;

            public int getStandard_time() {
                return standard_time;
            }

            public void setStandard_time(int standard_time) {
                this.standard_time = standard_time;
            }

            public String getAvg_time() {
                return avg_time;
            }

            public void setAvg_time(String avg_time) {
                this.avg_time = avg_time;
            }

            public String getOver_percent() {
                return over_percent;
            }

            public void setOver_percent(String over_percent) {
                this.over_percent = over_percent;
            }

            public String getDay_avg_time() {
                return day_avg_time;
            }

            public void setDay_avg_time(String day_avg_time) {
                this.day_avg_time = day_avg_time;
            }
        }

        public static class DeptBean {

            /**
             * Required because the key "1" is not a legal Java identifier; renaming the field
             * without this annotation would leave the list null.
             */
            @SerializedName("1")
            private List<_$1Bean> _$1;
            /**
             * Same mapping for the key "2".
             */
            @SerializedName("2")
            private List<_$2Bean> _$2;

            /**
             * Returns null if the response had no "1" list.
             */
            public List<_$1Bean> get_$1() {
                return _$1;
            }

            public void set_$1(List<_$1Bean> _$1) {
                this._$1 = _$1;
            }

            public List<_$2Bean> get_$2() {
                return _$2;
            }

            public void set_$2(List<_$2Bean> _$2) {
                this._$2 = _$2;
            }

            /**
             * One bar of the business chart; data is a number in text.
             */
            public static class _$1Bean {

                private String name;
                private String data;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }
            }

            /**
             * One bar of the support chart; data is a number in text.
             */
            public static class _$2Bean {

                private String name;
                private String data;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }
            }
        }

        /**
         * One bar of the level chart; data is a number in text.
         */
        public static class LevelBean {

            /**
             * name is the bar label; data has to be parsed before it can be used as a value.
             */
            private String name;
            private String data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }
        }
    }
}
