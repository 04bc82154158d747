package com.zalbetro.game;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API stand-in: it starts the stand-in (or uses the one
 * that api.base.url points at), runs the main looper while the app's HTTP answers come in, and
 * opens the screens that the app starts.
 */
public class AppRunner {

    private static final long TIMEOUT_MS = 20000;
    /** How far the main looper's clock moves on each turn of waitFor. */
    private static final Duration STEP = Duration.ofMillis(50);
    private static ApiServer sServer;

    /** The stand-in of this test run, started on a free port the first time. */
    public static synchronized ApiServer server() throws Exception {
        if (sServer == null) {
            sServer = new ApiServer(0).start();
        }
        return sServer;
    }

    /** Points the app at the stand-in and grants the storage permission that the start asks. */
    public static void prepare() throws Exception {
        if (System.getProperty("launch.base.url") != null) {
            System.setProperty(ProxyUtils.BASE_URL_PROPERTY, System.getProperty("launch.base.url"));
        } else {
            System.setProperty(ProxyUtils.BASE_URL_PROPERTY, server().baseUrl());
        }
        // each test has folders of its own, and FileProvider keeps the roots it found first
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Logs a user in at the stand-in, the way LoginActivity keeps the session, and returns the
     * token.
     */
    public static String login(String account, String pwd) throws Exception {
        String token = post("api/member/login/ntoken", "username=" + account + "&pwd=" + pwd)
                .getAsJsonObject("data").get("token").getAsString();
        SessionUtils.putSession(token);
        SessionUtils.putUserAccount(account);
        return token;
    }

    /** A new user of the stand-in, logged in, so that a test starts from a fresh account. */
    public static String newUser() throws Exception {
        String name = "u" + Long.toString(System.nanoTime(), 36);
        post("api/member/registByUserName/ntoken", "userName=" + name + "&pwd=pwd12345");
        login(name, "pwd12345");
        return name;
    }

    /** Posts a form to the stand-in and returns its JSON answer. */
    public static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(ProxyUtils.BASE_URL_PROPERTY) + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The page at url, as text. */
    public static String get(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Runs the main looper, its clock moving on, until condition holds; fails after a while.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits for the answers to the app's requests that are still on their way, so that none
     * reaches the main thread after the test ends, while the next test sets up.
     */
    public static void finishRequests() throws Exception {
        Field pending = ProxyUtils.class.getDeclaredField("sPending");
        pending.setAccessible(true);
        Set<?> handlers = (Set<?>) pending.get(null);
        waitFor("the answers on their way", handlers::isEmpty);
    }

    /** Waits for a shown dialog that holds the view id, and returns the latest such dialog. */
    public static Dialog waitForDialog(String what, int id) throws Exception {
        Dialog[] shown = new Dialog[1];
        waitFor(what, () -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(id) != null).reduce((earlier, later) -> later).orElse(null)) != null);
        return shown[0];
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** The next screen the app started, opened; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity openNextStarted() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Waits for the app to start a screen, and opens it. */
    public static Activity waitForNext(String what) throws Exception {
        final Activity[] next = new Activity[1];
        waitFor(what, () -> {
            next[0] = openNextStarted();
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Taps the middle of view as a finger would: the touch goes to whatever its window shows
     * there, so it fails for a view that has no size, lies off the window or under another view.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("no room to tap", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && x < root.getWidth() && y < root.getHeight());
        touch(root, x, y);
    }

    /** A finger's tap at x, y of the window that root shows, whatever lies there. */
    public static void touch(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root that holds text. */
    public static TextView withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts that the shown views of a screen hold, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
