/*
 * Declares the game center's HTTP calls as one interface of void methods, each carrying
 * @HttpRequest metadata: the request parameter names, a result bean class and the name of a
 * refresh method. Callers pass the requester object first and, in most methods, a queueName String
 * last. The String values in between usually line up, in order, with the names in the annotation's
 * arguments list. No method returns a value, so any response has to reach the caller by some path
 * other than the return value. Several refreshMethod names are shared by more than one method,
 * sometimes with different result classes.
 */
package com.zalbetro.game.service.http;

import com.zalbetro.game.service.bean.ActiveBean;
import com.zalbetro.game.service.bean.ActiveListBean;
import com.zalbetro.game.service.bean.BaseBean;
import com.zalbetro.game.service.bean.CategoryBean;
import com.zalbetro.game.service.bean.ChouJiangListBean;
import com.zalbetro.game.service.bean.ClassifyBean;
import com.zalbetro.game.service.bean.ClassifyListBean;
import com.zalbetro.game.service.bean.CommentBean;
import com.zalbetro.game.service.bean.CommentDetailBean2;
import com.zalbetro.game.service.bean.CouponDetailBean;
import com.zalbetro.game.service.bean.CouponListBean;
import com.zalbetro.game.service.bean.CouponListBean2;
import com.zalbetro.game.service.bean.ExchangeListBean;
import com.zalbetro.game.service.bean.GameDetailBean;
import com.zalbetro.game.service.bean.GameGiftBean;
import com.zalbetro.game.service.bean.GetCouponSuccessBean;
import com.zalbetro.game.service.bean.GetGiftSuccessBean;
import com.zalbetro.game.service.bean.GiftDataBean;
import com.zalbetro.game.service.bean.GiftDetailBean;
import com.zalbetro.game.service.bean.HomeDataBean;
import com.zalbetro.game.service.bean.InitBean;
import com.zalbetro.game.service.bean.InviteBean;
import com.zalbetro.game.service.bean.InviteBeanNew;
import com.zalbetro.game.service.bean.JfCenterBean;
import com.zalbetro.game.service.bean.JfExchangeBean;
import com.zalbetro.game.service.bean.KfInfo;
import com.zalbetro.game.service.bean.LoginBean;
import com.zalbetro.game.service.bean.LotteryBean;
import com.zalbetro.game.service.bean.MemberCenterBean;
import com.zalbetro.game.service.bean.NewsList;
import com.zalbetro.game.service.bean.OpenServiceBean;
import com.zalbetro.game.service.bean.OrderInfoBean;
import com.zalbetro.game.service.bean.PlusMemberInfo;
import com.zalbetro.game.service.bean.PraiseCommentBean;
import com.zalbetro.game.service.bean.PtbConsumeListBean;
import com.zalbetro.game.service.bean.PtbFaceValueListBean;
import com.zalbetro.game.service.bean.PtbOutInInfo;
import com.zalbetro.game.service.bean.QiNiuBean;
import com.zalbetro.game.service.bean.RecomentGamesBean;
import com.zalbetro.game.service.bean.SaveCommentBean;
import com.zalbetro.game.service.bean.ShareSuccessBean;
import com.zalbetro.game.service.bean.SmsCaptchaBean;

/**
 * 游戏中心http服务类
 */
public interface IHttpService {

    //首页接口
    @HttpRequest(arguments = {"appInfo", "from", "pageSize", "gotopage", "machineCode"},resultClass = HomeDataBean.class,refreshMethod = "refreshGetHomePage")
    public void getHomePage(Object requester, String appInfo, String from, String pageSize, String gotopage, String machineCode, String queueName);

    /**
     * Five-value form of getGameListByFlag: the five names appInfo, from, recommendId, gotopage
     * and pageSize line up with the five Strings between requester and queueName; note gotopage
     * comes before pageSize here, the reverse of getHomePage.
     */
    @HttpRequest(arguments = {"appInfo", "from", "recommendId", "gotopage", "pageSize"},resultClass = RecomentGamesBean.class,refreshMethod = "refreshGetGameListByFlag")
    public void getGameListByFlag(Object requester, String appInfo, String from, String recommendId, String gotopage, String pageSize, String queueName);

    /**
     * Overload that adds needGameLabels; since every parameter is a String, Java picks this form
     * or the one above only by count, six Strings before queueName here against five, and both
     * forms share the refreshMethod name refreshGetGameListByFlag and the result class
     * RecomentGamesBean.
     */
    @HttpRequest(arguments = {"appInfo", "from", "recommendId", "gotopage", "pageSize", "needGameLabels"},resultClass = RecomentGamesBean.class,refreshMethod = "refreshGetGameListByFlag")
    public void getGameListByFlag(Object requester, String appInfo, String from, String recommendId, String gotopage, String pageSize, String needGameLabels, String queueName);

    //搜索
    @HttpRequest(arguments = {"appInfo", "from", "gotopage", "pageSize"},resultClass = RecomentGamesBean.class,refreshMethod = "refreshGetHotSearchList")
    public void getHotSearchList(Object requester, String appInfo, String from,String gotopage,String pageSize,String queueName);

    /**
     * Puts gameName first and appInfo last, unlike most calls here that start with appInfo, so a
     * caller must pass the search text as the second argument after requester.
     */
    @HttpRequest(arguments = {"gameName", "from", "appInfo"},resultClass = RecomentGamesBean.class,refreshMethod = "refreshSearchGameList")
    public void searchGameList(Object requester, String gameName, String from, String appInfo, String queueName);

    /**
     * Same argument names, parameter order and result class as searchGameList; only the method
     * name and the refreshMethod name refreshSearchLenovo differ, which is what separates the two
     * calls.
     */
    @HttpRequest(arguments = {"gameName", "from", "appInfo"},resultClass = RecomentGamesBean.class,refreshMethod = "refreshSearchLenovo")
    public void searchGameListLenovo(Object requester, String gameName, String from, String appInfo, String queueName);

    //游戏详情页
    @HttpRequest(arguments = {"appInfo", "from", "gameId","token","paiseKeyStr"},resultClass = GameDetailBean.class,refreshMethod = "refreshGetGameDetail")
    public void getGameDetail(Object requester, String appInfo, String from, String gameId, String token,String paiseKeyStr,String queueName);

    //评论
    @HttpRequest(arguments={"appInfo", "from", "gameId","token", "pageSize", "gotopage","paiseKeyStr"},resultClass=CommentBean.class,refreshMethod = "refreshGetGameCommentList")
    public void getGameCommentList(Object requester,String appInfo, String from, String gameId,String token, String pageSize, String gotopage,String paiseKeyStr,String queueName);

    /**
     * Takes no appInfo, from or token, only the comment id, paging values and paiseKeyStr; here
     * pageSize precedes gotopage, matching the comment list call above it.
     */
    @HttpRequest(arguments={"commentsId", "pageSize", "gotopage","paiseKeyStr"},resultClass=CommentDetailBean2.class,refreshMethod = "refreshGetGameCommentReplyList")
    public void getGameCommentReplyList(Object requester,String commentsId,String pageSize,String gotopage,String paiseKeyStr,String queueName);

    /**
     * token comes before gameId in both the argument names and the parameters; the result class
     * SaveCommentBean is separate from the plain BaseBean used for replies below.
     */
    @HttpRequest(arguments={"appInfo", "from", "token", "gameId", "content"},resultClass=SaveCommentBean.class,refreshMethod = "refreshSaveGameComment")
    public void saveGameComment(Object requester,String appInfo, String from, String token,String gameId, String content,String queueName);

    /**
     * Mirrors saveGameComment but puts commentsId in the first slot where that call has appInfo,
     * and reads its result as BaseBean.
     */
    @HttpRequest(arguments={"commentsId", "from", "token", "gameId", "content"},resultClass= BaseBean.class,refreshMethod = "refreshSaveGameCommentReply")
    public void saveGameCommentReply(Object requester,String commentsId,String from, String token,String gameId, String content,String queueName);

    /**
     * Here paiseKeyStr precedes token, the reverse of getGameDetail, so callers must keep this
     * method's own parameter order rather than copying the detail call.
     */
    @HttpRequest(arguments = {"appInfo", "from", "commentId","paiseKeyStr","token"},resultClass = PraiseCommentBean.class,refreshMethod = "refreshPraiseComment")
    public void praiseComment(Object requester, String appInfo, String from, String commentId,String paiseKeyStr,String token,String queueName);

    //游戏分类
    @HttpRequest(arguments = {"pageSize", "gotopage"},resultClass = ClassifyBean.class,refreshMethod = "refreshGetClassifyList")
    public void getClassifyList(Object requester, String pageSize, String gotopage, String queueName);

    /**
     * Paging values come first and bigTypeId last, the same paging order as getClassifyList above.
     */
    @HttpRequest(arguments = {"pageSize", "gotopage", "bigTypeId"},resultClass = ClassifyListBean.class,refreshMethod = "refreshGetSmallTypes")
    public void getSmallTypes(Object requester, String pageSize, String gotopage, String bigTypeId, String queueName);

    //游戏排行
    @HttpRequest(arguments = {"appInfo", "smallTypeId", "pageSize", "gotopage", "rankType"},resultClass = RecomentGamesBean.class,refreshMethod = "refreshGetGameRank")
    public void getGameRank(Object requester, String appInfo, String smallTypeId, String pageSize, String gotopage, String rankType, String queueName);

    //游戏专区接口
    @HttpRequest(arguments = {},resultClass = CategoryBean.class,refreshMethod = "refreshGetGameTypes")
    public void getGameTypes(Object requester, String agentId, String queueName);

    //内购限免礼包
    @HttpRequest(arguments={"from","token","gameId","gotopage","pageSize"},resultClass=GiftDataBean.class,refreshMethod="refreshGetGameGiftList")
    public void getGameGiftList(Object requester,String from,String token,String gameId,String gotopage,String pageSize,String queueName);

    /**
     * Four names for the four Strings between requester and queueName; the result is a
     * GiftDetailBean.
     */
    @HttpRequest(arguments={"appInfo","from","giftId","token"},resultClass=GiftDetailBean.class,refreshMethod="refreshGetGiftDetail")
    public void getGiftDetail(Object requester,String appInfo,String from,String giftId,String token,String queueName);

    /**
     * Six-value receiveGift that adds a timestamp after token; its result class is
     * GetGiftSuccessBean.
     */
    @HttpRequest(arguments={"appInfo","from","giftId","token","timestamp"},resultClass=GetGiftSuccessBean.class,refreshMethod="refreshReceiveGift")
    public void receiveGift(Object requester,String appInfo,String from,String giftId,String token,String timestamp,String queueName);

    /**
     * Three-value overload keyed by tokenNo64 instead of appInfo, from and token; it shares the
     * refreshMethod name refreshReceiveGift with the overload above but declares ActiveBean as its
     * result class, so the two receiveGift forms differ in result type.
     */
    @HttpRequest(arguments={"tokenNo64","giftId"},resultClass=ActiveBean.class,refreshMethod="refreshReceiveGift")
    public void receiveGift(Object requester,String tokenNo64,String giftId,String queueName);

    //兑换中心
    @HttpRequest(resultClass = ExchangeListBean.class,refreshMethod = "refreshGetGiftLog",arguments = {"channelId","token", "pageSize", "gotopage"})
    public void getGiftLog(Object requester, String channelId, String token,String pageSize,String gotopage, String queueName);

    /**
     * The parameter named appVersion fills the slot the annotation names appInfo, followed by
     * dayId; the result class OpenServiceBean is the same as getOpenServiceList.
     */
    @HttpRequest(resultClass = OpenServiceBean.class,refreshMethod = "refreshGetWebSeverListByDay",arguments = {"appInfo", "dayId"})
    public void getWebSeverListByDay(Object requester, String appVersion,String dayId, String queueName);

    /**
     * Single named value, again fed from the appVersion parameter into the appInfo slot; it has
     * its own refreshMethod name, distinct from the by-day list above.
     */
    @HttpRequest(resultClass = OpenServiceBean.class,refreshMethod = "refreshGetOpenServiceList",arguments = {"appInfo"})
    public void getOpenServiceList(Object requester,String appVersion, String queueName);

    /**
     * Paged list with an extra optFlag value after gotopage; result class PtbConsumeListBean.
     */
    @HttpRequest(arguments = {"channelId","token", "pageSize", "gotopage", "optFlag"},resultClass = PtbConsumeListBean.class,refreshMethod = "refreshMemDetailList")
    public void memDetailList(Object requester,String channelId,String token,String pageSize,String gotopage, String optFlag,String queueName);

    /**
     * Sends realName and cardId after channelId and token, and declares PtbFaceValueListBean as
     * its result, the same class as getPtbFaceList.
     */
    @HttpRequest(arguments = {"channelId","token", "realName", "cardId"},resultClass = PtbFaceValueListBean.class,refreshMethod = "refreshRealName")
    public void realName(Object requester,String channelId,String token,String realName,String cardId,String queueName);

    /**
     * Only channelId and token are named; the result class PtbFaceValueListBean is shared with
     * realName above.
     */
    @HttpRequest(resultClass = PtbFaceValueListBean.class,refreshMethod = "refreshGetPtbFaceList",arguments = {"channelId","token"})
    public void getPtbFaceList(Object requester,String channelId,String token,String queueName);

    /**
     * Eight names match the eight Strings between requester and queueName; the parameter spelled
     * appVerion fills the slot named appVersion, and the result class GetCouponSuccessBean is
     * shared with receiveCoupon.
     */
    @HttpRequest(arguments = {"appInfo", "from", "sgContent","token","imei","appVersion","appNetWork","device"},resultClass = GetCouponSuccessBean.class,refreshMethod = "refreshFeedBack")
    public void getFeedBack(Object requester,String appInfo,String from,String sgContent,String token,String imei,String appVerion,String appNetWork,String device,String queueName);

    /**
     * The appVersion parameter fills the appInfo slot; method and smsType follow, and the result
     * uses the SmsCaptchaBean class shared by the other SMS and password calls.
     */
    @HttpRequest(arguments = {"appInfo", "method", "smsType"},resultClass = SmsCaptchaBean.class,refreshMethod = "refreshSmsCheckWay")
    public void smsCheckWay(Object requester,String appVersion,String method,String smsType,String queueName);

    /**
     * The annotation names mobile and timestamp, the first two Strings after requester; the result
     * class is SmsCaptchaBean like the other phone checks.
     */
    @HttpRequest(arguments = {"mobile", "timestamp"},resultClass = SmsCaptchaBean.class,refreshMethod = "refreshIsUserPhoneExist")
    public void isUserPhoneExist(Object requester,String mobile,String timestamp,String device,String queueName);

    /**
     * Nine names match nine Strings, token through device; flag sits between timestamp and from,
     * and the result class is GameGiftBean, the same as bindQq.
     */
    @HttpRequest(arguments = {"appInfo", "token", "mobile", "pwd", "smsCaptcha", "timestamp", "flag", "from", "device"},resultClass = GameGiftBean.class,refreshMethod = "refreshBindOrUpdateUserPhone")
    public void bindOrUpdateUserPhone(Object requester, String appInfo, String token, String mobile, String pwd, String smsCaptcha, String timestamp, String flag, String from, String device, String queueName);

    /**
     * pwd carries the current password and npwd the new one, both sent with token, timestamp,
     * appInfo and from; result class SmsCaptchaBean.
     */
    @HttpRequest(arguments = {"token", "pwd", "npwd", "timestamp", "appInfo","from"},resultClass = SmsCaptchaBean.class,refreshMethod = "refreshUpdatePassword")
    public void updatePassword(Object requester, String token, String pwd, String npwd, String timestamp, String appInfo,String from, String queueName);

    /**
     * Largest of the four sentSmsCaptcha overloads, six Strings before queueName; Java chooses
     * among them only by count because every parameter is a String, and the device parameter fills
     * the slot named appInfo after customKey.
     */
    @HttpRequest(arguments = {"token", "mobile", "sentType", "code","customKey","appInfo"},resultClass = SmsCaptchaBean.class,refreshMethod = "refreshSentSmsCaptcha")
    public void sentSmsCaptcha(Object requester, String token, String mobile, String sentType, String code,String customKey,String device, String queueName);

    /**
     * Five-value overload without customKey; device again fills the appInfo slot, and all four
     * forms share the refreshMethod name refreshSentSmsCaptcha.
     */
    @HttpRequest(arguments = {"token", "mobile", "sentType", "code","appInfo"},resultClass = SmsCaptchaBean.class,refreshMethod = "refreshSentSmsCaptcha")
    public void sentSmsCaptcha(Object requester, String token, String mobile, String sentType, String code,String device, String queueName);

    /**
     * Four-value overload without code; device fills the appInfo slot after sentType.
     */
    @HttpRequest(arguments = {"token", "mobile", "sentType","appInfo"},resultClass = SmsCaptchaBean.class,refreshMethod = "refreshSentSmsCaptcha")
    public void sentSmsCaptcha(Object requester, String token, String mobile, String sentType,String device,String queueName);

    /**
     * Three-value overload with no token, for calls made before a token exists in the caller;
     * mobile, sentType and device fill mobile, sentType and appInfo.
     */
    @HttpRequest(arguments = {"mobile", "sentType", "appInfo"},resultClass = SmsCaptchaBean.class,refreshMethod = "refreshSentSmsCaptcha")
    public void sentSmsCaptcha(Object requester, String mobile, String sentType, String device, String queueName);

    /**
     * Sends the captcha the user typed as smsCaptcha together with the same mobile and sentType
     * used to request it; result class SmsCaptchaBean.
     */
    @HttpRequest(arguments = {"token", "mobile", "sentType", "smsCaptcha", "timestamp"},resultClass = SmsCaptchaBean.class,refreshMethod = "refreshCheckSms")
    public void checkSms(Object requester, String token, String mobile, String sentType, String smsCaptcha, String timestamp, String queueName);

    /**
     * Ends with optType instead of queueName; the six names run from smsCaptcha to appInfo, with
     * the password parameter filling the pwd slot.
     */
    @HttpRequest(arguments = {"smsCaptcha", "mobile", "pwd", "from", "timestamp", "appInfo"},resultClass = SmsCaptchaBean.class,refreshMethod = "refreshForgetPassword")
    public void forgetPassword(Object requester, String smsCaptcha, String mobile, String password, String from, String timestamp, String appInfo, String optType);

    /**
     * Paged gift list for the user's token; gotopage precedes pageSize and a timestamp comes
     * before them, and the result class GiftDataBean is shared with getGameGiftList.
     */
    @HttpRequest(arguments={"token", "from", "timestamp", "gotopage", "pageSize"},resultClass=GiftDataBean.class,refreshMethod = "refreshGetUserGiftList")
    public void getUserGiftList(Object requester, String token, String from, String timestamp, String gotopage, String pageSize, String queueName);

    /**
     * Coupon list read into CouponListBean; it shares refreshGetUserCouponList with
     * getUserCouponList2, which has the same parameters but a different result class.
     */
    @HttpRequest(arguments={"appInfo", "from","token", "timestamp"},resultClass=CouponListBean.class,refreshMethod = "refreshGetUserCouponList")
    public void getUserCouponList(Object requester, String appInfo, String from, String token, String timestamp, String queueName);

    /**
     * Same names and parameters as getUserCouponList but declares CouponListBean2 as its result
     * class.
     */
    @HttpRequest(arguments={"appInfo", "from","token", "timestamp"},resultClass=CouponListBean2.class,refreshMethod = "refreshGetUserCouponList")
    public void getUserCouponList2(Object requester, String appInfo, String from, String token, String timestamp, String queueName);

    /**
     * Both couponId and couponDetailId are sent, with token between them.
     */
    @HttpRequest(arguments = {"appInfo", "from", "couponId","token","couponDetailId"},resultClass = CouponDetailBean.class,refreshMethod = "refreshGetCouponDetail")
    public void getCouponDetail(Object requester, String appInfo, String from, String couponId,String token,String couponDetailId,String queueName);

    /**
     * Adds a timestamp after token; the result class GetCouponSuccessBean is also used by
     * getFeedBack.
     */
    @HttpRequest(arguments = {"appInfo", "from", "couponId","token","timestamp"},resultClass = GetCouponSuccessBean.class,refreshMethod = "refreshReceiveCoupon")
    public void receiveCoupon(Object requester,String appInfo,String from,String couponId,String token,String timestamp,String queueName);

    /**
     * Points calls from here to receiveJfByDailySign identify the user by tokenNo64 rather than
     * token; this one exchanges a gift and reads a JfExchangeBean.
     */
    @HttpRequest(arguments={"tokenNo64","giftId"},resultClass=JfExchangeBean.class,refreshMethod="refreshGetGiftByJf")
    public void getGiftByJf(Object requester,String tokenNo64,String giftId,String queueName);

    /**
     * inOutFlag precedes the paging values, and gotopage comes after pageSize.
     */
    @HttpRequest(arguments={"tokenNo64","inOutFlag","pageSize","gotopage"},resultClass=JfExchangeBean.class,refreshMethod="refreshGetMemberJfDetail")
    public void getMemberJfDetail(Object requester,String tokenNo64,String inOutFlag,String pageSize,String gotopage,String queueName);

    /**
     * version and versionCode follow tokenNo64; the refreshMethod name refreshMemberJfInit is
     * shared with memberCenterInit, which declares MemberCenterBean instead of JfCenterBean.
     */
    @HttpRequest(arguments={"tokenNo64","version","versionCode"},resultClass=JfCenterBean.class,refreshMethod="refreshMemberJfInit")
    public void memberJfInit(Object requester,String tokenNo64,String version,String versionCode,String queueName);

    /**
     * arguments is written as one String rather than an array, which Java accepts as a one-element
     * array for an annotation element of array type.
     */
    @HttpRequest(arguments="tokenNo64",resultClass=JfExchangeBean.class,refreshMethod="refreshGetMemberJfGiftData")
    public void getMemberJfGiftData(Object requester,String tokenNo64,String queueName);

    /**
     * taskId and version follow tokenNo64; result class JfCenterBean, like memberJfInit.
     */
    @HttpRequest(arguments = {"tokenNo64", "taskId", "version"},resultClass = JfCenterBean.class,refreshMethod = "refreshReceiveJfByTask")
    public void receiveJfByTask(Object requester,String tokenNo64,String taskId,String version,String queueName);

    /**
     * Only tokenNo64 is sent; its refreshMethod name is refreshSignIn rather than one derived from
     * the method name.
     */
    @HttpRequest(arguments = "tokenNo64",resultClass = JfCenterBean.class,refreshMethod = "refreshSignIn")
    public void receiveJfByDailySign(Object requester,String tokenNo64,String queueName);

    //会员中心
    @HttpRequest(resultClass = MemberCenterBean.class,refreshMethod = "refreshMemberJfInit",arguments = "tokenNo64")
    public void memberCenterInit(Object requester,String tokenNo64,String version);

    //安全中心
    @HttpRequest(resultClass = SmsCaptchaBean.class,refreshMethod = "refreshAccountOrPhoneExist",arguments = {"userInfo", "timestamp"})
    public void accountOrPhoneExist(Object requester, String userInfo, String timestamp, String device, long appversion);

    /**
     * Single named value activityId; result class InviteBean, shared with inviteInfo.
     */
    @HttpRequest(arguments="activityId",resultClass=InviteBean.class,refreshMethod="refreshGetActivetyShareInfo")
    public void getActivetyShareInfo(Object requester,String activityId,String queueName);

    /**
     * type comes first, then pageSize and gotopage; result class ActiveBean, also declared by the
     * three-value receiveGift.
     */
    @HttpRequest(resultClass = ActiveBean.class,refreshMethod = "refreshGetActivity",arguments = {"type", "pageSize", "gotopage"})
    public void getActivity(Object requester, String type, String pageSize, String gotopage, String queueName);

    /**
     * Paged call with timestamp last; result class InviteBeanNew, shared with inviteFriends and
     * getPtbNum.
     */
    @HttpRequest(resultClass = InviteBeanNew.class,refreshMethod = "refreshGetPtbInfo",arguments = {"token", "pageSize", "gotopage","timestamp"})
    public void getPtbInfo(Object requester, String token, String pageSize, String gotopage, String timestamp, String queueName);

    /**
     * Same paging shape as getPtbInfo but without a timestamp.
     */
    @HttpRequest(resultClass = InviteBeanNew.class,refreshMethod = "refreshInviteFriends",arguments = {"token", "pageSize", "gotopage"})
    public void inviteFriends(Object requester, String token, String pageSize, String gotopage, String queueName);

    /**
     * type precedes the paging values and timestamp comes last; result class PtbOutInInfo.
     */
    @HttpRequest(resultClass = PtbOutInInfo.class,refreshMethod = "refreshGetOutInList",arguments = {"token", "type", "pageSize", "gotopage", "timestamp"})
    public void getOutInList(Object requester, String token, String type, String pageSize, String gotopage, String timestamp, String queueName);

    /**
     * Shares refreshGetPtbNum and the same two arguments with getAllPtbNum, but declares
     * InviteBeanNew while that call declares PtbOutInInfo.
     */
    @HttpRequest(resultClass = InviteBeanNew.class,refreshMethod = "refreshGetPtbNum",arguments = {"token","timestamp"})
    public void getPtbNum(Object requester, String token, String timestamp, String queueName);

    /**
     * Same names and parameters as getPtbNum with PtbOutInInfo as the result class.
     */
    @HttpRequest(resultClass = PtbOutInInfo.class,refreshMethod = "refreshGetPtbNum",arguments = {"token","timestamp"})
    public void getAllPtbNum(Object requester, String token, String timestamp, String queueName);

    /**
     * token and timestamp only; result class PtbOutInInfo.
     */
    @HttpRequest(resultClass = PtbOutInInfo.class,refreshMethod = "refreshGetTenPtb",arguments = {"token","timestamp"})
    public void getTenPtb(Object requester, String token, String timestamp, String queueName);

    /**
     * Ten names match the ten Strings between requester and queueName, gameId first and timestamp
     * last, so a caller must keep that exact order.
     */
    @HttpRequest(resultClass = PtbOutInInfo.class,refreshMethod = "refreshSaveLog",arguments = {"gameId","appInfo","from","token","serverType","machineCode","machineType","currentPageName","optType","timestamp"})
    public void saveLog(Object requester, String gameId, String appInfo, String from, String token, String serverType, String machineCode, String machineType, String currentPageName, String optType, String timestamp, String queueName);

    /**
     * memId sits between token and timestamp.
     */
    @HttpRequest(resultClass = PtbOutInInfo.class,refreshMethod = "refreshGetInvitePtb",arguments = {"token","memId", "timestamp"})
    public void getInvitePtb(Object requester, String token, String memId, String timestamp, String queueName);

    /**
     * Paged message list; result class NewsList, shared with viewMemberMsg.
     */
    @HttpRequest(arguments = {"channelId","token", "pageSize", "gotopage"},resultClass = NewsList.class,refreshMethod = "refreshNewsList")
    public void getMemberMsgList(Object requester,String channelId, String token,String pageSize,String gotopage,String queueName);

    /**
     * msgId follows channelId and token.
     */
    @HttpRequest(arguments = {"channelId","token", "msgId"},resultClass = NewsList.class,refreshMethod = "refreshViewMemberMsg")
    public void viewMemberMsg(Object requester,String channelId,String token,String msgId,String queueName);

    /**
     * channelId and token only; result class PlusMemberInfo.
     */
    @HttpRequest(resultClass = PlusMemberInfo.class,refreshMethod = "refreshPlusInfo",arguments = {"channelId","token"})
    public void getPlusInfo(Object requester,String channelId,String token,String queueName);

    /**
     * Parameter names differ from the argument names: appVersion fills appInfo, totalFee fills
     * money, payType fills payway, deviceType fills from and the eighth String fills plusType, so
     * each value must be passed in that position.
     */
    @HttpRequest(resultClass = OrderInfoBean.class,refreshMethod = "refreshAlipayOrder",arguments = {"appInfo","token","money","payway","imei","device","from","plusType"})
    public void creatOrderAlipay(Object requester, String appVersion, String token, String totalFee,String payType,String imei,String device,String deviceType,String lenovoPlus,String queueName);

    /**
     * Same layout as creatOrderAlipay except that the eighth String fills faceId instead of
     * plusType, and its refreshMethod name is refreshPtbAlipayOrder.
     */
    @HttpRequest(resultClass = OrderInfoBean.class,refreshMethod = "refreshPtbAlipayOrder",arguments = {"appInfo","token","money","payway","imei","device","from","faceId"})
    public void creatPtbOrderAlipay(Object requester, String appVersion, String token, String totalFee,String payType,String imei,String device,String deviceType,String lenovoPlus,String queueName);

    /**
     * token and timestamp; result class InviteBean.
     */
    @HttpRequest(resultClass = InviteBean.class,refreshMethod = "refreshInviteInfo",arguments = {"token","timestamp"})
    public void inviteInfo(Object requester, String token,String timestamp, String queueName);

    /**
     * token only; the result class InitBean is also declared by init, and the refreshMethod name
     * is refreshGetUserInfoNodialog.
     */
    @HttpRequest(resultClass = InitBean.class,refreshMethod = "refreshGetUserInfoNodialog",arguments = "token")
    public void getUserInfo(Object requester,String token,String queueName);

    /**
     * token only; the result class QiNiuBean is shared with savePortraitInfo and saveNickname.
     */
    @HttpRequest(resultClass = QiNiuBean.class,refreshMethod = "refreshGetUploadToken",arguments = "token")
    public void getUploadToken(Object requester,String token,String queueName);

    /**
     * The protaitKey parameter fills the slot named portrait.
     */
    @HttpRequest(resultClass = QiNiuBean.class,refreshMethod = "refreshSavePortraitInfo",arguments = {"token", "portrait"})
    public void savePortraitInfo(Object requester,String token,String protaitKey,String queueName);

    /**
     * nickname follows token; result class QiNiuBean.
     */
    @HttpRequest(resultClass = QiNiuBean.class,refreshMethod = "refreshSaveNickname",arguments = {"token", "nickname"})
    public void saveNickname(Object requester,String token,String nickname,String queueName);

    /**
     * Four names match the four Strings between requester and queueName; result class InitBean.
     */
    @HttpRequest(resultClass = InitBean.class,refreshMethod = "refreshInit",arguments = {"token", "appInfo","machineCode","machineType"})
    public void init(Object requester,String token,String appInfo,String machineCode,String machineType,String queueName);

    /**
     * activityNo comes before tokenNo64; result class ShareSuccessBean.
     */
    @HttpRequest(resultClass = ShareSuccessBean.class,refreshMethod = "refreshShareSuccess",arguments = {"activityNo", "tokenNo64"})
    public void shareSuccess(Object requester,String activityNo,String tokenNo64,String queueName);

    /**
     * The version parameter fills the slot named channelId, followed by token.
     */
    @HttpRequest(resultClass = ActiveListBean.class,refreshMethod = "refreshGetActivityList",arguments = {"channelId","token"})
    public void getActivityList(Object requester,String version,String token,String queueName);

    /**
     * version fills the channelId slot; activityNo comes last after the paging values.
     */
    @HttpRequest(resultClass = ChouJiangListBean.class,refreshMethod = "refreshFindPrizeLogList",arguments = {"channelId","token","pageSize","gotopage","activityNo"})
    public void findPrizeLogList(Object requester,String version,String token,String pageSize,String gotopage,String activityNo,String queueName);

    /**
     * activityNo only; result class LotteryBean, shared with getPrizeLog.
     */
    @HttpRequest(resultClass = LotteryBean.class,refreshMethod = "refreshGetPrizeAd",arguments = "activityNo")
    public void getPrizeAd(Object requester,String activityNo,String queueName);

    /**
     * Has no queueName parameter; the four names run from tokenNo64 to activityNo.
     */
    @HttpRequest(resultClass = LotteryBean.class,refreshMethod = "refreshGetPrizeLog",arguments = {"tokenNo64","pageSize","gotopage","activityNo"})
    public void getPrizeLog(Object requester,String version, String tokenNo64,String pageSize,String gotopage,String activityNo);

    /**
     * arguments is empty, so none of urlStr or queueName is listed as a request value.
     */
    @HttpRequest(arguments = {},resultClass = KfInfo.class,refreshMethod = "refreshGetKfInfo")
    public void getKfInfo(Object requester, String urlStr,String queueName);

    /**
     * Seven names match the seven Strings between requester and queueName; result class LoginBean,
     * shared with both registration calls.
     */
    @HttpRequest(resultClass = LoginBean.class,refreshMethod = "refreshLogin",arguments = {"appInfo", "from","username", "pwd","device","imei","timestamp"})
    public void login(Object requester, String appInfo, String from, String username, String pwd, String device, String imei, String timestamp, String queueName);

    /**
     * The code parameter fills the smsCaptcha slot, third after mobile and pwd.
     */
    @HttpRequest(resultClass = LoginBean.class,refreshMethod = "refreshRegist",arguments = {"mobile","pwd","smsCaptcha"
            ,"timestamp","device","imei","from","appInfo"})
    public void regist(Object requester, String mobile, String pwd, String code,String timestamp,String device,String imei,String from,String appInfo, String queueName);

    /**
     * Registration by user name with no SMS captcha; username fills the userName slot, followed by
     * pwd and the same device fields as regist.
     */
    @HttpRequest(resultClass = LoginBean.class,refreshMethod = "refreshRegistByUserName",arguments = {"userName","pwd"
            ,"timestamp","device","imei","from","appInfo"})
    public void registByUserName(Object requester, String username, String pwd,String timestamp,String device,String imei,String from,String appInfo, String queueName);

    /**
     * qq sits between token and from; result class GameGiftBean, also used by
     * bindOrUpdateUserPhone.
     */
    @HttpRequest(arguments = {"appInfo", "token", "qq", "from", "device"},resultClass = GameGiftBean.class,refreshMethod = "refreshBindQq")
    public void bindQq(Object requester,String appInfo,String token,String qq,String from,String device,String queueName);

}
