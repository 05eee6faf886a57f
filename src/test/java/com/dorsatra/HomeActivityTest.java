package com.dorsatra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherShowsOneCardPerRoute() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorsatra");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        String[] routes = activity.getResources().getStringArray(R.array.bus_routes);
        RecyclerView list = activity.findViewById(R.id.recyclerView_busroutes);
        assertEquals(routes.length, list.getChildCount());
        for (int i = 0; i < routes.length; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_routename);
            assertEquals(routes[i], name.getText().toString());
        }
    }
}
