/*
 * Stand-in for the Umeng push SDK (not served by any registry): the device's push tags, kept on
 * the device only since no push service is behind it.
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

    /** A device may hold at most this many tags. */
    private static final int MAX_TAGS = 64;
    private final Set<String> mTags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... tags) {
        boolean ok = mTags.size() + tags.length <= MAX_TAGS;
        if (ok) {
            mTags.addAll(Arrays.asList(tags));
        }
        callBack.onMessage(ok, new ITagManager.Result(ok ? "ok" : "fail", MAX_TAGS - mTags.size()));
    }
}
