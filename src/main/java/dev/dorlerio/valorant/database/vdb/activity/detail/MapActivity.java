/*
 * Shows one map's detail screen from the intent extras id and name. The name is displayed and
 * logged as map_opened. The id picks both a drawable named map_<id>, loaded centre-cropped with
 * Glide or hidden if absent, and the entry at position id minus one in a JSON array. That array
 * comes from the json_maps preference when set, otherwise from the bundled Maps.json asset. The
 * entry's trimmed desc fills the details text, or hides the details block when empty; read or
 * parse errors are printed and leave the remaining views as the layout defines them.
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

import kotlin.text.StringsKt;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapActivity extends BasicActivity {
    public HashMap viewCache;
    /**
     * Used unchanged when the intent carries no extras, giving the first map.
     */
    public String mapId = "1";
    public String mapName = "";

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        setContentView(R.layout.activity_map);

        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if (bundle != null) {
            // String.valueOf turns a missing extra into the text "null" rather than a null
            // reference.
            mapId = String.valueOf(bundle.getString("id"));
            mapName = String.valueOf(bundle.getString("name"));

            TextView nameTV = (TextView) findCachedView(ViewIds.nameTV);
            nameTV.setText(mapName);

            Bundle bundle2 = new Bundle();
            bundle2.putString("name", mapName);
            firebaseAnalytics.logEvent("map_opened", bundle2);
        }

        // The drawable is found by name, e.g. id "3" gives "map_3". A result of 0 means no such
        // drawable, so the image is hidden.
        int resourceId = this.getResources().getIdentifier("map_" + mapId, "drawable", this.getPackageName());
        if (resourceId != 0) {
            RequestBuilder requestBuilder = Glide.with(this).load(resourceId).centerCrop();
            ImageView imageView = (ImageView) findCachedView(ViewIds.image);
            requestBuilder.into(imageView);
        } else {
            ImageView image = (ImageView) findCachedView(ViewIds.image);
            image.setVisibility(View.GONE);
        }

        try {
            // The asset is read on every open, even when the preference will override it.
            InputStream inputStream = getAssets().open("Maps.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String jsonString = new String(buffer, StandardCharsets.UTF_8);
            JSONArray mapsJsonArray = new JSONArray(sp.getString("json_maps", jsonString));
            // Ids are 1-based: id "1" reads index 0, id "3" reads index 2.
            JSONObject mapJsonObj = mapsJsonArray.getJSONObject(Integer.parseInt(mapId) - 1);

            String description = mapJsonObj.getString("desc");
            // A description of only spaces or newlines trims to empty and hides the block.
            String trimmedDescription = StringsKt.trim(description).toString();
            if (!trimmedDescription.equals("")) {
                TextView detailsTV = (TextView) findCachedView(ViewIds.detailsTV);
                detailsTV.setText(trimmedDescription);
            } else {
                LinearLayout detailsLayout = (LinearLayout) findCachedView(ViewIds.detailsLayout);
                detailsLayout.setVisibility(View.GONE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Works the same way as in the other screens: findViewById runs once per id unless it returned
     * null.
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
