/*
 * Gives the quotation screen three helpers: it splits a text stream into lines with
 * TextUtils.getTextToList, computes available funds with MoneyFormula, and parses strings to
 * float.
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.utils.TextUtils;
import com.pelbelio.rfx.entity.FundInfo;
import com.pelbelio.rfx.model.MoneyFormula;

import java.io.InputStream;
import java.util.List;

/**
 * <p/>
 * 行情界面的 数据问题
 */
public class QuotationModel extends AbstractModel {

    public QuotationModel(Context context) {
        super(context);
    }

    /**
     * 获取行情的json串
     * @param inputStream
     * @return
     */
    public List<String> getQuotationList(InputStream inputStream) {
        // Each returned string is one line of the stream's text, and the caller treats it as one
        // quotation JSON string.
        return TextUtils.getTextToList(inputStream);
    }

    /**
     * 获取可用资金
     * @param fundInfo
     * @param allRealPrice
     * @return
     */
    public float getAvailableMoney(FundInfo fundInfo, float allRealPrice) {
        return MoneyFormula.getAvailableMoney(fundInfo, allRealPrice);
    }

    /**
     *
     * 字符串转换数字
     * @param string
     * @return
     */
    public float getFloat(String string) {
        // Float.parseFloat throws NumberFormatException on a non-numeric string and
        // NullPointerException on null; neither is caught here.
        return Float.parseFloat(string);
    }
}
