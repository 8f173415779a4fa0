/*
 * Sends one request to the web server and returns the parsed reply. The parameter map and request
 * code are wrapped in a ReqEntity, turned into XML and posted under the "ReqXml" key through
 * WebServerUtil, with any files. An instance of the caller's response class is then made by
 * reflection and fills itself from the server's answer. Both static helpers go through the shared
 * instance, one sending no files and one sending no parameters.
 */
package com.pelbelio.rfx.web.utils;

import com.pelbelio.duck.rfx.utils.TextUtils;
import com.pelbelio.rfx.config.ServerConfig;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.core.util.WebServerUtil;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.base.ReqEntity;

import java.util.HashMap;
import java.util.Map;

public class JTWWebUtil {

    private static final String TAG = JTWWebUtil.class.getSimpleName();

    private static JTWWebUtil mInstance;

    private JTWWebUtil() {
    }

    public static JTWWebUtil getInstance() {
        if (mInstance == null) {
            // The lock is taken only while no instance exists yet; the second check keeps two
            // threads that both saw null from each making one.
            synchronized (JTWWebUtil.class) {
                if (mInstance == null)
                    mInstance = new JTWWebUtil();
            }
        }
        return mInstance;
    }

    /**
     * 执行网络请求
     *
     * @param param   发送参数
     * @param files   发送的文件集合
     * @param reqCode 请求标识码
     * @param resType 返回的实体类
     * @param <T>     返回的实体类型
     * @return 返回请求到的实体
     */
    public <T extends BaseResEntity> T request(Map<String, Object> param, Map<String, String> files,
                                               String reqCode, Class<? extends T> resType) {
        ReqEntity reqEntity = new ReqEntity();
        try {
            reqEntity.setDataBody(param);
            reqEntity.setReqCode(reqCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> paramsMaps = new HashMap<String, Object>();
        String replaceSymbol = TextUtils.replaceSymbol(reqEntity.toXml());
        paramsMaps.put("ReqXml", replaceSymbol);  // 服务器xml字符串特殊符号处理
        // 主机地址初始化
        ServerConfig serverConfig = ServerConfig.getInstance();
        // A null or empty application URL leaves the address the shared config already holds; any
        // other value overwrites it for every later user of that config.
        if (!android.text.TextUtils.isEmpty(JTWApplication.BASE_URL)) {
            serverConfig.BASE_URL = JTWApplication.BASE_URL;
        }
        T baseResEntity = null;
        try {
            Object o = WebServerUtil.request(serverConfig, paramsMaps, files);
            // resType needs a reachable no-argument constructor; if it fails, the exception is
            // printed and null is returned.
            baseResEntity = resType.newInstance();
            // A null server answer gives null, not an empty entity.
            if (baseResEntity == null || o == null)
                return null;
            // Under the class lock, replies from all callers are converted one at a time.
            synchronized (JTWWebUtil.class) {
                Object data = baseResEntity.handleServerData(o);
                baseResEntity.convertServerData(data.toString(),
                        baseResEntity.getDataBodyType());
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return baseResEntity;
    }

    public static <T extends BaseResEntity> T requestWithText(Map<String, Object> param, String reqCode,
                                                              Class<? extends T> resType) {
        return JTWWebUtil.getInstance().request(param, null, reqCode, resType);
    }

    public static <T extends BaseResEntity> T requestWithFile(Map<String, String> files, String reqCode,
                                                              Class<? extends T> resType) {
        return JTWWebUtil.getInstance().request(null, files, reqCode, resType);
    }

}
