/*
 * RecyclerView adapter that lists abilities, one row each with a name, an optional type and a
 * description. Rows are inflated from the single_ability layout. Binding fills them from the item
 * at that position and makes the row background open that item's own intent through
 * SingleAbilityClickListener. The preferences argument is only null-checked and is not kept.
 */
package app.ui.events.ability;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.events.model.AbilityItem;

import dev.dorlerio.valorant.database.vdb.R;

import java.util.List;

public final class SingleAbilityAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<AbilityItem> items;

    /**
     * Looks up the four row views once per inflated row; each lookup is checked, so a layout
     * missing one of these ids fails when the holder is created rather than later at bind time.
     */
    public final class SingleAbilityViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView typeView;
        public final TextView descriptionView;
        public final LinearLayout backgroundView;

        public SingleAbilityViewHolder(View view) {
            super(view);
            if (view != null) {
                View nameTV = view.findViewById(R.id.nameTV);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) nameTV, "itemView.findViewById(R.id.nameTV)");
                this.nameView = (TextView) nameTV;
                View typeTV = view.findViewById(R.id.typeTV);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) typeTV, "itemView.findViewById(R.id.typeTV)");
                this.typeView = (TextView) typeTV;
                View descriptionTV = view.findViewById(R.id.descriptionTV);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) descriptionTV, "itemView.findViewById(R.id.descriptionTV)");
                this.descriptionView = (TextView) descriptionTV;
                View background = view.findViewById(R.id.background);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) background, "itemView.findViewById(R.id.background)");
                this.backgroundView = (LinearLayout) background;
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwNpe("itemView");
            throw null;
        }
    }

    /**
     * All three arguments must be non-null, checked in the order context, list, sp, and the first
     * null one throws.
     */
    public SingleAbilityAdapter(Context context, List<AbilityItem> list, SharedPreferences sharedPreferences) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("context");
            throw null;
        } else if (list == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("list");
            throw null;
        } else if (sharedPreferences != null) {
            this.context = context;
            this.items = list;
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe("sp");
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        // One row per list item; the list is kept by reference, so changes to it appear only after
        // the adapter is notified.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            SingleAbilityViewHolder singleAbilityViewHolder = (SingleAbilityViewHolder) holder;
            // The listener is cleared before the item is read, so if the lookup or text setting
            // fails, the recycled row keeps no click target from the item it showed before.
            singleAbilityViewHolder.backgroundView.setOnClickListener(null);
            AbilityItem abilityItem = this.items.get(position);
            singleAbilityViewHolder.nameView.setText(abilityItem.name);
            // Only an exact empty string hides the type view; any other value, null included, is
            // set and shown. VISIBLE is set again because a recycled row may have been hidden
            // earlier.
            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) abilityItem.type, (Object) "")) {
                singleAbilityViewHolder.typeView.setVisibility(View.GONE);
            } else {
                singleAbilityViewHolder.typeView.setText(abilityItem.type);
                singleAbilityViewHolder.typeView.setVisibility(View.VISIBLE);
            }
            singleAbilityViewHolder.descriptionView.setText(abilityItem.description);
            singleAbilityViewHolder.backgroundView.setOnClickListener(new SingleAbilityClickListener(this, abilityItem));
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe("holder");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to
            // the parent.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.single_ability, viewGroup, false);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "v");
            return new SingleAbilityViewHolder(inflate);
        }
        kotlin.jvm.internal.Intrinsics.throwNpe("parent");
        throw null;
    }
}
