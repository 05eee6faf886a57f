/*
 * Fetches and lists the buses leaving in one afternoon hour window (12 to 15) for a chosen
 * destination. onCreateView reads the "time" and "destination" arguments, labels the window,
 * builds DATA_URL and calls BUS_LIST. Each of four hour labels repeats those steps for its own
 * fixed hour. BUS_LIST sends a Volley request whose success callback hands the JSON array to
 * ParseJSonResponse, which turns each object into a BusTiming with 12-hour, zero-padded times and
 * shows them through a new BusTimingAdapter. DATA_URL must be set before each BUS_LIST call, and
 * onDestroy stops the shared request queue.
 */
package com.dorsatra.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.dorsatra.R;
import com.dorsatra.adapters.BusTimingAdapter;
import com.dorsatra.models.BusTiming;
import com.dorsatra.utils.AppUtils;
import com.dorsatra.utils.WebEndPoints;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field holds state shared by onCreateView, the four click listeners and the two Volley
 * callbacks, all of which run on the main thread.
 */
public class Afternoon_Buses_Fragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    RecyclerView.Adapter recyclerViewadapter;
    RequestQueue requestQueue;
    JsonArrayRequest RequestOfJSonArray ;
    /**
     * A single list instance for the life of the view: callers clear it before each request,
     * ParseJSonResponse appends to it, and the adapter built there keeps a reference to this same
     * list.
     */
    List<BusTiming> listOfdataAdapter;
    TextView txt_time1, txt_time2, txt_time3, txt_time4, showtime, txt_count, txt_error, txt_offline;
    /**
     * c_Time and destination come from the fragment arguments; start_hour is the hour written into
     * the next URL; time is the text copied from a tapped label; sp_destination is the last value
     * read from the default SharedPreferences.
     */
    String c_Time, destination, start_hour, time, sp_destination;
    Activity mActivity;
    /**
     * Set to the length of the last JSON array received, so it counts entries that failed to parse
     * as well as those that succeeded.
     */
    int count;
    ProgressBar mProgressBar;
    /**
     * Assigned from getContext() in onCreate and then replaced with the host activity in
     * onCreateView, so every later use sees the activity.
     */
    Context mContext;
    /**
     * Static, so all instances of this fragment share one value; each caller writes it immediately
     * before calling BUS_LIST, which reads it.
     */
    public static String DATA_URL;

    /**
     * Keys looked up in each JSON object by ParseJSonResponse; a key absent from the object makes
     * getString throw JSONException.
     */
    String Source = "source";
    String Destination = "destination";
    String Via_1 = "via_1";
    String Via_2 = "via_2";
    String Start_Hour = "start_hour";
    String Start_Min = "start_min";
    String End_Hour = "end_hour";
    String End_Min = "end_min";
    String Route = "route_no";

    /**
     * Parallel lists, created in onCreateView and appended to in ParseJSonResponse with one value
     * per parsed field, in response order.
     */
    ArrayList<String> Array_Source;
    ArrayList<String> Array_Destination;
    ArrayList<String> Array_Via;
    ArrayList<String> Array_Start_Hour;
    ArrayList<String> Array_Start_Min;
    ArrayList<String> Array_Start_AMPM;
    ArrayList<String> Array_End_Hour;
    ArrayList<String> Array_End_Min;
    ArrayList<String> Array_End_AMPM;
    ArrayList<String> Array_Route;

    int RecyclerViewItemPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_bus_afternoon, container, false);
        mContext = getActivity();
        // The hour window as a string, compared with equals against "12" through "15" below; any
        // other value matches no branch.
        c_Time = getArguments().getString("time");
        // This may be null or empty. Only the click handlers fall back to the saved preference, so
        // the first load puts it into the URL, encoded, without that fallback.
        destination = getArguments().getString("destination");

        recyclerView = view.findViewById(R.id.recyclerView_bus_afternoon);
        txt_offline = view.findViewById(R.id.txt_offline_bus_an);
        txt_error = view.findViewById(R.id.txt_error_bus_an);
        showtime = view.findViewById(R.id.txt_time_bus_an);
        txt_time1 = view.findViewById(R.id.txt_bus_an1);
        txt_time2 = view.findViewById(R.id.txt_bus_an2);
        txt_time3 = view.findViewById(R.id.txt_bus_an3);
        txt_time4 = view.findViewById(R.id.txt_bus_an4);
        txt_count = view.findViewById(R.id.txt_count_an);
        mProgressBar = view.findViewById(R.id.progress_bus_an);
        mProgressBar.setClickable(false);

        // All lists are created again each time the view is built, so a recreated view begins with
        // empty lists.
        Array_Source = new ArrayList<>();
        Array_Destination = new ArrayList<>();
        Array_Via = new ArrayList<>();
        Array_Start_Hour = new ArrayList<>();
        Array_Start_Min = new ArrayList<>();
        Array_Start_AMPM = new ArrayList<>();
        Array_End_Hour = new ArrayList<>();
        Array_End_Min = new ArrayList<>();
        Array_End_AMPM = new ArrayList<>();
        Array_Route = new ArrayList<>();
        listOfdataAdapter = new ArrayList<BusTiming>();

        // When offline here, nothing is requested and the else at the end shows the offline text.
        // The inner branches report offline only if connectivity drops between the two checks.
        if (AppUtils.isOnline(mContext)) {
            // Each branch differs only in its label and in the hour it copies into start_hour; for
            // example, "13" shows "1:00 PM - 2:00 PM" and requests hour 13.
            if (c_Time.equals("12")) {
                showtime.setText("12:00 PM - 1:00 PM");
                if (AppUtils.isOnline(mContext)) {
                    // Show the progress bar and hide any earlier error or offline text before the
                    // request starts; the Volley callbacks hide the bar again.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    // Cleared before BUS_LIST so that BUS_LIST's notifyDataSetChanged shows an
                    // empty list while the request is in flight.
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    // The URL is the base endpoint followed by the hour, then "&&destination=" and
                    // the encoded destination; with hour 13 and destination "City Centre" it ends
                    // "13&&destination=City%20Centre", because Uri.encode turns the space into
                    // %20.
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            } else if (c_Time.equals("13")) {
                showtime.setText("1:00 PM - 2:00 PM");
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            } else if (c_Time.equals("14")) {
                showtime.setText("2:00 PM - 3:00 PM");
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            } else if (c_Time.equals("15")) {
                showtime.setText("3:00 PM - 4:00 PM");
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Only the offline text appears here; unlike the inner branches, there is no Toast.
            mProgressBar.setVisibility(View.GONE);
            txt_offline.setVisibility(View.VISIBLE);
        }

        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout on each data change.
        recyclerView.setHasFixedSize(true);
        // The layout manager is set after BUS_LIST is called above, but that is enough, because
        // Volley posts its response to the main thread, and it is handled only after this method
        // returns.
        layoutManagerOfrecyclerView = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        // Each of the four labels requests a fixed hour: txt_time1 requests 12, txt_time2 13,
        // txt_time3 14 and txt_time4 15. The window shown comes from the label's own text.
        txt_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header copies the tapped label's text before the online check, so it changes
                // even when the device is offline.
                time = txt_time1.getText().toString();
                showtime.setText(time);
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    // The hour comes from the label, not from c_Time, so a tap can switch to any
                    // of the four windows regardless of the window the fragment opened with.
                    start_hour = "12";
                    // The saved preference is consulted only when the argument was null or empty.
                    // Its value is stored in destination, so later taps reuse it and skip the
                    // lookup.
                    if (destination == null || destination.equals("")) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = sp.getString("sp_destination", null);
                        destination = sp_destination;
                    }
                    // Built the same way as on first load: base endpoint, hour, "&&destination="
                    // and the encoded destination.
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as txt_time1, with hour 13.
        txt_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time = txt_time2.getText().toString();
                showtime.setText(time);
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "13";
                    if (destination == null || destination.equals("")) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = sp.getString("sp_destination", null);
                        destination = sp_destination;
                    }
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as txt_time1, with hour 14.
        txt_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time = txt_time3.getText().toString();
                showtime.setText(time);
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "14";
                    if (destination == null || destination.equals("")) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = sp.getString("sp_destination", null);
                        destination = sp_destination;
                    }
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as txt_time1, with hour 15.
        txt_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time = txt_time4.getText().toString();
                showtime.setText(time);
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "15";
                    if (destination == null || destination.equals("")) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = sp.getString("sp_destination", null);
                        destination = sp_destination;
                    }
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The listeners and the request started above stay tied to this view and its fields after
        // it is returned.
        return view;
    }

    /**
     * Sends one GET for the current DATA_URL. Volley delivers both callbacks on the main thread,
     * so they may touch views directly. One RequestQueue, built on the first call, serves every
     * call until onDestroy stops it. The previous request is cancelled, so only the latest answer
     * fills the list.
     */
    public void BUS_LIST() {
        // Cancelling the earlier request stops Volley from delivering its response, so a slow
        // answer for an old hour cannot overwrite the list for the new hour.
        if (RequestOfJSonArray != null) {
            RequestOfJSonArray.cancel();
        }
        // The caller has just cleared listOfdataAdapter, which the shown adapter still holds.
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }
        // Built with only a URL and two listeners, this JsonArrayRequest uses GET and expects the
        // body to be a JSON array.
        RequestOfJSonArray = new JsonArrayRequest(DATA_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ParseJSonResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any failure, whether network, HTTP status or a body that is not a JSON array,
                // hide the progress bar, show the error text and set the count to 0; the list
                // stays as the caller left it, already cleared.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(mActivity, "No Buses found..!", Toast.LENGTH_SHORT).show();
                txt_error.setVisibility(View.VISIBLE);
                txt_count.setText("0");
            }
        });
        // The queue is created lazily, so a fragment that never sends a request never creates one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mContext);
        }
        // Volley runs the request off the main thread and calls one of the two listeners above on
        // the main thread.
        requestQueue.add(RequestOfJSonArray);
    }

    /**
     * Builds one BusTiming per array element, converts the 24-hour start and end hours and minutes
     * to display form, then swaps in a new adapter and reports the count. An empty array gives an
     * empty list and "0 Bus Found..".
     */
    @SuppressLint("SetTextI18n")
    public void ParseJSonResponse(JSONArray array) {
        JSONObject object = null;
        // Taken before parsing, so the count shown equals the array length even if some elements
        // throw during parsing.
        count = array.length();
        for (int i = 0; i < array.length(); i++) {
            // Created before the try, so an element that throws partway is still added at the end
            // of the loop with whatever fields were set before the exception.
            BusTiming busTiming = new BusTiming();
            try {
                // getJSONObject throws if the element is not an object; that element then has no
                // fields set.
                object = array.getJSONObject(i);
                busTiming.setSource(object.getString(Source));
                busTiming.setDestination(object.getString(Destination));
                // The two intermediate stops are joined with a comma and a space, for example "A"
                // and "B" become "A, B".
                busTiming.setVia(object.getString(Via_1) + ", " + object.getString(Via_2));
                busTiming.setRoute(object.getString(Route));
                // The hours and minutes are read as strings and compared as whole strings below:
                // String.matches needs the whole value to match, so "1" matches "1" but "10" does
                // not.
                String st_hr = object.getString(Start_Hour);
                String st_min = object.getString(Start_Min);
                String en_hr = object.getString(End_Hour);
                String en_min = object.getString(End_Min);
                // Convert 24-hour values to zero-padded 12-hour values with an AM/PM suffix
                if (st_hr.matches("1") || st_hr.matches("2") || st_hr.matches("3") || st_hr.matches("4") ||
                        st_hr.matches("5") || st_hr.matches("6") || st_hr.matches("7") || st_hr.matches("8") ||
                        st_hr.matches("9") || st_hr.matches("10") || st_hr.matches("11") || st_hr.matches("0")) {
                    // Hour 0 becomes "12" with " AM", so midnight shows as 12 AM.
                    if (st_hr.matches("0")) {
                        busTiming.setStart_Hour("12");
                        Array_Start_Hour.add("12");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (st_hr.matches("1")) {
                        busTiming.setStart_Hour("01");
                        Array_Start_Hour.add("01");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (st_hr.matches("2")) {
                        busTiming.setStart_Hour("02");
                        Array_Start_Hour.add("02");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (st_hr.matches("3")) {
                        busTiming.setStart_Hour("03");
                        Array_Start_Hour.add("03");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (st_hr.matches("4")) {
                        busTiming.setStart_Hour("04");
                        Array_Start_Hour.add("04");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (st_hr.matches("5")) {
                        busTiming.setStart_Hour("05");
                        Array_Start_Hour.add("05");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (st_hr.matches("6")) {
                        busTiming.setStart_Hour("06");
                        Array_Start_Hour.add("06");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (st_hr.matches("7")) {
                        busTiming.setStart_Hour("07");
                        Array_Start_Hour.add("07");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (st_hr.matches("8")) {
                        busTiming.setStart_Hour("08");
                        Array_Start_Hour.add("08");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (st_hr.matches("9")) {
                        busTiming.setStart_Hour("09");
                        Array_Start_Hour.add("09");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else {
                        busTiming.setStart_Hour(object.getString(Start_Hour));
                        Array_Start_Hour.add(object.getString(Start_Hour));
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    }
                    st_hr = " AM";
                } else if (st_hr.matches("12") || st_hr.matches("13") || st_hr.matches("14") || st_hr.matches("15") ||
                        st_hr.matches("16") || st_hr.matches("17") || st_hr.matches("18") || st_hr.matches("19") ||
                        st_hr.matches("20") || st_hr.matches("21") || st_hr.matches("22") || st_hr.matches("23")) {
                    // Hour 12 stays "12" with " PM"; hours 13 to 23 subtract 12 and are padded to
                    // two digits, so "13" becomes "01" with " PM" and "23" becomes "11" with "
                    // PM".
                    if (st_hr.matches("12")) {
                        busTiming.setStart_Hour("12");
                        Array_Start_Hour.add("12");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("13")) {
                        busTiming.setStart_Hour("01");
                        Array_Start_Hour.add("01");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("14")) {
                        busTiming.setStart_Hour("02");
                        Array_Start_Hour.add("02");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("15")) {
                        busTiming.setStart_Hour("03");
                        Array_Start_Hour.add("03");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("16")) {
                        busTiming.setStart_Hour("04");
                        Array_Start_Hour.add("04");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("17")) {
                        busTiming.setStart_Hour("05");
                        Array_Start_Hour.add("05");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("18")) {
                        busTiming.setStart_Hour("06");
                        Array_Start_Hour.add("06");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("19")) {
                        busTiming.setStart_Hour("07");
                        Array_Start_Hour.add("07");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("20")) {
                        busTiming.setStart_Hour("08");
                        Array_Start_Hour.add("08");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("21")) {
                        busTiming.setStart_Hour("09");
                        Array_Start_Hour.add("09");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("22")) {
                        busTiming.setStart_Hour("10");
                        Array_Start_Hour.add("10");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (st_hr.matches("23")) {
                        busTiming.setStart_Hour("11");
                        Array_Start_Hour.add("11");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }
                    st_hr = " PM";
                }
                // If the start hour matched neither list, for example "09" with a leading zero or
                // "24", no start hour or AM/PM was set. Here a one-digit minute is padded, so "5"
                // becomes "05", and anything else, like "45" or "05", is kept as received.
                if (st_min.matches("1") || st_min.matches("2") || st_min.matches("3") || st_min.matches("4") ||
                        st_min.matches("5") || st_min.matches("6") || st_min.matches("7") || st_min.matches("8") ||
                        st_min.matches("9") || st_min.matches("0")) {
                    if (st_min.matches("0")) {
                        busTiming.setStart_Min("00");
                        Array_Start_Min.add("00");
                    } else if (st_min.matches("1")) {
                        busTiming.setStart_Min("01");
                        Array_Start_Min.add("01");
                    } else if (st_min.matches("2")) {
                        busTiming.setStart_Min("02");
                        Array_Start_Min.add("02");
                    } else if (st_min.matches("3")) {
                        busTiming.setStart_Min("03");
                        Array_Start_Min.add("03");
                    } else if (st_min.matches("4")) {
                        busTiming.setStart_Min("04");
                        Array_Start_Min.add("04");
                    } else if (st_min.matches("5")) {
                        busTiming.setStart_Min("05");
                        Array_Start_Min.add("05");
                    } else if (st_min.matches("6")) {
                        busTiming.setStart_Min("06");
                        Array_Start_Min.add("06");
                    } else if (st_min.matches("7")) {
                        busTiming.setStart_Min("07");
                        Array_Start_Min.add("07");
                    } else if (st_min.matches("8")) {
                        busTiming.setStart_Min("08");
                        Array_Start_Min.add("08");
                    } else if (st_min.matches("9")) {
                        busTiming.setStart_Min("09");
                        Array_Start_Min.add("09");
                    }
                } else {
                    // The value is read again from the object rather than taken from st_min; both
                    // hold the same string.
                    busTiming.setStart_Min(object.getString(Start_Min));
                    Array_Start_Min.add(object.getString(Start_Min));
                }
                // The end hour uses the same mapping as the start hour: "0" gives "12" AM, "18"
                // gives "06" PM, and an unmatched value sets nothing.
                if (en_hr.matches("1") || en_hr.matches("2") || en_hr.matches("3") || en_hr.matches("4") ||
                        en_hr.matches("5") || en_hr.matches("6") || en_hr.matches("7") || en_hr.matches("8") ||
                        en_hr.matches("9") || en_hr.matches("10") || en_hr.matches("11") || en_hr.matches("0")) {
                    if (en_hr.matches("0")) {
                        busTiming.setEnd_Hour("12");
                        Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (en_hr.matches("1")) {
                        busTiming.setEnd_Hour("01");
                        Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (en_hr.matches("2")) {
                        busTiming.setEnd_Hour("02");
                        Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (en_hr.matches("3")) {
                        busTiming.setEnd_Hour("03");
                        Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (en_hr.matches("4")) {
                        busTiming.setEnd_Hour("04");
                        Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (en_hr.matches("5")) {
                        busTiming.setEnd_Hour("05");
                        Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (en_hr.matches("6")) {
                        busTiming.setEnd_Hour("06");
                        Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (en_hr.matches("7")) {
                        busTiming.setEnd_Hour("07");
                        Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (en_hr.matches("8")) {
                        busTiming.setEnd_Hour("08");
                        Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (en_hr.matches("9")) {
                        busTiming.setEnd_Hour("09");
                        Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else {
                        busTiming.setEnd_Hour(object.getString(End_Hour));
                        Array_End_Hour.add(object.getString(End_Hour));
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    }
                } else if (en_hr.matches("12") || en_hr.matches("13") || en_hr.matches("14") || en_hr.matches("15") ||
                        en_hr.matches("16") || en_hr.matches("17") || en_hr.matches("18") || en_hr.matches("19") ||
                        en_hr.matches("20") || en_hr.matches("21") || en_hr.matches("22") || en_hr.matches("23")) {
                    // "12" stays "12" with " PM"; each later hour subtracts 12 and is padded to
                    // two digits.
                    if (en_hr.matches("12")) {
                        busTiming.setEnd_Hour("12");
                        Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("13")) {
                        busTiming.setEnd_Hour("01");
                        Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("14")) {
                        busTiming.setEnd_Hour("02");
                        Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("15")) {
                        busTiming.setEnd_Hour("03");
                        Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("16")) {
                        busTiming.setEnd_Hour("04");
                        Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("17")) {
                        busTiming.setEnd_Hour("05");
                        Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("18")) {
                        busTiming.setEnd_Hour("06");
                        Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("19")) {
                        busTiming.setEnd_Hour("07");
                        Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("20")) {
                        busTiming.setEnd_Hour("08");
                        Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("21")) {
                        busTiming.setEnd_Hour("09");
                        Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("22")) {
                        busTiming.setEnd_Hour("10");
                        Array_End_Hour.add("10");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (en_hr.matches("23")) {
                        busTiming.setEnd_Hour("11");
                        Array_End_Hour.add("11");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }
                }
                // The end minute is padded like the start minute: "7" becomes "07", and "30" is
                // kept as is.
                if (en_min.matches("1") || en_min.matches("2") || en_min.matches("3") || en_min.matches("4") ||
                        en_min.matches("5") || en_min.matches("6") || en_min.matches("7") || en_min.matches("8") ||
                        en_min.matches("9") || en_min.matches("0")) {
                    if (en_min.matches("0")) {
                        busTiming.setEnd_Min("00");
                        Array_End_Min.add("00");
                    } else if (en_min.matches("1")) {
                        busTiming.setEnd_Min("01");
                        Array_End_Min.add("01");
                    } else if (en_min.matches("2")) {
                        busTiming.setEnd_Min("02");
                        Array_End_Min.add("02");
                    } else if (en_min.matches("3")) {
                        busTiming.setEnd_Min("03");
                        Array_End_Min.add("03");
                    } else if (en_min.matches("4")) {
                        busTiming.setEnd_Min("04");
                        Array_End_Min.add("04");
                    } else if (en_min.matches("5")) {
                        busTiming.setEnd_Min("05");
                        Array_End_Min.add("05");
                    } else if (en_min.matches("6")) {
                        busTiming.setEnd_Min("06");
                        Array_End_Min.add("06");
                    } else if (en_min.matches("7")) {
                        busTiming.setEnd_Min("07");
                        Array_End_Min.add("07");
                    } else if (en_min.matches("8")) {
                        busTiming.setEnd_Min("08");
                        Array_End_Min.add("08");
                    } else if (en_min.matches("9")) {
                        busTiming.setEnd_Min("09");
                        Array_End_Min.add("09");
                    }
                } else {
                    busTiming.setEnd_Min(object.getString(End_Min));
                    Array_End_Min.add(object.getString(End_Min));
                }
                // These appends run only after every earlier getString succeeded, so an element
                // that throws adds to none of these four lists, though its hour and minute values
                // may already be in the other lists.
                Array_Source.add(object.getString(Source));
                Array_Destination.add(object.getString(Destination));
                Array_Via.add(object.getString(Via_1) + ", " + object.getString(Via_2));
                Array_Route.add(object.getString(Route));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try, so each array element adds exactly one BusTiming to the list,
            // whether or not it parsed fully.
            listOfdataAdapter.add(busTiming);
        }
        // Each successful response builds a new adapter over the same list instance and replaces
        // the previous adapter on the RecyclerView.
        recyclerViewadapter = new BusTimingAdapter(listOfdataAdapter, mContext);
        recyclerView.setAdapter(recyclerViewadapter);
        // The text uses count, which is the array length, so "3 Bus Found.." means three elements
        // were received.
        Toast.makeText(mActivity, count + " Bus Found..", Toast.LENGTH_SHORT).show();
        txt_count.setText(Integer.toString(count));
        // The progress bar is hidden only after the adapter is set, on the success path; the error
        // listener hides it on failure.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestQueue is still null when no request was ever sent, for example when the device
        // was offline at load and no label was tapped.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
