/*
 * A mutable value object for one location record. It holds coordinates and speed as text that
 * defaults to "0", and ticks and gpsTicks as longs that default to 0 (ticks are epoch milliseconds
 * when taken from a Location). It also carries a counter, a reason, a satellite count and an
 * accuracy. A fresh instance therefore already describes a 0,0 point, which is what
 * GetLocationWithService reports when it gets no fix.
 */
package com.solnotec.data;

public class ManualLocation {
    private long ticks;
    private long gpsTicks;
    /**
     * The "0" defaults let getLatDouble and getLngDouble parse an unset instance to 0.0.
     */
    private String lat = "0";
    private String lng = "0";
    private String speed = "0";
    /**
     * Sent by CallSoapTracker as Counter; GPSTracker fills the matching database field from its
     * save counter.
     */
    private int count;
    private String reasonDate;
    private String reasonTime;
    private int reason;
    private String reasonDesc;
    /**
     * sat and accuracy default to 0, which CallSoapTracker sends as "0" and "0.0".
     */
    private int sat;
    private float accuracy;

    public long getTicks() {
        return ticks;
    }

    public void setTicks(long ticks) {
        this.ticks = ticks;
    }

    public long getGpsTicks() {
        return gpsTicks;
    }

    public void setGpsTicks(long gpsTicks) {
        this.gpsTicks = gpsTicks;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Double getLatDouble() {
        // Parses the stored text on each call, so "35.7" gives 35.7. Text that is not a number
        // throws NumberFormatException, and a null set through setLat throws NullPointerException.
        return Double.valueOf(lat);
    }

    public Double getLngDouble() {
        return Double.valueOf(lng);
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getReasonDate() {
        return reasonDate;
    }

    public void setReasonDate(String reasonDate) {
        this.reasonDate = reasonDate;
    }

    public String getReasonTime() {
        return reasonTime;
    }

    public void setReasonTime(String reasonTime) {
        this.reasonTime = reasonTime;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public int getSat() {
        return sat;
    }

    public void setSat(int sat) {
        this.sat = sat;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
