/*
 * Asks the server whether a newer app version exists by sending the current version code on a
 * BackThread, and reports the answer under "checkUpdateFinish". updateFromBrowser then opens a
 * given address in whichever app handles a view intent.
 */
package com.pelbelio.rfx.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.entity.server.UpdateResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;

import java.util.HashMap;

/**
 * 升级功能的Model
 *
 */
public class UpdateModel extends AbstractModel {

	public UpdateModel(Context context) {
		super(context);
	}

	public void checkUpdate(final int versionCode) {
		final HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("VersionCode", versionCode);
		new BackThread(getContext()) {

			@Override
			public Object executing(BackThread thread, Object obj) {
				UpdateResEntity response = JTWWebUtil.requestWithText(param,
						"UC017", UpdateResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				UpdateResEntity response = (UpdateResEntity) obj;
				// A null response becomes an empty UpdateResEntity with no message set, so
				// listeners never receive null.
				if (response == null) {
					response = new UpdateResEntity();
				}
				UpdateModel.this.dataCallBack(response, "checkUpdateFinish");
			}

		}.execute();
	}

	public void updateFromBrowser(String updateAddr) {
		Uri uri = Uri.parse(updateAddr);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Throws ActivityNotFoundException if no installed app handles the URI.
		getContext().startActivity(intent);
	}
}
