/*
 * The clock and battery values that a watch face hands to NormalWatch each frame.
 */
package com.lge.watch3d;

public class WatchData {
	public int seconds;
	public int minutes;
	public int hours;
	public int milliseconds;
	public int date;
	public int day;
	public int month;
	public int batteryLevel;
}
