package com.pelbelio.rfx.entity.server.block;

/**
 * 响应内容
 */
public class MsgData {
    /** 响应头 */
	private ResHeader resHeader;
    /** 业务数据 */
	private DataBody dataBody;
	
	/**
	 * @return the resHeader
	 */
	public ResHeader getResHeader() {
		return resHeader;
	}
	/**
	 * @param resHeader the resHeader to set
	 */
	public void setResHeader(ResHeader resHeader) {
		this.resHeader = resHeader;
	}
	/**
	 * @return the dataBody
	 */
	public DataBody getDataBody() {
		return dataBody;
	}
	/**
	 * @param dataBody the dataBody to set
	 */
	public void setDataBody(DataBody dataBody) {
		this.dataBody = dataBody;
	}
}
