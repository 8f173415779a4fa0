/*
 * News list filtered to type "2".
 */
package com.pelbelio.rfx.ui.fragment;

public class PlacardFragment extends AbstractNewsFragment {

    @Override
    protected String getType() {
        return "2";
    }
}
