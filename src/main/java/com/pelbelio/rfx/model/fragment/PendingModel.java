/*
 * Sends the two pending limit-order requests to the server inside a BackThread and hands each
 * result to the model's data callback. Each public method builds an ordered parameter map and
 * calls JTWWebUtil.requestWithText with a request code and a response entity class in executing.
 * In executeFinish it passes the entity to dataCallBack with a fixed tag string. A null response
 * is replaced by an entity holding a generic request-error message, so the callback is never given
 * null.
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.entity.server.LimitOrderCancleResEntity;
import com.pelbelio.rfx.entity.server.PendingOrdersResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.LinkedHashMap;

/**
 * <p/>
 * 限价列表的数据处理一些方法
 */
public class PendingModel extends AbstractModel {
    public PendingModel(Context context) {
        super(context);
    }

    /**
     * 查询限价列表 的请求服务器
     *
     * @param tradeAccount
     * @param loginId
     */
    public void searchPendingOrders(String tradeAccount, String loginId) {
        // LinkedHashMap keeps insertion order, so the parameters reach requestWithText in the
        // order they are put here.
        final LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
        param.put("TradeAccount", tradeAccount);
        param.put("LoginId", loginId);

        new BackThread(getContext()) {
            @Override
            public Object executing(BackThread backThread, Object startReturnObj) {
                // The object returned here is cast back to PendingOrdersResEntity in
                // executeFinish, so the class argument and that cast must stay in step.
                return JTWWebUtil.requestWithText(param, "UC002", PendingOrdersResEntity.class);
            }

            @Override
            public void executeFinish(BackThread backThread, Object exeReturnObj) {
                PendingOrdersResEntity entity = (PendingOrdersResEntity) exeReturnObj;
                // A null result is replaced by an error entity with code ERR001 and the
                // request-error message. The receiver can then rely on a non-null entity and check
                // only its result code.
                if (entity == null) {

                    entity = new PendingOrdersResEntity();
                    entity.setResMsg(getContext().getString(R.string.toast_request_server_error));
                    entity.setResCode("ERR001");
                }
                // The tag separates this result from the cancel reply, which is sent to the same
                // dataCallBack as cancelOrderFinish.
                dataCallBack(entity, "updatePendingOrderListFinish");
            }
        }.execute();

    }

    /**
     * 限价删除的请求服务器
     *
     * @param tradeAccount
     * @param loginId
     * @param currentTime
     * @param holdOrder
     */
    public void cancelOrders(String tradeAccount, String loginId, String currentTime, HoldOrder holdOrder) {
        // The body nests as HoldOrders, then HoldOrder, then HoldOrderId and CurrentTime, next to
        // TradeAccount and LoginId, so each call cancels one order. holdOrder must be non-null,
        // because its id is read before any request starts.
        final LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
        LinkedHashMap<String, Object> holdOrderMap = new LinkedHashMap<String, Object>();
        holdOrderMap.put("HoldOrderId", holdOrder.getHoldOrderId());
        holdOrderMap.put("CurrentTime", currentTime);
        LinkedHashMap<String, Object> holdOrdersMap = new LinkedHashMap<String, Object>();
        holdOrdersMap.put("HoldOrder", holdOrderMap);
        param.put("HoldOrders", holdOrdersMap);
        param.put("TradeAccount", tradeAccount);
        param.put("LoginId", loginId);

        new BackThread(getContext()) {
            @Override
            public Object executing(BackThread backThread, Object startReturnObj) {
                return JTWWebUtil.requestWithText(param, "UC003", LimitOrderCancleResEntity.class);
            }

            @Override
            public void executeFinish(BackThread backThread, Object exeReturnObj) {
                LimitOrderCancleResEntity entity = (LimitOrderCancleResEntity) exeReturnObj;
                if (entity == null) {

                    // Unlike the query path, only the message is filled in here; no result code is
                    // set on the substitute entity.
                    entity = new LimitOrderCancleResEntity();
                    entity.setResMsg(getContext().getString(R.string.toast_request_server_error));
                }
                dataCallBack(entity, "cancelOrderFinish");
            }
        }.execute();
    }

}
