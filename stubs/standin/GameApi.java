/*
 * Part of the API stand-in (see ApiServer): the game lists, search and the game log.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
