/*
 * Builds the signed XML request that is sent to the server. Callers set a business code and a data
 * body, given either as raw XML or as a map that XStreamUtils turns into XML. toXml wraps these in
 * a MsgData header with the client time. It then signs exactly that MsgData text with an RSA key
 * pair that every instance shares, and appends the signature and the public key.
 */
package com.pelbelio.rfx.entity.server.base;

import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.duck.rfx.utils.ChangeCharset;
import com.pelbelio.duck.rfx.utils.TextUtils;
import com.pelbelio.rfx.core.util.text.RSACoder;
import com.pelbelio.rfx.core.util.text.RSAUtils;
import com.pelbelio.rfx.core.util.text.XStreamUtils;

import java.util.Map;

/**
 * 发送接口对象
 */
public class ReqEntity {
	
	private String dataBody;// 传送数据体
	private String reqCode;// 业务码
	/**
	 * One key pair signs every request of this run, so the server can hold each request to the key
	 * it first saw.
	 */
	private static Map<String, Object> sKeyMap;
	
	public String getDataBody(){
		return this.dataBody;
	}
	
	public void setDataBody(String xml){
		this.dataBody = xml;
	}
	
	/**
	 * 
	 * @param parame：数据与名称对应
	 */
	public void setDataBody(Map<String, Object> parame){
		// Replaces any body set earlier; the XML comes from the map's entries.
		this.dataBody = XStreamUtils.getInstance().getXmlWithMap(parame);
	}
	
	public String getReqCode(){
		return reqCode;
	}
	
	public void setReqCode(String code){
		this.reqCode = code;
	}
	
	/**
	 * 将该请求对象转换成Xml
	 * @return
	 */
	public String toXml(){
		StringBuffer stbu = new StringBuffer();
		stbu.append("<JTW91G>");
		StringBuffer msgData = new StringBuffer();
		// 请求头部
		msgData.append("<MsgData><ReqHeader>");
		msgData.append("<ClientTime>"+CalendarUtils.getNowDataTime()+"</ClientTime>");
		msgData.append("<ReqCode>"+getReqCode()+"</ReqCode>");
		msgData.append("<Mac></Mac>");
		msgData.append("<Ip></Ip>");
		msgData.append("<OsType>0</OsType>");
		msgData.append("</ReqHeader>");
		// The body string is inserted as-is, so it must already be well-formed XML. A body that
		// was never set prints as "null".
		msgData.append("<DataBody>"+getDataBody()+"</DataBody></MsgData>");
		String msgDataStr = msgData.toString();
		stbu.append(msgDataStr);
		// 包签名
		RSAUtils util = RSAUtils.getInstance();
		
		String signature = "";
		String rsapubkey = "";
		try {
			Map<String,Object> initKey = getKeyMap();
			// The text is re-encoded to UTF-8 and passed through replaceSymbol before signing, so
			// the signature covers this normalized form, not msgDataStr byte for byte.
			String data = TextUtils.replaceSymbol(ChangeCharset.changeCharset(msgDataStr,"UTF-8"));;
			signature = util.sign(data, RSACoder.getPrivateKey(initKey));
			rsapubkey = RSACoder.getPublicKey(initKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		stbu.append("<SignData><Signature>"+ signature +
				"</Signature><RsaPubKey>"+ rsapubkey +
				"</RsaPubKey></SignData>");// 签名信息
		
		stbu.append("</JTW91G>");
		
		return stbu.toString();
	}

	/**
	 * Synchronized so that concurrent first calls create only one key pair; every later call
	 * returns the same map.
	 */
	private static synchronized Map<String, Object> getKeyMap() throws Exception {
		if (sKeyMap == null) {
			sKeyMap = RSACoder.initKey();
		}
		return sKeyMap;
	}
}
