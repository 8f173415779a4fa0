/*
 * Shows the logged-in account's open positions in a pull-to-refresh list and lets the user close,
 * store or set stop-profit/stop-loss on each one. loadData asks OpenTradeFragmentControl for the
 * orders, and the control answers through updateOrderListFinish. That method fills mOrderData,
 * which the adapter shares, subscribes each order's price code and starts the real-time stream.
 * Price pushes then arrive through updateRealDataFinish and recompute floating profit/loss and the
 * current price. Row buttons launch child activities, and their results come back through
 * activityResult, which finds the affected row through mSelectIndex.
 */
package com.pelbelio.rfx.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.ui.weight.DKListLoadDataView;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshBase;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshListView;
import com.pelbelio.rfx.adapter.OrderAdapter;
import com.pelbelio.rfx.adapter.base.DKBaseListAdapter;
import com.pelbelio.rfx.control.fragment.OpenTradeFragmentControl;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.OrdersResEntity;
import com.pelbelio.rfx.model.MoneyFormula;
import com.pelbelio.rfx.model.fragment.OpenTradeModel;
import com.pelbelio.rfx.ui.AbstractLiquidationActivity;
import com.pelbelio.rfx.ui.LiquidationActivity;
import com.pelbelio.rfx.ui.StopProfitLossActivity;
import com.pelbelio.rfx.ui.StorageActivity;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

/**
 * The control type parameter is created by bindingControl and reached through getControl for every
 * server and quote request.
 */
public class OpenTradeFragment extends AbstractListFragment<OpenTradeFragmentControl> {

    private static final String TAG = "OpenTradeFragment";
    @DKInjectView(id = R.id.order_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @DKInjectView(id = R.id.load_data_view)
    private DKListLoadDataView mLoadDataView;
    @DKInjectView(id = R.id.empty_msg)
    private TextView mEmptyMsg;
    @DKInjectView(id = R.id.empty_view)
    private View mEmptyView;

    private ListView mOrderListView;
    private OrderAdapter mAdapter;
    /**
     * Same list instance the adapter reads, so it is only cleared and refilled, never replaced,
     * and every change must be followed by updateListView or notifyDataSetChanged.
     */
    private ArrayList<Order> mOrderData ;

    /**
     * Position of the row whose button was tapped last; activityResult uses it to find the order
     * the child activity acted on.
     */
    private int mSelectIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is cached under TAG, and isUseCacheView later tells onActivityCreated whether
        // the old view, with its old rows, is being reused.
        return getCacheView(inflater, R.layout.fragment_search_open_trades, TAG);
    }

    @Override
    public void onCreateFinish() {
        super.onCreateFinish();

        mOrderData = new ArrayList<>();
        // Each row gets its own listener that carries that row's position, so button handlers know
        // which order was touched.
        mAdapter = new OrderAdapter(getActivity(),mOrderData) {
            @Override
            public WeightOnClickListener getClickListener(int position) {
                return new OpenTradeClickListener(position);
            }
        };


    }

    @Override
    public OpenTradeFragmentControl bindingControl() {
        return new OpenTradeFragmentControl(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The inner ListView is taken from the pull-to-refresh wrapper because the adapter, empty
        // view and load view are attached to it, not to the wrapper.
        mOrderListView = mPullToRefreshListView.getRefreshableView();
        mOrderListView.setDivider(null);
        mOrderListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mOrderListView.setVerticalScrollBarEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull from the top reloads. loadData(false) leaves the load view's state
                // alone, because the pull indicator already shows progress.
                if (mPullToRefreshListView.isHeaderShown()) {
                    loadData(false);

                }
            }
        });

        mLoadDataView.setReLoadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });

        setOrderList();

        // A reused cached view keeps its previous rows, so only a freshly inflated view triggers
        // the first load.
        if(!isUseCacheView()){
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends a refresh that may still be running from before the pause, so the pull indicator
        // does not stay visible.
        mPullToRefreshListView.onRefreshComplete();
    }


    @Override
    public void onPause() {
        super.onPause();
        mLoadDataView.setState(2);
    }


    /**
     * The answer arrives asynchronously through updateOrderListFinish. Passing true first puts the
     * load view into state 0.
     */
    private void loadData(boolean isSetState) {

        if (isSetState) {
            mLoadDataView.setState(0);
        }
        String tradeAccount = getApp().getTradeAccount();
        String loginId = getApp().getLoginId(); // 当前登录帐户
        getControl().searchOrders(tradeAccount,loginId);
    }


    /**
     * Binds the adapter and empty view to the inner list and hands it to the load view. It needs
     * mOrderListView, so it runs only after onActivityCreated has set that field.
     */
    public void setOrderList(){

        mEmptyMsg.setText(R.string.text_no_open_trade_order);

        mLoadDataView.setOtherView(mOrderListView);
        mLoadDataView.setReLoadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(true);
            }
        });

        mOrderListView.setAdapter(mAdapter);
        mOrderListView.setEmptyView(mEmptyView);


    }


    /**
     * The refresh indicator and load state are reset on every response. "ERR001" then switches the
     * load view to state 1 and keeps the old rows. Otherwise the rows are replaced with the
     * model's valid orders. A missing body or order list keeps the old rows but still refreshes
     * the list.
     */
    public void updateOrderListFinish(OpenTradeModel model,OrdersResEntity ordersResEntity){

        mPullToRefreshListView.onRefreshComplete();
        mLoadDataView.setState(2);

        String resCode = ordersResEntity.getResCode();
        if("ERR001".equals(resCode)){ // 获取持仓单请求未成功
            mLoadDataView.setState(1);
        }else {
            OrdersResEntity.DataBodyImpl dataBody = ordersResEntity.getDataBody(OrdersResEntity.DataBodyImpl.class);
            if(dataBody != null){
                ArrayList<Order> orders = dataBody.getOrders();
                if(orders != null){
                    mOrderData.clear();
                    mOrderData.addAll(model.getValidOrders(orders));

                    // 初始化实时数据
                    initRealData();

                    // 开启实时行情
                    startRealData();

                }
            }

            // 更新列表
            updateListView(mOrderListView,mEmptyView,mAdapter);

        }
    }

    /**
     * Sends one request per order's price code, so two orders on the same product request it
     * twice.
     */
    public void initRealData(){
        if(mOrderData != null){
            for(Order order : mOrderData){
                getControl().updateRealData(order.getPriceCode());
            }
        }
    }

    public void updateRealDataFinish(OpenTradeModel model,Product product){
        updateRealData(product);
    }

    /**
     * Matches orders by product code and updates every matching order. For each one it stores
     * MoneyFormula's floating profit/loss as a string and picks the current price. Order type "1"
     * takes the product's buy price, and any other type takes its sell price. Two orders on one
     * product are therefore both refreshed by a single push.
     */
    public void updateRealData(Product product){
        if(mOrderData != null && product != null){
            for(Order order : mOrderData){
                if(order.getProductCode().equals(product.getProductCode())){
                    order.setProfitLoss(String.valueOf(MoneyFormula.getRealProfitOrLoss(product,order))); // 计算实时浮动盈亏
                    // 计算实时价格
                    String orderType = order.getOrderType();
                    if(orderType.equals("1")){
                        order.setRealPrice(product.getBuyPrice());
                    }else {
                        order.setRealPrice(product.getSellPrice());
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void startRealData(){
        getControl().startReceiveRealData();
    }


    /**
     * 界面回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void activityResult(int requestCode,int resultCode, Intent data){

        // Branches on resultCode only; requestCode is ignored. After a liquidation, "count"
        // becomes the order's remaining quantity. An order of 3 that returns 1 stays with 1, and
        // one that returns 0 is removed from the list. After a stop-profit/loss result, the two
        // returned prices are copied onto the order.
        switch (resultCode){
            case AbstractLiquidationActivity.LIQUIDATION_SUCCESS: // 平仓

                if(data != null && data.getExtras() != null){
                    double count = data.getExtras().getDouble("count");
                    Order entity = mOrderData.get(mSelectIndex); // 修改对应数据
                    entity.setUseQuantity(count);
                    if(entity.getUseQuantity() == 0){ // 没有手数 移除对应的列表项
                       mOrderData.remove(mSelectIndex);
                    }

                    updateListView(mOrderListView,mEmptyView,mAdapter);
                }

                break;
            case AbstractLiquidationActivity.STOP_PROFIT_LOSS_SUCCESS:
               if(data != null && data.getExtras() != null){
                   String profitPrice = data.getExtras().getString("profit");
                   String lossPrice = data.getExtras().getString("loss");
                   Order entity = mOrderData.get(mSelectIndex); // 修改对应数据
                   entity.setProfitPrice(profitPrice);
                   entity.setLossPrice(lossPrice);
                   updateListView(mOrderListView,mEmptyView,mAdapter);
               }
                break;

            default:
                break;

        }


    }

    /**
     * The position given to the constructor is stored by the base listener, which passes it back
     * to onClick.
     */
    class OpenTradeClickListener extends DKBaseListAdapter.WeightOnClickListener {

        public OpenTradeClickListener(int posOnList) {
            super(posOnList);
        }

        @Override
        public void onClick(int position, View view) {
            super.onClick(position, view);

            // Taps on any other view match no case but still update mSelectIndex below.
            switch (view.getId()) {
                case R.id.open_btn: // 平仓
                    open(position);
                    break;

                case R.id.storage_btn: // 存仓
                    storage(position);
                    break;

                case R.id.stop_profit_loss_btn: // 止盈止损
                    stopProfitLoss(position);
                    break;

            }

            // Set right after the child activity is launched, which is still before its result can
            // come back to activityResult.
            mSelectIndex = position;
        }

        private void open(int position){

            Intent intent = new Intent(getActivity(), LiquidationActivity.class);

            setBundle(intent,position);
        }

        private void storage(int position){

            Intent intent = new Intent(getActivity(), StorageActivity.class);

            setBundle(intent,position);

        }

        private void stopProfitLoss(int position){
            Intent intent = new Intent(getActivity(), StopProfitLossActivity.class);

            setBundle(intent,position);

        }


        /**
         * Passes the order as a Serializable under "entity". The activity is started through the
         * parent fragment with request code 1, so Android delivers the result to the parent
         * fragment's onActivityResult.
         */
        private void setBundle(Intent intent,int position){
            Bundle bundle = new Bundle();
            Order entity = mOrderData.get(position);
            bundle.putSerializable("entity", entity);
            intent.putExtras(bundle);
            getParentFragment().startActivityForResult(intent,1);
        }

    }

}
