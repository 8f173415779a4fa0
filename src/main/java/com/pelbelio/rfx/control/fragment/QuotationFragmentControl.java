/*
 * Feeds the quotation fragment. init runs loadData, which asks the MainActivity's MainControl for
 * the first data load. On success, a handler message fills the fragment with the application's
 * product list and money, and then the server receive is started. startReceive posts each "Real"
 * socket quote through the same handler, so fragment updates made in the handler run on the
 * handler's thread. mActivity and mFragment come only from bindingModel.
 */
package com.pelbelio.rfx.control.fragment;

import android.os.Handler;
import android.os.Message;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.rfx.control.MainControl;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.model.fragment.QuotationModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.ui.fragment.QuotationFragment;
import com.pelbelio.rfx.web.utils.SocketClient;

public class QuotationFragmentControl extends AbstractControl {

    private final String TAG = "QuotationFragmentControl";
    private QuotationFragment mFragment;
    private QuotationModel mModel;
    private MainActivity mActivity;
    /**
     * These must stay final with constant initializers because the handler's switch uses them as
     * case labels, and their values must stay distinct.
     */
    public final int UPDATE_QUOTATION = 0;
    public final int FIRST_DATA_LOAD_FINISH = 1;
    public final int REFRESH_MONEY = 2;

    public QuotationFragmentControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(QuotationModel.class);
    }

    @Override
    public IModel bindingModel() {
        mFragment = getActivity(QuotationFragment.class);
        mActivity = (MainActivity) mFragment.getActivity();
        return new QuotationModel(mActivity);
    }

    @Override
    public void init() {
        super.init();
        // Without an activity only a warning is printed; loadData, which reads mActivity, is skipped.
        if(mActivity==null){
            System.err.println("Activity 是空！！！");
            return;
        }
        loadData();

    }
    /**
     * The no-argument Handler constructor ties it to the Looper of the thread that constructs this
     * control, and handleMessage runs on that thread.
     */
    public Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_QUOTATION:
                    mFragment.updateQuotationData((NewQuotationEntity) msg.obj);
                    break;
                // The first load fills both the product list and the money, while REFRESH_MONEY
                // redraws only the money.
                case FIRST_DATA_LOAD_FINISH:
                    mFragment.initProductionData(mActivity.getApp().getProductList());
                    mFragment.setMoney(mActivity.getApp().getMoneyStorage());
                    break;
                case REFRESH_MONEY:
                    mFragment.setMoney(mActivity.getApp().getMoneyStorage());
                    break;
            }
        }
    };

    public void loadData() {
        final MainControl control = mActivity.getControl();
        // Without a main control nothing is requested, so neither callback fires.
        if(control!=null){
            control.loadFirstData(new MainControl.DataLoadListener() {
                @Override
                public void finish() {

                    // The fragment fill is queued through the handler instead of running in the
                    // callback thread, and the server receive starts right after it is queued.
                    handler.sendEmptyMessage(FIRST_DATA_LOAD_FINISH);
                    control.startReceiveServer();
                }

                @Override
                public void fail() {
                    // Failure is reported to the fragment directly, not through the handler.
                    mFragment.loadDataFail();
                }
            });
        }
    }


    public void startReceive() {
        mActivity.getControl().startReceive(new SocketClient.DataBack() {
            @Override
            public void recycleData(String string) {
                NewQuotationEntity entity=new NewQuotationEntity(string);
                String type=entity.getType();
                if("Real".equals(type)){

                    CLog.i(TAG,"行情数据:"+entity.toString());
                    // A new Message carries the parsed entity as obj, and the UPDATE_QUOTATION
                    // case casts it back.
                    Message message = new Message();
                    message.what=UPDATE_QUOTATION;
                    message.obj=entity;
                    handler.sendMessage(message);
                }
            }
        });
    }

}
