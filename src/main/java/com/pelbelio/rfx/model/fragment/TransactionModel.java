/*
 * Supports the trading home screen in two ways. It filters a product list down to the products
 * whose state is "0". It also starts a quotation SocketClient on a new thread for the given
 * message, address, port and time, passing received data to the caller's DataBack.
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.web.utils.SocketClient;

import java.util.ArrayList;

/**
 * <p/>
 * 操盘主页面的 数据处理问题
 */
public class TransactionModel extends AbstractModel {

    public TransactionModel(Context context) {
        super(context);
    }

    /**
     * 获取可展示的产品的集合
     * @param products
     * @return
     */
    public ArrayList<Product> getCanTransactionProduct(ArrayList<Product> products) {
        // A new list is always returned, never null. A null input gives an empty list, and kept
        // products stay in their input order.
        ArrayList<Product> tmpProducts = new ArrayList<Product>();
        if (products != null) {
            for (Product product : products) {
                if (product.getState().equals("0")) {
                    tmpProducts.add(product);
                }
            }
        }
        return tmpProducts;
    }

    /**
     *      行情的连接方法， 回调函数也在里面
     * @param msg
     * @param ip
     * @param port
     * @param time
     * @param dataBack
     */
    public void socketQuotaion(final String msg, final String ip, final int port, final long time, final SocketClient.DataBack dataBack) {
        // Each call creates its own client and thread, and neither is stored in this model.
        final SocketClient client = new SocketClient(msg, time);
        client.setIp(ip);
        client.setmPort(port);
        new Thread() {
            @Override
            public void run() {
                // start is called on the new thread, so a blocking start does not hold up the
                // caller of socketQuotaion.
                client.start(dataBack);
            }
        }.start();
    }
}
