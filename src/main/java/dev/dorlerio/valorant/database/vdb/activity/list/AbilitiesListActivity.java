/*
 * Lists the abilities of a single agent, named by the "name" intent extra, in a vertical
 * RecyclerView ordered by name without regard to case. onCreate sets both titles and calls
 * loadAbilities. That method parses a JSON array taken from preferences or the bundled asset,
 * keeps the matching entries in the shared abilities list, sorts it and installs a new
 * SingleAbilityAdapter. onResume repeats the load, so the list is built twice on first start and
 * rebuilt each time the screen comes back. View lookups go through findViewCached, which memoizes
 * them in viewCache.
 */
package dev.dorlerio.valorant.database.vdb.activity.list;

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
import app.ui.events.model.AbilityItem;
import app.ui.events.ability.SingleAbilityAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AbilitiesListActivity extends BasicActivity {

    public List<AbilityItem> abilities = new ArrayList<>();
    /**
     * Compared exactly with each entry's "agent" value; without intent extras it keeps this
     * initial value.
     */
    public String agentFilter = "";
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_list);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // String.valueOf turns a missing "name" key into the text "null", which then also
            // becomes the filter.
            agentFilter = String.valueOf(bundle.getString("name"));
            TextView limitTV = (TextView) findViewCached(ViewIds.limitTV);
            limitTV.setText(agentFilter);
        }

        TextView nameTV = (TextView) findViewCached(ViewIds.nameTV);
        nameTV.setText("Abilities");

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        loadAbilities(sharedPreferences, abilities, agentFilter);

        // Animate the list in from the bottom
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(),
                R.anim.layout_animation_from_bottom));
        // loadAbilities has already set an adapter, so this branch runs and the entrance animation
        // plays.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * Rebuilds listToLoad in place and rebinds the RecyclerView, so setContentView must have run
     * first. An IOException or JSONException is only printed, and whatever was parsed before it,
     * possibly nothing, is still sorted and shown.
     */
    public final void loadAbilities(SharedPreferences sp, List<AbilityItem> listToLoad, String agentFilter) {
        listToLoad.clear();

        try {
            InputStream is = getAssets().open("Agents_Abilities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            // A stored "json_agents_abilities" string takes precedence; the asset text is only the
            // default.
            JSONArray jsonArray = new JSONArray(sp.getString("json_agents_abilities", json));
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                AbilityItem ability = new AbilityItem();

                // A missing key throws JSONException here, ending the loop and skipping every
                // later entry.
                String agentName = obj.getString("agent");
                // Only the abilities of the selected agent are listed
                if (Objects.equals(agentFilter, agentName)) {
                    String id = obj.getString("id");
                    ability.id = id;
                    String name = obj.getString("name");
                    ability.name = name;
                    String type = obj.getString("type");
                    ability.type = type;
                    String description = obj.getString("description");
                    ability.description = description;
                    listToLoad.add(ability);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        // Case-insensitive: for example, "blast Pack" sorts before "Boom Bot" because 'l' precedes
        // 'o'.
        Collections.sort(listToLoad, AbilityNameComparator.BY_NAME);
        // A new adapter is made on every call, wrapping the same list instance that was just
        // refilled.
        SingleAbilityAdapter adapter = new SingleAbilityAdapter(this, listToLoad, sp);

        ((RecyclerView) findViewCached(ViewIds.recyclerView)).setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView recyclerView2 = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView2.setAdapter(adapter);
    }

    /**
     * Looks up each id once and keeps the result in viewCache, which is created on first use. A
     * null lookup is stored, but get then returns null, so it is retried on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        loadAbilities(sharedPreferences, abilities, agentFilter);
    }
}
