// Stand-in for MPAndroidChart's touch listener: only its gesture names.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture {
        SINGLE_TAP
    }
}
