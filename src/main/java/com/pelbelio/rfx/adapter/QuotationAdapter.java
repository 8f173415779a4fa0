/*
 * Shows a quote table where each row has a product name, buy and sell prices, a quote time and an
 * up or down arrow, with alternating row backgrounds chosen by the base class. Each position's row
 * is inflated once, kept in a map keyed by position and rebound on every getView call. Prices are
 * formatted to the decimal count of each entry's product, and the up or down state sets both the
 * arrow image and the price colors.
 */
package com.pelbelio.rfx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.adapter.base.ListLineColorAdapter;
import com.pelbelio.rfx.core.util.text.NumberFormat;
import com.pelbelio.rfx.entity.QuotationProductEntity;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 行情adapter
 */
@SuppressLint("ResourceAsColor")
public class QuotationAdapter extends ListLineColorAdapter {

    private Context mContext;
    private ArrayList<QuotationProductEntity> mData;
    /**
     * Maps position to its inflated row; entries are added but never removed, so the map holds one
     * view per position ever shown.
     */
    private Map<Integer, View> mCacheView;

    public QuotationAdapter(Context context, ArrayList<QuotationProductEntity> arrayList) {
        this.mData = arrayList;
        this.mCacheView = new HashMap<Integer, View>();
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored in favor of the cached row for this position.
        View view = mCacheView.get(position);
        ViewEntity viewEntity = null;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_quotation_list, null);
            viewEntity = new ViewEntity(view);
            view.setTag(viewEntity);
            mCacheView.put(position, view);
        } else {
            viewEntity = (ViewEntity) view.getTag();
        }

        QuotationProductEntity item = (QuotationProductEntity) getItem(position);
        bindingData(viewEntity, item);

        // 设置表格的背景颜色
        View lineLayout = view.findViewById(R.id.quotation_line_layout);
        // Passes the position with two color resources so the base class can pick the background
        // for this row.
        setLineColor(lineLayout, position, R.color.blue_line_bg, R.color.white_line_bg);

        return view;
    }

    private void bindingData(ViewEntity entity, QuotationProductEntity item) {
        entity.productView.setText(item.getName());
        int count = item.getProduct().getAdjustCount();

        // Both prices use the product's adjust count as their number of decimal places.
        entity.buyPriceView.setText(NumberFormat.format(item.getBuy(), count));
        entity.sellPriceView.setText(NumberFormat.format(item.getSell(), count));

        // The quote time is parsed with a year-to-second pattern, and only the hour, minute and
        // second are displayed.
        Calendar calendar = CalendarUtils.transformStringToCalendar(item.getTime(), "yyyyMMddHHmmss");
        entity.timeView.setText(CalendarUtils.formatStringWithDate(calendar.getTime(), "HH:mm:ss"));

        int upAndDownType = item.getUpAndDownType();

        setUpAndDownTypeState(entity, upAndDownType);
    }

    /**
     * 设置升跌状态
     *
     * @param entity
     * @param upAndDownType
     */
    private void setUpAndDownTypeState(ViewEntity entity, int upAndDownType) {
        int greenColor = mContext.getResources().getColor(R.color.font_green);
        int redColor = mContext.getResources().getColor(R.color.font_red);

        // Up uses red and down uses green for both the arrow and the prices, matching the profit
        // colors in the order lists.
        switch (upAndDownType) {
            // 升
            case QuotationProductEntity.UP:
                entity.upAndDownType.setVisibility(View.VISIBLE);
                entity.upAndDownType.setBackgroundResource(R.drawable.ic_arrow_red);
                entity.buyPriceView.setTextColor(redColor);
                entity.sellPriceView.setTextColor(redColor);
                break;
            // 跌
            case QuotationProductEntity.DOWN:
                entity.upAndDownType.setVisibility(View.VISIBLE);
                entity.upAndDownType.setBackgroundResource(R.drawable.ic_arrow_green);
                entity.buyPriceView.setTextColor(greenColor);
                entity.sellPriceView.setTextColor(greenColor);
                break;

            // Any other state only hides the arrow; price colors are left as an earlier bind on
            // this cached row set them.
            default:
                entity.upAndDownType.setVisibility(View.INVISIBLE);
                break;
        }
    }

    class ViewEntity {
        public TextView productView;
        public TextView buyPriceView;
        public TextView sellPriceView;
        public TextView timeView;
        public ImageView upAndDownType;

        public ViewEntity(View contentView) {
            productView = (TextView) contentView.findViewById(R.id.product);
            buyPriceView = (TextView) contentView.findViewById(R.id.buy_price);
            sellPriceView = (TextView) contentView.findViewById(R.id.sell_price);
            timeView = (TextView) contentView.findViewById(R.id.time);
            upAndDownType = (ImageView) contentView.findViewById(R.id.up_and_down_type);
        }
    }

}
