/*
 * Opens each list activity, with or without a "name" extra, and checks it through its rendered
 * rows: the sort order, the text in each column, the agent lock toggle and the detail intent a tap
 * starts. start runs the whole lifecycle and idles the looper. column and tapRow then read or
 * click the children that binding produced. A tap is not followed to the next screen: tapRow only
 * returns the intent Robolectric recorded as started, and the test checks its target class and
 * extras.
 */
package dev.dorlerio.valorant.database.vdb;

import static dev.dorlerio.valorant.database.vdb.TestSupport.prefs;
import static dev.dorlerio.valorant.database.vdb.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.dorlerio.valorant.database.vdb.activity.MainActivity;
import dev.dorlerio.valorant.database.vdb.activity.detail.MapActivity;
import dev.dorlerio.valorant.database.vdb.activity.detail.WeaponActivity;
import dev.dorlerio.valorant.database.vdb.activity.detail.ability.AbilityActivity;
import dev.dorlerio.valorant.database.vdb.activity.detail.agent.AgentActivity;
import dev.dorlerio.valorant.database.vdb.activity.list.AbilitiesListActivity;
import dev.dorlerio.valorant.database.vdb.activity.list.agent.AgentsListActivity;
import dev.dorlerio.valorant.database.vdb.activity.list.map.MapsListActivity;
import dev.dorlerio.valorant.database.vdb.activity.list.weapon.WeaponsListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * setup() takes the activity through create, start, resume and visible with this intent, and
     * the idle then runs any posted binding. With a null name the extra is left out, not stored as
     * null.
     */
    static <T extends Activity> T start(Class<T> type, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (name != null) intent.putExtra("name", name);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of one view id in every row of the list, in order. */
    static List<String> column(Activity activity, int listId, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(viewId);
            // Each row gives one of three results: null when it has no such view, "" when the view
            // is hidden or gone, or else its text. So Flame Step's hidden typeTV comes back as "".
            texts.add(view == null ? null : view.getVisibility() == View.VISIBLE ? view.getText().toString() : "");
        }
        return texts;
    }

    /**
     * Clicks the backgroundId view inside the child at index row. It returns the next intent the
     * activity started, or null if the click started none.
     */
    static Intent tapRow(Activity activity, int listId, int row, int backgroundId) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(row).findViewById(backgroundId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agentsListShowsSortedAgentsAndTogglesTheirLock() {
        // interstitialCounter is static, so it is reset here. The check below then sees only the
        // increment from this launch, 0 to 1.
        MainActivity.interstitialCounter = 0;
        // Lock keys are the agent id followed by "agent_unlock_suffix". The clicks below show that
        // Drift has id 3 and Nova has id 1, so this seeds Drift as true.
        prefs().edit().putBoolean("3agent_unlock_suffix", true).commit();
        AgentsListActivity activity = start(AgentsListActivity.class, null);
        assertEquals(1, MainActivity.interstitialCounter);
        assertEquals(List.of("blaze", "Drift", "Nova"), column(activity, R.id.recyclerView, R.id.nameTV));
        // Countries follow the sorted name order (Brazil with blaze, and so on) and are not sorted
        // by themselves.
        assertEquals(List.of("Brazil", "Norway", "Canada"), column(activity, R.id.recyclerView, R.id.countryTV));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first row, blaze, hides its lock icon completely, so there is nothing to click
        // there.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.lockIV).getVisibility());
        ImageView drift = list.getChildAt(1).findViewById(R.id.lockIV);
        // Drift's stored true shows the open lock. The click switches the icon to the closed lock
        // and writes false under the same key, which is why the read uses true as its default.
        assertEquals(R.drawable.ic_lock_open_24px, shadowOf(drift.getDrawable()).getCreatedFromResId());
        drift.performClick();
        assertEquals(R.drawable.ic_lock_24px, shadowOf(drift.getDrawable()).getCreatedFromResId());
        assertEquals(false, prefs().getBoolean("3agent_unlock_suffix", true));
        ImageView nova = list.getChildAt(2).findViewById(R.id.lockIV);
        nova.performClick();
        // Nova had no stored value, so the click writes true. Reading with a default of false
        // proves that the write happened.
        assertTrue(prefs().getBoolean("1agent_unlock_suffix", false));
        // Agent rows are clicked through background1, not background, and they pass the agent's id
        // ("1" for Nova) rather than its name.
        Intent detail = tapRow(activity, R.id.recyclerView, 2, R.id.background1);
        assertEquals(AgentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void weaponsListShowsTypeAndCost() {
        WeaponsListActivity activity = start(WeaponsListActivity.class, null);
        // An activity-level lookup finds the header's nameTV, which holds the screen title. column
        // looks only inside the list's children.
        assertEquals("Weapons", text(activity, R.id.nameTV));
        assertEquals(List.of("Knife", "rifle", "Sidearm"), column(activity, R.id.recyclerView, R.id.nameTV));
        assertEquals(List.of("Melee", "Rifle", "Pistol"), column(activity, R.id.recyclerView, R.id.typeTV));
        // A weapon shows "Free" or "Costs " followed by its price; the rifle's 2900 gives "Costs
        // 2900".
        assertEquals(List.of("Free", "Costs 2900", "Free"), column(activity, R.id.recyclerView, R.id.costTV));
        // Unlike agents and maps, weapons pass their name to the detail screen, not an id.
        Intent detail = tapRow(activity, R.id.recyclerView, 1, R.id.background);
        assertEquals(WeaponActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("rifle", detail.getStringExtra("name"));
    }

    @Test
    public void mapsListIsSortedAndShowsTheNameExtra() {
        MapsListActivity activity = start(MapsListActivity.class, "From home");
        // The name given to start comes back in limitTV.
        assertEquals("From home", text(activity, R.id.limitTV));
        assertEquals(List.of("Citadel", "dunes", "Harbor"), column(activity, R.id.recyclerView, R.id.nameTV));
        Intent detail = tapRow(activity, R.id.recyclerView, 1, R.id.background);
        assertEquals(MapActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is "dunes", and its map id is "2".
        assertEquals("2", detail.getStringExtra("id"));
    }

    @Test
    public void abilitiesListShowsOnlyTheNamedAgentsAbilities() {
        // The name extra picks one agent. Only Nova's two abilities are listed, in this order.
        AbilitiesListActivity activity = start(AbilitiesListActivity.class, "Nova");
        assertEquals(List.of("Recon Dart", "Starfall"), column(activity, R.id.recyclerView, R.id.nameTV));
        assertEquals(List.of("Signature", "Ultimate"), column(activity, R.id.recyclerView, R.id.typeTV));
        Intent detail = tapRow(activity, R.id.recyclerView, 1, R.id.background);
        assertEquals(AbilityActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        AbilitiesListActivity blaze = start(AbilitiesListActivity.class, "blaze");
        assertEquals(List.of("Flame Step"), column(blaze, R.id.recyclerView, R.id.nameTV));
        // Flame Step has a hidden type, which column reports as an empty string. A single "" also
        // confirms the list has exactly one row.
        assertEquals(List.of(""), column(blaze, R.id.recyclerView, R.id.typeTV));
    }
}
