/*
 * An ability entry with type and description. buildIntent only delegates to Entry.createIntent, so
 * it opens AbilityActivity with the id and name extras.
 */
package app.ui.events.model;

import android.content.Context;
import android.content.Intent;

import app.model.Entry;

import dev.dorlerio.valorant.database.vdb.activity.detail.ability.AbilityActivity;

public final class AbilityItem extends Entry {
    public String type;
    public String description;

    public AbilityItem() {
        super(AbilityActivity.class);
    }

    public Intent buildIntent(Context context) {
        return createIntent(context);
    }
}
