/*
 * Shows the trading account's funds and a list of storage entries, fetched through
 * AssetsFragmentControl. A pull-to-refresh gesture, the reload button on the load-state view, and
 * the first activity creation all call loadData, which passes the app's trade account and login id
 * to the control's searchData. The control's result comes back in searchFinish, which ends the
 * refresh animation, sets the load-state view from the result code, refills the list behind the
 * adapter and writes the fund figures. The adapter and its list are built in onCreateFinish, and
 * onActivityCreated installs that adapter, so both must exist by then.
 */
package com.pelbelio.rfx.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.ui.weight.DKLoadDataView;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshBase;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshScrollView;
import com.pelbelio.duck.rfx.utils.TextUtils;
import com.pelbelio.rfx.adapter.StorageInfoAdapter;
import com.pelbelio.rfx.control.fragment.AssetsFragmentControl;
import com.pelbelio.rfx.core.JTWFragment;
import com.pelbelio.rfx.entity.FundInfo;
import com.pelbelio.rfx.entity.Storage;
import com.pelbelio.rfx.entity.server.MoneyStorageResEntity;
import com.pelbelio.rfx.model.fragment.AssetsModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

/**
 * 首页—资产
 */
public class AssetsFragment extends JTWFragment<AssetsFragmentControl> {

    private static final String TAG = "AssetsFragment";
    @DKInjectView(id = R.id.load_data_view)
    private DKLoadDataView mLoadDataView;
    @DKInjectView(id = R.id.content_view)
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ScrollView mOtherView;

    @DKInjectView(id = R.id.account)
    private TextView mAccount;
    @DKInjectView(id = R.id.account_balance)
    private TextView mAccountBalance;
    @DKInjectView(id = R.id.occupation_deposit)
    private TextView mOccupationDeposit;
    @DKInjectView(id = R.id.freeze_funds)
    private TextView mFreezeFunds;
    @DKInjectView(id = R.id.storage_info_list_view)
    private ListView mStorageInfoListView;

    private StorageInfoAdapter mAdapter;
    private ArrayList<Storage> mStorageData;

    private MainActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from getCacheView under TAG, and isUseCacheView later reports whether a
        // cached view was reused; when it was, onActivityCreated skips the first load.
        return getCacheView(inflater, R.layout.fragment_main_assets, TAG);
    }

    @Override
    public AssetsFragmentControl bindingControl() {
        return new AssetsFragmentControl(this);
    }

    @Override
    public void onCreateFinish() {
        super.onCreateFinish();
        // mStorageData is the adapter's backing list; searchFinish clears and refills it in place,
        // then calls notifyDataSetChanged, so the reference must stay the one given to the
        // adapter.
        mStorageData = new ArrayList<Storage>();
        mAdapter = new StorageInfoAdapter(getActivity(), mStorageData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        mOtherView = mPullToRefreshScrollView.getRefreshableView();
        // Fill-viewport makes the scroll view's content stretch to the full height even when it is
        // shorter, so the load-state view can cover the area.
        mOtherView.setFillViewport(true);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull refresh passes false, so the load-state view keeps its current state
                // while the pull animation runs.
                loadData(false);
            }
        });

        setStorageList();

        mLoadDataView.setOtherView(mOtherView);
        mLoadDataView.setReLoadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });

        // With a reused cached view the earlier data is still shown, so no request is sent until
        // the user refreshes.
        if (!isUseCacheView()) {
            loadData(true);
        }

    }

    /**
     * 加载数据
     */
    private void loadData(boolean isSetState) {
        // Only the first load and the reload button reset the load-state view to state 0 before
        // the request.
        if (isSetState) {
            mLoadDataView.setState(0);
        }
        String tradeAccount = getApp().getTradeAccount();
        String loginId = getApp().getLoginId();
        getControl().searchData(tradeAccount, loginId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends any pull-refresh animation still running when the fragment comes back, for example
        // one that was paused before its result arrived.
        mPullToRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing puts the load-state view in state 2, the same state a successful search sets.
        mLoadDataView.setState(2);
    }

    private void setStorageList() {
        // Returning true consumes every touch on the list, so it neither scrolls nor handles taps;
        // scrolling is left to the enclosing pull-to-refresh scroll view.
        mStorageInfoListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mStorageInfoListView.setAdapter(mAdapter);
    }

    /**
     * 资产信息查询完成.
     */
    public void searchFinish(AssetsModel model, MoneyStorageResEntity entity) {
        mPullToRefreshScrollView.onRefreshComplete();
        if ("UL004".equals(entity.getResCode())) {//查询成功
            // 用户成功，显示详细资产信息
            mLoadDataView.setState(2);
            MoneyStorageResEntity.DataBodyImpl dataBody = entity.getDataBody(MoneyStorageResEntity.DataBodyImpl.class);
            if (null != dataBody) {
                ArrayList<com.pelbelio.rfx.entity.Storage> storages = dataBody.getStorages();
                // If the success response has no data body or no storage list, the list stays as
                // it was and the server message is still toasted.
                if (null != storages) {
                    mStorageData.clear();
                    mStorageData.addAll(storages);
                    mAdapter.notifyDataSetChanged();
                    bindingData(dataBody.getFundInfo());
                    // Clearing the message means a full success toasts an empty text. A failure,
                    // or a success whose body or storage list is null, toasts the server's message
                    // instead, and the list keeps its old rows.
                    entity.setResMsg("");
                }
            }
        } else {
            mLoadDataView.setState(1);
        }
        mActivity.showToast(entity.getResMsg());
    }

    private void bindingData(FundInfo fundInfo) {
        mAccount.setText(getApp().getTradeAccount());
        // The money string is parsed as a double, stored in the app, then read back and formatted
        // with 2 as the digit count. The occupied and frozen amounts are shown through
        // String.valueOf without that formatting.
        getApp().setAccountMoney(Double.parseDouble(fundInfo.getMoney()));
        mAccountBalance.setText(TextUtils.decimalFormat(getApp().getAccountMoney(), 2));
        mOccupationDeposit.setText(String.valueOf(fundInfo.getOccMoney()));
        mFreezeFunds.setText(String.valueOf(fundInfo.getFrozenMoney()));
    }
}
