/*
 * Plain holder for one price period: four double prices set one at a time through setters, plus
 * two time strings, with toString listing every field for logs.
 */
package com.pelbelio.rfx.ui.weight.entity;

/**
 * One candle: open, high, low and close prices of a period.
 */
public class OHLCEntity {
    private double open;
    private double high;
    private double low;
    private double close;
    /**
     * Raw time, yyyyMMddHHmm.
     */
    private String date;
    /**
     * Display time, yyyy-MM-dd HH:mm:ss.
     */
    private String showDate;

    /**
     * The no-arg constructor leaves all four prices at 0.0 and both dates null, so an instance
     * whose setters have not run reads as zero prices.
     */
    public OHLCEntity() {
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    @Override
    public String toString() {
        // Prints date, then showDate, then the prices in open, high, low, close order; a null date
        // appears as the word null.
        return "OHLCEntity{date=" + date + ", showDate=" + showDate + ", open=" + open
                + ", high=" + high + ", low=" + low + ", close=" + close + "}";
    }
}
