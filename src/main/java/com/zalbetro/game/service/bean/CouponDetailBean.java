/*
 * Response shape for one coupon's detail screen. The top-level code, msg and data getters return
 * their fields as they are, null included. By contrast, every getter in Data returns "" for null.
 * All Data values are Strings, face value and sizes included, so any arithmetic needs parsing by
 * the caller.
 */
package com.zalbetro.game.service.bean;

public class CouponDetailBean {

    private String msg;
    private String code;
    private Data data;

    /**
     * Unlike ClassifyBean and ClassifyListBean, this getter passes null through, so callers must
     * check msg and code before comparing them.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null when the response had no data. In that case no Data getter can be reached, and nothing
     * here falls back to an empty Data.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        /**
         * buttonFlag and newCouponFlag are kept as raw strings. No set of allowed values is
         * checked here, so a missing flag reads as "".
         */
        private String buttonFlag;
        private String couponButtonName;
        private String couponContent;
        private String couponEffectTime;
        /**
         * The face value stays a string. A caller that formats or sums it must parse it and handle
         * "" when it is absent.
         */
        private String couponFaceValue;
        private String couponFunc;
        private String couponId;
        private String couponInstruction;
        private String couponName;
        private String couponReceiveCondition;
        private String couponScope;
        private String couponUseCondition;
        private String gameName;
        private String newCouponFlag;
        /**
         * The package download URL, name and the two size strings hold the same kinds of value
         * that DownloadInfo.createFromAppInfo takes from GameInfoBean to set up a download.
         */
        private String packageDownUrl;
        private String packageName;
        private String packageSize;
        /**
         * A second form of the package size next to packageSize. The two are stored separately,
         * and nothing here checks that they agree.
         */
        private String packageSizeByte;

        public String getButtonFlag() {
            return buttonFlag==null?"":buttonFlag;
        }

        public void setButtonFlag(String buttonFlag) {
            this.buttonFlag = buttonFlag;
        }

        public String getCouponButtonName() {
            return couponButtonName==null?"":couponButtonName;
        }

        public void setCouponButtonName(String couponButtonName) {
            this.couponButtonName = couponButtonName;
        }

        public String getCouponContent() {
            return couponContent==null?"":couponContent;
        }

        public void setCouponContent(String couponContent) {
            this.couponContent = couponContent;
        }

        /**
         * Returned as the raw string. No date parsing or time-zone handling happens in this class.
         */
        public String getCouponEffectTime() {
            return couponEffectTime==null?"":couponEffectTime;
        }

        public void setCouponEffectTime(String couponEffectTime) {
            this.couponEffectTime = couponEffectTime;
        }

        public String getCouponFaceValue() {
            return couponFaceValue==null?"":couponFaceValue;
        }

        public void setCouponFaceValue(String couponFaceValue) {
            this.couponFaceValue = couponFaceValue;
        }

        public String getCouponFunc() {
            return couponFunc==null?"":couponFunc;
        }

        public void setCouponFunc(String couponFunc) {
            this.couponFunc = couponFunc;
        }

        public String getCouponId() {
            return couponId==null?"":couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponInstruction() {
            return couponInstruction==null?"":couponInstruction;
        }

        public void setCouponInstruction(String couponInstruction) {
            this.couponInstruction = couponInstruction;
        }

        public String getCouponName() {
            return couponName==null?"":couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponReceiveCondition() {
            return couponReceiveCondition==null?"":couponReceiveCondition;
        }

        public void setCouponReceiveCondition(String couponReceiveCondition) {
            this.couponReceiveCondition = couponReceiveCondition;
        }

        public String getCouponScope() {
            return couponScope==null?"":couponScope;
        }

        public void setCouponScope(String couponScope) {
            this.couponScope = couponScope;
        }

        public String getCouponUseCondition() {
            return couponUseCondition==null?"":couponUseCondition;
        }

        public void setCouponUseCondition(String couponUseCondition) {
            this.couponUseCondition = couponUseCondition;
        }

        public String getGameName() {
            return gameName==null?"":gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getNewCouponFlag() {
            return newCouponFlag==null?"":newCouponFlag;
        }

        public void setNewCouponFlag(String newCouponFlag) {
            this.newCouponFlag = newCouponFlag;
        }

        public String getPackageDownUrl() {
            return packageDownUrl==null?"":packageDownUrl;
        }

        public void setPackageDownUrl(String packageDownUrl) {
            this.packageDownUrl = packageDownUrl;
        }

        public String getPackageName() {
            return packageName==null?"":packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageSize() {
            return packageSize==null?"":packageSize;
        }

        public void setPackageSize(String packageSize) {
            this.packageSize = packageSize;
        }

        public String getPackageSizeByte() {
            return packageSizeByte==null?"":packageSizeByte;
        }

        public void setPackageSizeByte(String packageSizeByte) {
            this.packageSizeByte = packageSizeByte;
        }
    }
}
