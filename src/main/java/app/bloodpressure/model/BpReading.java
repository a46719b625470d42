/*
 * Holds one temperature reading as the text of each bplog column, plus the integer row id. Each of
 * the three constructors fills a different subset of the fields: a dated average, an undated
 * summary, or the full row. Fields a constructor does not set stay null, and id stays 0 until
 * setId is called. AddRecordFragment builds the full form before saving. The tests read every
 * field back through the getters.
 */
package app.bloodpressure.model;

/**
 * One row of the bplog table. Every value is kept as the text stored in its column; id is the row's
 * primary key once the reading has been loaded from the table.
 */
public class BpReading {
	/**
	 * Zero until a loaded row sets it; the database test expects loaded rows to have positive,
	 * distinct ids.
	 */
	private int id;
	private String pulse;
	private String fahrenheit;
	private String celsius;
	private String dateTime;
	private String height;
	private String heightUnit;
	private String weight;
	private String weightUnit;
	private String description;
	private String arr;
	private String leftHand;
	private String rightHand;
	private String lying;
	private String sitting;
	private String map;
	private String pulsePressure;

	/**
	 * Leaves every field null and id 0, so a loader can fill it through the setters.
	 */
	public BpReading() {
	}

	/** An average for one date, as dayAverage and the week averages build it. */
	public BpReading(String pulse, String fahrenheit, String celsius, String dateTime) {
		this.pulse = pulse;
		this.fahrenheit = fahrenheit;
		this.celsius = celsius;
		this.dateTime = dateTime;
	}

	/** A summary with no date, as findHighest, findLowest and getOverallAverage build it. */
	public BpReading(String pulse, String fahrenheit, String celsius, String map, String pulsePressure) {
		this.pulse = pulse;
		this.fahrenheit = fahrenheit;
		this.celsius = celsius;
		this.map = map;
		this.pulsePressure = pulsePressure;
	}

	/** Every column of bplog but id and datetimestamp, in the table's order. */
	public BpReading(String pulse, String fahrenheit, String celsius, String dateTime, String height,
			String heightUnit, String weight, String weightUnit, String description, String arr,
			String leftHand, String rightHand, String lying, String sitting, String map, String pulsePressure) {
		// Delegates the first four fields so they are set exactly as in the average constructor.
		// The other twelve follow in parameter order. All of them are Strings, so swapping two
		// arguments at a call site still compiles and silently stores values in the wrong columns.
		this(pulse, fahrenheit, celsius, dateTime);
		this.height = height;
		this.heightUnit = heightUnit;
		this.weight = weight;
		this.weightUnit = weightUnit;
		this.description = description;
		this.arr = arr;
		this.leftHand = leftHand;
		this.rightHand = rightHand;
		this.lying = lying;
		this.sitting = sitting;
		// map and pulsePressure are also the two extra values the undated summary constructor
		// takes.
		this.map = map;
		this.pulsePressure = pulsePressure;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getPulse() { return pulse; }
	public void setPulse(String pulse) { this.pulse = pulse; }
	public String getFahrenheit() { return fahrenheit; }
	/**
	 * The Fahrenheit setter is named setFarenheit and the Celsius one setCelcius; callers such as
	 * the update test use these names.
	 */
	public void setFarenheit(String fahrenheit) { this.fahrenheit = fahrenheit; }
	public String getCelsius() { return celsius; }
	public void setCelcius(String celsius) { this.celsius = celsius; }
	public String getDateTime() { return dateTime; }
	public void setDateTime(String dateTime) { this.dateTime = dateTime; }
	public String getHeight() { return height; }
	public void setHeight(String height) { this.height = height; }
	public String getHeightUnit() { return heightUnit; }
	public void setHeightUnit(String heightUnit) { this.heightUnit = heightUnit; }
	public String getWeight() { return weight; }
	public void setWeight(String weight) { this.weight = weight; }
	public String getWeightUnit() { return weightUnit; }
	public void setWeightUnit(String weightUnit) { this.weightUnit = weightUnit; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getArr() { return arr; }
	public void setArr(String arr) { this.arr = arr; }
	public String getLeftHand() { return leftHand; }
	public void setLeftHand(String leftHand) { this.leftHand = leftHand; }
	public String getRightHand() { return rightHand; }
	public void setRightHand(String rightHand) { this.rightHand = rightHand; }
	public String getLying() { return lying; }
	public void setLying(String lying) { this.lying = lying; }
	public String getSitting() { return sitting; }
	public void setSitting(String sitting) { this.sitting = sitting; }
	public String getMap() { return map; }
	public void setMap(String map) { this.map = map; }
	public String getPulsePressure() { return pulsePressure; }
	public void setPulsePressure(String pulsePressure) { this.pulsePressure = pulsePressure; }
}
