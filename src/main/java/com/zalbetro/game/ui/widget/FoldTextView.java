/*
 * A vertical layout that inflates a content text and a toggle text, and limits the content to
 * three lines while folded. Each tap on the toggle flips mFolded, and applyFold sets the line
 * limit and the toggle label to match.
 */
package com.zalbetro.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;

/**
 * A game's description, folded to a few lines with a button that unfolds it and folds it again;
 * the game's tags sit under it (R.id.game_tags).
 */
public class FoldTextView extends LinearLayout implements View.OnClickListener {

    private static final int FOLDED_LINES = 3;
    private final TextView mContent;
    private final TextView mToggle;
    private boolean mFolded = true;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_fold_text, this);
        mContent = (TextView) findViewById(R.id.fold_content);
        mToggle = (TextView) findViewById(R.id.fold_toggle);
        mToggle.setOnClickListener(this);
        // Applied once here, so the view starts folded, with the 展开 label.
        applyFold();
    }

    /**
     * Setting new text keeps the current fold state.
     */
    public void setText(CharSequence text) {
        mContent.setText(text);
    }

    public boolean isFolded() {
        return mFolded;
    }

    @Override
    public void onClick(View v) {
        mFolded = !mFolded;
        applyFold();
    }

    private void applyFold() {
        // Integer.MAX_VALUE lifts the line limit while unfolded.
        mContent.setMaxLines(mFolded ? FOLDED_LINES : Integer.MAX_VALUE);
        mToggle.setText(mFolded ? "展开" : "收起");
    }
}
