/*
 * Shows Weapon items as RecyclerView rows built from the single_weapon layout, with each weapon's
 * name, type and a cost label. Tapping the row background starts the weapon's detail screen
 * through WeaponDetailClickListener, which reads the context back from this adapter. The list is
 * read by position only and is not copied.
 */
package app.ui.weapons;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.dorlerio.valorant.database.vdb.R;

import app.model.Weapon;

import java.util.List;

public final class WeaponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;
  public final List<Weapon> weapons;

  public final class WeaponViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView typeText;
    public final TextView costText;
    public final LinearLayout background;

    public WeaponViewHolder(View itemView) {
      super(itemView);
      this.nameText = itemView.findViewById(R.id.nameTV);
      this.typeText = itemView.findViewById(R.id.typeTV);
      this.costText = itemView.findViewById(R.id.costTV);
      this.background = itemView.findViewById(R.id.background);
    }
  }

  public WeaponAdapter(Context context, List<Weapon> list, SharedPreferences sharedPreferences) {
    this.context = context;
    this.weapons = list;
  }

  @Override
  public int getItemCount() {
    return this.weapons.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(this.context).inflate(R.layout.single_weapon, viewGroup, false);
    return new WeaponViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    WeaponViewHolder weaponViewHolder = (WeaponViewHolder) holder;
    // Holders are reused, so the old weapon's listener is removed before this position's weapon is
    // bound.
    weaponViewHolder.background.setOnClickListener(null);
    Weapon weapon = this.weapons.get(i);
    weaponViewHolder.nameText.setText(weapon.name);
    // The check is an exact string match. A cost of "0" shows "Free". A cost of "800" shows "Costs
    // 800". A value such as "00" is not matched and shows "Costs 00".
    if ("0".equals(weapon.cost)) {
      weaponViewHolder.costText.setText("Free");
    } else {
      TextView textView = weaponViewHolder.costText;
      StringBuilder sb = new StringBuilder();
      sb.append("Costs ");
      sb.append(weapon.cost);
      textView.setText(sb.toString());
    }
    weaponViewHolder.typeText.setText(weapon.type);
    // The listener captures this exact Weapon object, so a tap opens details for the item bound at
    // this position.
    weaponViewHolder.background.setOnClickListener(new WeaponDetailClickListener(this, weapon));
  }
}
