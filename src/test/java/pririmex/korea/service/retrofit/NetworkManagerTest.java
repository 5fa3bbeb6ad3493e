package pririmex.korea.service.retrofit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.StubHttp;
import pririmex.korea.service.retrofit.dawul.request.Body;
import pririmex.korea.service.retrofit.dawul.request.LocationRequest;
import pririmex.korea.service.retrofit.dawul.response.LocationResponse;

/** HopeBaechaActivity's address lookup of the current position against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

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
    public void pointGivesSidoGunguDong() throws Exception {
        Body body = new Body();
        // The point is written as latitude, then longitude, each with two decimals, for example
        // "37.57,126.98".
        body.setPoint(String.format("%.2f", 37.57) + "," + String.format("%.2f", 126.98));
        LocationRequest request = new LocationRequest();
        request.setBody(body);

        // getResultLcation takes the JSON text rather than the request object.
        LocationResponse response = StubHttp.await(NetworkManager.getInstance().getResultLcation(new Gson().toJson(request)));
        assertEquals("서울특별시 중구 태평로1가", response.getBody().getGeojson().getFeatures().get(0).getProperties().getPnuname());
    }
}
