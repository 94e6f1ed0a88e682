/*
 * Shows the About screen with the app version, developer info and news, social links, a feedback
 * e-mail and a share action. onCreate fills the views from stored preferences, shows the progress
 * bar and sends a Volley GET for the about JSON array, whose reply goes to AboutInfoListener or
 * AboutErrorListener. A later showDevInfo call with setDevInfoUrl true hides the progress bar and
 * shows or hides the news line. Views are reached through findViewCached, which memoizes
 * findViewById results in viewCache, and live links come from liveInfo_ preferences with string
 * resources as fallbacks.
 */
package dev.dorlerio.valorant.database.vdb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import com.google.firebase.analytics.FirebaseAnalytics;

import dev.dorlerio.valorant.database.vdb.R;

import app.glide.ViewIds;
import app.events.DialogHelper;

import app.news.AboutErrorListener;
import app.news.AboutInfoListener;

import java.util.HashMap;

/**
 * About screen with version, developer info and links
 *
 */
public final class AboutActivity extends BasicActivity {
    /**
     * About Development Views
     *
     * @param sp             Shared Preferences
     * @param setDevInfoUrl  Whether the live info has been loaded
     * @param newsText       Developer news text
     * @param newsUrl        Link opened when the news is tapped
     */
    public final void showDevInfo (SharedPreferences sp, boolean setDevInfoUrl,
                              String newsText, String newsUrl) {
        // Dev info falls back to the about_3 string until liveInfo_dev_info has been stored.
        final TextView tvDevInfo = (TextView) findViewCached (ViewIds.tv_dev_info);
        tvDevInfo.setText (sp.getString ("liveInfo_dev_info", getString (R.string.about_3)));
        // Only a call with setDevInfoUrl true touches the progress bar and the news line; the
        // first call from onCreate passes false, so both stay as they are.
        if (setDevInfoUrl) {
            setProgressVisible (false);
            // Both text and URL must be non-empty for the news to show, and either being empty
            // hides it; a null text or URL counts as non-empty here, because "".equals(null) is
            // false.
            if (!"".equals (newsText) && !"".equals (newsUrl)) {
                TextView tvDevNews = (TextView) findViewCached (ViewIds.tv_dev_news);
                tvDevNews.setVisibility (View.VISIBLE);
                tvDevNews.setText (newsText);
                tvDevNews.setOnClickListener (new View.OnClickListener () {
                    public void onClick (View view) {
                        // The listener keeps the newsUrl passed to this call, so a later call
                        // replaces the listener with its own URL.
                        DialogHelper.openLink (getApplicationContext (), newsUrl);
                    }
                });
            } else {
                TextView tvDevNews = (TextView) findViewCached (ViewIds.tv_dev_news);
                tvDevNews.setVisibility (View.GONE);
            }
        }

    }

    /**
     * Created in onCreate with the application context and used to send the about request.
     */
    public RequestQueue requestQueue;

    /**
     * Shows the version and requests the live about info
     *
     * @param savedInstanceState Saved Instance
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        this.setContentView (R.layout.activity_about);
        final SharedPreferences sp = getSharedPreferences (this.getPackageName (), Context.MODE_PRIVATE);
        this.requestQueue = Volley.newRequestQueue (this.getApplicationContext ());
        final TextView tv_v = (TextView) findViewCached (ViewIds.tv_v);
        tv_v.setText (String.format ("v%s.%s %s", "1.3.12", 12, getString (R.string.release_type)));
        // Shows the stored or default dev info before any network reply, then shows the progress
        // bar while the request is pending.
        this.showDevInfo (sp, false, "", "");
        this.setProgressVisible (true);
        // A GET with a null body; success and failure each go to their own listener, built with
        // this activity.
        JsonArrayRequest request = new JsonArrayRequest (Request.Method.GET, this.getString (R.string.url_about), null, new AboutInfoListener (this, sp), new AboutErrorListener (this));
        requestQueue.add (request);
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance (this);
        mFirebaseAnalytics.logEvent ("about_opened", null);
    }

    /**
     * View Container Cache Map
     *
     */
    public HashMap viewCache;

    /**
     * View Container Cache Get List
     *
     * @param pos View id
     * @return Cached view
     */
    public View findViewCached (int pos) {
        // The map is created lazily on the first lookup, with view ids auto-boxed as keys.
        if (this.viewCache == null) {
            this.viewCache = new HashMap ();
        }
        View view = (View) this.viewCache.get (pos);
        // A miss is resolved with findViewById and stored; a null result is stored too, but get
        // returns null for it, so that id is looked up again on the next call.
        if (view == null) {
            view = this.findViewById (pos);
            this.viewCache.put (pos, view);
        }
        return view;
    }

    /**
     * Progress Bar Responsive
     *
     * @param b Is Visible
     */
    public final void setProgressVisible (boolean b) {
        // Shown views use VISIBLE and hidden ones use GONE, so a hidden bar takes no layout space.
        final ProgressBar progressBar = (ProgressBar) findViewCached (ViewIds.progressBar);
        progressBar.setVisibility (b ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the link of the tapped social button
     *
     * @param view Field View
     */
    public void openSocial (View view) {
        final SharedPreferences sp = getSharedPreferences (this.getPackageName (), Context.MODE_PRIVATE);
        String s;
        // Each button id maps either to a live preference link with a resource fallback or to a
        // fixed resource link; any other id falls back to the Twitter link.
        switch (view.getId ()) {
            case R.id.bt_twitter:
                s = sp.getString ("liveInfo_twitter", getString (R.string.link_twitter));
                break;
            case R.id.AppTwitterButton:
                s = this.getString (R.string.link_twitter_app);
                break;
            case R.id.bt_instagram:
                s = sp.getString ("liveInfo_instagram", getString (R.string.link_instagram));
                break;
            case R.id.bt_discord:
                s = sp.getString ("liveInfo_discord", getString (R.string.link_discord));
                break;
            case R.id.bt_website:
                s = this.getString (R.string.dev_website);
                break;
            case R.id.bt_other_apps:
                s = this.getString (R.string.dev_page_url);
                break;
            default:
                s = sp.getString ("liveInfo_twitter", getString (R.string.link_twitter));
                break;
        }
        DialogHelper.openLink (AboutActivity.this, s);
    }

    /**
     * Static form of setProgressVisible that takes the target activity as its argument.
     */
    public static final void setProgressVisibleFor (AboutActivity t, boolean b) {
        t.setProgressVisible (b);
    }

    /**
     * Opens an e-mail client to send feedback
     *
     * @param view Field View
     */
    public void sendEmail (View view) {
        final SharedPreferences sp = getSharedPreferences (this.getPackageName (), Context.MODE_PRIVATE);
        // Feedback goes to the live e-mail address, with link_email as the fallback.
        final String liveInfo_email = sp.getString ("liveInfo_email", this.getString (R.string.link_email));
        final Intent intent = new Intent (Intent.ACTION_SEND);
        final String isPaid = sp.getBoolean ("paid_user", false) ? "1" : "0";
        intent.setData (Uri.parse ("mailto:"));
        intent.putExtra (Intent.EXTRA_EMAIL, new String[]{liveInfo_email});
        intent.putExtra (Intent.EXTRA_SUBJECT, this.getString (R.string.app_name) + " Feedback");
        intent.putExtra (Intent.EXTRA_TEXT, this.getString (R.string.app_name) + " v1.3.12.12_" + isPaid + "\n\n");
        // setType clears the mailto data set above, so the intent carries only the message/rfc822
        // type and the extras.
        intent.setType ("message/rfc822");
        // If no installed app can handle the intent, a short "Error" toast is shown instead of the
        // chooser.
        if (intent.resolveActivity (this.getPackageManager ()) != null) {
            this.startActivity (Intent.createChooser (intent, "Choose an Email client:"));
        } else {
            Toast.makeText (AboutActivity.this, "Error", Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * Shares the Play Store link of the app
     *
     * @param view Field View
     */
    public void shareApp (View view) {
        final Intent sendIntent = new Intent ();
        sendIntent.setAction (Intent.ACTION_SEND);
        sendIntent.setType ("text/plain");
        sendIntent.putExtra (Intent.EXTRA_SUBJECT, String.format ("%s - Ad-free Modern & Minimal Magic 8 Ball App", this.getString (R.string.app_name)));
        // The share text ends with the play_store_prefix string followed by the package name.
        sendIntent.putExtra (Intent.EXTRA_TEXT, "Get " + this.getString (R.string.app_name) + " on Google Play Store:\n\n" + this.getString (R.string.play_store_prefix) + this.getPackageName ());
        startActivity (Intent.createChooser (sendIntent, String.format ("Share %s", this.getString (R.string.app_name))));
    }
}
