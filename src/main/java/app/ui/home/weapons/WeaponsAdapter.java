/*
 * A row adapter for Weapon entries; HomeRowAdapter supplies the layout choice, the name binding
 * and the tap that opens WeaponActivity.
 */
package app.ui.home.weapons;

import android.content.Context;

import app.home.HomeRowAdapter;
import app.model.Weapon;

import java.util.ArrayList;

public final class WeaponsAdapter extends HomeRowAdapter<Weapon> {
    public WeaponsAdapter(Context context, ArrayList<Weapon> items) {
        super(context, items);
    }
}
