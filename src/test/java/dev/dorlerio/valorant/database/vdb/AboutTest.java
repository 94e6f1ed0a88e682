/*
 * Robolectric tests for AboutActivity. Each start serves /about.json from a local DataServer and
 * waits until the progress bar is gone. The tests then check the shown texts, the values kept in
 * shared preferences, and the intents started by the news line, the social buttons, the mail
 * button and sharing. Preferences persist across the activities started within one test, which is
 * how the failure cases show that earlier values survive.
 */
package dev.dorlerio.valorant.database.vdb;

import static dev.dorlerio.valorant.database.vdb.TestSupport.await;
import static dev.dorlerio.valorant.database.vdb.TestSupport.installEmailClient;
import static dev.dorlerio.valorant.database.vdb.TestSupport.prefs;
import static dev.dorlerio.valorant.database.vdb.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import dev.dorlerio.valorant.database.vdb.TestSupport.DataServer;
import dev.dorlerio.valorant.database.vdb.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Template for the about answer; the two %s slots fill the news text and news_url, so a test
     * can vary the news link alone.
     */
    private static final String ABOUT = "[{\"name\":\"Dev\",\"info\":\"Live info\",\"twitter\":\"https://example.com/t\","
            + "\"discord\":\"https://example.com/d\",\"twitch\":\"https://example.com/tw\",\"instagram\":\"https://example.com/i\","
            + "\"email\":\"live@example.com\",\"news\":\"%s\",\"news_url\":\"%s\"}]";

    private static AboutActivity startAgainst(int status, String body) throws Exception {
        // The server closes when this method returns, but by then the request has settled, because
        // await waits for the progress bar to hide.
        try (DataServer server = new DataServer().serve("/about.json", status, body)) {
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
            // The progress bar turning GONE marks the end of the request; failureCases relies on
            // this happening after a 500 answer too.
            await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            return activity;
        }
    }

    @Test
    public void liveInfoIsStoredAndShownWithItsNewsLink() throws Exception {
        AboutActivity activity = startAgainst(200, String.format(ABOUT, "Big news", "https://example.com/news"));
        // The version label does not come from the answer, so it matches whatever the served body
        // holds.
        assertEquals("v1.3.12.12 Release", text(activity, R.id.tv_v));
        assertEquals("Live info", text(activity, R.id.tv_dev_info));
        // Fields of the answer are kept under keys with the liveInfo_ prefix, for example email
        // under liveInfo_email and twitch under liveInfo_twitch.
        assertEquals("live@example.com", prefs().getString("liveInfo_email", null));
        assertEquals("https://example.com/tw", prefs().getString("liveInfo_twitch", null));
        TextView news = activity.findViewById(R.id.tv_dev_news);
        assertEquals(View.VISIBLE, news.getVisibility());
        news.performClick();
        // The intent is read from the application rather than the activity, and it carries
        // NEW_TASK, so the link was started from a context that is not an activity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.com/news", open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An empty news_url hides the news line even though the news text is present.
        AboutActivity noLink = startAgainst(200, String.format(ABOUT, "Big news", ""));
        assertEquals(View.GONE, noLink.findViewById(R.id.tv_dev_news).getVisibility());
    }

    @Test
    public void failedOrEmptyAnswersKeepWhatWasStored() throws Exception {
        // The seeded value lets the test tell kept data apart from freshly loaded data.
        prefs().edit().putString("liveInfo_dev_info", "Stored info").commit();
        // A 500 answer and an empty array both leave the stored info on screen; the empty array
        // also hides the news line.
        AboutActivity failed = startAgainst(500, "");
        assertEquals("Stored info", text(failed, R.id.tv_dev_info));
        AboutActivity empty = startAgainst(200, "[]");
        assertEquals("Stored info", text(empty, R.id.tv_dev_info));
        assertEquals(View.GONE, empty.findViewById(R.id.tv_dev_news).getVisibility());
    }

    @Test
    public void buttonsOpenStoredOrBundledLinksMailAndShare() throws Exception {
        installEmailClient();
        // Only instagram has a stored live value, so that button uses it, while twitter and the
        // website fall back to the links bundled with the app.
        prefs().edit().putString("liveInfo_instagram", "https://example.com/live-i").commit();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.bt_instagram).performClick();
        assertEquals("https://example.com/live-i", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.bt_twitter).performClick();
        assertEquals("https://example.com/twitter", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.bt_website).performClick();
        assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.bt_email).performClick();
        // The mail button starts a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body ends in _0 for a free user; HomeScreenTest expects _1 once paid_user is set.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).trim().endsWith("_0"));

        // shareApp is called directly with a null view and still starts the share chooser.
        activity.shareApp(null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store link carrying the application id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://example.com/store?id=dev.dorlerio.valorant.database.vdb"));
    }
}
