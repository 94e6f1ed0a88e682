/*
 * Runs the home screen. It adds the agents, weapons and maps section fragments, counts app opens
 * for analytics, and shows banner and interstitial ads unless the stored paid flag is set. A sync
 * fetches five JSON arrays into the shared preferences; each finished request bumps
 * completedRequests and calls updateSyncStatus, which draws the percentage and, once all five are
 * done, stops the spinner and reports success or an error message. The news banner is fetched with
 * each sync, or on its own after a recreate, and is shown according to the paid flag. The stored
 * information array, or the bundled asset before any sync, feeds the version labels, and views are
 * looked up once and kept in viewCache.
 */
package dev.dorlerio.valorant.database.vdb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import dev.dorlerio.valorant.database.vdb.R;

import app.glide.ViewIds;
import app.news.NewsItem;
import app.news.NewsLinkOpener;
import app.news.NewsLinkCopier;
import app.home.agents.AgentsSectionFragment;
import app.home.maps.MapsSectionFragment;
import app.ui.home.weapons.WeaponsSectionFragment;
import app.events.DatabaseSyncedEvent;
import app.events.DialogHelper;
import app.events.ScrollToTopEvent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends BasicActivity {
    /**
     * Reloaded after every close by the listener set in onCreate, so onResume can find a ready ad.
     */
    public InterstitialAd mInterstitialAd;
    public Toast exitToast;
    /**
     * Static, so it outlives a single activity instance; onResume shows an interstitial only when
     * it is at least 2 and then takes 2 off, e.g. 3 becomes 1.
     */
    public static int interstitialCounter;
    /**
     * Time of the last back press that only scrolled up; a second press within 2000 ms of it
     * exits.
     */
    public long lastBackPressTime;
    /**
     * Read from preferences in onCreate and again in onResume, where a change from false to true
     * hides the ads.
     */
    public boolean paidUser;
    /**
     * Counts finished sync requests, successful or failed; five complete a sync. Reset by
     * fetchAllJson.
     */
    public int completedRequests;
    /**
     * Set by any failed request or failed store; read by updateSyncStatus and by the delayed
     * result text in setSyncInProgress.
     */
    public boolean syncFailed;

    /**
     * Code of the last failed request: 1 network, 2 server, 3 auth, 4 parse, 5 no connection, 6
     * timeout, and 0 when none matched. updateSyncStatus turns it into a message.
     */
    public int errorType;

    /**
     * Maps view ids to the views found for them, filled lazily by getCachedView.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        final SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // After a recreate the fragment manager restores the sections itself.
        if (savedInstanceState == null) {
            // Each section goes into its own container frame through its own transaction.
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.frame1, new AgentsSectionFragment());
            mFragmentTransaction.commit();
            FragmentManager mFragmentManager2 = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction2 = mFragmentManager2.beginTransaction();
            mFragmentTransaction2.add(R.id.frame2, new WeaponsSectionFragment());
            mFragmentTransaction2.commit();
            FragmentManager mFragmentManager3 = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction3 = mFragmentManager3.beginTransaction();
            mFragmentTransaction3.add(R.id.frame3, new MapsSectionFragment());
            mFragmentTransaction3.commit();
        }

        //Analytics
        int ac = sp.getInt("app_open_count", 0);
        // The logged count is the value before this open, so the first launch logs 0.
        sp.edit().putInt("app_open_count", ac + 1).apply();
        Bundle bundle = new Bundle();
        bundle.putInt("count", ac);
        bundle.putBoolean("paid", sp.getBoolean("paid_user",false));
        bundle.putString("app", getString(R.string.app_name));
        mFirebaseAnalytics.logEvent("app_opened", bundle);

        //JOBS
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // A fresh start, or a saved state without the key, runs a full sync. A state written by
        // onSaveInstanceState holds false, so a recreate only reloads the news. The sync button
        // reuses this queue and these preferences.
        if (savedInstanceState == null || savedInstanceState.getBoolean("sync_on_create_key", true)) {
            fetchAllJson(sp, requestQueue);
        } else {
            fetchNews(requestQueue);
        }
        ((ImageView) getCachedView(ViewIds.syncImageView)).setOnClickListener(view -> startSync(MainActivity.this, sp, requestQueue));
        ((TextView) getCachedView(ViewIds.discordButton)).setOnClickListener(view -> openDiscord(MainActivity.this, sp));
        // Paid users get the plus name in the header; onResume does the same if the flag turns on
        // later.
        paidUser = sp.getBoolean("paid_user", false);
        if (paidUser) {
            TextView nameTV = (TextView) getCachedView(ViewIds.nameTV);
            nameTV.setText(getString(R.string.app_name_plus));
        }
        //ADS
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial));
        if (!paidUser) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView mAdView = (AdView) getCachedView(ViewIds.adView);
            mAdView.loadAd(adRequest);
        } else {
            AdView mAdView = (AdView) getCachedView(ViewIds.adView);
            mAdView.setVisibility(View.GONE);
        }
        // A new ad is requested after each closed interstitial, so a later onResume may find one
        // loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Fills the version labels from stored or bundled data before any sync finishes.
        showAppVersionInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the saved state so the next onCreate skips the full sync and only fetches news.
        outState.putBoolean("sync_on_create_key", false);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Builds a mail intent to the address stored in preferences, falling back to the string
     * resource. The body tags the app name with 1 for paid users or 0 for free users.
     */
    public final void openFeedback(View view) {
        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String email = sp.getString("liveInfo_email", getString(R.string.link_email));
        Intent intent = new Intent(Intent.ACTION_SEND);
        String pro = "0";
        if (sp.getBoolean("paid_user", false)) pro = "1";
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Feedback");
        intent.putExtra(Intent.EXTRA_TEXT, "" + getString(R.string.app_name) + " v1.0.1_" + pro + "\n\n");
        intent.setType("message/rfc822");
        // A chooser opens only when some app can handle the intent; otherwise a toast reports the
        // error.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Choose an Email client:"));
        } else {
            Toast.makeText(MainActivity.this, "Error sending Email", Toast.LENGTH_SHORT).show();
        }
    }

    public final void openDatabaseChecker(View view) {
    }

    public final void openAbout(View view) {
        startActivity(new Intent(MainActivity.this, AboutActivity.class));
    }

    public final void openSettings(View view) {
        startActivity(new Intent(MainActivity.this, SettingsActivity.class));
    }

    public final void openPlus(View view) {
        startActivity(new Intent(MainActivity.this, PlusActivity.class));
    }

    /**
     * Opens the store page through a view intent that carries Custom Tabs extras, then logs an
     * analytics event.
     */
    public final void openStore(View view) {
        String mUrl = getString(R.string.playstore_prefix) + getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // OR-ing in 0xff000000 forces full alpha, so a colour resource with transparency still
        // gives an opaque toolbar.
        Integer color = ContextCompat.getColor(this, R.color.colorPrimary) | 0xff000000;

        // Custom Tabs extras: session, instant apps and toolbar colour
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            // A session extra with a null binder marks the intent as a Custom Tabs request without
            // a bound session.
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionBundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Bundle bundle = new Bundle();
        if (color != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
        }
        intent.putExtras(bundle);
        intent.putExtra("android.intent.extra.REFERRER", Uri.parse("android-app://" + getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(mUrl));
        startActivity(intent, null);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("app_store_page_opened", null);
    }

    public final void ScrollToTop(View view) {
        ScrollView scrollView = (ScrollView) getCachedView(ViewIds.scrollView);
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds of the previous one cancels the hint toast and leaves.
        // E.g. presses at 10000 and 11500 ms exit, because 12000 > 11500, while presses at 10000
        // and 12500 ms only scroll again.
        if (this.lastBackPressTime + 2000L > System.currentTimeMillis()) {
            Toast previousToast = exitToast;
            if (previousToast != null) {
                previousToast.cancel();
            }

            super.onBackPressed();
            return;
        }

        exitToast = Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT);
        Toast toast = exitToast;
        if (toast != null) {
            toast.show();
        }

        // A first press tells the sections to scroll to their start, scrolls the page up, then
        // opens the two-second window.
        EventBus.getDefault().post(new ScrollToTopEvent());
        ScrollView scrollView = (ScrollView) getCachedView(ViewIds.scrollView);
        scrollView.smoothScrollTo(0, 0);
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean paidPrevious = paidUser;
        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        paidUser = sp.getBoolean("paid_user", false);
        // Only a change from free to paid hides the banner and renames the header; a user who was
        // already paid needs nothing, since onCreate handled it.
        if (paidUser && !paidPrevious) {
            AdView mAdView = (AdView) getCachedView(ViewIds.adView);
            mAdView.setVisibility(View.GONE);
            TextView nameTV = (TextView) getCachedView(ViewIds.nameTV);
            nameTV.setText(getString(R.string.app_name_plus));
        } else if (!paidUser) {
            boolean isAdLoaded = mInterstitialAd.isLoaded();
            // An interstitial is shown only if one is loaded and the counter holds at least 2;
            // e.g. 2 becomes 0.
            if (isAdLoaded && interstitialCounter > 1) {
                interstitialCounter = interstitialCounter - 2;
                mInterstitialAd.show();
            }
        }

    }

    /**
     * Starts a full sync: the spinner and 0% appear and news is refetched. The counters are reset
     * before the five requests are queued, since each response adds to them; the news request is
     * not counted.
     */
    public final void fetchAllJson(SharedPreferences sp, RequestQueue requestQueue) {
        setSyncInProgress(true);
        fetchNews(requestQueue);
        errorType = 0;
        completedRequests = 0;
        syncFailed = false;
        String infoUrl = getString(R.string.url_information_json);
        // Each array is stored under its key as the preference name it is read back from, e.g.
        // showAppVersionInfo reads json_information.
        fetchJson(sp, requestQueue, infoUrl, "json_information");
        String agentsUrl = getString(R.string.url_agents_json);
        fetchJson(sp, requestQueue, agentsUrl, "json_agents");
        String agentsAbilitiesUrl = getString(R.string.url_agents_abilities_json);
        fetchJson(sp, requestQueue, agentsAbilitiesUrl, "json_agents_abilities");
        String weaponsUrl = getString(R.string.url_weapons_json);
        fetchJson(sp, requestQueue, weaponsUrl, "json_weapons");
        String mapsUrl = getString(R.string.url_maps_json);
        fetchJson(sp, requestQueue, mapsUrl, "json_maps");
    }

    /**
     * Static entry point used by the sync button's click listener.
     */
    public static final void startSync(MainActivity activity, SharedPreferences sp, RequestQueue requestQueue) {
        activity.fetchAllJson(sp, requestQueue);
    }

    /**
     * Opens the Discord link from preferences, falling back to the string resource, and logs the
     * open.
     */
    public static final void openDiscord(MainActivity activity, SharedPreferences sp) {
        Toast.makeText(activity, "Opening Lumeris Discord server", Toast.LENGTH_SHORT).show();
        DialogHelper.openLink(activity, sp.getString("liveInfo_discord", activity.getString(R.string.link_discord)));
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("discord_opened", null);
    }

    /**
     * Queues one GET for a JSON array. On success its text is stored under key; either way the
     * request is counted and updateSyncStatus redraws the progress.
     */
    public final void fetchJson(final SharedPreferences sp, RequestQueue requestQueue, String url, final String key) {
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Counted before storing, so a request whose store fails still counts toward the
                // five and only sets syncFailed.
                ++completedRequests;

                try {
                    // apply writes to disk later, but the in-memory preferences hold the new text
                    // at once for readers such as showAppVersionInfo.
                    sp.edit().putString(key, response.toString()).apply();
                    updateSyncStatus(MainActivity.this);
                } catch (Error error) {
                    syncFailed = true;
                    error.printStackTrace();
                } catch (Exception exception) {
                    syncFailed = true;
                    exception.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError it) {
                // Only the type of the last failing request survives in errorType.
                completedRequests++;
                syncFailed = true;
                // Checks run in order and the first match wins; an error matching none keeps the
                // earlier code, which is 0 after a fresh sync.
                if (it instanceof NetworkError) {
                    errorType = 1;
                } else if (it instanceof ServerError) {
                    errorType = 2;
                } else if (it instanceof AuthFailureError) {
                    errorType = 3;
                } else if (it instanceof ParseError) {
                    errorType = 4;
                } else if (it instanceof NoConnectionError) {
                    errorType = 5;
                } else if (it instanceof TimeoutError) {
                    errorType = 6;
                }

                updateSyncStatus(MainActivity.this);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches the news array and sets the single banner from it; failures are dropped by
     * NoOpErrorListener.
     */
    public final void fetchNews(RequestQueue requestQueue) {
        String newsUrl = getString(R.string.url_news_json);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, newsUrl, null, new NewsCallback(this) {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    int i = 0;

                    // Every item rewrites the same banner, so the last item in the array decides
                    // what is shown; an empty array leaves the banner untouched.
                    for (int l = response.length(); i < l; ++i) {
                        JSONObject obj = response.getJSONObject(i);
                        NewsItem item = new NewsItem();
                        item.title = obj.getString("news");
                        item.url = obj.getString("url");
                        // Only the exact string "1" enables a plan. A missing key throws
                        // JSONException, which ends the loop and leaves the banner as the earlier
                        // items set it.
                        item.showForFree = "1".equals(obj.getString("show_for_free"));
                        item.showForPros = "1".equals(obj.getString("show_for_pros"));
                        // an empty text hides the news; otherwise it depends on the user's plan
                        boolean flag = !"".equals(item.title);
                        if (flag) {
                            // Paid users follow show_for_pros and free users show_for_free; e.g. a
                            // paid user sees an item with show_for_pros "1" and show_for_free "0".
                            if (paidUser) {
                                flag = item.showForPros;
                            }
                            if (!paidUser) {
                                flag = item.showForFree;
                            }
                        }

                        if (flag) {
                            LinearLayout newsLayout = (LinearLayout) getCachedView(ViewIds.rl_news);
                            newsLayout.setVisibility(View.VISIBLE);
                            TextView newsText = (TextView) getCachedView(ViewIds.tv_news);
                            newsText.setText(item.title);
                            // A non-empty url adds the launch icon and the click and long-click
                            // listeners; both listeners get this callback and the item.
                            if (!"".equals(item.url)) {
                                TextView linkText = (TextView) getCachedView(ViewIds.tv_news);
                                linkText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_launch), null, null, null);
                                linkText = (TextView) getCachedView(ViewIds.tv_news);
                                linkText.setCompoundDrawablePadding(8);
                                LinearLayout clickLayout = (LinearLayout) getCachedView(ViewIds.rl_news);
                                clickLayout.setOnClickListener(new NewsLinkOpener(this, item));
                                clickLayout = (LinearLayout) getCachedView(ViewIds.rl_news);
                                clickLayout.setOnLongClickListener(new NewsLinkCopier(this, item));
                            } else {
                                // Without a url, the listeners and icon set by an earlier item are
                                // cleared, so a tap does nothing.
                                LinearLayout plainLayout = (LinearLayout) getCachedView(ViewIds.rl_news);
                                plainLayout.setOnClickListener(null);
                                plainLayout = (LinearLayout) getCachedView(ViewIds.rl_news);
                                plainLayout.setOnLongClickListener(null);
                                TextView plainText = (TextView) getCachedView(ViewIds.tv_news);
                                plainText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        } else {
                            // A hidden item collapses the banner; a later shown item makes it
                            // visible again.
                            LinearLayout hiddenLayout = (LinearLayout) getCachedView(ViewIds.rl_news);
                            hiddenLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }, NoOpErrorListener.INSTANCE);
        requestQueue.add(request);
    }

    /**
     * The news response listener; the banner's click and long-click listeners reach the activity
     * through it.
     */
    public abstract static class NewsCallback implements Response.Listener<JSONArray> {
        /**
         * Set once by the constructor; the anonymous subclass in fetchNews passes the activity.
         */
        public final MainActivity activity;

        public NewsCallback(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Switches the sync indicator between running and finished. The sync button is made
     * unclickable while running, so a second sync cannot start until this is called with false.
     */
    public final void setSyncInProgress(boolean inProgress) {
        if (inProgress) {
            TextView percentageText = (TextView) getCachedView(ViewIds.syncPercentageTV);
            // Progress restarts at 0%, and the result text of the previous sync is hidden.
            percentageText.setText("0%");
            LinearLayout percentageLayout = (LinearLayout) getCachedView(ViewIds.syncPercentageLayout);
            percentageLayout.setVisibility(View.VISIBLE);
            TextView percentageView = (TextView) getCachedView(ViewIds.syncPercentageTV);
            percentageView.setVisibility(View.VISIBLE);
            percentageText = (TextView) getCachedView(ViewIds.syncResultTV);
            percentageText.setVisibility(View.GONE);
            Animation rotation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.rotate);
            ((ImageView) getCachedView(ViewIds.syncImageView)).startAnimation(rotation);
            ImageView syncImage = (ImageView) getCachedView(ViewIds.syncImageView);
            syncImage.setClickable(false);
        } else {
            // show the result after a second, then hide the whole sync indicator
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    TextView statusText = (TextView) getCachedView(ViewIds.syncPercentageTV);
                    statusText.setVisibility(View.GONE);
                    statusText = (TextView) getCachedView(ViewIds.syncResultTV);
                    // syncFailed is read when this runs, a second after the call, not at the
                    // moment the sync ended.
                    statusText.setText(syncFailed ? "Cannot Sync" : "Synced");
                    statusText = (TextView) getCachedView(ViewIds.syncResultTV);
                    statusText.setVisibility(View.VISIBLE);
                    (new Handler()).postDelayed(new Runnable() {
                        public final void run() {
                            LinearLayout percentageLayout = (LinearLayout) getCachedView(ViewIds.syncPercentageLayout);
                            percentageLayout.setVisibility(View.GONE);
                            TextView percentageText = (TextView) getCachedView(ViewIds.syncPercentageTV);
                            percentageText.setVisibility(View.GONE);
                            TextView resultText = (TextView) getCachedView(ViewIds.syncResultTV);
                            resultText.setVisibility(View.GONE);
                        }
                    }, 500L);
                }
            }, 1000L);
            // The button is usable again at once, while the result text is still pending on the
            // handler.
            ImageView syncImage = (ImageView) getCachedView(ViewIds.syncImageView);
            syncImage.setClickable(true);
            ((ImageView) getCachedView(ViewIds.syncImageView)).clearAnimation();
        }

    }

    // five JSON files are synced; each finished request moves the progress on
    public static final void updateSyncStatus(MainActivity activity) {
        // All five requests are done: the finish handler is scheduled first, then either an error
        // toast or the success path runs.
        if (activity.completedRequests >= 5) {
            activity.setSyncInProgress(false);
            if (activity.syncFailed) {
                try {
                    String errorMessage;
                    Bundle bundle;
                    // Codes 1, 3 and 5 share one message; 0 or any other code gives the generic
                    // one.
                    switch (activity.errorType) {
                        case 0:
                        default:
                            errorMessage = "Sync failed";
                            break;
                        case 1:
                        case 3:
                        case 5:
                            errorMessage = "Can't connect to Internet";
                            break;
                        case 2:
                            errorMessage = "The server could not be found";
                            break;
                        case 4:
                            errorMessage = "Parsing error";
                            break;
                        case 6:
                            errorMessage = "Connection TimeOut";
                    }

                    bundle = new Bundle();
                    bundle.putInt("error_type", activity.errorType);
                    bundle.putString("error_message", errorMessage);
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                }
            } else {
                // On success, subscribers learn that the stored data changed, and the version
                // labels are redrawn from the new information array.
                EventBus.getDefault().post(new DatabaseSyncedEvent());
                activity.showAppVersionInfo();
                TextView percentageText = (TextView) activity.getCachedView(ViewIds.syncPercentageTV);
                percentageText.setText("100%");
            }
        } else {
            // Integer percentage of the five requests, e.g. 3 finished gives 300 / 5 = 60%, and 4
            // gives 80%.
            int percent = activity.completedRequests * 100 / 5;
            TextView percentageText = (TextView) activity.getCachedView(ViewIds.syncPercentageTV);
            percentageText.setText(percent + "%");
            LinearLayout percentageLayout = (LinearLayout) activity.getCachedView(ViewIds.syncPercentageLayout);
            percentageLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the view for id, calling findViewById only on the first lookup. A null result is
     * stored too, so an id missing from the layout is searched again on each call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Fills the app, database and patch labels. The bundled Information.json asset is the fallback
     * when no synced json_information is stored; the first object gives date, game_version and
     * app_build.
     */
    public final void showAppVersionInfo() {
        TextView versionText = (TextView) getCachedView(ViewIds.appVersionTV);
        versionText.setText("App v1.3.12 " + getString(R.string.release_type));

        try {
            SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            InputStream inputStream = this.getAssets().open("Information.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            Charset charset = StandardCharsets.UTF_8;
            String json = new String(buffer, charset);
            JSONArray jsonInfos = new JSONArray(sp.getString("json_information", json));
            JSONObject obj = jsonInfos.getJSONObject(0);
            versionText = (TextView) getCachedView(ViewIds.databaseVersionTV);
            versionText.setText("Database " + obj.getString("date"));
            versionText = (TextView) getCachedView(ViewIds.patchVersionTV);
            versionText.setText("Patch " + obj.getString("game_version"));
            // A remote app_build above this build number turns the version text red, e.g. 13 > 12;
            // 12 or lower leaves its colour.
            int appVersion = 12;
            int latestVersion = Integer.parseInt(obj.getString("app_build"));
            if (latestVersion > appVersion) {
                TextView appVersionText = (TextView) getCachedView(ViewIds.appVersionTV);
                appVersionText.setTextColor(Color.RED);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

    }
}
