/*
 * Holds an organization tree with an int result code and a list of top-level InfoBean nodes.
 * Nesting is fixed at four levels: InfoBean holds ChildrenBeanXX, which hold ChildrenBeanX, which
 * hold leaf ChildrenBean. The first three levels share the same department fields plus an expanded
 * flag and a children list, while the leaf keeps only uid, title and reference code. Getters and
 * setters pass values through unchanged, so lists returned by getInfo or getChildren are the
 * bean's own lists.
 */
package com.solmera.data.model.bean;

import java.util.List;

public class AllOrganizationBean {

    /**
     * An int that defaults to 0; nothing here gives meaning to its values.
     */
    private int code;
    /**
     * Top-level nodes; null until setInfo is called.
     */
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Root level of the tree.
     */
    public static class InfoBean {

        private String DEP_UID;
        private String DEP_PARENT;
        /**
         * A primitive int, so a missing value reads as 0 rather than null.
         */
        private int DEP_TYPE;
        private String DEP_REF_CODE;
        private String DEP_TITLE;
        private String DEP_MANAGER;
        /**
         * A plain boolean starting as false; each level keeps its own flag, and its setter lets a
         * caller change it per node.
         */
        private boolean expanded;
        /**
         * Holds the next level down; it starts as null, so code walking the tree must check for
         * null as well as for an empty list.
         */
        private List<ChildrenBeanXX> children;

        public String getDEP_UID() {
            return DEP_UID;
        }

        public void setDEP_UID(String DEP_UID) {
            this.DEP_UID = DEP_UID;
        }

        public String getDEP_PARENT() {
            return DEP_PARENT;
        }

        public void setDEP_PARENT(String DEP_PARENT) {
            this.DEP_PARENT = DEP_PARENT;
        }

        public int getDEP_TYPE() {
            return DEP_TYPE;
        }

        public void setDEP_TYPE(int DEP_TYPE) {
            this.DEP_TYPE = DEP_TYPE;
        }

        public String getDEP_REF_CODE() {
            return DEP_REF_CODE;
        }

        public void setDEP_REF_CODE(String DEP_REF_CODE) {
            this.DEP_REF_CODE = DEP_REF_CODE;
        }

        /**
         * Returns the title as stored, with no trimming or fallback.
         */
        public String getDEP_TITLE() {
            return DEP_TITLE;
        }

        public void setDEP_TITLE(String DEP_TITLE) {
            this.DEP_TITLE = DEP_TITLE;
        }

        public String getDEP_MANAGER() {
            return DEP_MANAGER;
        }

        public void setDEP_MANAGER(String DEP_MANAGER) {
            this.DEP_MANAGER = DEP_MANAGER;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        /**
         * Returns the stored list itself, so adding or removing items changes this node's
         * children.
         */
        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanXX> children) {
            this.children = children;
        }

        /**
         * Second level: same fields as InfoBean, but its children are ChildrenBeanX.
         */
        public static class ChildrenBeanXX {

            private String DEP_UID;
            private String DEP_PARENT;
            private int DEP_TYPE;
            private String DEP_REF_CODE;
            private String DEP_TITLE;
            private String DEP_MANAGER;
            private boolean expanded;
            private List<ChildrenBeanX> children;

            public String getDEP_UID() {
                return DEP_UID;
            }

            public void setDEP_UID(String DEP_UID) {
                this.DEP_UID = DEP_UID;
            }

            public String getDEP_PARENT() {
                return DEP_PARENT;
            }

            public void setDEP_PARENT(String DEP_PARENT) {
                this.DEP_PARENT = DEP_PARENT;
            }

            public int getDEP_TYPE() {
                return DEP_TYPE;
            }

            public void setDEP_TYPE(int DEP_TYPE) {
                this.DEP_TYPE = DEP_TYPE;
            }

            public String getDEP_REF_CODE() {
                return DEP_REF_CODE;
            }

            public void setDEP_REF_CODE(String DEP_REF_CODE) {
                this.DEP_REF_CODE = DEP_REF_CODE;
            }

            public String getDEP_TITLE() {
                return DEP_TITLE;
            }

            public void setDEP_TITLE(String DEP_TITLE) {
                this.DEP_TITLE = DEP_TITLE;
            }

            public String getDEP_MANAGER() {
                return DEP_MANAGER;
            }

            public void setDEP_MANAGER(String DEP_MANAGER) {
                this.DEP_MANAGER = DEP_MANAGER;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            /**
             * Same pass-through list as InfoBean.getChildren; changes made through it stay in this
             * node.
             */
            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBeanX> children) {
                this.children = children;
            }

            /**
             * Third level: the same fields again, with children of the leaf type ChildrenBean.
             */
            public static class ChildrenBeanX {

                private String DEP_UID;
                private String DEP_PARENT;
                private int DEP_TYPE;
                private String DEP_REF_CODE;
                private String DEP_TITLE;
                private String DEP_MANAGER;
                /**
                 * Third-level flag, kept separate from the flags one and two levels up.
                 */
                private boolean expanded;
                private List<ChildrenBean> children;

                public String getDEP_UID() {
                    return DEP_UID;
                }

                public void setDEP_UID(String DEP_UID) {
                    this.DEP_UID = DEP_UID;
                }

                public String getDEP_PARENT() {
                    return DEP_PARENT;
                }

                public void setDEP_PARENT(String DEP_PARENT) {
                    this.DEP_PARENT = DEP_PARENT;
                }

                public int getDEP_TYPE() {
                    return DEP_TYPE;
                }

                public void setDEP_TYPE(int DEP_TYPE) {
                    this.DEP_TYPE = DEP_TYPE;
                }

                public String getDEP_REF_CODE() {
                    return DEP_REF_CODE;
                }

                public void setDEP_REF_CODE(String DEP_REF_CODE) {
                    this.DEP_REF_CODE = DEP_REF_CODE;
                }

                public String getDEP_TITLE() {
                    return DEP_TITLE;
                }

                public void setDEP_TITLE(String DEP_TITLE) {
                    this.DEP_TITLE = DEP_TITLE;
                }

                public String getDEP_MANAGER() {
                    return DEP_MANAGER;
                }

                public void setDEP_MANAGER(String DEP_MANAGER) {
                    this.DEP_MANAGER = DEP_MANAGER;
                }

                public boolean isExpanded() {
                    return expanded;
                }

                public void setExpanded(boolean expanded) {
                    this.expanded = expanded;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public void setChildren(List<ChildrenBean> children) {
                    this.children = children;
                }

                /**
                 * Leaf level: it has no parent, type, manager, expanded flag or children list, so
                 * the tree cannot go deeper than four levels.
                 */
                public static class ChildrenBean {

                    /**
                     * The leaf keeps these three fields under the same names and types as the
                     * upper levels, though the classes share no common type.
                     */
                    private String DEP_UID;
                    private String DEP_TITLE;
                    private String DEP_REF_CODE;

                    public String getDEP_UID() {
                        return DEP_UID;
                    }

                    public void setDEP_UID(String DEP_UID) {
                        this.DEP_UID = DEP_UID;
                    }

                    public String getDEP_TITLE() {
                        return DEP_TITLE;
                    }

                    public void setDEP_TITLE(String DEP_TITLE) {
                        this.DEP_TITLE = DEP_TITLE;
                    }

                    /**
                     * Like the other accessors, returns the stored value as is, null when never
                     * set.
                     */
                    public String getDEP_REF_CODE() {
                        return DEP_REF_CODE;
                    }

                    public void setDEP_REF_CODE(String DEP_REF_CODE) {
                        this.DEP_REF_CODE = DEP_REF_CODE;
                    }
                }
            }
        }
    }
}
