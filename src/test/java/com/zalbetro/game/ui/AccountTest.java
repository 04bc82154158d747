/*
 * Drives the account screens under Robolectric against the server that AppRunner starts. Each test
 * launches an activity, types into its fields and clicks its buttons, then waits on toasts,
 * finishing activities or SessionUtils values. SMS codes and captcha answers are read back from
 * the server through AppRunner.post, so no code is written into a test. The server's
 * settings.smsCheckWay decides whether a code request first shows a slide check, an image check or
 * none; tests and bindPhone switch it, and tearDown sets it back to slide. Users come from
 * AppRunner.newUser, whose password these tests take to be pwd12345, or from the fixed player01
 * account.
 */
package com.zalbetro.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kevin.crop.UCrop;
import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.ui.activity.ActivityChangeUsername;
import com.zalbetro.game.ui.activity.BindPhoneActivity;
import com.zalbetro.game.ui.activity.BindQqActivity;
import com.zalbetro.game.ui.activity.CropActivity;
import com.zalbetro.game.ui.activity.FindPwdActivity;
import com.zalbetro.game.ui.activity.InputPwdActivity;
import com.zalbetro.game.ui.activity.LoginActivity;
import com.zalbetro.game.ui.activity.MainActivity;
import com.zalbetro.game.ui.activity.PhoneRegisterActivity;
import com.zalbetro.game.ui.activity.RealNameActivity;
import com.zalbetro.game.ui.activity.UpdatePhoneActivity;
import com.zalbetro.game.ui.activity.UpdatePhoneEndActivity;
import com.zalbetro.game.ui.activity.UpdatePwdActivity;
import com.zalbetro.game.ui.activity.UsercenterActivity;
import com.zalbetro.game.ui.activity.UsernameRegisterActivity;
import com.zalbetro.game.ui.provider.XyContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, registration, passwords, phone, QQ, real name and the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
        // the captcha's check runs at once when a screen starts it, so it checks what is set up by then
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the executor override so later tests get Robolectric's normal AsyncTask
        // scheduling.
        ShadowPausedAsyncTask.reset();
        // aPhoneRegistersWithTheSlideCheckAndItsSmsCode relies on the slide check without setting
        // it, so whatever setting a test leaves behind is reset here.
        AppRunner.server().data().getAsJsonObject("settings").addProperty("smsCheckWay", "slide");
        AppRunner.finishRequests();
    }

    /**
     * Replaces the whole text of the view; the id must belong to an EditText or the cast throws
     * ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) throws Exception {
        // Polls until the newest toast matches exactly. An older toast with the same text already
        // satisfies it, which is why the slide-check test resets ShadowToast before each screen.
        AppRunner.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SMS code the stand-in issued for the number and type. */
    private static String sms(String mobile, String type) throws Exception {
        // Returns the msg field of the server's reply, the code issued for this number and type;
        // the waits on isEmpty show it is empty until one has been sent.
        return AppRunner.post("standin/sms", "mobile=" + mobile + "&type=" + type).get("msg").getAsString();
    }

    private static String newPhone() {
        // Eleven digits: 139 plus the last eight digits of nanoTime, zero padded, so a nanoTime
        // ending in 00012345 gives 13900012345 and repeated calls are unlikely to give a
        // registered number.
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    @Test
    public void loginKeepsTheSessionAndTheLoginInfo() throws Exception {
        // Starts with no session so that what the login stores can be checked.
        SessionUtils.clearSession();
        LoginActivity login = AppRunner.launch(LoginActivity.class);
        type(login, R.id.et_username, "player01");
        login.findViewById(R.id.tv_login).performClick();
        // The empty-password check answers on the click itself, so the toast is read at once
        // instead of being waited for.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_pwd, "wrong123");
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("用户名或密码错误");
        // A rejected login must not leave a session behind.
        assertTrue(SessionUtils.getSession().isEmpty());

        type(login, R.id.et_pwd, "abc12345");
        login.findViewById(R.id.tv_login).performClick();
        // A successful login finishes the screen; that is the signal to check the session.
        AppRunner.waitFor("the login", login::isFinishing);
        assertTrue(SessionUtils.isLogin());
        // The mobile number the server holds for player01.
        assertEquals("13800000001", SessionUtils.getMobile());
        try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver()
                .query(XyContract.TestEntry.CONTENT_URI, null, null, null, null)) {
            // The newest row of the login info provider must name the user who just logged in.
            assertTrue(saved.moveToLast());
            assertEquals("player01", saved.getString(saved.getColumnIndex(XyContract.TestEntry.USER_NAME)));
        }
        assertPasswordKeptNowhere("abc12345");
    }

    /** Neither the preferences nor the login info provider hold the password in plain text. */
    private static void assertPasswordKeptNowhere(String pwd) {
        // Every value in the app's jf_game_config preferences is compared for an exact match, so
        // only the plain password fails the check.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("jf_game_config", 0).getAll().containsValue(pwd));
        try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver()
                .query(XyContract.TestEntry.CONTENT_URI, null, XyContract.TestEntry.USER_PWD + " = ?", new String[]{pwd}, null)) {
            // Any provider row whose password column equals the plain password fails the test.
            assertEquals(0, saved.getCount());
        }
    }

    @Test
    public void aPhoneRegistersWithTheSlideCheckAndItsSmsCode() throws Exception {
        String phone = newPhone();
        PhoneRegisterActivity register = AppRunner.launch(PhoneRegisterActivity.class);
        type(register, R.id.phone_register_phone, phone);
        register.findViewById(R.id.tv_get_code).performClick();
        // Under the default slide check, the first tap already sends the code.
        waitForToast("发送成功");

        type(register, R.id.phone_register_pwd, "abc12345");
        // Picks a code sure to differ from the one issued under type 90: 111111 if that code is
        // 000000, otherwise 000000.
        type(register, R.id.phone_register_code, "000000".equals(sms(phone, "90")) ? "111111" : "000000");
        register.findViewById(R.id.tvbutton_phone_register).performClick();
        waitForToast("注册失败");

        // This time the code the server issued under type 90 is typed.
        type(register, R.id.phone_register_code, sms(phone, "90"));
        register.findViewById(R.id.tvbutton_phone_register).performClick();
        AppRunner.waitFor("the registration", register::isFinishing);
        assertEquals(phone, SessionUtils.getMobile());
        assertTrue(SessionUtils.isLogin());
        assertPasswordKeptNowhere("abc12345");
    }

    @Test
    public void aUserNameRegistersUnlessTaken() throws Exception {
        UsernameRegisterActivity register = AppRunner.launch(UsernameRegisterActivity.class);
        type(register, R.id.username_register_name, "player01");
        type(register, R.id.username_register_pwd, "abc12345");
        type(register, R.id.username_register_pwd_confirm, "abc12345");
        register.findViewById(R.id.tvbutton_username_register).performClick();
        // player01 already exists on the server, so the first try is refused.
        waitForToast("该账号已存在");

        // A fresh name from nanoTime in base 36, prefixed with n; the passwords typed above stay
        // in their fields.
        type(register, R.id.username_register_name, "n" + Long.toString(System.nanoTime(), 36));
        register.findViewById(R.id.tvbutton_username_register).performClick();
        waitForToast("注册成功");
        // The screen is finishing by the time the success toast shows.
        assertTrue(register.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetThroughTheImageCheck() throws Exception {
        // Forces the image check for the code request on FindPwdActivity. bindPhone switches to no
        // check for its own step and returns with img set.
        AppRunner.server().data().getAsJsonObject("settings").addProperty("smsCheckWay", "img");
        // The new user owns the phone bound next, so the reset password belongs to this name.
        String name = AppRunner.newUser();
        String phone = newPhone();
        bindPhone(phone);

        FindPwdActivity find = AppRunner.launch(FindPwdActivity.class);
        type(find, R.id.et_phone, phone);
        find.findViewById(R.id.get_code).performClick();
        // With the image check on, the code request opens a dialog holding an R.id.image_code view
        // instead of sending the SMS.
        android.app.Dialog check = AppRunner.waitForDialog("the image check", R.id.image_code);
        // The screen keeps the captcha address as the view's R.id.image_url tag; its codeKey
        // parameter is what the server's answer is looked up by.
        String url = (String) check.findViewById(R.id.image_code).getTag(R.id.image_url);
        // Waits until the image has loaded into the view before answering.
        AppRunner.waitFor("the captcha image", () -> ((ImageView) check.findViewById(R.id.image_code)).getDrawable() != null);
        String codeKey = Uri.parse(url).getQueryParameter("codeKey");
        ((EditText) check.findViewById(R.id.code)).setText(
                AppRunner.post("standin/captcha", "codeKey=" + codeKey).get("msg").getAsString());
        // A right answer lets the screen send the SMS, read back under type 30.
        check.findViewById(R.id.check).performClick();
        AppRunner.waitFor("the SMS", () -> !sms(phone, "30").isEmpty());

        type(find, R.id.et_sms, sms(phone, "30"));
        find.findViewById(R.id.tv_next_step).performClick();
        // A one-element array, so the lambda can hand out the intent it polled.
        Intent[] next = new Intent[1];
        AppRunner.waitFor("the check", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A right SMS code moves on to InputPwdActivity instead of resetting in place.
        assertEquals(InputPwdActivity.class.getName(), next[0].getComponent().getClassName());
        // Launched with the captured intent so whatever extras FindPwdActivity put in it reach the
        // password screen.
        InputPwdActivity input = AppRunner.launch(InputPwdActivity.class, next[0]);
        type(input, R.id.et_new_pwd, "new12345");
        type(input, R.id.et_confirm_pwd, "new12345");
        input.findViewById(R.id.tv_confirm_change).performClick();
        waitForToast("密码已重置，请重新登录");
        // Logging in with the new password shows the reset reached the server.
        AppRunner.login(name, "new12345");
    }

    @Test
    public void theSlideCheckSendsTheCodeOnTheFirstTapOfEachScreen() throws Exception {
        AppRunner.newUser();
        String phone = newPhone();
        // bindPhone leaves smsCheckWay at img, so slide is set again after it.
        bindPhone(phone);
        AppRunner.server().data().getAsJsonObject("settings").addProperty("smsCheckWay", "slide");
        String other = newPhone();
        // Each row holds the screen, the number field id (0 when nothing is typed, as
        // UpdatePhoneActivity uses the bound number), the code button id, the number the code goes
        // to, and the SMS type to read it back with. The bound phone gets the codes for moving and
        // resetting; the other number gets the ones for binding and for the new number.
        Object[][] screens = {
                {BindPhoneActivity.class, R.id.et_my_phone, R.id.tv_get_phone_code, other, "110"},
                {UpdatePhoneActivity.class, 0, R.id.tv_get_phone_code, phone, "20"},
                {UpdatePhoneEndActivity.class, R.id.et_my_phone, R.id.tv_get_phone_code, other, "40"},
                {FindPwdActivity.class, R.id.et_phone, R.id.get_code, phone, "30"}};
        for (Object[] screen : screens) {
            Activity activity = AppRunner.launch((Class<? extends Activity>) screen[0],
                    new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[0]).putExtra("flag", "bind"));
            if ((int) screen[1] != 0) {
                type(activity, (int) screen[1], (String) screen[3]);
            }
            // Clears the previous row's 发送成功 toast so the wait below only matches this screen's.
            ShadowToast.reset();
            activity.findViewById((int) screen[2]).performClick();
            waitForToast("发送成功");
            // A code stored for this number and type shows that the first tap sent it.
            assertTrue(!sms((String) screen[3], (String) screen[4]).isEmpty());
        }
    }

    /** Binds a phone to the logged-in user through BindPhoneActivity, codes sent straight away. */
    private static void bindPhone(String phone) throws Exception {
        // No check at all, so the tap sends the code directly.
        AppRunner.server().data().getAsJsonObject("settings").addProperty("smsCheckWay", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("flag", "bind");
        BindPhoneActivity bind = AppRunner.launch(BindPhoneActivity.class, intent);
        type(bind, R.id.et_my_phone, phone);
        bind.findViewById(R.id.tv_get_phone_code).performClick();
        // Polls the server until it holds a code for this number under type 110.
        AppRunner.waitFor("the SMS", () -> !sms(phone, "110").isEmpty());
        type(bind, R.id.et_my_code, sms(phone, "110"));
        // The same password the other tests use for AppRunner.newUser's accounts.
        type(bind, R.id.et_my_pwd, "pwd12345");
        bind.findViewById(R.id.tv_bind_phone).performClick();
        AppRunner.waitFor("the binding", bind::isFinishing);
        assertEquals(phone, SessionUtils.getMobile());
        // Leaves the image check on; callers that need another mode set it again after this call.
        AppRunner.server().data().getAsJsonObject("settings").addProperty("smsCheckWay", "img");
    }

    @Test
    public void aBoundPhoneIsMovedToANewNumber() throws Exception {
        AppRunner.newUser();
        String phone = newPhone();
        bindPhone(phone);
        // No check on the code requests below, so each tap sends at once.
        AppRunner.server().data().getAsJsonObject("settings").addProperty("smsCheckWay", "");

        UpdatePhoneActivity old = AppRunner.launch(UpdatePhoneActivity.class);
        // No number is typed: the code goes to the bound phone and is read back under type 20.
        old.findViewById(R.id.tv_get_phone_code).performClick();
        AppRunner.waitFor("the SMS", () -> !sms(phone, "20").isEmpty());
        type(old, R.id.et_my_code, sms(phone, "20"));
        old.findViewById(R.id.tv_update_phone).performClick();
        // An accepted code for the old number closes this screen; the new number is entered on a
        // separate screen.
        AppRunner.waitFor("the old number's check", old::isFinishing);

        String newPhone = newPhone();
        UpdatePhoneEndActivity end = AppRunner.launch(UpdatePhoneEndActivity.class);
        type(end, R.id.et_my_phone, newPhone);
        end.findViewById(R.id.tv_get_phone_code).performClick();
        AppRunner.waitFor("the SMS", () -> !sms(newPhone, "40").isEmpty());
        type(end, R.id.et_my_code, sms(newPhone, "40"));
        end.findViewById(R.id.tv_confirm).performClick();
        // The session's mobile changes only once the new number's code has been accepted.
        AppRunner.waitFor("the new number", () -> newPhone.equals(SessionUtils.getMobile()));
    }

    @Test
    public void passwordQqAndRealNameAreChanged() throws Exception {
        AppRunner.newUser();
        UpdatePwdActivity pwd = AppRunner.launch(UpdatePwdActivity.class);
        type(pwd, R.id.tv_old_pwd, "wrong999");
        type(pwd, R.id.et_new_pwd, "next12345");
        type(pwd, R.id.et_confirm_pwd, "next12345");
        pwd.findViewById(R.id.tv_confirm_change).performClick();
        // A wrong old password is refused even though the new ones match.
        waitForToast("原密码错误");
        // newUser's accounts have the password pwd12345.
        type(pwd, R.id.tv_old_pwd, "pwd12345");
        pwd.findViewById(R.id.tv_confirm_change).performClick();
        waitForToast("修改成功");

        BindQqActivity qq = AppRunner.launch(BindQqActivity.class);
        type(qq, R.id.et_my_qq, "123456789");
        qq.findViewById(R.id.tv_bind_qq).performClick();
        waitForToast("绑定成功");

        RealNameActivity real = AppRunner.launch(RealNameActivity.class);
        type(real, R.id.et_realname, "张三");
        // An 18-character ID number ending in X.
        type(real, R.id.et_idcard, "11010519491231002X");
        real.findViewById(R.id.real_name_btn).performClick();
        waitForToast("认证成功");
        // The session records the successful verification.
        assertTrue(SessionUtils.isProve());
    }

    @Test
    public void theProfileChangesItsNicknameAndAPickedPictureBecomesThePortrait() throws Exception {
        String name = AppRunner.newUser();
        UsercenterActivity profile = AppRunner.launch(UsercenterActivity.class);
        // The account field shows the login name that newUser returned.
        assertEquals(name, ((TextView) profile.findViewById(R.id.user_account)).getText().toString());

        ActivityChangeUsername nickname = AppRunner.launch(ActivityChangeUsername.class);
        type(nickname, R.id.user_name, "新昵称");
        nickname.findViewById(R.id.save_user_name).performClick();
        // The session takes the new nickname after the save completes, not on the click itself, so
        // it is waited for.
        AppRunner.waitFor("the nickname", () -> "新昵称".equals(SessionUtils.getNickName()));

        // Two passes with different colours: the second starts from the portrait the first
        // uploaded, so a change away from an uploaded portrait is checked as well.
        for (int colour : new int[]{Color.RED, Color.BLUE}) {
            // Read before picking, so the wait below sees this pass's upload.
            String before = SessionUtils.getUserPortrait();
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
            // A 1200 by 800 picture, wider than tall, so it is not already in the square shape the
            // crop produces.
            Bitmap picture = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colour);
            // Written as a PNG into the cache directory; the second pass overwrites the same file.
            try (FileOutputStream out = new FileOutputStream(picked)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The tap starts a picker, whose intent is answered with the file's URI as if the user
            // had chosen it.
            profile.findViewById(R.id.change_icon).performClick();
            shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picked)));
            // Receiving the picture makes the profile start the crop screen next.
            Intent crop = shadowOf(profile).getNextStartedActivity();
            CropActivity cropActivity = AppRunner.launch(CropActivity.class, crop);
            cropActivity.findViewById(R.id.crop_confirm).performClick();
            // UCrop's output URI in the crop intent names the file the crop screen writes.
            File cropped = new File(UCrop.getOutput(crop).getPath());
            Bitmap result = BitmapFactory.decodeFile(cropped.getPath());
            // The 1200 by 800 source comes out 512 by 512.
            assertEquals(512, result.getWidth());
            assertEquals(512, result.getHeight());
            // Hands the crop screen's result back to the profile, which goes on to upload it.
            shadowOf(profile).receiveResult(crop, shadowOf(cropActivity).getResultCode(), shadowOf(cropActivity).getResultIntent());

            AppRunner.waitFor("the new portrait", () -> !SessionUtils.getUserPortrait().equals(before));
            String portrait = SessionUtils.getUserPortrait();
            try (java.io.InputStream served = new java.net.URL(portrait).openStream()) {
                // The bytes served at the portrait URL equal the cropped file byte for byte.
                assertTrue(Arrays.equals(Files.readAllBytes(cropped.toPath()), served.readAllBytes()));
            }
            ImageView icon = profile.findViewById(R.id.user_icon);
            // The profile's icon carries the portrait URL as its R.id.image_url tag and has a
            // drawable once loaded.
            AppRunner.waitFor("the profile's portrait", () -> portrait.equals(icon.getTag(R.id.image_url)) && icon.getDrawable() != null);
            MainActivity main = AppRunner.launch(MainActivity.class);
            // The tab at index 3 holds driverHeader, which shows the same portrait.
            main.mTabHost.setCurrentTab(3);
            AppRunner.waitFor("the user tab's portrait", () -> main.findViewById(R.id.driverHeader) != null
                    && portrait.equals(main.findViewById(R.id.driverHeader).getTag(R.id.image_url)));
            // A fresh login on the server returns the same portrait, so it is stored by the server
            // and not only in the session.
            assertEquals(portrait, AppRunner.post("api/member/login/ntoken", "username=" + name + "&pwd=pwd12345")
                    .getAsJsonObject("data").get("portrait").getAsString());
        }
    }
}
