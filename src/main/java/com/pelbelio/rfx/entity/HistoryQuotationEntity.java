/*
 * Holds one historical price bar parsed from a tab-separated line: time, open, high, low, close
 * and count, in that order.
 */
package com.pelbelio.rfx.entity;

import android.text.TextUtils;

/**
 * 历史行情实体类
 * 
 * 
 */
public class HistoryQuotationEntity extends BaseEntity {

    private static final long serialVersionUID = -1461128280873608747L;
    private String time;
    private float open;
    private float hight;
    private float lower;
    private float close;
    private int count;

    /**
     * A null or empty line leaves every field at its default (null time, zeros); otherwise a line
     * such as "t\t1.5\t2\t1\t1.8\t7" sets time "t", open 1.5, hight 2, lower 1, close 1.8 and
     * count 7. Fewer than six fields throws ArrayIndexOutOfBoundsException, and any fields past
     * the sixth are ignored.
     */
    public HistoryQuotationEntity(String quotationStr) {
        if (!TextUtils.isEmpty(quotationStr)) {
            String[] values = quotationStr.split("\t");
            setTime(values[0]);
            setOpen(Float.parseFloat(values[1]));
            setHight(Float.parseFloat(values[2]));
            setLower(Float.parseFloat(values[3]));
            setClose(Float.parseFloat(values[4]));
            // Parsed straight as an int, so a count written as "7.0" throws NumberFormatException.
            setCount(Integer.parseInt(values[5]));
        }
    }

    public HistoryQuotationEntity() {
        super();
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getHight() {
        return hight;
    }

    public void setHight(float hight) {
        this.hight = hight;
    }

    public float getLower() {
        return lower;
    }

    public void setLower(float lower) {
        this.lower = lower;
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
