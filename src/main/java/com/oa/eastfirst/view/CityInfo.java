package com.oa.eastfirst.view;

/**
 * A located place: county, city and province, each null when unknown.
 */
public class CityInfo {
    public String county;
    public String city;
    public String province;
}
