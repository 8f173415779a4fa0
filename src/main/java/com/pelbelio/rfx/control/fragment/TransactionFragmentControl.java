/*
 * Serves the transaction fragment. bindingModel builds a TransactionModel from the fragment's
 * MainActivity host, getCanTransactionProducts asks that model to filter a product list, and
 * startReceive subscribes to the main control's socket feed. Only "Real" quotes whose control info
 * reads COMPLETE are posted through mHandler, which passes each one to the fragment's
 * onDataChanged.
 */
package com.pelbelio.rfx.control.fragment;

import android.os.Handler;
import android.os.Message;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.model.fragment.TransactionModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.ui.fragment.TransactionFragment;
import com.pelbelio.rfx.web.utils.SocketClient;

import java.util.ArrayList;

public class TransactionFragmentControl  extends AbstractControl {

    private final String TAG = "TransactionFragmentControl";
    private TransactionFragment mFragment;
    private TransactionModel mModel;
    private MainActivity mActivity;

    public TransactionFragmentControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(TransactionModel.class);
    }

    @Override
    public IModel bindingModel() {
        mFragment = getActivity(TransactionFragment.class);
        mActivity = (MainActivity) mFragment.getActivity();
        return new TransactionModel(mActivity);
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * The no-argument constructor ties it to the Looper of the thread that constructs this
     * control. The case label compiles because UPDATE_PRODUCT_DATA is a final int with a constant
     * initializer, even though it is declared further down.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PRODUCT_DATA:
                    mFragment.onDataChanged((NewQuotationEntity) msg.obj);
                    break;
            }
        }
    };

    public ArrayList<Product> getCanTransactionProducts(ArrayList<Product> algorithmsList){
        // The model is fetched through getModel on each call rather than read from mModel, and the
        // filtered list is returned as the model builds it.
        return getModel(TransactionModel.class).getCanTransactionProduct(algorithmsList);
    }

    public void startReceive(){
        mActivity.getControl().startReceive(new SocketClient.DataBack() {
            @Override
            public void recycleData(String string) {
                NewQuotationEntity entity=new NewQuotationEntity(string);
                String type=entity.getType();
                // 针对控盘数据进行更新操作
                if("Real".equals(type)){
                    // "Real" quotes whose control state is anything other than COMPLETE are not
                    // forwarded.
                    if(NewQuotationEntity.ControlInfo.COMPLETE == entity.getControlInfo().getControl()){
                        Message message = new Message();
                        message.what=UPDATE_PRODUCT_DATA;
                        message.obj=entity;
                        mHandler.sendMessage(message);
                    }

                }
            }
        });
    }

    /**
     * This must stay final with a constant initializer because mHandler's switch uses it as a case
     * label.
     */
    final public int UPDATE_PRODUCT_DATA = 0;

}
