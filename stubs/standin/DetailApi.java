/*
 * Part of the API stand-in (see ApiServer): a game's detail, its comments with their replies and
 * praise, its gifts and its coupons, and the user's gifts and coupons.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class DetailApi {

    /** A comment and its replies, newest replies first. */
    static class Comment {
        String commentId;
        String gameId;
        String userName;
        String content;
        String createTime;
        final List<String[]> replies = new CopyOnWriteArrayList<>();
        /** The praise keys (one per device) that praised it. */
        final Set<String> praisedBy = ConcurrentHashMap.newKeySet();
    }

    private final Store store;
    /** Newest first. */
    private final List<Comment> comments = new CopyOnWriteArrayList<>();

    DetailApi(Store store) {
        this.store = store;
        for (JsonElement element : store.data.getAsJsonArray("comments")) {
            JsonObject seed = element.getAsJsonObject();
            Comment comment = new Comment();
            comment.commentId = seed.get("commentId").getAsString();
            comment.gameId = seed.get("gameId").getAsString();
            comment.userName = seed.get("userName").getAsString();
            comment.content = seed.get("content").getAsString();
            comment.createTime = seed.get("createTime").getAsString();
            for (JsonElement reply : seed.getAsJsonArray("replies")) {
                comment.replies.add(new String[]{reply.getAsJsonObject().get("userName").getAsString(),
                        reply.getAsJsonObject().get("content").getAsString()});
            }
            comments.add(0, comment);
        }
    }

    void register() {
        store.server.route("api/game/getGameDetail", this::gameDetail);
        store.server.route("api/comment/getGameCommentList", this::commentList);
        store.server.route("api/comment/praiseComment", this::praise);
        store.server.route("api/comment/saveGameComment", this::saveComment);
        store.server.route("api/comment/getGameCommentReplyList", this::replyList);
        store.server.route("api/comment/saveGameCommentReply", this::saveReply);
        store.server.route("api/gift/receiveGift", this::receiveGift);
        store.server.route("api/member/receiveGift", this::receiveGift);
        store.server.route("api/gift/getGiftDetail", this::giftDetail);
        store.server.route("api/member/getUserGiftList/nst", this::userGifts);
        store.server.route("api/coupon/getCouponDetail", this::couponDetail);
        store.server.route("api/member/receiveCoupon", this::receiveCoupon);
        store.server.route("api/member/getMyCouponList", this::userCoupons);
    }

    // ---- detail ----

    private Object gameDetail(ApiServer.Request request) {
        JsonObject game = store.game(request.get("gameId"));
        if (game == null) {
            return Store.fail("0", "游戏不存在");
        }
        Store.User user = store.user(request, "token");
        String gameId = game.get("gameId").getAsString();
        JsonObject detail = store.gameInfo(game);
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("imgPath", store.server.baseUrl() + "images/shot-" + gameId + "-" + i + ".png");
            images.add(image);
        }
        detail.add("imgsList", images);
        JsonArray gifts = new JsonArray();
        for (JsonObject gift : ofGame("gifts", gameId)) {
            JsonObject gameGift = new JsonObject();
            for (String key : new String[]{"giftId", "giftTitle", "giftEffectTime"}) {
                gameGift.add(key, gift.get(key));
            }
            gameGift.addProperty("giftButtonName", giftState(gift, user));
            gifts.add(gameGift);
        }
        detail.add("gameGiftsList", gifts);
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : ofGame("coupons", gameId)) {
            JsonObject gameCoupon = new JsonObject();
            for (String key : new String[]{"couponId", "couponName", "couponInstruction"}) {
                gameCoupon.add(key, coupon.get(key));
            }
            gameCoupon.add("couponDetailId", coupon.get("couponId"));
            gameCoupon.addProperty("couponButtonName", couponState(coupon, user));
            coupons.add(gameCoupon);
        }
        detail.add("gameCouponsList", coupons);
        JsonArray activities = new JsonArray();
        for (JsonObject activity : ofGame("activities", gameId)) {
            JsonObject active = new JsonObject();
            active.add("activityId", activity.get("activityId"));
            active.add("activityTitle", activity.get("atTitle"));
            activities.add(active);
        }
        detail.add("activityList", activities);
        List<Comment> ofGame = commentsOf(gameId);
        detail.add("gameCommentsList", commentBeans(ofGame.subList(0, Math.min(3, ofGame.size())), request.get("paiseKeyStr")));
        detail.addProperty("commentNums", String.valueOf(ofGame.size()));
        detail.add("qq", store.data.getAsJsonObject("settings").get("qqGroup"));
        detail.add("qqKey", store.data.getAsJsonObject("settings").get("qqKey"));
        return Store.ok(detail);
    }

    List<JsonObject> ofGame(String list, String gameId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("gameId").getAsString().equals(gameId)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonObject byId(String list, String key, String id) {
        for (JsonElement element : store.data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the end of an "a至b" period is past. */
    private static boolean expired(String period) {
        String end = period.substring(period.indexOf('至') + 1);
        return LocalDate.parse(end).isBefore(LocalDate.now());
    }

    /** GameGift's button: 1 expired, 2 received, 3 none left, 4 can be received. */
    private static String giftState(JsonObject gift, Store.User user) {
        if (user != null && user.gifts.containsKey(gift.get("giftId").getAsString())) {
            return "2";
        }
        if (expired(gift.get("giftEffectTime").getAsString())) {
            return "1";
        }
        return gift.get("stock").getAsInt() <= 0 ? "3" : "4";
    }

    /** GameCoupon's button and CouponDetailBean's flag: 1 received, 2 can be received, 3 none left. */
    private static String couponState(JsonObject coupon, Store.User user) {
        if (user != null && user.coupons.contains(coupon.get("couponId").getAsString())) {
            return "1";
        }
        return coupon.get("stock").getAsInt() <= 0 ? "3" : "2";
    }

    // ---- comments ----

    private List<Comment> commentsOf(String gameId) {
        List<Comment> found = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.gameId.equals(gameId)) {
                found.add(comment);
            }
        }
        return found;
    }

    private Comment comment(String commentId) {
        for (Comment comment : comments) {
            if (comment.commentId.equals(commentId)) {
                return comment;
            }
        }
        return null;
    }

    private JsonArray commentBeans(List<Comment> list, String praiseKey) {
        JsonArray beans = new JsonArray();
        for (Comment comment : list) {
            beans.add(commentBean(comment, praiseKey, comment.replies));
        }
        return beans;
    }

    /** A comment as CommentDetailBean reads it, with the replies given. */
    private JsonObject commentBean(Comment comment, String praiseKey, List<String[]> replies) {
        JsonObject bean = new JsonObject();
        bean.addProperty("commentId", comment.commentId);
        Store.User author = store.findUser(comment.userName);
        bean.addProperty("memName", author == null || author.nickName.isEmpty() ? comment.userName : author.nickName);
        bean.addProperty("portrait", store.server.baseUrl() + "images/user-" + comment.userName + ".png");
        bean.addProperty("content", comment.content);
        bean.addProperty("createTime", comment.createTime);
        bean.addProperty("praiseNum", String.valueOf(comment.praisedBy.size()));
        bean.addProperty("isPraise", comment.praisedBy.contains(praiseKey) ? "1" : "0");
        bean.addProperty("replyNum", comment.replies.size());
        JsonArray replyBeans = new JsonArray();
        for (String[] reply : replies) {
            JsonObject replyBean = new JsonObject();
            replyBean.addProperty("replyName", reply[0]);
            replyBean.addProperty("replyContent", reply[1]);
            replyBeans.add(replyBean);
        }
        bean.add("replyComments", replyBeans);
        return bean;
    }

    private Object commentList(ApiServer.Request request) {
        JsonObject game = store.game(request.get("gameId"));
        if (game == null) {
            return Store.fail("0", "游戏不存在");
        }
        List<Comment> all = commentsOf(request.get("gameId"));
        int pageSize = request.getInt("pageSize", 10);
        int from = Math.min(all.size(), (request.getInt("gotopage", 1) - 1) * pageSize);
        JsonObject list = new JsonObject();
        list.add("gameName", game.get("gameName"));
        list.addProperty("commentNums", String.valueOf(all.size()));
        list.add("dataList", commentBeans(all.subList(from, Math.min(all.size(), from + pageSize)), request.get("paiseKeyStr")));
        return Store.ok(list);
    }

    /** A comment counts one praise per praise key. */
    private Object praise(ApiServer.Request request) {
        Comment comment = comment(request.get("commentId"));
        if (comment == null) {
            return Store.fail("0", "评论不存在");
        }
        if (!comment.praisedBy.add(request.get("paiseKeyStr"))) {
            return Store.fail("0", "您已经赞过了");
        }
        return Store.ok(null);
    }

    /** The content comes in Base64. */
    private Object saveComment(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        if (store.game(request.get("gameId")) == null) {
            return Store.fail("0", "游戏不存在");
        }
        String content = Store.base64(request.get("content")).trim();
        if (content.isEmpty()) {
            return Store.fail("0", "评论内容不能为空");
        }
        Comment comment = new Comment();
        comment.commentId = "m" + System.nanoTime();
        comment.gameId = request.get("gameId");
        comment.userName = user.userName;
        comment.content = content;
        comment.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        comments.add(0, comment);
        return Store.ok(null);
    }

    /** A comment with one page of its replies. */
    private Object replyList(ApiServer.Request request) {
        Comment comment = comment(request.get("commentsId"));
        if (comment == null) {
            return Store.fail("0", "评论不存在");
        }
        int pageSize = request.getInt("pageSize", 20);
        int from = Math.min(comment.replies.size(), (request.getInt("gotopage", 1) - 1) * pageSize);
        List<String[]> page = comment.replies.subList(from, Math.min(comment.replies.size(), from + pageSize));
        return Store.ok(commentBean(comment, request.get("paiseKeyStr"), page));
    }

    private Object saveReply(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        Comment comment = comment(request.get("commentsId"));
        if (comment == null) {
            return Store.fail("0", "评论不存在");
        }
        if (request.get("content").trim().isEmpty()) {
            return Store.fail("0", "回复内容不能为空");
        }
        comment.replies.add(0, new String[]{user.userName, request.get("content").trim()});
        return Store.ok(null);
    }

    // ---- gifts ----

    /** One code per user from the gift's stock. */
    private Object receiveGift(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        JsonObject gift = byId("gifts", "giftId", request.get("giftId"));
        if (gift == null) {
            return Store.fail("0", "礼包不存在");
        }
        String giftId = gift.get("giftId").getAsString();
        synchronized (gift) {
            if (user.gifts.containsKey(giftId)) {
                return Store.fail("0", "您已领取过该礼包");
            }
            if (expired(gift.get("giftEffectTime").getAsString())) {
                return Store.fail("0", "礼包已过期");
            }
            int stock = gift.get("stock").getAsInt();
            if (stock <= 0) {
                return Store.fail("0", "礼包已领完");
            }
            gift.addProperty("stock", stock - 1);
            String code = giftId.toUpperCase(Locale.ROOT) + "-" + user.userId + "-" + stock;
            user.gifts.put(giftId, code);
            JsonObject received = new JsonObject();
            received.addProperty("code", code);
            JsonObject answer = Store.done("领取成功");
            answer.add("data", received);
            return answer;
        }
    }

    private Object giftDetail(ApiServer.Request request) {
        JsonObject gift = byId("gifts", "giftId", request.get("giftId"));
        if (gift == null) {
            return Store.fail("0", "礼包不存在");
        }
        Store.User user = store.user(request, "token");
        JsonObject game = store.game(gift.get("gameId").getAsString());
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"giftId", "giftTitle", "giftContent", "giftEffectTime"}) {
            detail.add(key, gift.get(key));
        }
        detail.add("gameName", game.get("gameName"));
        detail.addProperty("gameIcon", store.server.baseUrl() + "images/icon-" + game.get("gameId").getAsString() + ".png");
        detail.addProperty("giftCode", user == null ? "" : user.gifts.getOrDefault(gift.get("giftId").getAsString(), ""));
        return Store.ok(detail);
    }

    /** The gifts the user received, a page at a time. */
    private Object userGifts(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        List<String> giftIds = new ArrayList<>(user.gifts.keySet());
        Collections.sort(giftIds);
        int pageSize = request.getInt("pageSize", 10);
        int from = Math.min(giftIds.size(), (request.getInt("gotopage", 1) - 1) * pageSize);
        int to = Math.min(giftIds.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (String giftId : giftIds.subList(from, to)) {
            JsonObject gift = byId("gifts", "giftId", giftId);
            JsonObject game = store.game(gift.get("gameId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("giftId", giftId);
            item.add("gameName", game.get("gameName"));
            item.addProperty("gameIcon", store.server.baseUrl() + "images/icon-" + game.get("gameId").getAsString() + ".png");
            item.addProperty("giftCode", user.gifts.get(giftId));
            item.add("giftEffectTime", gift.get("giftEffectTime"));
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("dataList", list);
        page.addProperty("lastPage", to >= giftIds.size());
        return Store.ok(page);
    }

    // ---- coupons ----

    private Object couponDetail(ApiServer.Request request) {
        JsonObject coupon = byId("coupons", "couponId", request.get("couponId"));
        if (coupon == null) {
            return Store.fail("0", "代金券不存在");
        }
        Store.User user = store.user(request, "token");
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"couponId", "couponName", "couponFaceValue", "couponInstruction", "couponEffectTime",
                "couponContent", "couponScope", "couponReceiveCondition", "couponUseCondition", "newCouponFlag"}) {
            detail.add(key, coupon.get(key));
        }
        detail.add("gameName", store.game(coupon.get("gameId").getAsString()).get("gameName"));
        detail.addProperty("buttonFlag", couponState(coupon, user));
        return Store.ok(detail);
    }

    /** Once per user; couponId is a coupon's id or its exchange code. */
    private Object receiveCoupon(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        JsonObject coupon = byId("coupons", "couponId", request.get("couponId"));
        if (coupon == null) {
            coupon = byId("coupons", "exchangeCode", request.get("couponId"));
        }
        if (coupon == null) {
            return Store.fail("0", "兑换码无效");
        }
        synchronized (coupon) {
            if (user.coupons.contains(coupon.get("couponId").getAsString())) {
                return Store.fail("0", "您已领取过该代金券");
            }
            int stock = coupon.get("stock").getAsInt();
            if (stock <= 0) {
                return Store.fail("0", "代金券已领完");
            }
            coupon.addProperty("stock", stock - 1);
            user.coupons.add(coupon.get("couponId").getAsString());
        }
        return Store.done("领取成功");
    }

    /** The user's coupons: those still valid usable, the expired ones disabled. */
    private Object userCoupons(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        JsonArray usable = new JsonArray();
        JsonArray disabled = new JsonArray();
        for (String couponId : user.coupons) {
            JsonObject coupon = byId("coupons", "couponId", couponId);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"couponId", "couponName", "couponFaceValue", "couponEffectTime", "couponInstruction"}) {
                item.add(key, coupon.get(key));
            }
            item.addProperty("couponDetailId", couponId);
            boolean expired = expired(coupon.get("couponEffectTime").getAsString());
            item.addProperty("disabled", expired);
            (expired ? disabled : usable).add(item);
        }
        JsonObject lists = new JsonObject();
        lists.add("usableList", usable);
        lists.add("disableList", disabled);
        return Store.ok(lists);
    }
}
