/*
 * Drives the ad service end to end through the HTTP server that StubHttp starts before each test
 * and stops after it. A banner request returns one ad, and an order built from that ad's seq is
 * accepted while one for an unknown seq is refused.
 */
package api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.AdItem;
import ads.AdRequest;
import ads.AdResponse;
import ads.OrderRequest;

/** Main's banner request and requestAutoAllocation's order from a tapped ad, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private StubHttp stub;

    @Before
    public void setUp() throws Exception {
        stub = StubHttp.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    @Test
    public void bannerAdThenOrderFromIt() throws Exception {
        AdRequest request = new AdRequest();
        request.type = 3;
        request.count = 24;
        // StubHttp.await pumps the main looper until the call answers and fails the test on an
        // error, so each assertion sees a finished response.
        AdResponse ads = StubHttp.await(ApiClient.getService().requestAds(request));
        assertEquals("0", ads.code);
        assertEquals(1, ads.items.size());
        AdItem item = ads.items.get(0);
        assertEquals("전체", item.targetGroups);

        OrderRequest order = new OrderRequest();
        // The ad carries its seq as a string while the order takes an int, so a non-numeric seq
        // would throw here.
        order.seq = Integer.parseInt(item.seq);
        order.groupCode = "E";
        order.amount = "1000";
        order.payType = "C";
        assertEquals("0", StubHttp.await(ApiClient.getService().sendOrder(order)).code);

        // An order for an ad the server does not hold comes back with its message.
        order.seq = 99;
        assertEquals("1", StubHttp.await(ApiClient.getService().sendOrder(order)).code);
    }
}
