package com.zalbetro.game.service.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method by name on an object, private and inherited methods included: how an HTTP answer
 * reaches its requester's refresh method or showErrorMessage.
 */
public class ReflectUtils {

    private static final String TAG = "ReflectUtils";

    public static Object invokeMethod(Object target, String methodName) {
        return invoke(target, methodName, new Class<?>[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String methodName, Object arg, Class<?> argType) {
        return invoke(target, methodName, new Class<?>[]{argType}, new Object[]{arg});
    }

    public static Object invokeMethod(Object target, String methodName, Object arg1, Object arg2,
                                      Class<?> argType1, Class<?> argType2) {
        return invoke(target, methodName, new Class<?>[]{argType1, argType2}, new Object[]{arg1, arg2});
    }

    /**
     * A target without the method is logged and skipped; an exception thrown by the method is
     * rethrown unchecked.
     */
    private static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) {
        Method method = findMethod(target.getClass(), methodName, types);
        if (method == null) {
            Log.w(TAG, target.getClass().getName() + " has no method " + methodName);
            return null;
        }
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }

    private static Method findMethod(Class<?> cls, String methodName, Class<?>[] types) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(methodName, types);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
