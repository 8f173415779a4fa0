/*
 * Only binds a Context to AbstractModel and adds no requests or data handling of its own.
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;

public class SearchModel extends AbstractModel {

    public SearchModel(Context context) {
        super(context);
    }

}
