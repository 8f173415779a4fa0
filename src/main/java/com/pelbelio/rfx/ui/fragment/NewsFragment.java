/*
 * Specialises AbstractNewsFragment by returning type "1" from getType.
 */
package com.pelbelio.rfx.ui.fragment;

/**
 * 新闻
 */
public class NewsFragment extends AbstractNewsFragment {
    @Override
    protected String getType() {
        return "1";
    }
}
