/*
 * Builds a typed server response from XML and reads its status fields. convertServerData registers
 * element-to-field aliases on the shared XStream, lets the subclass add its own DataBody aliases,
 * parses the text and keeps the result in serverData. Subclasses supply the concrete DataBody
 * class and its aliases. The status readers and writers go through getStatus, which fills in any
 * missing part of the JTW91G → MsgData → ResHeader → Status chain. So an entity that was never
 * parsed, such as one built for a failed request, still carries a status.
 */
package com.pelbelio.rfx.entity.server.base;

import com.pelbelio.rfx.core.util.text.XStreamUtils;
import com.pelbelio.rfx.entity.XmlEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.pelbelio.rfx.entity.server.block.JTW91G;
import com.pelbelio.rfx.entity.server.block.MsgData;
import com.pelbelio.rfx.entity.server.block.ResHeader;
import com.pelbelio.rfx.entity.server.block.SignData;
import com.pelbelio.rfx.entity.server.block.Status;
import com.thoughtworks.xstream.XStream;

/**
 * 返回值对象基类
 */
public abstract class BaseResEntity extends XmlEntity {

	private static final long serialVersionUID = 4944547087304675139L;

	/**
	 * Parsed response root; null until convertServerData runs or getStatus first builds an empty
	 * chain.
	 */
	private JTW91G serverData;

	public JTW91G getEntity() {
		return serverData;
	}

	public abstract void setDataBodyAlias(XStream xStream);

	public abstract Class<? extends DataBody> getDataBodyType();

	/**
	 * 转换服务器返回内容
	 * @param serverXmlData 服务器返回内容
	 * @param subDataBody DataBody子类
	 * @return 服务器返回对象
	 */
	public JTW91G convertServerData(String serverXmlData,
								 Class<? extends DataBody> subDataBody) {
		// 配置对象
		XStreamUtils xStreamUtil = XStreamUtils.getInstance();
		XStream xStream = xStreamUtil.getXStream();
		xStream.alias("JTW91G", JTW91G.class);
		// JTW91G
		xStream.aliasField("MsgData", JTW91G.class, "msgData");
		xStream.aliasField("SignData", JTW91G.class, "signData");
		// MsgData
		xStream.aliasField("ResHeader", MsgData.class, "resHeader");
		// ResHeader
		xStream.aliasField("ServerTime", ResHeader.class, "serverTime");
		xStream.aliasField("Status", ResHeader.class, "status");
		// Status
		xStream.alias("Status", Status.class);
		xStream.aliasField("ReqCode", Status.class, "reqCode");
		xStream.aliasField("ResCode", Status.class, "resCode");
		xStream.aliasField("ResMsg", Status.class, "resMsg");
		xStream.aliasField("DataBody", MsgData.class, "dataBody");
		
		// Maps the DataBody element name to the concrete subclass, so the body parses into that
		// type rather than the DataBody interface.
		xStream.alias("DataBody", subDataBody);
		
		// SignData
		xStream.aliasField("Signature", SignData.class, "signature");
		xStream.aliasField("RsaPubKey", SignData.class, "rsaPubKey");
		// DataBody的实现类
		xStream.addDefaultImplementation(subDataBody, DataBody.class);
		// Called after the base aliases so the subclass can alias the fields of its own body type.
		setDataBodyAlias(xStream);
		serverData = convertXmlToObj(serverXmlData);
		return serverData;
	}
	
	/**
	 * Casts whatever body was parsed to T without checking; a cls that does not match the body
	 * given to convertServerData fails only where the caller uses the result.
	 */
	public <T extends DataBody>T getDataBody(Class<T> cls){
		DataBody dataBody = null;
		JTW91G serverData = getEntity();
		if (serverData != null) {
			// 获得服务器返回值对象
			MsgData msgData = serverData.getMsgData();
			if (msgData != null) {
				dataBody = msgData.getDataBody();
			}
		}
		return (T)dataBody;
	}

	/**
	 * 取得错误信息
	 * @return 错误信息
	 */
	public String getResMsg() {
		String resMsg = "";
		Status status = getStatus();
		if (status != null) {
			resMsg = status.getResMsg();
		}
		return resMsg;
	}

	/**
	 * 设置错误信息
	 * @param resMsg 错误信息
	 */
	public void setResMsg(String resMsg) {
		// getStatus builds and attaches the whole chain as needed, so the message is written into
		// this entity's tree.
		Status status = getStatus();
		if (status == null) {
			status = new Status();
		}
		status.setResMsg(resMsg);
	}
	
	public void setResCode(String resCode) {
		Status status = getStatus();
		if (status == null) {
			status = new Status();
		}
		status.setResCode(resCode);
	}
	
	/**
	 * @return the Status
	 */
	public Status getStatus(){
		// Each missing level is created and attached to its parent rather than returned loose, so
		// later reads and writes reach the same Status. For example, on a new entity
		// setResMsg("x") followed by getResMsg() returns "x".
		JTW91G serverData = getEntity();
		if (serverData == null) {
			serverData = new JTW91G();
			this.serverData = serverData;
		}
		// 获得服务器返回值对象
		MsgData msgData = serverData.getMsgData();
		if (msgData == null) {
			msgData = new MsgData();
			serverData.setMsgData(msgData);
		}
		// 获得响应头
		ResHeader resheader = msgData.getResHeader();
		if (resheader == null) {
			resheader = new ResHeader();
			msgData.setResHeader(resheader);
		}
		Status status = resheader.getStatus();
		if (status == null) {
			status = new Status();
			resheader.setStatus(status);
		}
		return status;
	}

	/**
	 * 取得返回码
	 * @return 返回码
	 */
	public String getResCode() {
		String resCode = null;
		Status status = getStatus();
		if (status != null) {
			resCode = status.getResCode();
		}
		return resCode;
	}

	/**
	 * xml文件转换为obj对象
	 * @param xml xml文件
	 * @return 对象
	 */
	public JTW91G convertXmlToObj(String xml) {
		return (JTW91G) XStreamUtils.getInstance().xmlToObj(xml);
	}

	/**
	 * obj转换为xml
	 * @param object 对象
	 * @return xml文件
	 */
	public String converObjToXml(Object object) {
		return XStreamUtils.getInstance().objToXml(object);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString(){
		String text = null;
		JTW91G serverData = getEntity();
		// Only a never-touched entity prints the class name, which is always "BaseResEntity"
		// whatever the subclass. After any getStatus call, toString prints the XML of the built
		// chain.
		if(serverData == null){
			text = BaseResEntity.class.getSimpleName();
		}else{
			text = converObjToXml(serverData);
		}
		return text;
	}
}
