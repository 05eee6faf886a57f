package com.dorsatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.dorsatra.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static boolean online(String typeName, int type, boolean connected) {
        Host.network(typeName, type, connected);
        return AppUtils.isOnline(RuntimeEnvironment.getApplication());
    }

    @Test
    public void onlineOnlyWithAConnectedWifiOrMobileNetwork() {
        assertTrue(online("WIFI", ConnectivityManager.TYPE_WIFI, true));
        assertTrue(online("mobile", ConnectivityManager.TYPE_MOBILE, true));
        assertFalse(online("WIFI", ConnectivityManager.TYPE_WIFI, false));
        assertFalse(online("ETHERNET", ConnectivityManager.TYPE_ETHERNET, true));
        assertFalse(online(null, 0, false));
    }
}
