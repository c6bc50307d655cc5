package com.oa.eastfirst.misc;

/**
 * One day of a city's forecast, as WeatherTask reads it from the weather reply.
 */
public class WeatherInfo {
    /** The city. */
    public String title;
    public String date;
    public String time;
    public String weather;
    public String tempHigh;
    public String tempLow;
    public String description;
    public int iconRes;
}
