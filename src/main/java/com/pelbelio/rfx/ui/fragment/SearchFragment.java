/*
 * A tabbed order screen inside MainActivity. A ViewPager holds four child order pages, and a
 * radio-group tab bar is kept in step with it in both directions. The same screen fills account
 * balance and available money text views from the app's cached products, orders and money storage
 * on every resume, and refreshes them through the activity's control when the refresh button is
 * tapped. preOnCreate must build mData and mAdapter before onActivityCreated attaches them.
 * onActivityCreated also sets mActivity, which showToast, onClick and setMoney all dereference.
 */
package com.pelbelio.rfx.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.ui.weight.RotateImageView;
import com.pelbelio.rfx.adapter.JTWFragmentAdapter;
import com.pelbelio.rfx.control.fragment.SearchFragmentControl;
import com.pelbelio.rfx.core.JTWFragment;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.MoneyStorageResEntity;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

/*
 * 搜索查询界面
 */

public class SearchFragment extends JTWFragment<SearchFragmentControl> implements View.OnClickListener {
    private final static String TAG = "SearchFragment";

    @DKInjectView(id = R.id.refresh_btn)
    private RotateImageView mRefreshBtn;
    @DKInjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @DKInjectView(id = R.id.nav_tab_radio_group)
    private RadioGroup mRadioGroup;
    @DKInjectView(id = R.id.availabel_money)
    private TextView mAvailableMoney;  // 可用资金
    @DKInjectView(id = R.id.account_balance)
    private TextView mAccountBalance;  // 账户余额
    /**
     * Assigned in onActivityCreated and null before then, so any method that uses it must not run
     * earlier.
     */
    private MainActivity mActivity;
    /**
     * Fixed-size array of child pages whose index is the ViewPager position.
     */
    private Fragment[] mData;
    private JTWFragmentAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout's root layout parameters are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_main_search, null);
    }

    public void showToast(String msg) {
        // Delegates to the host activity, so it only works once onActivityCreated has set
        // mActivity.
        mActivity.showToast(msg);
    }


    /**
     * Builds the pages and their adapter before the view exists. The array order is the page index
     * that both tab listeners use: 0 open trades, 1 pending, 2 history, 3 storage orders.
     */
    @Override
    public void preOnCreate() {
        super.preOnCreate();
        // 初始化Fragment数据
        mData = new Fragment[4];
        mData[0] = new OpenTradeFragment();
        mData[1] = new PendingOrderFragment();
        mData[2] = new HistoryOrderFragment();
        mData[3] = new StorageOrderFragment();
        // 初始化Adapter
        mAdapter = new JTWFragmentAdapter(
                getChildFragmentManager(), mData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        mActivity = (MainActivity) getActivity();
        // 设置界面的数据
        mViewPager.setAdapter(mAdapter);  // 设置adapter
        // A limit of 4 keeps all four pages alive when one is swiped away.
        mViewPager.setOffscreenPageLimit(4);
        // Swipes update the tab bar, and tab checks in mCheckedChangeListener move the pager, so
        // the two index maps must stay inverses of each other.
        mViewPager.setOnPageChangeListener(mOnPageChangeListener); // 设置滑动监听

        mRadioGroup.setOnCheckedChangeListener(mCheckedChangeListener);
        mRefreshBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated in the fragment lifecycle, so mActivity is set, and the
        // amounts are recomputed whenever the screen comes back.
        setMoney();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.refresh_btn:
                // Unlike onResume, which computes from cached data through setMoney, a tap hands
                // the rotating button and both amount views to the activity's control.
                mActivity.getControl().refreshMoney(mRefreshBtn, mAccountBalance, mAvailableMoney);
                break;
        }
    }

    /**
     * Tab ids map to page indexes 0 to 3. Any other id leaves the current page unchanged.
     */
    RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.open_trades: {
                    mViewPager.setCurrentItem(0, true);
                }
                break;

                case R.id.pending: {
                    mViewPager.setCurrentItem(1, true);
                }
                break;

                case R.id.history_order: {
                    mViewPager.setCurrentItem(2, true);
                }
                break;

                case R.id.storage_order: {
                    mViewPager.setCurrentItem(3, true);
                }
                break;
            }
        }
    };
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A position outside 0 to 3 keeps this initial id.
            int id = R.id.open_btn;
            switch (position) {
                case 0: {
                    id = R.id.open_trades;
                    break;
                }

                case 1: {
                    id = R.id.pending;
                    break;
                }

                case 2: {
                    id = R.id.history_order;
                    break;
                }

                case 3: {
                    id = R.id.storage_order;
                    break;
                }

            }
            // Checking the tab fires mCheckedChangeListener, which asks the pager for the page it
            // is already on.
            mRadioGroup.check(id);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Recomputes account balance and available money from the app's cached products, orders and
     * money storage. The activity's control must be a MainControl.
     */
    public void setMoney() {
        ArrayList<Product> products = getApp().getProductList();
        ArrayList<Order> orders = getApp().getOrders();
        MoneyStorageResEntity.DataBodyImpl moneyStorage = getApp().getMoneyStorage();
        // The computation happens in the activity's control, which writes into the two text views
        // passed here.
        mActivity.getControl().setMoney(mAccountBalance, mAvailableMoney, products, orders, moneyStorage);
    }

    @Override
    public SearchFragmentControl bindingControl() {
        // Each call builds a new control bound to this fragment.
        return new SearchFragmentControl(this);
    }
}
