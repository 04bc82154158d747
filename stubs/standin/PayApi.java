/*
 * Part of the API stand-in (see ApiServer): coin face values, orders, plus membership, the
 * user's coin records and invitations. No payment service is behind it: orders are made and kept
 * unpaid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the coin, membership, invite and order routes that register adds to the shared server,
 * building each reply from the lists in store.data and the user found by token, with
 * Store.expired() when that user is missing. Both order routes decode their values from Base64 and
 * accept only an item listed in ptbFaces (by rowId) or plusConfigs (by plusType). Each accepted
 * order gets a number from a counter starting at 1000, so the first coin order is P1001. The order
 * is then kept in orders and never marked paid. The WeChat route wraps the result in an HTML page
 * that calls the page's wxPayFaild bridge function when one is present.
 */
class PayApi {

    private final Store store;
    private final AtomicInteger orderSeq = new AtomicInteger(1000);
    /** The orders made, by number: user, money, what for. */
    final Map<String, String[]> orders = new ConcurrentHashMap<>();

    PayApi(Store store) {
        this.store = store;
    }

    void register() {
        store.server.route("api/ptb/getPtbFaceList", this::faces);
        store.server.route("api/finance/zfb/createPtbOrder", request -> order(request, "faceId"));
        store.server.route("api/finance/zfb/createPlusOrder", request -> order(request, "plusType"));
        store.server.route("api/finance/wx/createPtbOrder", request -> wxOrder(request, "faceId"));
        store.server.route("api/finance/wx/createPlusOrder", request -> wxOrder(request, "plusType"));
        store.server.route("api/memberPlus/getMemberPlusConfigList", this::plusConfigs);
        store.server.route("api/invite/getPtbNum", this::coinsAndInvites);
        store.server.route("api/invite/getPtbInfo", this::coinRecords);
        store.server.route("api/ptb/memDetailList", this::coinDetails);
        store.server.route("api/invite/inviteFriends", request -> inviteList(request, "memInfo"));
        store.server.route("api/invite/getInviteProfit", request -> inviteList(request, "dataList"));
    }

    private Object faces(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        JsonObject faces = new JsonObject();
        faces.addProperty("ptbNum", String.valueOf(user.ptbNum));
        faces.add("ptbFaceList", store.data.getAsJsonArray("ptbFaces"));
        return Store.ok(faces);
    }

    /**
     * An Alipay order for a coin face value (faceId) or a plus card (plusType); the values come in
     * Base64.
     */
    private JsonObject order(ApiServer.Request request, String itemName) {
        return order(store.user(request, "token"), Store.base64(request.get(itemName)), Store.base64(request.get("money")), itemName);
    }

    /**
     * The WeChat-pay page, every value in Base64: it makes the order and, with no payment service
     * behind it, shows it unpaid and tells the page's bridge so.
     */
    private Object wxOrder(ApiServer.Request request, String itemName) {
        JsonObject answer = order(store.usersByToken.get(Store.base64(request.get("token"))),
                Store.base64(request.get(itemName)), Store.base64(request.get("money")), itemName);
        String text = answer.has("data") ? "订单" + answer.getAsJsonObject("data").get("orderNo").getAsString() + "未支付"
                : answer.get("msg").getAsString();
        String html = "<html><head><meta charset=\"utf-8\"><title>微信支付</title></head><body><p>" + text
                + "</p><script>window.egame && egame.wxPayFaild();</script></body></html>";
        return new ApiServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject order(Store.User user, String item, String money, String itemName) {
        if (user == null) {
            return Store.expired();
        }
        String list = "faceId".equals(itemName) ? "ptbFaces" : "plusConfigs";
        String key = "faceId".equals(itemName) ? "rowId" : "plusType";
        if (find(list, key, item) == null) {
            return Store.fail("0", "faceId".equals(itemName) ? "请选择充值面额" : "请选择会员类型");
        }
        String orderNo = ("faceId".equals(itemName) ? "P" : "V") + orderSeq.incrementAndGet();
        orders.put(orderNo, new String[]{user.userName, money, item});
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("memName", user.userName);
        order.addProperty("amount", money);
        return Store.ok(order);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement element : store.data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private Object plusConfigs(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        JsonObject configs = Store.ok(null);
        configs.addProperty("plusEffectDate", user != null && "yes".equals(user.plusFlag) ? "2027-12-31" : "");
        configs.add("dataList", store.data.getAsJsonArray("plusConfigs"));
        return configs;
    }

    private List<JsonObject> ofUser(String list, Store.User user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("userName").getAsString().equals(user.userName)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }


    /** The balance, with what the invite screen shows: income, rate, share info, news. */
    private Object coinsAndInvites(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        JsonObject info = new JsonObject();
        info.addProperty("ptbNum", String.valueOf(user.ptbNum));
        info.addProperty("ptbFaceFlag", true);
        double income = 0;
        for (JsonObject invite : ofUser("invites", user)) {
            income += invite.get("ptbNum").getAsDouble();
        }
        info.addProperty("totalIncome", String.valueOf(income));
        info.addProperty("backRate", "10");
        JsonObject share = new JsonObject();
        share.addProperty("shareTitle", "邀请好友，一起玩游戏");
        share.addProperty("shareContent", "注册即送新手礼包");
        share.addProperty("shareUrl", store.server.baseUrl() + "view/invite.html?inviter=" + user.userId);
        share.addProperty("shareIcon", store.server.baseUrl() + "images/invite.png");
        info.add("shareInfo", share);
        JsonArray news = new JsonArray();
        for (JsonObject invite : ofUser("invites", user)) {
            JsonObject item = new JsonObject();
            item.addProperty("adInfo", invite.get("mobile").getAsString().substring(0, 3) + "****邀请好友获得" + invite.get("ptbNum").getAsString() + "平台币");
            news.add(item);
        }
        info.add("inviteAdList", news);
        return Store.ok(info);
    }

    /** The coin records going in ("IN") or out, a page at a time, with their count. */
    private Object coinRecords(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : ofUser("coinRecords", user)) {
            if (record.get("inOutFlag").getAsString().equals(request.get("type"))) {
                records.add(record);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject record : Store.page(records, request)) {
            JsonObject item = new JsonObject();
            item.add("optRemark", record.get("optType"));
            item.add("optPtbNum", record.get("optPtbNum"));
            item.add("createTime", record.get("createTime"));
            list.add(item);
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", records.size());
        info.add("dataList", list);
        return Store.ok(info);
    }

    /** All the user's coin records, a page at a time. */
    private Object coinDetails(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        List<JsonObject> records = ofUser("coinRecords", user);
        JsonArray list = new JsonArray();
        for (JsonObject record : Store.page(records, request)) {
            JsonObject item = record.deepCopy();
            item.remove("userName");
            item.add("optRelationOrderNo", record.get("orderNo"));
            list.add(item);
        }
        JsonObject answer = Store.ok(list);
        answer.addProperty("totalRows", records.size());
        return answer;
    }

    /** The friends the user invited, under the list name the screen reads. */
    private Object inviteList(ApiServer.Request request, String listName) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        JsonArray list = new JsonArray();
        for (JsonObject invite : Store.page(ofUser("invites", user), request)) {
            JsonObject item = invite.deepCopy();
            item.remove("userName");
            list.add(item);
        }
        JsonObject info = new JsonObject();
        info.add(listName, list);
        return Store.ok(info);
    }
}
