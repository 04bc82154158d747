/*
 * Shows a reply line in a TextView with the author's name in its own colour. setTextView wraps
 * setTextView2 and returns the same view.
 */
package com.zalbetro.game.service.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zalbetro.game.R;

public class TextViewUtils {

    /**
     * Shows a reply as "name: content" with the name coloured, and returns the view.
     */
    public static TextView setTextView(String replyName, String replyContent, TextView textView) {
        setTextView2(replyName, replyContent, textView);
        return textView;
    }

    public static void setTextView2(String replyName, String replyContent, TextView textView) {
        String name = replyName == null ? "" : replyName;
        SpannableString text = new SpannableString(name + ": " + (replyContent == null ? "" : replyContent));
        // The span covers the name and its colon. For the name "Tom" it runs over characters 0 to
        // 4, "Tom:", and the grey set below colours the rest. A null name colours only the colon.
        text.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.game_detail_tag_text)), 0, name.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setTextColor(UiUtils.getColor(R.color.gray_text_color));
    }
}
