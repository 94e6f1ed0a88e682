package app.news;

import android.view.View;

import app.ui.dialogs.DialogHelper;

import dev.dorlerio.valorant.database.vdb.activity.MainActivity$ItemAdapter;

/**
 * Opens a dialog on the adapter's enclosing MainActivity (this$0). state.info is read at click
 * time, so later changes to the same state object show up.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity$ItemAdapter adapter;
    public final ProductState state;

    public MainClickListener(MainActivity$ItemAdapter itemAdapter, ProductState productState) {
        this.adapter = itemAdapter;
        this.state = productState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogHelper.showDialog(this.adapter.this$0, this.state.info);
    }
}
