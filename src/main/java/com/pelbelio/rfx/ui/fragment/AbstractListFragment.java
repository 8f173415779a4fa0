/*
 * Base for list fragments, with one helper that attaches the empty view again and tells the
 * adapter its data changed.
 */
package com.pelbelio.rfx.ui.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.rfx.core.JTWFragment;

public abstract class AbstractListFragment<C extends IControl> extends JTWFragment<C>{
    public void updateListView(ListView listView, View emptyView, BaseAdapter adapter) {
        listView.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }
}
