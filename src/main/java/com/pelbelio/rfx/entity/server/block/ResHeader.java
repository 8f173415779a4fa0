package com.pelbelio.rfx.entity.server.block;

/**
 * 响应头
 */
public class ResHeader {
	/** 服务器时间 */
	private String serverTime;
	/** 状态 */
	private Status status;

	/**
	 * @return the serverTime
	 */
	public String getServerTime() {
		return serverTime;
	}

	/**
	 * @param serverTime the serverTime to set
	 */
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	/**
	 * @return the status
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Status status) {
		this.status = status;
	}
}
