/*
 * A weapon entry holding type and cost strings; it opens WeaponActivity.
 */
package app.model;

import dev.dorlerio.valorant.database.vdb.activity.detail.WeaponActivity;

public final class Weapon extends Entry {
    public String type;
    public String cost;

    public Weapon() {
        super(WeaponActivity.class);
    }
}
