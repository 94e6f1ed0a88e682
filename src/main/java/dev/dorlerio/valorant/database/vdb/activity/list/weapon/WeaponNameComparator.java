/*
 * Orders Weapon objects by name, ignoring case, through one shared instance.
 */
package dev.dorlerio.valorant.database.vdb.activity.list.weapon;

import kotlin.text.StringsKt;

import app.model.Weapon;

import java.util.Comparator;

public final class WeaponNameComparator<T> implements Comparator {
    public static final WeaponNameComparator INSTANCE;

    /**
     * For example, odin against Phantom gives a negative result, so odin sorts first, although a
     * case-sensitive comparison would put the uppercase P before o.
     */
    public int compare(Weapon weapon1, Weapon weapon2) {
        // compares the names ignoring case
        return StringsKt.compareTo(weapon1.name, weapon2.name, true);
    }

    @Override
    public int compare(Object first, Object second) {
        // This is the raw Comparator entry point; a non-Weapon argument fails the cast with
        // ClassCastException.
        return this.compare((Weapon) first, (Weapon) second);
    }

    static {
        WeaponNameComparator instance = new WeaponNameComparator();
        INSTANCE = instance;
    }
}
