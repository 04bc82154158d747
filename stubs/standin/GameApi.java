/*
 * Part of the API stand-in (see ApiServer): the game lists, search, the game log, the categories,
 * the ranking and the server openings.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class GameApi {

    private final Store store;
    /** The log calls received, newest last. */
    final List<String> logs = new ArrayList<>();

    GameApi(Store store) {
        this.store = store;
    }

    void register() {
        store.server.route("api/game/getGameListByRecommend", this::recommendList);
        store.server.route("api/game/getHotSearchList", this::hotSearch);
        store.server.route("api/game/getLenovoSearchList", request -> Store.ok(games(match(request.get("gameName")))));
        store.server.route("api/game/getSearchGameList", this::search);
        store.server.route("api/log/saveLog", this::saveLog);
        store.server.route("api/game/getGameTypes", this::gameTypes);
        store.server.route("api/game/getSmallTypes", this::smallTypes);
        store.server.route("api/game/getGameRank", this::rank);
        store.server.route("api/member/getWebServerListByDay/nst", this::serversOfDay);
    }

    // ---- categories and ranking ----

    /** The big categories, as the tabs of the classify page. */
    private Object gameTypes(ApiServer.Request request) {
        JsonArray bigTypes = new JsonArray();
        for (JsonElement element : store.data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject bigType = new JsonObject();
            bigType.add("bigTypeId", category.get("bigTypeId"));
            bigType.add("bigTypeName", category.get("bigTypeName"));
            bigType.addProperty("image", store.server.baseUrl() + "images/type-" + category.get("bigTypeId").getAsString() + ".png");
            bigTypes.add(bigType);
        }
        JsonObject types = new JsonObject();
        types.add("bigTypeList", bigTypes);
        return Store.ok(types);
    }

    /** The small categories of a big one (all when bigTypeId is empty), each with its games, a page at a time. */
    private Object smallTypes(ApiServer.Request request) {
        String bigTypeId = request.get("bigTypeId");
        List<JsonObject> smallTypes = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (bigTypeId.isEmpty() || bigTypeId.equals(category.get("bigTypeId").getAsString())) {
                for (JsonElement small : category.getAsJsonArray("smallTypes")) {
                    smallTypes.add(small.getAsJsonObject());
                }
            }
        }
        int pageSize = request.getInt("pageSize", 5);
        int from = Math.min(smallTypes.size(), (request.getInt("gotopage", 1) - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (JsonObject small : smallTypes.subList(from, Math.min(smallTypes.size(), from + pageSize))) {
            JsonObject type = small.deepCopy();
            type.add("gameList", store.gameInfos(gamesOfType(small.get("smallTypeId").getAsString())));
            page.add(type);
        }
        JsonObject list = new JsonObject();
        list.add("smallTypeList", page);
        list.addProperty("totalRows", smallTypes.size());
        return Store.ok(list);
    }

    private List<JsonObject> gamesOfType(String smallTypeId) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject game : store.games()) {
            if (game.get("smallTypeId").getAsString().equals(smallTypeId)) {
                games.add(game);
            }
        }
        return games;
    }

    /** A small category's games, the most played ("hot") or the newest ("new") first, a page at a time. */
    private Object rank(ApiServer.Request request) {
        List<JsonObject> games = gamesOfType(request.get("smallTypeId"));
        if ("new".equals(request.get("rankType"))) {
            games.sort(Comparator.comparing((JsonObject game) -> game.get("created").getAsString()).reversed());
        } else {
            games.sort(Comparator.comparingInt((JsonObject game) -> game.get("hot").getAsInt()).reversed());
        }
        return store.gamePage(games, request.getInt("gotopage", 1), request.getInt("pageSize", 10));
    }

    // ---- server openings ----

    /**
     * The servers that open on a day (dayId, yyyy-MM-dd), by hour: on each day a third of the
     * games open a server, at 10:00 or 20:00, named after the day.
     */
    private Object serversOfDay(ApiServer.Request request) {
        LocalDate day;
        try {
            day = LocalDate.parse(request.get("dayId"));
        } catch (DateTimeParseException e) {
            return Store.fail("0", "日期有误");
        }
        Map<String, JsonArray> byTime = new TreeMap<>();
        List<JsonObject> games = store.games();
        for (int i = 0; i < games.size(); i++) {
            if ((i + day.getDayOfYear()) % 3 != 0) {
                continue;
            }
            String time = i % 2 == 0 ? "10:00" : "20:00";
            JsonObject game = store.gameInfo(games.get(i));
            game.addProperty("sername", "S" + day.getDayOfMonth() + "服");
            byTime.computeIfAbsent(time, key -> new JsonArray()).add(game);
        }
        JsonArray servers = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byTime.entrySet()) {
            JsonObject slot = new JsonObject();
            slot.addProperty("time", entry.getKey());
            slot.add("gameList", entry.getValue());
            servers.add(slot);
        }
        JsonObject list = new JsonObject();
        list.add("webServerList", servers);
        return Store.ok(list);
    }

    /** A recommended list's games, a page at a time (recommendId, gotopage, pageSize). */
    private Object recommendList(ApiServer.Request request) {
        JsonObject recommend = store.recommend(request.get("recommendId"));
        if (recommend == null) {
            return Store.fail("0", "没有这个推荐");
        }
        return store.gamePage(store.recommendGames(recommend), request.getInt("gotopage", 1), request.getInt("pageSize", 10));
    }

    /** The games most played first, a page at a time. */
    private Object hotSearch(ApiServer.Request request) {
        List<JsonObject> games = store.games();
        games.sort(Comparator.comparingInt((JsonObject game) -> game.get("hot").getAsInt()).reversed());
        return store.gamePage(games, request.getInt("gotopage", 1), request.getInt("pageSize", 4));
    }

    /** The games whose name holds the text; none is code 700, which the result screen shows. */
    private Object search(ApiServer.Request request) {
        List<JsonObject> found = match(request.get("gameName"));
        if (found.isEmpty()) {
            return Store.fail("700", "没有找到相关游戏");
        }
        return Store.ok(games(found));
    }

    private List<JsonObject> match(String text) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : store.games()) {
            if (!text.trim().isEmpty() && game.get("gameName").getAsString().contains(text.trim())) {
                found.add(game);
            }
        }
        return found;
    }

    private JsonObject games(List<JsonObject> games) {
        JsonObject list = new JsonObject();
        JsonArray infos = store.gameInfos(games);
        list.add("dataList", infos);
        list.addProperty("totalRows", games.size());
        list.addProperty("lastPage", true);
        return list;
    }

    private Object saveLog(ApiServer.Request request) {
        synchronized (logs) {
            logs.add(request.get("gameId") + " " + request.get("currentPageName") + " " + request.get("optType"));
        }
        return Store.ok(null);
    }
}
