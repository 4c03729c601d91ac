/*
 * Tests G3DownloadUrlsRequest against a TestServer that answers /g3 with an empty node list. One
 * constructor takes a full URL; the other takes a domain, a URL under it, a semicolon-separated
 * list of backup host:port addresses and a flag for trying them. The tests check that an
 * unreachable domain falls through the list in turn, that the working address is then reported
 * first by DomainManagerController, and that failure gives code 2.
 */
package com.letv.core.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.letv.core.http.TestServer;
import com.letv.core.http.parameter.G3DownloadParameter;
import com.letv.coresdk.utils.DomainManagerController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class G3DownloadUrlsRequestTest {
    /**
     * Nothing listens on loopback port 1 in these tests, so requests to this domain fail to
     * connect.
     */
    private static final String DOMAIN = "http://127.0.0.1:1/";
    private TestServer mServer;
    private Object[] mResult;

    @Before
    public void setUp() throws Exception {
        // Called before each test and between runs so address state kept by
        // DomainManagerController from one run does not steer the next.
        DomainManagerController.getInstance().shutdownPool();
        mServer = new TestServer().answer("/g3", 200, "{\"nodelist\":[]}");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private Object[] run(G3DownloadUrlsRequest request) throws Exception {
        mResult = null;
        request.execute(new G3DownloadParameter().combineCommonParams(), false);
        TestServer.await(() -> mResult != null);
        return mResult;
    }

    private G3DownloadUrlsRequest request(String ips, boolean isNeedIpLoop) {
        return new G3DownloadUrlsRequest(RuntimeEnvironment.getApplication(),
                (code, msg, errorCode, object) -> mResult = new Object[] {code, object}, DOMAIN, DOMAIN + "g3?k=v", ips, isNeedIpLoop);
    }

    @Test
    public void fullUrlGivesTheAnswerText() throws Exception {
        Object[] result = run(new G3DownloadUrlsRequest(RuntimeEnvironment.getApplication(),
                (code, msg, errorCode, object) -> mResult = new Object[] {code, object}, mServer.url("/g3?k=v")));
        assertEquals(0, result[0]);
        assertEquals("{\"nodelist\":[]}", result[1]);
        String request = mServer.requests.get(0);
        // The request keeps its own query and appends the common parameters after &, among them
        // expect=5 and format=1.
        assertTrue(request, request.startsWith("GET /g3?k=v&") && request.contains("expect=5") && request.contains("format=1"));
    }

    @Test
    public void unreachableDomainTriesBackupAddressesInTurn() throws Exception {
        String live = "127.0.0.1:" + mServer.port();
        // Port 2 fails like the domain, so the live server is reached as the second address and
        // its answer gives code 0.
        Object[] result = run(request("127.0.0.1:2;" + live, true));
        assertEquals(0, result[0]);
        assertTrue(mServer.requests.get(0), mServer.requests.get(0).startsWith("GET /g3?k=v&"));
        assertEquals(live, DomainManagerController.getInstance().getManager(DOMAIN).getFirstAvailableDomain());

        // A second run with a meaningless list still succeeds and reaches the server once more,
        // consistent with the stored working address being tried first.
        assertEquals(0, run(request("ignored", true))[0]);
        assertEquals(2, mServer.requests.size());
    }

    @Test
    public void failsWithCode2WhenNoAddressAnswersOrPollingIsOff() throws Exception {
        assertEquals(2, run(request("127.0.0.1:2;127.0.0.1:3", true))[0]);
        // After every address has failed, the manager has no next domain left.
        assertNull(DomainManagerController.getInstance().getManager(DOMAIN).getNextDomain());
        DomainManagerController.getInstance().shutdownPool();
        // With the flag false the live backup address is never tried, so the run fails with 2 and
        // the server sees no request.
        assertEquals(2, run(request("127.0.0.1:" + mServer.port(), false))[0]);
        assertEquals(0, mServer.requests.size());
    }
}
