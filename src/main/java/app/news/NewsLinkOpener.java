/*
 * A click listener pairing a news item with MainActivity.NewsCallback. On every click it hands the
 * callback's activity and the item's url to DialogHelper.openLink, which builds and starts the
 * view intent.
 */
package app.news;

import android.view.View;

import app.events.DialogHelper;

import dev.dorlerio.valorant.database.vdb.activity.MainActivity;

/**
 * Opens the news link from the callback's MainActivity. item.url is read at click
 * time, so later changes to the same item show up.
 */
public final class NewsLinkOpener implements View.OnClickListener {
    public final MainActivity.NewsCallback callback;
    public final NewsItem item;

    public NewsLinkOpener(MainActivity.NewsCallback newsCallback, NewsItem newsItem) {
        this.callback = newsCallback;
        this.item = newsItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogHelper.openLink(this.callback.activity, this.item.url);
    }
}
