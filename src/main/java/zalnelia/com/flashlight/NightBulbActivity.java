package zalnelia.com.flashlight;

import android.graphics.Color;

/** A steady, dim warm light. */
public class NightBulbActivity extends LightScreen {

    public NightBulbActivity() {
        // Delay 0 means run is never posted, so this colour stays.
        super(0, Color.rgb(120, 72, 20));
    }
}
