/*
 * Tests NewCrashHandler as the process default uncaught-exception handler. A crash thrown on a
 * throwaway thread should write one report into the crash-log directory, prune that directory to
 * ten files, and hand the same throwable to the handler installed before it. setUp empties the
 * directory, nulls the singleton, installs a recording handler, and only then creates the crash
 * handler, so the handler it chains to is this test's recorder.
 */
package com.letv.core.crashhandler;

import static org.junit.Assert.*;

import com.letv.core.BaseLibrary;
import com.letv.core.config.LeTVConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewCrashHandlerTest {
    /**
     * Handler in place before the test, restored in tearDown so other tests keep normal
     * uncaught-exception behaviour.
     */
    private final Thread.UncaughtExceptionHandler mSaved = Thread.getDefaultUncaughtExceptionHandler();
    private final List<Throwable> mPassedOn = new ArrayList<>();
    private File mDir;

    @Before
    public void setUp() throws Exception {
        BaseLibrary.init(RuntimeEnvironment.getApplication(), "CrashApp", "1.0");
        mDir = new File(LeTVConfig.getCrashLogPath());
        com.letv.core.utils.FileUtils.deleteFile(mDir);
        // sInstance is nulled so getIntanse below builds a handler again instead of reusing one
        // that chained to an earlier test's recorder.
        Field instance = NewCrashHandler.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> mPassedOn.add(e));
        NewCrashHandler.getIntanse(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(mSaved);
    }

    private void crash(Throwable error) throws InterruptedException {
        Thread thread = new Thread(() -> {
            // Error and RuntimeException are both unchecked, so either can be thrown from the
            // Runnable; the cast picks the matching one.
            if (error instanceof Error) throw (Error) error;
            throw (RuntimeException) error;
        });
        thread.start();
        thread.join(5000);
    }

    @Test
    public void uncaughtExceptionWritesReportAndCallsPreviousHandler() throws Exception {
        RuntimeException boom = new IllegalStateException("boom", new ArithmeticException("root"));
        crash(boom);

        File[] files = mDir.listFiles();
        assertEquals(1, files.length);
        // One report named CrashLog_ plus digits, holding the message, the cause chain, the
        // package name and, as its last line, a time stamp.
        assertTrue(files[0].getName().matches("CrashLog_\\d+\\.txt"));
        String report = new String(Files.readAllBytes(files[0].toPath()));
        assertTrue(report.startsWith("Crash_Exception_Info @@@ java.lang.IllegalStateException: boom"));
        assertTrue(report.contains("java.lang.ArithmeticException: root"));
        assertTrue(report.contains("\nAppPackageName @@@ com.letv.core\n"));
        assertTrue(report.matches("(?s).*\nCrash_time @@@ \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n"));
        assertEquals(1, mPassedOn.size());
        assertSame(boom, mPassedOn.get(0));
    }

    @Test
    public void keepsAtMostTenFilesDroppingTheOldest() throws Exception {
        mDir.mkdirs();
        // Twelve files with modification times one second apart, old0 oldest; with the new report
        // there are 13, so keeping ten removes old0 to old2 and keeps old3.
        for (int i = 0; i < 12; i++) {
            File old = new File(mDir, "old" + i + ".txt");
            old.createNewFile();
            old.setLastModified(1000000000000L + i * 1000L);
        }
        crash(new RuntimeException());

        assertEquals(10, mDir.list().length);
        assertFalse(new File(mDir, "old2.txt").exists());
        assertTrue(new File(mDir, "old3.txt").exists());
    }

    @Test
    public void outOfMemoryIsPassedOnWithoutReport() throws Exception {
        OutOfMemoryError oom = new OutOfMemoryError();
        crash(oom);

        // No report is written for OutOfMemoryError (the directory may not even exist), yet the
        // error still reaches the previous handler.
        assertFalse(mDir.exists() && mDir.list().length > 0);
        assertSame(oom, mPassedOn.get(0));
    }
}
