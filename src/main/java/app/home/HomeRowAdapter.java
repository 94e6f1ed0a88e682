/*
 * Binds a list of entries to a horizontal RecyclerView row. Each position picks one of two
 * layouts, and every bound item's background starts that entry's detail screen through
 * Entry.createIntent.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Entry;

import dev.dorlerio.valorant.database.vdb.R;

import java.util.ArrayList;

/**
 * Horizontal home row. The last element is the "Footer" entry that the section fragments append
 * and binds through footer_horizontal; every other element shows its name and opens its detail.
 */
public class HomeRowAdapter<T extends Entry> extends RecyclerView.Adapter<HomeRowAdapter.EntryViewHolder> {
    public final Context context;
    /**
     * The list is stored as given, not copied, so the caller's later changes to it are what the
     * adapter reads.
     */
    public final ArrayList<T> items;

    public static final class EntryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final LinearLayout backgroundView;

        public EntryViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.nameTV);
            this.backgroundView = view.findViewById(R.id.background);
        }
    }

    public HomeRowAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position gets type 2 and all others type 1; with three items, positions 0 and 1
        // are type 1 and position 2 is type 2. An empty list never gets here, because getItemCount
        // is 0.
        return position == items.size() - 1 ? 2 : 1;
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.footer_horizontal : R.layout.single_horizontal;
        return new EntryViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        T item = items.get(position);
        // findViewById returns null when the inflated layout lacks that id, so each view is
        // checked before it is used.
        if (holder.nameView != null) {
            holder.nameView.setText(item.name);
        }
        if (holder.backgroundView != null) {
            // The listener captures the item bound at this position, so a recycled holder that is
            // rebound gets a listener for its new item; the footer entry is clickable the same
            // way.
            holder.backgroundView.setOnClickListener(view -> context.startActivity(item.createIntent(context)));
        }
    }
}
