/*
 * Exercises ImageCacheUtils' loading forms end to end. A local HttpServer serves one 8x6 PNG for
 * every path, 404 for paths containing "bad", and counts hits per path. Each form must show the
 * default bitmap at once and the fetched one later, and the tests check the TPManager memory cache
 * keyed by URL, the disk file named from an MD5, and how many fetches happened. Storage state and
 * free space come from Robolectric shadows, and awaitImage waits for the image, for queued
 * ImageIOThread work and for file cleanup before a test reads the disk.
 */
package com.letv.core.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.letv.core.BaseLibrary;
import com.letv.core.common.GlobalThreadPool;
import com.letv.core.config.LeTVConfig;
import com.letv.core.utils.FileUtils;
import com.letv.coresdk.utils.MD5;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheUtilsTest {
    /**
     * Hit counts per request path, updated on the server thread.
     */
    private final Map<String, AtomicInteger> mHits = new ConcurrentHashMap<>();
    private HttpServer mServer;
    private String mBase;
    private Context mContext;
    /**
     * A single 1x1 instance so tests can check by identity that the default is what is shown.
     */
    private final Bitmap mDefault = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        BaseLibrary.init(mContext, "appName", "1.0");
        // Mounted external storage with 100000 free blocks is the baseline;
        // fullStorageIsNotWritten lowers and restores it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setSpace(100000);
        // Static flag that an earlier test may have left set; awaitImage waits for it to be false.
        FileUtils.isDeleteing = false;
        TPManagerProtect.initTPManager(mContext);
        // Emptying the memory cache makes each test start with a network or disk load.
        TPManager.getImageCache().clear();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x6 source makes sampling visible: a sample size of 2 gives 4x3.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            mHits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            byte[] body = path.contains("bad") ? "no".getBytes() : png.toByteArray();
            exchange.sendResponseHeaders(path.contains("bad") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop(0);
    }

    private void setSpace(int blocks) {
        // Total, free and available block counts are all set to the same value, for both external
        // storage and /data.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().toString(), blocks, blocks, blocks);
        ShadowStatFs.registerStats("/data", blocks, blocks, blocks);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            // Fails the test once 5 seconds pass without done becoming true.
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private int hits(String path) {
        AtomicInteger n = mHits.get(path);
        return n == null ? 0 : n.get();
    }

    private static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap awaitImage(ImageView view) throws Exception {
        // The default is shown first, so waiting for any other bitmap means the loaded one
        // arrived.
        await(() -> shown(view) != null && shown(view) != mDefault);
        CountDownLatch saved = new CountDownLatch(1);
        // The latch opens only after work queued on ImageIOThread before it has run, so earlier
        // queued writes are finished when the disk is checked.
        ImageIOThread.getInstance().post(saved::countDown);
        assertTrue(saved.await(5, TimeUnit.SECONDS));
        await(() -> !FileUtils.isDeleteing);
        return shown(view);
    }

    private static File cacheFile(String path) {
        // Expected disk name: MD5 of the path alone, without host or port, followed by the path's
        // extension, so /a/one.png ends in .png.
        return new File(LeTVConfig.getImageCachePath(), MD5.toMd5(path) + path.substring(path.lastIndexOf('.')));
    }

    private void assertCached(String path, Bitmap bitmap) {
        // The memory cache is keyed by the full URL and holds a reference whose get() must give
        // the shown bitmap.
        assertSame(bitmap, TPManager.getImageCache().get(mBase + path).get());
        assertTrue(cacheFile(path).exists());
    }

    private ImageView load(String path) {
        ImageView view = new ImageView(mContext);
        ImageCacheUtils.showImageForSingleView(mBase + path, view, mDefault);
        // Every form must show the default synchronously, before any network work.
        assertSame(mDefault, shown(view));
        return view;
    }

    @Test
    public void sampleSizeFormShowsCachesAndReadsBackFromDisk() throws Exception {
        ImageView view = new ImageView(mContext);
        // The trailing 2 is the sample size, turning the 8x6 source into 4x3.
        ImageCacheUtils.showImageForSingleView(mBase + "/a/one.png", view, mDefault, 2);
        assertSame(mDefault, shown(view));
        Bitmap image = awaitImage(view);
        assertEquals(4, image.getWidth());
        assertEquals(3, image.getHeight());
        assertCached("/a/one.png", image);

        // With memory cleared, a plain load is served from the disk file: still 4 wide and still
        // only one hit.
        TPManager.getImageCache().clear();
        assertEquals(4, awaitImage(load("/a/one.png")).getWidth());
        assertEquals(1, hits("/a/one.png"));
    }

    @Test
    public void handlerAndClipFormShowsTheClippedBitmap() throws Exception {
        ImageView view = new ImageView(mContext);
        AtomicReference<Bitmap> clip = new AtomicReference<>();
        AtomicReference<Bitmap> done = new AtomicReference<>();
        // The handler receives the final bitmap, and the 2x2 crop from the clip listener is what
        // is shown and cached.
        ImageCacheUtils.showImageForSingleView(mBase + "/two.jpg", view, mDefault, done::set, bp -> {
            clip.set(Bitmap.createBitmap(bp, 0, 0, 2, 2));
            return clip.get();
        });
        assertSame(mDefault, shown(view));
        Bitmap image = awaitImage(view);
        assertSame(clip.get(), image);
        assertSame(image, done.get());
        assertCached("/two.jpg", image);
    }

    @Test
    public void clipListenerReturningItsInputKeepsTheBitmapLive() throws Exception {
        for (int i = 0; i < 2; i++) {
            TPManager.getImageCache().clear();
            ImageView view = new ImageView(mContext);
            // A listener that returns its input must not leave the shown bitmap recycled; the
            // second pass reads the disk file, so one hit in all.
            ImageCacheUtils.showImageForSingleView(mBase + "/same.png", view, mDefault, null, bp -> bp);
            assertFalse(awaitImage(view).isRecycled());
        }
        assertEquals(1, hits("/same.png"));
    }

    @Test
    public void clipAndSampleSizeForm() throws Exception {
        ImageView view = new ImageView(mContext);
        AtomicInteger width = new AtomicInteger();
        Bitmap clipped = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // The listener sees the sampled width of 4 and replaces the bitmap with a 3x3 one, which
        // is shown and cached.
        ImageCacheUtils.showImageForSingleView(mBase + "/four.png", view, mDefault, bp -> {
            width.set(bp.getWidth());
            return clipped;
        }, 2);
        assertSame(mDefault, shown(view));
        assertSame(clipped, awaitImage(view));
        assertEquals(4, width.get());
        assertCached("/four.png", clipped);
    }

    @Test
    public void cacheTimeFormFetchesAnOlderFileAgain() throws Exception {
        // Pass 0 fetches, pass 1 reads the file that is still within 60000 ms, and pass 2
        // backdates it by 120000 ms, past the limit, so it is fetched again and hits reach 2.
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                assertTrue(cacheFile("/three.png").setLastModified(System.currentTimeMillis() - 120000));
            }
            TPManager.getImageCache().clear();
            ImageView view = new ImageView(mContext);
            ImageCacheUtils.showImageForSingleView(mBase + "/three.png", view, mDefault, null, null, 60000L);
            assertSame(mDefault, shown(view));
            assertCached("/three.png", awaitImage(view));
            assertEquals(i == 2 ? 2 : 1, hits("/three.png"));
        }
    }

    @Test
    public void viewGroupFormShowsOnTheViewStillTaggedWithTheUrl() throws Exception {
        FrameLayout parent = new FrameLayout(mContext);
        ImageView tagged = new ImageView(mContext);
        // The image must land on the child of parent tagged with the URL, while the view passed in
        // keeps the default.
        tagged.setTag(mBase + "/five.png");
        parent.addView(tagged);
        ImageView moved = new ImageView(mContext);
        ImageCacheUtils.showImageForViewGroup(moved, mBase + "/five.png", mDefault, parent);
        assertSame(mDefault, shown(moved));
        await(() -> shown(tagged) != null);
        assertSame(mDefault, shown(moved));
        assertCached("/five.png", awaitImage(tagged));
    }

    @Test
    public void failedUrlKeepsTheDefault() throws Exception {
        ImageView view = load("/bad.png");
        ThreadPoolExecutor pool = GlobalThreadPool.getGlobalThreadPoolInstance();
        // Waits for 3 hits on the bad path and an idle pool; the extra idle runs anything the task
        // posted before the view is checked.
        await(() -> hits("/bad.png") == 3 && pool.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(mDefault, shown(view));
        assertFalse(cacheFile("/bad.png").exists());
    }

    @Test
    public void staleTasksAreDropped() throws Exception {
        ImageView view = new ImageView(mContext);
        // Retagging the view after creating the task makes run() treat it as stale, so no request
        // is made.
        CacheTask task = new CacheTask(mBase + "/six.png", view, mDefault);
        view.setTag("other");
        task.run();
        assertEquals(0, hits("/six.png"));

        ImageView recycled = load("/seven.png");
        long end = System.currentTimeMillis() + 5000;
        // Spins until the result has been posted to the main looper, then retags the view before
        // that post runs, so the stale image must not be shown.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        recycled.setTag("other");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(mDefault, shown(recycled));
    }

    @Test
    public void fullStorageIsNotWritten() throws Exception {
        // With 1000 free blocks the image is still shown but no disk file is written.
        setSpace(1000);
        awaitImage(load("/s1.png"));
        assertFalse(cacheFile("/s1.png").exists());
        setSpace(100000);
        File dir = LeTVConfig.getImgCacheSDCardFileInstance();
        FileUtils.deleteFile(dir);
        dir.mkdirs();
        // With 3000 files already in the external cache directory, s2 is still written but s3 is
        // not.
        for (int i = 0; i < 3000; i++) {
            new File(dir, i + ".png").createNewFile();
        }
        awaitImage(load("/s2.png"));
        assertTrue(cacheFile("/s2.png").exists());
        awaitImage(load("/s3.png"));
        assertFalse(cacheFile("/s3.png").exists());

        File kept = new File(dir, "kept.png");
        dir.mkdirs();
        assertTrue(kept.createNewFile());
        // With external storage removed the internal cache directory is used: at 1000 blocks its
        // old file is removed and nothing is written, while kept in the external directory
        // survives.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        File old = new File(LeTVConfig.getImgCacheMemoryFileInstance(), "old.png");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        setSpace(1000);
        awaitImage(load("/m1.png"));
        assertFalse(cacheFile("/m1.png").exists());
        assertFalse(old.exists());
        assertTrue(kept.exists());
        // With space restored the internal cache directory is written again.
        setSpace(100000);
        awaitImage(load("/m2.png"));
        assertTrue(cacheFile("/m2.png").exists());
    }

    /**
     * At hdpi the same bitmap comes back (next test); at xhdpi, density 2.0 against 1.5, 30 pixels
     * become 40.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void adpterBitmapScalesByDensity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap scaled = ImageCacheUtils.adpterBitmap(activity, Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        assertEquals(40, scaled.getWidth());
        assertEquals(40, scaled.getHeight());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void adpterBitmapKeepsBitmapAtHdpi() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        assertSame(bitmap, ImageCacheUtils.adpterBitmap(activity, bitmap));
    }

    @Test
    public void shutdownPoolStopsTheImageThreadAndPools() throws Exception {
        TPManagerProtect.initTPManager(mContext);
        Thread io = ioThread();
        ThreadPoolExecutor pool = GlobalThreadPool.getGlobalThreadPoolInstance();
        // A null entry only makes the cache non-empty so that emptying it during shutdown can be
        // checked.
        TPManager.getImageCache().put("x", null);
        // Run on its own thread and joined for 3 seconds so a hang fails the test instead of
        // blocking it.
        Thread shutdown = new Thread(TPManagerProtect::shutdownPool);
        shutdown.start();
        shutdown.join(3000);
        assertFalse(shutdown.isAlive());
        assertFalse(io.isAlive());
        assertTrue(pool.isShutdown());
        assertTrue(TPManager.getImageCache().isEmpty());
        // Initialising again after shutdown must start a new live ImageIOThread, and loading must
        // work again.
        TPManagerProtect.initTPManager(mContext);
        assertNotSame(io, ioThread());
        assertTrue(ioThread().isAlive());
        assertCached("/after.png", awaitImage(load("/after.png")));
    }

    private static Thread ioThread() {
        // Looks the live thread up by name among all threads; null when none is running.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("ImageIOThread") && t.isAlive()) {
                return t;
            }
        }
        return null;
    }
}
