/*
 * Part of the API stand-in (see ApiServer): accounts, kept while it runs. No SMS goes out: the
 * codes it would send, and the text of each image captcha, are given to whoever asks
 * standin/sms and standin/captcha (its tests, or a person trying the app).
 */
package standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {

    /** The SMS types of the app's Constant. */
    private static final String PHONE_REGIST = "90";
    private static final String FIND_LOGIN_PWD = "30";
    private static final String BIND_PHONE = "110";
    private static final String CHANGE_PHONE = "40";

    private final Store store;
    private final Random random = new Random();
    /** "mobile type" to the SMS code last issued. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The upload tokens not yet used, and whose they are. */
    private final Map<String, Store.User> uploadTokens = new ConcurrentHashMap<>();
    /** The uploaded portraits by the key they are stored under. */
    private final Map<String, byte[]> portraits = new ConcurrentHashMap<>();

    AccountApi(Store store) {
        this.store = store;
    }

    void register() {
        store.server.route("api/member/login/ntoken", this::login);
        store.server.route("api/member/registByUserName/ntoken", this::registByUserName);
        store.server.route("api/member/accountOrPhoneExist/ntoken", this::accountExists);
        store.server.route("api/member/isUserPhoneExist/ntoken", this::accountExists);
        store.server.route("api/member/smsCheckWay/nst", this::smsCheckWay);
        store.server.route("api/member/sentSmsCaptcha/ntoken", this::sendSms);
        store.server.route("api/member/checkSms/ntoken", this::checkSms);
        store.server.route("api/member/regist/ntoken", this::regist);
        store.server.route("api/member/forgetPassword/ntoken", this::forgetPassword);
        store.server.route("api/member/updatePassword", this::updatePassword);
        store.server.route("api/member/bindOrUpdateUserPhone", this::bindPhone);
        store.server.route("api/member/bindQq", this::bindQq);
        store.server.route("api/member/realName/nst", this::realName);
        store.server.route("api/member/portrait/saveNickname", this::saveNickname);
        store.server.route("api/member/portrait/getUploadToken", this::uploadToken);
        store.server.route("upload/portrait", this::upload);
        store.server.routePrefix("portraits/", request -> portraits.containsKey(request.path)
                ? new ApiServer.Raw(200, "image/jpeg", portraits.get(request.path))
                : new ApiServer.Raw(404, "text/plain", "no such portrait".getBytes(StandardCharsets.UTF_8)));
        store.server.route("api/member/portrait/savePortraitInfo", this::savePortrait);
        store.server.route("xCaptcha", this::captchaImage);
        store.server.route("standin/sms", request -> Store.done(smsCodes.getOrDefault(request.get("mobile") + " " + request.get("type"), "")));
        store.server.route("standin/captcha", request -> Store.done(captchaText(request.get("codeKey"))));
    }

    /**
     * Code "1" when the account exists. The app sends "true" first, so the name or number it
     * asks about comes under the second name, timestamp.
     */
    private Object accountExists(ApiServer.Request request) {
        return store.findUser(request.get("timestamp")) != null ? Store.done("账号已存在") : Store.fail("0", "账号可用");
    }

    /** How a phone proves itself before an SMS: the way set in the data ("slide", "img" or none). */
    private Object smsCheckWay(ApiServer.Request request) {
        JsonObject way = new JsonObject();
        way.add("way", store.data.getAsJsonObject("settings").get("smsCheckWay"));
        return Store.ok(way);
    }

    /**
     * Issues a code for the number and type. A slide check must have passed (code), and an image
     * check must match the captcha of its key (code, customKey).
     */
    private Object sendSms(ApiServer.Request request) {
        String mobile = request.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return Store.fail("0", "手机号有误");
        }
        String way = store.data.getAsJsonObject("settings").get("smsCheckWay").getAsString();
        if ("slide".equals(way) && request.get("code").isEmpty()) {
            return Store.fail("0", "请先完成验证");
        }
        if ("img".equals(way) && !captchaText(request.get("customKey")).equalsIgnoreCase(request.get("code"))) {
            return Store.fail("0", "图形验证码错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + " " + request.get("sentType"), code);
        return Store.done("发送成功");
    }

    private boolean smsMatches(String mobile, String type, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile + " " + type));
    }

    private Object checkSms(ApiServer.Request request) {
        if (!smsMatches(request.get("mobile"), request.get("sentType"), request.get("smsCaptcha"))) {
            return Store.fail("0", "验证码错误");
        }
        return Store.done("验证成功");
    }

    /** Registration by phone: the number is the user name. */
    private Object regist(ApiServer.Request request) {
        String mobile = request.get("mobile");
        if (store.findUser(mobile) != null) {
            return Store.fail("0", "该手机号已存在");
        }
        if (!smsMatches(mobile, PHONE_REGIST, request.get("smsCaptcha"))) {
            return Store.fail("0", "验证码错误");
        }
        smsCodes.remove(mobile + " " + PHONE_REGIST);
        Store.User user = store.addUser(mobile, request.get("pwd"), mobile);
        JsonObject answer = Store.done("注册成功");
        answer.add("data", loginInfo(user, store.newToken(user)));
        return answer;
    }

    private Object forgetPassword(ApiServer.Request request) {
        Store.User user = store.findUser(request.get("mobile"));
        if (user == null) {
            return Store.fail("0", "该手机号未注册");
        }
        if (!smsMatches(request.get("mobile"), FIND_LOGIN_PWD, request.get("smsCaptcha"))) {
            return Store.fail("0", "验证码错误");
        }
        user.pwd = request.get("pwd");
        return Store.done("密码已重置");
    }

    private Object updatePassword(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        if (!user.pwd.equals(request.get("pwd"))) {
            return Store.fail("0", "原密码错误");
        }
        user.pwd = request.get("npwd");
        return Store.done("修改成功");
    }

    /** Binds a phone (flag "bind") or moves the account to a new one (flag "update"). */
    private Object bindPhone(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        String mobile = request.get("mobile");
        String type = "update".equals(request.get("flag")) ? CHANGE_PHONE : BIND_PHONE;
        if (!smsMatches(mobile, type, request.get("smsCaptcha"))) {
            return Store.fail("0", "验证码错误");
        }
        Store.User owner = store.findUser(mobile);
        if (owner != null && owner != user) {
            return Store.fail("0", "该手机号已绑定其他账号");
        }
        user.mobile = mobile;
        return Store.done("绑定成功");
    }

    private Object bindQq(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        if (!request.get("qq").matches("[1-9]\\d{4,11}")) {
            return Store.fail("0", "QQ号有误");
        }
        user.qq = request.get("qq");
        return Store.done("绑定成功");
    }

    /** Name and ID number come in Base64. */
    private Object realName(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        String name = Store.base64(request.get("realName"));
        String cardId = Store.base64(request.get("cardId"));
        if (name.isEmpty() || !cardId.matches("\\d{17}[\\dXx]")) {
            return Store.fail("0", "身份信息有误");
        }
        user.realName = name;
        user.cardId = cardId;
        return Store.done("认证成功");
    }

    private Object saveNickname(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        String nickName = request.get("nickname").trim();
        if (nickName.length() < 2 || nickName.length() > 30) {
            return Store.fail("0", "昵称长度为2-30个字符");
        }
        user.nickName = nickName;
        JsonObject saved = new JsonObject();
        saved.addProperty("nickName", nickName);
        JsonObject answer = Store.done("修改成功");
        answer.add("data", saved);
        return answer;
    }

    // ---- portrait: the file store behind the upload token ----

    /** A one-use token for an upload to this stand-in's file store, and where to upload. */
    private Object uploadToken(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        String token = UUID.randomUUID().toString();
        uploadTokens.put(token, user);
        JsonObject upload = new JsonObject();
        upload.addProperty("uploadToken", token);
        upload.addProperty("uploadUrl", store.server.baseUrl() + "upload/portrait");
        return Store.ok(upload);
    }

    /** The file of a multipart upload, kept under a key made of its user and its content. */
    private Object upload(ApiServer.Request request) throws Exception {
        Store.User user = uploadTokens.remove(request.get("token"));
        byte[] file = request.files.get("file");
        JsonObject answer = new JsonObject();
        if (user == null || file == null) {
            answer.addProperty("error", user == null ? "上传凭证无效" : "没有上传文件");
            return answer;
        }
        StringBuilder key = new StringBuilder("portraits/" + user.userId + "-");
        for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) {
            key.append(String.format("%02x", b));
        }
        portraits.put(key.append(".jpg").toString(), file);
        answer.addProperty("key", key.toString());
        return answer;
    }

    /** An uploaded key becomes the user's portrait, served back from this stand-in. */
    private Object savePortrait(ApiServer.Request request) {
        Store.User user = store.user(request, "token");
        if (user == null) {
            return Store.expired();
        }
        if (!portraits.containsKey(request.get("portrait"))) {
            return Store.fail("0", "头像文件不存在");
        }
        user.portrait = store.server.baseUrl() + request.get("portrait");
        JsonObject saved = new JsonObject();
        saved.addProperty("portrait", user.portrait);
        JsonObject answer = Store.done("头像修改成功");
        answer.add("data", saved);
        return answer;
    }

    // ---- image captcha ----

    /** The four digits that the captcha of a key shows. */
    static String captchaText(String codeKey) {
        return String.format("%04d", Math.abs(codeKey.hashCode()) % 10000);
    }

    /** Digits 0-9 as 3x5 pixel glyphs, a row of three bits per line. */
    private static final int[][] GLYPHS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** The captcha of codeKey as a PNG: its digits, dark on light. */
    private Object captchaImage(ApiServer.Request request) throws Exception {
        String text = captchaText(request.get("codeKey"));
        int scale = 4;
        int width = (text.length() * 4 + 1) * scale;
        int height = 7 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int gx = x / scale - 1;
                int gy = y / scale - 1;
                boolean ink = false;
                if (gx >= 0 && gy >= 0 && gy < 5 && gx % 4 < 3) {
                    int[] glyph = GLYPHS[text.charAt(Math.min(text.length() - 1, gx / 4)) - '0'];
                    ink = (glyph[gy] >> (2 - gx % 4) & 1) == 1;
                }
                int shade = ink ? 0x30 : 0xf0;
                raw.write(shade);
                raw.write(shade);
                raw.write(shade);
            }
        }
        return new ApiServer.Raw(200, "image/png", Store.png(width, height, raw.toByteArray()));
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
