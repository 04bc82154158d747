/*
 * Part of the API stand-in (see ApiServer): the member centre and the points centre: grade gifts,
 * the daily sign, tasks, exchanges and the points records, kept per user while it runs. A task can
 * be claimed once the user has done what its "need" in the data says.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class PointsApi {

    /** A user's points state. */
    static class Points {
        LocalDate lastSign;
        int signDays;
        final Set<String> tasksDone = ConcurrentHashMap.newKeySet();
        /** Newest first: "IN"/"OUT", what, points, time, gift name. */
        final List<String[]> records = new CopyOnWriteArrayList<>();
        /** Gift id to the times it was exchanged. */
        final Map<String, Integer> exchanged = new ConcurrentHashMap<>();
    }

    private final Store store;
    private final Map<String, Points> points = new ConcurrentHashMap<>();

    PointsApi(Store store) {
        this.store = store;
    }

    void register() {
        store.server.route("api/memberGrade/memberGradeInit", this::memberCenter);
        store.server.route("api/memberJf/memberJfInit", this::pointsCentre);
        store.server.route("api/memberJf/receiveJfByDailySign", this::sign);
        store.server.route("api/memberJf/receiveJfByTask", this::task);
        store.server.route("api/memberJf/getMemberJfGiftData", this::exchangeGifts);
        store.server.route("api/memberJf/getGiftByJf", this::exchange);
        store.server.route("api/memberJf/getMemberJfDetail", this::records);
        store.server.route("api/memberJfData/getGiftLog", this::exchangeLog);
    }

    private Points of(Store.User user) {
        return points.computeIfAbsent(user.userName, name -> new Points());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private void earn(Store.User user, String what, int jf) {
        user.jfNum += jf;
        of(user).records.add(0, new String[]{"IN", what, String.valueOf(jf), now(), ""});
    }

    // ---- member centre ----

    private Object memberCenter(ApiServer.Request request) {
        Store.User user = store.user(request, "tokenNo64");
        if (user == null) {
            return Store.expired();
        }
        JsonObject centre = Store.ok(null);
        centre.addProperty("levelExplainUrl", store.server.baseUrl() + "view/appH5/gradeRules.html");
        JsonObject grade = new JsonObject();
        grade.addProperty("gradeName", user.radeName);
        grade.addProperty("currentScore", String.valueOf(user.gradeScore));
        grade.addProperty("memName", user.userName);
        centre.add("memberGrade", grade);
        JsonArray mine = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement element : store.data.getAsJsonArray("gradeGifts")) {
            JsonObject gradeGifts = element.getAsJsonObject();
            JsonArray gifts = new JsonArray();
            for (JsonElement gift : gradeGifts.getAsJsonArray("gifts")) {
                JsonObject bean = gift.getAsJsonObject().deepCopy();
                bean.add("gradeName", gradeGifts.get("gradeName"));
                gifts.add(bean);
                if (user.radeName.equals(gradeGifts.get("gradeName").getAsString())) {
                    mine.add(bean);
                }
            }
            JsonObject row = new JsonObject();
            row.add("gradeName", gradeGifts.get("gradeName"));
            row.add("gradeGift", gifts);
            all.add(row);
        }
        centre.add("giftData", mine);
        centre.add("gradeGiftData", all);
        return centre;
    }

    // ---- points centre ----

    private Object pointsCentre(ApiServer.Request request) {
        Store.User user = store.user(request, "tokenNo64");
        if (user == null) {
            return Store.expired();
        }
        Points mine = of(user);
        JsonObject centre = Store.ok(null);
        centre.addProperty("jfNum", String.valueOf(user.jfNum));
        centre.addProperty("dailySignFlag", LocalDate.now().equals(mine.lastSign) ? "1" : "0");
        centre.addProperty("dailySignNum", mine.signDays);
        centre.addProperty("prizeUrl", store.server.baseUrl() + "view/appH5/prize.html");
        JsonObject week = new JsonObject();
        JsonArray rewards = store.data.getAsJsonArray("signRewards");
        for (int i = 0; i < rewards.size(); i++) {
            week.add("day" + (i + 1), rewards.get(i));
        }
        week.addProperty("remarkInfo", "连续签到7天可获得更多积分");
        centre.add("memberJfDaily", week);
        Map<String, JsonObject> lists = new java.util.LinkedHashMap<>();
        for (JsonElement element : store.data.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            JsonObject list = lists.computeIfAbsent(task.get("taskType").getAsString(), type -> {
                JsonObject created = new JsonObject();
                created.add("taskType", task.get("taskType"));
                created.add("typeName", task.get("typeName"));
                created.add("beanList", new JsonArray());
                return created;
            });
            JsonObject bean = task.deepCopy();
            boolean claimed = mine.tasksDone.contains(task.get("rowId").getAsString());
            boolean done = done(user, mine, task);
            bean.addProperty("completeFlag", claimed ? "3" : done ? "2" : "1");
            bean.addProperty("completeNum", done ? "1" : "0");
            list.getAsJsonArray("beanList").add(bean);
        }
        JsonArray taskData = new JsonArray();
        lists.values().forEach(taskData::add);
        centre.add("taskData", taskData);
        return centre;
    }

    /** Once a day; the reward grows with the days in a row (a week at most). */
    private Object sign(ApiServer.Request request) {
        Store.User user = store.user(request, "tokenNo64");
        if (user == null) {
            return Store.expired();
        }
        Points mine = of(user);
        synchronized (mine) {
            LocalDate today = LocalDate.now();
            if (today.equals(mine.lastSign)) {
                return Store.fail("0", "今天已经签到过了");
            }
            mine.signDays = today.minusDays(1).equals(mine.lastSign) ? mine.signDays % 7 + 1 : 1;
            mine.lastSign = today;
            int jf = store.data.getAsJsonArray("signRewards").get(mine.signDays - 1).getAsInt();
            earn(user, "每日签到", jf);
            return Store.done("签到成功，获得" + jf + "积分");
        }
    }

    /** The last entry of the data's list whose rowId is the one asked for, or null. */
    private JsonObject byRowId(String list, String rowId) {
        JsonObject found = null;
        for (JsonElement element : store.data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("rowId").getAsString().equals(rowId)) {
                found = element.getAsJsonObject();
            }
        }
        return found;
    }

    /** Whether the user has done what the task needs: shared, signed today, a phone, a real name. */
    private static boolean done(Store.User user, Points mine, JsonObject task) {
        switch (task.get("need").getAsString()) {
            case "share":
                return user.shared;
            case "sign":
                return LocalDate.now().equals(mine.lastSign);
            case "phone":
                return !user.mobile.isEmpty();
            default:
                return !user.realName.isEmpty();
        }
    }

    /** A task pays its points once, when it is done. */
    private Object task(ApiServer.Request request) {
        Store.User user = store.user(request, "tokenNo64");
        if (user == null) {
            return Store.expired();
        }
        JsonObject task = byRowId("tasks", request.get("taskId"));
        if (task == null) {
            return Store.fail("0", "任务不存在");
        }
        if (!done(user, of(user), task)) {
            return Store.fail("0", "任务未完成");
        }
        if (!of(user).tasksDone.add(task.get("rowId").getAsString())) {
            return Store.fail("0", "奖励已领取");
        }
        earn(user, task.get("taskName").getAsString(), task.get("taskJf").getAsInt());
        return Store.done("领取成功");
    }

    // ---- exchange ----

    private JsonObject exchangeBean(JsonObject gift, Points mine) {
        JsonObject bean = gift.deepCopy();
        bean.addProperty("getNum", mine.exchanged.getOrDefault(gift.get("rowId").getAsString(), 0));
        return bean;
    }

    private Object exchangeGifts(ApiServer.Request request) {
        Store.User user = store.user(request, "tokenNo64");
        if (user == null) {
            return Store.expired();
        }
        JsonArray gifts = new JsonArray();
        for (JsonElement element : store.data.getAsJsonArray("jfGifts")) {
            gifts.add(exchangeBean(element.getAsJsonObject(), of(user)));
        }
        JsonObject answer = Store.ok(gifts);
        answer.addProperty("jfNum", String.valueOf(user.jfNum));
        return answer;
    }

    /** Spends the gift's points; refused with too few points or past the day's limit. */
    private Object exchange(ApiServer.Request request) {
        Store.User user = store.user(request, "tokenNo64");
        if (user == null) {
            return Store.expired();
        }
        JsonObject gift = byRowId("jfGifts", request.get("giftId"));
        if (gift == null) {
            return Store.fail("0", "礼品不存在");
        }
        Points mine = of(user);
        synchronized (mine) {
            int need = gift.get("needJfNum").getAsInt();
            String giftId = gift.get("rowId").getAsString();
            if (user.jfNum < need) {
                return Store.fail("0", "积分不足");
            }
            if (mine.exchanged.getOrDefault(giftId, 0) >= gift.get("dayGetNum").getAsInt()) {
                return Store.fail("0", "今日兑换次数已用完");
            }
            user.jfNum -= need;
            mine.exchanged.merge(giftId, 1, Integer::sum);
            mine.records.add(0, new String[]{"OUT", "积分兑换", String.valueOf(need), now(), gift.get("giftName").getAsString()});
        }
        return Store.done("兑换成功");
    }

    /** The points got ("IN") or spent, a page at a time. */
    private Object records(ApiServer.Request request) {
        Store.User user = store.user(request, "tokenNo64");
        if (user == null) {
            return Store.expired();
        }
        List<String[]> records = new ArrayList<>();
        for (String[] record : of(user).records) {
            if (record[0].equals(request.get("inOutFlag"))) {
                records.add(record);
            }
        }
        JsonArray list = new JsonArray();
        for (String[] record : Store.page(records, request)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("optType", record[1]);
            bean.addProperty("jfNum", record[2]);
            bean.addProperty("optTime", record[3]);
            bean.addProperty("giftName", record[4]);
            list.add(bean);
        }
        return Store.ok(list);
    }

    /** The user's exchanges, a page at a time. */
    private Object exchangeLog(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        List<String[]> exchanges = new ArrayList<>();
        for (String[] record : of(user).records) {
            if ("OUT".equals(record[0])) {
                exchanges.add(record);
            }
        }
        JsonArray list = new JsonArray();
        for (String[] record : Store.page(exchanges, request)) {
            JsonObject goods = new JsonObject();
            goods.addProperty("giftName", record[4]);
            goods.addProperty("jfNum", record[2]);
            goods.addProperty("optTime", record[3]);
            list.add(goods);
        }
        JsonObject answer = Store.ok(list);
        answer.addProperty("totalRows", exchanges.size());
        return answer;
    }

}
