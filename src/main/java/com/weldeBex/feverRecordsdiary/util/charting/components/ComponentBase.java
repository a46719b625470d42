package com.weldeBex.feverRecordsdiary.util.charting.components;

/**
 * A part of a chart, such as its legend or its description, that can be turned off.
 */
public class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
