/*
 * Tests the LetvHttpBaseRequest flow: a subclass supplies the URL builder and the parser, execute
 * sends the request, and the TaskCallBack reports a code, a message and the parsed bean. The
 * callback also records whether it ran on the main looper. The tests cover where GET and POST put
 * parameters, how AbsoluteHttpRequest joins them to an existing query, and the codes for
 * connection, HTTP and parse failures.
 */
package com.letv.core.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.core.http.TestServer;
import com.letv.core.http.parameter.HttpUrlBuilder;
import com.letv.core.http.simple.AlbumJumpDetail;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.http.simple.SimpleParameter;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LetvHttpRequestTest {
    /**
     * Parsed into CommonResponse<AlbumJumpDetail>; tests read actor Li back from the bean.
     */
    private static final String ALBUM = "{\"data\":{\"name\":\"Moon\",\"actor\":\"Li\"}}";
    private TestServer mServer;
    private Object[] mResult;

    /**
     * Result holds code, message, bean, and whether the callback ran on the main thread.
     */
    private final TaskCallBack mCallBack = (code, msg, errorCode, object) ->
            mResult = new Object[] {code, msg, object, Looper.myLooper() == Looper.getMainLooper()};

    private static LetvBaseBean<AlbumJumpDetail> parse(String data) {
        // The anonymous TypeReference keeps the generic argument, so fastjson builds an
        // AlbumJumpDetail for data instead of a plain map.
        return JSON.parseObject(data, new TypeReference<CommonResponse<AlbumJumpDetail>>() {
        });
    }

    /**
     * Inner class so it can hand the test's callback to the base constructor; mType is passed to
     * HttpUrlBuilder and decides the HTTP method.
     */
    private class AlbumRequest extends LetvHttpBaseRequest {
        private final String mDomain;
        private final int mType;

        AlbumRequest(String domain, int type) {
            super(RuntimeEnvironment.getApplication(), mCallBack);
            mDomain = domain;
            mType = type;
        }

        @Override
        public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
            // Domain plus "album?" gives the /album path that the server answers.
            return new HttpUrlBuilder(mDomain, "album?", params, mType);
        }

        @Override
        public LetvBaseBean<?> parseData(String sourceData) {
            return parse(sourceData);
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer().answer("/album", 200, ALBUM).answer("/abs", 200, ALBUM);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private Object[] run(String domain, int type) throws Exception {
        mResult = null;
        // The request carries aid=7 and common parameters such as appId=1001, as the asserts
        // check.
        new AlbumRequest(domain, type).execute(new SimpleParameter(7, 2).combineParams());
        TestServer.await(() -> mResult != null);
        return mResult;
    }

    @Test
    public void getAndPostSendParametersAndCallBackOnMainThreadWithBean() throws Exception {
        // Type 8194 sends a GET with the parameters in the query string.
        Object[] get = run(mServer.url("/"), 8194);
        assertEquals(0, get[0]);
        assertEquals("Li", ((CommonResponse<AlbumJumpDetail>) get[2]).getData().getActor());
        // The callback must arrive on the main thread.
        assertEquals(true, get[3]);
        String request = mServer.requests.get(0);
        assertTrue(request, request.startsWith("GET /album?") && request.contains("aid=7") && request.contains("appId=1001"));

        // Type 8193 sends a POST; its parameters are in the body, the text after the last space of
        // the log entry.
        assertEquals(0, run(mServer.url("/"), 8193)[0]);
        request = mServer.requests.get(1);
        assertTrue(request, request.startsWith("POST /album?") && request.substring(request.lastIndexOf(' ')).contains("aid=7"));
    }

    @Test
    public void absoluteRequestAppendsParametersToItsPath() throws Exception {
        LetvBaseParameter params = new LetvBaseParameter();
        params.put("aid", "a b");
        new AbsoluteHttpRequest(RuntimeEnvironment.getApplication(), mCallBack, mServer.url("/abs?x=1")) {
            @Override
            public LetvBaseBean<?> parseData(String sourceData) {
                return parse(sourceData);
            }
        }.execute(params);
        TestServer.await(() -> mResult != null);
        assertEquals(0, mResult[0]);
        // Parameters follow the existing query after &, form-encoded so the space becomes +; the
        // trailing space is the empty body.
        assertEquals("GET /abs?x=1&aid=a+b ", mServer.requests.get(0));
    }

    @Test
    public void failuresGiveNonZeroCodesWithMessage() throws Exception {
        // A refused connection gives code 2.
        assertEquals(2, run("http://127.0.0.1:1/", 8194)[0]);

        mServer.answer("/album", 500, "{\"message\":\"boom\"}");
        Object[] error = run(mServer.url("/"), 8193);
        assertEquals(2, error[0]);
        // An HTTP 500 also gives 2, and the message carries both the status and the server's
        // message text.
        assertTrue((String) error[1], ((String) error[1]).contains("500") && ((String) error[1]).contains("boom"));

        mServer.answer("/album", 200, "not json");
        Object[] unparsable = run(mServer.url("/"), 8194);
        // A 200 body that cannot be parsed gives code 1 with a message.
        assertEquals(1, unparsable[0]);
        assertTrue(unparsable[1] != null);
    }
}
