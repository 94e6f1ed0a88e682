/*
 * A map entry with no extra fields; its detail screen is MapActivity.
 */
package app.model;

import dev.dorlerio.valorant.database.vdb.activity.detail.MapActivity;

public final class MapModel extends Entry {
    public MapModel() {
        super(MapActivity.class);
    }
}
