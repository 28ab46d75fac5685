package zalnelia.com.flashlight;

import android.graphics.Color;

/** Shows the traffic-light colours red, yellow and green in turn, two seconds each. */
public class TrafficSignals extends LightScreen {

    public TrafficSignals() {
        // After green, run wraps index back to red.
        super(2000, Color.RED, Color.YELLOW, Color.GREEN);
    }
}
