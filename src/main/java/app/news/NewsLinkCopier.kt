/*
 * A long-press listener that copies one news item's URL to the clipboard, labelled with the app
 * name, and confirms this with a toast.
 */
package app.news

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import dev.dorlerio.valorant.database.vdb.R
import dev.dorlerio.valorant.database.vdb.activity.MainActivity

class NewsLinkCopier(val host: MainActivity.NewsCallback,val news: NewsItem): View.OnLongClickListener
{
    override fun onLongClick(view: View?): Boolean {
        (host.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("${host.activity.getString(R.string.app_name)}' News",news.url))
        Toast.makeText(host.activity,"The news's link copied to the clipboard", Toast.LENGTH_SHORT).show()
        // Returning false leaves the long click unconsumed, so other long-click handling can still
        // run.
        return false
    }
}
