package com.pelbelio.rfx.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart background: border, axes, latitude (horizontal) and longitude (vertical) lines and the
 * axis titles, which subclasses supply through getAxisXGraduate and getAxisYGraduate. A touch
 * can show a cross and is passed on to the registered listeners.
 */
public class GridChart extends View implements IViewConst, ITouchEventNotify, ITouchEventResponse {

    private int mAxisXColor = Color.BLACK;
    private int mAxisYColor = Color.BLACK;
    private int mLatitudeColor = Color.GRAY;
    private int mLongitudeColor = Color.GRAY;
    private int mBorderColor = Color.GRAY;
    private int mLongitudeFontColor = Color.BLACK;
    private int mLatitudeFontColor = Color.BLACK;
    private int mLatitudeNum = 4;
    private int mLongitudeNum = 4;
    private boolean mDisplayAxisXTitle = true;
    private boolean mDisplayAxisYTitle = true;
    private boolean mDisplayLatitude = true;
    private boolean mDisplayLongitude = true;
    private boolean mDisplayCrossXOnTouch;
    private boolean mDisplayCrossYOnTouch;
    /**
     * Touched point; negative while no cross is shown.
     */
    private float mTouchX = -1;
    private float mTouchY = -1;
    private final List<ITouchEventResponse> mNotifyList = new ArrayList<ITouchEventResponse>();

    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap between texts and lines, in pixels.
     */
    protected final float mPadding;
    /**
     * Area inside the axes where subclasses draw their data.
     */
    private final RectF mDataArea = new RectF();

    public GridChart(Context context) {
        this(context, null);
    }

    public GridChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        mLinePaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Y titles sit on the axis, on each latitude line and on the top edge.
        int ySteps = mLatitudeNum + 1;
        String[] yTitles = new String[ySteps + 1];
        float yTitleWidth = 0;
        for (int i = 0; i <= ySteps; i++) {
            yTitles[i] = mDisplayAxisYTitle ? getAxisYGraduate((float) i / ySteps) : "";
            yTitleWidth = Math.max(yTitleWidth, mTextPaint.measureText(yTitles[i]));
        }
        mDataArea.set(yTitleWidth + 2 * mPadding, textHeight / 2 + mPadding, width - mPadding,
                height - (mDisplayAxisXTitle ? textHeight + 2 * mPadding : mPadding));
        RectF area = mDataArea;

        mLinePaint.setStyle(Paint.Style.STROKE);
        int xSteps = mLongitudeNum + 1;
        if (mDisplayLatitude) {
            mLinePaint.setColor(mLatitudeColor);
            for (int i = 1; i <= mLatitudeNum; i++) {
                float y = area.bottom - area.height() * i / ySteps;
                canvas.drawLine(area.left, y, area.right, y, mLinePaint);
            }
        }
        if (mDisplayLongitude) {
            mLinePaint.setColor(mLongitudeColor);
            for (int i = 1; i <= mLongitudeNum; i++) {
                float x = area.left + area.width() * i / xSteps;
                canvas.drawLine(x, area.top, x, area.bottom, mLinePaint);
            }
        }
        mLinePaint.setColor(mAxisXColor);
        canvas.drawLine(area.left, area.bottom, area.right, area.bottom, mLinePaint);
        mLinePaint.setColor(mAxisYColor);
        canvas.drawLine(area.left, area.top, area.left, area.bottom, mLinePaint);
        mLinePaint.setColor(mBorderColor);
        canvas.drawRect(0.5f, 0.5f, width - 0.5f, height - 0.5f, mLinePaint);

        if (mDisplayAxisYTitle) {
            mTextPaint.setColor(mLatitudeFontColor);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= ySteps; i++) {
                float y = area.bottom - area.height() * i / ySteps;
                canvas.drawText(yTitles[i], area.left - mPadding, y - (fm.ascent + fm.descent) / 2,
                        mTextPaint);
            }
        }
        if (mDisplayAxisXTitle) {
            // X titles sit on the axis and on each longitude line, kept inside the view.
            mTextPaint.setColor(mLongitudeFontColor);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < xSteps; i++) {
                String title = getAxisXGraduate((float) i / xSteps);
                float w = mTextPaint.measureText(title);
                float x = Math.max(0, Math.min(width - w, area.left + area.width() * i / xSteps - w / 2));
                canvas.drawText(title, x, area.bottom + mPadding - fm.ascent, mTextPaint);
            }
        }

        if (area.width() > 0 && area.height() > 0) {
            drawData(canvas, area);
        }

        if (mTouchX >= 0) {
            mLinePaint.setColor(Color.DKGRAY);
            if (mDisplayCrossXOnTouch) {
                float x = Math.max(area.left, Math.min(area.right, mTouchX));
                canvas.drawLine(x, area.top, x, area.bottom, mLinePaint);
            }
            if (mDisplayCrossYOnTouch) {
                float y = Math.max(area.top, Math.min(area.bottom, mTouchY));
                canvas.drawLine(area.left, y, area.right, y, mLinePaint);
            }
        }
    }

    /**
     * Draws the data inside the axes; the grid has been drawn already.
     */
    protected void drawData(Canvas canvas, RectF area) {
    }

    /**
     * Title under the X axis at ratio (0 at the Y axis, 1 at the right edge).
     */
    protected String getAxisXGraduate(float ratio) {
        return "";
    }

    /**
     * Title beside the Y axis at ratio (0 at the X axis, 1 at the top edge).
     */
    protected String getAxisYGraduate(float ratio) {
        return "";
    }

    /**
     * Hides the cross until the next touch.
     */
    protected void clearTouchPoint() {
        mTouchX = -1;
        mTouchY = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDisplayCrossXOnTouch && !mDisplayCrossYOnTouch && mNotifyList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // The cross stays at the last touched point after the finger is lifted.
        mTouchX = event.getX();
        mTouchY = event.getY();
        invalidate();
        notifyEventAll(this);
        return true;
    }

    @Override
    public void notifyEventAll(GridChart view) {
        for (ITouchEventResponse notify : mNotifyList) {
            notify.notifyEvent(view);
        }
    }

    @Override
    public void addNotify(ITouchEventResponse notify) {
        mNotifyList.add(notify);
    }

    @Override
    public void removeNotify(int indexOfNotify) {
        mNotifyList.remove(indexOfNotify);
    }

    @Override
    public void removeAllNotify() {
        mNotifyList.clear();
    }

    /**
     * Shows the cross at the caller's touched point.
     */
    @Override
    public void notifyEvent(GridChart caller) {
        mTouchX = caller.mTouchX;
        mTouchY = caller.mTouchY;
        invalidate();
    }

    public void setAxisXColor(int axisXColor) {
        mAxisXColor = axisXColor;
    }

    public void setAxisYColor(int axisYColor) {
        mAxisYColor = axisYColor;
    }

    public void setLatitudeColor(int latitudeColor) {
        mLatitudeColor = latitudeColor;
    }

    public void setLongitudeColor(int longitudeColor) {
        mLongitudeColor = longitudeColor;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        mLongitudeFontColor = longitudeFontColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        mLatitudeFontColor = latitudeFontColor;
    }

    /**
     * Number of horizontal lines between the X axis and the top edge.
     */
    public void setLatitudeNum(int latitudeNum) {
        mLatitudeNum = latitudeNum;
    }

    /**
     * Number of vertical lines between the Y axis and the right edge.
     */
    public void setLongitudeNum(int longitudeNum) {
        mLongitudeNum = longitudeNum;
    }

    public void setDisplayAxisXTitle(boolean displayAxisXTitle) {
        mDisplayAxisXTitle = displayAxisXTitle;
    }

    public void setDisplayAxisYTitle(boolean displayAxisYTitle) {
        mDisplayAxisYTitle = displayAxisYTitle;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        mDisplayLatitude = displayLatitude;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        mDisplayLongitude = displayLongitude;
    }

    /**
     * Shows the vertical line of the cross (through the touched x) on touch.
     */
    public void setDisplayCrossXOnTouch(boolean displayCrossXOnTouch) {
        mDisplayCrossXOnTouch = displayCrossXOnTouch;
    }

    /**
     * Shows the horizontal line of the cross (through the touched y) on touch.
     */
    public void setDisplayCrossYOnTouch(boolean displayCrossYOnTouch) {
        mDisplayCrossYOnTouch = displayCrossYOnTouch;
    }
}
