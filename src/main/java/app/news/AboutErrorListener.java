/*
 * Volley error callback for the about screen's info request: on failure it only hides the
 * activity's progress indicator and leaves any previously stored info untouched.
 */
package app.news;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dev.dorlerio.valorant.database.vdb.activity.AboutActivity;

public final class AboutErrorListener implements Response.ErrorListener {
    public final AboutActivity activity;

    public AboutErrorListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AboutActivity.setProgressVisibleFor(this.activity, false);
    }
}
