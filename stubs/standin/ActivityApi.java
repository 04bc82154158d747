/*
 * Part of the API stand-in (see ApiServer): activities, lottery records, activity share info and
 * share success, and the web pages the app opens (plain pages named after their path).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each handler computes its answer from the activities and prizes arrays of the store's data and
 * from the request, so a change to that data shows in the next answer.
 */
class ActivityApi {

    /** ActiveActivity's list types: its activities tab and its game-news tab. */
    private static final String TYPE_ACTIVITIES = "index";
    /**
     * A list type is matched to the data's own activity type: "game" selects type "2" and "index"
     * selects type "1".
     */
    private static final String TYPE_GAME_NEWS = "game";

    private final Store store;
    /** "activityNo user" for each share that was counted. */
    final Set<String> shares = ConcurrentHashMap.newKeySet();

    ActivityApi(Store store) {
        this.store = store;
    }

    void register() {
        store.server.route("api/activity/list", this::activityList);
        store.server.route("api/prizeLog/getActivityList", this::lotteryActivities);
        // Both prize paths share one handler and differ only in the parameter that carries the
        // session token: "token" here, "tokenNo64" on the next route.
        store.server.route("api/prizeLog/findPrizeLogList", request -> prizes(request, "token"));
        store.server.route("api/prize/activity/getPrizeLog", request -> prizes(request, "tokenNo64"));
        store.server.route("api/game/getActivityShareInfo/ntoken", this::shareInfo);
        store.server.route("api/prize/activity/shareSuccess", this::shareSuccess);
        // Every path under view/, including the news and activity addresses built below, gets the
        // same plain page.
        store.server.routePrefix("view/", this::page);
        store.server.route("api/finance/createOrder/h5", this::page);
    }

    /**
     * A null type returns every activity; any other type must equal the activity's "type" field as
     * a string, so "" keeps only activities whose type is empty.
     */
    private List<JsonObject> ofType(String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (type == null || activity.get("type").getAsString().equals(type)) {
                found.add(activity);
            }
        }
        return found;
    }

    /** The activities ("index") or the game news ("game"), a page at a time. */
    private Object activityList(ApiServer.Request request) {
        String type = request.get("type").trim();
        // A type other than "game" or "index" (after trimming) becomes "", so the list is usually
        // empty rather than the whole set.
        List<JsonObject> list = ofType(TYPE_GAME_NEWS.equals(type) ? "2" : TYPE_ACTIVITIES.equals(type) ? "1" : "");
        JsonArray page = new JsonArray();
        for (JsonObject activity : Store.page(list, request)) {
            JsonObject active = new JsonObject();
            // A key the activity lacks is added as a JSON null, not left out.
            for (String key : new String[]{"activityId", "activityNo", "atTitle", "atType", "startTime", "endTime"}) {
                active.add(key, activity.get(key));
            }
            active.add("createTime", activity.get("startTime"));
            // For an h5_page entry with activityId "7", activityId becomes baseUrl +
            // "view/news/7.html", which the view/ prefix route answers.
            if ("h5_page".equals(activity.get("atType").getAsString())) {
                // a page entry carries its address where the app reads it (getActivityId)
                active.addProperty("activityId", store.server.baseUrl() + "view/news/" + activity.get("activityId").getAsString() + ".html");
            }
            // Reads the id from the source activity, so an h5_page entry still gets
            // "images/activity-7.png", not its rewritten address.
            active.addProperty("imgPath", store.server.baseUrl() + "images/activity-" + activity.get("activityId").getAsString() + ".png");
            page.add(active);
        }
        return Store.ok(page);
    }

    /** The activities with a lottery. */
    private Object lotteryActivities(ApiServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject activity : ofType(null)) {
            if (activity.get("lottery").getAsBoolean()) {
                JsonObject active = new JsonObject();
                for (String key : new String[]{"activityNo", "atTitle", "startTime", "endTime"}) {
                    active.add(key, activity.get(key));
                }
                list.add(active);
            }
        }
        return Store.ok(list);
    }

    /** The user's prizes of an activity (all activities when activityNo is empty), a page at a time. */
    private Object prizes(ApiServer.Request request, String tokenName) {
        Store.User user = store.user(request, tokenName);
        if (user == null) {
            return Store.expired();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray("prizes")) {
            JsonObject prize = element.getAsJsonObject();
            // An empty activityNo parameter matches every activity, so the user's prizes of all
            // activities are listed.
            if (prize.get("userName").getAsString().equals(user.userName)
                    && (request.get("activityNo").isEmpty() || prize.get("activityNo").getAsString().equals(request.get("activityNo")))) {
                mine.add(prize);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject prize : Store.page(mine, request)) {
            JsonObject bean = new JsonObject();
            bean.add("prizeName", prize.get("prizeName"));
            bean.add("getTime", prize.get("getTime"));
            // Activities are compared by their activityNo JSON values; with no match the bean has
            // no activityName, and with several the last one's title wins.
            for (JsonObject activity : ofType(null)) {
                if (activity.get("activityNo").equals(prize.get("activityNo"))) {
                    bean.add("activityName", activity.get("atTitle"));
                }
            }
            page.add(bean);
        }
        JsonObject answer = Store.ok(page);
        // totalNum counts every matching prize, not just this page: 25 matches shown 10 at a time
        // still give 25.
        answer.addProperty("totalNum", mine.size());
        return answer;
    }

    /** An activity's page and what sharing it sends. */
    private Object shareInfo(ApiServer.Request request) {
        // The first activity with that activityId wins; for id "3" and activityNo "A1" the page is
        // baseUrl + "view/activity/3.html?activityNo=A1", and shareUrl repeats it.
        for (JsonObject activity : ofType(null)) {
            if (activity.get("activityId").getAsString().equals(request.get("activityId"))) {
                String base = store.server.baseUrl();
                JsonObject info = new JsonObject();
                info.addProperty("h5Url", base + "view/activity/" + activity.get("activityId").getAsString()
                        + ".html?activityNo=" + activity.get("activityNo").getAsString());
                JsonObject share = new JsonObject();
                share.add("shareTitle", activity.get("atTitle"));
                share.addProperty("shareContent", "快来参加活动，赢取好礼");
                share.addProperty("shareUrl", info.get("h5Url").getAsString());
                share.addProperty("shareIcon", base + "images/activity-" + activity.get("activityId").getAsString() + ".png");
                info.add("shareInfo", share);
                return Store.ok(info);
            }
        }
        return Store.fail("0", "活动不存在");
    }

    /** A share counts once per activity and user. */
    private Object shareSuccess(ApiServer.Request request) {
        Store.User user = store.user(request, "tokenNo64");
        if (user == null) {
            return Store.expired();
        }
        // The key joins activityNo and the user's name, so "A1 alice" counts once, and the user's
        // shared flag is set only on that first share.
        if (!shares.add(request.get("activityNo") + " " + user.userName)) {
            return Store.fail("0", "已分享过该活动");
        }
        user.shared = true;
        return Store.done("分享成功，获得一次抽奖机会");
    }

    /** A plain page for each web path the app opens. */
    private Object page(ApiServer.Request request) {
        // The page shows only the path, as ApiServer parsed it without its leading slashes and
        // without the query: a request for /view/news/7.html?x=1 shows "view/news/7.html".
        String html = "<html><head><meta charset=\"utf-8\"><title>" + request.path + "</title></head><body><p>"
                + request.path + "</p></body></html>";
        return new ApiServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
