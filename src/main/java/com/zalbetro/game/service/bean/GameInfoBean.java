/*
 * Holds one game's listing data, mostly as string fields. Most string getters turn a null field
 * into "", so views can show values without null checks. A few getters work out a value instead of
 * returning the field: the discount getter turns a missing or "0" discount into "10", two name
 * getters shorten long names with "...", and the plus discount uses the first-period value before
 * the default one. The comment and activity lists come back as a fresh empty list when unset, but
 * the image, gift, coupon and label lists are returned as stored and may be null.
 */
package com.zalbetro.game.service.bean;

import com.zalbetro.game.service.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder with no constructor logic. Every field starts as null, 0 or false until a
 * setter or a deserializer fills it.
 */
public class GameInfoBean {

	private String bigTypeId;
	private String classify;//上架分类
	private String commentNums;
	private String discountPeriod;//折扣期数
	private String downNum;
	private List<CommentDetailBean> gameCommentsList;//游戏评论列表
	private String gameDefaultDiscount;//默认折扣
	private String gameDesc;
	private String gameDiscount;//折扣
	private String gameDiscountType;//折扣类型
	private String gameIcon;
	private String gameId;
	private String gameImgPath;
	private String gameLimitDiscount;//限时折扣
	private String gameName;
	private String gameScore;
	private String gameShotInfo;
	private String gameVersion;
	private String initial;
	/**
	 * The element types of this list and the next three are nested classes of GameDetailBean, so
	 * these entries have the same shape as that class's entries.
	 */
	private List<GameDetailBean.Images> imgsList;
	private List<GameDetailBean.GameGift> gameGiftsList;//游戏礼包列表
	private List<GameDetailBean.GameCoupon> gameCouponsList;//游戏礼券列表
	private List<GameDetailBean.GameLabel> gameLabelList;
	private String isInstall;
	private String market_flag;
	private String packageDownUrl;
	private String packageName;
	private String qq;
	private String qqKey;
	private String packageSize;
	/**
	 * Kept as a string, like packageSize. Its getter defaults to "0" instead of "".
	 */
	private String packageSizeByte;
	/**
	 * A primitive int, so an unset position reads as 0, not null.
	 */
	private int position;
	private String shareContent;
	private String shareImg;
	private String shareTitle;
	private String shareUrl;
	private String smallTypeId;
	private String smallTypeName;
	private String totalInital;
	private String totalSpace;
	private String update_time;
	private String discountInfoUrl;//折扣信息地址
	private String webServerInfoUrl;//开服信息地址
	private List<ActiveBean>  activityList;//活动
	private String downLoadNum;//下载次数
	private String sername;//游戏服
	private String gameFirstDiscount;//第一年折扣
	private String plusFirstDiscount;//plus九折卡
	private String plusDefaultDiscount;//plus折扣
	/**
	 * A primitive boolean, so it reads false until setRecoveryFlag(true) is called.
	 */
	private boolean recoveryFlag;//开服信息定时器重置标识

	public String getBigTypeId() {
		// As in most getters here, a null field is returned as "" but the field itself stays null.
		// Set a value to change what is stored.
		return bigTypeId==null?"":bigTypeId;
	}

	public void setBigTypeId(String bigTypeId) {
		this.bigTypeId = bigTypeId;
	}

	public String getClassify() {
		return classify==null?"":classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getCommentNums() {
		return commentNums==null?"":commentNums;
	}

	public void setCommentNums(String commentNums) {
		this.commentNums = commentNums;
	}

	public String getDiscountPeriod() {
		return discountPeriod==null?"":discountPeriod;
	}

	public void setDiscountPeriod(String discountPeriod) {
		this.discountPeriod = discountPeriod;
	}

	public String getDownNum() {
		return downNum==null?"":downNum;
	}

	public void setDownNum(String downNum) {
		this.downNum = downNum;
	}

	public List<CommentDetailBean> getGameCommentsList() {
		// When the field is unset, each call builds a new empty ArrayList and does not store it.
		// Items added to that list are lost, so call setGameCommentsList to keep a list.
		return gameCommentsList==null?new ArrayList<CommentDetailBean>():gameCommentsList;
	}

	public void setGameCommentsList(List<CommentDetailBean> gameCommentsList) {
		this.gameCommentsList = gameCommentsList;
	}

	public String getGameDefaultDiscount() {
		return gameDefaultDiscount==null?"":gameDefaultDiscount;
	}

	public void setGameDefaultDiscount(String gameDefaultDiscount) {
		this.gameDefaultDiscount = gameDefaultDiscount;
	}

	public String getGameDesc() {
		return gameDesc==null?"":gameDesc;
	}

	public void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}

	public String getGameDiscount() {
		// Only null and "0" are replaced, and both give "10". Any other value, including "", is
		// returned as it is. Example: "0" gives "10", "8.5" gives "8.5", and "" gives "" because
		// the empty string is not tested.
		return gameDiscount==null ? "10" : ("0".equals(gameDiscount)?"10":gameDiscount);
	}

	public void setGameDiscount(String gameDiscount) {
		this.gameDiscount = gameDiscount;
	}

	public String getGameDiscountType() {
		return gameDiscountType==null?"":gameDiscountType;
	}

	public void setGameDiscountType(String gameDiscountType) {
		this.gameDiscountType = gameDiscountType;
	}

	public String getGameIcon() {
		return gameIcon==null?"":gameIcon;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public String getGameId() {
		return gameId==null?"":gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameImgPath() {
		return gameImgPath==null?"":gameImgPath;
	}

	public void setGameImgPath(String gameImgPath) {
		this.gameImgPath = gameImgPath;
	}

	public String getGameLimitDiscount() {
		return gameLimitDiscount==null?"":gameLimitDiscount;
	}

	public void setGameLimitDiscount(String gameLimitDiscount) {
		this.gameLimitDiscount = gameLimitDiscount;
	}

	public String getGameName() {
		return gameName==null?"":gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	/**
	 * Shortens the name to at most 6 characters plus "...". Example: "ABCDEFGH" (8 characters)
	 * gives "ABCDEF...", while "ABCDEF" is returned whole. A name that StringUtils.isEmpty reports
	 * as empty gives "".
	 */
	public String getGameName2() {
		return StringUtils.isEmpty(gameName)?"": gameName.length()>6?gameName.substring(0,6)+"...":gameName==null?"":gameName;
	}
	/**
	 * Same cut as getGameName2, but at 8 characters. Example: a 10-character name keeps its first
	 * 8 characters followed by "...", and names of 8 characters or fewer come back whole.
	 */
	public String getGameName8() {
		return StringUtils.isEmpty(gameName)?"": gameName.length()>8?gameName.substring(0,8)+"...":gameName==null?"":gameName;
	}

	public String getGameScore() {
		return gameScore==null?"":gameScore;
	}

	public void setGameScore(String gameScore) {
		this.gameScore = gameScore;
	}

	public String getGameShotInfo() {
		return gameShotInfo==null?"":gameShotInfo;
	}

	public void setGameShotInfo(String gameShotInfo) {
		this.gameShotInfo = gameShotInfo;
	}

	public String getGameVersion() {
		return gameVersion==null?"":gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public String getInitial() {
		return initial==null?"":initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getIsInstall() {
		return isInstall==null?"":isInstall;
	}

	public void setIsInstall(String isInstall) {
		this.isInstall = isInstall;
	}

	public String getMarket_flag() {
		return market_flag==null?"":market_flag;
	}

	public void setMarket_flag(String market_flag) {
		this.market_flag = market_flag;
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
		// Unlike the other string getters, the default is "0" rather than "", so an unset byte
		// size reads as zero.
		return packageSizeByte==null?"0":packageSizeByte;
	}

	public void setPackageSizeByte(String packageSizeByte) {
		this.packageSizeByte = packageSizeByte;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getShareContent() {
		return shareContent==null?"":shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareImg() {
		return shareImg==null?"":shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getShareTitle() {
		return shareTitle==null?"":shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareUrl() {
		return shareUrl==null?"":shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getSmallTypeId() {
		return smallTypeId==null?"":smallTypeId;
	}

	public void setSmallTypeId(String smallTypeId) {
		this.smallTypeId = smallTypeId;
	}

	public String getSmallTypeName() {
		return smallTypeName==null?"":smallTypeName;
	}

	public void setSmallTypeName(String smallTypeName) {
		this.smallTypeName = smallTypeName;
	}

	public String getTotalInital() {
		return totalInital==null?"":totalInital;
	}

	public void setTotalInital(String totalInital) {
		this.totalInital = totalInital;
	}

	public String getTotalSpace() {
		return totalSpace==null?"":totalSpace;
	}

	public void setTotalSpace(String totalSpace) {
		this.totalSpace = totalSpace;
	}

	public String getUpdate_time() {
		return update_time==null?"":update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getDiscountInfoUrl() {
		return discountInfoUrl==null?"":discountInfoUrl;
	}

	public void setDiscountInfoUrl(String discountInfoUrl) {
		this.discountInfoUrl = discountInfoUrl;
	}

	public String getQq() {
		return qq==null?"":qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQqKey() {
		return qqKey==null?"":qqKey;
	}

	public void setQqKey(String qqKey) {
		this.qqKey = qqKey;
	}

	public String getWebServerInfoUrl() {
		return webServerInfoUrl==null?"":webServerInfoUrl;
	}

	public void setWebServerInfoUrl(String webServerInfoUrl) {
		this.webServerInfoUrl = webServerInfoUrl;
	}

	public List<GameDetailBean.GameGift> getGameGiftsList() {
		// Returned as stored, with no empty-list default, so callers get null when the list was
		// never set. The image, coupon and label list getters below work the same way.
		return gameGiftsList;
	}

	public void setGameGiftsList(List<GameDetailBean.GameGift> gameGiftsList) {
		this.gameGiftsList = gameGiftsList;
	}

	public List<GameDetailBean.Images> getImgsList() {
		return imgsList;
	}

	public void setImgsList(List<GameDetailBean.Images> imgsList) {
		this.imgsList = imgsList;
	}

	public List<GameDetailBean.GameCoupon> getGameCouponsList() {
		return gameCouponsList;
	}

	public void setGameCouponsList(List<GameDetailBean.GameCoupon> gameCouponsList) {
		this.gameCouponsList = gameCouponsList;
	}

	public List<GameDetailBean.GameLabel> getGameLabelList() {
		return gameLabelList;
	}

	public void setGameLabelList(List<GameDetailBean.GameLabel> gameLabelList) {
		this.gameLabelList = gameLabelList;
	}

	public List<ActiveBean> getActivityList() {
		// Same empty-list default as getGameCommentsList: the new list is not written back into
		// the field.
		return  activityList==null?new ArrayList<ActiveBean>():activityList;
	}

	public void setActivityList(List<ActiveBean> activityList) {
		this.activityList = activityList;
	}

	/**
	 * An inner, non-static class, so each instance is tied to an enclosing GameInfoBean. It
	 * declares no setters, and the shown code never assigns activityTitle or activityId.
	 */
	public class ActiveBean{
		private String activityTitle;
		private String activityId;
		public String getActivityTitle2() {
			// Titles of up to 14 characters come back whole, and longer ones keep their first 13
			// characters plus "...". Example: a 20-character title gives 13 characters plus "..."
			// (16 in all), while a 14-character title is unchanged. Null gives "".
			return activityTitle==null?"":activityTitle.length()<=14?activityTitle:activityTitle.substring(0,13)+"...";
		}
		public String getActivityTitle() {
			return activityTitle == null ? "" : activityTitle;
		}
		public String getActivityId() {
			return activityId == null ? "" : activityId;
		}
	}

	/**
	 * Inner class holding one image path. Its getter turns null into "", as the outer getters do.
	 */
	public class ImageList {
		private String imgPath;

		public String getImgPath() {
			return imgPath == null ? "" : imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}
	}

	public String getDownLoadNum() {
		return downLoadNum==null?"":downLoadNum;
	}
	public String getSername() {
		// Null becomes "", matching the other string getters.
		return sername==null?"":sername;
	}

	public void setSername(String sername) {
		this.sername = sername;
	}

	public boolean isRecoveryFlag() {
		return recoveryFlag;
	}

	public void setRecoveryFlag(boolean recoveryFlag) {
		this.recoveryFlag = recoveryFlag;
	}

	public String getGameFirstDiscount() {
		return gameFirstDiscount==null?"":gameFirstDiscount;
	}

	public void setGameFirstDiscount(String gameFirstDiscount) {
		this.gameFirstDiscount = gameFirstDiscount;
	}

	public String getPlusFirstDiscount() {
		return plusFirstDiscount==null?"":plusFirstDiscount;
	}
	/**
	 * Uses plusFirstDiscount when StringUtils.isEmpty says it is not empty, and otherwise
	 * plusDefaultDiscount. Both getters map null to "". Example: first null and default "9" give
	 * "9", first "8.5" gives "8.5", and both unset give "".
	 */
	public String getPlusDiscount(){
		return StringUtils.isEmpty(getPlusFirstDiscount())?getPlusDefaultDiscount():getPlusFirstDiscount();
	}

	public void setPlusFirstDiscount(String plusFirstDiscount) {
		this.plusFirstDiscount = plusFirstDiscount;
	}

	public String getPlusDefaultDiscount() {
		return plusDefaultDiscount==null?"":plusDefaultDiscount;
	}

	public void setPlusDefaultDiscount(String plusDefaultDiscount) {
		this.plusDefaultDiscount = plusDefaultDiscount;
	}
}
