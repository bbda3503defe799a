/*
 * Holds a single-room response: an int code and an InfoBean of fifteen fields that mix ints and
 * strings. Every member is a private field with a plain getter and setter; nothing is parsed,
 * converted or checked, so any value that is set comes back unchanged. Ints default to 0 and
 * strings to null until set, and getInfo returns null until setInfo runs.
 */
package com.solmera.data.model.bean.recruit;

public class MeetRoomBean {

    /**
     * code : 0
     * info : {"ID":0,"ROOM_TYPE":0,"ROOM_CODE":"A","ROOM_NAME_CN":"B","ROOM_NAME_EN":"C","ROOM_LOCATION":"D","ROOM_IMG":"E","ROOM_SIZE":0,"BG_IMG":"F","IS_PROJECTOR":"G","ROOM_SERVICE":"H","STATE":0,"PLAY_IMG_TIME":0,"PLAY_STATE":0,"current_time":"I"}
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
         * ID : 0
         * ROOM_TYPE : 0
         * ROOM_CODE : A
         * ROOM_NAME_CN : B
         * ROOM_NAME_EN : C
         * ROOM_LOCATION : D
         * ROOM_IMG : E
         * ROOM_SIZE : 0
         * BG_IMG : F
         * IS_PROJECTOR : G
         * ROOM_SERVICE : H
         * STATE : 0
         * PLAY_IMG_TIME : 0
         * PLAY_STATE : 0
         * current_time : I
         */

        private int ID;
        /**
         * ROOM_TYPE, STATE and PLAY_STATE accept any int; no set of allowed values is enforced
         * here, so callers that branch on them must handle unexpected numbers.
         */
        private int ROOM_TYPE;
        private String ROOM_CODE;
        /**
         * ROOM_NAME_CN and ROOM_NAME_EN are kept separate; nothing here picks one or falls back to
         * the other when one is null.
         */
        private String ROOM_NAME_CN;
        private String ROOM_NAME_EN;
        private String ROOM_LOCATION;
        private String ROOM_IMG;
        /**
         * ROOM_SIZE is an int, so a missing size and a size of 0 look the same.
         */
        private int ROOM_SIZE;
        private String BG_IMG;
        /**
         * IS_PROJECTOR is a String rather than a boolean, so callers test it by comparing text; it
         * is null when unset.
         */
        private String IS_PROJECTOR;
        private String ROOM_SERVICE;
        private int STATE;
        /**
         * PLAY_IMG_TIME is a plain int with no unit conversion; a zero or negative value is stored
         * as given.
         */
        private int PLAY_IMG_TIME;
        private int PLAY_STATE;
        /**
         * current_time is the only lower-case field, so its accessors are getCurrent_time and
         * setCurrent_time. The value stays a String and is never parsed into a time.
         */
        private String current_time;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getROOM_TYPE() {
            return ROOM_TYPE;
        }

        public void setROOM_TYPE(int ROOM_TYPE) {
            this.ROOM_TYPE = ROOM_TYPE;
        }

        public String getROOM_CODE() {
            return ROOM_CODE;
        }

        public void setROOM_CODE(String ROOM_CODE) {
            this.ROOM_CODE = ROOM_CODE;
        }

        public String getROOM_NAME_CN() {
            return ROOM_NAME_CN;
        }

        public void setROOM_NAME_CN(String ROOM_NAME_CN) {
            this.ROOM_NAME_CN = ROOM_NAME_CN;
        }

        public String getROOM_NAME_EN() {
            return ROOM_NAME_EN;
        }

        public void setROOM_NAME_EN(String ROOM_NAME_EN) {
            this.ROOM_NAME_EN = ROOM_NAME_EN;
        }

        public String getROOM_LOCATION() {
            return ROOM_LOCATION;
        }

        public void setROOM_LOCATION(String ROOM_LOCATION) {
            this.ROOM_LOCATION = ROOM_LOCATION;
        }

        public String getROOM_IMG() {
            return ROOM_IMG;
        }

        public void setROOM_IMG(String ROOM_IMG) {
            this.ROOM_IMG = ROOM_IMG;
        }

        public int getROOM_SIZE() {
            return ROOM_SIZE;
        }

        public void setROOM_SIZE(int ROOM_SIZE) {
            this.ROOM_SIZE = ROOM_SIZE;
        }

        public String getBG_IMG() {
            return BG_IMG;
        }

        public void setBG_IMG(String BG_IMG) {
            this.BG_IMG = BG_IMG;
        }

        public String getIS_PROJECTOR() {
            return IS_PROJECTOR;
        }

        public void setIS_PROJECTOR(String IS_PROJECTOR) {
            this.IS_PROJECTOR = IS_PROJECTOR;
        }

        public String getROOM_SERVICE() {
            return ROOM_SERVICE;
        }

        public void setROOM_SERVICE(String ROOM_SERVICE) {
            this.ROOM_SERVICE = ROOM_SERVICE;
        }

        public int getSTATE() {
            return STATE;
        }

        public void setSTATE(int STATE) {
            this.STATE = STATE;
        }

        public int getPLAY_IMG_TIME() {
            return PLAY_IMG_TIME;
        }

        public void setPLAY_IMG_TIME(int PLAY_IMG_TIME) {
            this.PLAY_IMG_TIME = PLAY_IMG_TIME;
        }

        public int getPLAY_STATE() {
            return PLAY_STATE;
        }

        public void setPLAY_STATE(int PLAY_STATE) {
            this.PLAY_STATE = PLAY_STATE;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public void setCurrent_time(String current_time) {
            this.current_time = current_time;
        }
    }
}
