/*
 * Builds a message bean from either a JSONObject or a Parcel, and writes it back to a Parcel for
 * passing between Android components. The JSON constructor copies only keys that exist and leaves
 * absent ones at Java defaults. writeToParcel and the Parcel constructor share one fixed field
 * order.
 */
package com.solmera.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PushProcessBean implements Parcelable {
    private int type;
    private int badge;
    private String msg;
    private String wfid;

    private int pid;
    private String pname;

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    /**
     * Declared after its accessors; it stays 0 when neither constructor sets it.
     */
    private int nodeid;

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

    public String getWfid() {
        return wfid;
    }

    public void setWfid(String wfid) {
        this.wfid = wfid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    /**
     * Each field is assigned only when its key is present, so missing keys leave 0 for ints and
     * null for strings. For example, {"type":2,"msg":"hi"} gives type 2 and msg "hi", with badge,
     * pid and nodeid 0 and wfid and pname null. A present but non-numeric int value falls back to
     * 0 through optInt. A null json throws NullPointerException at the first has call.
     */
    public PushProcessBean(JSONObject json) {
        if (json.has("type"))
            this.type = json.optInt("type");
        if (json.has("badge"))
            this.badge = json.optInt("badge");
        if (json.has("pid"))
            this.pid = json.optInt("pid");
        if (json.has("nodeid"))
            this.nodeid = json.optInt("nodeid");
        if (json.has("msg"))
            this.msg = json.optString("msg");
        if (json.has("wfid"))
            this.wfid = json.optString("wfid");
        if (json.has("pname"))
            this.pname = json.optString("pname");
    }


    public PushProcessBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints go first (type, badge, pid, nodeid), then strings (msg, wfid, pname), which differs
        // from the declaration order; PushProcessBean(Parcel) reads in exactly this sequence.
        dest.writeInt(this.type);
        dest.writeInt(this.badge);
        dest.writeInt(this.pid);
        dest.writeInt(this.nodeid);
        dest.writeString(this.msg);
        dest.writeString(this.wfid);
        dest.writeString(this.pname);
    }


    public static final Parcelable.Creator<PushProcessBean> CREATOR = new Parcelable.ClassLoaderCreator<PushProcessBean>() {
        @Override
        public PushProcessBean createFromParcel(Parcel source, ClassLoader loader) {
            return new PushProcessBean(source);
        }

        @Override
        public PushProcessBean createFromParcel(Parcel source) {
            return new PushProcessBean(source);
        }

        @Override
        public PushProcessBean[] newArray(int size) {
            return new PushProcessBean[size];
        }
    };

    public PushProcessBean(Parcel in) {
        this.type = in.readInt();
        this.badge = in.readInt();
        this.pid = in.readInt();
        this.nodeid = in.readInt();
        this.msg = in.readString();
        this.wfid = in.readString();
        this.pname = in.readString();
    }
}
