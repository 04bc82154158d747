/*
 * Part of the API stand-in (see ApiServer): the state it keeps while it runs, the conversions of
 * its data into the shapes the app's beans read, and the paths of the start, the home page and
 * the game lists, the images and the game files.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Store {

    /** A user of the stand-in. */
    static class User {
        String userId;
        String userName;
        String mobile = "";
        String pwd;
        String nickName = "";
        String portrait = "";
        String realName = "";
        String cardId = "";
        String qq = "";
        /** Whether the user has shared an activity. */
        boolean shared;
        String radeName = "青铜";
        int gradeScore = 120;
        int parentGradeScore = 500;
        String parentGradeName = "白银";
        String plusFlag = "no";
        double ptbNum = 0;
        int jfNum = 0;
        /** Gift id to the code the user received. */
        final Map<String, String> gifts = new ConcurrentHashMap<>();
        /** The coupons the user received, by coupon id. */
        final Set<String> coupons = ConcurrentHashMap.newKeySet();
        /** The user's messages, newest first: id, title, content, time, and "view" once read. */
        final List<String[]> messages = new CopyOnWriteArrayList<>();
    }

    /** A game file goes out this many bytes at a time, slowly enough to pause it. */
    private static final int FILE_CHUNK = 256;

    final ApiServer server;
    final JsonObject data;
    final Map<String, User> usersByName = new ConcurrentHashMap<>();
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final String aliRsaPrivate;

    Store(ApiServer server) {
        this.server = server;
        this.data = server.data();
        aliRsaPrivate = newRsaPrivateKey();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject seed = element.getAsJsonObject();
            User user = addUser(seed.get("userName").getAsString(), seed.get("pwd").getAsString(), seed.get("mobile").getAsString());
            user.nickName = seed.get("nickName").getAsString();
            user.radeName = seed.get("radeName").getAsString();
            user.gradeScore = seed.get("gradeScore").getAsInt();
            user.parentGradeScore = seed.get("parentGradeScore").getAsInt();
            user.parentGradeName = seed.get("parentGradeName").getAsString();
            user.ptbNum = seed.get("ptbNum").getAsDouble();
            user.jfNum = seed.get("jfNum").getAsInt();
        }
    }

    User addUser(String userName, String pwd, String mobile) {
        User user = new User();
        user.userId = String.valueOf(10000 + usersByName.size());
        user.userName = userName;
        user.pwd = pwd;
        user.mobile = mobile;
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        user.messages.add(new String[]{"n2", "新手礼包已到账", "新手礼包已放入您的礼包，快去游戏详情页领取吧。", today, ""});
        user.messages.add(new String[]{"n1", "欢迎来到游戏中心", "感谢注册，祝您游戏愉快！", today, ""});
        usersByName.put(userName, user);
        return user;
    }

    /** The user with this name or phone number. */
    User findUser(String account) {
        User user = usersByName.get(account);
        if (user == null) {
            for (User other : usersByName.values()) {
                if (!other.mobile.isEmpty() && other.mobile.equals(account)) {
                    return other;
                }
            }
        }
        return user;
    }

    /** A new session token for the user. */
    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    void register() {
        server.route("api/member/init/ntoken", this::init);
        server.route("api/member/myInfo", this::myInfo);
        server.route("api/game/getHomePage", this::homePage);
        server.routePrefix("images/", this::image);
        server.routePrefix("files/", this::file);
        new GameApi(this).register();
        new DetailApi(this).register();
        new AccountApi(this).register();
        new UserApi(this).register();
        new PayApi(this).register();
        new PointsApi(this).register();
        new ActivityApi(this).register();
    }

    // ---- answers ----

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("msg", "成功");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    /** Success with a message the app shows. */
    static JsonObject done(String msg) {
        return fail("1", msg);
    }

    static JsonObject fail(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** What an unknown or expired token gets: the app clears its session. */
    static JsonObject expired() {
        return fail("501", "登录已过期");
    }

    /**
     * A value the app sends as Base64 of its UTF-8 bytes (SecurityUtils.encodeBase64String); a "+"
     * that came unescaped in a query reads as a space.
     */
    static String base64(String value) {
        try {
            return new String(Base64.getDecoder().decode(value.trim().replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    User user(ApiServer.Request request, String tokenName) {
        return usersByToken.get(request.get(tokenName));
    }

    // ---- games ----

    JsonObject game(String gameId) {
        for (JsonElement game : data.getAsJsonArray("games")) {
            if (game.getAsJsonObject().get("gameId").getAsString().equals(gameId)) {
                return game.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> games() {
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement game : data.getAsJsonArray("games")) {
            games.add(game.getAsJsonObject());
        }
        return games;
    }

    /** A game as GameInfoBean reads it. */
    JsonObject gameInfo(JsonObject game) {
        String id = game.get("gameId").getAsString();
        JsonObject info = new JsonObject();
        for (String key : new String[]{"gameId", "gameName", "packageName", "smallTypeId", "smallTypeName", "bigTypeId",
                "gameShotInfo", "gameDesc", "gameDiscount", "gameDefaultDiscount", "gameFirstDiscount", "gameLimitDiscount",
                "plusFirstDiscount", "plusDefaultDiscount", "packageSize", "packageSizeByte", "downLoadNum", "gameVersion"}) {
            info.add(key, game.get(key));
        }
        String base = server.baseUrl();
        info.addProperty("gameIcon", base + "images/icon-" + id + ".png");
        info.addProperty("gameImgPath", base + "images/banner-" + id + ".png");
        info.addProperty("packageDownUrl", base + "files/" + id + ".apk");
        info.addProperty("shareTitle", game.get("gameName").getAsString());
        info.addProperty("shareContent", game.get("gameShotInfo").getAsString());
        info.addProperty("shareUrl", base + "view/game/" + id + ".html");
        info.addProperty("shareImg", base + "images/icon-" + id + ".png");
        info.addProperty("discountInfoUrl", base + "view/appH5/discount.html?gameId=" + id);
        info.addProperty("webServerInfoUrl", base + "view/appH5/openService.html?gameId=" + id);
        JsonArray labels = new JsonArray();
        for (JsonElement label : game.getAsJsonArray("labels")) {
            JsonObject labelBean = new JsonObject();
            labelBean.add("labelName", label);
            labels.add(labelBean);
        }
        info.add("gameLabelList", labels);
        return info;
    }

    JsonArray gameInfos(List<JsonObject> games) {
        JsonArray infos = new JsonArray();
        for (JsonObject game : games) {
            infos.add(gameInfo(game));
        }
        return infos;
    }

    List<JsonObject> recommendGames(JsonObject recommend) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement id : recommend.getAsJsonArray("gameIds")) {
            games.add(game(id.getAsString()));
        }
        return games;
    }

    JsonObject recommend(String recommendId) {
        for (JsonElement recommend : data.getAsJsonArray("recommends")) {
            if (recommend.getAsJsonObject().get("recommendId").getAsString().equals(recommendId)) {
                return recommend.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page (gotopage, from 1, of pageSize) of a list. */
    static <T> List<T> page(List<T> all, ApiServer.Request request) {
        int pageSize = request.getInt("pageSize", 10);
        int from = Math.min(all.size(), Math.max(0, (request.getInt("gotopage", 1) - 1) * pageSize));
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** One page of games as RecomentGamesBean reads it; pages count from 1. */
    JsonObject gamePage(List<JsonObject> games, int gotoPage, int pageSize) {
        int from = Math.min(games.size(), Math.max(0, (gotoPage - 1) * pageSize));
        int to = Math.min(games.size(), from + pageSize);
        JsonObject page = new JsonObject();
        page.add("dataList", gameInfos(games.subList(from, to)));
        page.addProperty("totalRows", games.size());
        page.addProperty("lastPage", to >= games.size());
        return ok(page);
    }

    // ---- start ----

    private Object init(ApiServer.Request request) {
        JsonObject settings = data.getAsJsonObject("settings");
        JsonObject init = new JsonObject();
        for (String key : new String[]{"appVersionCode", "appVersionName", "appVersionDesc", "appDownUrl", "qq", "qqGroup",
                "qqKey", "caName", "appUsername", "couponFaceValue", "plusAgreement", "usernameRegistFlag"}) {
            init.add(key, settings.get(key));
        }
        init.addProperty("appKey", aliRsaPrivate);
        if (settings.get("splashAd").isJsonObject()) {
            JsonObject ad = settings.getAsJsonObject("splashAd");
            for (String key : new String[]{"adImg", "adType", "adData"}) {
                init.add(key, ad.get(key));
            }
        }
        User user = user(request, "token");
        init.addProperty("plusFlag", user == null ? "no" : user.plusFlag);
        init.addProperty("ptbNum", user == null ? "0" : String.valueOf(user.ptbNum));
        return ok(init);
    }

    private Object myInfo(ApiServer.Request request) {
        User user = user(request, "token");
        if (user == null) {
            return expired();
        }
        return ok(userInfo(user));
    }

    /** The user as InitBean.Data reads it. */
    JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("ptbNum", String.valueOf(user.ptbNum));
        info.addProperty("couponNum", String.valueOf(user.coupons.size()));
        info.addProperty("giftNum", String.valueOf(user.gifts.size()));
        info.addProperty("nickName", user.nickName);
        info.addProperty("portrait", user.portrait);
        info.addProperty("radeName", user.radeName);
        info.addProperty("gradeScore", user.gradeScore);
        info.addProperty("parentGradeScore", user.parentGradeScore);
        info.addProperty("parentGradeName", user.parentGradeName);
        info.addProperty("plusFlag", user.plusFlag);
        info.addProperty("orderUrl", server.baseUrl() + "view/appH5/rechargeRrecord/rechargeList.html");
        int unread = 0;
        for (String[] message : user.messages) {
            unread += message[4].isEmpty() ? 1 : 0;
        }
        info.addProperty("unviewMsgSize", unread);
        info.add("tags", new JsonArray());
        return info;
    }

    // ---- home page ----

    private Object homePage(ApiServer.Request request) {
        JsonObject home = new JsonObject();
        JsonArray sections = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("recommends")) {
            JsonObject recommend = element.getAsJsonObject();
            if ("2".equals(recommend.get("recommendId").getAsString())) {
                continue; // the BT list opens from its banner
            }
            JsonObject section = new JsonObject();
            for (String key : new String[]{"recommendId", "recommendMainTitle", "recommendStyle"}) {
                section.add(key, recommend.get(key));
            }
            section.add("recommendGameList", gameInfos(recommendGames(recommend)));
            sections.add(section);
        }
        home.add("transverseList", sections);
        JsonObject banners = data.getAsJsonObject("home");
        for (String side : new String[]{"left", "right"}) {
            JsonObject banner = banners.getAsJsonObject(side);
            home.add(side + "RecommendId", banner.get("recommendId"));
            home.add(side + "RecommendMainTitle", banner.get("title"));
            home.add(side + "RecommendImg", banner.get("img"));
            home.add(side + "RecommendForwardType", banner.get("forwardType"));
            home.add(side + "RecommendForwardData", banner.get("forwardData"));
        }
        home.add("hasNewActivity", banners.get("hasNewActivity"));
        home.add("h5IsOk", banners.get("h5IsOk"));
        home.add("h5GameLink", banners.get("h5GameLink"));
        home.addProperty("maxPage", "1");
        JsonElement ad = data.getAsJsonObject("settings").get("homeAd");
        if (ad.isJsonObject()) {
            for (String key : new String[]{"adImg", "adType", "adData"}) {
                home.add(key, ad.getAsJsonObject().get(key));
            }
        }
        return ok(home);
    }

    // ---- images and files ----

    /** A plain 16x16 PNG in a colour made from its name. */
    private Object image(ApiServer.Request request) throws Exception {
        int rgb = request.path.hashCode() & 0xffffff;
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        return new ApiServer.Raw(200, "image/png", png(size, size, raw.toByteArray()));
    }

    /** An RGB PNG of rows that each start with filter byte 0. */
    static byte[] png(int width, int height, byte[] rows) throws Exception {
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(intBytes(width));
        header.write(intBytes(height));
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws Exception {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.write(intBytes(body.length));
        png.write(typeBytes);
        png.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        png.write(intBytes((int) crc.getValue()));
    }

    private static byte[] intBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * A game's package (or the app's own update, "app"): a zip of exactly the size the data gives,
     * served whole or from the Range asked, a little at a time.
     */
    private Object file(ApiServer.Request request) throws Exception {
        String id = request.path.substring("files/".length()).replace(".apk", "");
        JsonObject game = "app".equals(id) ? data.getAsJsonObject("settings") : game(id);
        if (game == null) {
            return new ApiServer.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        byte[] apk = apk(id, Integer.parseInt(game.get("packageSizeByte").getAsString()));
        int from = 0;
        if (request.range != null && request.range.startsWith("bytes=")) {
            from = Integer.parseInt(request.range.substring(6).split("-")[0].trim());
        }
        byte[] body = new byte[Math.max(0, apk.length - from)];
        System.arraycopy(apk, from, body, 0, body.length);
        ApiServer.Raw raw = new ApiServer.Raw(from > 0 ? 206 : 200, "application/vnd.android.package-archive", body);
        raw.chunk = FILE_CHUNK;
        if (from > 0) {
            raw.headers.put("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        return raw;
    }

    /** A stored zip holding one entry, padded to size bytes. */
    static byte[] apk(String id, int size) throws Exception {
        byte[] empty = zip(id, new byte[0]);
        byte[] content = new byte[Math.max(0, size - empty.length)];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) ('a' + i % 26);
        }
        return zip(id, content);
    }

    private static byte[] zip(String id, byte[] content) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        ZipEntry entry = new ZipEntry("g" + id);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(content.length);
        CRC32 crc = new CRC32();
        crc.update(content);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(content);
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    private static String newRsaPrivateKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
