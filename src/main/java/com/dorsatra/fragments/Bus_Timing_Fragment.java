/*
 * Shows a destination's bus timings split across six time-of-day tabs in a ViewPager with a
 * TabLayout strip. onCreateView reads the destination from the fragment arguments, takes the
 * device's current hour, builds the pager and opens the tab for that hour; onViewCreated then puts
 * the destination in the activity title. Each tab's fragment is created by the inner pager
 * adapter, which passes the hour and destination through one Bundle shared by all tabs. The
 * fragment must be given arguments holding "destination", as BusRouteAdapter does.
 */
package com.dorsatra.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorsatra.R;

import java.util.Calendar;

public class Bus_Timing_Fragment extends Fragment {

    ViewPager mViewPager;
    Context mContext;
    Activity mActivity;
    String destination;
    Calendar calendar;
    /**
     * Hour of the day, 0 to 23, set in onCreateView before the pager adapter can ask for pages,
     * since getItem reads it.
     */
    int hourOfDay;
    String hour;
    View view;
    /**
     * Shared by all six tab fragments: every getItem call writes the same two keys and passes this
     * one instance as their arguments.
     */
    Bundle args = new Bundle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Kept so onViewCreated can set the activity title.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bustimings, container, false);
        mContext = getActivity();

        // getArguments must not be null here; a missing "destination" key yields null, and the
        // title would then read "null Bus Timings".
        destination = getArguments().getString("destination");

        // Calendar.getInstance uses the device's default time zone, so the hour and the chosen tab
        // follow local time.
        calendar = Calendar.getInstance();
        // The hour picks the opening tab below in blocks of four: 0 to 3 open tab 4 (Mid Night), 4
        // to 7 tab 5 (Early Morning), 8 to 11 tab 0 (Morning), 12 to 15 tab 1 (Afternoon), 16 to
        // 19 tab 2 (Evening) and 20 to 23 tab 3 (Night). For example 21:30 gives hour 21 and opens
        // Night.
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // The child fragment manager ties the tab fragments to this fragment, so they go away with
        // it.
        final SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        mViewPager = view.findViewById(R.id.container_bustiming);

        // The adapter must be set before the setCurrentItem calls below, because ViewPager ignores
        // a page change when it has no adapter.
        mViewPager.setAdapter(sectionsPagerAdapter);

        //Automatically take Time from device and bring item according to that
        if(hourOfDay == 24) {
            mViewPager.setCurrentItem(4);
        }
        else if(hourOfDay ==0)
        {
            mViewPager.setCurrentItem(4);
        }
        else if(hourOfDay == 1) {
            mViewPager.setCurrentItem(4);
        }
        else if(hourOfDay == 2) {
            mViewPager.setCurrentItem(4);
        }
        else if(hourOfDay == 3) {
            mViewPager.setCurrentItem(4);
        }
        else if(hourOfDay == 4) {
            mViewPager.setCurrentItem(5);
        }
        else if(hourOfDay == 5) {
            mViewPager.setCurrentItem(5);
        }
        else if(hourOfDay == 6) {
            mViewPager.setCurrentItem(5);
        }
        else if(hourOfDay == 7) {
            mViewPager.setCurrentItem(5);
        }
        else if(hourOfDay == 8) {
            mViewPager.setCurrentItem(0);
        }
        else if(hourOfDay == 9) {
            mViewPager.setCurrentItem(0);
        }
        else if(hourOfDay == 10) {
            mViewPager.setCurrentItem(0);
        }
        else if(hourOfDay == 11) {
            mViewPager.setCurrentItem(0);
        }
        else if(hourOfDay == 12) {
            mViewPager.setCurrentItem(1);
        }
        else if(hourOfDay == 13) {
            mViewPager.setCurrentItem(1);
        }
        else if(hourOfDay == 14) {
            mViewPager.setCurrentItem(1);
        }
        else if(hourOfDay == 15) {
            mViewPager.setCurrentItem(1);
        }
        else if(hourOfDay == 16) {
            mViewPager.setCurrentItem(2);
        }
        else if(hourOfDay == 17) {
            mViewPager.setCurrentItem(2);
        }
        else if(hourOfDay == 18) {
            mViewPager.setCurrentItem(2);
        }
        else if(hourOfDay == 19) {
            mViewPager.setCurrentItem(2);
        }
        else if(hourOfDay == 20) {
            mViewPager.setCurrentItem(3);
        }
        else if(hourOfDay == 21) {
            mViewPager.setCurrentItem(3);
        }
        else if(hourOfDay == 22) {
            mViewPager.setCurrentItem(3);
        }
        else if(hourOfDay == 23) {
            mViewPager.setCurrentItem(3);
        }

        TabLayout tabLayout = view.findViewById(R.id.tabs_bustiming);
        // Builds one tab per page from getPageTitle and keeps tab and page selection in step, so
        // it comes after the adapter is set.
        tabLayout.setupWithViewPager(mViewPager);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so destination has already been read; e.g.
        // "Airport" gives the title "Airport Bus Timings".
        mActivity.setTitle(destination + " Bus Timings");
    }

    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";



        /**
         * Fragments need a public no-argument constructor so the framework can recreate them, with
         * their arguments, after a configuration change or process restart.
         */
        public PlaceholderFragment() {

        }


        /**
         * Stores the page number in the new fragment's arguments under ARG_SECTION_NUMBER;
         * SectionsPagerAdapter does not create this class.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

    }

    /**
     * An inner, non-static class so getItem can read the outer fragment's hourOfDay, destination
     * and args. FragmentPagerAdapter calls getItem only when the page's fragment is not already
     * held by the fragment manager.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {

                // The hour is stored as a decimal string, e.g. 9 becomes "9"; all six cases write
                // the same two values into the shared Bundle.
                case 0:
                    //Morning
                    args.putString("time",Integer.toString(hourOfDay));
                    args.putString("destination",destination);
                    Morning_Buses_Fragment morningBuses_Fragment = new Morning_Buses_Fragment();
                    morningBuses_Fragment.setArguments(args);
                    return morningBuses_Fragment;
                case 1:
                    //Afternoon
                    args.putString("time",Integer.toString(hourOfDay));
                    args.putString("destination",destination);
                    Afternoon_Buses_Fragment afternoonBuses_Fragment = new Afternoon_Buses_Fragment();
                    afternoonBuses_Fragment.setArguments(args);
                    return afternoonBuses_Fragment;
                case 2:
                    //Evening
                    args.putString("time",Integer.toString(hourOfDay));
                    args.putString("destination",destination);
                    Evening_Buses_Fragment eveningBuses_Fragment = new Evening_Buses_Fragment();
                    eveningBuses_Fragment.setArguments(args);
                    return eveningBuses_Fragment;
                case 3:
                    //Night
                    args.putString("time",Integer.toString(hourOfDay));
                    args.putString("destination",destination);
                    Night_Buses_Fragment night_buses_fragment = new Night_Buses_Fragment();
                    night_buses_fragment.setArguments(args);
                    return night_buses_fragment;
                case 4:
                    //Mid Night
                    args.putString("time",Integer.toString(hourOfDay));
                    args.putString("destination",destination);
                    Mid_Night_Buses_Fragment mid_night_buses_fragment = new Mid_Night_Buses_Fragment();
                    mid_night_buses_fragment.setArguments(args);
                    return mid_night_buses_fragment;
                    case 5:
                    //Early Morning
                    args.putString("time",Integer.toString(hourOfDay));
                    args.putString("destination",destination);
                    Early_Morning_Buses_Fragment early_morning_buses_fragment = new Early_Morning_Buses_Fragment();
                    early_morning_buses_fragment.setArguments(args);
                    return early_morning_buses_fragment;
            }
            // Only reached for positions past 5, which the pager does not request because getCount
            // returns 6.
            return null;
        }

        @Override
        public int getCount() {
            // Show 6 total pages.
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels, in the same index order as the fragments returned by getItem.
            switch (position) {
                case 0:
                    return "Morning";
                case 1:
                    return "Afternoon";
                case 2:
                    return "Evening";
                case 3:
                    return "Night";
                case 4:
                    return "Mid Night";
                case 5:
                    return "Early Morning";
            }
            return null;
        }
    }

}
