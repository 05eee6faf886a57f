/*
 * Displays a list of bus timings as cards, one card per item, copying ten text fields of each
 * timing into matching TextViews. Each holder looks its views up once when created, so binding
 * only sets text; the list size is the item count and cards have no click handling.
 */
package com.dorsatra.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.dorsatra.R;
import com.dorsatra.models.BusTiming;

import java.util.List;

public class BusTimingAdapter extends RecyclerView.Adapter<BusTimingAdapter.ViewHolder>
{
    /**
     * Stored but not used for inflation; onCreateViewHolder inflates from the parent's context
     * instead.
     */
    Context context;


    List<BusTiming> busTimings;

    ImageLoader imageLoader;


    public BusTimingAdapter(List<BusTiming> busTimings, Context context) {
        super();
        // The list is kept by reference, so later changes to it appear once the adapter is
        // notified.
        this.busTimings = busTimings;
        this.context = context;

    }

    @Override
    public BusTimingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params while leaving the
        // RecyclerView to attach the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_bustiming, parent, false);

        return new BusTimingAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(BusTimingAdapter.ViewHolder Viewholder, int position) {

        // Assign all data of the timing to the Card View.
        BusTiming busTiming = busTimings.get(position);
        Viewholder.txt_Source.setText(busTiming.getSource());
        Viewholder.txt_Destination.setText(busTiming.getDestination());
        Viewholder.txt_Via.setText(busTiming.getVia());
        // Times come split into hour, minute and AM/PM parts, each shown in its own view, so
        // nothing is formatted here.
        Viewholder.txt_Start_Hour.setText(busTiming.getStart_Hour());
        Viewholder.txt_Start_Min.setText(busTiming.getStart_Min());
        Viewholder.txt_Start_AMPM.setText(busTiming.getStart_AMPM());
        Viewholder.txt_End_Hour.setText(busTiming.getEnd_Hour());
        Viewholder.txt_End_Min.setText(busTiming.getEnd_Min());
        Viewholder.txt_End_AMPM.setText(busTiming.getEnd_AMPM());
        Viewholder.txt_Route.setText(busTiming.getRoute());



    }




    @Override
    public int getItemCount() {

        // Read on each layout pass, so it reflects the list's current size.
        return busTimings.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView txt_Source;
        public TextView txt_Destination;
        public TextView txt_Via;
        public TextView txt_Start_Hour;
        public TextView txt_Start_Min;
        public TextView txt_Start_AMPM;
        public TextView txt_End_Hour;
        public TextView txt_End_Min;
        public TextView txt_End_AMPM;
        public TextView txt_Route;


        public ViewHolder(View itemView) {

            super(itemView);

            // These ids must exist in cardview_bustiming; findViewById returns null for a missing
            // one and the matching setText in binding would then throw.
            txt_Source = itemView.findViewById(R.id.txt_source) ;
            txt_Destination = itemView.findViewById(R.id.txt_destination) ;
            txt_Via = itemView.findViewById(R.id.txt_via) ;
            txt_Start_Hour = itemView.findViewById(R.id.txt_start_hour) ;
            txt_Start_Min = itemView.findViewById(R.id.txt_start_min) ;
            txt_Start_AMPM = itemView.findViewById(R.id.txt_start_ampm) ;
            txt_End_Hour = itemView.findViewById(R.id.txt_end_hour) ;
            txt_End_Min = itemView.findViewById(R.id.txt_end_min) ;
            txt_End_AMPM = itemView.findViewById(R.id.txt_end_ampm) ;
            txt_Route = itemView.findViewById(R.id.txt_route) ;


        }
    }
}
