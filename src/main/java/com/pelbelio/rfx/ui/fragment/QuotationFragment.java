/*
 * Shows a live quote list with a header row plus the account balance and available funds.
 * preOnCreate builds the row list and adapter before the view exists. initProductionData fills the
 * rows from the app's products, and updateQuotationData patches matching rows as each quote
 * arrives. Money figures are delegated to MainActivity's control, so the fragment must be hosted
 * in MainActivity. Tapping a row opens its chart screen.
 */
package com.pelbelio.rfx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.ui.weight.DKLoadDataView;
import com.pelbelio.duck.rfx.ui.weight.RotateImageView;
import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.adapter.QuotationAdapter;
import com.pelbelio.rfx.control.fragment.QuotationFragmentControl;
import com.pelbelio.rfx.core.JTWFragment;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.QuotationProductEntity;
import com.pelbelio.rfx.entity.server.MoneyStorageResEntity;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.ui.QuotationChartActivity;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

/**
 * 行情列表
 */
public class QuotationFragment extends JTWFragment<QuotationFragmentControl> {

    private static final String TAG = "QuotationFragment";

    public final String BUNDLE_QUOTATION_DATA = "quotationData";

    @DKInjectView(id = R.id.quotationListView)
    private ListView mListView;
    @DKInjectView(id = R.id.load_data_view)
    private DKLoadDataView mLoadDataView;
    @DKInjectView(id = R.id.refresh_btn)
    private RotateImageView mRefreshBtn;

    @DKInjectView(id = R.id.account_balance)
    private TextView mOverMoney;

    @DKInjectView(id = R.id.availabel_money)
    private TextView mAvailableMoney;

    private QuotationAdapter mAdapter;
    /**
     * Set in onActivityCreated; every setMoney and refreshMoney call depends on it, so they must
     * not run earlier.
     */
    private MainActivity mActivity;

    //列表数据
    private ArrayList<QuotationProductEntity> mProductEntities;

    /**
     * Also marks that the list header, adapter and listeners are already installed, so a reused
     * cached view does not get a second header.
     */
    private View mListHeaderView;

    /**
     * 获取可以缓存的view
     *
     * @param inflater
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getCacheView(inflater, R.layout.fragment_main_quotation, TAG);
    }

    @Override
    public void onCreateFinish() {

    }

    @Override
    public void preOnCreate() {
        super.preOnCreate();
        // Created here rather than in onCreateFinish, which is empty, so the adapter exists before
        // onActivityCreated binds it to the list.
        mProductEntities = new ArrayList<>();
        mAdapter = new QuotationAdapter(getActivity(), mProductEntities);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Money is refreshed and quote rows are rebuilt on every return to the screen.
        setMoney();
        initRealData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = (MainActivity) getActivity();

        mLoadDataView.setOtherView(mListView);

        mLoadDataView.setReLoadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getControl().loadData();
            }
        });

        if (mListHeaderView == null) {
            mLoadDataView.setState(0);
            mListHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_quotation_list, null);
            mListView.addHeaderView(mListHeaderView);

            // This progress layout serves as the empty view, so it shows until the first rows
            // appear.
            mListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_delay_progress, null));
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(mOnItemClickListener);
            mRefreshBtn.setOnClickListener(this);
        }

        // Runs on every onActivityCreated, including when a cached view is reused.
        getControl().startReceive();


    }

    private void initRealData() {
        // Rebuilds rows from the app's product list only when the adapter already has rows, so the
        // first fill must come from an outside call to initProductionData.
        if (mAdapter.getCount() > 0) {

            initProductionData(getApp().getProductList());
        }
    }


    /**
     * 更新吧列表数据
     *
     * @param quotationEntity
     */
    public void updateQuotationData(NewQuotationEntity quotationEntity) {
        // Each incoming quote clears the load view to state 2, even when no row matches.
        mLoadDataView.setState(2);
        for (int i = 0; i < mProductEntities.size(); i++) {
            QuotationProductEntity productEntity = mProductEntities.get(i);
            String quotationCode = productEntity.getQuotationCode();
            // Rows are matched by quotation code, and every matching row is updated; a quote that
            // fails to convert leaves the row in place.
            if (quotationCode.equals(quotationEntity.getQuotationCode())) {

                QuotationProductEntity newProductEntity = getProductEntity(productEntity, quotationEntity);
                if (newProductEntity != null) {
                    mProductEntities.set(i, newProductEntity);
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the same row object after convertData has applied the quote to it, or null when
     * conversion reports failure.
     */
    public QuotationProductEntity getProductEntity(QuotationProductEntity productEntity, NewQuotationEntity quotationEntity) {

        if (!productEntity.convertData(quotationEntity)) {
            return null;
        }

        return productEntity;
    }

    /**
     * 初始化基础数据
     *
     * @param products
     */
    public void initProductionData(ArrayList<Product> products) {
        // Rebuilds every row in product-list order. Each row starts as EQUAL, and its quotation
        // code is the product's price code, which is the key updateQuotationData matches on.
        mProductEntities.clear();
        for (Product p : products) {
            QuotationProductEntity e = new QuotationProductEntity();
            e.setUpAndDownType(QuotationProductEntity.EQUAL);
            e.setProduct(p);
            e.setQuotationCode(p.getPriceCode());
            e.setName(p.getProductName());
            e.setBuy(p.getBuyPrice());
            e.setSell(p.getSellPrice());
            // Converts the product's latest data time between the patterns yyyy-MM-dd HH:mm:ss and
            // yyyyMMddHHmmss.
            String time = CalendarUtils.formatDateTimeWithString(p.getNewDataDate(), "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss");
            e.setTime(time);
            mProductEntities.add(e);
        }
    }


    /**
     * Shows the load failure, whose reload button loads the data again.
     */
    public void loadDataFail() {
        mLoadDataView.setState(1);
    }

    /**
     * 设置金额
     */
    public void setMoney(MoneyStorageResEntity.DataBodyImpl dataBody) {

        // A null body leaves the money fields unchanged. Otherwise the figures are computed from
        // the app's products and orders together with the body.
        if (dataBody != null) {
            mActivity.getControl().setMoney(mOverMoney, mAvailableMoney, getApp().getProductList(), getApp().getOrders(),dataBody);
        }

    }

    public void setMoney(){
        mActivity.getControl().setMoney(mOverMoney,mAvailableMoney);
    }

    /**
     * 设置金额刷新
     */
    public void refreshMoney() {
        // The refresh button itself is passed along with the two money fields.
        mActivity.getControl().refreshMoney(mRefreshBtn,mOverMoney,mAvailableMoney);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.refresh_btn:
                refreshMoney();
                break;
        }
    }


    /**
     * listView item单击事件
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int p = position;

            // Position 0 is the header, so list position p maps to index p - 1, clamped to
            // 1..size. A header tap opens the first product, and position 3 opens index 2; with no
            // products nothing opens.
            if (mProductEntities.isEmpty()) {
                return;
            }
            if (p < 1) {
                p = 1;
            }

            if (p > mProductEntities.size()) {
                p = mProductEntities.size();
            }

            // The chart screen receives the row under the key "entity" and is started without
            // expecting a result.
            Intent intent = new Intent(mActivity, QuotationChartActivity.class);
            Bundle bundle = new Bundle();
            QuotationProductEntity entity = mProductEntities.get(p - 1);
            bundle.putSerializable("entity", entity);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);

        }
    };

    @Override
    public QuotationFragmentControl bindingControl() {
        return new QuotationFragmentControl(this);
    }
}
