package com.pelbelio.rfx.core.util.text;

import com.thoughtworks.xstream.XStream;

import java.util.Map;
import java.util.Set;

/**
 * XStream工具类
 *
 *
 */
public class XStreamUtils {

	private static XStreamUtils mInstance;
	private static XStream mXStream;

	private XStreamUtils() {
        // Default security is set up before the wildcard allowance. xmlToObj can then rebuild only
        // types under com.pelbelio plus those the defaults permit.
        mXStream = new XStream();
        XStream.setupDefaultSecurity(mXStream);
        mXStream.allowTypesByWildcard(new String[] { "com.pelbelio.**" });
	}

	/**
	 * Creates the shared instance lazily. Each construction replaces the static mXStream.
	 */
	public static XStreamUtils getInstance() {
		if (mInstance == null) {
			mInstance = new XStreamUtils();
		}

		return mInstance;
	}

	/**
	 * 转换一个对象到Xml文件
	 *
	 * @param obj
	 * @return
	 */
	public String objToXml(Object obj) {
		return mXStream.toXML(obj);
	}

	/**
	 * 转换一个Xml到对象
	 *
	 * @param xml
	 * @return
	 */
	public Object xmlToObj(String xml) {
		return mXStream.fromXML(xml);
	}

    public XStream getXStream(){
        return mXStream;
    }

	/**
	 * 获取Map到kv拼接
	 *
	 * @return
	 */
	public String getXmlWithMap(Map<String, Object> map) {
		// Nested maps recurse into nested elements. A null value is written as the text null, and
		// an empty map gives an empty string. Element order follows the map's key iteration order.
		StringBuffer result = new StringBuffer();
		Set<String> keys = map.keySet();
		for (String key : keys) {
			Object mapObj = map.get(key);
			if (mapObj instanceof Map) {
				result.append("<" + key + ">");
				result.append(getXmlWithMap((Map) mapObj));
				result.append("</" + key + ">");
			} else {
				result.append("<" + key + ">");
				result.append(mapObj);
				result.append("</" + key + ">");
			}
		}

		return result.toString();
	}

}
