package com.weldeBex.feverRecordsdiary.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The TextView that shows the scan's running counter and its result.
 */
public class MagicTextView extends AppCompatTextView {
    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
