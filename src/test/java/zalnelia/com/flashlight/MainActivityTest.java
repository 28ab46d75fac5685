/*
 * Tests MainActivity's torch toggle, its SOS blinker, its tiles and its back handling under
 * Robolectric. setUp builds a fresh, set-up activity before each test. The tests read fields that
 * the activity and its blinker thread write: cam, on, times and blinker. The SOS tests poll those
 * fields with real sleeps, so their outcome depends on wall-clock timing.
 */
package zalnelia.com.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void launcherOpensMainScreenWithBlurredBackground() throws Exception {
        // This starts a second activity through the launch intent, apart from the one setUp built.
        Activity launched = Launcher.launch();
        assertTrue(launched instanceof MainActivity);
        ImageView bg = (ImageView) launched.findViewById(R.id.bg);
        // BlurTransformation samples the fitted image down by 3.
        assertEquals(bg.getWidth() / 3, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void torchTapLightsTheFlash() {
        // torch_off is the control shown while the light is off; a tap must open the camera in
        // torch mode, start preview and swap which button shows.
        activity.torch_off.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.cam.getParameters().getFlashMode());
        assertTrue(shadowOf(activity.cam).isPreviewing());
        assertEquals(View.VISIBLE, activity.torch_on.getVisibility());
        assertEquals(View.GONE, activity.torch_off.getVisibility());
    }

    @Test
    public void torchOnTapSwitchesItOff() {
        activity.torch_off.performClick();
        // The camera is held here so that the checks after the off tap reach the same object.
        Camera cam = activity.cam;
        activity.torch_on.performClick();
        assertFalse(shadowOf(cam).isPreviewing());
        assertTrue(shadowOf(cam).isReleased());
        assertEquals(View.VISIBLE, activity.torch_off.getVisibility());
        assertEquals(View.GONE, activity.torch_on.getVisibility());
    }

    @Test
    public void sosTapsBlinkWithTheNextHalfPeriod() throws Exception {
        // With times at 1, each SOS run is one blink, a lit half period then a dark one, so a run
        // lasts at least 2 * halfPeriod.
        activity.times = 1;
        activity.torch_off.performClick();
        Camera torch = activity.cam;
        // Each tap moves to the next half period, from 100 ms up to 500 ms, then back to 100.
        for (int halfPeriod : new int[] {100, 200, 300, 400, 500, 100}) {
            long start = System.currentTimeMillis();
            activity.sos.performClick();
            // First it waits about 1 s at most for the blinker to open a camera, then about 3 s at
            // most for it to clear cam again.
            for (int i = 0; i < 1000 && activity.cam == null; i++) {
                Thread.sleep(1);
            }
            Camera cam = activity.cam;
            for (int i = 0; i < 3000 && activity.cam != null; i++) {
                Thread.sleep(1);
            }
            long elapsed = System.currentTimeMillis() - start;
            assertTrue(elapsed >= 2 * halfPeriod);
            // The 200 ms margin covers thread start-up and the 1 ms polling; a 300 ms half period
            // must end between 600 and 800 ms.
            assertTrue(elapsed < 2 * halfPeriod + 200);
            assertNull(activity.cam);
            assertTrue(shadowOf(cam).isReleased());
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, cam.getParameters().getFlashMode());
            assertFalse(activity.on);
        }
        // The torch lit before the first tap must be released and the off button shown, so SOS
        // took over from the torch.
        assertTrue(shadowOf(torch).isReleased());
        assertEquals(View.VISIBLE, activity.torch_off.getVisibility());
    }

    @Test
    public void sosTapTakesTheRunOverAndTorchTapStopsIt() throws Exception {
        activity.times = 2;
        // Two quick taps: the second starts a run with the next half period, which replaces the
        // first run.
        activity.sos.performClick();
        activity.sos.performClick();
        // The 200 ms run ends at 800 ms; the 100 ms run it replaced would end at 400 ms.
        Thread.sleep(600);
        // At 600 ms only the replacing run is still going, so its camera is still previewing.
        assertTrue(shadowOf(activity.cam).isPreviewing());
        activity.torch_off.performClick();
        Camera torch = activity.cam;
        // Polling 100 times at 5 ms, about 500 ms, outlasts the rest of the SOS run. Torch mode
        // must hold throughout, so the torch tap has stopped the blinker rather than been
        // overwritten by it.
        for (int i = 0; i < 100; i++) {
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getParameters().getFlashMode());
            Thread.sleep(5);
        }
        assertFalse(shadowOf(torch).isReleased());
    }

    /**
     * Destroying the screen must release the torch's camera, then for SOS the blinker's camera,
     * and must also end the blinker thread.
     */
    @Test
    public void closingTheScreenFreesTheCamera() throws Exception {
        activity.torch_off.performClick();
        Camera torch = activity.cam;
        controller.destroy();
        assertTrue(shadowOf(torch).isReleased());
        // setUp replaces the controller, so the second destroy acts on the new activity.
        setUp();
        activity.sos.performClick();
        Thread run = activity.blinker;
        // This join is only a bounded wait, giving the blinker time to open its camera while it
        // keeps running.
        run.join(200);
        Camera cam = activity.cam;
        controller.destroy();
        assertTrue(shadowOf(cam).isReleased());
        run.join(300);
        assertFalse(run.isAlive());
    }

    @Test
    public void tilesOpenTheirScreens() {
        activity.findViewById(R.id.screen).performClick();
        assertEquals(ScreenOffOn.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int[] tiles = {R.id.police_lights, R.id.ambulance, R.id.night_bulb, R.id.candle, R.id.signels};
        Class<?>[] screens = {PoliceLights.class, AmbulanceActivity.class, NightBulbActivity.class,
                Candlelight.class, TrafficSignals.class};
        // Each expected colour is the first one its constructor passes; Candlelight changes colour
        // only once its first delay has passed.
        int[] firstColours = {Color.RED, Color.RED, Color.rgb(120, 72, 20), Color.rgb(255, 153, 42),
                Color.RED};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            LightScreen screen = Robolectric.buildActivity(
                    screens[i].asSubclass(LightScreen.class), intent).setup().get();
            assertEquals(firstColours[i], ScreensTest.colour(screen.bg));
        }
    }

    @Test
    public void backClosesMainAndColourScreens() {
        // Back must finish the main screen and also the ScreenOffOn screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        ScreenOffOn screen = Robolectric.buildActivity(ScreenOffOn.class).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
