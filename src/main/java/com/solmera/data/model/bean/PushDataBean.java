/*
 * Carries a message payload across Android components by implementing Parcelable. Scalar fields,
 * an optional MsgDetail and an optional GNListBean row are written by writeToParcel and restored
 * by the Parcel constructor, which must read them in the exact order they were written. CREATOR
 * sends both of its overloads to that constructor, so the class loader passed in is not used.
 * MsgDetail follows the same pattern for its six strings.
 */
package com.solmera.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmera.data.model.bean.gamenum.GNListBean;

public class PushDataBean implements Parcelable {

    private int type;
    private int badge;
    /**
     * Starts at -1 rather than 0, so a bean whose id was never set can be told apart from one set
     * to 0; the field is also public, so code can assign it without setId.
     */
    public int id = -1;
    private int RESUME_ID = 0;
    private String msg;
    private String url;
    /**
     * Starts with a fixed non-empty default text, so getTitle returns that text rather than null
     * unless a caller replaces it.
     */
    private String title = "收到新消息";

    public GNListBean.InfoBean.DataBean getDetail() {
        return detail;
    }

    public void setDetail(GNListBean.InfoBean.DataBean detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private MsgDetail msgDetail;
    /**
     * Written with writeSerializable and read back with readSerializable plus a cast, so
     * GNListBean.InfoBean.DataBean must be Serializable; it travels through Java serialization,
     * not Parcelable.
     */
    private GNListBean.InfoBean.DataBean detail;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRESUME_ID() {
        return RESUME_ID;
    }

    public void setRESUME_ID(int RESUME_ID) {
        this.RESUME_ID = RESUME_ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is type, badge, id, RESUME_ID, msg, url, title, msgDetail, detail.
        // PushDataBean(Parcel) reads in that same order, so a field added or moved must change in
        // both places at the same position, or later values are read from the wrong positions.
        dest.writeInt(this.type);
        dest.writeInt(this.badge);
        dest.writeInt(this.id);
        dest.writeInt(this.RESUME_ID);
        dest.writeString(this.msg);
        dest.writeString(this.url);
        dest.writeString(this.title);
        // The nested writeToParcel ignores its flags argument, so the value passed here does not
        // change what it writes; a null msgDetail is written as null and read back as null.
        dest.writeParcelable(this.msgDetail, 1);
        dest.writeSerializable(this.detail);
    }

    /**
     * Both createFromParcel overloads delegate to the Parcel constructor, and the loader argument
     * of the two-argument form is ignored.
     */
    public static final Parcelable.Creator<PushDataBean> CREATOR = new Parcelable.ClassLoaderCreator<PushDataBean>() {
        @Override
        public PushDataBean createFromParcel(Parcel source, ClassLoader loader) {
            return new PushDataBean(source);
        }

        @Override
        public PushDataBean createFromParcel(Parcel source) {
            return new PushDataBean(source);
        }

        @Override
        public PushDataBean[] newArray(int size) {
            return new PushDataBean[size];
        }
    };

    public PushDataBean() {
    }

    public PushDataBean(Parcel in) {
        this.type = in.readInt();
        this.badge = in.readInt();
        this.id = in.readInt();
        this.RESUME_ID = in.readInt();
        this.msg = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        // Uses this class's own loader to locate MsgDetail's CREATOR.
        this.msgDetail = in.readParcelable(PushDataBean.class.getClassLoader());
        // readSerializable returns a Serializable, so this cast throws ClassCastException if the
        // stream held another type.
        this.detail = (GNListBean.InfoBean.DataBean) in.readSerializable();
    }

    /**
     * Six string fields, all null until set; an instance is rebuilt through the Parcel constructor
     * below or filled through setters after the no-argument constructor.
     */
    public static class MsgDetail implements Parcelable {

        private String DRIVE_MAN;
        private String USE_MAN;
        private String MILEAGE;
        private String TIME;
        private String IDENTITY;
        private String type;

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

        /**
         * type is written before IDENTITY even though it is declared after it; MsgDetail(Parcel)
         * reads type and then IDENTITY to match, so keep both sequences aligned.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.DRIVE_MAN);
            dest.writeString(this.USE_MAN);
            dest.writeString(this.MILEAGE);
            dest.writeString(this.TIME);
            dest.writeString(this.type);
            dest.writeString(this.IDENTITY);
        }

        public static final Parcelable.Creator<MsgDetail> CREATOR = new Parcelable.ClassLoaderCreator<MsgDetail>() {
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
    }
}
