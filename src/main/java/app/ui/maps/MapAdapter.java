/*
 * Shows MapModel items as RecyclerView rows built from the single_map layout, with each map's
 * name. Tapping a row's background starts the map's detail screen through MapDetailClickListener.
 * The adapter keeps only the context and the list. The list is read by position and is never
 * copied or sorted here, so callers decide the order (for example with NameComparator).
 */
package app.ui.maps;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.dorlerio.valorant.database.vdb.R;

import app.model.MapModel;

import java.util.List;

public final class MapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;
  public final List<MapModel> maps;

  public final class MapViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final LinearLayout background;

    public MapViewHolder(View itemView) {
      super(itemView);
      this.nameText = itemView.findViewById(R.id.nameTV);
      this.background = itemView.findViewById(R.id.background);
    }
  }

  public MapAdapter(Context context, List<MapModel> list, SharedPreferences sharedPreferences) {
    this.context = context;
    this.maps = list;
  }

  @Override
  public int getItemCount() {
    return this.maps.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Passing false for attachToRoot lets RecyclerView add the row to its parent itself.
    View view = LayoutInflater.from(this.context).inflate(R.layout.single_map, viewGroup, false);
    return new MapViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    MapViewHolder mapViewHolder = (MapViewHolder) holder;
    // Recycled holders may still hold a listener for another map, so it is cleared before the new
    // one is set.
    mapViewHolder.background.setOnClickListener(null);
    MapModel mapModel = this.maps.get(i);
    mapViewHolder.nameText.setText(mapModel.name);
    mapViewHolder.nameText.setText(mapModel.name);
    mapViewHolder.background.setOnClickListener(new MapDetailClickListener(this, mapModel));
  }
}
