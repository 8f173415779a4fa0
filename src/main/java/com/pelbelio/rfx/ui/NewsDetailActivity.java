/*
 * Shows one news item: the News passed in the "entity" extra supplies the title and time, and its
 * detail goes to NewsDetailControl, which loads the HTML. The control calls back loadHtmlFinish,
 * which renders the result in the WebView.
 */
package com.pelbelio.rfx.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.rfx.control.NewsDetailControl;
import com.pelbelio.rfx.core.JTWActivity;
import com.pelbelio.rfx.entity.News;
import com.pelbelio.rfx.model.NewsDetailModel;
import com.pelbelio.rfx.zkhx.R;

/**
 * 新闻详情页面
 */
public class NewsDetailActivity extends JTWActivity<NewsDetailControl> {
	// 网页显示控件
	@DKInjectView(id = R.id.web_view)
	private WebView mWebView;
	// 标题
	@DKInjectView(id = R.id.title)
	private TextView mTitle;
	// 日期时间
	@DKInjectView(id = R.id.data_time)
	private TextView mDateTime;

	private News mNews;

	@Override
	public NewsDetailControl bindingControl() {
		return new NewsDetailControl(this);
	}

	@Override
	public int getContentView() {
		return R.layout.activity_news_detail;
	}

	@Override
	public void onCreateFinish() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mNews = (News) bundle.getSerializable("entity");
		}
		// With a missing extra or a missing entity an empty News is used, so setData still runs
		// without null checks.
		if (mNews == null) {
			mNews = new News();
		}
		WebSettings settings = mWebView.getSettings();
		// SINGLE_COLUMN fits content to the screen width, so the text does not scroll sideways.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setData();
	}

	private void setData() {
		mTitle.setText(mNews.getTitle());
		mDateTime.setText(mNews.getTime());
		getControl().loadHtml(mNews.getDetail());
	}

	/**
	 * 加载网页数据
	 * 
	 * @param model
	 * @param html
	 */
	public void loadHtmlFinish(NewsDetailModel model, String html) {
		// With a null base URL, relative links in the HTML have no site to resolve against. The
		// text is decoded as UTF-8 HTML.
		mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
