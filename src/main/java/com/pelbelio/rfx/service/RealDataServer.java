/*
 * Android Service that holds one SocketClient, started from the msg, ip, port and time extras of
 * the Intent passed to onBind or onStart. It rebroadcasts each received string as the DATA extra
 * under the current action. The DataBack callback feeds results into the overridable
 * sendBroadcast, so a subclass can act on the data before calling the three-argument form. The
 * client is created once per service instance: later intents only call start on it again, and
 * onDestroy stops it. Bound components get the service itself through RealDataBinder.
 */
package com.pelbelio.rfx.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.pelbelio.rfx.web.utils.SocketClient;

/**
 * <p/>
 * 用以实时显示行情的服务
 */
public class RealDataServer extends Service {

    private String TAG = "RealDataServer";

    /**
     * One Intent is reused for every broadcast; each time, only its action and DATA extra are
     * overwritten.
     */
    private Intent mIntent;
    /**
     * Default broadcast action; subclasses replace it through setAction, as
     * QuotationRealDataServer does in its constructor.
     */
    private String mAction = "com.pelbelio.jtw.service.SocketServer";
    private SocketClient mSocketClient;
    /**
     * Bundle keys that init reads from the starting Intent; DATA is the key each broadcast writes
     * the received content under.
     */
    public static final String MSG = "msg";
    public static final String IP = "ip";
    public static final String PORT = "port";
    public static final String DATA = "data";
    public static final String TIME = "time";

     /*
  * service的onBind
  */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding also starts the socket, so a component that only binds still causes broadcasts.
        init(intent);
        return mBinder;
    }

    public static final String ACTION_BASE = "com.pelbelio.jtw.service.SocketServer";

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        init(intent);
    }

    private SocketClient.DataBack mDataBack = new SocketClient.DataBack() {

        @Override
        public void recycleData(String result) {
            // Routed through the overridable two-argument sendBroadcast so that a subclass sees
            // every result before it is sent.
            sendBroadcast(getApplicationContext(), result);
        }
    };

    /**
     * init 就是解析Intent参数，启动Socket连接
     *
     * @param intent
     */
    private void init(Intent intent) {
        if (intent != null) {
            // 服务器去控制时间
            String msg;
            String ip;
            int port;
            long cycleTime;
            Bundle bundle = intent.getExtras();
            // Without extras nothing starts. Missing keys give null strings and 0 for port and
            // time, which are Bundle's defaults.
            if (bundle != null) {
                msg = bundle.getString(MSG);
                ip = bundle.getString(IP);
                port = bundle.getInt(PORT);
                cycleTime = bundle.getLong(TIME);
                socketQuotaion(msg, ip, port, cycleTime, mDataBack);
            }
        }
    }

    /**
     * 发送广播
     *
     * @param context
     * @param content
     */
    protected void sendBroadcast(Context context, String content) {
        sendBroadcast(context, content, mAction);
    }

    /**
     * 发送广播
     *
     * @param context
     * @param content
     * @param action
     */
    protected void sendBroadcast(Context context, String content, String action) {
        // Created on the first broadcast and kept for all later ones.
        if (mIntent == null) {
            mIntent = new Intent();
        }
        mIntent.setAction(action);
        // putExtra replaces the previous DATA value on the shared Intent.
        mIntent.putExtra(DATA, content);
        context.sendBroadcast(mIntent);
    }

    /**
     * 启动一个SocketClient长连接，传递实时行情信息
     *
     * @param msg
     * @param ip
     * @param port
     * @param time
     * @param dataBack
     */

    private void socketQuotaion(String msg, String ip, int port, long time, SocketClient.DataBack dataBack) {
        // Only the first call's msg, time, ip and port are used. Later calls pass only dataBack
        // and call start again on the same client.
        if (mSocketClient == null) {
            mSocketClient = new SocketClient(msg, time);
            mSocketClient.setIp(ip);
            mSocketClient.setmPort(port);
        }

        mSocketClient.start(dataBack);
    }

    /**
     * The socket ends with the service.
     */
    @Override
    public void onDestroy() {
        // Stops the socket before the service is torn down, so the client does not keep delivering
        // data after destruction.
        stopSocket(TAG);
        super.onDestroy();
    }

    /**
     * 停止Socket连接线程
     */
    public void stopSocket(String TAG) {
        if (mSocketClient != null) {
            mSocketClient.stop();
        }
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    /**
     * Lets a bound component reach this service instance directly through getService.
     */
    public class RealDataBinder extends Binder {
        public RealDataServer getService() {
            return RealDataServer.this;
        }
    }

    private RealDataBinder mBinder = new RealDataBinder();

}// end class
