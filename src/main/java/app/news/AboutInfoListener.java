/*
 * Handles a successful Volley response for the about screen's live info. The first object of the
 * returned JSON array supplies seven profile strings, each stored under its own liveInfo_
 * preference key. Its news text and link are then passed, with the preferences, to the activity's
 * showDevInfo. A parse failure hides the progress indicator instead, so the screen is not left in
 * a loading state.
 */
package app.news;

import android.content.SharedPreferences;

import com.android.volley.Response;

import dev.dorlerio.valorant.database.vdb.activity.AboutActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AboutInfoListener implements Response.Listener<JSONArray> {
            public final AboutActivity activity;
            public final SharedPreferences preferences;

            public AboutInfoListener(AboutActivity aboutActivity, SharedPreferences sharedPreferences) {
                this.activity = aboutActivity;
                this.preferences = sharedPreferences;
            }

            @Override
            public void onResponse(JSONArray array) {
                if (array != null) {
                    try {
                        // Only the first element is read; an empty array throws JSONException and
                        // takes the catch path.
                        JSONObject jSONObject = array.getJSONObject(0);
                        // Each key gets its own edit and apply, so a field missing partway through
                        // leaves the keys written before it already saved.
                        this.preferences.edit().putString("liveInfo_dev_name", jSONObject.getString("name")).apply();
                        this.preferences.edit().putString("liveInfo_dev_info", jSONObject.getString("info")).apply();
                        this.preferences.edit().putString("liveInfo_twitter", jSONObject.getString("twitter")).apply();
                        this.preferences.edit().putString("liveInfo_discord", jSONObject.getString("discord")).apply();
                        this.preferences.edit().putString("liveInfo_twitch", jSONObject.getString("twitch")).apply();
                        this.preferences.edit().putString("liveInfo_instagram", jSONObject.getString("instagram")).apply();
                        this.preferences.edit().putString("liveInfo_email", jSONObject.getString("email")).apply();
                        String news = jSONObject.getString("news");
                        String newsUrl = jSONObject.getString("news_url");
                        this.activity.showDevInfo(this.preferences, true, news, newsUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AboutActivity.setProgressVisibleFor(this.activity, false);
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe("response");
                    throw null;
                }
            }
        }
