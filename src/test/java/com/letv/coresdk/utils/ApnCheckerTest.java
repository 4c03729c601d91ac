package com.letv.coresdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.letv.coresdk.utils.ApnChecker.ApnTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ApnCheckerTest {
    private static String[][] sRows = {};

    public static class ApnProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : sRows) {
                cursor.addRow(row);
            }
            return uri.getPath().equals("/carriers/preferapn") ? cursor : null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ApnProvider.class, "telephony");
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
    }

    private ApnTag tag(String[]... rows) {
        sRows = rows;
        return ApnChecker.getCurrentUsedAPNTag(mContext);
    }

    @Test
    public void tagComesFromTheFirstPreferredApnRow() {
        assertEquals(ApnTag.UNIWAP, tag(new String[] {"Unicom", "uniwap", "10.0.0.172", "80"}, new String[] {"cmnet", "cmnet", null, null}));
        assertNull(tag());
    }

    @Test
    public void wapEntriesWithoutProxyAndPortTakeTheirNetForm() {
        assertEquals(ApnTag.CMNET, tag(new String[] {"cmwap", "", "10.0.0.172", "null"}));
        assertEquals(ApnTag._3GNET, tag(new String[] {"x", "3gwap", "", "80"}));
        assertEquals(ApnTag.UNINET, tag(new String[] {"Unicom", "UNIWAP", "", ""}));
        assertEquals(ApnTag.INTERNET, tag(new String[] {"T-Mobile US", "fast", "", ""}));
        assertEquals(ApnTag.UNKNOW, tag(new String[] {"other", "other", "", ""}));
    }

    @Test
    public void wifiGivesInternet() {
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals(ApnTag.INTERNET, tag(new String[] {"cmwap", "cmwap", "10.0.0.172", "80"}));
    }
}
