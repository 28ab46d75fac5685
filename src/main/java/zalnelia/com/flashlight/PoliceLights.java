package zalnelia.com.flashlight;

import android.graphics.Color;

/** Flashes red and blue in turn. */
public class PoliceLights extends LightScreen {

    public PoliceLights() {
        // Each colour shows for 400 ms; ScreensTest expects red, blue, red at this step.
        super(400, Color.RED, Color.BLUE);
    }
}
