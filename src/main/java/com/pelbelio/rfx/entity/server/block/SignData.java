/*
 * Holds a signature and a public key, both as text, through plain getters and setters with no
 * checks.
 */
package com.pelbelio.rfx.entity.server.block;

/**
 * 签名信息
 */
public class SignData {
	/** 签名 */
	private String signature;
	/** 公钥 */
	private String rsaPubKey;

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getRsaPubKey() {
		return rsaPubKey;
	}

	public void setRsaPubKey(String rsaPubKey) {
		this.rsaPubKey = rsaPubKey;
	}
}
