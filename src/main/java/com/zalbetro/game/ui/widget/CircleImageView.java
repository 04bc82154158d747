package com.zalbetro.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The user's round portrait: the circleimageview library draws it.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
