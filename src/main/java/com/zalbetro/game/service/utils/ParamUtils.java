/*
 * Collects name/value String pairs in call order for IntentUtils, which puts them into an intent
 * one at a time.
 */
package com.zalbetro.game.service.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the name/value list that IntentUtils puts into an intent's extras.
 */
public class ParamUtils {

    private final List<NameValue> mList = new ArrayList<>();

    public static ParamUtils build() {
        return new ParamUtils();
    }

    public ParamUtils put(String name, String value) {
        // Duplicates are kept; IntentUtils puts them in order, so for a repeated name the later
        // value wins.
        mList.add(new NameValue(name, value));
        return this;
    }

    public List<NameValue> create() {
        return mList;
    }

    public static class NameValue {
        public final String name;
        public final String value;

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
