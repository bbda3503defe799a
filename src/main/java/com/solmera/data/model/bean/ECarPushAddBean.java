/*
 * Holds a pushed message made of a type, a badge count, a text and a MsgDetail with string
 * details, and moves it between components through a Parcel. A bean is built either from a
 * JSONObject, which fills every field with the org.json opt getters, or from a Parcel written by
 * writeToParcel. Each class writes its fields in a fixed order and its Parcel constructor reads
 * them back in the same order, so the two must be changed together.
 */
package com.solmera.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ECarPushAddBean implements Parcelable {

    private int type;
    private int badge;
    private String msg;
    private MsgDetail msgDetail;

    /**
     * optInt gives 0 and optString gives an empty string when a key is missing, so absent values
     * never throw here; for example, {"msg":"hi"} yields type 0, badge 0 and msg "hi". The
     * "msgDetail" key must hold a JSON object, because optJSONObject returns null otherwise and
     * the MsgDetail constructor reads from the result directly.
     */
    public ECarPushAddBean(JSONObject jsonObject) {
        type = jsonObject.optInt("type");
        badge = jsonObject.optInt("badge");
        msg = jsonObject.optString("msg");
        msgDetail = new MsgDetail(jsonObject.optJSONObject("msgDetail"));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MsgDetail getMsgDetail() {
        return msgDetail;
    }

    public void setMsgDetail(MsgDetail msgDetail) {
        this.msgDetail = msgDetail;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, badge, msg and then msgDetail; writeParcelable also records the class name of
     * msgDetail, so readParcelable can find MsgDetail.CREATOR on the way back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.badge);
        dest.writeString(this.msg);
        dest.writeParcelable(this.msgDetail, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: two ints, one string, then the nested
     * parcelable, whose class is looked up through this class's loader.
     */
    public ECarPushAddBean(Parcel in) {
        this.type = in.readInt();
        this.badge = in.readInt();
        this.msg = in.readString();
        this.msgDetail = in.readParcelable(ECarPushAddBean.class.getClassLoader());
    }

    /**
     * Both createFromParcel overloads ignore the class loader argument and call the Parcel
     * constructor; newArray only allocates a null-filled array of the requested size.
     */
    public static final Creator<ECarPushAddBean> CREATOR = new ClassLoaderCreator<ECarPushAddBean>() {
        @Override
        public ECarPushAddBean createFromParcel(Parcel source, ClassLoader loader) {
            return new ECarPushAddBean(source);
        }

        @Override
        public ECarPushAddBean createFromParcel(Parcel source) {
            return new ECarPushAddBean(source);
        }

        @Override
        public ECarPushAddBean[] newArray(int size) {
            return new ECarPushAddBean[size];
        }
    };

    /**
     * Static nested class, so it can be made and unparceled without an ECarPushAddBean instance.
     */
    public static class MsgDetail implements Parcelable {

        private String BEGIN_TIME;
        private String END_TIME;
        private String TOTAL_MEILAGE;
        private String DRIVER_NAME;
        private String USE_MAN_NAME;
        private String MANAGER;
        private String IDENTITY;
        private String type;

        /**
         * Every field comes from optString, so missing keys become empty strings rather than null;
         * the key "type" fills the string field type, which is separate from the outer int type.
         */
        public MsgDetail(JSONObject jsonObject) {
            BEGIN_TIME = jsonObject.optString("BEGIN_TIME");
            END_TIME = jsonObject.optString("END_TIME");
            TOTAL_MEILAGE = jsonObject.optString("TOTAL_MEILAGE");
            DRIVER_NAME = jsonObject.optString("DRIVER_NAME");
            USE_MAN_NAME = jsonObject.optString("USE_MAN_NAME");
            MANAGER = jsonObject.optString("MANAGER");
            IDENTITY = jsonObject.optString("IDENTITY");
            type = jsonObject.optString("type");
        }

        public String getBEGIN_TIME() {
            return BEGIN_TIME;
        }

        public void setBEGIN_TIME(String BEGIN_TIME) {
            this.BEGIN_TIME = BEGIN_TIME;
        }

        public String getEND_TIME() {
            return END_TIME;
        }

        public void setEND_TIME(String END_TIME) {
            this.END_TIME = END_TIME;
        }

        public String getTOTAL_MEILAGE() {
            return TOTAL_MEILAGE;
        }

        public void setTOTAL_MEILAGE(String TOTAL_MEILAGE) {
            this.TOTAL_MEILAGE = TOTAL_MEILAGE;
        }

        public String getDRIVER_NAME() {
            return DRIVER_NAME;
        }

        public void setDRIVER_NAME(String DRIVER_NAME) {
            this.DRIVER_NAME = DRIVER_NAME;
        }

        public String getUSE_MAN_NAME() {
            return USE_MAN_NAME;
        }

        public void setUSE_MAN_NAME(String USE_MAN_NAME) {
            this.USE_MAN_NAME = USE_MAN_NAME;
        }

        public String getMANAGER() {
            return MANAGER;
        }

        public void setMANAGER(String MANAGER) {
            this.MANAGER = MANAGER;
        }

        public String getIDENTITY() {
            return IDENTITY;
        }

        public void setIDENTITY(String IDENTITY) {
            this.IDENTITY = IDENTITY;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight strings in declaration order; MsgDetail(Parcel) must read them in the
         * same order, or values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.BEGIN_TIME);
            dest.writeString(this.END_TIME);
            dest.writeString(this.TOTAL_MEILAGE);
            dest.writeString(this.DRIVER_NAME);
            dest.writeString(this.USE_MAN_NAME);
            dest.writeString(this.MANAGER);
            dest.writeString(this.IDENTITY);
            dest.writeString(this.type);
        }

        public MsgDetail(Parcel in) {
            this.BEGIN_TIME = in.readString();
            this.END_TIME = in.readString();
            this.TOTAL_MEILAGE = in.readString();
            this.DRIVER_NAME = in.readString();
            this.USE_MAN_NAME = in.readString();
            this.MANAGER = in.readString();
            this.IDENTITY = in.readString();
            this.type = in.readString();
        }

        /**
         * Same pattern as the outer CREATOR: the loader argument is not used, and newArray only
         * allocates.
         */
        public static final Creator<MsgDetail> CREATOR = new ClassLoaderCreator<MsgDetail>() {
            @Override
            public MsgDetail createFromParcel(Parcel source, ClassLoader loader) {
                return new MsgDetail(source);
            }

            @Override
            public MsgDetail createFromParcel(Parcel source) {
                return new MsgDetail(source);
            }

            @Override
            public MsgDetail[] newArray(int size) {
                return new MsgDetail[size];
            }
        };
    }
}
