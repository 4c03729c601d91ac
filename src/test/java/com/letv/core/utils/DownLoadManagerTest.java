/*
 * Runs DownLoadManager against a local TestServer. Each onDownloadOver code and path and each
 * progress value go into thread-safe lists, because callbacks arrive from the download thread.
 * run() nulls the static manager field by reflection so each download starts with a new manager,
 * then waits until the expected number of codes has arrived. Free space is faked with ShadowStatFs
 * and the network state with the connectivity shadow, so storage and network failures can be
 * produced on demand.
 */
package com.letv.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.letv.core.http.TestServer;
import com.letv.core.utils.DownLoadManager.DownloadTaskCallBack;
import com.letv.coresdk.utils.DomainManagerController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerTest {
    /**
     * Ten thousand 'x' characters, large enough for the download to report more than one progress
     * step.
     */
    private static final String CONTENT = new String(new char[10000]).replace('\0', 'x');
    private TestServer mServer;
    private final List<Integer> mCodes = new CopyOnWriteArrayList<>();
    private final List<Integer> mProgress = new CopyOnWriteArrayList<>();
    private String mPath;
    private final DownloadTaskCallBack mCallBack = new DownloadTaskCallBack() {
        @Override
        public void onProgressUpdate(int progress) {
            mProgress.add(progress);
        }

        @Override
        public void onDownloadOver(int code, String fileAbsolutePath) {
            mCodes.add(code);
            mPath = fileAbsolutePath;
        }
    };

    @Before
    public void setUp() throws Exception {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        freeSpace(100);
        DomainManagerController.getInstance().shutdownPool();
        mServer = new TestServer().answer("/f", 200, CONTENT).answer("/empty", 200, "");
        // The node list names an unanswered path first and /f second, so a g3 download reaches the
        // file only by moving on to the second location.
        mServer.answer("/g3", 200, "{\"nodelist\":[{\"location\":\"" + mServer.url("/missing")
                + "\"},{\"location\":\"" + mServer.url("/f") + "\"}]}");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static void freeSpace(int blocks) {
        // Registers 100 blocks with the given count free and available on both storage roots;
        // freeSpace(0) leaves no room at all.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, blocks, blocks);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, blocks, blocks);
    }

    private List<Integer> run(Runnable download, int count) throws Exception {
        Field manager = DownLoadManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        // Without this reset, getDownLoadManager would hand back the manager from the previous
        // run.
        manager.set(null, null);
        mCodes.clear();
        mPath = null;
        download.run();
        // With a count of 0 the wait ends at once; the returned list is the live mCodes.
        TestServer.await(() -> mCodes.size() >= count);
        return mCodes;
    }

    private void assertDownloaded() throws Exception {
        assertEquals(CONTENT, new String(Files.readAllBytes(new File(mPath).toPath()), "UTF-8"));
    }

    @Test
    public void downloadfileSavesTheFileWithProgress() throws Exception {
        assertEquals(Arrays.asList(DownloadTaskCallBack.DOWNLOAD_SUCCESS),
                run(() -> DownLoadManager.getDownLoadManager().downloadfile(mServer.url("/f"), "a.bin", mCallBack), 1));
        assertDownloaded();
        // Progress must finish at 100 after at least one earlier value below 100.
        assertEquals(100, (int) mProgress.get(mProgress.size() - 1));
        assertTrue(mProgress.toString(), mProgress.size() > 1 && mProgress.get(0) < 100);
    }

    @Test
    public void g3DownloadFileTriesTheLocationsInOrder() throws Exception {
        assertEquals(Arrays.asList(DownloadTaskCallBack.SWITCH_DOWNLOAD_URL, DownloadTaskCallBack.DOWNLOAD_SUCCESS),
                run(() -> DownLoadManager.getDownLoadManager().g3DownloadFile(mServer.url("/g3?k=v"), "b.bin", mCallBack), 2));
        assertDownloaded();
        // The manager appends its own query parameters after the caller's "k=v" with '&'. It then
        // requests the missing location and finally /f, and reports SWITCH_DOWNLOAD_URL between
        // the two.
        assertTrue(mServer.requests.get(0), mServer.requests.get(0).startsWith("GET /g3?k=v&"));
        assertTrue(mServer.requests.get(1).startsWith("GET /missing "));
        assertTrue(mServer.requests.get(2).startsWith("GET /f "));
    }

    @Test
    public void g3DownloadFileByDomainAsksTheBackupAddress() throws Exception {
        // Port 1 on loopback has no test listener, so the file comes only after the manager
        // switches to the backup host, which is the test server's address.
        String domain = "http://127.0.0.1:1/";
        assertEquals(Arrays.asList(DownloadTaskCallBack.SWITCH_DOWNLOAD_URL, DownloadTaskCallBack.DOWNLOAD_SUCCESS),
                run(() -> DownLoadManager.getDownLoadManager().g3DownloadFile(domain, "127.0.0.1:" + mServer.port(), true,
                        domain + "g3?k=v", "c.bin", mCallBack), 2));
        assertDownloaded();
    }

    @Test
    public void requestsWhileADownloadRunsAreRefused() throws Exception {
        List<Integer> refused = new CopyOnWriteArrayList<>();
        DownloadTaskCallBack other = new DownloadTaskCallBack() {
            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onDownloadOver(int code, String fileAbsolutePath) {
                refused.add(code);
            }
        };
        // The backlog-1 socket is accepted only after the other two requests have been refused, so
        // the first download is still running when they arrive.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            run(() -> {
                DownLoadManager.getDownLoadManager().downloadfile("http://127.0.0.1:" + slow.getLocalPort() + "/f", "e.bin", mCallBack);
                DownLoadManager.getDownLoadManager().downloadfile(mServer.url("/f"), "f.bin", other);
                DownLoadManager.getDownLoadManager().g3DownloadFile(mServer.url("/g3"), "g.bin", other);
            }, 0);
            TestServer.await(() -> refused.size() == 2);
            try (Socket client = slow.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                // Reads the request headers up to the blank line, then answers with HTTP/1.0 and a
                // length of 10000.
                while (!in.readLine().isEmpty()) {
                }
                client.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: 10000\r\n\r\n" + CONTENT).getBytes("UTF-8"));
            }
            TestServer.await(() -> mCodes.size() == 1);
        }
        assertEquals(Arrays.asList(DownloadTaskCallBack.DOWNLOAD_SUCCESS), mCodes);
        assertDownloaded();
        assertEquals(Arrays.asList(DownloadTaskCallBack.DOWNLOAD_FAIL, DownloadTaskCallBack.DOWNLOAD_FAIL), refused);
        // The refused requests never reach the test server.
        assertTrue(mServer.requests.isEmpty());
    }

    @Test
    public void failuresReportTheirState() throws Exception {
        // A blank URL gives URL_EMPTY alone, and an unanswered path gives FAIL alone. An empty
        // body gives FILE_ERROR then FAIL, and zero free space gives NO_STORAGE_SPACE then FAIL.
        assertEquals(Arrays.asList(DownloadTaskCallBack.DOWNLOAD_URL_EMPTY),
                run(() -> DownLoadManager.getDownLoadManager().g3DownloadFile(" ", "d.bin", mCallBack), 1));
        assertEquals(Arrays.asList(DownloadTaskCallBack.DOWNLOAD_FAIL),
                run(() -> DownLoadManager.getDownLoadManager().g3DownloadFile(mServer.url("/missing"), "d.bin", mCallBack), 1));
        assertEquals(Arrays.asList(DownloadTaskCallBack.DOWNLOAD_FILE_ERROR, DownloadTaskCallBack.DOWNLOAD_FAIL),
                run(() -> DownLoadManager.getDownLoadManager().downloadfile(mServer.url("/empty"), "d.bin", mCallBack), 2));
        freeSpace(0);
        assertEquals(Arrays.asList(DownloadTaskCallBack.NO_STORAGE_SPACE, DownloadTaskCallBack.DOWNLOAD_FAIL),
                run(() -> DownLoadManager.getDownLoadManager().downloadfile(mServer.url("/f"), "d.bin", mCallBack), 2));
        // With no active network the manager reports NETWORK_ERROR and nothing else.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(Arrays.asList(DownloadTaskCallBack.NETWORK_ERROR),
                run(() -> DownLoadManager.getDownLoadManager().downloadfile(mServer.url("/f"), "d.bin", mCallBack), 1));
    }
}
