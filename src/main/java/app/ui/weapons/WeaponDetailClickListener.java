/*
 * Handles a tap on a weapon row by starting the Intent that Weapon.createIntent builds. It uses
 * the context held by the WeaponAdapter that created this listener.
 */
package app.ui.weapons;

import android.content.Context;
import android.view.View;

import app.model.Weapon;

public final class WeaponDetailClickListener implements View.OnClickListener {
  public final WeaponAdapter adapter;
  public final Weapon weapon;

  public WeaponDetailClickListener(WeaponAdapter weaponAdapter, Weapon weapon) {
    this.adapter = weaponAdapter;
    this.weapon = weapon;
  }

  @Override
  public final void onClick(View view) {
    Context context = this.adapter.context;
    context.startActivity(this.weapon.createIntent(context));
  }
}
