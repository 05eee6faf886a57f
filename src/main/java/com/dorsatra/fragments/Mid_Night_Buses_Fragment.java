/*
 * Requests bus timings for one late-night hour and one destination as a JSON array from a web
 * endpoint, and lists them in a RecyclerView. onCreateView reads the hour and destination from the
 * fragment arguments and starts a first load only when the device is online and the hour is one of
 * the handled values. It also wires four hour labels, each of which reloads the list for hour 0,
 * 1, 2 or 3. Every load runs in the same order: clear listOfdataAdapter, assign the static
 * DATA_URL, then call BUS_LIST, which queues the request on a shared Volley queue.
 * ParseJSonResponse turns each row's 24-hour fields into a padded 12-hour display, builds a new
 * BusTimingAdapter and updates the count text.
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
 * Fragment whose state lives in fields shared by onCreateView, the four click listeners, BUS_LIST
 * and the two Volley callbacks; every method here runs on the main thread.
 */
public class Mid_Night_Buses_Fragment extends Fragment{
    /**
     * Root view inflated in onCreateView and returned from it; all widget fields below are found
     * inside it.
     */
    View view;
    /**
     * Set in onCreate and set again from getActivity() in onCreateView; used for connectivity
     * checks, preferences, the Volley queue and the adapter, while the Volley callbacks show their
     * toasts through mActivity.
     */
    Context mContext;
    Activity mActivity;

    /**
     * c_Time and destination come from the fragment arguments. start_hour is the hour placed in
     * the query, and time is the label text copied into the header. sp_destination holds the
     * fallback destination read from preferences.
     */
    String start_hour, destination,sp_destination,time,c_Time;

    /**
     * List of bus rows; its layout manager is set in onCreateView, and each successful response
     * gives it a new adapter.
     */
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    /**
     * Null until the first successful response; BUS_LIST checks for null before notifying it.
     */
    RecyclerView.Adapter recyclerViewadapter;

    /**
     * Created lazily by the first BUS_LIST call and kept for the fragment's lifetime.
     */
    RequestQueue requestQueue;
    /**
     * Static, so every instance of this fragment shares it and each load overwrites it. BUS_LIST
     * reads whatever value it holds at the moment the request is built.
     */
    public static String DATA_URL;
    /**
     * Most recent request, kept so the next BUS_LIST call can cancel it.
     */
    JsonArrayRequest RequestOfJSonArray;
    /**
     * Row objects backing the adapter. Callers clear it before each load, and ParseJSonResponse
     * appends one BusTiming per array element.
     */
    List<BusTiming> listOfdataAdapter;
    /**
     * count is the number of elements in the last parsed array, shown in txt_count and in the
     * toast.
     */
    int count,RecyclerViewItemPosition;

    /**
     * Parallel lists that ParseJSonResponse fills alongside each BusTiming with the same converted
     * values. They are created once per onCreateView, and the shown code only appends to them.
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
     * JSON keys read from each array element; a missing key makes getString throw JSONException,
     * which ParseJSonResponse catches per row.
     */
    String Source = "source";
    String Destination = "destination";

    /**
     * The two via stops are joined as "via_1, via_2" into one display string.
     */
    String Via_1 = "via_1";
    String Via_2 = "via_2";

    /**
     * Hours and minutes arrive as strings in 24-hour form and are converted for display in
     * ParseJSonResponse.
     */
    String Start_Hour = "start_hour";
    String Start_Min = "start_min";
    String End_Hour = "end_hour";
    String End_Min = "end_min";

    /**
     * The route number, stored as given without conversion.
     */
    String Route = "route_no";

    /**
     * txt_time is the header showing the selected hour range, and txt_time1 to txt_time4 are the
     * tappable hour labels. txt_error and txt_offline are status messages, and txt_count shows the
     * number of rows.
     */
    TextView txt_count,txt_time,txt_time1,txt_time2,txt_time3,txt_time4,txt_error,txt_offline;
    /**
     * Shown while a request is in flight; it is hidden on success, on error, and when offline.
     */
    ProgressBar mProgressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both context fields are captured here; the Volley callbacks use mActivity for their
        // toasts.
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity=getActivity();

    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView must return an unattached
        // view.
        view = inflater.inflate(R.layout.fragment_bus_midnight, container, false);

        // Overrides the value set in onCreate with the hosting activity.
        mContext = getActivity();

        // Precondition: the arguments bundle must exist and carry a "time" string, because
        // c_Time.equals is called on it below. Destination may be absent here, since the click
        // handlers fall back to a stored preference.
        c_Time = getArguments().getString("time");
        destination = getArguments().getString("destination");

        // Fresh lists on each view creation, so a recreated view starts with empty parallel lists.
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

        // Must exist before any BUS_LIST call, since callers clear it and the response appends to
        // it.
        listOfdataAdapter = new ArrayList<>();

        // The layout manager for this view is set further down, after the first load has been
        // queued.
        recyclerView = view.findViewById(R.id.recyclerView_bus_midnight);

        txt_offline = view.findViewById(R.id.txt_offline_bus_mn);
        txt_error = view.findViewById(R.id.txt_error_bus_mn);

        // Header text for the hour being shown; the initial branch and each click handler
        // overwrite it.
        txt_time = view.findViewById(R.id.txt_time_bus_mn);

        // Four fixed hour labels. A tap copies the label's text into the header and requests the
        // matching hour, 0 through 3 in order.
        txt_time1 = view.findViewById(R.id.txt_bus_mn1);
        txt_time2 = view.findViewById(R.id.txt_bus_mn2);
        txt_time3 = view.findViewById(R.id.txt_bus_mn3);
        txt_time4 = view.findViewById(R.id.txt_bus_mn4);

        // Set from the parsed count on success and to "0" on error.
        txt_count=view.findViewById(R.id.txt_count_mn);

        // Assign Progress Bar To ProgressBar Object.
        mProgressBar = view.findViewById(R.id.progress_bus_mn);
        mProgressBar.setClickable(false);

        // Checking Internet Connection is Available or not.
        if (AppUtils.isOnline(mContext))
        {// Yes, Internet Connection is Available.

            // Three spellings of midnight are accepted. start_hour takes c_Time as given, so "24"
            // is sent to the server as 24, not as 0. Any c_Time other than these and "1", "2", "3"
            // matches no branch, so no request is sent and the header keeps its layout text.
            if(c_Time.equals("24") || c_Time.equals("0") || c_Time.equals("00")){
                txt_time.setText("12:00 AM - 1:00 AM");

                // This repeats the connectivity check of the enclosing block. When the outer check
                // fails, none of these branches run; the else of the outer check shows the offline
                // text on first load.
                if (AppUtils.isOnline(mContext))
                {// Yes, Internet Connection is Available.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();

                    // For the initial load the argument value itself becomes the query hour.
                    start_hour = c_Time;

                    // The query is built by appending the hour and the URL-encoded destination to
                    // the base URL, with "&&destination=" between them. For example, hour "1" and
                    // destination "X" give BUSTIMING_TIME_URL + "1&&destination=X".
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);

                    // Starts the asynchronous fetch; the response arrives later through
                    // ParseJSonResponse or the error listener.
                    BUS_LIST();
                }
                else
                {// No, Internet Connection is NOT Available.
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();

                }
            }else if(c_Time.equals("1")){
                // Same sequence as the midnight branch, for the hour starting at 1 AM.
                txt_time.setText("1:00 AM - 2:00 AM");
                if (AppUtils.isOnline(mContext))
                    {// Yes, Internet Connection is Available.
                        mProgressBar.setVisibility(View.VISIBLE);
                        txt_error.setVisibility(View.GONE);
                        txt_offline.setVisibility(View.GONE);

                        listOfdataAdapter.clear();
                        start_hour =c_Time;

                        DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);

                        BUS_LIST();
                    }
                    else
                    {// No, Internet Connection is NOT Available.
                        mProgressBar.setVisibility(View.GONE);
                        txt_offline.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                    }
            }else if(c_Time.equals("2")) {
                // Same sequence for the hour starting at 2 AM.
                txt_time.setText("2:00 AM - 3:00 AM");
                if (AppUtils.isOnline(mContext))
                {// Yes, Internet Connection is Available.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();

                    start_hour = c_Time;

                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }
                else
                {// No, Internet Connection is NOT Available.
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }else if(c_Time.equals("3")) {
                // Same sequence for the hour starting at 3 AM.
                txt_time.setText("3:00 AM - 4:00 AM");
                if (AppUtils.isOnline(mContext))
                {// Yes, Internet Connection is Available.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();

                    start_hour = c_Time;

                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }
                else
                {// No, Internet Connection is NOT Available.
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {// No, Internet Connection is NOT Available.
            // Only the offline text is shown here, with no toast, unlike the offline path in each
            // click handler.
            mProgressBar.setVisibility(View.GONE);
            txt_offline.setVisibility(View.VISIBLE);
        }

        // The view can skip re-measuring itself when the adapter's item count changes.
        recyclerView.setHasFixedSize(true);

        // Set after BUS_LIST has been started. This still takes effect before the response,
        // because Volley delivers responses on the main thread, and that thread is busy until
        // onCreateView returns.
        layoutManagerOfrecyclerView = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        // Each of the four listeners differs only in the label it reads and the start_hour it
        // sends: "0", "1", "2" or "3".
        txt_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header takes the label's own text, so the range shown matches what the user
                // tapped.
                time = txt_time1.getText().toString();
                txt_time.setText(time);

                // Connectivity is checked on each tap, because the device may have gone offline
                // since the view was created.
                if (AppUtils.isOnline(mContext))
                {// Yes, Internet Connection is Available.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    // Empties the list the current adapter holds; BUS_LIST then notifies the
                    // adapter so old rows disappear while the new request runs.
                    listOfdataAdapter.clear();

                    // Fixed query hour for this label, sent as "0", not as the "24" or "00"
                    // spellings the initial load accepts.
                    start_hour = "0";

                    // Falls back to the stored destination when the argument was missing or empty.
                    if(destination==null || destination.equals("")) {
                        // Reads the key "sp_destination" from default shared preferences, with
                        // null as the default value.
                        SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = defaultSharedPreferences.getString("sp_destination",null);
                        // Overwrites the destination field, so later taps reuse this value without
                        // reading preferences again.
                        destination=sp_destination;
                    }

                    // Same URL form as the initial load; for example, hour "0" and destination "X"
                    // give BUSTIMING_TIME_URL + "0&&destination=X".
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }
                else
                {// No, Internet Connection is NOT Available.
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        txt_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second label; requests hour 1.
                time = txt_time2.getText().toString();
                txt_time.setText(time);

                if (AppUtils.isOnline(mContext))
                {// Yes, Internet Connection is Available.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();

                    // Query hour for the 1 AM to 2 AM label.
                    start_hour = "1";

                    // Same destination fallback as the first label, and it also updates the shared
                    // field.
                    if(destination==null || destination.equals("")) {
                        SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = defaultSharedPreferences.getString("sp_destination",null);
                        destination=sp_destination;
                    }

                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }
                else
                {// No, Internet Connection is NOT Available.
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        txt_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = txt_time3.getText().toString();
                txt_time.setText(time);

                if (AppUtils.isOnline(mContext))
                {// Yes, Internet Connection is Available.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();

                    // Query hour for the third label.
                    start_hour = "2";

                    if(destination==null || destination.equals("")) {
                        SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = defaultSharedPreferences.getString("sp_destination",null);
                        destination=sp_destination;
                    }

                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }
                else
                {// No, Internet Connection is NOT Available.
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        txt_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = txt_time4.getText().toString();
                txt_time.setText(time);

                if (AppUtils.isOnline(mContext))
                {// Yes, Internet Connection is Available.
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);

                    listOfdataAdapter.clear();

                    // Query hour for the fourth label.
                    start_hour = "3";

                    if(destination==null || destination.equals("")) {
                        SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = defaultSharedPreferences.getString("sp_destination",null);
                        destination=sp_destination;
                    }

                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                }
                else
                {// No, Internet Connection is NOT Available.
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Returned before any response has arrived, so the list starts empty and fills in when
        // ParseJSonResponse runs.
        return view;
    }

    /**
     * Sends a GET for the JSON array at DATA_URL. DATA_URL is read when the request is built, so
     * callers must assign it first. On success the rows are parsed and shown; on any Volley error
     * the count is set to 0 and the error text is shown. The previous request is cancelled first,
     * so only the latest answer fills the list.
     */
    public void BUS_LIST(){
        // Volley does not deliver a response to a request that was cancelled before its answer
        // arrived, so a slow earlier hour cannot overwrite a newer one.
        if (RequestOfJSonArray != null) {
            RequestOfJSonArray.cancel();
        }
        // The caller has just cleared listOfdataAdapter, which the shown adapter still holds.
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }
        // The no-body constructor issues a GET. DATA_URL is read here, so changing it afterward
        // does not affect this request.
        RequestOfJSonArray = new JsonArrayRequest( DATA_URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        // Runs on the main thread with the parsed JSON array; all display work
                        // happens inside ParseJSonResponse.
                        ParseJSonResponse(array);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hidden first, so the spinner never stays on after a failure.
                        mProgressBar.setVisibility(View.GONE);

                        // Any failure, including timeouts and server errors, is reported as "No
                        // Buses found". The list is not replaced here, so the view keeps the
                        // adapter it already had, over the list the caller cleared.
                        Toast.makeText(mActivity, "No Buses found..!", Toast.LENGTH_SHORT).show();
                        txt_error.setVisibility(View.VISIBLE);
                        // The count shows 0 even though the list may still show rows if the caller
                        // had not cleared it.
                        txt_count.setText("0");

                    }
                });

        // One request queue, created on the first call, is shared between calls; onDestroy
        // stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mContext);
        }

        // Adding the request starts the fetch; cancellation through RequestOfJSonArray works only
        // after the request is queued here.
        requestQueue.add(RequestOfJSonArray);
    }

    /**
     * Converts each array element into one BusTiming, appends it to listOfdataAdapter, then shows
     * the result. An empty array gives a count of 0, an empty list and the toast "0 Bus Found..".
     */
    @SuppressLint("SetTextI18n")
    public void ParseJSonResponse(JSONArray array){

        // Counts every element, including any whose fields fail to parse below.
        count = array.length();
        for(int i = 0; i<array.length(); i++) {
            // One object per element, created before the try, so it is added to the list even if
            // parsing stops partway.
            BusTiming busTiming = new BusTiming();

            String start_h,end_h,start_m,end_m;

            // getJSONObject throws if an element is not an object; the catch below handles that
            // per element.
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);

                busTiming.setSource(json.getString(Source));
                busTiming.setDestination(json.getString(Destination));
                // For example, via_1 "A" and via_2 "B" give "A, B".
                busTiming.setVia(json.getString(Via_1) + ", " + json.getString(Via_2));
                busTiming.setRoute(json.getString(Route));

                // Read once as raw strings; each field is then mapped to padded display text by
                // the chains below.
                start_h = json.getString(Start_Hour);
                start_m = json.getString(Start_Min);
                end_h = json.getString(End_Hour);
                end_m = json.getString(End_Min);

                // Convert 24-hour values to a padded 12-hour display with AM/PM.
                if (!start_h.matches("1") && !start_h.matches("2") && !start_h.matches("3") && !start_h.matches("4") && !start_h.matches("5") && !start_h.matches("6") && !start_h.matches("7") && !start_h.matches("8") && !start_h.matches("9") && !start_h.matches("10") && !start_h.matches("11") && !start_h.matches("0")) {
                    // Noon stays 12 and is marked PM; 13 to 23 drop by 12 and get a leading zero,
                    // so "14" becomes "02" PM.
                    if (start_h.matches("12")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("12");
                        Array_Start_Hour.add("12");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("13")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("01");
                        Array_Start_Hour.add("01");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("14")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("02");
                        Array_Start_Hour.add("02");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("15")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("03");
                        Array_Start_Hour.add("03");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("16")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("04");
                        Array_Start_Hour.add("04");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("17")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("05");
                        Array_Start_Hour.add("05");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("18")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("06");
                        Array_Start_Hour.add("06");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("19")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("07");
                        Array_Start_Hour.add("07");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("20")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("08");
                        Array_Start_Hour.add("08");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("21")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("09");
                        Array_Start_Hour.add("09");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("22")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("10");
                        Array_Start_Hour.add("10");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }else if (start_h.matches("23")) {
                        start_h = " PM";
                        busTiming.setStart_Hour("11");
                        Array_Start_Hour.add("11");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }
                }else if(start_h.matches("0")){
                    start_h = " AM";
                    busTiming.setStart_Hour("12");
                    Array_Start_Hour.add("12");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }else if (start_h.matches("1")) {
                    start_h = " AM";
                    busTiming.setStart_Hour("01");
                    Array_Start_Hour.add("01");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }else if (start_h.matches("2")) {
                    start_h = " AM";
                    busTiming.setStart_Hour("02");
                    Array_Start_Hour.add("02");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }else if (start_h.matches("3")) {
                    start_h = " AM";
                    busTiming.setStart_Hour("03");
                    Array_Start_Hour.add("03");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }else if (start_h.matches("4")) {
                    start_h = " AM";
                    busTiming.setStart_Hour("04");
                    Array_Start_Hour.add("04");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }else if (start_h.matches("5")) {
                    start_h = " AM";
                    busTiming.setStart_Hour("05");
                    Array_Start_Hour.add("05");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }else if (start_h.matches("6")) {
                    start_h = " AM";
                    busTiming.setStart_Hour("06");
                    Array_Start_Hour.add("06");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }else if (start_h.matches("7")) {
                    start_h = " AM";
                    busTiming.setStart_Hour("07");
                    Array_Start_Hour.add("07");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }else if (start_h.matches("8")) {
                    start_h = " AM";
                    busTiming.setStart_Hour("08");
                    Array_Start_Hour.add("08");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }else if (start_h.matches("9")) {
                    start_h = " AM";
                    busTiming.setStart_Hour("09");
                    Array_Start_Hour.add("09");
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                } else {
                    start_h = " AM";
                    busTiming.setStart_Hour(json.getString(Start_Hour));
                    Array_Start_Hour.add(json.getString(Start_Hour));
                    busTiming.setStart_AMPM(" AM");
                    Array_Start_AMPM.add(" AM");
                }

                // Single-digit minutes "0" to "9" are padded to two digits, so "5" becomes "05".
                // Any other value, such as "45" or an already padded "05", is stored unchanged.
                if (!start_m.matches("1") && !start_m.matches("2") && !start_m.matches("3") && !start_m.matches("4") && !start_m.matches("5") && !start_m.matches("6") && !start_m.matches("7") && !start_m.matches("8") && !start_m.matches("9") && !start_m.matches("0")) {
                    busTiming.setStart_Min(json.getString(Start_Min));
                    Array_Start_Min.add(json.getString(Start_Min));
                }else if(start_m.matches("0")){
                    busTiming.setStart_Min("00");
                    Array_Start_Min.add("00");
                }else if (start_m.matches("1")) {
                    busTiming.setStart_Min("01");
                    Array_Start_Min.add("01");
                }else if (start_m.matches("2")) {
                    busTiming.setStart_Min("02");
                    Array_Start_Min.add("02");
                }else if (start_m.matches("3")) {
                    busTiming.setStart_Min("03");
                    Array_Start_Min.add("03");
                }else if (start_m.matches("4")) {
                    busTiming.setStart_Min("04");
                    Array_Start_Min.add("04");
                }else if (start_m.matches("5")) {
                    busTiming.setStart_Min("05");
                    Array_Start_Min.add("05");
                }else if (start_m.matches("6")) {
                    busTiming.setStart_Min("06");
                    Array_Start_Min.add("06");
                }else if (start_m.matches("7")) {
                    busTiming.setStart_Min("07");
                    Array_Start_Min.add("07");
                }else if (start_m.matches("8")) {
                    busTiming.setStart_Min("08");
                    Array_Start_Min.add("08");
                }else if (start_m.matches("9")) {
                    busTiming.setStart_Min("09");
                    Array_Start_Min.add("09");
                }

                // Same mapping as the start hour: "0" becomes "12" AM, 1 to 9 become padded AM,
                // "10" and "11" stay AM, 12 becomes 12 PM, and 13 to 23 become hour minus 12 PM.
                // For example, "23" becomes "11" PM. Values outside this set leave the end hour
                // and AM/PM unset.
                if (!end_h.matches("1") && !end_h.matches("2") && !end_h.matches("3") && !end_h.matches("4") && !end_h.matches("5") && !end_h.matches("6") && !end_h.matches("7") && !end_h.matches("8") && !end_h.matches("9") && !end_h.matches("10") && !end_h.matches("11") && !end_h.matches("0")) {
                    if (end_h.matches("12")) {
                        busTiming.setEnd_Hour("12");
                        Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("13")) {
                        busTiming.setEnd_Hour("01");
                        Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("14")) {
                        busTiming.setEnd_Hour("02");
                        Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("15")) {
                        busTiming.setEnd_Hour("03");
                        Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("16")) {
                        busTiming.setEnd_Hour("04");
                        Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("17")) {
                        busTiming.setEnd_Hour("05");
                        Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("18")) {
                        busTiming.setEnd_Hour("06");
                        Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("19")) {
                        busTiming.setEnd_Hour("07");
                        Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("20")) {
                        busTiming.setEnd_Hour("08");
                        Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("21")) {
                        busTiming.setEnd_Hour("09");
                        Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("22")) {
                        busTiming.setEnd_Hour("10");
                        Array_End_Hour.add("10");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }else if (end_h.matches("23")) {
                        busTiming.setEnd_Hour("11");
                        Array_End_Hour.add("11");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }
                }else if(end_h.matches("0")){
                    busTiming.setEnd_Hour("12");
                    Array_End_Hour.add("12");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }else if (end_h.matches("1")) {
                    busTiming.setEnd_Hour("01");
                    Array_End_Hour.add("01");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }else if (end_h.matches("2")) {
                    busTiming.setEnd_Hour("02");
                    Array_End_Hour.add("02");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }else if (end_h.matches("3")) {
                    busTiming.setEnd_Hour("03");
                    Array_End_Hour.add("03");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }else if (end_h.matches("4")) {
                    busTiming.setEnd_Hour("04");
                    Array_End_Hour.add("04");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }else if (end_h.matches("5")) {
                    busTiming.setEnd_Hour("05");
                    Array_End_Hour.add("05");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }else if (end_h.matches("6")) {
                    busTiming.setEnd_Hour("06");
                    Array_End_Hour.add("06");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }else if (end_h.matches("7")) {
                    busTiming.setEnd_Hour("07");
                    Array_End_Hour.add("07");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }else if (end_h.matches("8")) {
                    busTiming.setEnd_Hour("08");
                    Array_End_Hour.add("08");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }else if (end_h.matches("9")) {
                    busTiming.setEnd_Hour("09");
                    Array_End_Hour.add("09");
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                } else {
                    busTiming.setEnd_Hour(json.getString(End_Hour));
                    Array_End_Hour.add(json.getString(End_Hour));
                    busTiming.setEnd_AMPM(" AM");
                    Array_End_AMPM.add(" AM");
                }

                // Same padding as the start minutes, so "0" becomes "00" and "30" stays "30".
                if (!end_m.matches("1") && !end_m.matches("2") && !end_m.matches("3") && !end_m.matches("4") && !end_m.matches("5") && !end_m.matches("6") && !end_m.matches("7") && !end_m.matches("8") && !end_m.matches("9") && !end_m.matches("0")) {
                    busTiming.setEnd_Min(json.getString(End_Min));
                    Array_End_Min.add(json.getString(End_Min));
                }else if(end_m.matches("0")){
                    busTiming.setEnd_Min("00");
                    Array_End_Min.add("00");
                }else if (end_m.matches("1")) {
                    busTiming.setEnd_Min("01");
                    Array_End_Min.add("01");
                }else if (end_m.matches("2")) {
                    busTiming.setEnd_Min("02");
                    Array_End_Min.add("02");
                }else if (end_m.matches("3")) {
                    busTiming.setEnd_Min("03");
                    Array_End_Min.add("03");
                }else if (end_m.matches("4")) {
                    busTiming.setEnd_Min("04");
                    Array_End_Min.add("04");
                }else if (end_m.matches("5")) {
                    busTiming.setEnd_Min("05");
                    Array_End_Min.add("05");
                }else if (end_m.matches("6")) {
                    busTiming.setEnd_Min("06");
                    Array_End_Min.add("06");
                }else if (end_m.matches("7")) {
                    busTiming.setEnd_Min("07");
                    Array_End_Min.add("07");
                }else if (end_m.matches("8")) {
                    busTiming.setEnd_Min("08");
                    Array_End_Min.add("08");
                }else if (end_m.matches("9")) {
                    busTiming.setEnd_Min("09");
                    Array_End_Min.add("09");
                }

                // The parallel lists get their text values last. If a key fails earlier, these
                // appends for that row are skipped.
                Array_Source.add(json.getString(Source));

                Array_Destination.add(json.getString(Destination));

                Array_Via.add(json.getString(Via_1) + ", " + json.getString(Via_2));

                Array_Route.add(json.getString(Route));

            } catch (JSONException e) {
                // A missing or non-string field stops processing of this element only; the loop
                // goes on with the next one.
                e.printStackTrace();
            }

            // Added whether or not parsing succeeded, with whatever fields were set before any
            // failure.
            listOfdataAdapter.add(busTiming);
        }

        // A new adapter is built on each response over the same list object that callers clear,
        // which is what lets BUS_LIST's notify call empty the view.
        recyclerViewadapter = new BusTimingAdapter(listOfdataAdapter, mContext);

        // Replacing the adapter makes the view rebind every row from listOfdataAdapter.
        recyclerView.setAdapter(recyclerViewadapter);

        // Uses mActivity rather than mContext; count is the raw array length.
        Toast.makeText(mActivity, count + " Bus Found..", Toast.LENGTH_SHORT).show();

        // Matches the toast, so both show the array length.
        txt_count.setText(Integer.toString(count));

        // Hidden last, after the list and count are in place.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no load ever ran, for example when the view was created offline. Stopping the
        // queue halts its dispatchers, so queued requests are no longer processed after the
        // fragment is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Only defers to the superclass; all setup happens in onCreate and onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only defers to the superclass; the views are already bound in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
