package com.caldarex.messagesdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.yyjia.MessageServer;

import static org.junit.Assert.assertEquals;

/**
 * The pay page's intercepted URLs reach the message server, with retries while it fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSdkHelperTest {

    private MessageServer server;

    @Before
    public void setUp() throws Exception {
        server = new MessageServer();
        MessageSdkHelper.SERVER_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void awaitCalls(int n) throws InterruptedException {
        for (int i = 0; i < 1000 && server.calls.get() < n; i++) {
            Thread.sleep(10);
        }
        assertEquals(n, server.calls.get());
    }

    @Test
    public void reportsEachUrlWithItsFlagAndRetriesAFailingServer() throws Exception {
        MessageSdkHelper.paymentInterception("weixin://wap/pay?orderId=1", false);
        MessageSdkHelper.paymentInterception("http://127.0.0.1/pay", true);
        awaitCalls(2);
        assertEquals("weixin://wap/pay?orderId=1", server.reports.get(0).getString("url"));
        assertEquals(false, server.reports.get(0).getBoolean("flag"));
        assertEquals(true, server.reports.get(1).getBoolean("flag"));

        // retry count 1: the first try and then up to 1 + 1 retries
        server.failing = true;
        MessageSdkHelper.paymentInterception("alipays://platformapi/startapp?orderId=1", false);
        awaitCalls(5);
        Thread.sleep(1500);
        assertEquals(5, server.calls.get());
        assertEquals(2, server.reports.size());
    }
}
