/*
 * Validates form input before requests. Each check returns quietly on valid input and otherwise
 * throws an Exception with a ready message, so a caller can run several checks in one try and show
 * the first failure. It also decides whether a web page may get the app's bridge.
 */
package com.zalbetro.game.service.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.ui.activity.LoginActivity;

import java.util.regex.Pattern;

/**
 * The checks the forms make before they ask the server. Each throws an Exception whose message
 * the caller shows.
 */
public class RuleUtils {

    /**
     * Eleven digits beginning with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Six to sixteen ASCII letters, digits or underscores.
     */
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
    /**
     * Four to six digits.
     */
    private static final Pattern SMS_CAPTCHA = Pattern.compile("^\\d{4,6}$");
    /**
     * Eighteen characters: seventeen digits, then a digit, X or x.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Five to twelve digits with no leading zero: a first digit from 1 to 9 plus 4 to 11 more.
     */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,11}$");
    private static final int PWD_MIN = 6;
    private static final int PWD_MAX = 16;

    public static void checkEmpty(String value, String message) throws Exception {
        if (StringUtils.isEmpty(value)) {
            throw new Exception(message);
        }
    }

    public static void checkEmpty(EditText editText, String message) throws Exception {
        // The text is trimmed first, so a field holding only spaces counts as empty.
        checkEmpty(editText.getText().toString().trim(), message);
    }

    /**
     * Without a session it opens the login screen and stops the caller.
     */
    public static void checkLogin(Context context) throws Exception {
        if (!SessionUtils.isLogin()) {
            // The login screen is opened before the throw, so the caller only has to stop on the
            // exception.
            IntentUtils.startAty(context, LoginActivity.class);
            throw new Exception("请先登录");
        }
    }

    public static void checkPhoneRegex(String phone) throws Exception {
        checkEmpty(phone, "手机号不能为空");
        if (!PHONE.matcher(phone).matches()) {
            throw new Exception("请输入正确的手机号");
        }
    }

    public static void checkUsername(String username) throws Exception {
        checkEmpty(username, "用户名不能为空");
        if (!USERNAME.matcher(username).matches()) {
            throw new Exception("用户名为6-16位字母、数字或下划线");
        }
    }

    public static void checkPwdLength(String pwd) throws Exception {
        checkEmpty(pwd, "密码不能为空");
        // Counts chars, so a 6-character password passes and a 17-character one fails.
        if (pwd.length() < PWD_MIN || pwd.length() > PWD_MAX) {
            throw new Exception("密码长度为6-16位");
        }
    }

    public static void checkAllNumber(String pwd) throws Exception {
        // A password of digits only, such as 123456, fails; an empty string passes, because the
        // pattern needs at least one digit.
        if (pwd.matches("\\d+")) {
            throw new Exception("密码不能为纯数字");
        }
    }

    public static void checkAllSame(String pwd) throws Exception {
        // Removes every copy of the first character, and nothing left means all characters were
        // the same: "aaaa" becomes "" and fails, "abab" leaves "bb" and passes, and a single
        // character always passes.
        if (pwd.length() > 1 && pwd.replace(pwd.substring(0, 1), "").isEmpty()) {
            throw new Exception("密码不能为同一字符");
        }
    }

    public static void checkPwdIsEqual(String pwd, String confirmPwd) throws Exception {
        // The comparison is exact and case-sensitive.
        if (!pwd.equals(confirmPwd)) {
            throw new Exception("两次输入的密码不一致");
        }
    }

    public static void checkSMSCaptchaLength(String code) throws Exception {
        checkEmpty(code, "验证码不能为空");
        if (!SMS_CAPTCHA.matcher(code).matches()) {
            throw new Exception("请输入正确的验证码");
        }
    }

    public static void checkUserCardRegex(String cardId) throws Exception {
        // Checks only the form and has no empty check of its own.
        if (!ID_CARD.matcher(cardId).matches()) {
            throw new Exception("请输入正确的身份证号");
        }
    }

    public static void checkQQRegex(String qq) throws Exception {
        checkEmpty(qq, "QQ号不能为空");
        if (!QQ.matcher(qq).matches()) {
            throw new Exception("请输入正确的QQ号");
        }
    }

    public static void checkLength(String value, int min, int max) throws Exception {
        // The bounds are inclusive: with min 2 and max 4, "ab" and "abcd" pass and "a" fails.
        if (value.length() < min || value.length() > max) {
            throw new Exception("长度应为" + min + "-" + max + "个字符");
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Asks the package manager for "com.tencent.mm"; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether url is on the server's host or on the host of the page that the screen was opened
     * with. Only such pages get the session token and the app's bridge.
     */
    public static boolean isTrustedPage(String url, String openedUrl) {
        // Hosts are compared exactly. A null url, or one without a host, is never trusted, and a
        // null openedUrl leaves only the server's host.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(Constant.BASE_SERVICE_URL).getHost())
                || openedUrl != null && host.equals(Uri.parse(openedUrl).getHost()));
    }

    /** Before url loads in view: binds the bridge under name for a trusted page, unbinds it for any other. */
    public static void bindBridge(WebView view, String url, String openedUrl, Object bridge, String name) {
        // Unbinding on an untrusted page stops a bridge bound for an earlier trusted page from
        // staying on the next one.
        if (isTrustedPage(url, openedUrl)) {
            view.addJavascriptInterface(bridge, name);
        } else {
            view.removeJavascriptInterface(name);
        }
    }
}
