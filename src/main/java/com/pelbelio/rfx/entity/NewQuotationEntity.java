/*
 * Holds one quote bar for a period and quotation code, parsed from a nine-field tab-separated line
 * whose last field becomes a ControlInfo. toString builds a one-line text summary of the main
 * fields, adding the control flag only when a ControlInfo is present.
 */
package com.pelbelio.rfx.entity;

import android.text.TextUtils;

/**
 * 新的行情数据
 *
 *
 */
public class NewQuotationEntity extends BaseEntity {

    /**
     * Period names the type field may hold; this class stores type as received and never compares
     * it against these.
     */
    public static final String D1 = "D1";
    public static final String M15 = "M15";
    public static final String M30 = "M30";
    public static final String M5 = "M5";
    public static final String M1 = "M1";
    public static final String H1 = "H1";
    public static final String H4 = "H4";
    public static final String W1 = "W1";
    public static final String MN = "MN";
    public static final String REAL = "Real";// 实时行情周期标志
    private static final long serialVersionUID = 8749336337133119108L;
    private String time;
    private float open;
    private float hight;
    private float lower;
    private float close;
    private int count;
    private String type;// 行情周期
    private String quotationCode;// 行情代码
    private ControlInfo controlInfo;// 控制信息

    /**
     * A null or empty line, or one that does not split into exactly nine fields, leaves all fields
     * at their defaults with no error. Because split drops trailing empty strings, a line whose
     * ninth field is empty yields eight parts and is skipped as well.
     */
    public NewQuotationEntity(String quotationStr) {
        if (!TextUtils.isEmpty(quotationStr)) {
            String[] values = quotationStr.split("\t");
            if (values.length == 9) {
                setType(values[0]);// 行情周期
                setQuotationCode(values[1]);// 行情代码
                setTime(values[2]);
                setOpen(Float.parseFloat(values[3]));
                setHight(Float.parseFloat(values[4]));
                setLower(Float.parseFloat(values[5]));
                setClose(Float.parseFloat(values[6]));
                // Going through float lets a count sent as "12.0" parse; the cast then truncates
                // toward zero, so "12.9" becomes 12, and values outside the int range clamp to
                // Integer.MAX_VALUE or MIN_VALUE.
                float countF = Float.parseFloat(values[7]);// 先转为float
                setCount((int) countF);
                // A malformed ninth field makes the ControlInfo constructor throw, and the fields
                // already set above stay filled.
                setControlInfo(new ControlInfo(values[8]));
            }
        }

    }

    public NewQuotationEntity() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuotationCode() {
        return quotationCode;
    }

    public void setQuotationCode(String quotationCode) {
        this.quotationCode = quotationCode;
    }

    public ControlInfo getControlInfo() {
        return controlInfo;
    }

    public void setControlInfo(ControlInfo controlInfo) {
        this.controlInfo = controlInfo;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("  quotationCode:" + quotationCode);
        sb.append("\t type:" + type);
        sb.append("  open:" + open);
        sb.append("  hight:" + hight);
        sb.append("  low:" + lower);
        sb.append("  close:" + close);
        sb.append("  time:" + time);
        // Reads control directly from the nested class; count and def never appear in the output.
        if (controlInfo != null) {
            sb.append("  control:" + controlInfo.control);
        }

        return sb.toString();
    }

    /**
     * 控制信息
     */
    public static class ControlInfo {
        /**
         * Named values for a bar's completeness; the constructor parses whatever digit arrives and
         * does not check it against these.
         */
        public static final short INCOMPLETE = 0;// 不完整柱
        public static final short COMPLETE = 1;// 完整柱
        private int control;// 控制显示标志
        private int def;// 默认显示标志

        public ControlInfo(String string) {
            // The field is split into single characters: the first is control, the second def. A
            // non-digit throws NumberFormatException, and a field that is too short throws
            // ArrayIndexOutOfBoundsException.
            String[] values = string.split("");
            control = Integer.parseInt(values[0]);
            def = Integer.parseInt(values[1]);
        }

        public int getControl() {
            return control;
        }

        public void setControl(int control) {
            this.control = control;
        }

        public int getDef() {
            return def;
        }

        public void setDef(int def) {
            this.def = def;
        }

    }

}
