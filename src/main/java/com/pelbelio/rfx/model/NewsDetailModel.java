package com.pelbelio.rfx.model;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;

import org.kobjects.base64.Base64;

/**
 * 新闻详情的Model
 *
 */
public class NewsDetailModel extends AbstractModel {

	public NewsDetailModel(Context context) {
		super(context);
	}

	/**
	 * Decodes the Base64 news body (default charset, as NewsResEntity encoded it) and hands the
	 * html to "loadHtmlFinish".
	 */
	public void loadHtml(String detail) {
		String html = new String(Base64.decode(detail));
		dataCallBack(html, "loadHtmlFinish");
	}
}
