/*
 * Checks that GlobalPoolManager.shutDownPool shuts down both the image and the JSON executors and
 * then returns. It runs on its own thread joined for at most 5 seconds, so a hang shows up as a
 * live thread instead of a stuck test run.
 */
package com.letv.core.common;

import static org.junit.Assert.*;

import com.letv.core.BaseLibrary;
import com.letv.core.imagecache.TPManagerProtect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class GlobalPoolManagerTest {

    @Test
    public void shutDownPoolStopsThePoolsAndReturns() throws Exception {
        // Library and image manager are initialised first so both pool instances exist before
        // shutdown.
        BaseLibrary.init(RuntimeEnvironment.getApplication(), "PoolApp", "1.0");
        TPManagerProtect.initTPManager(RuntimeEnvironment.getApplication());
        ExecutorService images = GlobalThreadPool.getGlobalThreadPoolInstance();
        ExecutorService json = GlobalJsonThreadPool.getGlobalJsonThreadPoolInstance();

        Thread thread = new Thread(GlobalPoolManager::shutDownPool);
        thread.start();
        thread.join(5000);

        assertFalse(thread.isAlive());
        assertTrue(images.isShutdown());
        assertTrue(json.isShutdown());
    }
}
