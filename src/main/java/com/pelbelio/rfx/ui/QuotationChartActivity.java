/*
 * Shows a candlestick chart and a ticking clock for one quotation product passed in the intent. On
 * creation it requests history for the default period "D1", and requestHistroyFinish replaces the
 * candle list, redraws it and asks for the latest candle. lastCandleStickFinish and
 * realDataCallBack then append a candle or change the last one as data arrives. The checked time
 * radio button sets the current period: changing it requests new history, and getTimeType reads it
 * each time a push is matched. The receiver for pushes is registered only between onResume and
 * onPause.
 */
package com.pelbelio.rfx.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.control.QuotationChartControl;
import com.pelbelio.rfx.core.JTWActivity;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.QuotationProductEntity;
import com.pelbelio.rfx.entity.server.LastCandleStickResEntity;
import com.pelbelio.rfx.model.QuotationChartModel;
import com.pelbelio.rfx.ui.weight.CandleStickChart;
import com.pelbelio.rfx.ui.weight.entity.OHLCEntity;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class QuotationChartActivity extends JTWActivity<QuotationChartControl> {

    private static final String TAG = "QuotationChartActivity";
    /**
     * 默认的时间类型
     */
    private String mDefaultSelect = "D1";
    /**
     * 时间
     */
    @DKInjectView(id = R.id.time)
    private TextView mTime;
    /**
     * 产品名称
     */
    @DKInjectView(id = R.id.product_name)
    private TextView mProductName;
    /**
     * 统计图
     */
    @DKInjectView(id = R.id.quotation_chart)
    private CandleStickChart mCandleStickChart;
    /**
     * The timer thread cannot touch views, so it posts here and this handler updates the clock on
     * the thread that created the activity. Every message is treated the same way, whatever its
     * contents.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mTime.setText(CalendarUtils.getTime());
        }
    };
    @DKInjectView(id = R.id.time_radio_group)
    private RadioGroup mTimeRadioGroup;
    @DKInjectView(id = R.id.chart_type)
    private RadioGroup mChartTypeRadioGroup;
    private QuotationProductEntity mQuotationProductEntity;
    /**
     * Candles shown by the chart. Each history result replaces this with a new list, and pushes
     * append to it or replace its last element, so updateChart must hand it to the chart again
     * after every change.
     */
    private ArrayList<OHLCEntity> mOhlc;
    /**
     * Product code taken from the intent extra. It is used both as the request key and as the
     * filter for pushed data, and it stays null when no product was passed.
     */
    private String mQuotationCode;
    /**
     * Created in startTime and cancelled in onDestroy.
     */
    private Timer mTimer;

    @Override
    public QuotationChartControl bindingControl() {
        return new QuotationChartControl(this);
    }

    @Override
    public void preOnCreate() {
        super.preOnCreate();
        // Starts with an empty list so size checks and appends work before the first history
        // result.
        mOhlc = new ArrayList<>();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_quotation_chart;
    }

    @Override
    public void onCreateFinish() {
        mTimeRadioGroup.setOnCheckedChangeListener(mTimeOnCheckedChangeListener);
        mChartTypeRadioGroup.setOnCheckedChangeListener(mChartTypeOnCheckedChangeListener);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Without an "entity" extra, no history is requested and no product name is shown.
            mQuotationProductEntity = (QuotationProductEntity) bundle.getSerializable("entity");
        }
        if (null != mQuotationProductEntity) {
            mQuotationCode = mQuotationProductEntity.getQuotationCode();
            // The first request uses mDefaultSelect and does not go through the radio listener.
            requestData(mDefaultSelect);
            mProductName.setText(mQuotationProductEntity.getProduct().getProductName());
        }
        // Matches the date-only format that the D1 case in mTimeOnCheckedChangeListener sets.
        mCandleStickChart.setDateFormat("\ufeffMM-dd");
        if (null != mQuotationProductEntity) {
            mCandleStickChart.setAdjustCount(mQuotationProductEntity.getProduct().getAdjustCount());
        }
        startTime();
        initCandleStickChart();
    }

    /**
     * 开启时间刷新
     */
    public void startTime() {
        // TimerTask runs on the Timer's own thread, so it only posts a message. The clock
        // refreshes right away, then every 1000 ms, until onDestroy.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The message value is ignored by mHandler.
                mHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * Sets colours, five grid lines on each axis and touch behaviour once. The data passed at the
     * end is the initial empty list, and updateChart replaces it later.
     */
    private void initCandleStickChart() {
        // chart属性设置
        // 坐标轴颜色
        mCandleStickChart.setAxisXColor(Color.BLACK);
        mCandleStickChart.setAxisYColor(Color.BLACK);
        // 经纬线颜色
        mCandleStickChart.setLatitudeColor(Color.GRAY);
        mCandleStickChart.setLongitudeColor(Color.GRAY);
        // 边框颜色
        mCandleStickChart.setBorderColor(Color.GRAY);
        // 经度字体颜色
        mCandleStickChart.setLongitudeFontColor(Color.BLACK);
        // 纬度字体颜色
        mCandleStickChart.setLatitudeFontColor(Color.BLACK);
        // 纬度线数量
        mCandleStickChart.setLatitudeNum(5);
        // 经度线数量
        mCandleStickChart.setLongitudeNum(5);
        // x轴title显示
        mCandleStickChart.setDisplayAxisXTitle(true);
        // y轴title显示
        mCandleStickChart.setDisplayAxisYTitle(true);
        // 纬线显示
        mCandleStickChart.setDisplayLatitude(true);
        // 经纬线显示
        mCandleStickChart.setDisplayLongitude(true);
        // 背景色
        mCandleStickChart.setBackgroundColor(Color.WHITE);
        // 触摸交叉显示
        mCandleStickChart.setDisplayCrossXOnTouch(false);
        mCandleStickChart.setDisplayCrossYOnTouch(false);
        // ohlc
        mCandleStickChart.setOHLCData(mOhlc);
    }


    /**
     * 请求历史数据
     *
     * @param type
     */
    public void requestData(String type) {
        // The dialog is dismissed when the history result arrives, or removed in onPause.
        showDialog(DialogFactory.REQUEST_SERVER);
        // The period code sent here must match the codes that getTimeType returns, because pushes
        // are later compared against it.
        getControl().requestQuotationHistroyData(type, mQuotationCode);
    }

    /**
     * 请求历史数据完成
     *
     * @param model
     * @param entities
     */
    public void requestHistroyFinish(QuotationChartModel model, ArrayList<OHLCEntity> entities) {
        CLog.i(TAG, "完成，请求历史数据");
        dismissDialog(DialogFactory.REQUEST_SERVER);
        // Copies the result into a new list, so later adds and sets on mOhlc leave the caller's
        // list alone.
        mOhlc = getOHLCEntities(entities);
        // The reference line is seeded from element 0's close only while it is still 0. For
        // example, a close of 6.52 becomes the line value, and later results leave it where it is.
        if (mOhlc.size() > 0 && mCandleStickChart.getHorizontalLineValue() == 0) {
            mCandleStickChart.setHorizontalLineValue((float) mOhlc.get(0).getClose());
        }
        updateChart(true);
        // Asks for the latest candle of the period that is currently checked;
        // lastCandleStickFinish merges the reply.
        getControl().getLastCandleStick(mQuotationCode, getTimeType());
    }

    /**
     * 更新图表
     *
     * @param isLast
     */
    private void updateChart(boolean isLast) {
        // At most 60 candles are shown at once. With 45 candles the chart shows 45, and with 200
        // it shows 60.
        int maxCandleSticksNum = 60;
        if (mOhlc.size() < maxCandleSticksNum) {
            mCandleStickChart.setMaxCandleSticksNum(mOhlc.size());
        } else {
            mCandleStickChart.setMaxCandleSticksNum(maxCandleSticksNum);
        }
        mCandleStickChart.setOHLCData(mOhlc);
        if (isLast) {
            // A new list, a new candle or a chart type change resets the view position. An update
            // of the last candle keeps whatever position the user has scrolled to.
            mCandleStickChart.resetPosition();
        }
        // postInvalidate asks for a redraw and can be called from any thread.
        mCandleStickChart.postInvalidate();
    }

    /**
     * 图表方式
     */

    RadioGroup.OnCheckedChangeListener mChartTypeOnCheckedChangeListener = new RadioGroup
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.k_chart:
                    // K线
                    mCandleStickChart.setUsaLine(false);
                    break;
                case R.id.usa_line_chart:
                    // 美国线
                    mCandleStickChart.setUsaLine(true);
                    break;
            }
            // Redraws even when the id matches neither case.
            updateChart(true);
        }
    };

    /**
     * 时间选择控制
     */
    RadioGroup.OnCheckedChangeListener mTimeOnCheckedChangeListener = new RadioGroup
            .OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Intraday periods show time as well as date, while D1, W1 and MN override this with a
            // date-only format. An unknown id sends no request but still gets this format.
            String dateFormat = "MM-dd HH:mm";
            switch (checkedId) {
                case R.id.d_1:
                    // 日
                    requestData("D1");
                    dateFormat = "\ufeffMM-dd";
                    break;
                case R.id.m_1:
                    // 一分钟
                    requestData("M1");
                    break;
                case R.id.m_5:
                    // 五分钟
                    requestData("M5");
                    break;

                case R.id.m_15:
                    // 15分钟
                    requestData("M15");
                    break;
                case R.id.m_30:
                    // 30分钟
                    requestData("M30");
                    break;
                case R.id.h_1:
                    // 1小时
                    requestData("H1");
                    break;
                case R.id.h_4:
                    // 四小时
                    requestData("H4");
                    break;
                case R.id.w_1:
                    // 周
                    requestData("W1");
                    dateFormat = "\ufeffMM-dd";
                    break;
                case R.id.m_n:
                    // 月
                    requestData("MN");
                    dateFormat = "\ufeffMM-dd";
                    break;
            }
            // The format is applied at once, before the history requested above arrives and is
            // drawn with it.
            mCandleStickChart.setDateFormat(dateFormat);
        }
    };

    private ArrayList<OHLCEntity> getOHLCEntities(ArrayList<OHLCEntity> entities) {
        // Makes a shallow copy: the candle objects are shared, but the list is new. Passing a null
        // list would throw NullPointerException.
        ArrayList<OHLCEntity> ohlc = new ArrayList<OHLCEntity>();
        ohlc.addAll(entities);
        return ohlc;
    }

    /**
     * 实时数据回调
     *
     * @param model
     * @param entity
     */
    public void realDataCallBack(QuotationChartModel model, NewQuotationEntity entity) {
        // Pushes for other products, or all of them without a product, are ignored.
        if (entity.getQuotationCode().equals(mQuotationCode)) {
            //当前产品的数据
            CLog.i(TAG, "统计图实时数据:" + entity.toString());
            // Only pushes for the checked period change candles directly. A complete candle
            // replaces the last one when its time matches and is appended otherwise.
            if (getTimeType().equals(entity.getType())) {
                //等于当前时间类型
                if (NewQuotationEntity.ControlInfo.COMPLETE == entity.getControlInfo().getControl()) {
                    //已有对应的蜡烛则更新
                    if (hasCandle(entity)) {
                        updateCandle(entity);
                    } else {
                        addCandle(entity);
                    }
                } else {
                    // An incomplete candle is appended only the first time its time appears. Later
                    // incomplete pushes for the same time are dropped, so the candle changes only
                    // through a complete push or "Real" ticks.
                    if (!hasCandle(entity)) {
                        addCandle(entity);
                    }
                }
            } else {
                //如果传递过来的是实时数据
                if ("Real".equals(entity.getType())) {
                    if (null != mCandleStickChart.getOHLCData() && mCandleStickChart.getOHLCData()
                            .size() > 0) {
                        // Reads the last candle from the chart's list, which updateChart last set
                        // to mOhlc.
                        OHLCEntity ohlcEntity = mCandleStickChart.getOHLCData().get(mOhlc.size() -
                                1);
                        //更新最高价
                        if (entity.getHight() > ohlcEntity.getHigh()) {
                            ohlcEntity.setHigh(entity.getHight());
                        }
                        //更新最低价
                        if (entity.getLower() < ohlcEntity.getLow()) {
                            ohlcEntity.setLow(entity.getLower());
                        }
                        //更新最新价
                        ohlcEntity.setClose(entity.getClose());
                        // Puts the changed object back in the last slot and redraws without moving
                        // the view. Example: with a last candle of high 1.20 and low 1.10, a tick
                        // with high 1.25, low 1.12 and close 1.22 gives high 1.25, low 1.10 and
                        // close 1.22.
                        updateCandle(ohlcEntity);
                        // The reference line follows each real-time close.
                        mCandleStickChart.setHorizontalLineValue(entity.getClose());
                    }
                }
            }
        }
    }


    /**
     * 转换
     *
     * @param entity
     * @return
     */
    public OHLCEntity convertNewQuotationToOHLC(NewQuotationEntity entity) {
        OHLCEntity ohlc = new OHLCEntity();
        ohlc.setOpen(entity.getOpen());
        ohlc.setHigh(entity.getHight());
        ohlc.setLow(entity.getLower());
        ohlc.setClose(entity.getClose());
        // The raw time string is kept as the date, because hasCandle compares it by exact string
        // equality.
        ohlc.setDate(entity.getTime());
        // The display date is the same time converted from the "yyyyMMddHHmm" pattern to
        // "yyyy-MM-dd HH:mm:ss".
        ohlc.setShowDate(CalendarUtils.formatWithString(entity.getTime(), "yyyyMMddHHmm", "yyyy-MM-dd " +
                "HH:mm:ss"));
        return ohlc;
    }

    /**
     * 添加蜡烛
     *
     * @param entity
     */
    private void addCandle(NewQuotationEntity entity) {
        OHLCEntity ohlcEntity = convertNewQuotationToOHLC(entity);
        CLog.i(TAG, "添加蜡烛数据:" + ohlcEntity);
        mOhlc.add(ohlcEntity);
        // Resets the position so the appended candle can be seen.
        updateChart(true);
    }

    /**
     * 更新蜡烛
     *
     * @param ohlcEntity
     */
    private void updateCandle(OHLCEntity ohlcEntity) {
        CLog.i(TAG, "更新蜡烛数据:" + ohlcEntity);
        // Replaces the last element, so the list must not be empty. Both callers reach this only
        // after checking that it is not.
        mOhlc.set(mOhlc.size() - 1, ohlcEntity);
        updateChart(false);
    }

    /**
     * 更新蜡烛
     *
     * @param entity
     */
    private void updateCandle(NewQuotationEntity entity) {
        updateCandle(convertNewQuotationToOHLC(entity));
    }


    /**
     * 当前时间类型下是否存在对应的蜡烛
     *
     * @param entity
     * @return
     */
    private boolean hasCandle(NewQuotationEntity entity) {
        // Compares only with the last candle, so a push whose time equals an older candle counts
        // as new. An empty list always gives false.
        boolean result;
        if (mOhlc.size() <= 0) {
            result = false;
        } else {
            CLog.i(TAG, "最后一个数据的日期:" + mOhlc.get(mOhlc.size() - 1).getDate() +
                    "    新数据的日期:" + entity.getTime());
            result = mOhlc.get(mOhlc.size() - 1).getDate().equals(entity.getTime());
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes are received only while the screen is in the foreground.
        getControl().registerReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the request dialog so it is not kept while paused.
        removeDialog(DialogFactory.REQUEST_SERVER);
        getControl().unregisterReceiver();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first, so no more clock messages are posted once the activity is going
        // away.
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * 获取当前选择的时间段
     *
     * @return
     */
    private String getTimeType() {
        // If no time button is checked (or an unknown id is), this returns the default "D1". The
        // codes here must stay the same as those sent by mTimeOnCheckedChangeListener.
        String typeStr = mDefaultSelect;
        switch (mTimeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.d_1:
                typeStr = "D1";
                break;
            case R.id.m_1:
                typeStr = "M1";
                break;
            case R.id.m_5:
                typeStr = "M5";
                break;
            case R.id.m_15:
                typeStr = "M15";
                break;
            case R.id.m_30:
                typeStr = "M30";
                break;
            case R.id.h_1:
                typeStr = "H1";
                break;
            case R.id.h_4:
                typeStr = "H4";
                break;
            case R.id.w_1:
                typeStr = "W1";
                break;
            case R.id.m_n:
                typeStr = "MN";
                break;
        }
        return typeStr;
    }

    public void lastCandleStickFinish(QuotationChartModel model, LastCandleStickResEntity entity) {
        // Only the response code "UL004" is handled, and any other reply is ignored without a
        // message.
        if ("UL004".equals(entity.getResCode())) {
            LastCandleStickResEntity.DataBodyImpl body = entity.getDataBody(LastCandleStickResEntity.DataBodyImpl.class);
            String candle = body.getCandle();
            // Parses the returned candle string into a push entity so that hasCandle and addCandle
            // can reuse it.
            NewQuotationEntity newQuotationEntity = new NewQuotationEntity(candle);
            // A new time moves the reference line to its close and appends it. A time already
            // present is not merged; the line is just moved to the last candle's close.
            if (!hasCandle(newQuotationEntity)) {
                mCandleStickChart.setHorizontalLineValue(newQuotationEntity.getClose());
                addCandle(newQuotationEntity);
            } else {
                if (null != mOhlc && mOhlc.size() > 0) {
                    mCandleStickChart.setHorizontalLineValue((float) mOhlc.get(mOhlc.size() - 1).getClose());
                }
            }
        }
    }
}
