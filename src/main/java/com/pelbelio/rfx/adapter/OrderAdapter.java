/*
 * Shows open positions as list rows with order data, fees, stop prices, current price and a
 * signed, colored profit or loss. Each position inflates its row once, keeps it in a position
 * cache and rebinds it on every getView call. Binding needs the application object to look up the
 * product's decimal count, and attaches a per-position click listener from the overridable
 * getClickListener to three action buttons.
 */
package com.pelbelio.rfx.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.duck.rfx.utils.TextUtils;
import com.pelbelio.rfx.adapter.base.DKBaseListAdapter;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

public class OrderAdapter extends DKBaseListAdapter {

    private ArrayList<Order> mData;
    private Context mContext;
    private SparseArray<View> mCacheView;
    private JTWApplication mApp;

    public OrderAdapter(Context context, ArrayList<Order> arrayList) {
        super(context);
        this.mContext = context;
        // The application context must be a JTWApplication or this cast throws; it is kept for
        // product lookups while binding.
        mApp = (JTWApplication) mContext.getApplicationContext();
        this.mData = arrayList;

        if (mData == null) {
            mData = new ArrayList<>();
        }

        mCacheView = new SparseArray<>();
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
        // Views are cached per position and convertView is ignored, so each position keeps one row
        // view for the adapter's life.
        View view = mCacheView.get(position);

        ViewEntity entity = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_open_trades, null);
            entity = new ViewEntity(view);
            view.setTag(entity);
            mCacheView.put(position, view);
        } else {
            entity = (ViewEntity) view.getTag();
        }

        Order item = (Order) getItem(position);
        bindingData(position, entity, item);

        // Row root and its first child must both be LinearLayouts for these casts; the margin
        // comes from list_top_margin.
        LinearLayout layout = (LinearLayout) ((LinearLayout) view).getChildAt(0);
        this.setTopMargin(position, layout, getContext().getResources().getDimensionPixelSize(R.dimen.list_top_margin));
        return view;
    }

    private void bindingData(int position, ViewEntity entity, Order item) {
        entity.orderNum.setText(item.getOrderId());
        entity.dateTime.setText(CalendarUtils.formatWithString(item.getOrderTime(), ViewEntity.DATE_FORMAT));
        entity.productName.setText(item.getProductName());
        entity.orderType.setText(getOrderType(item.getOrderType()));
        entity.count.setText(String.valueOf(item.getUseQuantity()));
        entity.orderPrice.setText(String.valueOf(item.getOrderPrice()));
        entity.freezeFunds.setText(String.valueOf(item.getOccMoney()));
        entity.laborCharge.setText(String.valueOf(item.getTradeFee()));
        entity.storageMoney.setText(String.valueOf(item.getStorageFee()));

        entity.stopLossPrice.setText(String.valueOf(item.getLossPrice()));
        entity.stopProfitPrice.setText(String.valueOf(item.getProfitPrice()));

        String profitLoss = item.getProfitLoss();
        // The profit string must parse as a float, or NumberFormatException stops the bind; a null
        // string also throws.
        float value = Float.parseFloat(profitLoss);

        // Decimal places come from the product matched by this order's product code, so each
        // product formats with its own precision.
        String tmpValue = TextUtils.decimalFormat(value, mApp.getProduct(item.getProductCode()).getAdjustCount());

        // Only values above zero get a leading plus and red text; for example 5 becomes +5 with
        // the product's decimals, while 0 and negatives get green text and no added plus.
        if (value > 0) {
            tmpValue = "+" + tmpValue;
            entity.profitLoss.setTextColor(getContext().getResources().getColor(R.color.font_red));
        } else {
            entity.profitLoss.setTextColor(getContext().getResources().getColor(R.color.font_green));
        }

        entity.profitLoss.setText(tmpValue);

        entity.realPrice.setText(String.valueOf(item.getRealPrice()));

        // Listeners are fetched per position so the buttons can tell which row was tapped; when
        // none is returned the buttons keep any earlier listener.
        DKBaseListAdapter.WeightOnClickListener listener = getClickListener(position);
        if (listener != null) {
            entity.openBtn.setOnClickListener(listener);
            entity.storageBtn.setOnClickListener(listener);
            entity.stopProfitLossBtn.setOnClickListener(listener);
        }
    }

    /**
     * Returns null here, so no button listeners are set unless a subclass overrides this to supply
     * one per position.
     */
    public DKBaseListAdapter.WeightOnClickListener getClickListener(int position) {
        return null;
    }

    /**
     * Maps 0 to the ordering label and 1 to the recycle label; other codes give an empty string
     * and a null code throws.
     */
    private String getOrderType(String type) {
        String tmpStr = "";
        if (type.equals("0")) {
            tmpStr = mContext.getString(R.string.text_ordering);
        } else if (type.equals("1")) {
            tmpStr = mContext.getString(R.string.text_recycle);
        }
        return tmpStr;
    }

    class ViewEntity {
        public static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
        public static final String VALID_DATE_FORMAT = "yyyy/MM/dd";

        LinearLayout topLayout;
        LinearLayout bottomLayout;

        TextView orderNum;
        TextView dateTime;
        TextView productName;
        TextView orderType;
        TextView count;
        TextView orderPrice;// 委托价格
        TextView freezeFunds;
        TextView laborCharge;
        TextView storageMoney;
        TextView stopProfitPrice;
        TextView stopLossPrice;
        TextView profitLoss;
        TextView realPrice;

        /**
         * The three action buttons are LinearLayouts, and all three share the same listener
         * instance from getClickListener.
         */
        LinearLayout openBtn;
        LinearLayout storageBtn;
        LinearLayout stopProfitLossBtn;

        public ViewEntity(View contentView) {
            topLayout = (LinearLayout) contentView.findViewById(R.id.list_top_layout);
            bottomLayout = (LinearLayout) contentView.findViewById(R.id.list_bottom_layout);

            orderNum = (TextView) contentView.findViewById(R.id.order_num);
            dateTime = (TextView) contentView.findViewById(R.id.date_time);
            productName = (TextView) contentView.findViewById(R.id.product_name);
            orderType = (TextView) contentView.findViewById(R.id.order_type);
            count = (TextView) contentView.findViewById(R.id.count);
            orderPrice = (TextView) contentView.findViewById(R.id.order_price);
            freezeFunds = (TextView) contentView.findViewById(R.id.freeze_funds);
            laborCharge = (TextView) contentView.findViewById(R.id.labor_charge);
            storageMoney = (TextView) contentView.findViewById(R.id.storage_money);
            stopProfitPrice = (TextView) contentView.findViewById(R.id.stop_profit_price);
            stopLossPrice = (TextView) contentView.findViewById(R.id.stop_loss_price);
            profitLoss = (TextView) contentView.findViewById(R.id.profit_loss);
            realPrice = (TextView) contentView.findViewById(R.id.real_price);

            openBtn = (LinearLayout) contentView.findViewById(R.id.open_btn);
            storageBtn = (LinearLayout) contentView.findViewById(R.id.storage_btn);
            stopProfitLossBtn = (LinearLayout) contentView.findViewById(R.id.stop_profit_loss_btn);
        }
    }
}
