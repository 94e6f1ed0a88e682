/*
 * Starts the launcher activity under Robolectric and checks that each of its three home rows lists
 * the bundled entries in order. rowNames finds a frame, then the RecyclerView inside that frame,
 * and reads each bound child's nameTV. The main looper must be idled before reading, or the rows
 * may not have been bound yet.
 */
package dev.dorlerio.valorant.database.vdb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.dorlerio.valorant.database.vdb.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /** The names that a home row shows, in order, the footer left out. */
    static List<String> rowNames(MainActivity activity, int frameId) {
        RecyclerView row = ((ViewGroup) activity.findViewById(frameId)).findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Only children the RecyclerView has attached are read, so the result covers the rows that
        // are laid out, not the whole adapter.
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView name = row.getChildAt(i).findViewById(R.id.nameTV);
            // A child with no nameTV adds nothing, so the list holds only the named entries and no
            // nulls.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void launcherShowsTheBundledRows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper during launch, so each adapter has bound its
        // rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected order is case-insensitive: a plain String sort would put "blaze" after
        // "Nova", because lowercase letters sort after uppercase ones.
        assertEquals(List.of("blaze", "Drift", "Nova"), rowNames(activity, R.id.frame1));
        assertEquals(List.of("Knife", "rifle", "Sidearm"), rowNames(activity, R.id.frame2));
        assertEquals(List.of("Citadel", "dunes", "Harbor"), rowNames(activity, R.id.frame3));
    }
}
