/*
 * Holds a member's grade record as plain string fields and turns the grade name into display
 * resources. Every string getter turns null into an empty string, and getGradeName also adds the
 * member suffix. The resource getters all read getGradeName. Each one picks a card, logo, name
 * tag, text colour or sign-in shape by the first tier keyword the name contains. When no keyword
 * matches, it falls back to a default.
 */
package com.zalbetro.game.service.bean;

import com.zalbetro.game.R;

public class MemberGradeBean {

    private String currentScore;
    private String gradeId;
    private String gradeName;
    private String memId;
    private String memName;
    private String rowId;
    private String updateTime;

    //背景Id
    private int bgId;

    public String getCurrentScore() {
        return currentScore==null?"":currentScore;
    }

    public void setCurrentScore(String currentScore) {
        this.currentScore = currentScore;
    }

    public String getGradeId() {
        return gradeId==null?"":gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Returns "" for null and the name unchanged if it already contains 会员. Otherwise it appends
     * 会员, so "黄金" becomes "黄金会员" and the suffix is never doubled.
     */
    public String getGradeName() {

        if(gradeName==null){
            return "";
        }
        if(gradeName.contains("会员")){
            return gradeName;
        }
        return gradeName+"会员";
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getMemId() {
        return memId==null?"":memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getMemName() {
        return memName==null?"":memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getRowId() {
        return rowId==null?"":rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getUpdateTime() {
        return updateTime==null?"":updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Tests keywords from the highest tier down, starting with 至尊, so a name holding several tier
     * words gets the first match in that order. A null or unmatched grade name gets the qingtong
     * card.
     */
    public int getBgId() {
        if(getGradeName().contains("至尊")){
            return R.mipmap.zhizun_card;
        }else if(getGradeName().contains("钻石")){
            return R.mipmap.zuanshi_card;
        }else if(getGradeName().contains("铂金")){
            return R.mipmap.bojin_card;
        }else if(getGradeName().contains("黄金")){
            return R.mipmap.huangjin_card;
        }else if(getGradeName().contains("白银")){
            return R.mipmap.baiyin_card;
        }else{
            return R.mipmap.qingtong_card;
        }

    }

    /**
     * Starts from the qingtong logo and tests keywords from the lowest tier up, starting with 青铜,
     * the reverse order of getBgId. An empty or unmatched grade name keeps the default.
     */
    public int getMemberLogoId() {
        int memberLogoId = R.mipmap.qingtong_logo;
        if(getGradeName().contains("青铜")){
            memberLogoId = R.mipmap.qingtong_logo;
        }else if(getGradeName().contains("白银")){
            memberLogoId = R.mipmap.baiyin_logo;
        }else if(getGradeName().contains("黄金")){
            memberLogoId = R.mipmap.huangjin_logo;
        }else if(getGradeName().contains("铂金")){
            memberLogoId = R.mipmap.bojin_logo;
        }else if(getGradeName().contains("钻石")){
            memberLogoId = R.mipmap.zuanshi_logo;
        }else if(getGradeName().contains("至尊")){
            memberLogoId = R.mipmap.zhizun_logo;
        }
        return memberLogoId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    /**
     * Uses the same lowest-first chain as getMemberLogoId, so an empty or unmatched name yields
     * the qt tag.
     */
    public int getMemberNameTag() {
        int memberNameTagId = R.mipmap.qt_grade_tag;
        if(getGradeName().contains("青铜")){
            memberNameTagId = R.mipmap.qt_grade_tag;
        }else if(getGradeName().contains("白银")){
            memberNameTagId = R.mipmap.by_grade_tag;
        }else if(getGradeName().contains("黄金")){
            memberNameTagId = R.mipmap.hj_grade_tag;
        }else if(getGradeName().contains("铂金")){
            memberNameTagId = R.mipmap.bj_grade_tag;
        }else if(getGradeName().contains("钻石")){
            memberNameTagId = R.mipmap.zs_grade_tag;
        }else if(getGradeName().contains("至尊")){
            memberNameTagId = R.mipmap.zz_grade_tag;
        }
        return memberNameTagId;
    }

    /**
     * Returns a colour resource id, not a colour value. Names with no tier keyword, including the
     * empty name from a null grade, keep R.color.white rather than the bronze colour.
     */
    public int getUserNameTextColor() {
        int userNameTextColor = R.color.white;
        if(getGradeName().contains("青铜")){
            userNameTextColor = R.color.qt_member_text_color;
        }else if(getGradeName().contains("白银")){
            userNameTextColor = R.color.by_member_text_color;
        }else if(getGradeName().contains("黄金")){
            userNameTextColor = R.color.hj_member_text_color;
        }else if(getGradeName().contains("铂金")){
            userNameTextColor = R.color.bj_member_text_color;
        }else if(getGradeName().contains("钻石")){
            userNameTextColor = R.color.zs_member_text_color;
        }else if(getGradeName().contains("至尊")){
            userNameTextColor = R.color.zz_member_text_color;
        }
        return userNameTextColor;
    }

    /**
     * Unlike the other lookups, an unmatched name, such as the empty one from a null grade, maps
     * to the no-login shape rather than the bronze one. The trailing else only repeats that
     * default.
     */
    public int getSignInBg() {

        int signInBg = R.drawable.shape_qiandao_no_login;
            if(getGradeName().contains("青铜")){
                signInBg = R.drawable.shape_qiandao_qt;
            }else if(getGradeName().contains("白银")){
                signInBg = R.drawable.shape_qiandao_by;
            }else if(getGradeName().contains("黄金")){
                signInBg = R.drawable.shape_qiandao_hj;
            }else if(getGradeName().contains("铂金")){
                signInBg = R.drawable.shape_qiandao_bj;
            }else if(getGradeName().contains("钻石")){
                signInBg = R.drawable.shape_qiandao_zs;
            }else if(getGradeName().contains("至尊")){
                signInBg = R.drawable.shape_qiandao_zz;
            }else{
                signInBg = R.drawable.shape_qiandao_no_login;
            }
        return signInBg;
    }

}
