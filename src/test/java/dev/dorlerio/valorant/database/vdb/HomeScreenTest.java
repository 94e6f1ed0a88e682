/*
 * Robolectric tests for MainActivity, the home screen. The tests seed shared preferences and serve
 * the five data files and the news file from a local DataServer. They then check the three home
 * rows, the header, the sync indicator and its error messages, the news banner, back presses, ads
 * by plan, and the intents the buttons start. syncResult waits until the activity's
 * completedRequests counter reaches five, one per data file, before it reads the result.
 * interstitialCounter is static on MainActivity and outlives each activity, so it is reset before
 * every test.
 */
package dev.dorlerio.valorant.database.vdb;

import static dev.dorlerio.valorant.database.vdb.LaunchTest.rowNames;
import static dev.dorlerio.valorant.database.vdb.TestSupport.await;
import static dev.dorlerio.valorant.database.vdb.TestSupport.installEmailClient;
import static dev.dorlerio.valorant.database.vdb.TestSupport.prefs;
import static dev.dorlerio.valorant.database.vdb.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.events.ScrollToTopEvent;

import dev.dorlerio.valorant.database.vdb.TestSupport.DataServer;
import dev.dorlerio.valorant.database.vdb.activity.AboutActivity;
import dev.dorlerio.valorant.database.vdb.activity.MainActivity;
import dev.dorlerio.valorant.database.vdb.activity.PlusActivity;
import dev.dorlerio.valorant.database.vdb.activity.SettingsActivity;
import dev.dorlerio.valorant.database.vdb.activity.detail.agent.AgentActivity;
import dev.dorlerio.valorant.database.vdb.activity.list.agent.AgentsListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Information answer; its app_build is the value aNewerAppBuildTurnsTheVersionRed relies on,
     * and its game_version becomes the patch label after a sync.
     */
    private static final String INFO = "[{\"date\":\"2026-12-24\",\"game_version\":\"10.0\",\"app_build\":\"13\"}]";
    /**
     * Two agents whose names differ in case, so the row order shows that sorting ignores case: amy
     * comes before Zed.
     */
    private static final String AGENTS = "[{\"id\":\"1\",\"name\":\"Zed\",\"country\":\"C\",\"description\":\"D\",\"price\":\"1\",\"type\":\"T\"},"
            + "{\"id\":\"2\",\"name\":\"amy\",\"country\":\"C\",\"description\":\"D\",\"price\":\"0\",\"type\":\"T\"}]";
    /**
     * An empty abilities array; a sync must still store it and count its request.
     */
    private static final String ABILITIES = "[]";
    private static final String WEAPONS = "[{\"id\":\"1\",\"name\":\"Bow\",\"type\":\"T\",\"cost\":\"1\"}]";
    private static final String MAPS = "[{\"id\":\"1\",\"name\":\"Moon\",\"desc\":\"D\"}]";

    @Before
    public void resetCounter() {
        MainActivity.interstitialCounter = 0;
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static DataServer serveAll(DataServer server) {
        // One server answers all five sync paths. A later serve for the same path replaces its
        // answer, which the error test uses to swap Agents.json between failures.
        return server.serve("/Information.json", INFO).serve("/Agents.json", AGENTS)
                .serve("/Agents_Abilities.json", ABILITIES).serve("/Weapons.json", WEAPONS).serve("/Maps.json", MAPS);
    }

    /** Waits for the sync to finish and for its result to show, then for the indicator to hide. */
    private static String syncResult(MainActivity activity) throws InterruptedException {
        // completedRequests also counts failed requests, which is why the error cases reach five
        // too.
        await(() -> activity.completedRequests >= 5);
        // The first second of looper time lets the result text appear; the next 500 ms must hide
        // the percentage layout, so both delays are part of the checked timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String result = text(activity, R.id.syncResultTV);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, activity.findViewById(R.id.syncPercentageLayout).getVisibility());
        return result;
    }

    @Test
    public void syncedDataWinsOverTheAssets() {
        // Stored agents and maps replace the bundled ones, while the weapons, never stored here,
        // still come from the assets. Every row sorts without regard to case: amy before Zed, and
        // Knife, rifle, Sidearm.
        prefs().edit().putString("json_agents", AGENTS).putString("json_maps", MAPS).commit();
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("amy", "Zed"), rowNames(activity, R.id.frame1));
        assertEquals(List.of("Knife", "rifle", "Sidearm"), rowNames(activity, R.id.frame2));
        assertEquals(List.of("Moon"), rowNames(activity, R.id.frame3));
    }

    @Test
    public void sectionsHoldEachEntryOnceWhenRebuilt() {
        // The activity is recreated once before the checks, so each section has been set up twice.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (int frame : new int[]{R.id.frame1, R.id.frame2, R.id.frame3}) {
            ViewGroup section = activity.findViewById(frame);
            assertEquals(1, section.getChildCount());
            Fragment fragment = fragments.findFragmentById(frame);
            // Detaching and reattaching rebuilds the fragment's view on the same fragment; each
            // frame still holding one child and each row four items shows that entries are not
            // added twice.
            fragments.beginTransaction().detach(fragment).commitNow();
            fragments.beginTransaction().attach(fragment).commitNow();
            RecyclerView row = section.findViewById(R.id.recyclerView);
            assertEquals(4, row.getAdapter().getItemCount());
        }
    }

    @Test
    public void rowTapOpensTheListAndItemTapTheDetail() {
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup agents = activity.findViewById(R.id.frame1);
        // The first background found in the frame belongs to the section header, which opens the
        // full list rather than a detail screen.
        agents.findViewById(R.id.background).performClick();
        assertEquals(AgentsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        RecyclerView row = agents.findViewById(R.id.recyclerView);
        // Child 0 is the first agent in sorted order, id 2 named blaze, so its detail intent
        // carries those extras.
        row.getChildAt(0).findViewById(R.id.background).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("blaze", detail.getStringExtra("name"));
    }

    @Test
    public void headerShowsTheBundledInformation() {
        MainActivity activity = start();
        // With no synced information, the header shows the bundled values and the version text is
        // not opaque red (0xFFFF0000).
        assertEquals("App v1.3.12 Release", text(activity, R.id.appVersionTV));
        assertEquals("Database 2026-11-01", text(activity, R.id.databaseVersionTV));
        assertEquals("Patch 9.10", text(activity, R.id.patchVersionTV));
        assertNotEquals(0xFFFF0000, ((TextView) activity.findViewById(R.id.appVersionTV)).getCurrentTextColor());
    }

    @Test
    public void aNewerAppBuildTurnsTheVersionRed() {
        // Stored information with a newer app_build makes the header take its date and turns the
        // app version opaque red.
        prefs().edit().putString("json_information", INFO).commit();
        MainActivity activity = start();
        assertEquals("Database 2026-12-24", text(activity, R.id.databaseVersionTV));
        assertEquals(0xFFFF0000, ((TextView) activity.findViewById(R.id.appVersionTV)).getCurrentTextColor());
    }

    @Test
    public void syncIconStoresTheFilesAndReloadsTheRows() throws Exception {
        MainActivity activity = start();
        syncResult(activity);
        try (DataServer server = serveAll(new DataServer())) {
            activity.findViewById(R.id.syncImageView).performClick();
            // The sync icon stops being clickable while a sync runs and is clickable again
            // afterwards, so a tap cannot start a second sync on top of the first.
            assertFalse(activity.findViewById(R.id.syncImageView).isClickable());
            assertEquals("Synced", syncResult(activity));
        }
        assertTrue(activity.findViewById(R.id.syncImageView).isClickable());
        // Each file is stored under json_ plus its name in lower case, for example
        // Agents_Abilities.json under json_agents_abilities; the rows and the patch label then
        // reload from the new data.
        assertEquals(AGENTS, prefs().getString("json_agents", null));
        assertEquals(ABILITIES, prefs().getString("json_agents_abilities", null));
        assertEquals(WEAPONS, prefs().getString("json_weapons", null));
        assertEquals(List.of("amy", "Zed"), rowNames(activity, R.id.frame1));
        assertEquals(List.of("Bow"), rowNames(activity, R.id.frame2));
        assertEquals(List.of("Moon"), rowNames(activity, R.id.frame3));
        assertEquals("Patch 10.0", text(activity, R.id.patchVersionTV));
    }

    @Test
    public void syncErrorsAreToldByTypeAndKeepStoredData() throws Exception {
        prefs().edit().putString("json_agents", AGENTS).commit();
        // Agents.json answers 500 while the others succeed; that one failure makes the whole sync
        // report Cannot Sync, and the stored agents stay as they were.
        try (DataServer server = serveAll(new DataServer()).serve("/Agents.json", 500, "[]")) {
            MainActivity activity = start();
            assertEquals("Cannot Sync", syncResult(activity));
            // A 500 answer is reported as the server-not-found message, and a body that is not an
            // array as a parsing error.
            assertEquals("The server could not be found", ShadowToast.getTextOfLatestToast());
            assertEquals(AGENTS, prefs().getString("json_agents", null));
            server.serve("/Agents.json", "{\"not\":\"an array\"}");
            activity.findViewById(R.id.syncImageView).performClick();
            assertEquals("Cannot Sync", syncResult(activity));
            assertEquals("Parsing error", ShadowToast.getTextOfLatestToast());
        }
        // Once the server has closed, a fresh activity has nothing to connect to, which is
        // reported as no Internet.
        MainActivity offline = start();
        assertEquals("Cannot Sync", syncResult(offline));
        assertEquals("Can't connect to Internet", ShadowToast.getTextOfLatestToast());
    }

    /**
     * News template with the url, show_for_free and show_for_pros slots; the last two are given as
     * the strings 1 or 0.
     */
    private static final String NEWS = "[{\"news\":\"Hello\",\"url\":\"%s\",\"show_for_free\":\"%s\",\"show_for_pros\":\"%s\"}]";

    private static MainActivity startWithNews(String news) throws Exception {
        // Only news.json is served here; as in syncResult, the wait is on completedRequests
        // reaching five.
        try (DataServer server = new DataServer().serve("/news.json", news)) {
            MainActivity activity = start();
            await(() -> activity.completedRequests >= 5);
            return activity;
        }
    }

    @Test
    public void freeUserSeesTheNewsLinkThatTapOpensAndLongTapCopies() throws Exception {
        // show_for_free 1 and show_for_pros 0 show the banner to a free user; a tap opens the url,
        // and a long tap copies it and shows a toast.
        MainActivity activity = startWithNews(String.format(NEWS, "https://example.com/n", "1", "0"));
        View banner = activity.findViewById(R.id.rl_news);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Hello", text(activity, R.id.tv_news));
        banner.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/n", open.getDataString());
        banner.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("The news's link copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsFollowsThePlanAndItsLink() throws Exception {
        // For a paid user show_for_pros decides: 0 hides the banner and 1 shows it.
        prefs().edit().putBoolean("paid_user", true).commit();
        MainActivity plus = startWithNews(String.format(NEWS, "https://example.com/n", "1", "0"));
        assertEquals(View.GONE, plus.findViewById(R.id.rl_news).getVisibility());
        // With an empty url the banner still shows, but it has no click listener and no leading
        // drawable.
        MainActivity plusShown = startWithNews(String.format(NEWS, "", "0", "1"));
        View banner = plusShown.findViewById(R.id.rl_news);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(banner.hasOnClickListeners());
        assertNull(((TextView) plusShown.findViewById(R.id.tv_news)).getCompoundDrawables()[0]);
        // An empty news text hides the banner whatever the flags say.
        MainActivity empty = startWithNews("[{\"news\":\"\",\"url\":\"u\",\"show_for_free\":\"1\",\"show_for_pros\":\"1\"}]");
        assertEquals(View.GONE, empty.findViewById(R.id.rl_news).getVisibility());
    }

    public static final class ScrollListener {
        final List<ScrollToTopEvent> events = new ArrayList<>();

        @Subscribe
        public void onScroll(ScrollToTopEvent event) {
            events.add(event);
        }
    }

    @Test
    public void backHintsScrollsAndExitsOnASecondPressWithinTwoSeconds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ScrollListener listener = new ScrollListener();
        EventBus.getDefault().register(listener);
        try {
            activity.onBackPressed();
            assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
            assertEquals(1, listener.events.size());
            assertFalse(activity.isFinishing());
            // Moving the last press 2001 ms into the past puts the next press outside the
            // two-second window, so it counts as a first press again: it shows the hint and
            // scrolls, but does not finish.
            activity.lastBackPressTime = System.currentTimeMillis() - 2001;
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            assertEquals(2, listener.events.size());
            // This press follows straight after, within two seconds, so the activity finishes;
            // only the two first presses posted a scroll event.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void freeUserGetsAnInterstitialAfterTwoVisits() {
        // Starting from 3, setup leaves the counter at 1, and a later pause and resume keeps it at
        // 1.
        MainActivity.interstitialCounter = 3;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, MainActivity.interstitialCounter);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.adView).getVisibility());
        controller.pause().resume();
        assertEquals(1, MainActivity.interstitialCounter);
        // Setting paid_user between resumes takes effect on the next resume: the banner ad hides
        // and the title switches to the Plus name.
        prefs().edit().putBoolean("paid_user", true).commit();
        controller.pause().resume();
        assertEquals(View.GONE, controller.get().findViewById(R.id.adView).getVisibility());
        assertEquals("Game Database Plus", text(controller.get(), R.id.nameTV));
    }

    @Test
    public void plusUserSeesNoAds() {
        prefs().edit().putBoolean("paid_user", true).commit();
        // With paid_user set, the interstitial is never loaded and the counter stays at 2, so no
        // free-user counting happens.
        MainActivity.interstitialCounter = 2;
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals("Game Database Plus", text(activity, R.id.nameTV));
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertEquals(2, MainActivity.interstitialCounter);
    }

    private static String clickAndGetStarted(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreensAndLinks() {
        MainActivity activity = start();
        assertEquals(AboutActivity.class.getName(), clickAndGetStarted(activity, R.id.aboutButton));
        assertEquals(SettingsActivity.class.getName(), clickAndGetStarted(activity, R.id.settingsButton));
        assertEquals(PlusActivity.class.getName(), clickAndGetStarted(activity, R.id.plusButton));

        activity.findViewById(R.id.rateButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/store?id=dev.dorlerio.valorant.database.vdb", store.getDataString());
        // The store link opens as a custom tab whose toolbar colour extra is 0xFF3F51B5.
        assertEquals(0xFF3F51B5, store.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));

        // The Discord button prefers the stored liveInfo_discord link and shows a toast before
        // opening it.
        prefs().edit().putString("liveInfo_discord", "https://example.com/live-discord").commit();
        activity.findViewById(R.id.discordButton).performClick();
        assertEquals("Opening Lumeris Discord server", ShadowToast.getTextOfLatestToast());
        assertEquals("https://example.com/live-discord", shadowOf(activity).getNextStartedActivity().getDataString());

        ScrollView scrollView = activity.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 100);
        // ScrollToTop is called directly; looper time is advanced before the check so that a
        // posted or gradual scroll can finish at scrollY 0.
        activity.ScrollToTop(scrollView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, scrollView.getScrollY());
    }

    @Test
    public void feedbackMailsTheSyncedAddressWithThePlan() throws Exception {
        installEmailClient();
        // A stored liveInfo_email replaces the bundled feedback address, and for a paid user the
        // body ends in _1 rather than the free user's _0.
        prefs().edit().putBoolean("paid_user", true).putString("liveInfo_email", "live@example.com").commit();
        MainActivity activity = start();
        activity.findViewById(R.id.feedbackButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"live@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Game Database Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).trim().endsWith("_1"));
    }
}
