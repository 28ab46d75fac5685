package zalnelia.com.flashlight;

import android.graphics.Color;

/** Flashes red and white in turn. */
public class AmbulanceActivity extends LightScreen {

    public AmbulanceActivity() {
        // Each colour shows for 400 ms, so one red and white cycle takes 800 ms.
        super(400, Color.RED, Color.WHITE);
    }
}
