package com.pelbelio.rfx.entity.server.block;

/**
 * 服务器返回值对象
 */
public class JTW91G {
    /** 响应内容 */
	private MsgData msgData;
    /** 签名 */
	private SignData signData;
	/**
	 * @return the msgData
	 */
	public MsgData getMsgData() {
		return msgData;
	}
	/**
	 * @param msgData the msgData to set
	 */
	public void setMsgData(MsgData msgData) {
		this.msgData = msgData;
	}
	/**
	 * @return the signData
	 */
	public SignData getSignData() {
		return signData;
	}
	/**
	 * @param signData the signData to set
	 */
	public void setSignData(SignData signData) {
		this.signData = signData;
	}
}
