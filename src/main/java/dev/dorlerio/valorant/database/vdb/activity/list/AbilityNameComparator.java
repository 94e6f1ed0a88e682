/*
 * Orders AbilityItem objects by name, ignoring case, through Kotlin's StringsKt.compareTo.
 */
package dev.dorlerio.valorant.database.vdb.activity.list;

import kotlin.text.StringsKt;

import app.ui.events.model.AbilityItem;

import java.util.Comparator;

public final class AbilityNameComparator<T> implements Comparator {
    public static final AbilityNameComparator BY_NAME = new AbilityNameComparator<>();

    @Override
    public int compare(Object x, Object y) {
        // Arguments that are not AbilityItem fail the cast with ClassCastException.
        return StringsKt.compareTo(((AbilityItem) x).name, ((AbilityItem) y).name, true);
    }
}
