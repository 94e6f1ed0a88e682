/*
 * Shows every agent from a JSON array in a vertical RecyclerView sorted by name without regard to
 * case, with each agent's unlocked flag read from preferences. onCreate sets the title, increments
 * a shared counter and calls loadAgents. That method refills the shared agents list, sorts it and
 * binds a new AgentAdapter. onResume runs the same load, so the list is rebuilt and unlock flags
 * are reread each time the screen returns; on first start it loads twice.
 */
package dev.dorlerio.valorant.database.vdb.activity.list.agent;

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
import dev.dorlerio.valorant.database.vdb.activity.MainActivity;

import app.glide.ViewIds;
import app.model.Agent;
import app.ui.agents.AgentAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AgentsListActivity extends BasicActivity {

    public List<Agent> agents = new ArrayList<>();
    public HashMap viewCache;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        loadAgents(sharedPreferences, agents);

        TextView nameTV = (TextView) findViewCached(ViewIds.nameTV);
        nameTV.setText(getString(R.string.agents));

        // Raised once per onCreate and not in onResume, so it counts creations of this screen.
        MainActivity.interstitialCounter++;

        // Animate the list in from the bottom
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(),
                R.anim.layout_animation_from_bottom));
        // An adapter is always present after loadAgents, so the animation is scheduled here.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * Clears and refills listToLoad. An IOException or JSONException is only printed, and the
     * entries parsed so far are still sorted and shown.
     */
    public final void loadAgents(SharedPreferences sp, List<Agent> listToLoad) {
        listToLoad.clear();

        try {
            InputStream is = getAssets().open("Agents.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            // The "json_agents" preference, when stored, replaces the asset text entirely.
            JSONArray jsonArray = new JSONArray(sp.getString("json_agents", json));
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Agent agent = new Agent();
                String id = obj.getString("id");
                agent.id = id;
                String name = obj.getString("name");
                agent.name = name;
                String country = obj.getString("country");
                agent.country = country;
                String price = obj.getString("price");
                agent.price = price;
                // Unlock state is keyed by id plus a fixed suffix; for example, id "5" reads
                // "5agent_unlock_suffix". A missing key defaults to locked.
                agent.unlocked = sp.getBoolean(agent.id + "agent_unlock_suffix", false);
                listToLoad.add(agent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        Collections.sort(listToLoad, AgentNameComparator.BY_NAME);

        // The cast succeeds for the agents field, which is an ArrayList; any other List
        // implementation would throw ClassCastException.
        AgentAdapter adapter = new AgentAdapter(this, (ArrayList<Agent>) listToLoad, sp);

        ((RecyclerView) findViewCached(ViewIds.recyclerView)).setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView recyclerView2 = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView2.setAdapter(adapter);
    }

    /**
     * Memoizes findViewById results per id in viewCache, which is created lazily; null results are
     * retried on each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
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
        // Rereads preferences so unlock flags or a replaced "json_agents" value stored in the
        // meantime appear on return.
        super.onResume();

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        loadAgents(sharedPreferences, agents);
    }


}
