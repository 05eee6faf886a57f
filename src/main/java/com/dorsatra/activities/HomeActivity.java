package com.dorsatra.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.R;
import com.dorsatra.adapters.BusRouteAdapter;
import com.dorsatra.models.Category;

import java.util.ArrayList;

/**
 * Shows one card per bus route. BusRouteAdapter opens a route's timings in container_home.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ArrayList<Category> categories = new ArrayList<Category>();
        for (String route : getResources().getStringArray(R.array.bus_routes)) {
            Category category = new Category();
            category.setCategory_Title(route);
            category.setCategory_Image(R.drawable.img_bus);
            categories.add(category);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView_busroutes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BusRouteAdapter(this, categories));
    }
}
