/*
 * Starts activities whose extras are built by createIntent. createIntent reads its varargs as
 * name/value pairs or as whole ParamUtils lists, and hands each value to putExtra, whose type
 * checks pick the Intent overload.
 */
package com.zalbetro.game.service.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.provider.Settings;

import java.io.Serializable;
import java.util.List;

/**
 * Starts screens. The extras come as name/value pairs, as a ParamUtils list, or both; a value is a
 * String, Parcelable, Serializable, int or boolean.
 */
public class IntentUtils {

    public static void startAty(Context context, Class<?> cls, Object... extras) {
        Intent intent = createIntent(context, cls, extras);
        // Only an activity can start another in its own task; any other context, such as the
        // application, needs a new one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startAtyForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(createIntent(activity, cls), requestCode);
    }

    public static void startAtyForResult(Activity activity, Class<?> cls, String name, Object value, int requestCode) {
        activity.startActivityForResult(createIntent(activity, cls, name, value), requestCode);
    }

    public static void startAtyForResult(Activity activity, Class<?> cls, List<ParamUtils.NameValue> extras, int requestCode) {
        activity.startActivityForResult(createIntent(activity, cls, extras), requestCode);
    }

    public static void startSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent createIntent(Context context, Class<?> cls, Object... extras) {
        Intent intent = new Intent(context, cls);
        for (int i = 0; i < extras.length; i++) {
            // A List is taken whole and must hold only NameValue items; every other item comes in
            // a pair, so ("gameId", "42") gives one extra and (list, "a", 1) gives the list's
            // extras, then a=1.
            if (extras[i] instanceof List) {
                for (Object item : (List<?>) extras[i]) {
                    ParamUtils.NameValue nameValue = (ParamUtils.NameValue) item;
                    intent.putExtra(nameValue.name, nameValue.value);
                }
            } else {
                // ++i consumes the value, so a trailing name with no value reads past the array
                // and throws ArrayIndexOutOfBoundsException.
                putExtra(intent, (String) extras[i], extras[++i]);
            }
        }
        return intent;
    }

    private static void putExtra(Intent intent, String name, Object value) {
        // Parcelable is checked first, so a value that is both Parcelable and Serializable goes in
        // as Parcelable. Null is stored as a null String, and a value of any other type must be
        // Serializable, or the cast throws.
        if (value instanceof Parcelable) {
            intent.putExtra(name, (Parcelable) value);
        } else if (value instanceof Integer) {
            intent.putExtra(name, (int) (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(name, (boolean) (Boolean) value);
        } else if (value instanceof String || value == null) {
            intent.putExtra(name, (String) value);
        } else {
            intent.putExtra(name, (Serializable) value);
        }
    }
}
