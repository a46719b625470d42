/*
 * Robolectric tests of BloodPressureDb through AppDriver's db() and save helpers. save takes a
 * date, then Fahrenheit, Celsius and pulse, as the temps comparisons show. The tests cover the
 * newest-first listing, updates and deletes by id, the highest/lowest/normal rules, the averaging
 * methods and getAllReadings. Averages come back truncated. An unparseable value makes the whole
 * reading count as 60, 98.6 and 37.0.
 */
package app.bloodpressure;

import static com.weldeBex.feverRecordsdiary.AppDriver.db;
import static com.weldeBex.feverRecordsdiary.AppDriver.save;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.bloodpressure.model.BpReading;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureDbTest {
    /**
     * The extreme-value test assumes this starts empty, since its first asserts expect the
     * empty-table results.
     */
    private final BloodPressureDb db = db();

    /**
     * Pulse, Fahrenheit and Celsius, the three fields every average and extreme assertion
     * compares.
     */
    private static String[] temps(BpReading r) {
        return new String[] {r.getPulse(), r.getFahrenheit(), r.getCelsius()};
    }

    /**
     * Uses the stored dateTime pattern, so reference days parse the same way as saved readings.
     */
    private static Date date(String dateTime) throws Exception {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US).parse(dateTime);
    }

    @Test
    public void savedReadingsComeBackNewestFirstWithEveryField() {
        // Saved first but dated later than the January reading, so the order checked below comes
        // from the dates, not from insertion order.
        save("02/12/2026 09:00 PM", "98.6", "37.0", "70");
        db.saveReading(new BpReading("81", "101.3", "38.5", "15/01/2026 08:15 AM", "180", "cm", "70", "kg", "note",
                "a", "l", "r", "y", "s", "m", "p"));

        List<BpReading> readings = db.getSortedReadings();

        assertEquals(2, readings.size());
        BpReading newest = readings.get(0);
        assertEquals("02/12/2026 09:00 PM", newest.getDateTime());
        BpReading r = readings.get(1);
        assertArrayEquals(new String[] {"81", "101.3", "38.5", "15/01/2026 08:15 AM", "180", "cm", "70", "kg", "note",
                "a", "l", "r", "y", "s", "m", "p"}, new String[] {r.getPulse(), r.getFahrenheit(), r.getCelsius(),
                r.getDateTime(), r.getHeight(), r.getHeightUnit(), r.getWeight(), r.getWeightUnit(), r.getDescription(),
                r.getArr(), r.getLeftHand(), r.getRightHand(), r.getLying(), r.getSitting(), r.getMap(),
                r.getPulsePressure()});
        assertTrue(r.getId() > 0 && r.getId() != newest.getId());
    }

    @Test
    public void updateAndDeleteWorkById() {
        save("01/12/2026 10:00 AM", "98.6", "37.0", "70");
        save("02/12/2026 10:00 AM", "99.0", "37.2", "72");
        // Index 1 is the older 01/12 reading, because the list is newest first.
        BpReading reading = db.getSortedReadings().get(1);
        reading.setFarenheit("100.4");
        reading.setCelcius("38.0");
        reading.setPulse("90");

        db.updateReading(reading);
        assertArrayEquals(new String[] {"90", "100.4", "38.0"}, temps(db.getSortedReadings().get(1)));
        // Only the row with the matching id changes; the newer reading keeps 99.0.
        assertEquals("99.0", db.getSortedReadings().get(0).getFahrenheit());

        db.deleteReading(reading);
        List<BpReading> left = db.getSortedReadings();
        assertEquals(1, left.size());
        assertEquals("99.0", left.get(0).getFahrenheit());
    }

    @Test
    public void highestLowestAndNormalFollowTheirRules() {
        // On an empty table, the highest keeps its starting 0s, the lowest its starting 301s, and
        // findNormal finds nothing.
        assertArrayEquals(new String[] {"0", "0", "0"}, temps(db.findHighest()));
        assertArrayEquals(new String[] {"301", "301", "301"}, temps(db.findLowest()));
        assertNull(db.findNormal());

        save("01/12/2026 10:00 AM", "126.0", "40.0", "1");
        save("02/12/2026 10:00 AM", "126.0", "5.0", "2");
        save("03/12/2026 10:00 AM", "95.0", "35.0", "3");
        save("04/12/2026 10:00 AM", "95.0", "35.0", "4");
        save("05/12/2026 10:00 AM", "100.0", "5.0", "5");
        save("06/12/2026 10:00 AM", "100.0", "10.5", "6");
        save("08/12/2026 10:00 AM", "abc", "37.0", "8");

        // Ties keep the newer reading; findNormal wants above 76 and below 126 °F and 4.4 to 10.5 °C, and
        // keeps the oldest match.
        assertEquals("2", db.findHighest().getPulse());
        // 95.0 °F is the lowest Fahrenheit value, shared by pulses 3 and 4, and the newer one (4)
        // is kept. The comparison is therefore on Fahrenheit, not on the lower 5.0 °C of pulses 2
        // and 5.
        assertEquals("4", db.findLowest().getPulse());
        // Pulses 5 and 6 both qualify (100 °F, with 5.0 and 10.5 °C), and 5 is the older. The 126
        // °F readings fail the strict upper bound.
        assertEquals("5", db.findNormal().getPulse());
    }

    @Test
    public void averagesAreTruncatedOverTheDaysTheyCover() throws Exception {
        save("14/12/2026 08:00 AM", "99.0", "37.2", "70");
        save("14/12/2026 08:00 PM", "100.0", "37.9", "81");
        save("08/12/2026 09:00 AM", "98.0", "36.7", "60");
        save("09/12/2026 09:00 AM", "101.0", "38.3", "90");
        save("02/11/2026 09:00 AM", "abc", "37.0", "70");
        save("12/12/2026 09:00 AM", "104.0", "40.0", "100");
        // The same day number a month earlier, and the same month a year earlier, belong to neither day nor month.
        save("14/11/2026 09:00 AM", "104.0", "40.0", "80");
        save("14/12/2025 09:00 AM", "104.0", "40.0", "99");
        List<BpReading> all = db.getSortedReadings();
        Date wednesday = date("16/12/2026 10:00 AM");

        // The two readings on the 14th give pulse (70 + 81) / 2 = 75.5 → 75, Fahrenheit 99.5 → 99
        // and Celsius 37.55 → 37.
        assertArrayEquals(new String[] {"75", "99", "37"}, temps(db.dayAverage(all, date("14/12/2026 10:00 AM"))));
        assertArrayEquals(new String[] {"0", "0", "0"}, temps(db.dayAverage(all, wednesday)));
        // December's five readings give pulse 401 / 5 = 80.2 → 80, Fahrenheit 502 / 5 = 100.4 →
        // 100 and Celsius 190.1 / 5 = 38.02 → 38. In November, (60 + 80) / 2 = 70, (98.6 + 104) /
        // 2 = 101.3 → 101 and (37.0 + 40.0) / 2 = 38.5 → 38.
        assertArrayEquals(new String[] {"80", "100", "38"}, temps(db.monthAverage(all, wednesday)));
        // The unparseable reading counts as 60, 98.6 and 37.0.
        assertArrayEquals(new String[] {"70", "101", "38"}, temps(db.monthAverage(all, date("01/11/2026 10:00 AM"))));
        // This week so far: Sunday 13th to Wednesday 16th, so Monday 14th only; the week before: the daily
        // averages of Saturday 12th, the 9th and the 8th.
        assertArrayEquals(new String[] {"75", "99", "37"}, temps(db.partialWeekAverage(wednesday)));
        // Pulse (100 + 90 + 60) / 3 = 83.3 → 83, Fahrenheit 303 / 3 = 101 and Celsius 115 / 3 =
        // 38.3 → 38.
        assertArrayEquals(new String[] {"83", "101", "38"}, temps(db.weekAverage(wednesday)));
        // The week before the 30th has no readings, so every field is 0.
        assertArrayEquals(new String[] {"0", "0", "0"}, temps(db.weekAverage(date("30/12/2026 10:00 AM"))));
        // All eight readings, with the unparseable one counted as 60: pulse 640 / 8 = 80 and
        // Fahrenheit 808.6 / 8 = 101.07 → 101. Had its stored pulse of 70 been used, the pulse
        // would be 81.
        assertArrayEquals(new String[] {"80", "101", "38"}, temps(db.getOverallAverage()));
    }

    @Test
    public void getAllReadingsReturnsTheReadingsAndKeepsThem() {
        save("01/12/2026 10:00 AM", "98.6", "37.0", "70");

        // Reading the list does not remove anything; the sorted list still has the one row.
        assertEquals("98.6", db.getAllReadings().get(0).getFahrenheit());
        assertEquals(1, db.getSortedReadings().size());
    }
}
