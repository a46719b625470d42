/*
 * Stores blood pressure readings in the SQLite table bplog and derives summaries from them. Each
 * reading's fields are kept as text columns, plus a millisecond timestamp parsed from its
 * "dd/MM/yyyy hh:mm aa" dateTime that orders queries. getSortedReadings, the newest-first list,
 * feeds the extreme finders, the overall average and both week averages. dayAverage and
 * monthAverage average a list they are given; the week averages call dayAverage once per day over
 * a single fetched list. The shared dateFormat must match the dateTime text for saving, day
 * matching and sorting to work.
 */
package app.bloodpressure;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.bloodpressure.model.BpReading;

public class BloodPressureDb extends SQLiteOpenHelper {
	public BloodPressureDb(Context context) {
		// Version 1 is passed, so onCreate builds the table on the first open, and onUpgrade runs
		// only if this number is raised.
		super(context, "InterPressurehubtempbpmanager", null, 1);
	}

	/**
	 * Scans every reading for the largest Fahrenheit value, starting from a placeholder built from
	 * "0" strings. The comparison is strict, so on a tie the earlier entry in the newest-first
	 * list wins, which is the newer reading. If no reading beats the placeholder, the placeholder
	 * itself is returned.
	 */
	public BpReading findHighest(){
		List<BpReading> worstList = getSortedReadings();
		BpReading[] worstArray = new BpReading[worstList.size()];
		worstList.toArray(worstArray);
		BpReading worst = new BpReading("0","0","0","0","0");
		for (int i = 0; i<worstList.size(); i++){
			try{
				double minw = Double.parseDouble(worstArray[i].getFahrenheit());
				double maxw = Double.parseDouble(worst.getFahrenheit());
				if(minw> maxw){
					worst = worstArray[i];
				}
			} catch(Exception ex) {
				// A reading whose Fahrenheit text doesn't parse is logged and skipped, and the
				// scan goes on with the next one.
				Log.d("GetHighestWorst", ex.getMessage());
			}
		}
		return worst;
	}

	/**
	 * Mirror of findHighest: keeps the smallest Fahrenheit value below a placeholder built from
	 * "301" strings, with the newer reading winning ties. Returns that placeholder when no reading
	 * is lower.
	 */
	public BpReading findLowest(){
		List<BpReading> bestList = getSortedReadings();
		BpReading[] bestArray = new BpReading[bestList.size()];
		bestList.toArray(bestArray);

		BpReading best = new BpReading("301","301","301","301", "301");
		for (int i = 0; i<bestList.size(); i++){
			try{
				double minb = Double.parseDouble(bestArray[i].getFahrenheit());
				double maxb = Double.parseDouble(best.getFahrenheit());
				if(minb<maxb){
					best = bestArray[i];
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return best;
	}


	/**
	 * Returns the reading that passes both range checks and comes last in the newest-first list,
	 * which is the oldest match. Returns null when none passes or the table is empty.
	 */
	public BpReading findNormal(){
		List<BpReading> middleList = getSortedReadings();
		BpReading[] middleArray = new BpReading[middleList.size()];
		middleList.toArray(middleArray);
		BpReading middle = null;
		for (int i = 0; i<middleList.size(); i++){
			try{
				//grab the temperature in F and in C and verify they are both in the normal range
				double tempf = Double.parseDouble(middleArray[i].getFahrenheit());
				double tempc = Double.parseDouble(middleArray[i].getCelsius());
				// Fahrenheit bounds are exclusive and Celsius bounds inclusive: 76 fails and 76.5
				// passes, while 4.4 and 10.5 both pass.
				if(tempf >76 && tempf<126 && tempc >= 4.4 && tempc <= 10.5){
					middle = middleArray[i];
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return middle;
	}

	/**
	 * Averages pulse, Fahrenheit and Celsius over the readings in rollingAverage that fall on the
	 * calendar day of date, and stamps the result with date formatted by dateFormat. A day with no
	 * readings yields "0" values, which the week averages use to leave empty days out of their
	 * count.
	 */
	public BpReading dayAverage( List<BpReading> rollingAverage, Date date){
		double totalPulse = 0;
		double tftotal = 0;
		double tctotal = 0;
		int count = 0;
		BpReading rollingAverage1;
		for (BpReading average: rollingAverage) {

			try {
				// A reading whose dateTime doesn't match the format throws ParseException and is
				// left out entirely, without adding to count.
				final Date dateString2 = dateFormat.parse(average.getDateTime());
				// The day of month, the month and the year are compared, so only readings from the
				// given calendar day are averaged together.
				if (dateString2.getDate() == date.getDate() && dateString2.getMonth() == date.getMonth() && dateString2.getYear() == date.getYear()) {
					//Add the day's values up
					try {
						// Both temperatures are read before anything is added, so an unparseable reading adds
						// only the default values.
						double fahrenheit = Double.parseDouble(average.getFahrenheit());
						double celsius = Double.parseDouble(average.getCelsius());
						totalPulse += Double.parseDouble(average.getPulse());
						tftotal += fahrenheit;
						tctotal += celsius;
						count++;

					} catch (Exception ex) {
						// Unparseable values count as default readings
						totalPulse += Double.parseDouble("60");
						tftotal += Double.parseDouble("98.6");
						tctotal += Double.parseDouble("37.0");
						count++;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Division happens only when something was counted, so an empty day yields 0 instead of
		// NaN.
		if (count > 0) {
			tftotal = tftotal / count;
			totalPulse = totalPulse / count;
			tctotal = tctotal / count;

		} else {
			tftotal = 0;
			totalPulse = 0;
			tctotal = 0;
		}
		// The casts truncate toward zero: pulses 70 and 73 average 71.5 and become "71", and 98.6
		// and 99.1 average 98.85 and become "98".
		rollingAverage1 = new BpReading(String.valueOf((int) totalPulse)
				,String.valueOf((int) tftotal),
				String.valueOf((int) tctotal),
				dateFormat.format(date));
		return rollingAverage1;
	}


	/**
	 * Same as dayAverage, but matches every reading in the month and year of date. The result
	 * carries date's full formatted time, not the first of the month.
	 */
	public BpReading monthAverage( List<BpReading> rollingAverage, Date date){
		double totalPulse = 0;
		double tftotal = 0;
		double tctotal = 0;
		int count = 0;
		BpReading rollingAverage1;
		for (BpReading average: rollingAverage) {

			try {
				final Date dateString2 = dateFormat.parse(average.getDateTime());
				// The month and the year are compared, so the same month of another year is left out.
				if (dateString2.getMonth() == date.getMonth() && dateString2.getYear() == date.getYear()) {
					//Add the month's values up
					try {
						// Both temperatures are read before anything is added, so an unparseable reading adds
						// only the default values.
						double fahrenheit = Double.parseDouble(average.getFahrenheit());
						double celsius = Double.parseDouble(average.getCelsius());
						totalPulse += Double.parseDouble(average.getPulse());
						tftotal += fahrenheit;
						tctotal += celsius;
						count++;

					} catch (Exception ex) {
						// Unparseable values count as default readings
						totalPulse += Double.parseDouble("60");
						tftotal += Double.parseDouble("98.6");
						tctotal += Double.parseDouble("37.0");
						count++;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (count > 0) {
			tftotal = tftotal / count;
			totalPulse = totalPulse / count;
			tctotal = tctotal / count;

		} else {
			tftotal = 0;
			totalPulse = 0;
			tctotal = 0;
		}
		rollingAverage1 = new BpReading(String.valueOf((int) totalPulse)
				,String.valueOf((int) tftotal),
				String.valueOf((int) tctotal),
				dateFormat.format(date));
		return rollingAverage1;
	}

	/**
	 * Averages the daily averages of the Sunday-to-Saturday week before the one containing date.
	 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so stepping back that many days lands
	 * on the previous Saturday. For a Wednesday (4) it steps back four days, and the loop then
	 * walks from that Saturday back to Sunday.
	 */
	public BpReading weekAverage(Date date){
		Calendar dateSet = Calendar.getInstance();
		// One query serves all seven dayAverage calls.
		List<BpReading> rollingAverage = getSortedReadings();
		BpReading rollingAverage1;
		dateSet.setTime(date);
		int todaysDateInt = dateSet.get(Calendar.DAY_OF_WEEK);
		dateSet.add(Calendar.DAY_OF_MONTH, -todaysDateInt);

		int totalPulse = 0;
		double tftotal = 0;
		double tctotal = 0;
		int count = 0;
		for (int i = 0; i < 7; i++) {
			try{
				//Add up the values;
				rollingAverage1 = dayAverage(rollingAverage, dateSet.getTime());
				//Add the day's averages up
				totalPulse += Double.parseDouble(rollingAverage1.getPulse());
				tftotal += Double.parseDouble(rollingAverage1.getFahrenheit());
				tctotal += Double.parseDouble(rollingAverage1.getCelsius());
				// Only days whose Fahrenheit average is non-zero are counted, so empty days add
				// zeros without lowering the average: two days at 98 and five empty days average
				// 98, not 28.
				if(Integer.parseInt(rollingAverage1.getFahrenheit()) != 0){
					count++;
				}
				// Stepping back one day after each pass makes the loop visit the seven days from
				// Saturday down to Sunday.
				dateSet.add(Calendar.DAY_OF_MONTH, -1);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}

		//Average over the days that had readings
		if(count > 0){
			tftotal = tftotal / count;
			totalPulse = (int) (totalPulse / count);
			tctotal = tctotal / count;
		}else {
			totalPulse = 0;
			tftotal = 0;
			tctotal = 0;
		}

		// The result is stamped with date itself, not with the days that were averaged.
		return new BpReading(String.valueOf((int) totalPulse)
				,String.valueOf((int) tftotal),
				String.valueOf((int) tctotal),
				dateFormat.format(date));
	}

	//Averages the daily averages from the given date back over as many days as its day-of-week number
	public BpReading partialWeekAverage(Date date){
		Calendar dateSet = Calendar.getInstance();
		List<BpReading> rollingAverage = getSortedReadings();
		BpReading rollingAverage1;
		dateSet.setTime(date);
		// DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday, so a Sunday covers only itself
		// and a Saturday covers the whole week up to date.
		int todaysDateInt = dateSet.get(Calendar.DAY_OF_WEEK);

		int totalPulse = 0;
		double tftotal = 0;
		double tctotal = 0;
		int count = 0;
		// This covers todaysDateInt days, starting at the date itself. A Wednesday covers
		// Wednesday back to the Sunday before, four days.
		for (int i = 0; i < todaysDateInt; i++) {
			try{
				//Add up the values;
				rollingAverage1 = dayAverage(rollingAverage, dateSet.getTime());
				//Add the day's averages up
				totalPulse += Double.parseDouble(rollingAverage1.getPulse());
				tftotal += Double.parseDouble(rollingAverage1.getFahrenheit());
				tctotal += Double.parseDouble(rollingAverage1.getCelsius());
				// As in weekAverage, days with no readings add zeros to the sums but aren't
				// counted.
				if(Integer.parseInt(rollingAverage1.getFahrenheit()) != 0){
					count++;
				}
				dateSet.add(Calendar.DAY_OF_MONTH, -1);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}

		//Average over the days that had readings
		if(count > 0){
			totalPulse = (int) (totalPulse / count);
			tftotal = tftotal / count;
			tctotal = tctotal / count;
		}else {
			totalPulse = 0;
			tftotal = 0;
			tctotal = 0;
		}

		return new BpReading(String.valueOf((int) totalPulse)
				,String.valueOf((int) tftotal),
				String.valueOf((int) tctotal),
				dateFormat.format(date));
	}

	/**
	 * Inserts a new row without an id, so SQLite assigns the next rowid through the INTEGER
	 * PRIMARY KEY column. The id the insert returns isn't stored on the reading object.
	 */
	public void saveReading(BpReading reading) {
		final SQLiteDatabase db = getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put("pulse", reading.getPulse());
		values.put("celcius", reading.getCelsius());
		values.put("farenheit", reading.getFahrenheit());
		values.put("datetime", reading.getDateTime());
		values.put("height", reading.getHeight());
		values.put("heightunit", reading.getHeightUnit());
		values.put("weight", reading.getWeight());
		values.put("weightunit", reading.getWeightUnit());
		values.put("description", reading.getDescription());
		values.put("arr", reading.getArr());
		values.put("lefthand", reading.getLeftHand());
		values.put("righthand", reading.getRightHand());
		values.put("lying", reading.getLying());
		values.put("sitting", reading.getSitting());
		values.put("map", reading.getMap());
		values.put("pulsepressure", reading.getPulsePressure());
		Date date = null;
		try {
			// datetimestamp holds the parsed dateTime in epoch milliseconds, the key that
			// getSortedReadings orders by.
			date = dateFormat.parse(reading.getDateTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The column has TEXT affinity, so SQLite stores the number as text. ORDER BY then
		// compares text, which matches numeric order as long as every timestamp has the same
		// number of digits.
		values.put("datetimestamp", date.getTime());
		db.insert("bplog", null, values);
		// Closing here means the next call to getWritableDatabase reopens the database.
		db.close();
	}

	public void deleteReading(BpReading reading) {
        final SQLiteDatabase db = getWritableDatabase();
        // Deletes by id only, so the reading must carry the id it was loaded with from
        // getSortedReadings or getAllReadings.
        db.delete("bplog", "id = ?", new String[] { String.valueOf(reading.getId()) } );
        db.close();
	}

	public void updateReading(BpReading reading) {
		final SQLiteDatabase db = getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put("pulse", reading.getPulse());
		values.put("celcius", reading.getCelsius());
		values.put("farenheit", reading.getFahrenheit());
		values.put("datetime", reading.getDateTime());
		values.put("height", reading.getHeight());
		values.put("heightunit", reading.getHeightUnit());
		values.put("weight", reading.getWeight());
		values.put("weightunit", reading.getWeightUnit());
		values.put("description", reading.getDescription());
		values.put("arr", reading.getArr());
		values.put("lefthand", reading.getLeftHand());
		values.put("righthand", reading.getRightHand());
		values.put("lying", reading.getLying());
		values.put("sitting", reading.getSitting());
		values.put("map", reading.getMap());
		values.put("pulsepressure", reading.getPulsePressure());
		// The sort key follows a changed dateTime. If it doesn't parse, the old key stays.
		try {
			values.put("datetimestamp", dateFormat.parse(reading.getDateTime()).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Every listed column of the row with the reading's id is overwritten, so any field that
		// is null on the object becomes NULL in the row.
		db.update("bplog", values, "id = ?", new String[] { String.valueOf(reading.getId()) } );
	}

	/**
	 * Shared by saving, day and month matching, sorting and formatting of results. Locale.US fixes
	 * the AM/PM text that aa reads and writes, whatever the device language.
	 */
	final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);

	/**
	 * Returns every row, newest first by datetimestamp. Columns are read by position, so the
	 * indexes follow the CREATE TABLE order in onCreate. Index 5, datetimestamp, is skipped
	 * because the reading object isn't given it.
	 */
	public List<BpReading> getSortedReadings() {
		List<BpReading> readings = new ArrayList<BpReading>();
		final SQLiteDatabase db = getWritableDatabase();

		final Cursor cursor = db.rawQuery("SELECT  * FROM bplog ORDER BY datetimestamp DESC", null);
		if (cursor.moveToFirst()) {
			do {
				final BpReading reading = new BpReading();
				// The id is read as a string and parsed, so deleteReading and updateReading can
				// match the row later.
				reading.setId(Integer.parseInt(cursor.getString(0)));
				reading.setPulse(cursor.getString(1));
				reading.setFarenheit(cursor.getString(2));
				reading.setCelcius(cursor.getString(3));
				reading.setDateTime(cursor.getString(4));
				reading.setHeight(cursor.getString(6));
				reading.setHeightUnit(cursor.getString(7));
				reading.setWeight(cursor.getString(8));
				reading.setWeightUnit(cursor.getString(9));
				reading.setDescription(cursor.getString(10));
				reading.setArr(cursor.getString(11));
				reading.setLeftHand(cursor.getString(12));
				reading.setRightHand(cursor.getString(13));
				reading.setLying(cursor.getString(14));
				reading.setSitting(cursor.getString(15));
				reading.setMap(cursor.getString(16));
				reading.setPulsePressure(cursor.getString(17));
				readings.add(reading);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return readings;
	}

	// Every row in bplog, oldest first by ByTimeComparator. Nothing is deleted.
	public List<BpReading> getAllReadings() {
        List<BpReading> readings = new ArrayList<BpReading>();
        final SQLiteDatabase db = getWritableDatabase();

        // This query has no ORDER BY, so the order comes only from the sort below. That sort is
        // stable, so readings with equal times keep the order the query returned.
        final Cursor cursor = db.rawQuery("SELECT  * FROM bplog", null);
        if (cursor.moveToFirst()) {
        	do {
                final BpReading reading = new BpReading();
                reading.setId(Integer.parseInt(cursor.getString(0)));
				reading.setPulse(cursor.getString(1));
				reading.setFarenheit(cursor.getString(2));
				reading.setCelcius(cursor.getString(3));
				reading.setDateTime(cursor.getString(4));
				reading.setHeight(cursor.getString(6));
				reading.setHeightUnit(cursor.getString(7));
				reading.setWeight(cursor.getString(8));
				reading.setWeightUnit(cursor.getString(9));
				reading.setDescription(cursor.getString(10));
				reading.setArr(cursor.getString(11));
				reading.setLeftHand(cursor.getString(12));
				reading.setRightHand(cursor.getString(13));
				reading.setLying(cursor.getString(14));
				reading.setSitting(cursor.getString(15));
				reading.setMap(cursor.getString(16));
				reading.setPulsePressure(cursor.getString(17));
				readings.add(reading);
            } while (cursor.moveToNext());
        }
        cursor.close();
        
        db.close();
        Collections.sort(readings, new ByTimeComparator());
        return readings;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All columns except id are TEXT, so numbers such as pulse are stored and returned as
		// strings. This column order fixes the positional indexes used by both read methods.
		db.execSQL("CREATE TABLE bplog(id INTEGER PRIMARY KEY,pulse TEXT,farenheit TEXT,celcius TEXT,datetime TEXT,datetimestamp TEXT,height TEXT,heightunit TEXT,weight TEXT,weightunit TEXT,description TEXT,arr TEXT,lefthand TEXT,righthand TEXT,lying TEXT,sitting TEXT,map TEXT,pulsepressure TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every stored reading is discarded when the version rises; nothing is migrated.
		db.execSQL("DROP TABLE IF EXISTS bplog");
        onCreate(db);
	}

	/**
	 * An inner class rather than a static one, so compareByTime can use the enclosing dateFormat.
	 * The raw Comparator casts both arguments to BpReading.
	 */
	public class ByTimeComparator implements Comparator {
        @Override
        public int compare(Object i1, Object i2) {
            return compareByTime((BpReading)i1, (BpReading)i2);
        }
        public int compareByTime(BpReading i1, BpReading i2) {
            // The "dd/MM/yyyy hh:mm aa" strings are compared as dates, so 15/01/2023 sorts before
            // 02/12/2023. Text that doesn't parse is compared as text.
            try {
                return dateFormat.parse(i1.getDateTime()).compareTo(dateFormat.parse(i2.getDateTime()));
            } catch (ParseException e) {
            }
            return i1.getDateTime().compareTo(i2.getDateTime());
        }
    }

	/**
	 * Averages pulse and both temperatures over every stored reading. Unlike dayAverage, no
	 * reading is filtered by date or skipped, because a bad value adds the defaults instead.
	 */
	public BpReading getOverallAverage() {
		List<BpReading> rollingAverage = getSortedReadings();
		double totalPulse = 0;
		double tftotal = 0;
		double tcTotal = 0;
		double odTotal = 0;
		int count = 0;

		for (BpReading average : rollingAverage){
			try{
				//Add the reading's values up
				// Both temperatures are read before anything is added, so an unparseable reading adds
				// only the default values.
				double fahrenheit = Double.parseDouble(average.getFahrenheit());
				double celsius = Double.parseDouble(average.getCelsius());
				totalPulse += Double.parseDouble(average.getPulse());
				tftotal += fahrenheit;
				tcTotal += celsius;
				count++;
			} catch(Exception ex) {
				// Unparseable values count as default readings
				totalPulse += Double.parseDouble("60");
				tftotal += Double.parseDouble("98.6");
				tcTotal += Double.parseDouble("37.0");
				count++;
			}
		}

		// With no readings every value stays 0, so an empty table gives "0" strings rather than
		// NaN.
		if(count > 0){
			totalPulse = totalPulse / count;
			tftotal = tftotal / count;
			tcTotal = tcTotal / count;
			odTotal = odTotal / count;

		}else {
			totalPulse = 0;
			tftotal = 0;
			tcTotal = 0;
			odTotal = 0;
		}
		final BpReading reading = new BpReading(
		String.valueOf((int) totalPulse),
				String.valueOf((int) tftotal),
				String.valueOf((int) tcTotal),
				String.valueOf((int) odTotal),
				String.valueOf((int) odTotal));
		return reading;
	}
}
