/*
 * Exercises the app's HTTP layer from request to parsed bean. Login requests built by
 * RequestFactory go through AsyncHttpUtil.loadData, and the callback from into stores the request,
 * code and message. send blocks until the request is stored, so each test's assertions read a
 * finished reply. The overlap test adds an interceptor to the client from AsyncHttpUtil.init to
 * hold the first request back, and removes it in a finally block. The last two tests call the
 * query builder and the JSON parsers directly, without a network call.
 */
package com.talmedor.gaokaotong.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.AccessibleRequestParams;
import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.AppRun;
import com.talmedor.gaokaotong.bean.CollegeInfo;
import com.talmedor.gaokaotong.bean.UniListCondition;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Slot 0 is the Request, slot 1 the boxed int code, slot 2 the message. JUnit 4 makes a new
     * test instance per method, so every test starts with all three null.
     */
    private final Object[] reply = new Object[3];

    /** A callback that keeps the request, code and message of a reply, success or failure, in the given array. */
    private static OnLoadDataCallBack into(Object[] reply) {
        return new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int code, String msg) {
                reply[0] = req;
                reply[1] = code;
                reply[2] = msg;
            }

            @Override
            public void onLoadFailed(Request req, int code, String msg) {
                // Failures fill the same slots, so a test tells success from failure only by the
                // code in slot 1.
                onLoadSuccess(req, code, msg);
            }
        };
    }

    private void send(Request request) {
        AsyncHttpUtil.loadData(request, into(reply));
        // Polls until the callback has stored the request; the code and message are stored in the
        // same callback call.
        AppRun.waitFor(() -> reply[0] != null);
    }

    /** A login goes through the app's own request and client to the saved server address. */
    @Test
    public void loginReachesTheSavedServerAndParsesItsReply() {
        AppRun.pointAtServer();
        send(RequestFactory.obtainLoginRequest(RuntimeEnvironment.getApplication(), "13800000000", "abc123", null));
        LoginResponse response = (LoginResponse) ((Request) reply[0]).getResponse();
        // The literal 200 is boxed, so assertEquals(Object, Object) compares it with the stored
        // Integer by equals.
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
        // On a failed login the Request still carries a LoginResponse, but its login info is null.
        assertNull(((LoginResponse) ((Request) reply[0]).getResponse()).getmLoginInfo());
    }

    /** Two requests overlap on the app's one client: the first, held up before it is sent, still gets its reply. */
    @Test
    public void overlappingRequestsEachGetTheirReply() throws Exception {
        AppRun.pointAtServer();
        CountDownLatch secondDone = new CountDownLatch(1);
        AtomicInteger sent = new AtomicInteger();
        // Only the first request to pass the interceptor (counter value 0) blocks, waiting up to
        // 10 seconds for the second request's reply; every later request goes straight through.
        HttpRequestInterceptor holdFirst = (request, context) -> {
            if (sent.getAndIncrement() == 0) {
                try {
                    secondDone.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interceptor may only throw HttpException or IOException, so an
                    // interruption is wrapped as an IOException.
                    throw new IOException(e);
                }
            }
        };
        DefaultHttpClient client = (DefaultHttpClient) AsyncHttpUtil.init(RuntimeEnvironment.getApplication()).getHttpClient();
        // Index 0 places the hold ahead of every other request interceptor already on the client.
        client.addRequestInterceptor(holdFirst, 0);
        try {
            Object[] first = new Object[3];
            AsyncHttpUtil.loadData(RequestFactory.obtainLoginRequest(RuntimeEnvironment.getApplication(), "13800000000", "abc123", null),
                    into(first));
            // Waiting until the first request is parked in the interceptor guarantees that the
            // second request is sent while the first is still open.
            AppRun.waitFor(() -> sent.get() == 1);
            send(RequestFactory.obtainLoginRequest(RuntimeEnvironment.getApplication(), "13800000000", "abc123", null));
            assertEquals(200, reply[1]);
            // The first request is released only after the second request's 200 has been checked,
            // so the first request finishes last.
            secondDone.countDown();
            AppRun.waitFor(() -> first[0] != null);
            assertEquals(200, first[1]);
        } finally {
            // Removal is by class, and the lambda has its own generated class, so only this hold
            // is taken off, even if the asserts fail.
            client.removeRequestInterceptorByClass(holdFirst.getClass());
        }
    }

    /** A GET's query is the encoded key=value pairs, and nothing when there are no params. */
    @Test
    public void getQueryIsEncodedPairs() {
        AccessibleRequestParams params = new AccessibleRequestParams();
        // With no params the result is the empty string, with no lone "?".
        assertEquals("", AsyncHttpUtil.params2String(params));
        params.put("name", "京华 大学");
        // The result starts with "?", non-ASCII characters are percent-encoded, and the space
        // becomes "+" (form encoding).
        assertEquals("?name=%E4%BA%AC%E5%8D%8E+%E5%A4%A7%E5%AD%A6", AsyncHttpUtil.params2String(params));
    }

    /** Replies parse into the app's beans: a list of colleges (one college in a set), both location lists of a filter reply. */
    @Test
    public void repliesParseIntoTheAppsBeans() {
        List<CollegeInfo> colleges = JsonParserUtil.getArray(
                "[{\"unid\": 7, \"uni_name\": \"京华大学\"}, {\"unid\": 7, \"year\": \"2025\"}]", CollegeInfo.class);
        assertEquals("京华大学", colleges.get(0).getUniName());
        // The two entries share only unid 7, and the set keeps one of them, so CollegeInfo's
        // equals and hashCode treat the two entries as the same college.
        assertEquals(1, new HashSet<>(colleges).size());
        UniListCondition condition = JSON.parseObject("{\"city_code\": [{\"id\": 11, \"name\": \"北京\"}],"
                + " \"stu_area\": [{\"id\": 37, \"name\": \"山东\"}]}", UniListCondition.class);
        // The asserts pin a crossed mapping: the city_code key lands in getLoca and the stu_area
        // key lands in getCityCode.
        assertEquals("北京", condition.getLoca().get(0).getLocationName());
        assertEquals("山东", condition.getCityCode().get(0).getLocationName());
    }
}
