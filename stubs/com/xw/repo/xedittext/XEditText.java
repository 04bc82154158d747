/*
 * Small working replacement for the XEditText library (not served by any registry): an EditText,
 * which is all its callers use of it.
 */
package com.xw.repo.xedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class XEditText extends EditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
