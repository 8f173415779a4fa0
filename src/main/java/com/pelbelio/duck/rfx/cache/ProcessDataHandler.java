/*
 * Data-conversion hook; this base version returns null for any input.
 */
package com.pelbelio.duck.rfx.cache;

public class ProcessDataHandler {
	/**
	 * 初始化接口
	 */
	public ProcessDataHandler() {
	}

	/**
	 * 数据转换
	 */
	public byte[] processData(Object data) {
		return null;
	}
}
