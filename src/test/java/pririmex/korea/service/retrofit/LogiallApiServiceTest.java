package pririmex.korea.service.retrofit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.StubHttp;
import pririmex.korea.model.LogiallOrderDetailRequest;
import pririmex.korea.model.LogiallOrderDetailResponse;
import pririmex.korea.model.LogiallResponse;
import pririmex.korea.model.LogiallStatusRequest;

/** LogiallOrderDetailActivity.changeOrderState, then loadOrderDetail, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogiallApiServiceTest {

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
    public void statusSetIsTheStatusOrderDetailReturns() throws Exception {
        LogiallStatusRequest status = new LogiallStatusRequest();
        status.ccCode = "C01";
        status.isSerial = "1001";
        status.riderName = "홍길동";
        status.orderState = "88";
        status.path = "RIDER";
        status.groupType = "1";
        LogiallResponse sent = StubHttp.await(LogiallApiService.getInstance().setStatus(status));
        // The two calls report with different codes: "1000" here, and "S" for the detail call
        // below.
        assertEquals("1000", sent.code);

        LogiallOrderDetailRequest detail = new LogiallOrderDetailRequest();
        detail.mCode = "";
        // ccCode, isSerial and groupType repeat the values from the status call, so both calls
        // name the same order.
        detail.ccCode = "C01";
        detail.isSerial = "1001";
        detail.groupType = "1";
        LogiallOrderDetailResponse response = StubHttp.await(LogiallApiService.getInstance().orderDetail(detail));
        assertEquals("S", response.code);
        // "88" is the state set above, and its text and the driver name come back along with it.
        assertEquals("88", response.result.orderState);
        assertEquals("픽업완료", response.result.orderStateText);
        assertEquals("홍길동", response.result.driverName);
    }
}
