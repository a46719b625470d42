/*
 * Custom view that paints a dark grey track over its whole area and a red fill rising from its
 * bottom edge. The fill height follows the progress value, and setProgress redraws the view.
 */
package com.weldeBex.feverRecordsdiary.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical bar filled from the bottom in proportion to its progress out of 100. Progress above 100
 * shows the bar full.
 */
public class VertBar extends View {
    private final Paint trackPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private int progress;

    public VertBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.DKGRAY);
        fillPaint.setColor(Color.RED);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clamps progress to 0..100, so a negative value draws no fill. For example, a height of
        // 200 px with progress 30 gives 200 × 30 / 100 = 60 px.
        float filled = getHeight() * Math.max(0, Math.min(progress, 100)) / 100f;
        // The track is painted first so that the fill covers it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(0, getHeight() - filled, getWidth(), getHeight(), fillPaint);
    }
}
