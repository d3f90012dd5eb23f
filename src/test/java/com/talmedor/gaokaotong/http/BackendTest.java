package com.talmedor.gaokaotong.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private final Object[] reply = new Object[3];

    private void send(Request request) {
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int code, String msg) {
                reply[0] = req;
                reply[1] = code;
                reply[2] = msg;
            }

            @Override
            public void onLoadFailed(Request req, int code, String msg) {
                onLoadSuccess(req, code, msg);
            }
        });
        AppRun.waitFor(() -> reply[0] != null);
    }

    /** A login goes through the app's own request and client to the saved server address. */
    @Test
    public void loginReachesTheSavedServerAndParsesItsReply() {
        AppRun.pointAtServer();
        send(RequestFactory.obtainLoginRequest(RuntimeEnvironment.getApplication(), "13800000000", "abc123", null));
        LoginResponse response = (LoginResponse) ((Request) reply[0]).getResponse();
        assertEquals(200, reply[1]);
        assertEquals("13800000000", response.getmLoginInfo().getUser().getCellphone());
        assertNotEquals(null, response.getmLoginInfo().getToken());
    }

    /** A wrong password gets the server's own code and message through the app's callback. */
    @Test
    public void wrongPasswordGetsTheServersMessage() {
        AppRun.pointAtServer();
        send(RequestFactory.obtainLoginRequest(RuntimeEnvironment.getApplication(), "13800000000", "wrong1", null));
        assertNotEquals(200, reply[1]);
        assertEquals("密码错误", reply[2]);
        assertNull(((LoginResponse) ((Request) reply[0]).getResponse()).getmLoginInfo());
    }
}
