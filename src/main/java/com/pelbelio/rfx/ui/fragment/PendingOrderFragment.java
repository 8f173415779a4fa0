/*
 * Lists the logged-in account's pending limit orders in a pull-to-refresh list and lets the user
 * cancel one. loadData asks PendingOrderFragmentControl for the orders, and the control answers
 * through updatePendingOrderListFinish. That method refills mPendingOrderData, the list the
 * adapter shares. Tapping a row's bottom area opens a confirm dialog, and confirming sends the
 * cancel request. cancelOrderFinish handles the reply and removes the row at mSelectIndex. The
 * parent fragment is cast to SearchFragment for toasts.
 */
package com.pelbelio.rfx.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.duck.rfx.ui.weight.DKListLoadDataView;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshBase;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshListView;
import com.pelbelio.rfx.adapter.LimitOrderAdapter;
import com.pelbelio.rfx.adapter.base.DKBaseListAdapter;
import com.pelbelio.rfx.control.fragment.PendingOrderFragmentControl;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.LimitOrderCancleResEntity;
import com.pelbelio.rfx.entity.server.PendingOrdersResEntity;
import com.pelbelio.rfx.model.fragment.PendingModel;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

/**
 * Created with PendingOrderFragmentControl through bindingControl; every server request goes
 * through getControl.
 */
public class PendingOrderFragment extends AbstractListFragment<PendingOrderFragmentControl> {

    private static final String TAG = "PendingOrderFragment";
    @DKInjectView(id = R.id.pending_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @DKInjectView(id = R.id.load_data_view)
    private DKListLoadDataView mLoadDataView;
    @DKInjectView(id = R.id.empty_msg)
    private TextView mEmptyMsg;
    @DKInjectView(id = R.id.empty_view)
    private View mEmptyView;

    /**
     * Position of the last tapped row; cancelOrderFinish removes the row at this index.
     */
    private int mSelectIndex = 0;

    private ListView mPendingListView;
    private LimitOrderAdapter mAdapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place and followed by
     * updateListView.
     */
    private ArrayList<HoldOrder> mPendingOrderData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getCacheView(inflater, R.layout.fragment_search_pending, TAG);
    }

    @Override
    public void onCreateFinish() {
        super.onCreateFinish();

        mPendingOrderData = new ArrayList<>();
        mAdapter = new LimitOrderAdapter(getActivity(),mPendingOrderData);
        // One listener serves every row; the tapped position arrives as an argument of onClick.
        mAdapter.setOnClickListener(new PendingListOnClickListener());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPendingListView = mPullToRefreshListView.getRefreshableView();
        mPendingListView.setDivider(null);
        mPendingListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mPendingListView.setVerticalScrollBarEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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

        setPendingOrderList();

        // A reused cached view keeps its old rows, so only a new view triggers the first load.
        if(!isUseCacheView()){
            loadData(true);
        }

    }

    /**
     * Passing true puts the load view into state 0 first; pull-to-refresh passes false. The reply
     * comes through updatePendingOrderListFinish.
     */
    private void loadData(boolean isSetState) {

        if (isSetState) {
            mLoadDataView.setState(0);
        }
        String tradeAccount = getApp().getTradeAccount();
        String loginId = getApp().getLoginId(); // 当前登录帐户
        getControl().searchPendingOrderList(tradeAccount,loginId);
    }


    @Override
    public PendingOrderFragmentControl bindingControl() {
        return new PendingOrderFragmentControl(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLoadDataView.setState(2);
    }

    /**
     * 设置挂单列表数据
     */
    public void setPendingOrderList(){
        mEmptyMsg.setText(R.string.text_no_pending_order);
        // The reload listener for this load view is set in onActivityCreated, not here.
        mLoadDataView.setOtherView(mPendingListView);

        mPendingListView.setAdapter(mAdapter);
        mPendingListView.setEmptyView(mEmptyView);

    }

    /**
     * Always ends the refresh and sets state 2, then "ERR001" switches to state 1 and keeps the
     * old rows. Otherwise the server's orders replace the list unfiltered. A missing body or list
     * keeps the old rows.
     */
    public void updatePendingOrderListFinish(PendingModel model, PendingOrdersResEntity entity){
        mPullToRefreshListView.onRefreshComplete();
        mLoadDataView.setState(2);
        String resCode = entity.getResCode();
        if("ERR001".equals(resCode)){ // 获取挂单请求未成功
            mLoadDataView.setState(1);
        }else{
            PendingOrdersResEntity.DataBodyImpl dataBody = entity.getDataBody(PendingOrdersResEntity.DataBodyImpl.class);
            if(dataBody != null){
                ArrayList<HoldOrder> holdOrders = dataBody.getHoldOrders();
                if(holdOrders != null){
                    mPendingOrderData.clear();
                    mPendingOrderData.addAll(holdOrders);
                }
            }

            updateListView(mPendingListView,mEmptyView,mAdapter);
        }
    }

    /**
     * Closes the progress dialog shown when the cancel was confirmed. Only "UL004" counts as
     * success: it shows a success toast and removes the selected row. Any other code shows the
     * server's message and leaves the list unchanged.
     */
    public void cancelOrderFinish(PendingModel model, LimitOrderCancleResEntity entity){
        getActivity().dismissDialog(DialogFactory.REQUEST_SERVER);

        String resCode = entity.getResCode();
        if("UL004".equals(resCode)){
            ((SearchFragment)(getParentFragment())).showToast(getString(R.string.toast_cancel_order_success));
            mPendingOrderData.remove(mSelectIndex);
            updateListView(mPendingListView,mEmptyView,mAdapter);
        }else{
            ((SearchFragment)(getParentFragment())).showToast(entity.getResMsg());
        }
    }



    class PendingListOnClickListener extends DKBaseListAdapter.WeightOnClickListener {

        @Override
        public void onClick(final  int position, View view) {
            super.onClick(position, view);

            switch (view.getId()) {
                // The cancel is sent only after the user confirms; the negative button just
                // dismisses the dialog.
                case R.id.list_bottom_layout: // 取消挂单

                    Dialog dialog = DialogFactory.builderDialog(getActivity(), DialogFactory.CONFRIM_CANCEL_PENDING_ORDER, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            getActivity().showDialog(DialogFactory.REQUEST_SERVER);
                            String tradeAccount = getApp().getTradeAccount();
                            String loginId = getApp().getLoginId(); // 当前登录帐户
                            // The order is read from the adapter at confirm time, using the
                            // position captured when the row was tapped.
                            HoldOrder holdOrder = (HoldOrder) mAdapter.getItem(position);
                            Product product = getApp().getProduct(holdOrder.getProductCode());
                            String currentTime = product.getNewDataDate(); // 实时时间来自商品，不是手机本地时间

                            CLog.i(TAG, "取消挂单，商品：" + product + "   实时时间:" + currentTime);

                            getControl().cancelOrders(tradeAccount,loginId,currentTime,holdOrder);

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    dialog.show();


                    break;

            }

            // Assigned when the dialog opens, so by the time the cancel reply arrives it holds the
            // row that was tapped last.
            mSelectIndex = position;

        }
    }
}
