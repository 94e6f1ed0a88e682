/*
 * Shows the weapon list: weapons come from preferences or a bundled JSON asset, are sorted by name
 * and bound to a RecyclerView through a new WeaponAdapter. onCreate sets the layout before calling
 * loadWeapons because loading looks up the RecyclerView. onResume loads again, so the list and
 * adapter are rebuilt each time the screen returns. Every load clears and refills the weapons
 * field, and findCachedView memoizes view lookups in viewCache.
 */
package dev.dorlerio.valorant.database.vdb.activity.list.weapon;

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
import app.model.Weapon;
import app.ui.weapons.WeaponAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeaponsListActivity extends BasicActivity {

    @Override
    public void onCreate(Bundle savedActivityBundle) {
        super.onCreate(savedActivityBundle);
        setContentView(R.layout.activity_home_list);
        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Android calls onResume right after onCreate, so on first start the list is built twice
        // and the second build replaces this adapter.
        loadWeapons(sp, weapons);
        TextView nameTV = (TextView) findCachedView(ViewIds.nameTV);
        nameTV.setText(getString(R.string.weapons));

        // Raises the static counter on MainActivity once for each creation of this screen.
        ++MainActivity.interstitialCounter;

        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerView);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_from_bottom));
        // loadWeapons installs an adapter even after a read or parse error, so this branch runs
        // and replays the layout animation.
        if (recyclerView.getAdapter() != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        loadWeapons(sp, weapons);
    }

    public HashMap viewCache;

    public List<Weapon> weapons = new ArrayList<>();

    public View findCachedView(int id) {
        // The map is created on first use; its keys are boxed view ids.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A missing view is stored as null, which reads back as a miss, so its lookup is retried
        // on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void loadWeapons(final SharedPreferences sp, final List<Weapon> weaponsList) {
        // Cleared first so that reloading does not duplicate entries.
        weaponsList.clear();
        try {
            InputStream stream = this.getAssets().open("Weapons.json");
            // available() is taken as the whole asset size. The asset is read even when
            // preferences hold a copy, because it serves as the getString default.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            Charset charset = StandardCharsets.UTF_8;
            String bundledJson = new String(buffer, charset);
            // a copy stored in the preferences takes precedence over the bundled asset
            JSONArray array = new JSONArray(sp.getString("json_weapons", bundledJson));
            int count = array.length();

            for (int i = 0; i < count; ++i) {
                // A missing id, name, type or cost key throws JSONException, which ends the loop
                // and keeps the weapons parsed so far.
                JSONObject obj = array.getJSONObject(i);
                Weapon weapon = new Weapon();
                String id = obj.getString("id");
                weapon.id = id;
                String name = obj.getString("name");
                weapon.name = name;
                String type = obj.getString("type");
                weapon.type = type;
                String cost = obj.getString("cost");
                weapon.cost = cost;
                weaponsList.add(weapon);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // sort by name, ignoring case
        Collections.sort(weaponsList, WeaponNameComparator.INSTANCE);
        // Each call builds a new adapter over the same list object and preferences.
        WeaponAdapter adapter = new WeaponAdapter(this, weaponsList, sp);
        RecyclerView fixedSizeView = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
        // Repeated findCachedView calls return the same cached RecyclerView.
        fixedSizeView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
