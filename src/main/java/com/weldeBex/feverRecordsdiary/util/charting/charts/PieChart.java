/*
 * Custom view that draws a pie from one PieData set. onDraw sums the entry values, paints the
 * slices, optionally covers their centre with a white hole, places value texts at 65% of the
 * radius, and optionally draws a legend in the top-left corner. setData and clear both call
 * invalidate. The hole and label toggles do not redraw, so they show on the next draw.
 */
package com.weldeBex.feverRecordsdiary.util.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.weldeBex.feverRecordsdiary.util.charting.components.ComponentBase;
import com.weldeBex.feverRecordsdiary.util.charting.data.PieData;
import com.weldeBex.feverRecordsdiary.util.charting.data.PieDataSet;
import com.weldeBex.feverRecordsdiary.util.charting.data.PieEntry;

/**
 * Draws one slice per entry, clockwise from the top, each in proportion to its value and in its data
 * set's colour, with the formatter's text for its value (none where that text is empty) and, when
 * enabled, the entry's label below it. The legend, when enabled, lists the labelled entries by colour.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only its enabled flag is read, to decide whether onDraw draws the legend.
     */
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private PieData data;
    /**
     * When true, a white circle of half the radius is painted over the slice centres, before the
     * value texts are drawn.
     */
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Removes the data, so that nothing but the no-data text is drawn. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** The older name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converts the dp sizes to pixels: the 8 dp margin, the 14 dp no-data text and the set's
        // value text size.
        float density = getResources().getDisplayMetrics().density;
        float total = 0;
        if (data != null) {
            for (PieEntry entry : data.getDataSet().getEntries()) {
                total += entry.getValue();
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Null data, an empty entry list and values summing to zero or less all end here.
        // Returning early also keeps the total from being used as a divisor below.
        if (total <= 0) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(14 * density);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        // Fits the smaller side of the view, minus an 8 dp margin. For example, a 300×200 px view
        // at density 2 gives 100 − 16 = 84 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 8 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // Canvas angles run clockwise from three o'clock, so 270 starts at the top. Each sweep is
        // the entry's share of 360: values 1 and 3 give 90° and 270°.
        float angle = 270;
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = set.getEntries().get(i).getValue() / total * 360;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius / 2, paint);
        }
        paint.setTextSize(set.getValueTextSize() * density);
        paint.setColor(set.getValueTextColor());
        // The second pass recomputes the same sweeps so that each text sits at the angular middle
        // of its slice. At 0.65 of the radius the text lies outside the hole, which reaches only
        // 0.5.
        angle = 270;
        for (PieEntry entry : set.getEntries()) {
            float sweep = entry.getValue() / total * 360;
            double middle = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(middle) * radius * 0.65f;
            float y = cy + (float) Math.sin(middle) * radius * 0.65f;
            canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getValue()), x, y, paint);
            if (drawEntryLabels) {
                // The label sits one text height below its value, at the same x.
                canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            // Starts one text height down so the first baseline clears the top edge. Entries with
            // empty labels are skipped, but i still follows slice order, so each swatch keeps its
            // slice's colour.
            float y = paint.getTextSize();
            for (int i = 0; i < set.getEntries().size(); i++) {
                if (set.getEntries().get(i).getLabel().isEmpty()) {
                    continue;
                }
                paint.setColor(set.getColor(i));
                // The swatch is a square of 0.8 text heights whose bottom edge is on the text
                // baseline.
                canvas.drawRect(0, y - paint.getTextSize() * 0.8f, paint.getTextSize() * 0.8f, y, paint);
                canvas.drawText(set.getEntries().get(i).getLabel(), paint.getTextSize(), y, paint);
                y += paint.getTextSize() * 1.2f;
            }
        }
    }
}
