/*
 * Click handler for a row in HeroAbilityAdapter that starts the activity whose intent the bound
 * ability item builds from the adapter's context.
 */
package app.ui.events.heroability;

import android.content.Context;
import android.view.View;

import app.ui.events.model.AbilityItem;

public final class AbilityItemClickListener implements View.OnClickListener {
    public final HeroAbilityAdapter adapter;
    public final AbilityItem item;

    public AbilityItemClickListener(HeroAbilityAdapter heroAbilityAdapter, AbilityItem abilityItem) {
        this.adapter = heroAbilityAdapter;
        this.item = abilityItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.adapter.context;
        // The item is captured at bind time, with one new listener per bind.
        context.startActivity(this.item.buildIntent(context));
    }
}
