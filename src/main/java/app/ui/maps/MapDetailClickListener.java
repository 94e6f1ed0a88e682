/*
 * Handles a tap on a map row by starting the Intent that MapModel.createIntent builds. It uses the
 * context taken from its adapter.
 */
package app.ui.maps;

import android.content.Context;
import android.view.View;

import app.model.MapModel;

public final class MapDetailClickListener implements View.OnClickListener {
  public final MapAdapter adapter;
  public final MapModel map;

  public MapDetailClickListener(MapAdapter mapAdapter, MapModel mapModel) {
    this.adapter = mapAdapter;
    this.map = mapModel;
  }

  @Override
  public final void onClick(View view) {
    Context context = this.adapter.context;
    context.startActivity(this.map.createIntent(context));
  }
}
