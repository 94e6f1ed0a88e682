/*
 * RecyclerView adapter for an agent's abilities. It renders the last list position with a footer
 * layout and every other position as an ability row with a name and a type. Both layouts share one
 * view holder, and binding touches only the views that exist, so the footer position is bound from
 * its list item too. A tap on a row's background starts the item's own intent through
 * AbilityItemClickListener.
 */
package app.ui.events.heroability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.events.model.AbilityItem;

import dev.dorlerio.valorant.database.vdb.R;

import java.util.ArrayList;

public final class HeroAbilityAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<AbilityItem> items;

    /**
     * Unlike the holder in SingleAbilityAdapter, these lookups are unchecked, so a view missing
     * from the inflated layout is simply left null.
     */
    public final class AbilityViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView typeView;
        public final LinearLayout backgroundView;

        public AbilityViewHolder(View view) {
            super(view);
            if (view != null) {
                this.nameView = (TextView) view.findViewById(R.id.nameTV);
                this.typeView = (TextView) view.findViewById(R.id.typeTV);
                this.backgroundView = (LinearLayout) view.findViewById(R.id.background);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe("itemView");
                throw null;
            }
        }
    }

    /**
     * Both arguments must be non-null; context is checked first.
     */
    public HeroAbilityAdapter(Context context, ArrayList<AbilityItem> arrayList) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("context");
            throw null;
        } else if (arrayList != null) {
            this.context = context;
            this.items = arrayList;
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe("list");
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Example: with four items, position 3 is type 2 (footer) and positions 0 to 2 are type 1; in
     * a one-item list the only row is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // The last position holds the footer
        return position == this.items.size() - 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("holder");
            throw null;
        }
        AbilityViewHolder abilityViewHolder = (AbilityViewHolder) holder;
        // The footer position still reads a list item, so the footer takes the place of the last
        // entry rather than adding an extra row.
        AbilityItem abilityItem = this.items.get(position);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) abilityItem, "list[position]");
        // The footer layout has none of these views, so each may be null
        TextView nameText = abilityViewHolder.nameView;
        if (nameText != null) {
            nameText.setText(abilityItem.name);
        }
        String type = abilityItem.type;
        // The type Ability hides the label; any other value, null included, is shown. Visibility
        // is set in both branches because holders are recycled.
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) type, (Object) "Ability")) {
            TextView typeText = abilityViewHolder.typeView;
            if (typeText != null) {
                typeText.setText(type);
            }
            TextView shownTypeText = abilityViewHolder.typeView;
            if (shownTypeText != null) {
                shownTypeText.setVisibility(View.VISIBLE);
            }
        } else {
            TextView hiddenTypeText = abilityViewHolder.typeView;
            if (hiddenTypeText != null) {
                hiddenTypeText.setVisibility(View.GONE);
            }
        }
        LinearLayout linearLayout = abilityViewHolder.backgroundView;
        if (linearLayout != null) {
            // A new listener is set on every bind, replacing the one the recycled row had.
            linearLayout.setOnClickListener(new AbilityItemClickListener(this, abilityItem));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        String str;
        if (viewGroup != null) {
            // Type 2 from getItemViewType selects the footer layout; every other value inflates
            // the ability row.
            if (viewType == 2) {
                view = LayoutInflater.from(this.context).inflate(R.layout.footer_horizontal, viewGroup, false);
                str = "LayoutInflater.from(cont…orizontal, parent, false)";
            } else {
                view = LayoutInflater.from(this.context).inflate(R.layout.hero_detail_single_ability, viewGroup, false);
                str = "LayoutInflater.from(cont…e_ability, parent, false)";
            }
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) view, str);
            return new AbilityViewHolder(view);
        }
        kotlin.jvm.internal.Intrinsics.throwNpe("parent");
        throw null;
    }
}
