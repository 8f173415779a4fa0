/*
 * Builds a request with nested and escaped DataBody fields and checks its XML against the full
 * envelope layout. It then verifies the SHA1withRSA signature with the public key carried in the
 * same message. A regular expression captures the signed MsgData, client time, body, signature and
 * key so each can be checked on its own.
 */
package com.pelbelio.rfx.entity.server.base;

import com.pelbelio.duck.rfx.utils.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReqEntityTest {

    @Test
    public void requestCarriesHeaderBodyAndSignatureOfItsPublicKey() throws Exception {
        // Insertion order is kept, and the expected body lists its elements in that order.
        Map<String, Object> lqc = new LinkedHashMap<>();
        lqc.put("PageIndex", 1);
        lqc.put("NewsType", "1");
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("LoginId", "S-1");
        param.put("Lqc", lqc);
        param.put("TradePwd", "a&b");
        ReqEntity req = new ReqEntity();
        req.setDataBody(param);
        req.setReqCode("UC011");
        // What JTWWebUtil sends as ReqXml.
        String sent = TextUtils.replaceSymbol(req.toXml());

        // Groups: 1 is the signed MsgData, 2 the client time, 3 the DataBody, 4 the Base64
        // signature and 5 the Base64 public key.
        Matcher m = Pattern.compile("<JTW91G>(<MsgData><ReqHeader><ClientTime>(.*?)</ClientTime>"
                + "<ReqCode>UC011</ReqCode><Mac></Mac><Ip></Ip><OsType>0</OsType></ReqHeader>"
                + "<DataBody>(.*?)</DataBody></MsgData>)<SignData><Signature>(.+?)</Signature>"
                + "<RsaPubKey>(.+?)</RsaPubKey></SignData></JTW91G>").matcher(sent);
        assertTrue(sent, m.matches());
        // Client time varies from run to run, so only its layout is checked.
        assertTrue(m.group(2), m.group(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The nested map becomes nested elements, and & is escaped to &amp; inside TradePwd.
        assertEquals("<LoginId>S-1</LoginId><Lqc><PageIndex>1</PageIndex><NewsType>1</NewsType></Lqc>"
                + "<TradePwd>a&amp;b</TradePwd>", m.group(3));

        // The signature covers the MsgData as sent, and verifies with the key sent beside it.
        Signature verifier = Signature.getInstance("SHA1withRSA");
        // The key is decoded as an X.509 public key from the RsaPubKey text.
        verifier.initVerify(KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(m.group(5)))));
        verifier.update(m.group(1).getBytes());
        assertTrue(verifier.verify(Base64.getDecoder().decode(m.group(4))));
        // Every request of the run is signed with the same key.
        assertTrue(new ReqEntity().toXml().contains("<RsaPubKey>" + m.group(5) + "</RsaPubKey>"));
    }
}
