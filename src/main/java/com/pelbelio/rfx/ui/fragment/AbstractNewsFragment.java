/*
 * Shows news of the type the subclass returns from getType, fetched page by page for a window from
 * a month back to a day ahead. onActivityCreated wires the pulls, the reload button and the list,
 * then asks NewsFragmentControl for page 1. loadData, used for the first load and for reload,
 * empties mNewsData and shows the loading state before it asks. refresh, used by the pulls, does
 * neither; a header pull instead sets mIsRefresh so that searchFinish clears the list when the
 * response arrives. searchFinish merges each page into mNewsData, which the adapter shares, and
 * tapping a row opens its detail screen.
 */
package com.pelbelio.rfx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.ui.weight.DKListLoadDataView;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshBase;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshListView;
import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.adapter.NewsAdapter;
import com.pelbelio.rfx.control.fragment.NewsFragmentControl;
import com.pelbelio.rfx.entity.News;
import com.pelbelio.rfx.entity.server.NewsResEntity;
import com.pelbelio.rfx.model.fragment.NewsModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.ui.NewsDetailActivity;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * @des 展示新闻数据
 * 子类只需重写 getType()；返回新闻类型即可。
 */
public abstract class AbstractNewsFragment extends AbstractListFragment<NewsFragmentControl> {

    /**
     * Also passed to getCacheView together with the layout.
     */
    private static final String TAG = "MainNewsFragment";

    @DKInjectView(id = R.id.empty_view)
    private RelativeLayout mEmptyView;
    @DKInjectView(id = R.id.empty_msg)
    private TextView mEmptyMsg;
    private NewsAdapter mAdapter;
    private ArrayList<News> mNewsData;
    /**
     * Starts at 1; a footer pull raises it, and a failed response lowers it back.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;

    private MainActivity mActivity;
    private ListView mNewsListView;
    @DKInjectView(id = R.id.news_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    //记录是否是刷新动作
    private boolean mIsRefresh = false;
    @DKInjectView(id = R.id.load_data_view)
    private DKListLoadDataView mLoadDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getCacheView(inflater, R.layout.fragment_news_news, TAG);
    }


    @Override
    public void onCreateFinish() {
        super.onCreateFinish();
        // The adapter shares this list, so it is only ever cleared and refilled in place.
        mNewsData = new ArrayList<News>();
        mAdapter = new NewsAdapter(getActivity(), mNewsData);
    }

    @Override
    public NewsFragmentControl bindingControl() {
        return new NewsFragmentControl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be MainActivity, because it starts the detail screen and shows toasts.
        mActivity = (MainActivity) getActivity();
        mNewsListView = mPullToRefreshListView.getRefreshableView();
        // Both pulls are allowed at first; searchFinish narrows this once a short page arrives.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mPullToRefreshListView.isHeaderShown()) {
                    mIsRefresh = true;
                    resetPageIndex();
                    // A header pull keeps the old rows on screen until the response comes back,
                    // where mIsRefresh makes searchFinish clear them. A footer pull from page 1
                    // asks for page 2 and appends its rows.
                    refresh(getType());
                } else if (mPullToRefreshListView.isFooterShown()) {
                    mPageIndex++;
                    refresh(getType());
                }
            }
        });

        mEmptyMsg.setText(getString(R.string.text_no_news));

        mLoadDataView.setReLoadListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reload starts again from page 1. loadData clears the list before the request.
                resetPageIndex();
                // Passing true also puts the load view in state 0.
                loadData(getType(), true);
            }
        });

        mLoadDataView.setOtherView(mNewsListView);
        setNewsList();
        // If isUseCacheView reports true, no request is sent here.
        if (!isUseCacheView()) {
            loadData(getType(), true);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
        // State 2 is also what a successful response sets.
        mLoadDataView.setState(2);
    }

    private void resetPageIndex() {
        mPageIndex = 1;
    }

    //加载数据请求数据
    private void loadData(String type, boolean isSetState) {
        // Checked because the list only exists once onCreateFinish has run.
        if (mNewsData != null) {
            mNewsData.clear();
        }
        if (isSetState) {
            mLoadDataView.setState(0);
        }
        String loginId = getApp().getLoginId();
        getControl().searchData(loginId, getReqLqcParam(mPageIndex, mPageSize, type));
    }

    protected abstract String getType();

    /**
     * Unlike loadData, this neither clears the list nor changes the load view state.
     */
    private void refresh(String type) {
        String loginId = getApp().getLoginId();
        getControl().searchData(loginId, getReqLqcParam(mPageIndex, mPageSize, type));
    }

    //组装请求参数
    private Map<String, Object> getReqLqcParam(int pageIndex, int pageSize, String type) {
        // PageIndex and PageSize go in as Integer values. Both times come from fresh Calendar
        // instances: StartTime is one month back and EndTime is one day ahead.
        Map<String, Object> param = new HashMap<>();
        param.put("PageIndex", pageIndex);
        param.put("PageSize", pageSize);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        String lastTime = CalendarUtils.formatDateTimeWithDate(calendar.getTime());
        param.put("StartTime", lastTime);
        // 结束时间为明天此刻
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DATE, 1);
        String endTime = CalendarUtils.formatDateTimeWithDate(endCalendar.getTime());
        param.put("EndTime", endTime);
        param.put("NewsType", type);
        return param;
    }

    //初始化新闻列表
    private void setNewsList() {
        mNewsListView.setAdapter(mAdapter);
        mNewsListView.setEmptyView(mEmptyView);
        mNewsListView.setOnItemClickListener(mOnItemClickListener);
    }

    //点击事件
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The click position is shifted down by one before looking up the adapter, so row
            // position 1 opens adapter item 0.
            News news = (News) mAdapter.getItem(position - 1);
            Intent intent = new Intent(mActivity, NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The news item travels as a Serializable extra under the key entity.
            bundle.putSerializable("entity", news);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    };

    //获取网络数据完毕
    public void searchFinish(NewsModel model, NewsResEntity entity) {
        // Runs for every response, so the pull indicator always closes.
        mPullToRefreshListView.onRefreshComplete();
        if ("UL004".equals(entity.getResCode()) || "UL034".equals(entity.getResCode())) {//获取数据成功
            NewsResEntity.DataBodyImpl dataBody = entity.getDataBody(NewsResEntity.DataBodyImpl.class);
            if (dataBody != null) {
                ArrayList<News> allNews = dataBody.getAllNews();
                if (allNews != null) {
                    // The list is cleared only when a news list actually arrives, so a header pull
                    // whose response has no list keeps the flag for the next response.
                    if (mIsRefresh) {
                        mIsRefresh = false;
                        mNewsData.clear();
                    }
                    mNewsData.addAll(allNews);
                }
                // The list view is updated and the load view set to state 2 even when no news list
                // came back.
                updateListView(mNewsListView, mEmptyView, mAdapter);
                //加载成功
                mLoadDataView.setState(2);
                // Only a full page keeps pull-up. With a page size of 10, 10 items allow the next
                // page, while 6 items or a missing list leave pull-down only.
                if (allNews != null && allNews.size() == mPageSize) {
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

            }
        } else {
            // Any code other than UL004 and UL034 counts as a failure.
            mLoadDataView.setState(1);
            // A failed next page is asked for again by the next pull-up.
            if (mPageIndex > 1) {
                mPageIndex--;
            }
        }

        // UL034 still shows its message even though it is treated as a success, and so does every
        // failure.
        if (!"UL004".equals(entity.getResCode())) {
            mActivity.showToast(entity.getResMsg());
        }
    }
}
