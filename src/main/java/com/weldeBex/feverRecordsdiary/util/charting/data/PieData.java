package com.weldeBex.feverRecordsdiary.util.charting.data;

import com.weldeBex.feverRecordsdiary.util.charting.formatter.ValueFormatter;

/**
 * A pie's data: one data set, whose value text style and formatter are set through it.
 */
public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextSize(float size) {
        dataSet.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        dataSet.setValueTextColor(color);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        dataSet.setValueFormatter(formatter);
    }
}
