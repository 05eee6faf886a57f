package com.dorsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorsatra.fragments.Bus_Timing_Fragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** Tapping a route card opens that route's timings, on the tab of the current hour. */
@RunWith(RobolectricTestRunner.class)
public class RouteTimingsTest {

    private TimeZone zone;

    @Before
    public void offline() {
        zone = TimeZone.getDefault();
        Host.network(null, 0, false);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static Fragment shown(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    @Test
    public void tappingRouteOpensItsTimingsAndBackReturnsToTheList() throws Exception {
        Activity activity = Host.launch();
        Host.tap(activity, "Harbour");

        assertEquals("Harbour", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("sp_destination", null));
        assertTrue(shown(activity) instanceof Bus_Timing_Fragment);
        assertEquals("Harbour Bus Timings", activity.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs_bustiming);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Morning", "Afternoon", "Evening", "Night", "Mid Night", "Early Morning"), titles);

        activity.onBackPressed();
        Host.settle(activity);
        assertNull(shown(activity));
        Host.tap(activity, "Stadium");
        assertEquals("Stadium Bus Timings", activity.getTitle().toString());
    }

    @Test
    public void timingsOpenOnTheTabOfTheCurrentHour() throws Exception {
        int[][] hourToTab = {{2, 4}, {5, 5}, {8, 0}, {15, 1}, {17, 2}, {23, 3}};
        for (int[] pair : hourToTab) {
            Host.clockAt(pair[0]);
            Activity activity = Host.launch();
            Host.tap(activity, "Airport");
            ViewPager pager = activity.findViewById(R.id.container_bustiming);
            assertEquals("hour " + pair[0], pair[1], pager.getCurrentItem());
            assertEquals(pair[1], ((TabLayout) activity.findViewById(R.id.tabs_bustiming)).getSelectedTabPosition());
        }
    }
}
