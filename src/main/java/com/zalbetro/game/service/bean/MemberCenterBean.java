/*
 * Holds a msg and code pair, a level explanation URL, a MemberGradeBean, a list of
 * MemberCouponBean gifts and a list of GradeGiftData groups. Each GradeGiftData builds its display
 * name from the raw grade name and maps that name to an Android mipmap resource id for its tag
 * image.
 */
package com.zalbetro.game.service.bean;

import com.zalbetro.game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩币会员中心
 */
public class MemberCenterBean {

    private String msg;
    private String code;
    private String levelExplainUrl;
    private MemberGradeBean memberGrade;
    private List<MemberCouponBean> giftData;
    private List<GradeGiftData> gradeGiftData;

    public String getCode() {
        return code==null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MemberCouponBean> getGiftData() {
        return giftData==null?new ArrayList<>():giftData;
    }

    public void setGiftData(List<MemberCouponBean> giftData) {
        this.giftData = giftData;
    }

    public String getLevelExplainUrl() {
        return levelExplainUrl==null?"":levelExplainUrl;
    }

    public void setLevelExplainUrl(String levelExplainUrl) {
        this.levelExplainUrl = levelExplainUrl;
    }

    /**
     * No null fallback: returns null when memberGrade was never set.
     */
    public MemberGradeBean getMemberGrade() {
        return memberGrade;
    }

    public void setMemberGrade(MemberGradeBean memberGrade) {
        this.memberGrade = memberGrade;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<GradeGiftData> getGradeGiftData() {
        return gradeGiftData==null?new ArrayList<>():gradeGiftData;
    }

    public void setGradeGiftData(List<GradeGiftData> gradeGiftData) {
        this.gradeGiftData = gradeGiftData;
    }

    public class GradeGiftData {
        private String gradeName;
        private List<MemberCouponBean> gradeGift;
        private int tagGrade;

        public String getGradeName() {
            // null gives "" with no suffix; otherwise "会员" is appended unless already present, so
            // "黄金" becomes "黄金会员" while "黄金会员" is returned unchanged. The nested ternary groups as
            // null ? "" : (contains ? name : name + suffix).
            return gradeName==null?"":gradeName.contains("会员")?gradeName:gradeName+"会员";
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public List<MemberCouponBean> getGradeGift() {
            return gradeGift==null?new ArrayList<>():gradeGift;
        }

        public void setGradeGift(List<MemberCouponBean> gradeGift) {
            this.gradeGift = gradeGift;
        }

        public int getTagGrade() {
            // The result comes from getGradeName() alone, tested in this order with the first
            // match winning, so a name holding both "至尊" and "黄金" gets zz_gift_tag; a null or
            // unmatched name falls through to baiyi_gift_tag.
            if (getGradeName().contains("至尊")) {
                return R.mipmap.zz_gift_tag;
            } else if (getGradeName().contains("钻石")) {
                return R.mipmap.zs_gift_tag;
            } else if (getGradeName().contains("铂金")) {
                return R.mipmap.bj_gift_tag;
            } else if (getGradeName().contains("黄金")) {
                return R.mipmap.hj_gift_tag;
            } else if (getGradeName().contains("白银")) {
                return R.mipmap.baiyi_gift_tag;
            }
            return R.mipmap.baiyi_gift_tag;
        }

        public void setTagGrade(int tagGrade) {
            this.tagGrade = tagGrade;
        }
    }
}
