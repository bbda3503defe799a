/*
 * Holds a pushed message with a type, a badge count, a text and a MsgDetail. The MsgDetail carries
 * string details plus two NewOrOld snapshots of begin time, end time and mileage. A bean is built
 * from a JSONObject through the org.json opt getters, from a Parcel written by writeToParcel, or
 * empty through the no-argument constructor. Each of the three classes writes its fields to a
 * Parcel in a fixed order and reads them back in that same order, with MsgDetail nesting the two
 * NewOrOld objects and the outer bean nesting MsgDetail.
 */
package com.solmera.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ECarPushUpdateBean implements Parcelable {

    private int type;
    private int badge;
    private String msg;
    private MsgDetail msgDetail;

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
     * A missing "type" or "badge" becomes 0 and a missing "msg" becomes an empty string;
     * "msgDetail" must be a JSON object, because optJSONObject returns null otherwise and
     * MsgDetail reads from the result directly.
     */
    public ECarPushUpdateBean(JSONObject jsonObject) {
        type = jsonObject.optInt("type");
        badge = jsonObject.optInt("badge");
        msg = jsonObject.optString("msg");
        msgDetail = new MsgDetail(jsonObject.optJSONObject("msgDetail"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.badge);
        dest.writeString(this.msg);
        dest.writeParcelable(this.msgDetail, flags);
    }

    /**
     * Leaves type and badge at 0 and msg and msgDetail null; writeParcelable accepts the null
     * msgDetail and readParcelable gives null back, so such a bean still round-trips through a
     * Parcel.
     */
    public ECarPushUpdateBean() {
    }

    /**
     * Reads type, badge, msg and msgDetail in the order writeToParcel wrote them; the loader
     * passed to readParcelable resolves the class name recorded for msgDetail.
     */
    public ECarPushUpdateBean(Parcel in) {
        this.type = in.readInt();
        this.badge = in.readInt();
        this.msg = in.readString();
        this.msgDetail = in.readParcelable(ECarPushUpdateBean.class.getClassLoader());
    }

    /**
     * Both createFromParcel overloads ignore the loader argument and build through the Parcel
     * constructor; newArray only allocates.
     */
    public static final Creator<ECarPushUpdateBean> CREATOR = new ClassLoaderCreator<ECarPushUpdateBean>() {
        @Override
        public ECarPushUpdateBean createFromParcel(Parcel source, ClassLoader loader) {
            return new ECarPushUpdateBean(source);
        }

        @Override
        public ECarPushUpdateBean createFromParcel(Parcel source) {
            return new ECarPushUpdateBean(source);
        }

        @Override
        public ECarPushUpdateBean[] newArray(int size) {
            return new ECarPushUpdateBean[size];
        }
    };

    public static class MsgDetail implements Parcelable {

        private String DRIVER_NAME;
        private String TIME;
        private String MANAGER;
        private String IDENTITY;
        private String type;
        /**
         * Filled from the JSON keys "new" and "old"; new is a Java keyword and cannot name a
         * field, so both fields carry a leading underscore.
         */
        private NewOrOld _new;
        private NewOrOld _old;


        public String getDRIVER_NAME() {
            return DRIVER_NAME;
        }

        public void setDRIVER_NAME(String DRIVER_NAME) {
            this.DRIVER_NAME = DRIVER_NAME;
        }

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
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

        public NewOrOld get_new() {
            return _new;
        }

        public void set_new(NewOrOld _new) {
            this._new = _new;
        }

        public NewOrOld get_old() {
            return _old;
        }

        public void set_old(NewOrOld _old) {
            this._old = _old;
        }

        /**
         * Static nested class, so NewOrOld objects exist without a MsgDetail and are parceled on
         * their own with writeParcelable.
         */
        public static class NewOrOld implements Parcelable {

            private String BEGIN_TIME;
            private String END_TIME;
            private String TOTAL_MEILAGE;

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


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.BEGIN_TIME);
                dest.writeString(this.END_TIME);
                dest.writeString(this.TOTAL_MEILAGE);
            }

            /**
             * The object passed in must not be null, since optString is called on it directly;
             * missing keys give empty strings.
             */
            public NewOrOld(JSONObject jsonObject) {
                BEGIN_TIME = jsonObject.optString("BEGIN_TIME");
                END_TIME = jsonObject.optString("END_TIME");
                TOTAL_MEILAGE = jsonObject.optString("TOTAL_MEILAGE");
            }

            /**
             * Goes through the setters, which only assign, so it behaves like direct assignment;
             * the read order BEGIN_TIME, END_TIME, TOTAL_MEILAGE matches writeToParcel.
             */
            public NewOrOld(Parcel in) {
                this.setBEGIN_TIME(in.readString());
                this.setEND_TIME(in.readString());
                this.setTOTAL_MEILAGE(in.readString());
            }

            public static final Parcelable.Creator<NewOrOld> CREATOR = new Parcelable.ClassLoaderCreator<NewOrOld>() {
                @Override
                public NewOrOld createFromParcel(Parcel source, ClassLoader loader) {
                    return new NewOrOld(source);
                }

                @Override
                public NewOrOld createFromParcel(Parcel source) {
                    return new NewOrOld(source);
                }

                @Override
                public NewOrOld[] newArray(int size) {
                    return new NewOrOld[size];
                }
            };
        }

        /**
         * Reads five strings with optString, so absent keys give empty strings, and builds _new
         * and _old from the "new" and "old" objects, both of which must be present.
         */
        public MsgDetail(JSONObject jsonObject) {
            DRIVER_NAME = jsonObject.optString("DRIVER_NAME");
            TIME = jsonObject.optString("TIME");
            MANAGER = jsonObject.optString("MANAGER");
            IDENTITY = jsonObject.optString("IDENTITY");
            type = jsonObject.optString("type");
            _new = new NewOrOld(jsonObject.optJSONObject("new"));
            _old = new NewOrOld(jsonObject.optJSONObject("old"));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the five strings, then _new before _old; the Parcel constructor reads _new first,
         * so swapping either side would exchange the two snapshots.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.DRIVER_NAME);
            dest.writeString(this.TIME);
            dest.writeString(this.MANAGER);
            dest.writeString(this.IDENTITY);
            dest.writeString(this.type);
            dest.writeParcelable(this._new, flags);
            dest.writeParcelable(this._old, flags);
        }

        public MsgDetail(Parcel in) {
            this.DRIVER_NAME = in.readString();
            this.TIME = in.readString();
            this.MANAGER = in.readString();
            this.IDENTITY = in.readString();
            this.type = in.readString();
            // The class loader of MsgDetail resolves the NewOrOld class name written by
            // writeParcelable; a null written there comes back as null.
            this._new = in.readParcelable(MsgDetail.class.getClassLoader());
            this._old = in.readParcelable(MsgDetail.class.getClassLoader());
        }

        /**
         * Same pattern as the other creators: the loader argument is not used, and newArray only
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
