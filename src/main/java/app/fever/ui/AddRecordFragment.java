package app.fever.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.weldeBex.feverRecordsdiary.R;
import com.weldeBex.feverRecordsdiary.activities.TabbedMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.bloodpressure.BloodPressureDb;
import app.bloodpressure.model.BpReading;

/**
 * Add-record tab: saves one temperature reading, in °F or °C, with its pulse, weight and description,
 * then opens the records tab.
 */
public class AddRecordFragment extends Fragment {
    EditText temperatureInput, pulseInput, weightInput, descriptionInput;
    RadioButton celsiusUnit;
    SharedPreferences preferences;
    String weightUnit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_record, container, false);
        temperatureInput = view.findViewById(R.id.etTemperature);
        celsiusUnit = view.findViewById(R.id.rbCelsius);
        pulseInput = view.findViewById(R.id.etPulse);
        weightInput = view.findViewById(R.id.etWeight);
        descriptionInput = view.findViewById(R.id.etDescription);
        // The same preferences file and keys that TabbedMainActivity writes on first run.
        preferences = getContext().getSharedPreferences("InterPressurehubBodyTemperaturePref", Context.MODE_PRIVATE);
        weightUnit = preferences.getInt("WEIGHTUNIT", 1) == 1 ? "kg" : "lb";
        weightInput.setText(preferences.getString("WEIGHT", ""));
        weightInput.setHint("Weight (" + weightUnit + ")");
        view.findViewById(R.id.btnSaveRecord).setOnClickListener(v -> saveRecord());
        return view;
    }

    /**
     * An empty or unreadable temperature shows an error on its field and saves nothing. Otherwise both
     * units are stored with one decimal, the other one computed from the one entered (F = C × 9/5 + 32).
     */
    void saveRecord() {
        double value;
        try {
            value = Double.parseDouble(temperatureInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            temperatureInput.setError("Enter a temperature");
            return;
        }
        double fahrenheit = celsiusUnit.isChecked() ? value * 9 / 5 + 32 : value;
        double celsius = celsiusUnit.isChecked() ? value : (value - 32) * 5 / 9;
        String pulse = pulseInput.getText().toString().trim();
        String weight = weightInput.getText().toString().trim();
        preferences.edit().putString("WEIGHT", weight).apply();
        String dateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US).format(new Date());
        BpReading reading = new BpReading(pulse.isEmpty() ? "0" : pulse,
                String.format(Locale.US, "%.1f", fahrenheit), String.format(Locale.US, "%.1f", celsius), dateTime,
                "", "", weight, weightUnit, descriptionInput.getText().toString().trim(),
                "no", "no", "no", "no", "no", "1", "1");
        new BloodPressureDb(getContext()).saveReading(reading);
        ((TabbedMainActivity) getActivity()).switchFragment(TemperatureClassifier.class, true);
    }
}
