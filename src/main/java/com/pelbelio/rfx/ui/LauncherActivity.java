/*
 * Runs at app start: reads the installed version code and has LauncherControl check for an update,
 * and the control reports back through checkUpdateFinish. When the server reports a newer version
 * with a non-empty address, a dialog offers a browser download, and either button then exits the
 * app. In every other case the next screen, LoginActivity, is opened. isAppExpired compares the
 * current time with a fixed date and shows a dialog whose button exits the app.
 */
package com.pelbelio.rfx.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pelbelio.duck.rfx.utils.SysToolUtils;
import com.pelbelio.rfx.control.LauncherControl;
import com.pelbelio.rfx.core.JTWActivity;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.entity.server.UpdateResEntity;
import com.pelbelio.rfx.model.UpdateModel;
import com.pelbelio.rfx.zkhx.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 应用程序入口
 */
public class LauncherActivity extends JTWActivity<LauncherControl> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCreateFinish() {
		PackageInfo packageInfo = SysToolUtils.getPackageInfo(this);
		// The control must call checkUpdateFinish on this activity afterwards, or the launcher
		// never moves on.
		getControl().checkUpdate(packageInfo.versionCode);
	}

	@Override
	public int getContentView() {
		return R.layout.activity_launcher;
	}

	@Override
	public LauncherControl bindingControl() {
		return new LauncherControl(this);
	}
	
	public void checkUpdateFinish(UpdateModel model, UpdateResEntity resEntity) {
		// UL036：有新版本
		if ("UL036".equals(resEntity.getResCode())) {
			// The body is read as DataBodyImpl only for the new-version code, so other responses
			// need not carry that shape.
			UpdateResEntity.DataBodyImpl dataBody = resEntity.getDataBody(UpdateResEntity.DataBodyImpl.class);
			String updateAddr = dataBody.getUpdateAddr();
			// 判断是否有地址，没有默认为不更新
			if (!TextUtils.isEmpty(updateAddr)) {
				showUpdateDialog(model, updateAddr);
			} else {
				startApp();
			}
		} else {
			startApp();
		}
	}

	/**
	 * 进入app
	 */
	private void startApp(){
		// A no-argument Handler posts to the current thread's looper, so even with a zero delay
		// LoginActivity starts only after the current callback has returned. Nothing here finishes
		// the launcher.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
			}
		}, 0L);

	}

	/**
	 * app 过期提示
	 * 
	 * @return 是否已过期
	 */
	private  boolean isAppExpired(){
		// Stays false when parsing fails, so a parse error counts as not expired.
		boolean isEX = false;
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd");
		Calendar  cal = Calendar.getInstance() ;
		try {
			Date ago = sdf.parse("2014-04-14");
			Calendar  agoTime = Calendar.getInstance();
			agoTime.setTime(ago);
			// compareTo is greater than zero only when now is strictly later than midnight of the
			// parsed day, and the dialog is shown as a side effect.
			if(cal.compareTo(agoTime)>0){
				isEX = true;
				agoDialog();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
		return isEX;
	}
	
	protected void agoDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("应用已过期，请安装正式版");// 提示消息
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getApp().exitApp(false);
				
			}
		});
		// Touching outside does not close the dialog; the confirm button is the only control it
		// offers, and it exits the app.
		final AlertDialog dialog =builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * 显示更新提示，确认后从浏览器更新并退出应用
	 * 
	 * @param model
	 * @param updateAddr
	 */
	private void showUpdateDialog(final UpdateModel model, final String updateAddr) {
		final Dialog dialog = DialogFactory.builderDialog(this, DialogFactory.CONFRIM_UPDATE, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// The app exits right after the download is handed off, so the old version is
				// never used once the user agrees.
				model.updateFromBrowser(updateAddr);
				getApp().exitApp(false);
			}
		}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// Declining also exits, so the app cannot be used without updating.
				getApp().exitApp(false);
			}
		});
		dialog.show();
	}
}
