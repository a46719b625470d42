// Stand-in for MPAndroidChart's y axis: a set minimum is where the chart's value range starts.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private Float axisMinValue;
    private boolean drawZeroLine;

    public Float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }
}
