/*
 * Endpoint URLs, each built from BASE_URL once when the class initializes.
 */
package com.dorsatra.utils;

public class WebEndPoints {

    public static String BASE_URL = "http://busdata.example/api/";
    public static String BUSTIMING_URL = BASE_URL + "get_bus_timing.php";
    /**
     * Ends at "start_hour=", so callers must append the hour value.
     */
    public static String BUSTIMING_TIME_URL = BASE_URL + "get_bustiming_time.php?start_hour=";

}
