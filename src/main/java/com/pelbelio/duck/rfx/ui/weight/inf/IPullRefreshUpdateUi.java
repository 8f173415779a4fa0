package com.pelbelio.duck.rfx.ui.weight.inf;

/**
 * Display hooks of a pull-to-refresh layout, one per state change.
 */
public interface IPullRefreshUpdateUi {

	public void pull();

	public void leaveHandCanRefresh();

	public void refreshing();

	public void resetPoistion();

}
