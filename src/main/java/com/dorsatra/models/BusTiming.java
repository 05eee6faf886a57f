/*
 * Carries one bus timing record as plain strings: source, destination, via, route, and start and
 * end times split into hour, minute and AM/PM parts. Each field has a getter and setter that store
 * or return the value unchanged, with no parsing or checks.
 */
package com.dorsatra.models;

public class BusTiming {
    /**
     * Fields have package access, so other classes in this package can read or change them without
     * going through the setters.
     */
    String Source;
    String Destination;
    String Via;
    /**
     * Hours and minutes are kept as text, so any formatting such as leading zeros stays exactly as
     * set.
     */
    String Start_Hour;
    String Start_Min;
    String End_Hour;
    String End_Min;
    String Route;
    String Start_AMPM;
    String End_AMPM;
    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getVia() {
        return Via;
    }

    public void setVia(String via) {
        Via = via;
    }

    public String getStart_Hour() {
        return Start_Hour;
    }

    public void setStart_Hour(String start_Hour) {
        Start_Hour = start_Hour;
    }

    public String getStart_Min() {
        return Start_Min;
    }

    public void setStart_Min(String start_Min) {
        Start_Min = start_Min;
    }

    public String getEnd_Hour() {
        return End_Hour;
    }

    public void setEnd_Hour(String end_Hour) {
        End_Hour = end_Hour;
    }

    public String getEnd_Min() {
        return End_Min;
    }

    public void setEnd_Min(String end_Min) {
        End_Min = end_Min;
    }

    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    public String getStart_AMPM() {
        return Start_AMPM;
    }

    public void setStart_AMPM(String start_AMPM) {
        Start_AMPM = start_AMPM;
    }

    public String getEnd_AMPM() {
        return End_AMPM;
    }

    public void setEnd_AMPM(String end_AMPM) {
        End_AMPM = end_AMPM;
    }
}
