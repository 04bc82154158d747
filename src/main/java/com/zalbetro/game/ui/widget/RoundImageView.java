/*
 * Clips the image to a rounded rectangle: each draw rebuilds the reused path from the view's
 * current size, clips the canvas to it, then lets ImageView draw inside the clip.
 */
package com.zalbetro.game.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalbetro.game.service.utils.UiUtils;

/**
 * An ImageView with rounded corners.
 */
public class RoundImageView extends ImageView {

    /**
     * Corner radius in dp, turned into pixels by UiUtils.dip2px on each draw.
     */
    private static final int RADIUS_DP = 6;
    private final Path mClip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = UiUtils.dip2px(RADIUS_DP);
        mClip.reset();
        // Rebuilt every draw from getWidth and getHeight, so a resized view gets corners at its
        // new edges.
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}
