package com.letv.core;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.letv.core.config.LeTVConfig;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    private static Object field(Class<?> c, String name, Object target) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void initSetsContextConfigAndPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // createInstance keeps the first instance, so it is cleared here to make init build one
        // for this test.
        Field instance = SharedPreferencesManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);

        BaseLibrary.init(app, "TvApp", "1.0");

        assertSame(app, ContextProvider.getApplicationContext());
        Object manager = field(SharedPreferencesManager.class, "sInstance", null);
        assertSame(app.getSharedPreferences("TvApp", Context.MODE_PRIVATE),
                field(SharedPreferencesManager.class, "mPreferences", manager));

        File appDir = new File(app.getFilesDir(), "TvApp");
        // With external storage not mounted, paths fall under the app's files directory, and the
        // crash log path ends in a separator.
        assertNull(LeTVConfig.getSDPath());
        assertEquals(new File(appDir, "crashlog").getPath() + File.separator, LeTVConfig.getCrashLogPath());
        assertEquals(new File(appDir, "imagecache").getPath(), LeTVConfig.getImageCachePath());

        // Mounting switches the same calls to the SD card, since the storage state is read on
        // every call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        assertEquals(sd.getAbsolutePath(), LeTVConfig.getSDPath());
        assertEquals(new File(sd, "TvApp/imagecache").getPath(), LeTVConfig.getImageCachePath());
        assertTrue(LeTVConfig.getCrashLogPath().startsWith(new File(sd, "TvApp").getPath() + File.separator));
    }
}
