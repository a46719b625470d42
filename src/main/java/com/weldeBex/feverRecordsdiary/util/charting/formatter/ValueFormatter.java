package com.weldeBex.feverRecordsdiary.util.charting.formatter;

/**
 * Turns a slice's value into the text drawn on it; by default the value with one decimal.
 */
public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
