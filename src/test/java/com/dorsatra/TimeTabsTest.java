package com.dorsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.dorsatra.fragments.Afternoon_Buses_Fragment;
import com.dorsatra.fragments.Bus_Timing_Fragment;
import com.dorsatra.fragments.Early_Morning_Buses_Fragment;
import com.dorsatra.fragments.Evening_Buses_Fragment;
import com.dorsatra.fragments.Mid_Night_Buses_Fragment;
import com.dorsatra.fragments.Morning_Buses_Fragment;
import com.dorsatra.fragments.Night_Buses_Fragment;
import com.dorsatra.utils.WebEndPoints;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import stubs.BusDataServer;

/** The six time tabs load their hours' buses from the bus-data stand-in and show them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TimeTabsTest {

    private static final Path DATA = Paths.get("stubs", "bus_timings.csv");
    private static HttpServer server;
    private TimeZone zone;

    /** One tab: its title, first hour, the views its fragment looks up and its error toast. */
    private static final class Tab {
        final String title;
        final int firstHour;
        final int header;
        final int count;
        final int list;
        final int error;
        final int offline;
        final String noBuses;

        Tab(String title, int firstHour, int header, int count, int list, int error, int offline, String noBuses) {
            this.title = title;
            this.firstHour = firstHour;
            this.header = header;
            this.count = count;
            this.list = list;
            this.error = error;
            this.offline = offline;
            this.noBuses = noBuses;
        }
    }

    private static final Tab MORNING = new Tab("Morning", 8, R.id.txt_time_bus_morn, R.id.txt_count_morn,
            R.id.recyclerView_bus_morning, R.id.txt_error_bus_morn, R.id.txt_offline_bus_morn, "No Buses Found..!");
    private static final Tab AFTERNOON = new Tab("Afternoon", 12, R.id.txt_time_bus_an, R.id.txt_count_an,
            R.id.recyclerView_bus_afternoon, R.id.txt_error_bus_an, R.id.txt_offline_bus_an, "No Buses found..!");
    private static final Tab EVENING = new Tab("Evening", 16, R.id.txt_time_bus_even, R.id.txt_count_even,
            R.id.recyclerView_bus_evening, R.id.txt_error_bus_even, R.id.txt_offline_bus_even, "No Buses found..!");
    private static final Tab NIGHT = new Tab("Night", 20, R.id.txt_time_bus_night, R.id.txt_count_night,
            R.id.recyclerView_bus_night, R.id.txt_error_bus_night, R.id.txt_offline_bus_night, "No Buses Found..!");
    private static final Tab MID_NIGHT = new Tab("Mid Night", 0, R.id.txt_time_bus_mn, R.id.txt_count_mn,
            R.id.recyclerView_bus_midnight, R.id.txt_error_bus_mn, R.id.txt_offline_bus_mn, "No Buses found..!");
    private static final Tab EARLY_MORNING = new Tab("Early Morning", 4, R.id.txt_time_bus_em, R.id.txt_count_em,
            R.id.recyclerView_bus_earlymorning, R.id.txt_error_bus_em, R.id.txt_offline_bus_em, "No Buses found..!");
    private static final Tab[] TABS = {MORNING, AFTERNOON, EVENING, NIGHT, MID_NIGHT, EARLY_MORNING};

    @BeforeClass
    public static void startServer() throws Exception {
        server = BusDataServer.start(0, DATA);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointAtServer() {
        zone = TimeZone.getDefault();
        WebEndPoints.BUSTIMING_TIME_URL = "http://127.0.0.1:" + server.getAddress().getPort()
                + "/api/get_bustiming_time.php?start_hour=";
        Host.online();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** An hour label's text, which is also the header a fragment writes for it. */
    private static String label(int hour) {
        return twelve(hour) + ":00 " + ampm(hour).trim() + " - " + twelve(hour + 1) + ":00 " + ampm(hour + 1).trim();
    }

    private static int twelve(int hour) {
        return hour % 12 == 0 ? 12 : hour % 12;
    }

    private static String ampm(int hour) {
        return hour % 24 < 12 ? " AM" : " PM";
    }

    private static String two(String number) {
        return String.format("%02d", Integer.parseInt(number));
    }

    /** The card texts the data file gives for a route's hour. */
    private static List<String> expectedCards(String route, int hour) throws Exception {
        List<String> cards = new ArrayList<>();
        List<String> lines = Files.readAllLines(DATA);
        for (String line : lines.subList(1, lines.size())) {
            String[] v = line.split(",");
            if (v[1].equals(route) && Integer.parseInt(v[4]) == hour) {
                int end = Integer.parseInt(v[6]);
                cards.add(String.join("|", v[0], v[1], v[2] + ", " + v[3], two(String.valueOf(twelve(hour))),
                        two(v[5]), ampm(hour), two(String.valueOf(twelve(end))), two(v[7]), ampm(end), v[8]));
            }
        }
        return cards;
    }

    private static List<String> shownCards(Activity activity, Tab tab) {
        RecyclerView list = activity.findViewById(tab.list);
        List<String> cards = new ArrayList<>();
        int[] ids = {R.id.txt_source, R.id.txt_destination, R.id.txt_via, R.id.txt_start_hour, R.id.txt_start_min,
                R.id.txt_start_ampm, R.id.txt_end_hour, R.id.txt_end_min, R.id.txt_end_ampm, R.id.txt_route};
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
            cards.add(String.join("|", texts));
        }
        return cards;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertShowsHour(Activity activity, Tab tab, String route, int hour, int toastsBefore)
            throws Exception {
        List<String> expected = expectedCards(route, hour);
        assertEquals(label(hour), text(activity, tab.header));
        assertEquals(expected, shownCards(activity, tab));
        assertEquals(String.valueOf(expected.size()), text(activity, tab.count));
        assertEquals(toastsBefore + 1, ShadowToast.shownToastCount());
        assertEquals(expected.size() + " Bus Found..", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the route at the tab's first hour, then taps each of its four hour labels. */
    private static void checkTab(Tab tab, String route) throws Exception {
        Host.clockAt(tab.firstHour);
        Activity activity = Host.launch();
        int toasts = ShadowToast.shownToastCount();
        Host.tap(activity, route);
        assertShowsHour(activity, tab, route, tab.firstHour, toasts);
        for (int hour = tab.firstHour; hour < tab.firstHour + 4; hour++) {
            toasts = ShadowToast.shownToastCount();
            Host.tap(activity, label(hour));
            assertShowsHour(activity, tab, route, hour, toasts);
        }
    }

    @Test
    public void morningTab() throws Exception {
        checkTab(MORNING, "Airport");
    }

    @Test
    public void afternoonTab() throws Exception {
        assertTrue(expectedCards("Airport", 13).contains("Central|Airport|Market, Riverside|01|05| PM|01|50| PM|101"));
        checkTab(AFTERNOON, "Airport");
    }

    @Test
    public void eveningTab() throws Exception {
        checkTab(EVENING, "Harbour");
    }

    @Test
    public void nightTab() throws Exception {
        checkTab(NIGHT, "Stadium");
    }

    @Test
    public void midNightTab() throws Exception {
        checkTab(MID_NIGHT, "University");
    }

    @Test
    public void earlyMorningTab() throws Exception {
        checkTab(EARLY_MORNING, "Harbour");
    }

    @Test
    public void labelWithoutDestinationUsesTheSavedRoute() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sp_destination", "Old Town").commit();
        AppCompatActivity activity = (AppCompatActivity) Host.launch();
        Bus_Timing_Fragment timings = new Bus_Timing_Fragment();
        timings.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_home, timings).commitNow();
        Host.settle(activity);
        for (Tab tab : TABS) {
            Host.tap(activity, tab.title);
            Host.tap(activity, label(tab.firstHour + 2));
            assertEquals(tab.title, 1, expectedCards("Old Town", tab.firstHour + 2).size());
            assertEquals(tab.title, expectedCards("Old Town", tab.firstHour + 2), shownCards(activity, tab));
        }
    }

    @Test
    public void failedRequestShowsTheErrorInEveryTab() throws Exception {
        WebEndPoints.BUSTIMING_TIME_URL = WebEndPoints.BUSTIMING_TIME_URL.replace("get_bustiming_time", "missing");
        Activity activity = Host.launch();
        Host.tap(activity, "Airport");
        for (Tab tab : TABS) {
            Host.tap(activity, tab.title);
            Host.tap(activity, label(tab.firstHour + 1));
            assertEquals(View.VISIBLE, activity.findViewById(tab.error).getVisibility());
            assertEquals("0", text(activity, tab.count));
            assertEquals(tab.noBuses, ShadowToast.getTextOfLatestToast());
        }
    }

    /** At this height the list lays out two of an hour's three cards, so a scroll binds the third. */
    @Test
    @Config(qualifiers = "w360dp-h630dp")
    public void scrollingWhileTheNextHourLoadsShowsThatHour() throws Exception {
        Activity activity = Host.launch();
        Host.tap(activity, "Airport");
        for (Tab tab : TABS) {
            Host.tap(activity, tab.title);
            Host.tap(activity, label(tab.firstHour));
            int toasts = ShadowToast.shownToastCount();
            Host.press(activity, label(tab.firstHour + 1));
            ((RecyclerView) activity.findViewById(tab.list)).scrollBy(0, 400);
            Host.settle(activity);
            assertShowsHour(activity, tab, "Airport", tab.firstHour + 1, toasts);
        }
    }

    @Test
    public void secondTapBeforeTheReplyShowsOnlyItsHour() throws Exception {
        Activity activity = Host.launch();
        Host.tap(activity, "Harbour");
        for (Tab tab : TABS) {
            Host.tap(activity, tab.title);
            int toasts = ShadowToast.shownToastCount();
            Host.press(activity, label(tab.firstHour + 1));
            Host.tap(activity, label(tab.firstHour + 2));
            assertShowsHour(activity, tab, "Harbour", tab.firstHour + 2, toasts);
        }
    }

    /** Volley's dispatcher threads now running. */
    private static Set<Thread> dispatchers() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void hourLabelsReuseTheTabsRequestQueueAndBackStopsIt() throws Exception {
        Set<Thread> before = dispatchers();
        Activity activity = Host.launch();
        Host.tap(activity, "Stadium");
        for (Tab tab : TABS) {
            Host.tap(activity, tab.title);
            Host.tap(activity, label(tab.firstHour));
            Set<Thread> running = dispatchers();
            for (int hour = tab.firstHour + 1; hour < tab.firstHour + 4; hour++) {
                Host.tap(activity, label(hour));
            }
            assertEquals(tab.title, running, dispatchers());
        }
        activity.onBackPressed();
        Host.settle(activity);
        for (Thread thread : dispatchers()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        assertEquals(before, dispatchers());
    }

    @Test
    public void offlineShowsTheOfflineTextAndSendsNoRequest() throws Exception {
        Morning_Buses_Fragment.DATA_URL = null;
        Afternoon_Buses_Fragment.DATA_URL = null;
        Evening_Buses_Fragment.DATA_URL = null;
        Night_Buses_Fragment.DATA_URL = null;
        Mid_Night_Buses_Fragment.DATA_URL = null;
        Early_Morning_Buses_Fragment.DATA_URL = null;
        Host.network(null, 0, false);
        Activity activity = Host.launch();
        Host.tap(activity, "Airport");
        for (Tab tab : TABS) {
            Host.tap(activity, tab.title);
            int toasts = ShadowToast.shownToastCount();
            Host.tap(activity, label(tab.firstHour + 3));
            assertEquals(View.VISIBLE, activity.findViewById(tab.offline).getVisibility());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Need Internet Access..!", ShadowToast.getTextOfLatestToast());
        }
        assertNull(Morning_Buses_Fragment.DATA_URL);
        assertNull(Afternoon_Buses_Fragment.DATA_URL);
        assertNull(Evening_Buses_Fragment.DATA_URL);
        assertNull(Night_Buses_Fragment.DATA_URL);
        assertNull(Mid_Night_Buses_Fragment.DATA_URL);
        assertNull(Early_Morning_Buses_Fragment.DATA_URL);
    }
}
