/*
 * Robolectric tests for the detail screens of agents, abilities, weapons and maps. open builds
 * each activity with the same id and name extras that Entry.createIntent puts, then idles the main
 * looper. The tests compare the texts and visibilities each screen derives from the bundled data.
 * They also follow taps out of a detail screen, the agent lock kept in shared preferences and
 * shown again in the agents list, and image loading through the app's Glide module. Glide is torn
 * down after each test, so its singleton does not carry into the next test's application.
 */
package dev.dorlerio.valorant.database.vdb;

import static dev.dorlerio.valorant.database.vdb.ListsTest.column;
import static dev.dorlerio.valorant.database.vdb.ListsTest.tapRow;
import static dev.dorlerio.valorant.database.vdb.TestSupport.await;
import static dev.dorlerio.valorant.database.vdb.TestSupport.prefs;
import static dev.dorlerio.valorant.database.vdb.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.glide.AppRequestManager;

import com.bumptech.glide.Glide;

import dev.dorlerio.valorant.database.vdb.activity.detail.MapActivity;
import dev.dorlerio.valorant.database.vdb.activity.detail.WeaponActivity;
import dev.dorlerio.valorant.database.vdb.activity.detail.ability.AbilityActivity;
import dev.dorlerio.valorant.database.vdb.activity.detail.agent.AgentActivity;
import dev.dorlerio.valorant.database.vdb.activity.list.AbilitiesListActivity;
import dev.dorlerio.valorant.database.vdb.activity.list.agent.AgentsListActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    private static <T extends Activity> T open(Class<T> type, String id, String name) {
        // id and name go in as strings under the keys Entry.createIntent uses, so these intents
        // look like the ones a row tap sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id).putExtra("name", name);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup leaves posted work pending; idling lets loading that was posted to the main looper
        // finish before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void agentShowsItsEntryAbilitiesAndLock() {
        AgentActivity activity = open(AgentActivity.class, "1", "Nova");
        assertEquals("Canada", text(activity, R.id.countryTV));
        assertEquals("A scout who lights up hidden enemies.", text(activity, R.id.descriptionTV));
        assertEquals("Initiator", text(activity, R.id.typeTV));
        // Two ability rows carry names; the third row has no nameTV, so its cell in the column is
        // null.
        assertEquals(Arrays.asList("Recon Dart", "Starfall", null), column(activity, R.id.abilitiesRecyclerView, R.id.nameTV));
        // Tapping the row at index 1 opens AbilityActivity with id 2, the second ability's 1-based
        // position.
        Intent ability = tapRow(activity, R.id.abilitiesRecyclerView, 1, R.id.background);
        assertEquals(AbilityActivity.class.getName(), ability.getComponent().getClassName());
        assertEquals("2", ability.getStringExtra("id"));

        assertEquals("Locked", text(activity, R.id.lockButton));
        // Tapping Locked flips the label and stores true under the agent id followed by
        // agent_unlock_suffix, which for id 1 gives 1agent_unlock_suffix.
        activity.findViewById(R.id.lockButton).performClick();
        assertEquals("Unlocked", text(activity, R.id.lockButton));
        assertTrue(prefs().getBoolean("1agent_unlock_suffix", false));
        // The list reads the same preference, so Nova's row, the child at index 2, shows the
        // open-lock icon.
        AgentsListActivity list = ListsTest.start(AgentsListActivity.class, null);
        ImageView novaLock = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(2).findViewById(R.id.lockIV);
        assertEquals(R.drawable.ic_lock_open_24px, shadowOf(novaLock.getDrawable()).getCreatedFromResId());

        // The abilities area opens the abilities list and passes the agent's name as the name
        // extra.
        activity.findViewById(R.id.abilitiesLayout).performClick();
        Intent abilities = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbilitiesListActivity.class.getName(), abilities.getComponent().getClassName());
        assertEquals("Nova", abilities.getStringExtra("name"));
    }

    @Test
    public void freeAgentHasNoLockButton() {
        // Agent 2 is free, so neither the lock button nor the line above it is shown.
        AgentActivity activity = open(AgentActivity.class, "2", "blaze");
        assertEquals(View.GONE, visibility(activity, R.id.lockButton));
        assertEquals(View.GONE, visibility(activity, R.id.aboveLockLine));
    }

    @Test
    public void abilityTypeDecidesItsLabelAndCostUnit() {
        // An ultimate shows typeUTV instead of typeTV and prices in points rather than credits: a
        // cost of 7 reads 7 Points. With no details, its details block is hidden.
        AbilityActivity ultimate = open(AbilityActivity.class, "2", "Starfall");
        assertEquals("Reveals every enemy on the map.", text(ultimate, R.id.descriptionTV));
        assertEquals(View.GONE, visibility(ultimate, R.id.typeTV));
        assertEquals(View.VISIBLE, visibility(ultimate, R.id.typeUTV));
        assertEquals("7 Points", text(ultimate, R.id.costTV));
        assertEquals(View.GONE, visibility(ultimate, R.id.detailsLayout));
        assertEquals("Use it before a push.", text(ultimate, R.id.tipsTV));

        // A signature ability prices in credits, so 200 reads 200 Credits, and its details text is
        // shown.
        AbilityActivity signature = open(AbilityActivity.class, "1", "Recon Dart");
        assertEquals("Signature", text(signature, R.id.typeTV));
        assertEquals("200 Credits", text(signature, R.id.costTV));
        assertEquals("Lasts 3 seconds.", text(signature, R.id.detailsTV));

        // A basic ability shows Free as its cost, and with no tips its tips layout is hidden.
        AbilityActivity basic = open(AbilityActivity.class, "3", "Flame Step");
        assertEquals("Basic", text(basic, R.id.typeTV));
        assertEquals("Free", text(basic, R.id.costTV));
        assertEquals(View.GONE, visibility(basic, R.id.tipsLayout));
    }

    @Test
    public void weaponShowsItsStatsAndHidesEmptyRows() {
        // The sidearm fills every stat row; units are appended to the raw numbers, rounds/sec for
        // primary fire and rounds/burst for the burst alternate fire.
        WeaponActivity sidearm = open(WeaponActivity.class, "1", "Sidearm");
        assertEquals("Pistol", text(sidearm, R.id.typeTV));
        assertEquals("12", text(sidearm, R.id.magTV));
        assertEquals("Low", text(sidearm, R.id.wallTV));
        assertEquals("Free", text(sidearm, R.id.costTV));
        assertEquals("Semi-automatic", text(sidearm, R.id.primaryTV));
        assertEquals("6.75 rounds/sec", text(sidearm, R.id.primaryRateTV));
        assertEquals("Burst", text(sidearm, R.id.altTV));
        assertEquals("3 rounds/burst", text(sidearm, R.id.altRateTV));

        // A weapon with no alternate fire hides the alt row, and one with no magazine or wall
        // penetration hides both of those rows.
        WeaponActivity rifle = open(WeaponActivity.class, "2", "rifle");
        assertEquals("2900", text(rifle, R.id.costTV));
        assertEquals(View.GONE, visibility(rifle, R.id.altLayout));
        WeaponActivity knife = open(WeaponActivity.class, "3", "Knife");
        assertEquals(View.GONE, visibility(knife, R.id.magLayout));
        assertEquals(View.GONE, visibility(knife, R.id.wallLayout));
    }

    @Test
    public void mapShowsTheTrimmedDescription() {
        // The map description is shown trimmed; Citadel has no description, so its details block
        // is hidden.
        MapActivity harbor = open(MapActivity.class, "1", "Harbor");
        assertEquals("Harbor", text(harbor, R.id.nameTV));
        assertEquals("A port town with three lanes.", text(harbor, R.id.detailsTV));
        MapActivity citadel = open(MapActivity.class, "3", "Citadel");
        assertEquals(View.GONE, visibility(citadel, R.id.detailsLayout));
    }

    @Test
    public void imagesGoThroughTheAppsGlideModule() throws Exception {
        // For every image screen, Glide.with must return AppRequestManager, which shows the
        // generated module's factory is in use, and the image view must end up with a drawable.
        for (Class<? extends Activity> type : List.of(AgentActivity.class, WeaponActivity.class, MapActivity.class)) {
            Activity activity = open(type, "1", "One");
            assertTrue(Glide.with(activity) instanceof AppRequestManager);
            ImageView image = activity.findViewById(R.id.image);
            await(() -> image.getDrawable() != null);
            assertEquals(View.VISIBLE, image.getVisibility());
        }
        // The stored maps JSON replaces the bundled maps. The new entry 4 is expected to get no
        // image, so its image view stays gone and empty while its description still shows.
        prefs().edit().putString("json_maps", "[{\"id\":\"1\",\"name\":\"A\",\"desc\":\"\"},{\"id\":\"2\",\"name\":\"B\",\"desc\":\"\"},"
                + "{\"id\":\"3\",\"name\":\"C\",\"desc\":\"\"},{\"id\":\"4\",\"name\":\"New\",\"desc\":\"Fresh\"}]").commit();
        MapActivity newMap = open(MapActivity.class, "4", "New");
        assertEquals(View.GONE, visibility(newMap, R.id.image));
        assertNull(((ImageView) newMap.findViewById(R.id.image)).getDrawable());
        assertEquals("Fresh", text(newMap, R.id.detailsTV));
    }
}
