package zalnelia.com.flashlight;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * A light screen: the bg view's background colour is the light. It shows colors in turn, delay ms
 * each, on the main thread and only while the screen is shown; a delay of 0 keeps the first colour.
 */
public class LightScreen extends AppCompatActivity implements Runnable {

    ImageView bg;
    final Handler handler = new Handler();
    final int delay;
    final int[] colors;
    int index;

    /**
     * colors must hold at least one colour, or onCreate throws on colors[0].
     */
    LightScreen(int delay, int... colors) {
        this.delay = delay;
        this.colors = colors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);
        bg = (ImageView) findViewById(R.id.bg);
        bg.setBackgroundColor(colors[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delay > 0) {
            // The first change waits one delay, so the first colour shows as long as the others.
            handler.postDelayed(this, delay);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This stops the cycle while hidden; index is kept, so onResume carries on from the
        // current colour.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Wraps after the last colour: with three colours, index runs 1, 2, 0.
        index = (index + 1) % colors.length;
        bg.setBackgroundColor(colors[index]);
        handler.postDelayed(this, delay);
    }
}
