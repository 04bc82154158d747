package com.zalbetro.game;

import android.app.Activity;

import com.zalbetro.game.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, under Robolectric: SplashActivity against the API
 * stand-in (the one at -Dlaunch.base.url, else one started here), then the screen it opens,
 * and prints that screen and the texts it shows. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppRunner.prepare();
        AppRunner.launch(SplashActivity.class);
        Activity top = AppRunner.waitForNext("the screen after the splash");
        // let the first tab's answers come in and show
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            AppRunner.waitFor("the first page", () -> true);
        }
        System.out.println("Activity on top: " + top.getClass().getName());
        System.out.println("Texts it shows: " + AppRunner.texts(top.getWindow().getDecorView()));
    }
}
