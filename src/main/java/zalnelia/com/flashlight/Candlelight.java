/*
 * Replaces LightScreen's fixed colour cycle with a random warm flicker, reposting itself on the
 * shared handler after a random wait each time.
 */
package zalnelia.com.flashlight;

import android.graphics.Color;

import java.util.Random;

/** A warm candle light whose brightness changes at random moments. */
public class Candlelight extends LightScreen {

    final Random random = new Random();

    public Candlelight() {
        super(100, Color.rgb(255, 153, 42));
    }

    @Override
    public void run() {
        // The brightness is 155 to 255; at 200 the colour is rgb(200, 120, 33).
        int brightness = 155 + random.nextInt(101);
        bg.setBackgroundColor(Color.rgb(brightness, brightness * 3 / 5, brightness / 6));
        handler.postDelayed(this, 50 + random.nextInt(250));
    }
}
