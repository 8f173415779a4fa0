/*
 * An order-entry screen with two tabs. The screen swaps a newly created market or limit order
 * child fragment into R.id.fragment_content whenever the radio group changes, and starts on the
 * market tab. It also serves those children with helpers. setProductSpinner fills a spinner with
 * the tradable products. updateOrderAndRecycle checks an incoming quotation against a product and
 * reports buy and close prices through ProductSameListener. onDataChanged fans a quotation out to
 * every current child fragment that implements DataChangeListener.
 */
package com.pelbelio.rfx.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.rfx.control.fragment.TransactionFragmentControl;
import com.pelbelio.rfx.core.JTWFragment;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.model.MoneyFormula;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionFragment extends JTWFragment<TransactionFragmentControl> implements View.OnClickListener {
    private String TAG = "TransactionFragment";

    @DKInjectView(id = R.id.nav_tab_radio_group)
    private RadioGroup mRadioGroup;

    private TransactionFragmentPagerAdapter mAdapter;

    private ArrayList<Fragment> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_transaction, null);
    }

    @Override
    public void preOnCreate() {
        super.preOnCreate();
        mData = new ArrayList<Fragment>();
        mData.add(new MarketOrderFragment(this));
        mData.add(new LimitOrderFragment(this));
        mAdapter = new TransactionFragmentPagerAdapter(getChildFragmentManager(), mData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //  默认市价单
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_content, new MarketOrderFragment(this)).commit();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager manager = TransactionFragment.this.getChildFragmentManager();
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                // A checked id other than the two tabs leaves the transaction empty, so the commit
                // changes nothing.
                switch (checkedId) {
                    case R.id.market_order: {
                        fragmentTransaction.replace(R.id.fragment_content, new MarketOrderFragment(TransactionFragment.this));
                    }
                    break;
                    case R.id.limit_order: {
                        fragmentTransaction.replace(R.id.fragment_content, new LimitOrderFragment(TransactionFragment.this));
                    }
                    break;
                }
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Filters the app's product list through the control and shows the names in the same order, so
     * spinner position i corresponds to element i of the returned list; an empty filtered list
     * yields an empty spinner.
     */
    public ArrayList<Product> setProductSpinner(ArrayList<Product> products, Spinner spinner, AdapterView.OnItemSelectedListener onListener) {
        ArrayList<Product> tmpProducts = getApp().getProductList();
        ArrayList<Product> canTransactionProducts = getControl().getCanTransactionProducts(tmpProducts);
        String[] data = new String[canTransactionProducts.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = canTransactionProducts.get(i).getProductName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(onListener);
        return canTransactionProducts;
    }

    /**
     * 行情代码与产品一致时回调买价和收盘价
     *
     * @param product
     * @param entity
     * @param productSameListener
     * @return 匹配的行情，entity为空时返回null
     */
    public NewQuotationEntity updateOrderAndRecycle(Product product, NewQuotationEntity entity, ProductSameListener productSameListener) {
        NewQuotationEntity tmpNewQuotationEntity = new NewQuotationEntity();
        if (entity == null) {
            tmpNewQuotationEntity = null;
        } else {
            // The product's adjust base and price dot are strings, and Float.parseFloat throws if
            // either is not numeric.
            float adjustBase = Float.parseFloat(product.getAdjustBase());
            float valueDot = Float.parseFloat(product.getPriceDot());
            float close = entity.getClose();
            // The buy price is computed before the code check, but it is reported only when the
            // codes match.
            float buy = MoneyFormula.getBuyPrice(close, adjustBase, valueDot);
            String quotationCode = entity.getQuotationCode();
            // When the codes differ, the listener is not called and the caller gets the freshly
            // built empty entity made at the start, neither null nor the input.
            if (quotationCode.equals(product.getPriceCode())) {
                tmpNewQuotationEntity = entity;
                productSameListener.onSameListener(buy, close);
            }
        }
        return tmpNewQuotationEntity;
    }

    /**
     * Receives the buy price first, then the close price it was derived from.
     */
    public interface ProductSameListener {
        void onSameListener(float buy, float close);
    }

    /**
     * Returns the same stored fragment instances from the list rather than building new ones per
     * position.
     */
    private class TransactionFragmentPagerAdapter extends FragmentPagerAdapter {
        public TransactionFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> data) {
            super(fm);
            this.mData = data;
        }

        private ArrayList<Fragment> mData;

        @Override
        public Fragment getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }
    }

    public void onDataChanged(NewQuotationEntity obj) {
        //通知 相关交易的fragment 进行界面的更新
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                // Null entries in the list fail instanceof, so they are skipped without a separate
                // check.
                if (fragment instanceof DataChangeListener) {
                    DataChangeListener dataChange = (DataChangeListener) fragment;
                    dataChange.onDataChanged(obj);
                }
            }
        }
    }

    @Override
    public TransactionFragmentControl bindingControl() {
        // Each call builds a new control bound to this fragment.
        return new TransactionFragmentControl(this);
    }

    /**
     * 数据修改监听,通知其他界面
     */
    public interface DataChangeListener {
        void onDataChanged(Object obj);
    }
}
