package app.news;

import c.a.d.q;
import c.a.d.u;

import dev.dorlerio.valorant.database.vdb.activity.AboutActivity;

/**
 * Any request error only hides the progress. Stored liveInfo values are left untouched.
 */
public final class AboutErrorListener implements q.a_2 {
    public final AboutActivity activity;

    public AboutErrorListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void a(u error) {
        AboutActivity.setProgressVisibleFor(this.activity, false);
    }
}
