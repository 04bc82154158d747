/*
 * Part of the API stand-in (see ApiServer): the user's messages and feedback.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class UserApi {

    private final Store store;
    /** The feedback received: user, content. */
    final List<String[]> feedback = new CopyOnWriteArrayList<>();

    UserApi(Store store) {
        this.store = store;
    }

    void register() {
        store.server.route("api/memberMsg/getMemberMsgList", this::messages);
        store.server.route("api/memberMsg/viewMemberMsg", this::viewMessage);
        store.server.route("api/member/saveFeedback", this::saveFeedback);
    }

    /** The user's messages, a page at a time. */
    private Object messages(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        int pageSize = request.getInt("pageSize", 10);
        int from = Math.min(user.messages.size(), (request.getInt("gotopage", 1) - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (String[] message : user.messages.subList(from, Math.min(user.messages.size(), from + pageSize))) {
            JsonObject news = new JsonObject();
            news.addProperty("msgId", message[0]);
            news.addProperty("msgTitle", message[1]);
            news.addProperty("msgContent", message[2]);
            news.addProperty("createTime", message[3]);
            news.addProperty("msgStatus", message[4]);
            page.add(news);
        }
        JsonObject list = Store.ok(null);
        list.addProperty("totalRows", user.messages.size());
        list.add("dataList", page);
        return list;
    }

    /** Marks a message read. */
    private Object viewMessage(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        for (String[] message : user.messages) {
            if (message[0].equals(request.get("msgId"))) {
                message[4] = "view";
                return Store.ok(null);
            }
        }
        return Store.fail("0", "消息不存在");
    }

    /** Keeps the feedback; an empty one is refused. */
    private Object saveFeedback(ApiServer.Request request) {
        String content = request.get("sgContent").trim();
        if (content.isEmpty()) {
            return Store.fail("0", "您的意见不能为空");
        }
        Store.User user = store.user(request, "token");
        feedback.add(new String[]{user == null ? "" : user.userName, content});
        return Store.done("提交成功");
    }
}
