package com.caldarex.messagesdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.yyjia.MessageServer;

import static org.junit.Assert.assertEquals;

/**
 * An intercepted URL is sent again while the message server fails (the pay page test sees the
 * reports arrive).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSdkHelperTest {

    private MessageServer server;

    @Before
    public void setUp() throws Exception {
        server = new MessageServer();
        // SERVER_URL is static, so the helper sends every report in this test to this server.
        MessageSdkHelper.SERVER_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void retriesAFailingServer() throws Exception {
        server.failing = true;
        MessageSdkHelper.paymentInterception("alipays://platformapi/startapp?orderId=1", false);
        // retry count 1: the first try and then up to 1 + 1 retries, a second apart
        for (int i = 0; i < 1000 && server.calls.get() < 3; i++) {
            Thread.sleep(10);
        }
        // Waits past the one-second retry gap, so a fourth call, if one were made, is counted
        // before the check.
        Thread.sleep(1500);
        assertEquals(3, server.calls.get());
    }
}
