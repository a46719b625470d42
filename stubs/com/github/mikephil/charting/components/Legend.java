// Stand-in for MPAndroidChart's legend: its settings are kept; the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        CIRCLE
    }

    private LegendForm form;

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
