/*
 * Reads and writes the user's session and profile values through PreferUtils, one key per value,
 * so PreferUtils.openFile must have run first. Strings default to empty, the channel id to
 * DEFAULT_CHANNEL_ID and the flags to fixed booleans. Login state comes from the token alone.
 */
package com.zalbetro.game.service.utils;

/**
 * The logged-in user and the values the server sent at start, kept in the preferences file.
 */
public class SessionUtils {

    /**
     * These strings name the stored entries; changing one leaves values already saved under the
     * old name unread.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CHANNELID = "channelId";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_NICKNAME = "nickName";
    private static final String KEY_USERACCOUNT = "userAccount";
    private static final String KEY_USERPORTRAIT = "userPortrait";
    private static final String KEY_ALIPARTNER = "aliPartner";
    private static final String KEY_ALISELLER = "aliSeller";
    private static final String KEY_ALIRSAPRIVATE = "aliRsaPrivate";
    private static final String KEY_PLUSAGREEMENT = "plusAgreement";
    private static final String KEY_PLUSSTATE = "plusState";
    private static final String KEY_CUSTOMQQ = "customQq";
    private static final String KEY_CUSTOMQQGROUP = "customQqGroup";
    private static final String KEY_CUSTOMQQGROUPKEY = "customQqGroupKey";
    private static final String KEY_COUPONFACEVALUE = "couponFaceValue";
    private static final String KEY_PTBNUM = "ptbNum";
    private static final String KEY_MEMBERGRADE = "memberGrade";
    private static final String KEY_INTEGRAL = "integral";
    private static final String KEY_REALNAME = "realName";
    private static final String KEY_CARDID = "cardId";
    private static final String KEY_PROVEFLAG = "proveFlag";
    private static final String KEY_BINDMOBILETIP = "bindMobileTip";
    private static final String KEY_ISORNOTFIRSTLOGIN = "isOrNotFirstLogin";
    private static final String KEY_USERNAMEREGISTFLAG = "usernameRegistFlag";

    /** The channel id when the app's package carries none; part 1 is the channel number. */
    public static final String DEFAULT_CHANNEL_ID = "jf_0";

    public static String getSession() {
        // Empty when logged out or never logged in, which isLogin treats as no session.
        return PreferUtils.getString(KEY_TOKEN, "");
    }

    public static void putSession(String value) {
        // Storing a non-empty token is what makes isLogin true; an empty string leaves the user
        // logged out.
        PreferUtils.putString(KEY_TOKEN, value);
    }

    public static String getChannelId() {
        // Falls back to DEFAULT_CHANNEL_ID until putChannelId stores one, so callers such as
        // SaveLogUtils get a value even before then.
        return PreferUtils.getString(KEY_CHANNELID, DEFAULT_CHANNEL_ID);
    }

    public static void putChannelId(String value) {
        // Replaces the default; SaveLogUtils sends whatever is stored here with each log entry.
        PreferUtils.putString(KEY_CHANNELID, value);
    }

    public static String getMobile() {
        // Empty until a phone is stored; the same empty default holds for every string getter
        // below.
        return PreferUtils.getString(KEY_MOBILE, "");
    }

    public static void putMobile(String value) {
        PreferUtils.putString(KEY_MOBILE, value);
    }

    public static String getNickName() {
        return PreferUtils.getString(KEY_NICKNAME, "");
    }

    public static void putNickName(String value) {
        PreferUtils.putString(KEY_NICKNAME, value);
    }

    public static String getUserAccount() {
        return PreferUtils.getString(KEY_USERACCOUNT, "");
    }

    public static void putUserAccount(String value) {
        PreferUtils.putString(KEY_USERACCOUNT, value);
    }

    public static String getUserPortrait() {
        return PreferUtils.getString(KEY_USERPORTRAIT, "");
    }

    public static void putUserPortrait(String value) {
        PreferUtils.putString(KEY_USERPORTRAIT, value);
    }

    public static String getAliPartner() {
        return PreferUtils.getString(KEY_ALIPARTNER, "");
    }

    public static void putAliPartner(String value) {
        PreferUtils.putString(KEY_ALIPARTNER, value);
    }

    public static String getAliSeller() {
        return PreferUtils.getString(KEY_ALISELLER, "");
    }

    public static void putAliSeller(String value) {
        PreferUtils.putString(KEY_ALISELLER, value);
    }

    public static String getAliRsaPrivate() {
        return PreferUtils.getString(KEY_ALIRSAPRIVATE, "");
    }

    public static void putAliRsaPrivate(String value) {
        PreferUtils.putString(KEY_ALIRSAPRIVATE, value);
    }

    public static String getPlusAgreement() {
        return PreferUtils.getString(KEY_PLUSAGREEMENT, "");
    }

    public static void putPlusAgreement(String value) {
        PreferUtils.putString(KEY_PLUSAGREEMENT, value);
    }

    public static String getPlusState() {
        // Kept exactly as given; the empty default means nothing was ever stored.
        return PreferUtils.getString(KEY_PLUSSTATE, "");
    }

    public static void putPlusState(String value) {
        PreferUtils.putString(KEY_PLUSSTATE, value);
    }

    public static String getCustomQq() {
        // Empty until stored; AddQqAndQqgroup.addQQ and addQQGroup append whatever they are given,
        // with no check of their own.
        return PreferUtils.getString(KEY_CUSTOMQQ, "");
    }

    public static void putCustomQq(String value) {
        PreferUtils.putString(KEY_CUSTOMQQ, value);
    }

    public static String getCustomQqGroup() {
        return PreferUtils.getString(KEY_CUSTOMQQGROUP, "");
    }

    public static void putCustomQqGroup(String value) {
        PreferUtils.putString(KEY_CUSTOMQQGROUP, value);
    }

    public static String getCustomQqGroupKey() {
        return PreferUtils.getString(KEY_CUSTOMQQGROUPKEY, "");
    }

    public static void putCustomQqGroupKey(String value) {
        PreferUtils.putString(KEY_CUSTOMQQGROUPKEY, value);
    }

    public static String getCouponFaceValue() {
        return PreferUtils.getString(KEY_COUPONFACEVALUE, "");
    }

    public static void putCouponFaceValue(String value) {
        PreferUtils.putString(KEY_COUPONFACEVALUE, value);
    }

    public static String getPtbNum() {
        // Kept as a string, as PtbOutInInfo.Data reports it; parse it before doing arithmetic.
        return PreferUtils.getString(KEY_PTBNUM, "");
    }

    public static void putPtbNum(String value) {
        PreferUtils.putString(KEY_PTBNUM, value);
    }

    public static String getMemberGrade() {
        // Grade and points are stored as strings exactly as given; an empty result means nothing
        // is stored yet.
        return PreferUtils.getString(KEY_MEMBERGRADE, "");
    }

    public static void putMemberGrade(String value) {
        PreferUtils.putString(KEY_MEMBERGRADE, value);
    }

    public static String getIntegral() {
        return PreferUtils.getString(KEY_INTEGRAL, "");
    }

    public static void putIntegral(String value) {
        PreferUtils.putString(KEY_INTEGRAL, value);
    }

    public static boolean isLogin() {
        // True for any non-empty token; nothing here checks the token with the server.
        return !StringUtils.isEmpty(getSession());
    }

    /**
     * Forgets the token; the account, phone and profile are cleared by their own callers.
     */
    public static void clearSession() {
        // Removing the key makes getSession return its empty default, so isLogin turns false at
        // once.
        PreferUtils.remove(KEY_TOKEN);
    }

    public static String getRealName() {
        return PreferUtils.getString(KEY_REALNAME, "");
    }

    /**
     * Named set rather than put, but writes the same way as the put methods.
     */
    public static void setRealName(String value) {
        PreferUtils.putString(KEY_REALNAME, value);
    }

    public static String getCardId() {
        return PreferUtils.getString(KEY_CARDID, "");
    }

    public static void setCardId(String value) {
        PreferUtils.putString(KEY_CARDID, value);
    }

    /**
     * Real-name proof: the server's flag "1" means proved.
     */
    public static boolean isProve() {
        // Any value but "1", including none, "0" or "true", reads as not proved.
        return "1".equals(PreferUtils.getString(KEY_PROVEFLAG, ""));
    }

    public static void setProveFlag(String value) {
        PreferUtils.putString(KEY_PROVEFLAG, value);
    }

    public static boolean getBindMobileTip() {
        // Defaults to true, so it reads true on a fresh install until putBindMobileTip(false) is
        // stored.
        return PreferUtils.getBoolean(KEY_BINDMOBILETIP, true);
    }

    public static void putBindMobileTip(boolean value) {
        PreferUtils.putBoolean(KEY_BINDMOBILETIP, value);
    }

    /**
     * True until the first start has opened the game that the channel id names.
     */
    public static boolean getIsOrNotFirstLogin() {
        // Defaults to true on a fresh install; once false is stored it stays false across
        // restarts.
        return PreferUtils.getBoolean(KEY_ISORNOTFIRSTLOGIN, true);
    }

    public static void putIsOrNotFirstLogin(boolean value) {
        // Stored with apply(), so the new value reads back at once, even before the disk write
        // finishes.
        PreferUtils.putBoolean(KEY_ISORNOTFIRSTLOGIN, value);
    }

    public static boolean getUsernameRegistFlag() {
        // Unlike the other flags, this one defaults to false when nothing is stored.
        return PreferUtils.getBoolean(KEY_USERNAMEREGISTFLAG, false);
    }

    public static void putUsernameRegistFlag(boolean value) {
        PreferUtils.putBoolean(KEY_USERNAMEREGISTFLAG, value);
    }
}
