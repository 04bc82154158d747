/*
 * Measures and places its visible children in rows, left to right, with a 4dp gap between items
 * and between rows. onMeasure and onLayout walk the children with the same wrapping rule: a child
 * starts a new row when it would pass the available width, unless it is first in its row. An
 * over-wide child therefore gets a row to itself. GONE children are skipped in both passes and
 * take no space.
 */
package com.zalbetro.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.service.utils.UiUtils;

/**
 * Lays its children out left to right, starting a new line where one does not fit: the tags of a
 * game in a list.
 */
public class MyFlowLayout2 extends ViewGroup {

    private static final int SPACING_DP = 4;

    public MyFlowLayout2(Context context) {
        super(context);
    }

    public MyFlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so measuring keeps every child on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int spacing = UiUtils.dip2px(SPACING_DP);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps an over-wide first child on the current row instead of leaving
            // an empty row above it. For example, with a 100px limit, an 8px gap and children 60
            // and 50 wide, x is 68 after the first child. Since 68 + 50 > 100, the second child
            // wraps to y = first height + 8.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x carries a trailing gap after each child, so the gap is taken off to get the true
            // row width.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is the last row's top plus its tallest child. With no visible children, both
        // sizes resolve from 0.
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows wrap against the width this view was given, which keeps them in line with onMeasure
        // when that width equals the measured one.
        int maxWidth = r - l;
        int spacing = UiUtils.dip2px(SPACING_DP);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Coordinates are relative to this layout, so rows start at 0 rather than at l and t.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
