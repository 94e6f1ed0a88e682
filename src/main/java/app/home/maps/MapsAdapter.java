/*
 * A row adapter for MapModel entries, reusing HomeRowAdapter's footer and detail-opening clicks
 * unchanged.
 */
package app.home.maps;

import android.content.Context;

import app.home.HomeRowAdapter;
import app.model.MapModel;

import java.util.ArrayList;

public final class MapsAdapter extends HomeRowAdapter<MapModel> {
    public MapsAdapter(Context context, ArrayList<MapModel> items) {
        super(context, items);
    }
}
