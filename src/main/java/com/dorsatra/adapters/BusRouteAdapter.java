/*
 * Shows each route in a list as a card with its title and image, and turns a tap on a card into
 * navigation. The click listener is attached once per holder and finds the tapped route by the
 * holder's current adapter position. The chosen title is saved to the default shared preferences
 * and put in an adapter-owned Bundle, which goes to a new Bus_Timing_Fragment that replaces the
 * home container.
 */
package com.dorsatra.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.R;
import com.dorsatra.activities.HomeActivity;
import com.dorsatra.fragments.Bus_Timing_Fragment;
import com.dorsatra.models.Category;

import java.util.ArrayList;

/**
 * Binds each Category to a route card. Tapping a card stores that route's title as the chosen
 * destination and opens its timings.
 */
public class BusRouteAdapter extends RecyclerView.Adapter<BusRouteAdapter.MyHolder> {

    /**
     * Read by position both when binding and when a card is clicked; it is kept as passed in, not
     * copied.
     */
    private ArrayList<Category> Categories;
    /**
     * Must be a HomeActivity, because loadFragment casts it to reach the fragment manager.
     */
    private Context context;

    public BusRouteAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.Categories = categories;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_busroute,viewGroup,false);
        return new MyHolder(view);
    }
    private String title;
    /**
     * A single Bundle for the adapter's lifetime; each click overwrites its "destination" key and
     * hands this same instance to the new fragment.
     */
    Bundle args = new Bundle();

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {

        Category Category = Categories.get(i);
        myHolder.Category_Title.setText(Category.getCategory_Title());
        myHolder.Category_Image.setImageResource(Category.getCategory_Image());
    }

    @Override
    public int getItemCount() {
        return Categories.size();
    }

    class MyHolder extends RecyclerView.ViewHolder
    {
        TextView Category_Title;
        ImageView Category_Image;
        CardView Category_Cardview;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            Category_Title = itemView.findViewById(R.id.txt_routename);
            Category_Image = itemView.findViewById(R.id.img_busimage);
            Category_Cardview = itemView.findViewById(R.id.busroute_cardview);


            //Click event: remember the selected route as the destination
            Category_Cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Returns NO_POSITION while the holder has no bound item, such as during a
                    // removal; such clicks are ignored instead of indexing the list.
                    int position = getAdapterPosition();
                    if(position!=RecyclerView.NO_POSITION){
                        // Trimmed so stray spaces in the title reach neither the preference nor
                        // the timings screen, e.g. " Airport " is stored as "Airport".
                        String destination = Categories.get(position).getCategory_Title().trim();
                        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        prefs.putString("sp_destination",destination);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the click handler does not block on storage.
                        prefs.apply();
                        args.putString("destination",destination);
                        loadFragment(new Bus_Timing_Fragment());
                    }
                }
            });

        }
    }

    /**
     * Replaces whatever is in container_home and adds the change to the back stack, so Back
     * returns to the route list.
     */
    private void loadFragment(Fragment fragment){
        if(fragment != null){
            fragment.setArguments(args);
            ((HomeActivity)context).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_home,fragment).addToBackStack(null).commit();
        }
    }
}
