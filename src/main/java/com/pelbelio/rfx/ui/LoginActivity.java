/*
 * Login screen: restores a remembered account name, fills a server spinner whose selection sets
 * the static JTWApplication.BASE_URL, validates input and passes the credentials with that URL to
 * LoginControl. LoginControl calls back loginSuccess, loginFinish or showToast. The register
 * button points BASE_URL at the registration server before opening RegisterActivity, and onResume
 * sets it back from the spinner selection. When registration returns its login result code, the
 * new credentials are copied into the fields.
 */
package com.pelbelio.rfx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.rfx.config.ServerConfig;
import com.pelbelio.rfx.control.LoginControl;
import com.pelbelio.rfx.core.JTWActivity;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.model.LoginModel;
import com.pelbelio.rfx.ui.dialog.AbstractDialog;
import com.pelbelio.rfx.validate.LengthValidate;
import com.pelbelio.rfx.validate.NotNullValidate;
import com.pelbelio.rfx.validate.Validate;
import com.pelbelio.rfx.zkhx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆界面
 */
public class LoginActivity extends JTWActivity<LoginControl> {

	@DKInjectView(id = R.id.account)
	private EditText mAccountEt;

	@DKInjectView(id = R.id.password)
	private EditText mPasswordEt;

	@DKInjectView(id = R.id.remember_account)
	private CheckBox mRememberAccountCb;

	@DKInjectView(id = R.id.spinner)
	private Spinner mServerSpinner;
	
	/**
	 * Null until the control delivers a non-empty list, so setBaseUrl does nothing before then.
	 */
	private SparseArray<LoginModel.ServerAddress> mAddressList;

	@Override
	public void onCreateFinish() {
		// 设置之前保存的账户名
		String saveAccount = getString("SPAccount", "account");
		mAccountEt.setText(saveAccount);
	}

	/**
	 * 填充服务器选择下拉框
	 * 
	 * @param model
	 * @param list
	 */
	public void onServerSpinner(LoginModel model, final SparseArray<LoginModel.ServerAddress> list) {
		if (list == null || list.size() < 1) {
			return;
		}
		// The list is looked up with get(i) and get(position), which go by key, so entries are
		// expected under keys 0 to size-1.
		mAddressList = list;
		String[] data = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			data[i] = list.get(i).getName();
		}
		// BASE_URL gets a value right away, before the spinner has reported a selection.
		JTWApplication.BASE_URL = list.get(0).getAddress();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mServerSpinner.setAdapter(adapter);
		// 设置默认选中
		mServerSpinner.setSelection(ServerConfig.getInstance().getDefaultPosition());
		mServerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				JTWApplication.BASE_URL = list.get(position).getAddress();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to this screen, for example from RegisterActivity, so login goes to
		// the spinner's server rather than the registration one.
		setBaseUrl();
	}
	
	protected void setBaseUrl() {
		if (mAddressList != null) {
			JTWApplication.BASE_URL = mAddressList.get(mServerSpinner.getSelectedItemPosition()).getAddress();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(final int id) {
		return DialogFactory.createDialog(this, id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Every dialog from DialogFactory.createDialog is expected to be an AbstractDialog, so
		// resetView clears it each time it is shown again.
		AbstractDialog abstractDialog = (AbstractDialog)dialog;
		abstractDialog.resetView();
	}

	/**
	 * 跳转到主界面
	 * 
	 * @param model
	 */
	public void loginSuccess(LoginModel model) {
		startActivity(new Intent(this, MainActivity.class));
	}

	public void loginFinish() {
		// Closes the dialog opened in loginClick. LOGIN_DIALOG must already be shown, or
		// dismissDialog fails.
		dismissDialog(DialogFactory.LOGIN_DIALOG);
	}

	public void showToast(String msg) {
		CToast.makeText(this, msg);
	}

	@Override
	public int getContentView() {
		return R.layout.activity_login;
	}

	/**
	 * 登陆
	 */
	public void loginClick() {
		String account = mAccountEt.getText().toString();
		String password = mPasswordEt.getText().toString();
		if (validate(account, password)) {
			showDialog(DialogFactory.LOGIN_DIALOG);
			// Unchecking the box removes the stored name, so the next launch opens with an empty
			// field.
			if (mRememberAccountCb.isChecked()) {
				saveString("SPAccount", "account", account);
			} else {
				clearSharedPreference("SPAccount");
			}
			Map<String, String> param = new HashMap<String, String>();
			param.put("userName", account);
			param.put("password", password);
			// The current BASE_URL travels with the request, so the spinner choice made before the
			// click decides the server.
			param.put("baseUrl", JTWApplication.BASE_URL);
			getControl().login(param);
		}
	}

	/**
	 * 验证数据
	 * 
	 * @param account
	 * @param password
	 * @return
	 */
	public boolean validate(String account, String password) {
		// LengthValidate wraps NotNullValidate, which wraps the base Validate. Changing the base's
		// name therefore relabels the whole chain for the password check.
		Validate validate = new Validate();
		validate.setName(getString(R.string.validate_account));
		NotNullValidate notNullV = new NotNullValidate(this, validate);
		LengthValidate lengthV = new LengthValidate(this, notNullV);
		lengthV.setMinLength(6);
		lengthV.setMaxLength(16);
		// The password is checked only if the account passes. Each value must be non-null and
		// within 6 to 16 characters, so an account "abc" fails here and the password is never
		// checked.
		if (lengthV.validate(account)) {
			validate.setName(getString(R.string.validate_password));
			if (lengthV.validate(password)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.loginBtn:
			loginClick();
			break;
		case R.id.register_btn:
			// BASE_URL now points at the registration server until onResume calls setBaseUrl.
			JTWApplication.BASE_URL = ServerConfig.getInstance().getSimulationRegister();
			// 请求码须不小于0，否则不会回调onActivityResult
			startActivityForResult(new Intent(this, RegisterActivity.class), 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode. Only RegisterActivity's login code fills the
		// fields; any other code leaves them untouched.
		switch (resultCode) {
		case RegisterActivity.LOGIN_RESULT_CODE:
			if (data != null) {
				Bundle extras = data.getExtras();
				String userName = extras.getString("userName");
				String password = extras.getString("password");
				mAccountEt.setText(userName);
				mPasswordEt.setText(password);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public LoginControl bindingControl() {
		return new LoginControl(this);
	}

	@Override
	public void onBackPressed() {
		// The app exits only when onDoubleClickExit returns true; otherwise back does nothing
		// here.
		if (onDoubleClickExit()) {
			getApp().exitApp(false);
		}
	}
}
