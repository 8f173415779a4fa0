/*
 * Draws the most recent candles on the GridChart frame, either as candlesticks or as US-style OHLC
 * bars, with an optional labelled price line. At the start of each draw, onDraw picks the shown
 * window and a padded price range from the candles' lows and highs and the line value. drawData
 * and the two axis-title methods read mStart, mCount, mMinPrice and mMaxPrice, which onDraw sets
 * before it calls super.onDraw. The setters only store values; only setHorizontalLineValue asks
 * for a redraw.
 */
package com.pelbelio.rfx.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.pelbelio.rfx.ui.weight.entity.OHLCEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Draws the latest candles, at most getMaxCandleSticksNum of them, as candlesticks or as US-style
 * OHLC bars, plus a horizontal line at a given price.
 */
public class CandleStickChart extends GridChart {

    /**
     * Rising candles (close at or above open) are red and falling ones green.
     */
    private static final int UP_COLOR = Color.rgb(0xE0, 0x20, 0x20);
    private static final int DOWN_COLOR = Color.rgb(0x10, 0xA0, 0x40);
    private static final int HORIZONTAL_LINE_COLOR = Color.BLUE;

    private List<OHLCEntity> mOHLCData;
    /**
     * Stays 0 until setMaxCandleSticksNum is called, and 0 shows no candles.
     */
    private int mMaxCandleSticksNum;
    private boolean mUsaLine;
    private float mHorizontalLineValue;
    /**
     * Decimals of the price titles, which also set the smallest range padding of 10^-mAdjustCount.
     */
    private int mAdjustCount = 2;
    /**
     * Expected layout of the candle dates; a date that fails to parse is shown as it is.
     */
    private final SimpleDateFormat mSourceFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd", Locale.US);

    /**
     * Shown candles and price range, worked out at the start of each onDraw.
     */
    private int mStart;
    private int mCount;
    private double mMinPrice;
    private double mMaxPrice;

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = null == mOHLCData ? 0 : mOHLCData.size();
        // Example: 120 candles with a maximum of 50 give mCount 50 and mStart 70; 30 candles give
        // mCount 30 and mStart 0; a negative maximum gives 0.
        mCount = Math.max(0, Math.min(mMaxCandleSticksNum, size));
        mStart = size - mCount;
        // Starts inverted, so with no candles and no line min stays above max, which the drawing
        // code reads as nothing to draw.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = mStart; i < size; i++) {
            OHLCEntity e = mOHLCData.get(i);
            min = Math.min(min, e.getLow());
            max = Math.max(max, e.getHigh());
        }
        // A line value of 0 means there is no line.
        if (0 != mHorizontalLineValue) {
            min = Math.min(min, mHorizontalLineValue);
            max = Math.max(max, mHorizontalLineValue);
        }
        if (min <= max) {
            // Adds 5% of the range on each side: low 100 and high 120 give 99 to 121.
            double margin = (max - min) * 0.05;
            if (0 == margin) {
                // A flat range, e.g. a single candle with high equal to low, or only the line, is
                // padded by 1% of the price but at least 10^-mAdjustCount: 2000 gives 1980 to
                // 2020.
                margin = Math.max(Math.abs(max) * 0.01, Math.pow(10, -mAdjustCount));
            }
            min -= margin;
            max += margin;
        }
        mMinPrice = min;
        mMaxPrice = max;
        super.onDraw(canvas);
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        // An inverted range means there was nothing to scale by.
        if (mMinPrice > mMaxPrice) {
            return;
        }
        Paint paint = mLinePaint;
        // Each candle gets an equal slot, and Math.max keeps the division away from zero when only
        // the line is drawn; a width of 500 with 50 candles gives slots of 10 px.
        float slot = area.width() / Math.max(1, mCount);
        // The body spans 70% of the slot, at least 1 px wide: 3.5 px each side for a 10 px slot.
        float halfBody = Math.max(0.5f, slot * 0.35f);
        for (int i = 0; i < mCount; i++) {
            OHLCEntity e = mOHLCData.get(mStart + i);
            float x = area.left + slot * (i + 0.5f);
            float open = priceToY(area, e.getOpen());
            float close = priceToY(area, e.getClose());
            paint.setColor(e.getClose() >= e.getOpen() ? UP_COLOR : DOWN_COLOR);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The wick runs from high to low through the slot's centre.
            canvas.drawLine(x, priceToY(area, e.getHigh()), x, priceToY(area, e.getLow()), paint);
            if (mUsaLine) {
                // Open tick to the left, close tick to the right.
                canvas.drawLine(x - halfBody, open, x, open, paint);
                canvas.drawLine(x, close, x + halfBody, close, paint);
            } else {
                float top = Math.min(open, close);
                // At least 1 px tall, so a candle with open equal to close still shows.
                float bottom = Math.max(Math.max(open, close), top + 1);
                canvas.drawRect(x - halfBody, top, x + halfBody, bottom, paint);
            }
        }
        if (0 != mHorizontalLineValue) {
            float y = priceToY(area, mHorizontalLineValue);
            paint.setColor(HORIZONTAL_LINE_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(area.left, y, area.right, y, paint);
            // The value sits above the line, or below it near the top edge.
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Puts the text's descent mPadding above the line; if its ascent would pass the top of
            // the area, the text moves below the line.
            float baseline = y - mPadding - fm.descent;
            if (baseline + fm.ascent < area.top) {
                baseline = y + mPadding - fm.ascent;
            }
            mTextPaint.setColor(HORIZONTAL_LINE_COLOR);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatPrice(mHorizontalLineValue), area.right - mPadding, baseline,
                    mTextPaint);
        }
    }

    private float priceToY(RectF area, double price) {
        // Linear map with mMinPrice at area.bottom and mMaxPrice at area.top: a range of 99 to 121
        // with height 220 puts price 110 at bottom minus 110.
        return (float) (area.bottom - (price - mMinPrice) / (mMaxPrice - mMinPrice) * area.height());
    }

    private String formatPrice(double price) {
        // mAdjustCount 2 turns 2756.5 into "2756.50"; Locale.US keeps '.' as the decimal point.
        return String.format(Locale.US, "%." + mAdjustCount + "f", price);
    }

    @Override
    protected String getAxisXGraduate(float ratio) {
        if (mCount <= 0) {
            return "";
        }
        // Ratio 0 to 1 across the X axis picks a shown candle: 0.5 with 50 candles gives mStart +
        // 25, and 1 is clamped to the last one.
        String date = mOHLCData.get(mStart + Math.min(mCount - 1, (int) (ratio * mCount))).getDate();
        if (null == date) {
            return "";
        }
        try {
            return mDateFormat.format(mSourceFormat.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    @Override
    protected String getAxisYGraduate(float ratio) {
        if (mMinPrice > mMaxPrice) {
            return "";
        }
        // Ratio 0 gives mMinPrice and ratio 1 gives mMaxPrice.
        return formatPrice(mMinPrice + (mMaxPrice - mMinPrice) * ratio);
    }

    public void setOHLCData(List<OHLCEntity> ohlcData) {
        // The list is stored by reference and used from the next draw on; this does not request a
        // redraw.
        mOHLCData = ohlcData;
    }

    public List<OHLCEntity> getOHLCData() {
        return mOHLCData;
    }

    public void setMaxCandleSticksNum(int maxCandleSticksNum) {
        mMaxCandleSticksNum = maxCandleSticksNum;
    }

    /**
     * The latest candles are always shown, so this only hides the touch cross.
     */
    public void resetPosition() {
        // Also leaves every drawn candle and price range as it is.
        clearTouchPoint();
    }

    /**
     * true draws US-style OHLC bars, false candlesticks.
     */
    public void setUsaLine(boolean usaLine) {
        mUsaLine = usaLine;
    }

    public float getHorizontalLineValue() {
        return mHorizontalLineValue;
    }

    /**
     * Price of the labelled horizontal line; 0 hides it.
     */
    public void setHorizontalLineValue(float horizontalLineValue) {
        mHorizontalLineValue = horizontalLineValue;
        // postInvalidate lets the line be set from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Decimals of the price titles.
     */
    public void setAdjustCount(int adjustCount) {
        // Also changes the smallest range padding that onDraw uses.
        mAdjustCount = adjustCount;
    }

    /**
     * SimpleDateFormat pattern of the X titles; a leading \ufeff is dropped.
     */
    public void setDateFormat(String dateFormat) {
        // The pattern is checked here; an invalid one makes SimpleDateFormat throw
        // IllegalArgumentException.
        mDateFormat = new SimpleDateFormat(dateFormat.replace("\ufeff", ""), Locale.US);
    }
}
