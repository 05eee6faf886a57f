/*
 * Shows the buses for one early-morning hour slot (4 to 7 AM) toward a chosen destination, fetched
 * as a JSON array over Volley. onCreateView reads the "time" and "destination" arguments, loads
 * the matching slot once if the device is online, and wires four slot labels that each reload the
 * list for a fixed hour. Every load clears the shared row list, writes the static DATA_URL, then
 * calls BUS_LIST, which queues a GET whose success handler is ParseJSonResponse. Parsing turns
 * each JSON object into a BusTiming with zero-padded 12-hour times and binds a fresh adapter over
 * that same list. The spinner, offline text, error text and count label are switched at each step
 * to show where a load stands.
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
 * Must be created with an arguments Bundle holding a non-null "time" string, because onCreateView
 * calls equals on it directly; "destination" may be absent, since the slot taps fall back to a
 * stored preference.
 */
public class Early_Morning_Buses_Fragment extends Fragment {

    /**
     * Vertical list of bus rows; its layout manager is set in onCreateView and its adapter only in
     * ParseJSonResponse.
     */
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    /**
     * Null until the first successful response; BUS_LIST only notifies it when it exists, and
     * ParseJSonResponse replaces it with a new adapter on every response.
     */
    RecyclerView.Adapter recyclerViewadapter;
    TextView txt_time,txt_time1,txt_time2,txt_time3,txt_time4,txt_count,txt_error;
    RequestQueue requestQueue ;
    /**
     * The one row list handed to every adapter built here: loads clear it in place and parsing
     * appends to it, so the adapter and this field always point at the same list.
     */
    List<BusTiming> listOfdataAdapter;
    /**
     * Static, so one value is shared by every instance of this fragment; each load writes it
     * immediately before calling BUS_LIST, which reads it when building the request.
     */
    public static String DATA_URL ;
    /**
     * These strings are the JSON keys read from each response object; ParseJSonResponse passes
     * them to getString, which throws JSONException when a key is absent.
     */
    String Source = "source";
    String Destination = "destination";
    /**
     * The two via values are joined with a comma and a space into one display string.
     */
    String Via_1 = "via_1",Via_2 = "via_2";
    String Start_Hour = "start_hour",Start_Min = "start_min",End_Hour = "end_hour",End_Min = "end_min";
    String Route = "route_no";
    /**
     * Kept between calls so BUS_LIST can cancel the previous request before queueing a new one.
     */
    JsonArrayRequest RequestOfJSonArray ;
    /**
     * c_Time and destination come from the arguments; start_hour is the hour placed in the URL (4
     * to 7); time is the text of the last tapped slot label; sp_destination holds the destination
     * read from preferences.
     */
    String c_Time,start_hour,time,destination, sp_destination;
    /**
     * Shown whenever a load is attempted without a connection.
     */
    TextView txt_offline;
    ProgressBar mProgressBar;
    /**
     * Set in onCreate, then overwritten with the activity in onCreateView; used for connectivity
     * checks, preferences, the request queue and the adapter.
     */
    Context mContext;
    /**
     * Context for the Toasts shown from the Volley callbacks and after parsing.
     */
    Activity mActivity;
    // Empty Array --------------------------------------------------------
    ArrayList<String> Array_Source ;
    /**
     * Filled during parsing with the same formatted values that are set on each BusTiming.
     */
    ArrayList<String> Array_Destination ;
    ArrayList<String> Array_Via ;
    ArrayList<String> Array_Start_Hour ;
    ArrayList<String> Array_Start_Min ;
    ArrayList<String> Array_Start_AMPM ;
    ArrayList<String> Array_End_Hour ;
    ArrayList<String> Array_End_Min ;
    ArrayList<String> Array_End_AMPM ;
    ArrayList<String> Array_Route;
    /**
     * count holds the length of the latest response array and is what txt_count displays.
     */
    int RecyclerViewItemPosition,count;
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Context and activity are captured here, before any view exists.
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
        view = inflater.inflate(R.layout.fragment_bus_earlymorning, container, false);
        // From here on mContext is the hosting activity rather than the value taken in onCreate.
        mContext = getActivity();

        // getArguments() must be non-null and contain "time"; a missing value fails at the first
        // equals call below.
        c_Time = getArguments().getString("time");
        // May be null or empty; only the slot tap handlers replace such a value with the stored
        // preference, the initial load below uses it as is.
        destination = getArguments().getString("destination");

        //Object of ArrayList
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
        // All lists are rebuilt here, so a recreated view starts empty rather than showing rows
        // from an earlier view.
        listOfdataAdapter = new ArrayList<>();

        recyclerView = view.findViewById(R.id.recyclerView_bus_earlymorning);
        txt_offline = view.findViewById(R.id.txt_offline_bus_em);
        txt_error = view.findViewById(R.id.txt_error_bus_em);
        txt_time = view.findViewById(R.id.txt_time_bus_em);
        txt_time1 = view.findViewById(R.id.txt_bus_em1);
        txt_time2 = view.findViewById(R.id.txt_bus_em2);
        txt_time3 = view.findViewById(R.id.txt_bus_em3);
        txt_time4 = view.findViewById(R.id.txt_bus_em4);
        txt_count = view.findViewById(R.id.txt_count_em);
        mProgressBar = view.findViewById(R.id.progress_bus_em);
        // The spinner does not handle taps itself.
        mProgressBar.setClickable(false);

        // The first load happens only when online and when "time" is "4", "5", "6" or "7". Any
        // other value leaves the list empty until a slot is tapped; offline shows the offline text.
        if (AppUtils.isOnline(mContext)){
        // With time "5" the second branch runs instead: the header reads 5:00 AM - 6:00 AM and
        // DATA_URL ends in 5&&destination= followed by the encoded destination.
        if (c_Time.equals("4")){
            txt_time.setText("4:00 AM - 5:00 AM");
            // Connectivity is checked again inside the branch; since the outer check already
            // passed, this branch's offline path is reached only if the state changes between the
            // two calls.
            if(AppUtils.isOnline(mContext)){
                mProgressBar.setVisibility(View.VISIBLE); //progress bar
                txt_error.setVisibility(View.GONE);
                txt_offline.setVisibility(View.GONE);
                // Cleared before the request so rows of an earlier load are not mixed with the new
                // response.
                listOfdataAdapter.clear();
                start_hour = c_Time;
                // Uri.encode percent-escapes the destination, so "Main Street" becomes
                // Main%20Street, while the hour is appended unescaped; start_hour is set just
                // above because the slot taps also read and overwrite it.
                DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                BUS_LIST();
            }else {
                mProgressBar.setVisibility(View.GONE);
                txt_offline.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
            }

        }else if (c_Time.equals("5")){
            // Same steps as the 4 AM branch with hour 5.
            txt_time.setText("5:00 AM - 6:00 AM");
            if(AppUtils.isOnline(mContext)){
                mProgressBar.setVisibility(View.VISIBLE); //progress bar
                txt_error.setVisibility(View.GONE);
                txt_offline.setVisibility(View.GONE);
                listOfdataAdapter.clear();
                start_hour = c_Time;
                DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                BUS_LIST();
            }else {
                mProgressBar.setVisibility(View.GONE);
                txt_offline.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
            }

        }else if (c_Time.equals("6")){
                // Same steps with hour 6.
                txt_time.setText("6:00 AM - 7:00 AM");
                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE); //progress bar
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }

        }else if (c_Time.equals("7")) {
                // Same steps with hour 7.
                txt_time.setText("7:00 AM - 8:00 AM");
                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE); //progress bar
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                   }

            }
        }else {
            // Offline at creation: no request is made and, unlike the tap handlers, no Toast is
            // shown.
            mProgressBar.setVisibility(View.GONE);
            txt_offline.setVisibility(View.VISIBLE);
        }

        // Declares that content changes never alter the RecyclerView's own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        // Set after the initial request is queued; Volley delivers responses later on the main
        // thread, so the layout manager is in place before ParseJSonResponse attaches the adapter.
        layoutManagerOfrecyclerView = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        // Each slot label reloads a fixed hour: txt_time1 loads 4, txt_time2 loads 5, txt_time3
        // loads 6 and txt_time4 loads 7.
        txt_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header copies the tapped label's own text, so it shows whatever the layout
                // puts in that label rather than a built string.
                time=txt_time1.getText().toString();
                txt_time.setText(time);
                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE); //progress bar
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    // Cleared in place so the adapter, which holds this same list, shows empty
                    // rows once BUS_LIST notifies it.
                    listOfdataAdapter.clear();
                    start_hour = "4";
                    // Falls back to the saved "sp_destination" preference only when no destination
                    // is set; the value is stored back into destination, so later taps reuse it,
                    // and if the preference is missing destination stays null and the next tap
                    // reads it again.
                    if (destination==null||destination.equals("")){
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = preferences.getString("sp_destination", null);destination = sp_destination;}
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same steps as the first slot with hour 5.
        txt_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time=txt_time2.getText().toString();
                txt_time.setText(time);
                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE); //progress bar
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "5";
                    if (destination==null||destination.equals("")){
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = preferences.getString("sp_destination", null);destination = sp_destination;}
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same steps as the first slot with hour 6.
        txt_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time=txt_time3.getText().toString();
                txt_time.setText(time);
                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE); //progress bar
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "6";
                    if (destination==null||destination.equals("")){
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = preferences.getString("sp_destination", null);destination = sp_destination;}
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same steps as the first slot with hour 7.
        txt_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time=txt_time4.getText().toString();
                txt_time.setText(time);
                if(AppUtils.isOnline(mContext)){
                    mProgressBar.setVisibility(View.VISIBLE); //progress bar
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "7";
                    if (destination==null||destination.equals("")){
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = preferences.getString("sp_destination", null);destination = sp_destination;}
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Returned view is also kept in the view field.
        return view;
    }


    /**
     * Sends one GET for DATA_URL. On success the array is parsed into the list; on any Volley
     * error the spinner hides, the error text shows and the count reads 0. The previous request is
     * cancelled first, so only the latest answer fills the list.
     */
    public  void BUS_LIST(){

        if(RequestOfJSonArray != null){
            RequestOfJSonArray.cancel();
        }
        // The caller has just cleared listOfdataAdapter, which the shown adapter still holds.
        if(recyclerViewadapter != null){
            recyclerViewadapter.notifyDataSetChanged();
        }
        // Built with only a URL, so it is a GET whose body must be a JSON array; a non-array body
        // or an HTTP failure goes to the error listener instead.
        RequestOfJSonArray = new JsonArrayRequest(DATA_URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        // Volley calls this on the main thread, so ParseJSonResponse may update
                        // views directly.
                        ParseJSonResponse(array);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The caller already cleared the list and BUS_LIST notified the adapter,
                        // so the rows stay empty; the adapter is not replaced on this path.
                        mProgressBar.setVisibility(View.GONE);
                        // Every failure kind, network, server or parse, shows this same message.
                        Toast.makeText(mActivity, "No Buses found..!", Toast.LENGTH_SHORT).show();
                        txt_error.setVisibility(View.VISIBLE);
                        txt_count.setText("0");
                    }
                });

        // The request queue is built on the first call and reused; onDestroy stops it.
        if(requestQueue == null){
            // Built from mContext, which is the hosting activity by the time any load runs.
            requestQueue = Volley.newRequestQueue(mContext);
        }
        // Queued requests run on Volley's worker threads; this call returns at once.
        requestQueue.add(RequestOfJSonArray);
    }

    /**
     * Builds one BusTiming per array element, appends it to listOfdataAdapter, then attaches a new
     * adapter and reports the count; hours arrive as 24-hour decimal strings and minutes as plain
     * numbers, and both are reformatted for display.
     */
    @SuppressLint("SetTextI18n")
    public void ParseJSonResponse(JSONArray array){

        // Taken from the array length before parsing, so an element whose fields fail to parse is
        // still counted.
        count =array.length();
        for(int i = 0; i<array.length(); i++) {
            BusTiming busTiming = new BusTiming();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);

                busTiming.setSource(json.getString(Source));
                busTiming.setDestination(json.getString(Destination));
                // Example: via_1 "A" and via_2 "B" give the via text "A, B".
                busTiming.setVia((json.getString(Via_1)) +", "+ (json.getString(Via_2)));
                busTiming.setRoute(json.getString(Route)) ;

                // These locals shadow the start_hour field, so the hour used for the URL is left
                // untouched by parsing.
                String start_hour = json.getString(Start_Hour) ;
                String start_min = json.getString(Start_Min) ;
                String end_hour = json.getString(End_Hour) ;
                String end_min = json.getString(End_Min) ;

                // 24-hour values are converted to a two-digit 12-hour value plus AM/PM
                if (start_hour.matches("1") || start_hour.matches("2") || start_hour.matches("3") ||
                        start_hour.matches("4") || start_hour.matches("5") || start_hour.matches("6") || start_hour.matches("7") ||
                        start_hour.matches("8") || start_hour.matches("9") || start_hour.matches("10") || start_hour.matches("11") ||
                        start_hour.matches("0")){
                    // matches checks the whole string against a literal pattern, so for these
                    // digit strings it behaves like equals; "0" becomes 12 AM.
                    if(start_hour.matches("0")){
                        start_hour="12";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else
                        if(start_hour.matches("1")){
                        // Single digits 1 to 9 gain a leading zero and AM: "4" becomes "04" AM.
                        start_hour="01";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else if(start_hour.matches("2")){
                        start_hour="02";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else if(start_hour.matches("3")){
                        start_hour="03";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else if(start_hour.matches("4")){
                        start_hour="04";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else if(start_hour.matches("5")){
                        start_hour="05";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else if(start_hour.matches("6")){
                        start_hour="06";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else if(start_hour.matches("7")){
                        start_hour="07";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else if(start_hour.matches("8")){
                        start_hour="08";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else if(start_hour.matches("9")){
                        start_hour="09";
                        busTiming.setStart_Hour(start_hour);Array_Start_Hour.add(start_hour);busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }else {
                        // Only "10" and "11" reach this else; they are already two digits and are
                        // kept unchanged as AM.
                        start_hour = json.getString(Start_Hour) ;
                        busTiming.setStart_Hour(json.getString(Start_Hour));Array_Start_Hour.add(json.getString(Start_Hour));busTiming.setStart_AMPM(" AM");Array_Start_AMPM.add(" AM");
                    }
                }else if (start_hour.matches("12") || start_hour.matches("13") || start_hour.matches("14") ||
                        start_hour.matches("15") || start_hour.matches("16") || start_hour.matches("17") || start_hour.matches("18") ||
                        start_hour.matches("19") || start_hour.matches("20") || start_hour.matches("21") || start_hour.matches("22") ||
                        start_hour.matches("23") ){
                    // Afternoon hours drop twelve and are zero-padded: "13" becomes "01" PM and
                    // "23" becomes "11" PM, while "12" stays "12" PM; a value in neither group,
                    // such as "24" or a padded "05", sets no start hour or AM/PM on the item.
                    if(start_hour.matches("12")){
                        start_hour=" PM";busTiming.setStart_Hour("12");Array_Start_Hour.add("12");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("13")){
                        start_hour=" PM"; busTiming.setStart_Hour("01");Array_Start_Hour.add("01");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("14")){
                        start_hour=" PM"; busTiming.setStart_Hour("02");Array_Start_Hour.add("02");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("15")){
                        start_hour=" PM"; busTiming.setStart_Hour("03");Array_Start_Hour.add("03");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("16")){
                        start_hour=" PM"; busTiming.setStart_Hour("04");Array_Start_Hour.add("04");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("17")){
                        start_hour=" PM"; busTiming.setStart_Hour("05");Array_Start_Hour.add("05");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("18")){
                        start_hour=" PM"; busTiming.setStart_Hour("06");Array_Start_Hour.add("06");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("19")){
                        start_hour=" PM"; busTiming.setStart_Hour("07");Array_Start_Hour.add("07");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("20")){
                        start_hour=" PM"; busTiming.setStart_Hour("08");Array_Start_Hour.add("08");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("21")){
                        start_hour=" PM"; busTiming.setStart_Hour("09");Array_Start_Hour.add("09");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("22")){
                        start_hour=" PM"; busTiming.setStart_Hour("10");Array_Start_Hour.add("10");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }else if(start_hour.matches("23")){
                        start_hour=" PM"; busTiming.setStart_Hour("11");Array_Start_Hour.add("11");busTiming.setStart_AMPM(" PM");Array_Start_AMPM.add(" PM");
                    }
                }

                // Minutes 0 to 9 are zero-padded, so "7" becomes "07"; any other string, such as
                // "45" or an already padded "05", goes to the else and is copied exactly as sent.
                if (start_min.matches("1") || start_min.matches("2") || start_min.matches("3") ||
                        start_min.matches("4") || start_min.matches("5") || start_min.matches("6") || start_min.matches("7") ||
                        start_min.matches("8") || start_min.matches("9") || start_min.matches("0")) {
                    if(start_min.matches("0")){
                        start_min="00";
                        busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                    }else
                        if(start_min.matches("1")){
                            start_min="01";
                            busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                        }else if(start_min.matches("2")){
                            start_min="02";
                            busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                        }else if(start_min.matches("3")){
                            start_min="03";
                            busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                        }else if(start_min.matches("4")){
                            start_min="04";
                            busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                        }else if(start_min.matches("5")){
                            start_min="05";
                            busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                        }else if(start_min.matches("6")){
                            start_min="06";
                            busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                        }else if(start_min.matches("7")){
                            start_min="07";
                            busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                        }else if(start_min.matches("8")){
                            start_min="08";
                            busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                        }else if(start_min.matches("9")){
                            start_min="09";
                            busTiming.setStart_Min(start_min);Array_Start_Min.add(start_min);
                        }
                } else {

                    // Re-reading the key yields the same raw value start_min already holds.
                    start_min = json.getString(Start_Min) ;
                    busTiming.setStart_Min(json.getString(Start_Min));Array_Start_Min.add(json.getString(Start_Min));
                }

                // End hours use the same mapping as start hours: "0" gives 12 AM, "9" gives "09"
                // AM and "18" gives "06" PM.
                if (end_hour.matches("1") || end_hour.matches("2") || end_hour.matches("3") ||
                        end_hour.matches("4") || end_hour.matches("5") || end_hour.matches("6") || end_hour.matches("7") ||
                        end_hour.matches("8") || end_hour.matches("9") || end_hour.matches("10") || end_hour.matches("11") ||
                        end_hour.matches("0")){
                    if(end_hour.matches("0")){
                        end_hour="12";busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else if(end_hour.matches("1")){
                        end_hour="01"; busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else if(end_hour.matches("2")){
                        end_hour="02";busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else if(end_hour.matches("3")){
                        end_hour="03";busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else if(end_hour.matches("4")){
                        end_hour="04";busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else if(end_hour.matches("5")){
                        end_hour="05";busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else if(end_hour.matches("6")){
                        end_hour="06";busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else if(end_hour.matches("7")){
                        end_hour="07";busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else if(end_hour.matches("8")){
                        end_hour="08";busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else if(end_hour.matches("9")){
                        end_hour="09";busTiming.setEnd_Hour(end_hour);Array_End_Hour.add(end_hour);
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }else {
                        // Only "10" and "11" land here and are kept as sent, marked AM.
                        end_hour = json.getString(End_Hour) ;
                        busTiming.setEnd_Hour(json.getString(End_Hour));Array_End_Hour.add(json.getString(End_Hour));
                        busTiming.setEnd_AMPM(" AM");Array_End_AMPM.add(" AM");
                    }
                }else if (end_hour.matches("12") || end_hour.matches("13") || end_hour.matches("14") ||
                        end_hour.matches("15") || end_hour.matches("16") || end_hour.matches("17") || end_hour.matches("18") ||
                        end_hour.matches("19") || end_hour.matches("20") || end_hour.matches("21") || end_hour.matches("22") ||
                        end_hour.matches("23") ){
                    // Same afternoon mapping as the start hour; values outside 0 to 23 or with a
                    // leading zero leave the end hour and AM/PM unset.
                    if(end_hour.matches("12")){
                        end_hour=" PM";busTiming.setEnd_Hour("12");Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("13")){
                        end_hour=" PM"; busTiming.setEnd_Hour("01");Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("14")){
                        end_hour=" PM"; busTiming.setEnd_Hour("02");Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("15")){
                        end_hour=" PM"; busTiming.setEnd_Hour("03");Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("16")){
                        end_hour=" PM"; busTiming.setEnd_Hour("04");Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("17")){
                        end_hour=" PM"; busTiming.setEnd_Hour("05");Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("18")){
                        end_hour=" PM"; busTiming.setEnd_Hour("06");Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("19")){
                        end_hour=" PM"; busTiming.setEnd_Hour("07");Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("20")){
                        end_hour=" PM"; busTiming.setEnd_Hour("08");Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("21")){
                        end_hour=" PM"; busTiming.setEnd_Hour("09");Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("22")){
                        end_hour=" PM"; busTiming.setEnd_Hour("10");Array_End_Hour.add("10");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }else if(end_hour.matches("23")){
                        end_hour=" PM"; busTiming.setEnd_Hour("11");Array_End_Hour.add("11");
                        busTiming.setEnd_AMPM(" PM");Array_End_AMPM.add(" PM");
                    }
                }

                // End minutes follow the start-minute rule: "3" becomes "03", two-digit values
                // pass through.
                if (end_min.matches("1") || end_min.matches("2") || end_min.matches("3") ||
                        end_min.matches("4") || end_min.matches("5") || end_min.matches("6") || end_min.matches("7") ||
                        end_min.matches("8") || end_min.matches("9") || end_min.matches("0")) {
                    if(end_min.matches("0")){
                        end_min="00";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }else if(end_min.matches("1")){
                        end_min="01";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }else if(end_min.matches("2")){
                        end_min="02";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }else if(end_min.matches("3")){
                        end_min="03";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }else if(end_min.matches("4")){
                        end_min="04";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }else if(end_min.matches("5")){
                        end_min="05";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }else if(end_min.matches("6")){
                        end_min="06";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }else if(end_min.matches("7")){
                        end_min="07";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }else if(end_min.matches("8")){
                        end_min="08";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }else if(end_min.matches("9")){
                        end_min="09";busTiming.setEnd_Min(end_min);Array_End_Min.add(end_min);
                    }
                } else {
                    // Same raw value as end_min, copied unchanged.
                    end_min = json.getString(End_Min) ;
                    busTiming.setEnd_Min(json.getString(End_Min));Array_End_Min.add(json.getString(End_Min));
                }

                // Reached only when every getString above succeeded, so an element that throws
                // adds nothing to these lists.
                Array_Source.add(json.getString(Source)) ;
                Array_Destination.add(json.getString(Destination)) ;
                Array_Via.add((json.getString(Via_1)) +", "+ (json.getString(Via_2))) ;
                Array_Route.add(json.getString(Route)) ;

            } catch (JSONException e) {
                // A missing key or a non-object element is only logged; the item keeps whatever
                // fields were set before the exception.
                e.printStackTrace();
            }
            // Outside the try, so every array element yields exactly one row, even one that failed
            // to parse.
            listOfdataAdapter.add(busTiming);
        }

        // A new adapter is built over the same list on every response; since each load cleared the
        // list first, the rows are those of this response only.
        recyclerViewadapter = new BusTimingAdapter(listOfdataAdapter, mContext);
        recyclerView.setAdapter(recyclerViewadapter);

        // Example: a 3-element array shows "3 Bus Found.." and sets the count label to 3.
        Toast.makeText(mActivity, count +" Bus Found..", Toast.LENGTH_SHORT).show();
        txt_count.setText(Integer.toString(count));
        // The spinner is hidden only after the adapter is attached, so it stays visible through
        // parsing.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue exists only if BUS_LIST ran at least once; stopping it halts its dispatcher
        // threads.
        if(requestQueue != null){
            requestQueue.stop();
        }
    }

    /**
     * Only calls the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only calls the superclass; views are found and wired in onCreateView instead.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
