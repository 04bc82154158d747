/*
 * Slides a view open or shut by moving the bottom margin of its LinearLayout params. The
 * constructor picks the direction from the current visibility, measures the view if it has no
 * height yet, sets the starting margin and makes the view VISIBLE. applyTransformation then moves
 * the margin each frame and hides the view at the end of a close.
 */
package com.zalbetro.game.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Opens a hidden view or closes a shown one by animating its bottom margin, then leaves it VISIBLE
 * or GONE.
 */
public class ViewExpandAnimation extends Animation {

    private static final int DURATION = 300;
    private final View mView;
    private final LinearLayout.LayoutParams mParams;
    private final int mMarginStart;
    private final int mMarginEnd;
    private final boolean mOpening;

    public ViewExpandAnimation(View view) {
        setDuration(DURATION);
        mView = view;
        // The cast needs the view's params to be LinearLayout.LayoutParams, or construction throws
        // ClassCastException.
        mParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        mOpening = view.getVisibility() != View.VISIBLE;
        // A view never laid out has both heights 0; an unspecified measure gives its natural
        // height, so a 120px view opens from -120 to 0.
        if (view.getHeight() == 0 && view.getMeasuredHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        int height = Math.max(view.getHeight(), view.getMeasuredHeight());
        mMarginStart = mOpening ? -height : mParams.bottomMargin;
        mMarginEnd = mOpening ? 0 : -height;
        mParams.bottomMargin = mMarginStart;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // Example: start -120, end 0, time 0.5 gives -60; the int cast truncates toward zero.
            mParams.bottomMargin = mMarginStart + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
            mView.requestLayout();
        } else {
            // The last frame sets the exact end, so truncation leaves no stray pixel.
            mParams.bottomMargin = mMarginEnd;
            mView.requestLayout();
            // Only a closing view goes GONE; an opened one stays VISIBLE with margin 0.
            if (!mOpening) {
                mView.setVisibility(View.GONE);
            }
        }
    }
}
