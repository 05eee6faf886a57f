/*
 * Shows the buses for one evening hour, from 4 PM to 8 PM, toward one destination. onCreateView
 * reads the "time" and "destination" arguments, sets the header and, when online, builds DATA_URL
 * and calls BUS_LIST. Each of the four hour labels does the same for its hour when tapped.
 * BUS_LIST sends a Volley JSON-array request for DATA_URL and passes the response to
 * ParseJSonResponse, which turns each object into a BusTiming with 12-hour, zero-padded times and
 * sets a new BusTimingAdapter on the list. Every load shares listOfdataAdapter, DATA_URL and one
 * RequestQueue, so each caller clears the list and sets the URL before calling BUS_LIST.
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

public class Evening_Buses_Fragment extends Fragment{

    /**
     * Root view inflated in onCreateView and returned to the framework; all widget lookups go
     * through it.
     */
    View view;
    /**
     * The request most recently queued; BUS_LIST keeps it so the next call can cancel it before
     * sending a new one.
     */
    JsonArrayRequest RequestOfJSonArray ;
    /**
     * Created lazily by the first BUS_LIST call and stopped in onDestroy; stays null if no load
     * was ever started.
     */
    RequestQueue requestQueue ;
    /**
     * Rows shown by the list. Each caller clears it before BUS_LIST, ParseJSonResponse appends one
     * BusTiming per response entry, and every new adapter wraps this same instance.
     */
    List<BusTiming> listOfdataAdapter ;
    RecyclerView recyclerView ;
    /**
     * Set once in onCreateView, after the initial load has been started; responses only arrive
     * later, so the list has its layout manager by then.
     */
    RecyclerView.LayoutManager layoutManagerOfrecyclerView ;
    /**
     * Null until the first successful response; BUS_LIST checks for null before notifying it.
     */
    RecyclerView.Adapter recyclerViewadapter;

    /**
     * Static, so every instance of this class shares one value. BUS_LIST reads it directly, so
     * each caller writes it immediately before the call.
     */
    public static String DATA_URL = null;

    /**
     * JSON keys read from each object of the response array.
     */
    String Source = "source";
    String Destination = "destination";
    String Via_1 = "via_1";
    String Via_2 = "via_2";

    /**
     * Keys for the 24-hour start and end times; ParseJSonResponse reads hours such as "17" and
     * minutes such as "5" or "45" under these keys.
     */
    String Start_Hour = "start_hour";
    String Start_Min = "start_min";
    String End_Hour = "end_hour";
    String End_Min = "end_min";
    String Route = "route_no";

    /**
     * ParseJSonResponse appends each formatted value here, next to the matching BusTiming setter,
     * in the order of the response.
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

    /**
     * Visible while a request is pending, and hidden by both the success and the error path.
     */
    ProgressBar mProgressBar;

    /**
     * Set from getContext in onCreate, then replaced with the activity in onCreateView. Used for
     * the online check, preferences, layout manager, adapter and queue.
     */
    Context mContext;
    /**
     * Context for the toasts raised in the Volley callbacks.
     */
    Activity mActivity;

    /**
     * destination comes from the arguments, or from preferences when a tap finds it null or empty.
     * start_hour is the 24-hour string placed in the URL.
     */
    String destination,start_hour;
    /**
     * The "time" argument; only "16" to "19" start a load at creation.
     */
    String c_Time;

    /**
     * Number of entries in the last response. It includes entries that failed to parse, because
     * those are still added as rows.
     */
    int count;

    /**
     * txt_time is the header showing the chosen range. Tapping txt_time1 to txt_time4 loads hours
     * 16 to 19. txt_count shows the number of buses, and txt_offline and txt_error show the two
     * failure states.
     */
    TextView txt_time,txt_time1,txt_time2,txt_time3,txt_time4,txt_count,txt_offline,txt_error;
    /**
     * Text copied from the tapped label into the header.
     */
    String time;
    int RecyclerViewItemPosition;
    /**
     * Value read from the default SharedPreferences key "sp_destination"; null when that key is
     * absent.
     */
    String sp_destination;

    /**
     * Caches the context and the activity as soon as the fragment is created, before any view
     * exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
    }

    /**
     * Needs an arguments bundle with a non-null "time", because both are dereferenced without a
     * check. Inflates the layout, binds the widgets, starts the first load for the argument hour,
     * then attaches the layout manager and the four tap handlers.
     */
    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_bus_evening,container,false);

        // From here on mContext is the hosting activity.
        mContext = getActivity();
        c_Time = getArguments().getString("time");
        destination = getArguments().getString("destination");

        recyclerView = view.findViewById(R.id.recyclerView_bus_evening);
        txt_offline = view.findViewById(R.id.txt_offline_bus_even);
        txt_error = view.findViewById(R.id.txt_error_bus_even);

        txt_time = view.findViewById(R.id.txt_time_bus_even);
        txt_time1 = view.findViewById(R.id.txt_bus_even1);
        txt_time2 = view.findViewById(R.id.txt_bus_even2);
        txt_time3 = view.findViewById(R.id.txt_bus_even3);
        txt_time4 = view.findViewById(R.id.txt_bus_even4);


        txt_count = view.findViewById(R.id.txt_count_even);
        mProgressBar = view.findViewById(R.id.progress_bus_even);

        mProgressBar.setClickable(false);

        // New lists on every view creation, so a recreated view starts with empty lists.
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

        // The single list instance that every adapter created later wraps.
        listOfdataAdapter = new ArrayList<BusTiming>();

        // Only "16", "17", "18" and "19" start a load. Any other value leaves the list empty and
        // none of the status views changed; no network at this point shows the offline text.
        if(AppUtils.isOnline(mContext)){

            // Example: "17" takes the next branch, sets the header to "5:00 PM - 6:00 PM" and
            // requests start hour 17.
            if(c_Time.equals("16")){

                txt_time.setText("4:00 PM - 5:00 PM");

                if(AppUtils.isOnline(mContext)){
                    // Loading state: show the spinner and hide both status texts left over from an
                    // earlier failure.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    // Cleared before BUS_LIST so that its notify empties any rows shown while the
                    // new request is pending.
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    // The destination is URL-encoded, so spaces or '&' in it stay part of its value.
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL +start_hour+"&&destination="+Uri.encode(destination);
                    // BUS_LIST reads DATA_URL, so the URL must be assigned before this call.
                    BUS_LIST();
                }else{
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"Need Internet Access..!",Toast.LENGTH_SHORT).show();
                }

            }
            else if(c_Time.equals("17")){
                // Same steps as the 16 branch, for hour 17.
                txt_time.setText("5:00 PM - 6:00 PM");

                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL +start_hour+"&&destination="+Uri.encode(destination);
                    BUS_LIST();
                }else{
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"Need Internet Access..!",Toast.LENGTH_SHORT).show();
                }
            }
            else if(c_Time.equals("18")){
                // Same steps for hour 18.
                txt_time.setText("6:00 PM - 7:00 PM");

                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL +start_hour+"&&destination="+Uri.encode(destination);
                    BUS_LIST();
                }else{
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"Need Internet Access..!",Toast.LENGTH_SHORT).show();
                }
            }
            else if(c_Time.equals("19")){
                // Same steps for hour 19, the last evening slot.
                txt_time.setText("7:00 PM - 8:00 PM");

                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL +start_hour+"&&destination="+Uri.encode(destination);
                    BUS_LIST();
                }else{
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"Need Internet Access..!",Toast.LENGTH_SHORT).show();
                }

            }

        }else{
            // Offline at creation: only the offline text is shown; unlike the tap handlers, no
            // toast is raised.
            mProgressBar.setVisibility(View.GONE);
            txt_offline.setVisibility(View.VISIBLE);
        }

        // Tells RecyclerView that its own size does not depend on the adapter contents, so data
        // changes need no relayout of the list itself.
        recyclerView.setHasFixedSize(true);

        // LinearLayoutManager defaults to a vertical list, one bus per row.
        layoutManagerOfrecyclerView = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        // Tapping the first label loads hour 16. Unlike the initial load, a null or empty
        // destination is first replaced with the stored one.
        txt_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header takes the label's own text, so the header wording follows whatever
                // the layout puts in the label.
                time = txt_time1.getText().toString();
                txt_time.setText(time);

                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();
                    // The hour is fixed by the handler and does not depend on the label text.
                    start_hour = "16";

                    // The stored value is written back into destination, so after one successful
                    // read later taps skip preferences. If the key is absent, destination stays
                    // null.
                    if(destination == null || destination.equals("")){
                        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = mSharedPreferences.getString("sp_destination",null);
                        destination = sp_destination;
                    }

                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL +start_hour+"&&destination="+Uri.encode(destination);
                    BUS_LIST();
                }else{
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"Need Internet Access..!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same as the first label, for hour 17.
        txt_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = txt_time2.getText().toString();
                txt_time.setText(time);

                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();
                    start_hour = "17";

                    if(destination == null || destination.equals("")){
                        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = mSharedPreferences.getString("sp_destination",null);
                        destination = sp_destination;
                    }

                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL +start_hour+"&&destination="+Uri.encode(destination);
                    BUS_LIST();
                }else{
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"Need Internet Access..!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same as the first label, for hour 18.
        txt_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = txt_time3.getText().toString();
                txt_time.setText(time);

                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();
                    start_hour = "18";

                    if(destination == null || destination.equals("")){
                        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = mSharedPreferences.getString("sp_destination",null);
                        destination = sp_destination;
                    }

                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL +start_hour+"&&destination="+Uri.encode(destination);
                    BUS_LIST();
                }else{
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"Need Internet Access..!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same as the first label, for hour 19.
        txt_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = txt_time4.getText().toString();
                txt_time.setText(time);

                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();
                    start_hour = "19";

                    if(destination == null || destination.equals("")){
                        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = mSharedPreferences.getString("sp_destination",null);
                        destination = sp_destination;
                    }

                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL +start_hour+"&&destination="+Uri.encode(destination);
                    BUS_LIST();
                }else{
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"Need Internet Access..!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Expects DATA_URL to be set and listOfdataAdapter to be cleared by the caller. Cancels the
     * earlier request, refreshes the emptied list, then queues a GET whose success goes to
     * ParseJSonResponse and whose failure shows the error state.
     */
    public void BUS_LIST() {

        // Only the latest request may fill the list: the one before it is cancelled.
        if(RequestOfJSonArray!=null){
            RequestOfJSonArray.cancel();
        }
        // The caller has just cleared listOfdataAdapter, which the shown adapter still holds.
        if(recyclerViewadapter!=null){
            recyclerViewadapter.notifyDataSetChanged();
        }

        // JsonArrayRequest with a URL and two listeners performs a GET. A body that is not a JSON
        // array reaches the error listener. Volley runs both listeners on the main thread, so they
        // update views directly.
        RequestOfJSonArray = new JsonArrayRequest(DATA_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                // All row building, adapter setup and count display happen in ParseJSonResponse.
                ParseJSonResponse(array);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The spinner is hidden first, so the error state never shows alongside it.
                mProgressBar.setVisibility(View.GONE);

                // On failure the list stays empty: listOfdataAdapter was cleared before the
                // request and no new adapter is set.
                Toast.makeText(mActivity,"No Buses found..!", Toast.LENGTH_SHORT).show();

                // Error text shown and count reset to "0", replacing any count from an earlier
                // successful load.
                txt_error.setVisibility(View.VISIBLE);
                txt_count.setText("0");

            }
        });
        // One queue, created on the first call, serves every call until onDestroy stops it.
        if(requestQueue==null){
            requestQueue = Volley.newRequestQueue(mContext);
        }
        // Queuing only schedules the request; the response arrives asynchronously on a listener
        // above.
        requestQueue.add(RequestOfJSonArray);
    }

    /**
     * Builds one BusTiming per array element, in order, and appends each one to listOfdataAdapter.
     * Hours are converted to 12-hour two-digit strings with a separate " AM"/" PM" value, and
     * one-digit minutes are zero-padded. Then it sets a new adapter, shows the count and hides the
     * spinner.
     */
    @SuppressLint("SetTextI18n")
    public void ParseJSonResponse(JSONArray array){

        // Example: a response of 3 objects gives count 3, whether or not every object parses.
        count = array.length();

        for(int i = 0; i<array.length(); i++) {

            BusTiming busTiming = new BusTiming();
            // Declared outside the try so that a failure on any key still leaves busTiming to be
            // appended after the catch.
            JSONObject json = null;

            try {
                // getJSONObject throws JSONException when the element is not an object; the catch
                // below then leaves this row empty.
                json = array.getJSONObject(i);

                // getString throws when the key is missing, and it converts non-string values to
                // text, so a numeric hour 16 in the JSON is read as "16".
                busTiming.setSource(json.getString(Source));
                busTiming.setDestination(json.getString(Destination));

                // The two via fields are joined with ", ", e.g. "A" and "B" give "A, B".
                busTiming.setVia(json.getString(Via_1)+", "+json.getString(Via_2));
                busTiming.setRoute(json.getString(Route));

                String string_start_Hr1 = json.getString(Start_Hour);
                String string_start_Min1 = json.getString(Start_Min);

                String string_end_Hr1 = json.getString(End_Hour);
                String string_end_Min1 = json.getString(End_Min);

                // Default for the start time; every matching branch below sets its own value
                // anyway.
                String ampm = " AM";

                // 24-hour values from the server are shown as two-digit 12-hour values with AM/PM
                if(string_start_Hr1.matches("1") || string_start_Hr1.matches("2") ||
                        string_start_Hr1.matches("3") ||string_start_Hr1.matches("4")||
                        string_start_Hr1.matches("5") || string_start_Hr1.matches("6") ||
                        string_start_Hr1.matches("7") ||string_start_Hr1.matches("8")||
                        string_start_Hr1.matches("9") ||string_start_Hr1.matches("10")||
                        string_start_Hr1.matches("11")||string_start_Hr1.matches("0")){

                    // matches with a digit-only pattern tests the whole string, so it acts as
                    // equals: "7" matches "7", but "07" or " 7" does not. Hour "0" becomes "12"
                    // AM.
                    if(string_start_Hr1.matches("0"))
                    {
                        ampm = " AM";
                        busTiming.setStart_Hour("12");
                        Array_Start_Hour.add("12");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("1"))
                    {
                        ampm = " AM";
                        // Example: "1" becomes "01" AM; hours 2 to 9 follow the same padding.
                        busTiming.setStart_Hour("01");
                        Array_Start_Hour.add("01");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("2"))
                    {
                        ampm = " AM";
                        busTiming.setStart_Hour("02");
                        Array_Start_Hour.add("02");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("3"))
                    {
                        ampm = " AM";
                        busTiming.setStart_Hour("03");
                        Array_Start_Hour.add("03");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("4"))
                    {
                        ampm = " AM";
                        busTiming.setStart_Hour("04");
                        Array_Start_Hour.add("04");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("5"))
                    {
                        ampm = " AM";
                        busTiming.setStart_Hour("05");
                        Array_Start_Hour.add("05");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("6"))
                    {
                        ampm = " AM";
                        busTiming.setStart_Hour("06");
                        Array_Start_Hour.add("06");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("7"))
                    {
                        ampm = " AM";
                        busTiming.setStart_Hour("07");
                        Array_Start_Hour.add("07");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("8"))
                    {
                        ampm = " AM";
                        busTiming.setStart_Hour("08");
                        Array_Start_Hour.add("08");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("9"))
                    {
                        ampm = " AM";
                        busTiming.setStart_Hour("09");
                        Array_Start_Hour.add("09");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }else{
                        // Only "10" and "11" reach this branch; they are already two digits and
                        // are used as read, with " AM".
                        ampm = " AM";
                        busTiming.setStart_Hour(json.getString(Start_Hour));
                        Array_Start_Hour.add(json.getString(Start_Hour));
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                }
                else if(string_start_Hr1.matches("12") || string_start_Hr1.matches("13")||
                        string_start_Hr1.matches("14") ||string_start_Hr1.matches("15")||
                        string_start_Hr1.matches("16") || string_start_Hr1.matches("17") ||
                        string_start_Hr1.matches("18") ||string_start_Hr1.matches("19")||
                        string_start_Hr1.matches("20") ||string_start_Hr1.matches("21")||
                        string_start_Hr1.matches("22")||string_start_Hr1.matches("23")){

                    // Afternoon group: "12" stays "12" PM, and 13 to 23 lose 12 and are padded,
                    // e.g. "17" becomes "05" PM. A value in neither group, such as "07" or "24",
                    // sets no start hour or AM/PM and adds nothing to those two lists.
                    if(string_start_Hr1.matches("12")){
                        ampm = " PM";
                        busTiming.setStart_Hour("12");
                        Array_Start_Hour.add("12");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("13")){
                        ampm = " PM";
                        busTiming.setStart_Hour("01");
                        Array_Start_Hour.add("01");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("14")){
                        ampm = " PM";
                        busTiming.setStart_Hour("02");
                        Array_Start_Hour.add("02");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("15")){
                        ampm = " PM";
                        busTiming.setStart_Hour("03");
                        Array_Start_Hour.add("03");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("16")){
                        ampm = " PM";
                        busTiming.setStart_Hour("04");
                        Array_Start_Hour.add("04");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("17")){
                        ampm = " PM";
                        busTiming.setStart_Hour("05");
                        Array_Start_Hour.add("05");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("18")){
                        ampm = " PM";
                        busTiming.setStart_Hour("06");
                        Array_Start_Hour.add("06");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("19")){
                        ampm = " PM";
                        busTiming.setStart_Hour("07");
                        Array_Start_Hour.add("07");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("20")){
                        ampm = " PM";
                        busTiming.setStart_Hour("08");
                        Array_Start_Hour.add("08");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("21")){
                        ampm = " PM";
                        busTiming.setStart_Hour("09");
                        Array_Start_Hour.add("09");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("22")){
                        ampm = " PM";
                        busTiming.setStart_Hour("10");
                        Array_Start_Hour.add("10");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                    else if(string_start_Hr1.matches("23")){
                        ampm = " PM";
                        busTiming.setStart_Hour("11");
                        Array_Start_Hour.add("11");
                        busTiming.setStart_AMPM(ampm);
                        Array_Start_AMPM.add(ampm);
                    }
                }

                // Minutes "0" to "9" are padded to two digits, e.g. "5" becomes "05". Any other
                // value, such as "45", goes to the else branch unchanged, so every row records a
                // start minute.
                if(string_start_Min1.matches("1") || string_start_Min1.matches("2") ||
                        string_start_Min1.matches("3") ||string_start_Min1.matches("4")||
                        string_start_Min1.matches("5") || string_start_Min1.matches("6") ||
                        string_start_Min1.matches("7") ||string_start_Min1.matches("8")||
                        string_start_Min1.matches("9") ||string_start_Min1.matches("0")){

                    if(string_start_Min1.matches("0"))
                    {
                        busTiming.setStart_Min("00");
                        Array_Start_Min.add("00");
                    }
                    else if(string_start_Min1.matches("1"))
                    {
                        busTiming.setStart_Min("01");
                        Array_Start_Min.add("01");
                    }
                    else if(string_start_Min1.matches("2"))
                    {
                        busTiming.setStart_Min("02");
                        Array_Start_Min.add("02");
                    }
                    else if(string_start_Min1.matches("3"))
                    {
                        busTiming.setStart_Min("03");
                        Array_Start_Min.add("03");
                    }
                    else if(string_start_Min1.matches("4"))
                    {
                        busTiming.setStart_Min("04");
                        Array_Start_Min.add("04");
                    }
                    else if(string_start_Min1.matches("5"))
                    {
                        busTiming.setStart_Min("05");
                        Array_Start_Min.add("05");
                    }
                    else if(string_start_Min1.matches("6"))
                    {
                        busTiming.setStart_Min("06");
                        Array_Start_Min.add("06");
                    }
                    else if(string_start_Min1.matches("7"))
                    {
                        busTiming.setStart_Min("07");
                        Array_Start_Min.add("07");
                    }
                    else if(string_start_Min1.matches("8"))
                    {
                        busTiming.setStart_Min("08");
                        Array_Start_Min.add("08");
                    }
                    else if(string_start_Min1.matches("9"))
                    {
                        busTiming.setStart_Min("09");
                        Array_Start_Min.add("09");
                    }
                }else{
                    // Minutes read a second time from the JSON and passed through as they are,
                    // e.g. "30".
                    busTiming.setStart_Min(json.getString(Start_Min));
                    Array_Start_Min.add(json.getString(Start_Min));
                }



                // Reset because the start-time branch may have left " PM"; without it, a morning
                // end hour after an afternoon start would be marked PM.
                ampm = " AM";
                if(string_end_Hr1.matches("1") || string_end_Hr1.matches("2") ||
                        string_end_Hr1.matches("3") ||string_end_Hr1.matches("4")||
                        string_end_Hr1.matches("5") || string_end_Hr1.matches("6") ||
                        string_end_Hr1.matches("7") ||string_end_Hr1.matches("8")||
                        string_end_Hr1.matches("9") ||string_end_Hr1.matches("10")||
                        string_end_Hr1.matches("11")||string_end_Hr1.matches("0")){

                    // End hour uses the same mapping as the start hour: "0" becomes "12" AM and 1
                    // to 9 are padded.
                    if(string_end_Hr1.matches("0"))
                    {
                        busTiming.setEnd_Hour("12");
                        Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("1"))
                    {
                        busTiming.setEnd_Hour("01");
                        Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("2"))
                    {
                        busTiming.setEnd_Hour("02");
                        Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("3"))
                    {
                        busTiming.setEnd_Hour("03");
                        Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("4"))
                    {
                        busTiming.setEnd_Hour("04");
                        Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("5"))
                    {
                        busTiming.setEnd_Hour("05");
                        Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("6"))
                    {
                        busTiming.setEnd_Hour("06");
                        Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("7"))
                    {
                        busTiming.setEnd_Hour("07");
                        Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("8"))
                    {
                        busTiming.setEnd_Hour("08");
                        Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("9"))
                    {
                        busTiming.setEnd_Hour("09");
                        Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }else{
                        // Only "10" and "11" reach this branch; they are used as read, with " AM".
                        busTiming.setEnd_Hour(json.getString(End_Hour));
                        Array_End_Hour.add(json.getString(End_Hour));
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                }
                else if(string_end_Hr1.matches("12") || string_end_Hr1.matches("13")||
                        string_end_Hr1.matches("14") ||string_end_Hr1.matches("15")||
                        string_end_Hr1.matches("16") || string_end_Hr1.matches("17") ||
                        string_end_Hr1.matches("18") ||string_end_Hr1.matches("19")||
                        string_end_Hr1.matches("20") ||string_end_Hr1.matches("21")||
                        string_end_Hr1.matches("22") ||string_end_Hr1.matches("23")){

                    // Set once for the whole afternoon group, e.g. "20" becomes "08" PM and "12"
                    // stays "12" PM.
                    ampm = " PM";

                    if(string_end_Hr1.matches("12"))
                    {
                        busTiming.setEnd_Hour("12");
                        Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("13"))
                    {
                        busTiming.setEnd_Hour("01");
                        Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("14"))
                    {
                        busTiming.setEnd_Hour("02");
                        Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("15"))
                    {
                        busTiming.setEnd_Hour("03");
                        Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("16"))
                    {
                        busTiming.setEnd_Hour("04");
                        Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("17"))
                    {
                        busTiming.setEnd_Hour("05");
                        Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("18"))
                    {
                        busTiming.setEnd_Hour("06");
                        Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("19"))
                    {
                        busTiming.setEnd_Hour("07");
                        Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("20"))
                    {
                        busTiming.setEnd_Hour("08");
                        Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("21"))
                    {
                        busTiming.setEnd_Hour("09");
                        Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("22"))
                    {
                        busTiming.setEnd_Hour("10");
                        Array_End_Hour.add("10");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                    else if(string_end_Hr1.matches("23"))
                    {
                        busTiming.setEnd_Hour("11");
                        Array_End_Hour.add("11");
                        busTiming.setEnd_AMPM(ampm);
                        Array_End_AMPM.add(ampm);
                    }
                }

                // End minutes use the same padding as start minutes: "0" to "9" gain a leading
                // zero and anything else passes through.
                if(string_end_Min1.matches("1") || string_end_Min1.matches("2") ||
                        string_end_Min1.matches("3") ||string_end_Min1.matches("4")||
                        string_end_Min1.matches("5") || string_end_Min1.matches("6") ||
                        string_end_Min1.matches("7") ||string_end_Min1.matches("8")||
                        string_end_Min1.matches("9") ||string_end_Min1.matches("0")){

                    if(string_end_Min1.matches("0"))
                    {
                        busTiming.setEnd_Min("00");
                        Array_End_Min.add("00");
                    }
                    else if(string_end_Min1.matches("1"))
                    {
                        busTiming.setEnd_Min("01");
                        Array_End_Min.add("01");
                    }
                    else if(string_end_Min1.matches("2"))
                    {
                        busTiming.setEnd_Min("02");
                        Array_End_Min.add("02");
                    }
                    else if(string_end_Min1.matches("3"))
                    {
                        busTiming.setEnd_Min("03");
                        Array_End_Min.add("03");
                    }
                    else if(string_end_Min1.matches("4"))
                    {
                        busTiming.setEnd_Min("04");
                        Array_End_Min.add("04");
                    }
                    else if(string_end_Min1.matches("5"))
                    {
                        busTiming.setEnd_Min("05");
                        Array_End_Min.add("05");
                    }
                    else if(string_end_Min1.matches("6"))
                    {
                        busTiming.setEnd_Min("06");
                        Array_End_Min.add("06");
                    }
                    else if(string_end_Min1.matches("7"))
                    {
                        busTiming.setEnd_Min("07");
                        Array_End_Min.add("07");
                    }
                    else if(string_end_Min1.matches("8"))
                    {
                        busTiming.setEnd_Min("08");
                        Array_End_Min.add("08");
                    }
                    else if(string_end_Min1.matches("9"))
                    {
                        busTiming.setEnd_Min("09");
                        Array_End_Min.add("09");
                    }
                }else{
                    busTiming.setEnd_Min(json.getString(End_Min));
                    Array_End_Min.add(json.getString(End_Min));
                }

                // Appended only after every earlier getString succeeded; a missing key skips these
                // lists for that row.
                Array_Source.add(json.getString(Source));
                Array_Destination.add(json.getString(Destination));

                String via1 = json.getString(Via_1)+", "+json.getString(Via_2);
                Array_Via.add(via1);
                Array_Route.add(json.getString(Route));

            } catch (JSONException e) {
                // The exception is only logged. The row keeps whatever fields were set before the
                // failing key and is still added below.
                e.printStackTrace();
            }

            // Added on both the success and the failure path, so the list ends with exactly count
            // rows.
            listOfdataAdapter.add(busTiming);

        }

        // A new adapter on every response, wrapping the same list instance that BUS_LIST notifies
        // through the previous adapter.
        recyclerViewadapter = new BusTimingAdapter(listOfdataAdapter,mContext);

        recyclerView.setAdapter(recyclerViewadapter);

        // Example: count 3 shows the toast "3 Bus Found.." and sets the count text to "3".
        Toast.makeText(mActivity,count+" Bus Found..",Toast.LENGTH_SHORT).show();
        txt_count.setText(Integer.toString(count));

        // The spinner is hidden only after the list and the count are in place.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Stopping the queue halts its dispatchers, so queued requests from this fragment are no
     * longer processed. The null check covers a fragment that never started a load.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(requestQueue!=null){
            requestQueue.stop();
        }
    }

    /**
     * Only calls super; no setup happens here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only calls super; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
