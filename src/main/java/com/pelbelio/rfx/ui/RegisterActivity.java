/*
 * Registration form. Its fields are checked one after another by a chain of validators, stopping
 * at the first failure. When all pass, they are sent to the control as a "RegInfo" map. On the
 * "UL004" response code the account and password are handed back to the caller with
 * LOGIN_RESULT_CODE, and the screen finishes. A toast shows the response message whatever the
 * outcome.
 */
package com.pelbelio.rfx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.rfx.control.RegisterControl;
import com.pelbelio.rfx.core.JTWActivity;
import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.entity.server.NoResEntity;
import com.pelbelio.rfx.model.RegisterModel;
import com.pelbelio.rfx.validate.LengthValidate;
import com.pelbelio.rfx.validate.NotNullValidate;
import com.pelbelio.rfx.validate.PasswordConfirmValidate;
import com.pelbelio.rfx.validate.Validate;
import com.pelbelio.rfx.zkhx.R;

import java.util.LinkedHashMap;

public class RegisterActivity extends JTWActivity<RegisterControl> {
    /**
     * 姓名
     */
    @DKInjectView(id = R.id.name)
    private EditText mName;
    /**
     * 交易账号
     */
    @DKInjectView(id = R.id.trade_account)
    private EditText mTradeAccount;
    /**
     * 交易密码
     */
    @DKInjectView(id = R.id.trade_password)
    private EditText mTradePassword;
    /**
     * 确认密码
     */
    @DKInjectView(id = R.id.confirm_password)
    private EditText mComfirmPassword;

    /**
     * 手机号码
     */
    @DKInjectView(id = R.id.phone)
    private EditText mPhone;

    /**
     * 邮箱
     */
    @DKInjectView(id = R.id.email)
    private EditText mEmail;
    /**
     * 身份证
     */
    @DKInjectView(id = R.id.idCard)
    private EditText mIdCard;
    /**
     * Passed to setResult on success, with the "userName" and "password" extras.
     */
    public static final int LOGIN_RESULT_CODE = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    /**
     * Nothing is set up here; all work starts from a click on the register button.
     */
    @Override
    public void onCreateFinish() {
    }

    @Override
    public RegisterControl bindingControl() {
        return new RegisterControl(this);
    }


    /**
     * 验证
     * @return
     */
    public boolean validate() {
        // Each validator wraps the one before it. The shared Validate is renamed before each field
        // so that messages name that field.
        Validate validate = new Validate();
        validate.setName(getString(R.string.label_name));
        NotNullValidate notNullV = new NotNullValidate(this, validate);
        LengthValidate lengthV = new LengthValidate(this, notNullV);
        lengthV.setMinLength(2);
        lengthV.setMaxLength(16);
        // Name length is checked against 2 to 16 characters.
        if (lengthV.validate(getWeightString(mName))) {
            validate.setName(getString(R.string.label_trading_account));
            // These 6 to 16 bounds are not reset afterwards, so they also apply to the password
            // and its confirmation. Phone, email and ID card are not checked.
            lengthV.setMinLength(6);
            lengthV.setMaxLength(16);
            if (lengthV.validate(getWeightString(mTradeAccount))) {
                validate.setName(getString(R.string.label_trading_password));
                if (lengthV.validate(getWeightString(mTradePassword))) {
                    validate.setName(getString(R.string.label_confirm_password));
                    if (lengthV.validate(getWeightString(mComfirmPassword))) {
                        // Wraps lengthV and compares the confirmation with the password. Its
                        // result decides the whole check.
                        PasswordConfirmValidate pConfirmValidate = new PasswordConfirmValidate(this, lengthV);
                        pConfirmValidate.setPassword(getWeightString(mTradePassword));
                        return pConfirmValidate.validate(getWeightString(mComfirmPassword));
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_btn:
                registerClick();
                break;
        }
    }

    public void registerFinish(RegisterModel model, NoResEntity registerResEntity) {
        // The dialog is dismissed for every response.
        dismissDialog(DialogFactory.REQUEST_SERVER);
        if ("UL004".equals(registerResEntity.getResCode())) {
            // On success the server message is replaced by the local success text before the toast
            // below shows it.
            registerResEntity.setResMsg(getString(R.string.toast_register_success));
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The account and password are read from the fields again when the response arrives.
            bundle.putString("userName", getWeightString(mTradeAccount));
            bundle.putString("password", getWeightString(mTradePassword));
            intent.putExtras(bundle);
            setResult(LOGIN_RESULT_CODE, intent);
            finishActivity();
        }
        CToast.makeText(this, registerResEntity.getResMsg());
    }

    private void registerClick() {
        if (validate()) {
            showDialog(DialogFactory.REQUEST_SERVER);
            // Sends one "RegInfo" entry holding six fields. LinkedHashMap keeps them in the order
            // they are put.
            LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
            LinkedHashMap<String, String> regInfoMap = new LinkedHashMap<String, String>();
            regInfoMap.put("UserName", getWeightString(mName));

            regInfoMap.put("TradeAccount", getWeightString(mTradeAccount));

            regInfoMap.put("TradePwd", getWeightString(mTradePassword));

            regInfoMap.put("PhoneNum", getWeightString(mPhone));

            regInfoMap.put("Email", getWeightString(mEmail));

            regInfoMap.put("CardNum", getWeightString(mIdCard));

            param.put("RegInfo", regInfoMap);
            getControl().register(param);
        }
    }

    public String getWeightString(TextView textView) {
        // Returns the text untrimmed, so spaces count towards the length limits.
        return textView.getText().toString();
    }
}
