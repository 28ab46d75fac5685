/*
 * Tests ScreenOffOn's colour buttons and brightness bar, and the timing of each LightScreen
 * subclass, under Robolectric. colour() reads a view's ColorDrawable background, so any other
 * background type throws a ClassCastException. idle() moves the paused main looper forward,
 * running the handler posts that fall due in that span without real waiting.
 */
package zalnelia.com.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void colourButtonsAndBarSetTheLight() {
        ScreenOffOn screen = Robolectric.buildActivity(ScreenOffOn.class).setup().get();
        // The bar starts at 255; setting it to 100 before any colour is picked gives black at
        // alpha 100.
        assertEquals(255, screen.appCompatSeekBar.getProgress());
        screen.appCompatSeekBar.setProgress(100);
        assertEquals(Color.argb(100, 0, 0, 0), colour(screen.bg));
        int[] buttons = {R.id.purble_btn, R.id.pink_btn, R.id.red_btn, R.id.yellow_btn,
                R.id.green_btn, R.id.blue_btn, R.id.orange_btn};
        int[] colours = {Color.rgb(156, 39, 176), Color.rgb(233, 30, 99), Color.rgb(255, 23, 68),
                Color.rgb(255, 234, 0), Color.rgb(118, 255, 3), Color.rgb(2, 119, 189),
                Color.rgb(230, 74, 25)};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // 0x64FFFFFF keeps the colour bits and sets alpha 100, so each button keeps the bar's
            // alpha: orange rgb(230, 74, 25) becomes argb(100, 230, 74, 25).
            assertEquals(colours[i] & 0x64FFFFFF, colour(screen.bg));
        }
        // Moving the bar after picking a colour keeps that colour and changes only its alpha.
        screen.appCompatSeekBar.setProgress(200);
        assertEquals(Color.argb(200, 230, 74, 25), colour(screen.bg));
    }

    /**
     * For each colour it checks the screen, then advances step ms. The first check comes right
     * after setup, before any post has run.
     */
    private static void assertCycle(Class<? extends LightScreen> light, int step, int... colours) {
        LightScreen screen = Robolectric.buildActivity(light).setup().get();
        for (int colour : colours) {
            assertEquals(colour, colour(screen.bg));
            idle(step);
        }
    }

    @Test
    public void changingLightsMoveOnWhileShown() {
        assertCycle(PoliceLights.class, 400, Color.RED, Color.BLUE, Color.RED);
        assertCycle(AmbulanceActivity.class, 400, Color.RED, Color.WHITE, Color.RED);
        // The traffic signals wrap from green back to red because index 3 % 3 is 0.
        assertCycle(TrafficSignals.class, 2000, Color.RED, Color.YELLOW, Color.GREEN, Color.RED);
        int bulb = Color.rgb(120, 72, 20);
        // A delay of 0 posts nothing, so the bulb keeps its colour.
        assertCycle(NightBulbActivity.class, 2000, bulb, bulb, bulb);
        Candlelight candle = Robolectric.buildActivity(Candlelight.class).setup().get();
        Set<Integer> seen = new HashSet<>();
        // Each Candlelight wait is 50 to 299 ms, so every 300 ms step runs at least one change.
        for (int i = 0; i < 20; i++) {
            idle(300);
            int colour = colour(candle.bg);
            // Red > green > blue holds for every brightness from 155 to 255; 155 gives rgb(155,
            // 93, 25).
            assertTrue(Color.red(colour) > Color.green(colour) && Color.green(colour) > Color.blue(colour));
            seen.add(colour);
        }
        // More than one colour seen across 20 samples shows that the brightness really changes.
        assertTrue(seen.size() > 1);
    }

    @Test
    public void lightsStopWhilePaused() {
        ActivityController<PoliceLights> controller = Robolectric.buildActivity(PoliceLights.class).setup();
        // Pause removes the queued post, so 2000 ms of idling leaves red. Resume posts again, and
        // one 400 ms step then gives blue.
        controller.pause();
        idle(2000);
        assertEquals(Color.RED, colour(controller.get().bg));
        controller.resume();
        idle(400);
        assertEquals(Color.BLUE, colour(controller.get().bg));
    }
}
