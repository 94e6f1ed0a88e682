package app.news;

import android.view.View;

import app.events.DialogHelper;

import dev.dorlerio.valorant.database.vdb.activity.MainActivity;

/**
 * Opens the news link from the callback's MainActivity. state.description is read at click
 * time, so later changes to the same state object show up.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity.NewsCallback adapter;
    public final ProductState state;

    public MainClickListener(MainActivity.NewsCallback itemAdapter, ProductState productState) {
        this.adapter = itemAdapter;
        this.state = productState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogHelper.openLink(this.adapter.activity, this.state.description);
    }
}
