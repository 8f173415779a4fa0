package com.pelbelio.rfx.web.utils;

import com.pelbelio.duck.rfx.log.CLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.CharBuffer;

/**
 * Keeps one socket to mIp:mPort. A sender thread writes mHeartbeat every mHeartbeatTime
 * milliseconds, and a receiver thread reads length-prefixed messages. Either thread reconnects
 * whenever mSocket is null.
 */
public class SocketClient {
    private final String TAG = SocketClient.class.getSimpleName();
    private SendThread mSendThread;
    private ReceiveThread mReceiveThread;

    private String mIp;

    private int mPort;

    private String mHeartbeat; // 心跳包内容

    private long mHeartbeatTime; //心跳包发送间隔

    private Socket mSocket;

    public SocketClient() {
        init();
    }

    public SocketClient(String mHeartbeat, long times) {
        this.mHeartbeat = mHeartbeat;
        this.mHeartbeatTime = times;
        init();
    }

    private void init() {
    }


    public String getHeartbeat() {
        return mHeartbeat;
    }

    public void setHeartbeat(String mHeartbeat) {
        this.mHeartbeat = mHeartbeat;
    }

    public long getmHeartbeatTime() {
        return mHeartbeatTime;
    }

    public void setHeartbeatTime(long mHeartbeatTime) {
        this.mHeartbeatTime = mHeartbeatTime;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String mIp) {
        this.mIp = mIp;
    }

    public int getPort() {
        return mPort;
    }

    public void setmPort(int mPort) {
        this.mPort = mPort;
    }

    /**
     * Blocks until a socket is open, retrying every 2000 ms, or until the thread is interrupted.
     * Host and port are read again at each attempt; a socket the other thread opened meanwhile is
     * kept.
     */
    private void connect() {
        Socket socket = null;   //临时Socket，Socket连接成功后，再付给成员mSocket
        boolean notFinish = true; //控制while循环
        boolean first = true;     //控制是第一次循环
        final long timeInterval = 2000;
        while (notFinish && !Thread.currentThread().isInterrupted()) {
            //连接一次服务端
            if (!first) {
                //连接失败，进行重连操作。每隔2秒连接一次，若连接成功则退出循环
                try {
                    // An interrupt during this wait ends the retrying, and the flag is kept for the
                    // thread's loop.
                    Thread.sleep(timeInterval);  //连接失败，休眠，过会再连
                    first = false;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            } else {
                first = false;
            }
            try {

                synchronized (this) {   //创建Socket成功，才算成功，此段代码为原子性
                    // A thread that stop() has interrupted opens none.
                    if (mSocket == null && !Thread.currentThread().isInterrupted()) {
                        CLog.d(TAG, "正在连接Socket……");
                        socket = new Socket(mIp, mPort);
                        // Published inside the lock, so the other thread finds it and opens none.
                        mSocket = socket;   //连接成功，将临时socket付给成员socket
                        CLog.d(TAG, "连接成功！");
                    }
                    notFinish = false;
                }
            } catch (UnknownHostException ex) {
                CLog.d(TAG, "连接失败，没有找到主机,正在重试……");
            } catch (IOException ex) {
                CLog.d(TAG, "连接失败，输入输出错误，正在重试……");
            }
        }
    }

    /**
     * Reads a 12-character header such as "[datalen=42]" and returns the two characters before the
     * closing bracket, here 42, so lengths run from 0 to 99. A non-numeric header throws
     * NumberFormatException.
     */
    public int getReadLength(Reader reader) throws IOException {
        String headerTemplate = "[datalen=00]";
        int headerLength = headerTemplate.length();

        CharBuffer charBuffer = CharBuffer.allocate(headerLength);
        // A header may arrive in pieces, so reading goes on until it is whole or the stream ends.
        while (charBuffer.hasRemaining() && reader.read(charBuffer) != -1) {
        }
        ((Buffer) charBuffer).flip();
        StringBuilder stringBuilder = new StringBuilder(charBuffer);
        String reLenght = stringBuilder.substring(headerLength - 3, headerLength - 1);
        return Integer.parseInt(reLenght);
    }

    /**
     * Setting mSocket to null makes both thread loops reconnect.
     */
    public void close() {
        if (mSocket != null && !mSocket.isClosed()) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mSocket = null;
            }
        }
    }

    public void start(DataBack dataBack) {
        CLog.d(TAG, "开始请求Socket");
        mSendThread = new SendThread();
        mReceiveThread = new ReceiveThread(dataBack);
        mSendThread.start();
        mReceiveThread.start();

    }

    /**
     * Interrupts the two threads and closes the socket, which ends a read blocked on it. The
     * receiver goes first: the interrupted sender closes the socket, and a receiver not yet
     * interrupted would connect again.
     */
    public void stop() {
        if (mSendThread != null && mReceiveThread != null) {
            CLog.d(TAG, "停止Socket");
            mReceiveThread.interrupt();
            mSendThread.interrupt();
            close();
        }
    }

    /**
     * 发送线程
     */
    class SendThread extends Thread {
        @Override
        public void run() {
            while (!interrupted()) {
                // Socket未连接或连接断开，尝试重连
                if (mSocket == null) {
                    connect();
                } else {
                    //定时发送Socket包，用于心跳
                    try {
                        String str = getSend();
                        PrintWriter pw = new PrintWriter(new OutputStreamWriter(mSocket.getOutputStream()));
                        pw.write(str);
                        pw.flush();
                        // An interrupt during the heartbeat wait closes the socket and ends the thread.
                        Thread.sleep(mHeartbeatTime);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        close();
                        interrupt();
                    }
                }
            }
            // A socket this thread opened after stop() looked is closed on the way out.
            close();
        }

        public String getSend() {
            return mHeartbeat;
        }
    }

    /**
     * 接收线程
     */
    class ReceiveThread extends Thread {

        private DataBack mDataBack;

        public ReceiveThread() {

        }

        public ReceiveThread(DataBack mDataBack) {
            this.mDataBack = mDataBack;

        }

        public void setDataBack(DataBack mDataBack) {
            this.mDataBack = mDataBack;
        }

        @Override
        public void run() {
            while (!interrupted()) {
                // Socket未连接或连接断开，尝试重连
                if (mSocket == null) {
                    connect();
                } else {
                    //接收Socket返回值
                    try {
                        InputStream inputStream = mSocket.getInputStream();
                        Reader reader = new InputStreamReader(inputStream);
                        // Each message is sized by its own header, which is read just before the
                        // body; a body that arrives in pieces is delivered once whole.
                        CharBuffer buffer = CharBuffer.allocate(getReadLength(reader));
                        while (reader.read(buffer) != -1) {
                            if (buffer.hasRemaining()) {
                                continue;
                            }
                            ((Buffer) buffer).flip();
                            mDataBack.recycleData(buffer.toString());
                            buffer = CharBuffer.allocate(getReadLength(reader));
                        }

                    } catch (Exception e) {
                        // Any read or header failure drops the socket, so the next pass of the
                        // loop reconnects.
                        close();
                    }
                }
            }
            close();
        }
    }

    public interface DataBack {
        /**
         * 回调接收方法
         *
         * @param recycle 接收到的数据
         */
        void recycleData(String recycle);
    }
}
