/*
 * Runs MainActivity in Robolectric as a demo rather than a test. It sets up the activity, then
 * keeps idling the main looper until five requests have completed or 20 seconds pass, so the rows
 * show synced data before anything is read. It prints whether the sync failed, with its error
 * type, and every visible non-empty text. Then it draws the window's decor view into an ARGB
 * bitmap and writes it as a PNG. endAnimations and printTexts both walk the view tree depth-first
 * from the decor view. Looper time is advanced before each read so that posted work has run.
 */
package dev.dorlerio.valorant.database.vdb.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.dorlerio.valorant.database.vdb.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example, not a test: starts the launcher activity in Robolectric, lets the first sync
 * against the data server stand-in finish, prints the texts of the main screen and saves a PNG of
 * it as target/main-screen.png. Run it through build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class MainScreenExample {
    @Test
    public void showMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 20 000 ms deadline keeps the loop from spinning forever if a request never
        // completes; the screen is then captured as it stands.
        long end = System.currentTimeMillis() + 20000;
        while (activity.completedRequests < 5 && System.currentTimeMillis() < end) {
            // In Robolectric's paused looper mode, work posted to the main looper runs only when
            // the test idles it, so the loop must idle on every pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(500);
        // The extra wait and one second of looper time let work posted after the fifth completion
        // run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View screen = activity.getWindow().getDecorView();
        System.out.println("Sync: " + (activity.syncFailed ? "failed, error " + activity.errorType : "done"));
        printTexts(screen);
        // Another 600 ms of looper time lets delayed posts finish, so the layout is final before
        // the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The bitmap takes the decor view's laid-out size, which the w360dp-h720dp qualifier
        // fixes; a width or height of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // A drawing by hand has no frame clock, so the rows' entry animations are ended first.
        endAnimations(screen);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    /**
     * Clears each view's own animation and each group's layout animation, recursing so that every
     * row item below the decor view is reached.
     */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.setLayoutAnimation(null);
            for (int i = 0; i < group.getChildCount(); i++) endAnimations(group.getChildAt(i));
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts inside
        // hidden sections are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped so that only views showing something are listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
