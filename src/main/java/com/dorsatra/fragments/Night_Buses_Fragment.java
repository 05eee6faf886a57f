/*
 * Shows the buses that leave in one evening hour, from 20 to 23, for a chosen destination, as a
 * list fetched from a web endpoint. onCreateView reads the hour and destination from the fragment
 * arguments, starts a first load for that hour, and binds four hour labels that each start a new
 * load when tapped. Every load goes the same way: clear the shared list, build the static
 * DATA_URL, call BUS_LIST, then ParseJSonResponse turns the JSON array into BusTiming rows with
 * 12-hour times. The list, the URL and the single pending request are shared by all of these
 * paths, so only the last load started fills the screen.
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
 * Loading state is split across fields rather than passed as arguments. start_hour and destination
 * feed DATA_URL, BUS_LIST reads DATA_URL, and ParseJSonResponse appends to listOfdataAdapter.
 * Callers therefore have to set the URL and clear the list before each BUS_LIST call.
 */
public class Night_Buses_Fragment extends Fragment {


    /**
     * Static, so it is shared by every instance of this fragment. Each load overwrites it right
     * before BUS_LIST reads it, so it only holds the URL of the most recent load.
     */
    public static String DATA_URL;
    /**
     * c_Time is the hour passed in the arguments and start_hour is the hour of the current load.
     * destination may be replaced by the saved preference value on the first tap when the argument
     * is null or empty. time holds the text of the tapped label.
     */
    String destination, time, c_Time, start_hour, sp_destination;
    View view;

    /**
     * Set to the length of the last parsed array and shown both in the toast and in txt_count,
     * including entries whose parsing failed part way.
     */
    int count;

    /**
     * Rebuilt by every successful parse. It stays null until the first response arrives, which is
     * why BUS_LIST checks it before notifying.
     */
    RecyclerView.Adapter recyclerViewadapter;

    RecyclerView.LayoutManager layoutManagerOfrecyclerView;

    RecyclerView recyclerView;

    /**
     * The last request sent. BUS_LIST keeps it here so the next call can cancel it before sending
     * a new one.
     */
    JsonArrayRequest RequestOfJSonArray;

    /**
     * Created once, on the first BUS_LIST call, with mContext, and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * A single list instance that lives from onCreateView onward. It is cleared by each load and
     * handed to every new BusTimingAdapter, so the adapter and this fragment share it.
     */
    List<BusTiming> listOfdataAdapter;

    Context mContext;

    /**
     * txt_time is the header showing the selected hour range. txt_time1 to txt_time4 are the
     * tappable labels for hours 20 to 23. txt_count shows how many buses were found, and
     * txt_offline and txt_error are the status messages.
     */
    TextView txt_time, txt_time1, txt_time2, txt_time3, txt_time4, txt_count, txt_offline, txt_error;

    ProgressBar mProgressBar;

    /**
     * Captured in onCreate and used as the context for the toasts shown from the request
     * callbacks.
     */
    Activity mActivity;

    /**
     * Parallel lists filled by ParseJSonResponse next to each BusTiming, one entry per converted
     * field. The AM/PM lists hold the same " AM" or " PM" text that the model gets.
     */
    ArrayList<String> Array_Source, Array_Destination, Array_Via, Array_Start_Hour, Array_Start_Min, Array_Start_AMPM,
            Array_End_Hour, Array_End_Min, Array_End_AMPM, Array_Route;

    /**
     * These nine strings are the JSON keys read from each object in the response array. Via_1 and
     * Via_2 are joined into a single via text.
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

    int RecyclerViewItemPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext set here is replaced by getActivity() in onCreateView, so the value used by the
        // loads comes from that later assignment.
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
    }


    /**
     * Builds the view, starts the first load for the hour in the arguments, and binds the four
     * hour labels. Both "time" and "destination" must be present in the arguments, because
     * c_Time.equals is called directly on the time value.
     */
    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bus_night, container, false);
        // From here on, mContext is the host activity. It is used for the connectivity checks, the
        // preferences, the layout manager, the request queue and the adapter.
        mContext = getActivity();

        // Expected to be one of "20" to "23". The branches below compare the exact strings, so a
        // value such as "8" or "08" matches none of them and no first load happens.
        c_Time = getArguments().getString("time");
        destination = getArguments().getString("destination");

        // The parallel lists are created fresh on every view creation, so entries from a previous
        // view are not carried over.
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

        listOfdataAdapter = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView_bus_night);
        txt_offline = view.findViewById(R.id.txt_offline_bus_night);
        txt_error = view.findViewById(R.id.txt_error_bus_night);
        txt_time = view.findViewById(R.id.txt_time_bus_night);
        txt_time1 = view.findViewById(R.id.txt_bus_night1);
        txt_time2 = view.findViewById(R.id.txt_bus_night2);
        txt_time3 = view.findViewById(R.id.txt_bus_night3);
        txt_time4 = view.findViewById(R.id.txt_bus_night4);
        txt_count = view.findViewById(R.id.txt_count_night);
        mProgressBar = view.findViewById(R.id.progress_bus_night);
        // The bar is shown while a request is pending and hidden by both outcomes of BUS_LIST: the
        // error listener and the end of ParseJSonResponse.
        mProgressBar.setClickable(false);

        // An automatic load happens only for the hours "20" to "23". Any other value leaves the
        // list empty; being offline here shows the offline message from the else at the end.
        // The inner isOnline checks repeat the outer one, so their else branches run only if
        // connectivity changes in between.
        if (AppUtils.isOnline(mContext)) {
            if (c_Time.equals("20")) {
                // The header text for the first load is fixed per hour, whereas a tap copies the
                // tapped label's own text into the header.
                txt_time.setText("8:00 PM - 9:00 PM");
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = c_Time;
                    // The hour goes straight after the base URL, followed by the percent-encoded
                    // destination. For example, hour "20" and destination "City Bus Stand" give
                    // the base followed by "20&&destination=City%20Bus%20Stand". This first load
                    // uses the argument destination as given, without the preference fallback that
                    // the tap handlers apply.
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();

                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            } else if (c_Time.equals("21")) {
                txt_time.setText("9:00 PM - 10:00 PM");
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
            } else if (c_Time.equals("22")) {
                txt_time.setText("10:00 PM - 11:00 PM");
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
            } else if (c_Time.equals("23")) {
                txt_time.setText("11:00 PM - 12:00 AM");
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
            mProgressBar.setVisibility(View.GONE);
            txt_offline.setVisibility(View.VISIBLE);
        }


        // The layout manager is attached after the first BUS_LIST call, but the adapter is only
        // set when the response is delivered later on the main thread, so the list is ready by
        // then.
        recyclerView.setHasFixedSize(true);
        layoutManagerOfrecyclerView = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        // Tapping a label reloads the list for that label's fixed hour, 20 for this one. The
        // label's text becomes the header, the pending request is replaced, and the same offline
        // handling as the first load applies.
        txt_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time = txt_time1.getText().toString();
                txt_time.setText(time);
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "20";
                    // Fallback for a missing destination argument: the value saved under
                    // "sp_destination" in the default preferences is read and stored in
                    // destination. Later taps then reuse it without reading the preferences again.
                    // The key may be absent, in which case destination stays null.
                    if (destination == null || destination.equals("")) {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = settings.getString("sp_destination", null);
                        destination = sp_destination;
                    }
                    // Built the same way as the first load, for example "20&&destination=" plus
                    // the encoded destination, and read by BUS_LIST right away.
                    DATA_URL = WebEndPoints.BUSTIMING_TIME_URL + start_hour + "&&destination=" + Uri.encode(destination);
                    BUS_LIST();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Need Internet Access..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the first label, but for hour "21".
        txt_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time = txt_time2.getText().toString();
                txt_time.setText(time);
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "21";
                    if (destination == null || destination.equals("")) {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = settings.getString("sp_destination", null);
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

        // Same flow as the first label, but for hour "22".
        txt_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time = txt_time3.getText().toString();
                txt_time.setText(time);
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "22";
                    if (destination == null || destination.equals("")) {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = settings.getString("sp_destination", null);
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

        // Same flow as the first label, but for hour "23".
        txt_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time = txt_time4.getText().toString();
                txt_time.setText(time);
                if (AppUtils.isOnline(mContext)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    txt_error.setVisibility(View.GONE);
                    txt_offline.setVisibility(View.GONE);
                    listOfdataAdapter.clear();
                    start_hour = "23";
                    if (destination == null || destination.equals("")) {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
                        sp_destination = settings.getString("sp_destination", null);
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

        return view;
    }

    /**
     * Sends one GET for DATA_URL, after cancelling the previous request so that only the latest
     * answer fills the list. One RequestQueue, created on the first call, serves every call until
     * onDestroy stops it. On success, the whole array goes to ParseJSonResponse. On any error, the
     * count becomes 0 and the error text shows, over the list the caller cleared.
     */
    public void BUS_LIST() {
        if (RequestOfJSonArray != null) {
            RequestOfJSonArray.cancel();
        }
        // The caller has just cleared listOfdataAdapter, which the shown adapter still holds.
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }
        // The request goes to DATA_URL as read at this moment, so later changes to the static
        // field do not affect a request that has already been built.
        RequestOfJSonArray = new JsonArrayRequest
                (DATA_URL,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                // Successful answers are parsed into listOfdataAdapter, which the
                                // caller emptied before this request.
                                ParseJSonResponse(response);
                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Any failure, whether network, HTTP status or a body that is not
                                // a JSON array, ends the load. The progress bar is hidden, the
                                // error text is shown and the count is set to 0. The list stays
                                // empty because the caller already cleared it.
                                mProgressBar.setVisibility(View.GONE);
                                Toast.makeText(mActivity, "No Buses Found..!", Toast.LENGTH_SHORT).show();
                                txt_error.setVisibility(View.VISIBLE);
                                txt_count.setText("0");
                            }
                        });

        // The queue is created lazily, so a fragment that never loads never creates one. After
        // onDestroy stops it, it is not recreated, because the field is no longer null.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mContext);
        }
        requestQueue.add(RequestOfJSonArray);
    }


    /**
     * Turns each JSON object into a BusTiming with text fields ready for display. Hours become
     * zero-padded 12-hour values with an " AM" or " PM" suffix, and single-digit minutes are
     * zero-padded. It then installs a new adapter on the shared list and reports the count. For
     * example, start_hour "20", start_min "5", end_hour "0", end_min "30" gives start "08", "05",
     * " PM" and end "12", "30", " AM".
     */
    @SuppressLint("SetTextI18n")
    public void ParseJSonResponse(JSONArray array) {
        // This is the raw array length, so the count includes objects that throw a JSONException
        // below and end up only partly filled.
        count = array.length();
        for (int i = 0; i < array.length(); i++) {
            BusTiming busTiming = new BusTiming();
            JSONObject json;

            try {
                // Every getString call throws when its key is missing, which skips the rest of
                // this object, but the object is still added to the list below.
                json = array.getJSONObject(i);
                busTiming.setSource(json.getString(Source));
                busTiming.setDestination(json.getString(Destination));
                // Both via fields are required and are joined with ", ". For example, "X" and "Y"
                // give "X, Y".
                busTiming.setVia(json.getString(Via_1) + ", " + json.getString(Via_2));
                busTiming.setRoute(json.getString(Route));

                String startHour = json.getString(Start_Hour);
                String startMin = json.getString(Start_Min);
                String endHour = json.getString(End_Hour);
                String endMin = json.getString(End_Min);

                // Convert 24-hour values to a zero-padded 12-hour display with AM/PM
                if (startHour.matches("1") || startHour.matches("2")
                        || startHour.matches("3") || startHour.matches("4")
                        || startHour.matches("5") || startHour.matches("6")
                        || startHour.matches("7") || startHour.matches("8")
                        || startHour.matches("9") || startHour.matches("10")
                        || startHour.matches("11") || startHour.matches("0")) {
                    // String.matches tests the whole string against a pattern made only of digits,
                    // so each test acts like equals, and "7" does not match "07". Midnight, "0",
                    // becomes 12 AM. Hours "1" to "9" gain a leading zero, so "7" becomes "07"
                    // with " AM".
                    if (startHour.matches("0")) {
                        startHour = " AM";
                        busTiming.setStart_Hour("12");
                        Array_Start_Hour.add("12");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (startHour.matches("1")) {
                        busTiming.setStart_Hour("01");
                        Array_Start_Hour.add("01");
                        startHour = " AM";
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (startHour.matches("2")) {
                        startHour = " AM";
                        busTiming.setStart_Hour("02");
                        Array_Start_Hour.add("02");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (startHour.matches("3")) {
                        startHour = " AM";
                        busTiming.setStart_Hour("03");
                        Array_Start_Hour.add("03");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (startHour.matches("4")) {
                        startHour = " AM";
                        busTiming.setStart_Hour("04");
                        Array_Start_Hour.add("04");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (startHour.matches("5")) {
                        startHour = " AM";
                        busTiming.setStart_Hour("05");
                        Array_Start_Hour.add("05");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (startHour.matches("6")) {
                        startHour = " AM";
                        busTiming.setStart_Hour("06");
                        Array_Start_Hour.add("06");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (startHour.matches("7")) {
                        startHour = " AM";
                        busTiming.setStart_Hour("07");
                        Array_Start_Hour.add("07");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (startHour.matches("8")) {
                        startHour = " AM";
                        busTiming.setStart_Hour("08");
                        Array_Start_Hour.add("08");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else if (startHour.matches("9")) {
                        startHour = " AM";
                        busTiming.setStart_Hour("09");
                        Array_Start_Hour.add("09");
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    } else {
                        // Reached only for "10" and "11", which are already two digits. They are
                        // copied unchanged from the JSON with " AM".
                        startHour = " AM";
                        busTiming.setStart_Hour(json.getString(Start_Hour));
                        Array_Start_Hour.add(json.getString(Start_Hour));
                        busTiming.setStart_AMPM(" AM");
                        Array_Start_AMPM.add(" AM");
                    }
                } else if (startHour.matches("12") || startHour.matches("13")
                        || startHour.matches("14") || startHour.matches("15")
                        || startHour.matches("16") || startHour.matches("17")
                        || startHour.matches("18") || startHour.matches("19")
                        || startHour.matches("20") || startHour.matches("21")
                        || startHour.matches("22") || startHour.matches("23")) {
                    // Noon, "12", stays 12 PM. Hours 13 to 23 lose 12 and are zero-padded, so "20"
                    // becomes "08" PM and "23" becomes "11" PM. A start hour that is none of the
                    // exact strings "0" to "23", such as "05" or "24", matches neither group, so
                    // the model gets no start hour and no AM/PM.
                    if (startHour.matches("12")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("12");
                        Array_Start_Hour.add("12");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("13")) {
                        busTiming.setStart_Hour("01");
                        Array_Start_Hour.add("01");
                        startHour = " PM";
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("14")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("02");
                        Array_Start_Hour.add("02");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("15")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("03");
                        Array_Start_Hour.add("03");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("16")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("04");
                        Array_Start_Hour.add("04");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("17")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("05");
                        Array_Start_Hour.add("05");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("18")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("06");
                        Array_Start_Hour.add("06");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("19")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("07");
                        Array_Start_Hour.add("07");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("20")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("08");
                        Array_Start_Hour.add("08");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("21")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("09");
                        Array_Start_Hour.add("09");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("22")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("10");
                        Array_Start_Hour.add("10");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    } else if (startHour.matches("23")) {
                        startHour = " PM";
                        busTiming.setStart_Hour("11");
                        Array_Start_Hour.add("11");
                        busTiming.setStart_AMPM(" PM");
                        Array_Start_AMPM.add(" PM");
                    }
                }

                // Only the single-digit minutes "0" to "9" are padded, so "0" becomes "00" and "5"
                // becomes "05". Every other value goes to the else branch.
                if (startMin.matches("1") || startMin.matches("2")
                        || startMin.matches("3") || startMin.matches("4")
                        || startMin.matches("5") || startMin.matches("6")
                        || startMin.matches("7") || startMin.matches("8")
                        || startMin.matches("9") || startMin.matches("0")) {
                    if (startMin.matches("0")) {
                        busTiming.setStart_Min("00");
                        Array_Start_Min.add("00");
                    } else if (startMin.matches("1")) {
                        busTiming.setStart_Min("01");
                        Array_Start_Min.add("01");
                    } else if (startMin.matches("2")) {
                        busTiming.setStart_Min("02");
                        Array_Start_Min.add("02");
                    } else if (startMin.matches("3")) {
                        busTiming.setStart_Min("03");
                        Array_Start_Min.add("03");
                    } else if (startMin.matches("4")) {
                        busTiming.setStart_Min("04");
                        Array_Start_Min.add("04");
                    } else if (startMin.matches("5")) {
                        busTiming.setStart_Min("05");
                        Array_Start_Min.add("05");
                    } else if (startMin.matches("6")) {
                        busTiming.setStart_Min("06");
                        Array_Start_Min.add("06");
                    } else if (startMin.matches("7")) {
                        busTiming.setStart_Min("07");
                        Array_Start_Min.add("07");
                    } else if (startMin.matches("8")) {
                        busTiming.setStart_Min("08");
                        Array_Start_Min.add("08");
                    } else if (startMin.matches("9")) {
                        busTiming.setStart_Min("09");
                        Array_Start_Min.add("09");
                    }
                } else {
                    // Two-digit minutes such as "45" are copied unchanged. So is any other text,
                    // for example "05" stays "05".
                    busTiming.setStart_Min(json.getString(Start_Min));
                    Array_Start_Min.add(json.getString(Start_Min));
                }

                // The same hour conversion as for the start time. "0" becomes 12 AM, "1" to "9"
                // are padded with AM, and "10" and "11" are kept with AM.
                if (endHour.matches("1") || endHour.matches("2")
                        || endHour.matches("3") || endHour.matches("4")
                        || endHour.matches("5") || endHour.matches("6")
                        || endHour.matches("7") || endHour.matches("8")
                        || endHour.matches("9") || endHour.matches("10")
                        || endHour.matches("11") || endHour.matches("0")) {
                    if (endHour.matches("0")) {
                        busTiming.setEnd_Hour("12");
                        Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (endHour.matches("1")) {
                        busTiming.setEnd_Hour("01");
                        Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (endHour.matches("2")) {
                        busTiming.setEnd_Hour("02");
                        Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (endHour.matches("3")) {
                        busTiming.setEnd_Hour("03");
                        Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (endHour.matches("4")) {
                        busTiming.setEnd_Hour("04");
                        Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (endHour.matches("5")) {
                        busTiming.setEnd_Hour("05");
                        Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (endHour.matches("6")) {
                        busTiming.setEnd_Hour("06");
                        Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (endHour.matches("7")) {
                        busTiming.setEnd_Hour("07");
                        Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (endHour.matches("8")) {
                        busTiming.setEnd_Hour("08");
                        Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else if (endHour.matches("9")) {
                        busTiming.setEnd_Hour("09");
                        Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    } else {
                        // Reached only for "10" and "11", which are copied unchanged with " AM".
                        busTiming.setEnd_Hour(json.getString(End_Hour));
                        Array_End_Hour.add(json.getString(End_Hour));
                        busTiming.setEnd_AMPM(" AM");
                        Array_End_AMPM.add(" AM");
                    }
                } else if (endHour.matches("12") || endHour.matches("13")
                        || endHour.matches("14") || endHour.matches("15")
                        || endHour.matches("16") || endHour.matches("17")
                        || endHour.matches("18") || endHour.matches("19")
                        || endHour.matches("20") || endHour.matches("21")
                        || endHour.matches("22") || endHour.matches("23")) {
                    // The same afternoon mapping as the start hour, so "12" stays 12 PM and "13"
                    // to "23" become "01" to "11" PM. An end hour outside the exact strings "0" to
                    // "23" leaves the end hour and AM/PM unset.
                    if (endHour.matches("12")) {
                        busTiming.setEnd_Hour("12");
                        Array_End_Hour.add("12");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("13")) {
                        busTiming.setEnd_Hour("01");
                        Array_End_Hour.add("01");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("14")) {
                        busTiming.setEnd_Hour("02");
                        Array_End_Hour.add("02");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("15")) {
                        busTiming.setEnd_Hour("03");
                        Array_End_Hour.add("03");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("16")) {
                        busTiming.setEnd_Hour("04");
                        Array_End_Hour.add("04");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("17")) {
                        busTiming.setEnd_Hour("05");
                        Array_End_Hour.add("05");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("18")) {
                        busTiming.setEnd_Hour("06");
                        Array_End_Hour.add("06");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("19")) {
                        busTiming.setEnd_Hour("07");
                        Array_End_Hour.add("07");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("20")) {
                        busTiming.setEnd_Hour("08");
                        Array_End_Hour.add("08");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("21")) {
                        busTiming.setEnd_Hour("09");
                        Array_End_Hour.add("09");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("22")) {
                        busTiming.setEnd_Hour("10");
                        Array_End_Hour.add("10");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    } else if (endHour.matches("23")) {
                        busTiming.setEnd_Hour("11");
                        Array_End_Hour.add("11");
                        busTiming.setEnd_AMPM(" PM");
                        Array_End_AMPM.add(" PM");
                    }
                }

                // The same padding as the start minutes: "0" to "9" become "00" to "09".
                if (endMin.matches("1") || endMin.matches("2")
                        || endMin.matches("3") || endMin.matches("4")
                        || endMin.matches("5") || endMin.matches("6")
                        || endMin.matches("7") || endMin.matches("8")
                        || endMin.matches("9") || endMin.matches("0")) {
                    if (endMin.matches("0")) {
                        busTiming.setEnd_Min("00");
                        Array_End_Min.add("00");
                    } else if (endMin.matches("1")) {
                        busTiming.setEnd_Min("01");
                        Array_End_Min.add("01");
                    } else if (endMin.matches("2")) {
                        busTiming.setEnd_Min("02");
                        Array_End_Min.add("02");
                    } else if (endMin.matches("3")) {
                        busTiming.setEnd_Min("03");
                        Array_End_Min.add("03");
                    } else if (endMin.matches("4")) {
                        busTiming.setEnd_Min("04");
                        Array_End_Min.add("04");
                    } else if (endMin.matches("5")) {
                        busTiming.setEnd_Min("05");
                        Array_End_Min.add("05");
                    } else if (endMin.matches("6")) {
                        busTiming.setEnd_Min("06");
                        Array_End_Min.add("06");
                    } else if (endMin.matches("7")) {
                        busTiming.setEnd_Min("07");
                        Array_End_Min.add("07");
                    } else if (endMin.matches("8")) {
                        busTiming.setEnd_Min("08");
                        Array_End_Min.add("08");
                    } else if (endMin.matches("9")) {
                        busTiming.setEnd_Min("09");
                        Array_End_Min.add("09");
                    }
                } else {
                    // Any end minute other than a single digit, such as "30", is kept as given.
                    busTiming.setEnd_Min(json.getString(End_Min));
                    Array_End_Min.add(json.getString(End_Min));
                }

                // These are appended only after every earlier read has succeeded, so an object
                // that throws adds nothing to these four lists.
                Array_Source.add(json.getString(Source));
                Array_Destination.add(json.getString(Destination));
                Array_Via.add(json.getString(Via_1) + ", " + json.getString(Via_2));
                Array_Route.add(json.getString(Route));

            } catch (JSONException JE) {
                // The error is only printed. Control continues to the add below, so a failing
                // object still appears as a row with the fields set before the failure.
                JE.printStackTrace();
            }
            // Runs for every array element, so the list always ends up with count entries.
            listOfdataAdapter.add(busTiming);
        }

        // A new adapter is built over the same list object on every response, and it replaces
        // whatever adapter the RecyclerView had.
        recyclerViewadapter = new BusTimingAdapter(listOfdataAdapter, mContext);
        recyclerView.setAdapter(recyclerViewadapter);
        // The toast and the counter both use count. For example, an array of 3 objects shows "3
        // Bus Found.." and "3".
        Toast.makeText(mActivity, count + " Bus Found..", Toast.LENGTH_SHORT).show();
        txt_count.setText(Integer.toString(count));
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Stopping the shared queue here keeps it from dispatching requests after the fragment is
        // gone. BUS_LIST does not recreate a stopped queue.
        super.onDestroy();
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
