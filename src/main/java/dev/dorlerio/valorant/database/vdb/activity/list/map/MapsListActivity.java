/*
 * Shows all maps from a JSON array, each reduced to its id and name, in a vertical RecyclerView
 * sorted with NameComparator.INSTANCE. onCreate shows the "name" intent extra as a subtitle, sets
 * the title and calls loadMaps. That method refills the shared maps list and binds a new
 * MapAdapter. onResume repeats the load, so the list is rebuilt whenever the screen comes back,
 * and twice on first start. View lookups are memoized per id in viewCache by findViewCached.
 */
package dev.dorlerio.valorant.database.vdb.activity.list.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import dev.dorlerio.valorant.database.vdb.R;
import dev.dorlerio.valorant.database.vdb.activity.BasicActivity;

import app.glide.ViewIds;
import app.model.MapModel;
import app.ui.maps.MapAdapter;
import app.ui.maps.NameComparator;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapsListActivity extends BasicActivity {

    public List<MapModel> maps = new ArrayList<>();
    /**
     * Only displayed; it does not limit which maps are loaded.
     */
    public String title = "";
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "name" key becomes the text "null" through String.valueOf.
            title = String.valueOf(bundle.getString("name"));
            TextView limitTV = (TextView) findViewCached(ViewIds.limitTV);
            limitTV.setText(title);
        }

        TextView nameTV = (TextView) findViewCached(ViewIds.nameTV);
        nameTV.setText(getString(R.string.maps));

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        loadMaps(sharedPreferences, maps);

        // Animate the list in from the bottom
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(),
                R.anim.layout_animation_from_bottom));
        // loadMaps has already set an adapter, so the entrance animation is always scheduled.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * Clears and refills listToLoad in place; setContentView must already have run for the view
     * lookups. Exceptions are only printed, and the entries read before the failure are still
     * sorted and shown.
     */
    public final void loadMaps(SharedPreferences sp, List listToLoad) {
        listToLoad.clear();

        try {
            InputStream is = getAssets().open("Maps.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            // A stored "json_maps" string overrides the bundled Maps.json text.
            JSONArray jsonArray = new JSONArray(sp.getString("json_maps", json));
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                MapModel map = new MapModel();

                // Entries lacking "id" or "name" throw here and stop the loop, so later maps are
                // dropped.
                String id = obj.getString("id");
                map.id = id;
                String name = obj.getString("name");
                map.name = name;
                listToLoad.add(map);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        Collections.sort(listToLoad, NameComparator.INSTANCE);

        // A fresh adapter replaces the previous one on each call.
        MapAdapter adapter = new MapAdapter(this, listToLoad, sp);

        ((RecyclerView) findViewCached(ViewIds.recyclerView)).setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView recyclerView2 = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView2.setAdapter(adapter);
    }

    /**
     * Caches lookups per id, creating viewCache on first use. A null result is stored, but get
     * then returns null, so it is retried later.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up a "json_maps" value stored while the screen was away.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        loadMaps(sharedPreferences, maps);
    }

}
