package com.zalbetro.game.service.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Maps the server's JSON onto the beans by their field names.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Object parserJSONObject(JSONObject json, Class<?> cls) {
        return GSON.fromJson(json.toString(), cls);
    }
}
