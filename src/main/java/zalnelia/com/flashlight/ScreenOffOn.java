/*
 * Turns the screen into a coloured light: seven buttons pick a colour for the bg view, and a seek
 * bar sets how opaque it is. The chosen colour is kept in the color field, and the seek bar
 * listener rebuilds it with the bar's progress as alpha, so the two controls combine in either
 * order. An AdMob interstitial is loaded on create and shown when it arrives, and back presses go
 * to StartApp first.
 */
package zalnelia.com.flashlight;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

public class ScreenOffOn extends AppCompatActivity implements View.OnClickListener {

    Button purple,pink,red,yellow,green,blue,orange;
    AppCompatSeekBar appCompatSeekBar;
    ImageView bg;
    /**
     * Seek bar value read by the last colour-button press and used as that colour's alpha.
     */
    int progr;
    /**
     * Fully transparent black until a button is pressed, so moving the bar first gives black at
     * the bar's alpha.
     */
    int color = Color.argb(0,0,0,0);
    InterstitialAd mInterstitialAd;

    @Override
    public void onBackPressed (){
        // StartApp sees the back press before the activity handles it as usual.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_off_on);

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest1);
        // Shows the interstitial the moment it has loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                mInterstitialAd.show();
            }
        });

        initViews();

    }

    private void initViews() {

        appCompatSeekBar = (AppCompatSeekBar)findViewById(R.id.seekbar);
        // The 0–255 range matches the alpha channel of Color.argb, and starting at 255 makes the
        // first colour chosen fully opaque. The listener is attached further down, so this
        // setProgress leaves bg as it is.
        appCompatSeekBar.setMax(255);

        appCompatSeekBar.setProgress(255);
        bg = (ImageView)findViewById(R.id.bg);
        purple = (Button)findViewById(R.id.purble_btn);
        pink = (Button)findViewById(R.id.pink_btn);
        red = (Button)findViewById(R.id.red_btn);
        yellow = (Button)findViewById(R.id.yellow_btn);
        green = (Button)findViewById(R.id.green_btn);
        blue = (Button)findViewById(R.id.blue_btn);
        orange = (Button)findViewById(R.id.orange_btn);

        purple.setOnClickListener(this);
        pink.setOnClickListener(this);
        red.setOnClickListener(this);
        yellow.setOnClickListener(this);
        green.setOnClickListener(this);
        blue.setOnClickListener(this);
        orange.setOnClickListener(this);


        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // the seek bar sets the alpha of the chosen colour
                int newColor = Color.argb(   progress,
                        Color.red(color),
                        Color.green(color),
                        Color.blue(color));


                // Example: after red is chosen, dragging to 128 gives argb(128, 255, 23, 68); only
                // the red, green and blue of color are read, and its stored alpha is ignored.
                bg.setBackgroundColor(newColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Every case reads the current bar value as alpha, stores the colour so later seek bar moves
     * keep its hue, and paints bg at once.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.purble_btn:
                progr = appCompatSeekBar.getProgress();
                // Example: with the bar at 200, purple gives argb(200, 156, 39, 176).
                color = Color.argb(   progr,156,39,176);
                bg.setBackgroundColor(color);

                break;

            case R.id.pink_btn:
                progr = appCompatSeekBar.getProgress();
                color = Color.argb(   progr,233,30,99);
                bg.setBackgroundColor(color);
                break;

            case R.id.red_btn:
                progr = appCompatSeekBar.getProgress();
                color = Color.argb(   progr,255,23,68);
                bg.setBackgroundColor(color);
                break;

            case R.id.yellow_btn:
                progr = appCompatSeekBar.getProgress();
                color = Color.argb(   progr,255,234,0);
                bg.setBackgroundColor(color);
                break;

            case R.id.green_btn:
                progr = appCompatSeekBar.getProgress();
                color = Color.argb(   progr,118,255,3);
                bg.setBackgroundColor(color);
                break;
            case R.id.blue_btn:
                progr = appCompatSeekBar.getProgress();
                color = Color.argb(   progr,2,119,189);
                bg.setBackgroundColor(color);
                break;
            case R.id.orange_btn:
                progr = appCompatSeekBar.getProgress();
                color = Color.argb(   progr,230,74,25);
                bg.setBackgroundColor(color);
                break;

        }

    }
}
