/*
 * Holds a reply's status block: a request code, a result code and a result message, all as text
 * with no defaults.
 */
package com.pelbelio.rfx.entity.server.block;

/**
 * 状态
 */
public class Status {
	/** 请求码 */
	private String reqCode;
	/** 返回码 */
	private String resCode;
	/** 返回信息 */
	private String resMsg;

	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	/**
	 * Text, null until set; compare it with equals.
	 */
	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}
}
