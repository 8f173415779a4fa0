/*
 * Shows the user's history orders for one search type, fetched page by page for the last three
 * months. onActivityCreated attaches the list to the adapter and wires the reload button and the
 * pull listeners, then asks HistoryOrderFragmentControl for page 1. A header pull or a reload sets
 * mIsRefresh and goes back to page 1, and a footer pull moves on to the next page. searchFinish
 * takes each response: it fills mHistoryData, which the adapter shares, chooses the pull mode and
 * redraws the list. Subclasses supply the search type and the row click handling.
 */
package com.pelbelio.rfx.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.ui.weight.DKListLoadDataView;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshBase;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshListView;
import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.adapter.HistoryOrderAdapter;
import com.pelbelio.rfx.control.fragment.HistoryOrderFragmentControl;
import com.pelbelio.rfx.entity.HistoryOrder;
import com.pelbelio.rfx.entity.server.OpenRecordResEntity;
import com.pelbelio.rfx.model.fragment.HistoryOrderModel;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @des 该类子类重写方法
 * @see #getSearchType()
 * @see #getOnItemClickListener()
 */
public abstract class AbstractHistoryOrderFragment extends AbstractListFragment<HistoryOrderFragmentControl> {
    private static final String TAG = "BaseHistoryOrderFragment";
    /**
     * Backing list handed to the adapter in preOnCreate; this class only changes it in place, so
     * the adapter keeps seeing the same list.
     */
    protected ArrayList<HistoryOrder> mHistoryData;

    @DKInjectView(id = R.id.empty_view)
    private View mEmptyView;
    @DKInjectView(id = R.id.empty_msg)
    private TextView mEmptyMsg;
    @DKInjectView(id = R.id.history_order_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @DKInjectView(id = R.id.load_data_view)
    private DKListLoadDataView mLoadDataView;
    private ListView mHistoryListView;
    protected HistoryOrderAdapter mAdapter;
    private int mPageSize = 10;
    /**
     * Page numbers start at 1; a footer pull raises this before its request, and a failed response
     * lowers it again.
     */
    private int mPageIndex = 1;
    /**
     * Set by a header pull or a reload; the next response that carries an order list clears
     * mHistoryData before adding to it, then resets this flag.
     */
    private boolean mIsRefresh = false;

    @Override
    public void preOnCreate() {
        super.preOnCreate();
        mHistoryData = new ArrayList<>();
        // getSearchType is already called here, so a subclass must be able to answer it before its
        // views exist.
        mAdapter = new HistoryOrderAdapter(getActivity(), mHistoryData, getSearchType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getCacheView(inflater, R.layout.fragment_search_history, "BaseHistoryOrderFragment");
    }

    @Override
    public HistoryOrderFragmentControl bindingControl() {
        return new HistoryOrderFragmentControl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHistoryListView = mPullToRefreshListView.getRefreshableView();

        mHistoryListView.setDivider(null);
        mHistoryListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mHistoryListView.setVerticalScrollBarEnabled(false);
        mEmptyMsg.setText(R.string.text_no_history_order);
        mLoadDataView.setOtherView(mHistoryListView);
        mLoadDataView.setReLoadListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Page 1 replaces whatever mHistoryData already holds.
                mIsRefresh = true;
                resetPageIndex();
                searchOrderList(mPageIndex,mPageSize);
            }
        });

        // Needs mHistoryListView from above, and attaches the adapter before the first request
        // goes out.
        setHistoryOrderList();

        // If isUseCacheView reports true, no request is sent here.
        if (!isUseCacheView()) {
            searchOrderList(mPageIndex, mPageSize);
        }

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A footer pull asks for the next page, for example going from page 2 to page 3,
                // and its rows are appended; a header pull starts over at page 1.
                if (mPullToRefreshListView.isHeaderShown()) {
                    mIsRefresh = true;
                    resetPageIndex();
                    refreshOrderList(mPageIndex,mPageSize);
                } else if (mPullToRefreshListView.isFooterShown()) {
                    mPageIndex++;
                    refreshOrderList(mPageIndex,mPageSize);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any pull indicator that is still showing when the fragment comes back.
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts the load view in state 2, the same state searchFinish sets at the start of each
        // response.
        mLoadDataView.setState(2);
    }

    private void resetPageIndex() {
        mPageIndex = 1;
    }

    /**
     * Loading state 0 is shown for the first search and for
     * reload, but not for pull refresh.
     */
    private void searchOrderList(int pageIndex, int pageSize) {
        mLoadDataView.setState(0);
        getControl().searchOrders(getReqEntity(pageIndex, pageSize));
    }

    private void refreshOrderList(int pageIndex, int pageSize) {
        getControl().searchOrders(getReqEntity(pageIndex, pageSize));
    }

    /**
     * Page numbers are sent as strings. The window runs from three months before now up to now,
     * and Calendar clamps a day that the earlier month lacks to that month's last day.
     */
    private HistoryOrderModel.HistoryReqEntity getReqEntity(int pageIndex, int pageSize) {
        HistoryOrderModel.HistoryReqEntity reqEntity = new HistoryOrderModel.HistoryReqEntity();

        String tradeAccount = getApp().getTradeAccount();
        String loginId = getApp().getLoginId();
        reqEntity.setLoginId(loginId);
        reqEntity.setTradeAccount(tradeAccount);
        reqEntity.setPageIndex(String.valueOf(pageIndex));
        reqEntity.setPageSize(String.valueOf(pageSize));
        reqEntity.setType(getSearchType());

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -3);

        reqEntity.setStartTime(CalendarUtils.formatDateTimeWithDate(calendar.getTime()));

        String nowDataTime = CalendarUtils.getNowDataTime();
        reqEntity.setEndTime(nowDataTime);
        return reqEntity;
    }


    /**
     * Uses mHistoryListView, so it works only after onActivityCreated has set it.
     */
    public void setHistoryOrderList() {
        mHistoryListView.setAdapter(mAdapter);
        mHistoryListView.setEmptyView(mEmptyView);
        mHistoryListView.setOnItemClickListener(getOnItemClickListener());
    }

    public void searchFinish(HistoryOrderModel model, OpenRecordResEntity entity) {
        // These two steps run for every response, so the load view leaves state 0 and the pull
        // indicator closes whether or not the search succeeded.
        mLoadDataView.setState(2);
        mPullToRefreshListView.onRefreshComplete();
        // On ERR001 the list, the paging mode and the toast are all left untouched, and a failed
        // next page is asked for again by the next pull-up.
        if ("ERR001".equals(entity.getResCode())) {
            mLoadDataView.setState(1);
            if (mPageIndex > 1) {
                mPageIndex--;
            }
        } else {
            OpenRecordResEntity.DataBodyImpl dataBody = entity.getDataBody(OpenRecordResEntity.DataBodyImpl.class);
            // If the body or its order list is missing, nothing is added, and the pull mode and
            // mIsRefresh stay as they were; only the toast and the list update below run.
            if (dataBody != null) {
                ArrayList<HistoryOrder> historyOrders = dataBody.getHistoryOrders();
                if (historyOrders != null) {
                    if (mIsRefresh) {
                        mIsRefresh = false;
                        mHistoryData.clear();
                    }

                    mHistoryData.addAll(historyOrders);
                    // A short page ends paging. With a page size of 10, 7 orders leave only
                    // pull-down refresh, while exactly 10 keep pull-up enabled for the next page.
                    if (historyOrders.size() < mPageSize) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }

            // Every other code shows the server message. The parent fragment must be a
            // SearchFragment, or this cast throws.
            if (!"UL004".equals(entity.getResCode())) {
                ((SearchFragment) getParentFragment()).showToast(entity.getResMsg());
            }

            updateListView(mHistoryListView, mEmptyView, mAdapter);
        }
    }

    /**
     * Read once, when setHistoryOrderList attaches it to the list.
     */
    public abstract AdapterView.OnItemClickListener getOnItemClickListener();
    /**
     * Sets the adapter's type and the type sent with every request.
     */
    public abstract String getSearchType();
}
