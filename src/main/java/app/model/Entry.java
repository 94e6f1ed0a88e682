/*
 * Each subclass passes its detail activity class to the constructor. createIntent builds an
 * explicit intent to that class, with id and name as string extras. Those two fields are assigned
 * from outside after construction and stay null until then.
 */
package app.model;

import android.content.Context;
import android.content.Intent;

/**
 * Fields shared by the agents, weapons, maps and abilities read from the JSON data. The id is the
 * entry's 1-based position in its array; the detail screens read it and the name from the intent.
 */
public abstract class Entry {
    public String id;
    public String name;
    private final Class<?> detailActivity;

    protected Entry(Class<?> detailActivity) {
        this.detailActivity = detailActivity;
    }

    /**
     * Opens this entry's detail screen with the extras "id" and "name".
     */
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, detailActivity);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        return intent;
    }
}
