/*
 * Holds one message, which can go from a list to a detail screen by writing itself as a single
 * JSON string through Gson into the parcel and being parsed back. msgStatus is the only mutable
 * field, so marking a message read changes the same object.
 */
package com.zalbetro.game.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One message of the user's message list; NewsActivityDeatil gets it as a Parcelable.
 */
public class News implements Parcelable {

    /**
     * Static, so Gson leaves it out of the JSON.
     */
    private static final Gson GSON = new Gson();

    private String msgId;
    private String msgTitle;
    private String msgContent;
    private String createTime;
    /** "view" once the user has read it. */
    private String msgStatus;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds just this one string, and createFromParcel must read exactly one.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            // Builds a new News from the JSON. Changes made to it, such as setMsgStatus, do not
            // reach the sender's object.
            return GSON.fromJson(source.readString(), News.class);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
