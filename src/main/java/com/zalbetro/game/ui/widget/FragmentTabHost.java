package com.zalbetro.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's bottom tabs: the support library's FragmentTabHost, which shows one fragment
 * of each tab in the container given to setup.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
