package com.letv.coresdk.http.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.letv.coresdk.utils.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HttpCacheTest {
    private static final String URL = "http://service.example/a?b=1";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private HttpCache cache() {
        return new HttpCache(mFolder.getRoot() + File.separator + "cache" + File.separator, 60000);
    }

    private File file(String url) {
        return new File(mFolder.getRoot(), "cache" + File.separator + MD5.toMd5(url));
    }

    @Test
    public void savedDataIsReadBackWithinItsTimeAndKeptFromRewrites() {
        HttpCache cache = cache();
        cache.saveCache("first", URL);
        cache.saveCache("second", URL);
        assertEquals("first", cache.readCache(URL));
        assertNull(cache.readCache("http://service.example/other"));
    }

    @Test
    public void expiredDataIsNotReadAndIsRewritten() {
        HttpCache cache = cache();
        cache.saveCache("first", URL);
        assertTrue(file(URL).setLastModified(System.currentTimeMillis() - 61000));
        assertNull(cache.readCache(URL));
        cache.saveCache("second", URL);
        assertEquals("second", cache.readCache(URL));
    }

    @Test
    public void deleteCacheAndDeleteAllCache() {
        HttpCache cache = cache();
        cache.saveCache("a", URL);
        cache.saveCache("b", "http://service.example/other");
        cache.deleteCache(URL);
        assertNull(cache.readCache(URL));
        assertEquals("b", cache.readCache("http://service.example/other"));
        cache.deleteAllCache();
        assertFalse(new File(mFolder.getRoot(), "cache").exists());
    }

    @Test
    public void checkCacheSizeDeletesTheCacheOnlyPastFiveMegabytes() throws Exception {
        HttpCache cache = cache();
        cache.saveCache("a", URL);
        cache.checkCacheSize();
        assertEquals("a", cache.readCache(URL));
        try (FileOutputStream out = new FileOutputStream(file("big"))) {
            out.write(new byte[5 * 1024 * 1024 - 1]);
        }
        cache.checkCacheSize();
        assertEquals("a", cache.readCache(URL));
        try (FileOutputStream out = new FileOutputStream(file("big2"))) {
            out.write(1);
        }
        cache.checkCacheSize();
        assertFalse(new File(mFolder.getRoot(), "cache").exists());
    }
}
