/*
 * Logs in as the demo account through the test trading server and checks that the session id and
 * the four products the server supplies reach the application.
 */
package com.pelbelio.rfx;

import com.pelbelio.rfx.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoginTest extends AppTestBase {

    @Test
    public void rightLoginOpensMainWithSession() {
        MainActivity main = loginAsDemo();
        assertNotNull(main);
        assertNotNull(app().getLoginId());
        assertEquals(4, app().getProductList().size());
    }
}
