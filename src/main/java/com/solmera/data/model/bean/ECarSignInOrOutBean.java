/*
 * Carries one message record made of an int type, an int badge, a text and a nested MsgDetail
 * object. It can be built from a JSON object, through setters, or back from a Parcel, so it can be
 * passed between Android components. The JSON constructor reads the three top-level values and
 * hands the nested "msgDetail" object to MsgDetail's own JSON constructor. writeToParcel and the
 * Parcel constructor must stay in lockstep: both handle type, badge, msg and then the detail, and
 * MsgDetail repeats the same pattern for its six strings.
 */
package com.solmera.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ECarSignInOrOutBean implements Parcelable {

    private int type;
    private int badge;
    private String msg;
    private MsgDetail msgDetail;

    /**
     * optInt yields 0 and optString yields an empty string for a missing key. For example,
     * {"type":2,"msgDetail":{}} gives type 2, badge 0, msg "" and a detail whose six fields are
     * all "".
     */
    public ECarSignInOrOutBean(JSONObject json) {
        this.type = json.optInt("type");
        this.badge = json.optInt("badge");
        this.msg = json.optString("msg");
        this.msgDetail = new MsgDetail(json.optJSONObject("msgDetail"));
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

    @Override
    public int describeContents() {
        // Returning 0 means the flattened content holds nothing that needs special handling, such
        // as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.badge);
        dest.writeString(this.msg);
        // writeParcelable records the MsgDetail class name ahead of its fields. That lets
        // readParcelable find MsgDetail.CREATOR when the data is read back.
        dest.writeParcelable(this.msgDetail, flags);
    }

    /**
     * Leaves both ints at 0 and both references at null, unlike the JSON constructor, which fills
     * msg with a string.
     */
    public ECarSignInOrOutBean() {
    }

    public ECarSignInOrOutBean(Parcel in) {
        this.type = in.readInt();
        this.badge = in.readInt();
        this.msg = in.readString();
        // The outer class's loader is used to resolve MsgDetail, which is declared in the same
        // file.
        this.msgDetail = in.readParcelable(ECarSignInOrOutBean.class.getClassLoader());
    }

    /**
     * Both createFromParcel overloads ignore any loader argument and delegate to the Parcel
     * constructor. newArray serves reads of typed arrays.
     */
    public static final Creator<ECarSignInOrOutBean> CREATOR = new ClassLoaderCreator<ECarSignInOrOutBean>() {
        @Override
        public ECarSignInOrOutBean createFromParcel(Parcel source, ClassLoader loader) {
            return new ECarSignInOrOutBean(source);
        }

        @Override
        public ECarSignInOrOutBean createFromParcel(Parcel source) {
            return new ECarSignInOrOutBean(source);
        }

        @Override
        public ECarSignInOrOutBean[] newArray(int size) {
            return new ECarSignInOrOutBean[size];
        }
    };


    /**
     * A static nested Parcelable whose JSON keys match its field names one for one, including the
     * lowercase type.
     */
    public static class MsgDetail implements Parcelable {
        private String DRIVE_MAN;
        private String USE_MAN;
        private String MILEAGE;
        private String TIME;
        private String type;
        private String IDENTITY;

        /**
         * Every field is read with optString, so an absent key leaves that field as an empty
         * string rather than null.
         */
        public MsgDetail(JSONObject json) {
            this.DRIVE_MAN = json.optString("DRIVE_MAN");
            this.USE_MAN = json.optString("USE_MAN");
            this.MILEAGE = json.optString("MILEAGE");
            this.TIME = json.optString("TIME");
            this.type = json.optString("type");
            this.IDENTITY = json.optString("IDENTITY");
        }

        public String getDRIVE_MAN() {
            return DRIVE_MAN;
        }

        public void setDRIVE_MAN(String DRIVE_MAN) {
            this.DRIVE_MAN = DRIVE_MAN;
        }

        public String getUSE_MAN() {
            return USE_MAN;
        }

        public void setUSE_MAN(String USE_MAN) {
            this.USE_MAN = USE_MAN;
        }

        public String getMILEAGE() {
            return MILEAGE;
        }

        public void setMILEAGE(String MILEAGE) {
            this.MILEAGE = MILEAGE;
        }

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIDENTITY() {
            return IDENTITY;
        }

        public void setIDENTITY(String IDENTITY) {
            this.IDENTITY = IDENTITY;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.DRIVE_MAN);
            dest.writeString(this.USE_MAN);
            dest.writeString(this.MILEAGE);
            dest.writeString(this.TIME);
            dest.writeString(this.type);
            dest.writeString(this.IDENTITY);
        }

        /**
         * Used when fields are filled through setters; every field starts null.
         */
        public MsgDetail() {
        }

        public MsgDetail(Parcel in) {
            this.DRIVE_MAN = in.readString();
            this.USE_MAN = in.readString();
            this.MILEAGE = in.readString();
            this.TIME = in.readString();
            this.type = in.readString();
            this.IDENTITY = in.readString();
        }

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
