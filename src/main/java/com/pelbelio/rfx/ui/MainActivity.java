/*
 * Main screen: a FragmentTabHost holds five fragment tabs, and each tab's indicator is taken from
 * one shared layout. The control's receiver is registered in onResume and removed in onPause, so
 * it is active only while the screen is in front. Network connect and disconnect callbacks show
 * toasts, and dialogs come from DialogFactory and are reset before each show.
 */
package com.pelbelio.rfx.ui;

import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.netstate.DKNetWorkUtil;
import com.pelbelio.rfx.control.MainControl;
import com.pelbelio.rfx.core.JTWFragmentActivity;
import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.ui.dialog.AbstractDialog;
import com.pelbelio.rfx.ui.fragment.AssetsFragment;
import com.pelbelio.rfx.ui.fragment.MainNewsFragment;
import com.pelbelio.rfx.ui.fragment.QuotationFragment;
import com.pelbelio.rfx.ui.fragment.SearchFragment;
import com.pelbelio.rfx.ui.fragment.TransactionFragment;
import com.pelbelio.rfx.zkhx.R;

/**
 * 主界面
 */
public class MainActivity extends JTWFragmentActivity<MainControl> {

	@DKInjectView(id = R.id.tabHost)
	private FragmentTabHost mTabHost;

	private View getTabItemView(int index) {
		// The layout is inflated again on each call, so index always refers to the child's place
		// in the fresh layout. For example, index 2 is the third child even after earlier calls
		// removed children from their own copies.
		LinearLayout currentLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_tab_main_host,
		        null);
		View view = currentLayout.getChildAt(index);
		// The child is detached from its inflated parent because a view that still has a parent
		// cannot be added as a tab indicator.
		currentLayout.removeViewAt(index);
		return view;
	}

	@Override
	public void onCreateFinish() {
		setTabHost();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getControl().regiseterReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		getControl().unregisterReceiver();
	}

	/**
	 * 设置每个tab
	 */
	public void setTabHost() {
		// setup must run before addTab. It ties the tabs to the support fragment manager and puts
		// fragments into realTabContent.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realTabContent);

		// Tab order matches the child order in layout_tab_main_host: indicator i goes with the
		// i-th fragment, and the first tab shows QuotationFragment.
		mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(getTabItemView(0)), QuotationFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(getTabItemView(1)), TransactionFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator(getTabItemView(2)), SearchFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab4").setIndicator(getTabItemView(3)), AssetsFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab5").setIndicator(getTabItemView(4)), MainNewsFragment.class, null);
		final TabWidget tabWidget = mTabHost.getTabWidget();
		if (tabWidget != null) {
			// Removes the divider drawn between tab indicators.
			tabWidget.setDividerDrawable(null);
		}
	}

	@Override
	public void onConnect(DKNetWorkUtil.NetType type) {
		super.onConnect(type);
		showToast(R.string.toast_net_connect);
	}

	@Override
	public void onDisConnect() {
		super.onDisConnect();
		showToast(R.string.toast_net_disconnect);
	}

	public void showToast(String msg) {
		CToast.makeText(this, msg);
	}
	
	public void showToast(int resId) {
		CToast.makeText(this, resId);
	}

	@Override
	public int getContentView() {
		return R.layout.activity_main;
	}

	@Override
	public MainControl bindingControl() {
		return new MainControl(this);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		return DialogFactory.createDialog(this, id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		AbstractDialog delayProgressDialog = (AbstractDialog) dialog;
		// Casts to AbstractDialog, so each id passed to showDialog must give one from
		// DialogFactory, and resetView clears its state before each show.
		delayProgressDialog.resetView();
	}


	@Override
	public void onBackPressed() {
		if (onDoubleClickExit()) {
			getApp().exitApp(false);
		}
	}
}
