/*
 * Part of the API stand-in (see ApiServer): accounts, kept while it runs.
 */
package standin;

import com.google.gson.JsonObject;

class AccountApi {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register() {
        store.server.route("api/member/login/ntoken", this::login);
        store.server.route("api/member/registByUserName/ntoken", this::registByUserName);
    }

    private Object registByUserName(ApiServer.Request request) {
        String userName = request.get("userName");
        if (userName.isEmpty() || request.get("pwd").isEmpty()) {
            return Store.fail("0", "用户名和密码不能为空");
        }
        if (store.findUser(userName) != null) {
            return Store.fail("0", "该账号已存在");
        }
        Store.User user = store.addUser(userName, request.get("pwd"), "");
        JsonObject answer = Store.done("注册成功");
        answer.add("data", loginInfo(user, store.newToken(user)));
        return answer;
    }

    /** The user (by name or phone) with the right password gets a session token. */
    private Object login(ApiServer.Request request) {
        Store.User user = store.findUser(request.get("username"));
        if (user == null || !user.pwd.equals(request.get("pwd"))) {
            return Store.fail("0", "用户名或密码错误");
        }
        JsonObject answer = Store.done("登录成功");
        answer.add("data", loginInfo(user, store.newToken(user)));
        return answer;
    }

    /** The user as LoginBean.Data reads it. */
    JsonObject loginInfo(Store.User user, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("userId", user.userId);
        info.addProperty("userName", user.userName);
        info.addProperty("mobile", user.mobile);
        info.addProperty("portrait", user.portrait);
        info.addProperty("ptbNum", String.valueOf(user.ptbNum));
        info.addProperty("realName", user.realName);
        info.addProperty("cardId", user.cardId);
        info.addProperty("isProve", user.realName.isEmpty() ? "0" : "1");
        return info;
    }
}
