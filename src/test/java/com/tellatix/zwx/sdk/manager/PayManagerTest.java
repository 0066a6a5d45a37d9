/*
 * Runs PayManager against a local HTTP server acting as the pay gateway: each test sets the
 * server's answer, pays, then checks the callback's values, the posted body and what was shown.
 * The server keeps the last request body and replies with the current answer.
 */
package com.tellatix.zwx.sdk.manager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.tellatix.zwx.sdk.bean.PayOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private HttpServer gateway;
    /**
     * Written on the test thread, read on the server's handler thread.
     */
    private volatile String answer;
    private volatile String request;
    private final List<Object> result = new ArrayList<>();

    @Before
    public void startGateway() throws Exception {
        // Port 0 lets the system pick a free port, which pay() reads back.
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/pay", exchange -> {
            request = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] body = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
    }

    @After
    public void stopGateway() {
        gateway.stop(0);
    }

    /**
     * Clears the last outcome, then polls up to 500 times 10 ms, about 5 s, idling the main looper
     * so posted work runs, until the callback fills result.
     */
    private void pay() throws Exception {
        result.clear();
        Activity activity = Robolectric.setupActivity(Activity.class);
        PayOrder order = new PayOrder("m1", "a1", "o1", "http://notify", "CNY", "600", "cp", "key");
        PayManager.pay(activity, "http://127.0.0.1:" + gateway.getAddress().getPort() + "/pay", order,
                (token, success, message) -> result.addAll(Arrays.asList(token, success, message)));
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successSignsTheOrderAndShowsThePayPage() throws Exception {
        answer = "{\"success\":\"1\",\"payurl\":\"http://pay.example/page?id=1\",\"token\":\"t1\"}";
        pay();
        // Success "1" with payurl and token gives t1, true and a null message.
        assertEquals(Arrays.asList("t1", true, null), result);
        // The exact posted body, with a fixed sign for these order fields; changing any signed
        // field changes it.
        assertEquals("m1o1&appId=a1http://notify&currency=CNY&sign=be791d4af97b3f7969bfe49ffe40ae07"
                + "&cpparam=cp&tradeName=46&money=600", request);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The pay page opens in a dialog's WebView with &type=android appended to payurl.
        assertEquals("http://pay.example/page?id=1&type=android", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void gatewayCodesFailWithANotice() throws Exception {
        // Bare codes are not JSON; each must fail with an empty message and one toast, four in
        // all.
        for (String code : new String[] {"1001", "1002", "1003", "1004"}) {
            answer = code;
            pay();
            assertEquals(code, Arrays.asList(null, false, ""), result);
        }
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void incompleteAnswerOrUnreachableGatewayFails() throws Exception {
        // A missing token fails despite success "1"; a stopped server then fails the same way.
        answer = "{\"success\":\"1\",\"payurl\":\"http://pay.example/page\"}";
        pay();
        assertEquals(Arrays.asList(null, false, null), result);
        gateway.stop(0);
        pay();
        assertEquals(Arrays.asList(null, false, null), result);
    }
}
