/*
 * Shows one weapon's detail screen from the intent extras id and name. As with maps, the name is
 * displayed and logged as weapon_opened. The id selects a weapon_<id> drawable and the entry at
 * position id minus one in a JSON array, taken from the json_weapons preference or, failing that,
 * the bundled Weapons.json asset. The entry then fills type, magazine, wall penetration, cost, and
 * the primary and secondary fire modes with their rates. Each optional field hides its whole row
 * when its value is an empty string, and a zero cost shows the free label instead of a number.
 */
package dev.dorlerio.valorant.database.vdb.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.glide.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;

import dev.dorlerio.valorant.database.vdb.R;
import dev.dorlerio.valorant.database.vdb.activity.BasicActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeaponActivity extends BasicActivity {
    public HashMap viewCache;
    /**
     * Default for an intent with no extras, selecting the first weapon.
     */
    public String weaponId = "1";
    public String weaponName = "";

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        setContentView(R.layout.activity_weapon);

        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if (bundle != null) {
            // A missing id extra becomes the text "null" through String.valueOf.
            weaponId = String.valueOf(bundle.getString("id"));
            weaponName = String.valueOf(bundle.getString("name"));

            TextView nameTV = (TextView) findCachedView(ViewIds.nameTV);
            nameTV.setText(weaponName);

            Bundle bundle2 = new Bundle();
            bundle2.putString("name", weaponName);
            firebaseAnalytics.logEvent("weapon_opened", bundle2);
        }

        // For example, id "2" gives "weapon_2". A result of 0 means no such drawable, so the image
        // is hidden.
        int resourceId = this.getResources().getIdentifier("weapon_" + weaponId, "drawable", this.getPackageName());
        if (resourceId != 0) {
            RequestBuilder requestBuilder = Glide.with(this).load(resourceId).centerCrop();
            ImageView imageView = (ImageView) findCachedView(ViewIds.image);
            requestBuilder.into(imageView);
        } else {
            ImageView image = (ImageView) findCachedView(ViewIds.image);
            image.setVisibility(View.GONE);
        }

        try {
            InputStream inputStream = getAssets().open("Weapons.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String jsonString = new String(buffer, StandardCharsets.UTF_8);
            // A stored json_weapons string takes priority; the asset text is only the fallback
            // default.
            JSONArray weaponsJsonArray = new JSONArray(sp.getString("json_weapons", jsonString));
            // Position is id minus one: id "2" reads index 1.
            JSONObject weaponJsonObj = weaponsJsonArray.getJSONObject(Integer.parseInt(weaponId) - 1);

            // Type
            TextView typeTV = (TextView) findCachedView(ViewIds.typeTV);
            // Type has no empty check, so an empty value is shown as blank text.
            typeTV.setText(weaponJsonObj.getString("type"));

            // Magazine
            String mag = weaponJsonObj.getString("magazine");
            // Hiding the layout removes the label and value together, not just the text.
            if (mag.equals("")) {
                LinearLayout magLayout = (LinearLayout) findCachedView(ViewIds.magLayout);
                magLayout.setVisibility(View.GONE);
            } else  {
                TextView magTV = (TextView) findCachedView(ViewIds.magTV);
                magTV.setText(mag);
            }

            // Wall
            String wall_p = weaponJsonObj.getString("wall_p");
            if (wall_p.equals("")) {
                LinearLayout wallLayout = (LinearLayout) findCachedView(ViewIds.wallLayout);
                wallLayout.setVisibility(View.GONE);
            } else {
                TextView wallTV = (TextView) findCachedView(ViewIds.wallTV);
                wallTV.setText(wall_p);
            }

            // Cost
            String cost = weaponJsonObj.getString("cost");
            // Compared as text, so only exactly "0" becomes the free label; "800" is shown as 800,
            // and "00" would be shown as is.
            if (cost.equals("0")) {
                TextView costTV = (TextView) findCachedView(ViewIds.costTV);
                costTV.setText(getString(R.string.free));
            } else {
                TextView costTV = (TextView) findCachedView(ViewIds.costTV);
                costTV.setText(cost);
            }

            // Primary Mode
            String primary = weaponJsonObj.getString("primary");
            // primary_rate is read only when primary is non-empty, so an entry without a primary
            // mode may omit the rate key.
            if (primary.equals("")) {
                LinearLayout primaryLayout = (LinearLayout) findCachedView(ViewIds.primaryLayout);
                primaryLayout.setVisibility(View.GONE);
            } else {
                TextView primaryTV = (TextView) findCachedView(ViewIds.primaryTV);
                primaryTV.setText(primary);
                TextView primaryRateTV = (TextView) findCachedView(ViewIds.primaryRateTV);
                primaryRateTV.setText(weaponJsonObj.getString("primary_rate"));
            }

            // Secondary Mode
            String alt = weaponJsonObj.getString("alt");
            // Same rule for the secondary mode: alt_rate is needed only when alt is set.
            if (alt.equals("")) {
                LinearLayout altLayout = (LinearLayout) findCachedView(ViewIds.altLayout);
                altLayout.setVisibility(View.GONE);
            } else {
                TextView altTV = (TextView) findCachedView(ViewIds.altTV);
                altTV.setText(alt);
                TextView altRateTV = (TextView) findCachedView(ViewIds.altRateTV);
                altRateTV.setText(weaponJsonObj.getString("alt_rate"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            // getString throws when a key is absent, so one missing key stops filling at that
            // field; rows before it keep their values and later rows keep the layout defaults.
            e2.printStackTrace();
        }
    }
    /**
     * Looks up each id with findViewById once and reuses the stored view on later calls.
     */
    public View findCachedView(int id){
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        Object view = viewCache.get(id);
        if (view == null){
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return (View) view;
    }
}
