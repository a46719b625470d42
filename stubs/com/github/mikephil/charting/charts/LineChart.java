// Stand-in for MPAndroidChart's LineChart: a View that keeps its data and settings and draws each
// visible series as a line with its circles over the visible x range, or the no-data text. The visible
// range is the set minimum range (the whole data when that is larger) from the x it was moved to. A tap
// highlights the nearest point of the visible series and shows the marker for it. Styling, gesture and
// animation calls are kept, not animated.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Unlike MPAndroidChart, draws no axes, labels, legend, description, grid lines or value texts,
 * and neither pans nor zooms: the drag and scale flags are only stored.
 */
public class LineChart extends View {
    private static final float PADDING = 20f;

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private String description = "";
    private String noDataTextDescription;
    private int descriptionColor = Color.BLACK;
    private int gridBackgroundColor = Color.LTGRAY;
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private float visibleXRangeMinimum = Float.MAX_VALUE;
    private float lowestVisibleX;
    private MarkerView markerView;
    private Highlight highlighted;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stored but never drawn, unlike MPAndroidChart, which shows it under the no-data text.
     */
    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /**
     * Only redraws at once. MPAndroidChart reveals the lines along x over the duration with the
     * easing; here both are ignored.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /**
     * Empty body: neither factor has any effect, unlike MPAndroidChart, which applies them to the
     * chart's viewport scale.
     */
    public void setScaleMinima(float scaleX, float scaleY) {
    }

    /** Shows the whole x range again. */
    public void fitScreen() {
        visibleXRangeMinimum = Float.MAX_VALUE;
        lowestVisibleX = 0;
        invalidate();
    }

    /**
     * Here it sets the visible width outright, capped by the data's width, and re-clamps the view.
     * MPAndroidChart only limits how far the user can zoom in.
     */
    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
        moveViewToX(lowestVisibleX);
    }

    public void moveViewToX(float xIndex) {
        lowestVisibleX = Math.max(0, Math.min(xIndex, lastXIndex() - visibleRange()));
        invalidate();
    }

    public int getLowestVisibleXIndex() {
        return Math.round(lowestVisibleX);
    }

    public int getHighestVisibleXIndex() {
        return Math.round(lowestVisibleX + visibleRange());
    }

    /** The drawing as it shows now, at the view's size. */
    public Bitmap getChartBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private int lastXIndex() {
        return data == null ? 0 : Math.max(0, data.getXVals().size() - 1);
    }

    private float visibleRange() {
        return Math.max(1, Math.min(visibleXRangeMinimum, lastXIndex()));
    }

    private float xPixel(float xIndex) {
        return PADDING + (xIndex - lowestVisibleX) * (getWidth() - 2 * PADDING) / visibleRange();
    }

    private float[] yRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (axisLeft.getAxisMinValue() != null) {
            min = axisLeft.getAxisMinValue();
        }
        return new float[] {min, max > min ? max : min + 1};
    }

    private float yPixel(float value, float[] range) {
        return getHeight() - PADDING - (value - range[0]) * (getHeight() - 2 * PADDING) / (range[1] - range[0]);
    }

    private boolean isEmpty() {
        return data == null || data.getXVals().isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            paint.setColor(descriptionColor);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (drawGridBackground) {
            canvas.drawColor(gridBackgroundColor);
        }
        float[] range = yRange();
        float first = getLowestVisibleXIndex();
        float last = getHighestVisibleXIndex();
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Entry previous = null;
            for (Entry e : set.getYVals()) {
                if (e.getXIndex() < first || e.getXIndex() > last) {
                    continue;
                }
                float x = xPixel(e.getXIndex());
                float y = yPixel(e.getVal(), range);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                // Line width and circle size are doubled as raw pixels, rather than converted from
                // dp by screen density as in MPAndroidChart.
                paint.setStrokeWidth(set.getLineWidth() * 2);
                if (previous != null) {
                    canvas.drawLine(xPixel(previous.getXIndex()), yPixel(previous.getVal(), range), x, y, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleSize() * 2, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleSize(), paint);
                }
                previous = e;
            }
        }
        if (highlighted != null && markerView != null) {
            Entry e = entryAt(highlighted);
            float x = xPixel(e.getXIndex());
            float y = yPixel(e.getVal(), range);
            canvas.save();
            canvas.translate(x + markerView.getXOffset(x), y + markerView.getYOffset(y));
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    private Entry entryAt(Highlight h) {
        for (Entry e : data.getDataSets().get(h.getDataSetIndex()).getYVals()) {
            if (e.getXIndex() == h.getXIndex()) {
                return e;
            }
        }
        return null;
    }

    /** Highlights the given point, or clears the highlight for null, and refreshes the marker. */
    public void highlightValue(Highlight h) {
        Entry e = h == null ? null : entryAt(h);
        highlighted = e == null ? null : h;
        if (highlighted == null) {
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            if (markerView != null) {
                markerView.refreshContent(e, h);
                markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            }
            if (selectionListener != null) {
                selectionListener.onValueSelected(e, h.getDataSetIndex(), h);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) {
            return false;
        }
        // Every lifted finger counts as a single tap, even after a drag, and no other gesture
        // callback is made. MPAndroidChart tells taps, drags and pinches apart.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (gestureListener != null) {
                gestureListener.onChartSingleTapped(event);
            }
            highlightValue(nearest(event.getX(), event.getY()));
        }
        return true;
    }

    /** The point of a visible series at the x index nearest to the tap, the one nearest in y. */
    private Highlight nearest(float x, float y) {
        float[] range = yRange();
        int xIndex = Math.round(lowestVisibleX + (x - PADDING) * visibleRange() / (getWidth() - 2 * PADDING));
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            Highlight candidate = new Highlight(xIndex, i);
            Entry e = data.getDataSets().get(i).isVisible() ? entryAt(candidate) : null;
            float distance = e == null ? Float.MAX_VALUE : Math.abs(yPixel(e.getVal(), range) - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }
}
