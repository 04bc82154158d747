/*
 * Holds app-wide settings and the user's profile, and passes Data between screens by writing it as
 * one JSON string through Gson and reading it back. Grade visuals are not stored: each grade
 * getter builds a new MemberGradeBean from radeName and asks it. getTags never returns null.
 */
package com.zalbetro.game.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * What api/member/init/ntoken and api/member/myInfo answer: the app settings, the splash ad, the
 * update and the user's grade. Data travels between screens as a Parcelable.
 */
public class InitBean extends BaseBean {

    /**
     * Null when the answer carried no data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Parcelable {

        /**
         * Static, so Gson leaves it out of the JSON it writes. writeToParcel and CREATOR share it.
         */
        private static final Gson GSON = new Gson();

        private String adData;
        private String adImg;
        private String adType;
        private String appDownUrl;
        private String appKey;
        private String appUsername;
        /**
         * A primitive int, so it reads 0 when the field is absent.
         */
        private int appVersionCode;
        private String appVersionDesc;
        private String appVersionName;
        private String caName;
        private String couponFaceValue;
        private String couponNum;
        private String giftNum;
        /**
         * Both grade scores are primitive ints and read 0 when absent.
         */
        private int gradeScore;
        private int parentGradeScore;
        private String parentGradeName;
        private String nickName;
        private String orderUrl;
        private String plusAgreement;
        private String plusFlag;
        private String ptbNum;
        private String qq;
        private String qqGroup;
        private String qqKey;
        /**
         * The grade name. Every grade-based getter below derives its value from this field alone.
         */
        private String radeName;
        /**
         * May be null after parsing; read it through getTags.
         */
        private List<String> tags;
        /**
         * A primitive int, 0 when the field is absent.
         */
        private int unviewMsgSize;
        /**
         * A primitive boolean, false when the field is absent.
         */
        private boolean usernameRegistFlag;

        public String getAdData() {
            return adData;
        }

        public String getAdImg() {
            return adImg;
        }

        public String getAdType() {
            return adType;
        }

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppUsername() {
            return appUsername;
        }

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersionDesc() {
            return appVersionDesc;
        }

        public String getAppVersionName() {
            return appVersionName;
        }

        public String getCaName() {
            return caName;
        }

        public String getCouponFaceValue() {
            return couponFaceValue;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public String getGiftNum() {
            return giftNum;
        }

        public int getGradeScore() {
            return gradeScore;
        }

        public int getParentGradeScore() {
            return parentGradeScore;
        }

        public String getParentGradeName() {
            return parentGradeName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOrderUrl() {
            return orderUrl;
        }

        public String getPlusAgreement() {
            return plusAgreement;
        }

        public String getPlusFlag() {
            return plusFlag;
        }

        public String getPtbNum() {
            return ptbNum;
        }

        public String getQq() {
            return qq;
        }

        public String getQqGroup() {
            return qqGroup;
        }

        public String getQqKey() {
            return qqKey;
        }

        public String getRadeName() {
            return radeName;
        }

        public List<String> getTags() {
            // A null list becomes a fresh empty ArrayList on each call. When tags is null, adding
            // to the returned list does not change this object.
            return tags == null ? new ArrayList<String>() : tags;
        }

        public int getUnviewMsgSize() {
            return unviewMsgSize;
        }

        public boolean isUsernameRegistFlag() {
            return usernameRegistFlag;
        }

        /**
         * The grade's look: the same rules as MemberGradeBean, applied to radeName.
         */
        private MemberGradeBean grade() {
            // A new object on every call, never cached. Five getters make five objects, and each
            // value always follows the current radeName.
            MemberGradeBean grade = new MemberGradeBean();
            grade.setGradeName(radeName);
            return grade;
        }

        public int getBgId() {
            // Each of these five getters returns whatever MemberGradeBean gives for radeName;
            // nothing is computed here.
            return grade().getBgId();
        }

        public int getMemberLogoId() {
            return grade().getMemberLogoId();
        }

        public int getMemberNameTag() {
            return grade().getMemberNameTag();
        }

        public int getUserNameTextColor() {
            return grade().getUserNameTextColor();
        }

        public int getSignInBg() {
            return grade().getSignInBg();
        }

        @Override
        public int describeContents() {
            // 0: the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole object becomes one JSON string, with the static GSON and CREATOR left out.
            // Writing and reading must stay symmetric: one string written, one read.
            dest.writeString(GSON.toJson(this));
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                // Reads the single string written by writeToParcel into a new Data. A null string
                // yields null.
                return GSON.fromJson(source.readString(), Data.class);
            }

            @Override
            public Data[] newArray(int size) {
                // Only allocates the array; its entries start null.
                return new Data[size];
            }
        };
    }
}
