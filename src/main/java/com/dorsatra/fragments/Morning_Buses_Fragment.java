/*
 * Shows the buses leaving for one destination within one morning hour slot, from 8 AM to noon, in
 * a scrolling list. onCreateView reads the "time" and "destination" arguments, sets the slot
 * header and builds DATA_URL. It then calls BUS_LIST, which sends a Volley JSON array request.
 * ParseJSonResponse turns each element of the reply into a BusTiming with 12-hour times and
 * attaches a new BusTimingAdapter. Four slot labels repeat the same steps with a fixed hour, and
 * they share DATA_URL, the displayed list and the latest request with the first load. onDestroy
 * stops the request queue.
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
 * Fragment for the morning slots; the host must supply an arguments bundle with "time" set to "8",
 * "9", "10" or "11" and a "destination" string.
 */
public class Morning_Buses_Fragment extends Fragment {

    View view;
    /**
     * Parallel per-field lists created in onCreateView and appended to by ParseJSonResponse, one
     * entry per field that a branch of the time conversion handles.
     */
    ArrayList<String> Array_Source, Array_Destination, Array_Via, Array_Route;
    ArrayList<String> Array_Start_Hour, Array_Start_Min, Array_Start_AMPM, Array_End_Hour, Array_End_Min, Array_End_AMPM;
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerViewadapter;
    /**
     * Backing list for the adapter: callers clear it just before BUS_LIST, and ParseJSonResponse
     * fills it and hands the same instance to a new BusTimingAdapter.
     */
    List<BusTiming> listOfdataAdapter;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    TextView txt_offline, txt_error, txt_time, txt_count, txt_time1, txt_time2, txt_time3, txt_time4;
    ProgressBar mProgressBar;
    Context mContext;
    Activity mActivity;
    /**
     * c_Time is the "time" argument as text; destination starts as the "destination" argument and
     * may later be replaced by the saved preference; start_hour is the hour actually sent in the
     * URL.
     */
    String c_Time, destination, start_hour, time, sp_destination;
    /**
     * Static, so every instance of this fragment class shares it. Each caller writes it
     * immediately before BUS_LIST, which reads it once when it builds the request.
     */
    public static String DATA_URL;
    /**
     * Created on the first BUS_LIST call and reused afterwards; onDestroy stops it.
     */
    RequestQueue requestQueue;
    /**
     * Latest request sent, kept so that the next BUS_LIST call can cancel it.
     */
    JsonArrayRequest RequestOfJSonArray;
    /**
     * count holds the element count of the last successful response; it is shown in the toast and
     * in txt_count.
     */
    int RecyclerViewItemPosition, count;

    /**
     * JSON keys read from every object of the response array; each is fetched with getString,
     * which throws JSONException when the key is absent.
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Caches the context and activity early; mActivity is what the response callbacks later
        // use for their toasts.
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bus_morning, container, false);
        // Replaces the context cached in onCreate with the host activity. All later isOnline
        // checks, preference lookups, the queue and the adapter use it.
        mContext = getActivity();
        // getArguments() must be non-null here and "time" must be present, because c_Time is later
        // dereferenced with equals().
        c_Time = getArguments().getString("time");
        destination = getArguments().getString("destination");

        //Widget Creation
        recyclerView = view.findViewById(R.id.recyclerView_bus_morning);
        txt_offline = view.findViewById(R.id.txt_offline_bus_morn);
        txt_error = view.findViewById(R.id.txt_error_bus_morn);
        txt_time = view.findViewById(R.id.txt_time_bus_morn);
        txt_time1 = view.findViewById(R.id.txt_bus_morn1);
        txt_time2 = view.findViewById(R.id.txt_bus_morn2);
        txt_time3 = view.findViewById(R.id.txt_bus_morn3);
        txt_time4 = view.findViewById(R.id.txt_bus_morn4);
        txt_count = view.findViewById(R.id.txt_count_morn);
        mProgressBar = view.findViewById(R.id.progress_bus_morn);
        mProgressBar.setClickable(false);

        Array_Source = new ArrayList<String>();
        Array_Destination = new ArrayList<String>();
        Array_Via = new ArrayList<String>();
        Array_Start_Hour = new ArrayList<String>();
        Array_Start_Min = new ArrayList<String>();
        Array_Start_AMPM = new ArrayList<String>();
        Array_End_Hour = new ArrayList<String>();
        Array_End_Min = new ArrayList<String>();
        Array_End_AMPM = new ArrayList<String>();
        Array_Route = new ArrayList<String>();
        listOfdataAdapter = new ArrayList<BusTiming>(); //items shown by the adapter

        // The offline check is repeated inside each branch, so the inner else only runs if
        // connectivity drops between the two checks; when offline at this outer check, its own
        // else shows the offline text.
        if (AppUtils.isOnline(mContext)) {
            // Only the four hour strings start a load. Any other value sets no header text and
            // sends no request, so the list stays empty until a slot label is tapped.
            if (c_Time.equals("8")) {

                // The header is fixed text for the slot; the click handlers instead copy the
                // tapped label's text.
                txt_time.setText("8:00 AM - 9:00 AM");

                if (AppUtils.isOnline(mContext)) {

                    // Spinner on, both message views off, and the old rows cleared before the
                    // request goes out. The reply then builds the list from scratch.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    // The URL hour is the argument string itself. The initial load does not fall
                    // back to the saved destination, unlike the click handlers.
                    start_hour = c_Time;
                    //Source URL where the data are fetched in jSon format
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    // Returns at once; the result arrives later through the Volley listeners.
                    BUS_LIST();

                } else {

                    // Offline at the inner check: hide the spinner, show the offline text and tell
                    // the user with a short toast.
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }

            } else if (c_Time.equals("9")) {

                // Same sequence as the 8 AM branch; only the header text and the hour differ.
                txt_time.setText("9:00 AM - 10:00 AM");

                if (AppUtils.isOnline(mContext)) {

                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    //Source URL where the data are fetched in jSon format
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();

                } else {

                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }

            } else if (c_Time.equals("10")) {

                // Same sequence again, for the 10 AM slot.
                txt_time.setText("10:00 AM - 11:00 AM");

                if (AppUtils.isOnline(mContext)) {

                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    //Source URL where the data are fetched in jSon format
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();

                } else {

                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }

            } else if (c_Time.equals("11")) {

                // Same sequence again, for the 11 AM slot.
                txt_time.setText("11:00 AM - 12:00 PM");

                if (AppUtils.isOnline(mContext)) {

                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    //Source URL where the data are fetched in jSon format
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();

                } else {

                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {

            // Offline at the outer check: no request is made and, unlike the inner branches, no
            // toast is shown.
            mProgressBar.setVisibility(View.GONE);
            txt_offline.setVisibility(View.VISIBLE);
        }

        recyclerView.setHasFixedSize(true); //item changes do not change the RecyclerView's size
        // Setting the layout manager after BUS_LIST is harmless. Volley delivers the reply later
        // on the main thread, after this method has returned, and only then does ParseJSonResponse
        // attach the adapter.
        layoutManagerOfrecyclerView = new LinearLayoutManager(mContext); //it Tells Recycler View How to Align The Layout Items In a Recycler View
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView); //initializing

        // First slot label: reloads the list for hour 8, whatever c_Time was.
        txt_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header mirrors whatever text the tapped label displays, so the label text
                // and the hour sent must be kept in step by hand.
                time = txt_time1.getText().toString();
                txt_time.setText(time);

                if (AppUtils.isOnline(mContext)) {

                    // Same reset as the initial load, so a slow reply from an earlier slot cannot
                    // mix with the new one; BUS_LIST also cancels that request.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    // Fixed hour for this label. The labels map to 8, 9, 10 and 11 in order.
                    start_hour = "8";
                    //fall back to the saved destination when none was passed
                    if (destination == null || destination.equals("")) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                        // Null is the default when nothing was saved. The result is stored in
                        // destination, so later taps skip this lookup once a non-empty value is
                        // held.
                        sp_destination = sp.getString("sp_destination", null);
                        destination = sp_destination;
                    }
                    //Source URL where the data are fetched in jSon format
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();

                } else {

                    // Offline: no request is sent, and the rows already shown are left in place
                    // because the list is cleared only in the online branch.
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Second slot label: same steps as the first, with hour 9.
        txt_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                time = txt_time2.getText().toString();
                txt_time.setText(time);

                if (AppUtils.isOnline(mContext)) {

                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    // Hour sent for this label.
                    start_hour = "9";
                    //fall back to the saved destination when none was passed
                    if (destination == null || destination.equals("")) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = sp.getString("sp_destination", null);
                        destination = sp_destination;
                    }
                    //Source URL where the data are fetched in jSon format
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();

                } else {

                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Third slot label: same steps, with hour 10.
        txt_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                time = txt_time3.getText().toString();
                txt_time.setText(time);

                if (AppUtils.isOnline(mContext)) {

                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    // Hour sent for this label.
                    start_hour = "10";
                    //fall back to the saved destination when none was passed
                    if (destination == null || destination.equals("")) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = sp.getString("sp_destination", null);
                        destination = sp_destination;
                    }
                    //Source URL where the data are fetched in jSon format
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();

                } else {

                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Fourth slot label: same steps, with hour 11.
        txt_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                time = txt_time4.getText().toString();
                txt_time.setText(time);

                if (AppUtils.isOnline(mContext)) {

                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    // Hour sent for this label.
                    start_hour = "11";
                    //fall back to the saved destination when none was passed
                    if (destination == null || destination.equals("")) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = sp.getString("sp_destination", null);
                        destination = sp_destination;
                    }
                    //Source URL where the data are fetched in jSon format
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();

                } else {

                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Returning the inflated view; the request started above fills it later.
        return view;
    }

    // Call Volley JsonArrayRequest class to request JOSN array.
    public void BUS_LIST() {
        // The request and listeners work on fields shared with the click handlers, so a later
        // click overwrites DATA_URL. The earlier request is cancelled, so a response from it that
        // arrives late never reaches the list.
        if (RequestOfJSonArray != null) {
            RequestOfJSonArray.cancel();
        }
        // The caller has just cleared listOfdataAdapter, which the shown adapter still holds.
        if (recyclerViewadapter != null) {
            // Without this call the adapter would still show rows that are no longer in its list
            // until the next response arrives.
            recyclerViewadapter.notifyDataSetChanged();
        }
        // The URL is read from the static DATA_URL now. Changing DATA_URL afterwards does not
        // affect this request.
        RequestOfJSonArray = new JsonArrayRequest(DATA_URL,
                //If server treated the JsonArrayRequest(RequestOfJSonArray) and succeeded to response, then go ParseJSonResponse() -> recyclerViewadapter
                new Response.Listener<JSONArray>() {
                    // Success path: the reply is a JSON array of bus objects, and parsing, adapter
                    // setup, the count and hiding the spinner all happen in ParseJSonResponse.
                    public void onResponse(JSONArray array) {
                        ParseJSonResponse(array);
                    }
                }, new Response.ErrorListener() {
            //If server not treated the JsonArrayRequest(RequestOfJSonArray) and not succeeded to response, then....
            public void onErrorResponse(VolleyError error) {
                // Failure path, covering network errors, error status codes and replies that are
                // not a JSON array. The list stays as BUS_LIST left it, already cleared and
                // redrawn empty, and the count reads 0.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(mActivity, "No Buses Found..!", Toast.LENGTH_SHORT).show();
                txt_error.setVisibility(View.VISIBLE);
                txt_count.setText("0");
            }
        });
        // One request queue, made on the first call, serves every request; onDestroy stops it.
        if (requestQueue == null) {
            // Created lazily with the activity context, so a fragment that never goes online never
            // creates a queue.
            requestQueue = Volley.newRequestQueue(mContext);
        }
        // Adding Volley JsonArrayRequest object into requestQueue.
        requestQueue.add(RequestOfJSonArray);
    }

    /**
     * Converts the reply into BusTiming rows. Each element's hours are mapped from 24-hour to
     * 12-hour text with an AM/PM suffix, and single-digit minutes are padded to two digits. The
     * result is then displayed. Example: start_hour "17" and start_min "5" become "05", " PM" and
     * "05".
     */
    @SuppressLint("SetTextI18n")
    public void ParseJSonResponse(JSONArray array) {

        // Taken from the array length, so it counts every element, including any whose fields
        // failed to parse.
        count = array.length();

        for (int i = 0;
             i < array.length(); i++) {

            BusTiming busTiming = new BusTiming();

            // Declared outside the try, but only used inside it; a failing getJSONObject leaves it
            // null and jumps to the catch.
            JSONObject json = null;
            try {
                // Parsing JOSN
                json = array.getJSONObject(i);

                // Source, destination, via and route are set first. A missing key here throws
                // before any time field is set on this row.
                busTiming.setSource(json.getString(Source));
                busTiming.setDestination(json.getString(Destination));
                // Joins the two via stops with a comma, e.g. "Market" and "Station" give "Market,
                // Station".
                busTiming.setVia(json.getString(Via_1) + ", " + json.getString(Via_2));
                busTiming.setRoute(json.getString(Route));

                // Raw strings from the server; the branches below compare them as text, not as
                // numbers.
                String start_hr = json.getString(Start_Hour);
                String start_mn = json.getString(Start_Min);
                String end_hr = json.getString(End_Hour);
                String end_mn = json.getString(End_Min);

                //time conversion as 24 hours to 12 hours format
                if (start_hr.matches("1") || start_hr.matches("2") || start_hr.matches("3") || start_hr.matches("4") || start_hr.matches("5")
                        || start_hr.matches("6") || start_hr.matches("7") || start_hr.matches("8") || start_hr.matches("9") ||
                        start_hr.matches("10") || start_hr.matches("11") || start_hr.matches("0")) {

                    // String.matches with a plain digit pattern tests the whole string, so it acts
                    // like equals. "8" matches, but a padded "08" fits neither group below, and
                    // then no start hour or suffix is set or added.
                    if (start_hr.matches("0")) {

                        // start_hr is reused to hold the suffix; the leading space separates it
                        // from the minutes when displayed.
                        start_hr = " AM";
                        // Midnight hour 0 is shown as "12" with " AM".
                        busTiming.setStart_Hour("12");
                        Array_Start_Hour.add("12");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("1")) {

                        start_hr = " AM";
                        // Hours 1 to 9 keep their value but gain a leading zero, e.g. "1" becomes
                        // "01".
                        busTiming.setStart_Hour("01");
                        Array_Start_Hour.add("01");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("2")) {

                        start_hr = " AM";
                        busTiming.setStart_Hour("02");
                        Array_Start_Hour.add("02");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("3")) {

                        start_hr = " AM";
                        busTiming.setStart_Hour("03");
                        Array_Start_Hour.add("03");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("4")) {

                        start_hr = " AM";
                        busTiming.setStart_Hour("04");
                        Array_Start_Hour.add("04");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("5")) {

                        start_hr = " AM";
                        busTiming.setStart_Hour("05");
                        Array_Start_Hour.add("05");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("6")) {

                        start_hr = " AM";
                        busTiming.setStart_Hour("06");
                        Array_Start_Hour.add("06");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("7")) {

                        start_hr = " AM";
                        busTiming.setStart_Hour("07");
                        Array_Start_Hour.add("07");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("8")) {

                        start_hr = " AM";
                        busTiming.setStart_Hour("08");
                        Array_Start_Hour.add("08");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("9")) {

                        start_hr = " AM";
                        busTiming.setStart_Hour("09");
                        Array_Start_Hour.add("09");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else {

                        // Only "10" and "11" reach here, as every other value in this group has
                        // its own branch above; they are already two digits and are kept as sent.
                        start_hr = " AM";
                        busTiming.setStart_Hour(json.getString(Start_Hour));
                        Array_Start_Hour.add(json.getString(Start_Hour));
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);
                    }

                } else if (start_hr.matches("12") || start_hr.matches("13") || start_hr.matches("14") ||
                        start_hr.matches("15") || start_hr.matches("16") || start_hr.matches("17") ||
                        start_hr.matches("18") || start_hr.matches("19") || start_hr.matches("20") ||
                        start_hr.matches("21") || start_hr.matches("22") || start_hr.matches("23")) {

                    // Afternoon group: 12 stays "12", and 13 to 23 have 12 taken off and are
                    // zero-padded. For example, "20" becomes "08" with " PM".
                    if (start_hr.matches("12")) {

                        start_hr = " PM";
                        // Noon keeps 12 and only changes the suffix to PM.
                        busTiming.setStart_Hour("12");
                        Array_Start_Hour.add("12");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("13")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("01");
                        Array_Start_Hour.add("01");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("14")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("02");
                        Array_Start_Hour.add("02");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("15")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("03");
                        Array_Start_Hour.add("03");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("16")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("04");
                        Array_Start_Hour.add("04");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("17")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("05");
                        Array_Start_Hour.add("05");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("18")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("06");
                        Array_Start_Hour.add("06");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("19")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("07");
                        Array_Start_Hour.add("07");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("20")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("08");
                        Array_Start_Hour.add("08");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("21")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("09");
                        Array_Start_Hour.add("09");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("22")) {

                        start_hr = " PM";
                        // "22" minus 12 is 10, already two digits.
                        busTiming.setStart_Hour("10");
                        Array_Start_Hour.add("10");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);

                    } else if (start_hr.matches("23")) {

                        start_hr = " PM";
                        busTiming.setStart_Hour("11");
                        Array_Start_Hour.add("11");
                        busTiming.setStart_AMPM(start_hr);
                        Array_Start_AMPM.add(start_hr);
                    }
                }


                // Minute values 0 to 9 are padded to two characters. Any other text, such as "30"
                // or an already padded "05", goes to the else branch unchanged.
                if (start_mn.matches("1") || start_mn.matches("2") || start_mn.matches("3") || start_mn.matches("4") || start_mn.matches("5")
                        || start_mn.matches("6") || start_mn.matches("7") || start_mn.matches("8") || start_mn.matches("9") || start_mn.matches("0")) {

                    if (start_mn.matches("0")) {
                        // "0" becomes "00" so a whole hour displays as e.g. 08:00.
                        busTiming.setStart_Min("00");
                        Array_Start_Min.add("00");

                    } else if (start_mn.matches("1")) {
                        busTiming.setStart_Min("01");
                        Array_Start_Min.add("01");

                    } else if (start_mn.matches("2")) {
                        busTiming.setStart_Min("02");
                        Array_Start_Min.add("02");

                    } else if (start_mn.matches("3")) {
                        busTiming.setStart_Min("03");
                        Array_Start_Min.add("03");

                    } else if (start_mn.matches("4")) {
                        busTiming.setStart_Min("04");
                        Array_Start_Min.add("04");

                    } else if (start_mn.matches("5")) {
                        busTiming.setStart_Min("05");
                        Array_Start_Min.add("05");

                    } else if (start_mn.matches("6")) {
                        busTiming.setStart_Min("06");
                        Array_Start_Min.add("06");

                    } else if (start_mn.matches("7")) {
                        busTiming.setStart_Min("07");
                        Array_Start_Min.add("07");

                    } else if (start_mn.matches("8")) {
                        busTiming.setStart_Min("08");
                        Array_Start_Min.add("08");

                    } else if (start_mn.matches("9")) {
                        busTiming.setStart_Min("09");
                        Array_Start_Min.add("09");
                    }

                } else {
                    // Two-digit or otherwise unmatched minutes are stored exactly as received,
                    // read again from the JSON object.
                    busTiming.setStart_Min(json.getString(Start_Min));
                    Array_Start_Min.add(json.getString(Start_Min));
                }

                //time conversion as 24 hours to 12 hours format
                if (end_hr.matches("1") || end_hr.matches("2") || end_hr.matches("3") || end_hr.matches("4") || end_hr.matches("5")
                        || end_hr.matches("6") || end_hr.matches("7") || end_hr.matches("8") || end_hr.matches("9") ||
                        end_hr.matches("10") || end_hr.matches("11") || end_hr.matches("0")) {

                    // End hour uses the same mapping as the start hour, but writes the suffix
                    // literal directly instead of reusing the variable.
                    if (end_hr.matches("0")) {

                        // Hour 0 at the end of a trip is shown as "12" with " AM".
                        busTiming.setEnd_Hour("12");
                        Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else if (end_hr.matches("1")) {

                        busTiming.setEnd_Hour("01");
                        Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else if (end_hr.matches("2")) {

                        busTiming.setEnd_Hour("02");
                        Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else if (end_hr.matches("3")) {

                        busTiming.setEnd_Hour("03");
                        Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else if (end_hr.matches("4")) {

                        busTiming.setEnd_Hour("04");
                        Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else if (end_hr.matches("5")) {

                        busTiming.setEnd_Hour("05");
                        Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else if (end_hr.matches("6")) {

                        busTiming.setEnd_Hour("06");
                        Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else if (end_hr.matches("7")) {

                        busTiming.setEnd_Hour("07");
                        Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else if (end_hr.matches("8")) {

                        busTiming.setEnd_Hour("08");
                        Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else if (end_hr.matches("9")) {

                        busTiming.setEnd_Hour("09");
                        Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");


                    } else {

                        // Again only "10" and "11" can reach this branch, kept as sent with " AM".
                        busTiming.setEnd_Hour(json.getString(End_Hour));
                        Array_End_Hour.add(json.getString(End_Hour));
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    }

                } else if (end_hr.matches("12") || end_hr.matches("13") || end_hr.matches("14") ||
                        end_hr.matches("15") || end_hr.matches("16") || end_hr.matches("17") ||
                        end_hr.matches("18") || end_hr.matches("19") || end_hr.matches("20") ||
                        end_hr.matches("21") || end_hr.matches("22") || end_hr.matches("23")) {

                    // Same afternoon rule as the start time: "12" stays "12" PM, and 13 to 23 drop
                    // by 12.
                    if (end_hr.matches("12")) {

                        // Noon as an end time keeps "12" with " PM".
                        busTiming.setEnd_Hour("12");
                        Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("13")) {

                        busTiming.setEnd_Hour("01");
                        Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("14")) {

                        busTiming.setEnd_Hour("02");
                        Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("15")) {

                        busTiming.setEnd_Hour("03");
                        Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("16")) {

                        busTiming.setEnd_Hour("04");
                        Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("17")) {

                        busTiming.setEnd_Hour("05");
                        Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("18")) {

                        busTiming.setEnd_Hour("06");
                        Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("19")) {

                        busTiming.setEnd_Hour("07");
                        Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("20")) {

                        busTiming.setEnd_Hour("08");
                        Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("21")) {

                        busTiming.setEnd_Hour("09");
                        Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("22")) {

                        busTiming.setEnd_Hour("10");
                        Array_End_Hour.add("10");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");

                    } else if (end_hr.matches("23")) {

                        // Largest case: "23" becomes "11" with " PM".
                        busTiming.setEnd_Hour("11");
                        Array_End_Hour.add("11");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }
                }


                // Same two-digit padding as for the start minutes. For example, "9" becomes "09".
                if (end_mn.matches("1") || end_mn.matches("2") || end_mn.matches("3") || end_mn.matches("4") || end_mn.matches("5")
                        || end_mn.matches("6") || end_mn.matches("7") || end_mn.matches("8") || end_mn.matches("9") || end_mn.matches("0")) {

                    if (end_mn.matches("0")) {
                        busTiming.setEnd_Min("00");
                        Array_End_Min.add("00");

                    } else if (end_mn.matches("1")) {
                        busTiming.setEnd_Min("01");
                        Array_End_Min.add("01");

                    } else if (end_mn.matches("2")) {
                        busTiming.setEnd_Min("02");
                        Array_End_Min.add("02");

                    } else if (end_mn.matches("3")) {
                        busTiming.setEnd_Min("03");
                        Array_End_Min.add("03");

                    } else if (end_mn.matches("4")) {
                        busTiming.setEnd_Min("04");
                        Array_End_Min.add("04");

                    } else if (end_mn.matches("5")) {
                        busTiming.setEnd_Min("05");
                        Array_End_Min.add("05");

                    } else if (end_mn.matches("6")) {
                        busTiming.setEnd_Min("06");
                        Array_End_Min.add("06");

                    } else if (end_mn.matches("7")) {
                        busTiming.setEnd_Min("07");
                        Array_End_Min.add("07");

                    } else if (end_mn.matches("8")) {
                        busTiming.setEnd_Min("08");
                        Array_End_Min.add("08");

                    } else if (end_mn.matches("9")) {
                        busTiming.setEnd_Min("09");
                        Array_End_Min.add("09");
                    }

                } else {
                    // Unmatched end minutes are kept as the server sent them.
                    busTiming.setEnd_Min(json.getString(End_Min));
                    Array_End_Min.add(json.getString(End_Min));
                }

                // Adding Source, Destination, Via and routes
                Array_Source.add(json.getString(Source));
                // These four lists gain their entries last, so an element that throws earlier in
                // the try adds nothing to them.
                Array_Destination.add(json.getString(Destination));
                Array_Via.add(json.getString(Via_1) + ", " + json.getString(Via_2));
                Array_Route.add(json.getString(Route));

            } catch (JSONException e) {
                // The error is only printed. The loop goes on to the next element, and this row is
                // still added below.
                e.printStackTrace();
            }
            // Added whether or not parsing succeeded. A failed element appears with only the
            // fields set before the exception.
            listOfdataAdapter.add(busTiming);
        }
        // A new adapter is built for every reply, wrapping the same list instance. This is why the
        // clear() and notifyDataSetChanged() before the next request empty the screen.
        recyclerViewadapter = new BusTimingAdapter(listOfdataAdapter, mContext);
        recyclerView.setAdapter(recyclerViewadapter); //Finally, set adapter to RecyclerView a.k.a display the views

        // Reports the element count, e.g. a 3-element array gives "3 Bus Found..".
        Toast.makeText(mActivity, count + " Bus Found..", Toast.LENGTH_SHORT).show();
        // Shown as plain digits; the error path sets the same view to "0".
        txt_count.setText(Integer.toString(count));

        // The spinner is hidden only after the adapter is attached, so it covers the whole fetch
        // and parse.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Stops the shared queue when the fragment is destroyed. Its dispatchers then stop taking
        // requests, so no later reply reaches this fragment's views.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only calls through to the superclass; all setup is done in onCreateView.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only calls through to the superclass; the views were already found and wired in
        // onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }
}
