/*
 * Sorts MapModel items by name without regard to case, so "bind" comes before "Haven". Elements
 * that are not MapModel fail the cast.
 */
package app.ui.maps;

import kotlin.text.StringsKt;

import app.model.MapModel;

import java.util.Comparator;

public final class NameComparator<T> implements Comparator<T> {
  public static final NameComparator INSTANCE = new NameComparator();

  @Override
  public final int compare(T t, T t2) {
    return StringsKt.compareTo(((MapModel) t).name, ((MapModel) t2).name, true);
  }
}
