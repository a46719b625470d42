package app.fever.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.weldeBex.feverRecordsdiary.R;

import java.util.List;

import app.bloodpressure.BloodPressureDb;
import app.bloodpressure.model.BpReading;

/**
 * Records tab: lists the saved readings newest first, each with the level its temperature falls in.
 */
public class TemperatureClassifier extends Fragment {
    /** Level names by levelIndex: 0 hyperpyrexia, 1 fever, 2 normal, 3 hypothermia. */
    static final String[] LEVEL_NAMES = {"Hyperpyrexia", "Fever", "Normal", "Hypothermia"};
    /** The same colours, by level, as the stats pie gives each level. */
    static final int[] LEVEL_COLORS = {R.color.pressureLevep2, R.color.pressureLevep1, R.color.pressureLeve0,
            R.color.pressureLevem2};

    /**
     * 106.7 °F and above is hyperpyrexia (0), from 100.4 fever (1), from 95.0 normal (2), and below
     * that hypothermia (3).
     */
    public static int levelIndex(double fahrenheit) {
        if (fahrenheit >= 106.7) {
            return 0;
        } else if (fahrenheit >= 100.4) {
            return 1;
        } else if (fahrenheit >= 95.0) {
            return 2;
        }
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_records, container, false);
        LinearLayout list = view.findViewById(R.id.recordsList);
        List<BpReading> readings = new BloodPressureDb(getContext()).getSortedReadings();
        view.findViewById(R.id.noRecords).setVisibility(readings.isEmpty() ? View.VISIBLE : View.GONE);
        for (BpReading reading : readings) {
            View row = inflater.inflate(R.layout.record_row, list, false);
            ((TextView) row.findViewById(R.id.recordDateTime)).setText(reading.getDateTime());
            ((TextView) row.findViewById(R.id.recordValues)).setText(reading.getFahrenheit() + " \u00B0F   "
                    + reading.getCelsius() + " \u00B0C   pulse " + reading.getPulse());
            // As in the stats pie, a Fahrenheit value that does not parse counts as 98.6.
            int level;
            try {
                level = levelIndex(Double.parseDouble(reading.getFahrenheit()));
            } catch (Exception e) {
                level = levelIndex(98.6);
            }
            TextView levelView = row.findViewById(R.id.recordLevel);
            levelView.setText(LEVEL_NAMES[level]);
            levelView.setTextColor(ContextCompat.getColor(getContext(), LEVEL_COLORS[level]));
            list.addView(row);
        }
        return view;
    }
}
