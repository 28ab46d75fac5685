/*
 * Runs the main flashlight screen: a torch toggle, an SOS button that blinks the camera flash on a
 * background thread, and tiles that open other light screens, with StartApp and AdMob interstitial
 * ads shown along the way. The camera object cam is shared between the UI thread and blink
 * threads. releaseCameraAndPreview is synchronized on the activity, and it both frees cam and
 * clears blinker, which is how the torch button, the SOS button and onDestroy stop a running SOS
 * run. Each blink thread checks blinker under that same lock before touching cam, so at most one
 * run drives the flash at a time.
 */
package zalnelia.com.flashlight;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class MainActivity extends AppCompatActivity implements
        View.OnClickListener {

    LinearLayout police_lights,ambulance,night_bulb,screen,signals,candle;
    ImageView torch_off,torch_on,imageView;
    Button sos;
    /**
     * Set true on the first torch-on press and never cleared in this class; the torch-off handler
     * and the SOS release step act only once it is true.
     */
    Boolean power = false;
    Camera cam;
    Camera.Parameters mParams;
    /**
     * Tracks the flash state for toggleFlashLight; it is not reset when a blink run ends normally,
     * so the next run may start with a turnOff.
     */
    boolean on;
    /**
     * Index 0–4 of the next SOS speed; the sos handler wraps it back to 0 after 4.
     */
    int count = 0;
    /**
     * Number of on/off cycles per SOS run; the blink loop makes times * 2 = 1024 toggles.
     */
    int times = 512;
    /**
     * The SOS run that may use cam. The next run, releaseCameraAndPreview or closing the screen
     * takes its place, and the run then stops at its next toggle.
     */
    volatile Thread blinker;
    InterstitialAd mInterstitialAd;

    /**
     * Passes the back press to StartApp first, then lets the activity handle it as usual.
     */
    @Override
    public void onBackPressed (){
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops any SOS run and frees the camera for other apps.
        releaseCameraAndPreview();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showAd(this);

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest1);
        // Shows the interstitial as soon as it has loaded, with no user action needed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                mInterstitialAd.show();
            }
        });

        imageView = (ImageView) findViewById(R.id.bg);
        torch_off = (ImageView) findViewById(R.id.torch);
        torch_on = (ImageView) findViewById(R.id.torch_on);
        sos = (Button)findViewById(R.id.sos);
        police_lights = (LinearLayout)findViewById(R.id.police_lights);
        ambulance = (LinearLayout)findViewById(R.id.ambulance);
        night_bulb = (LinearLayout)findViewById(R.id.night_bulb);
        candle = (LinearLayout)findViewById(R.id.candle);
        screen = (LinearLayout)findViewById(R.id.screen);
        signals = (LinearLayout)findViewById(R.id.signels);


        police_lights.setOnClickListener(this);
        ambulance.setOnClickListener(this);
        night_bulb.setOnClickListener(this);
        screen.setOnClickListener(this);
        candle.setOnClickListener(this);
        signals.setOnClickListener(this);

        // Turns the torch on. Releasing first stops any SOS run and frees an earlier camera so
        // Camera.open can take it, and the torch mode lights only once the preview starts.
        torch_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                power = true;
                showadds();
                torch_on.setVisibility(View.VISIBLE);
                torch_off.setVisibility(View.GONE);

                releaseCameraAndPreview();
                // Camera.open with no argument takes the first back-facing camera and throws if
                // the camera is busy, which ends this handler.
                cam = Camera.open();
                Camera.Parameters params = cam.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                cam.setParameters(params);
                cam.startPreview();
                Log.i("Main","onClick: ");

            }
            });

        // Turns the torch off; the guard skips the camera calls until the torch has been switched
        // on at least once.
        torch_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (power){
                    showadds();
                    torch_on.setVisibility(View.GONE);
                    torch_off.setVisibility(View.VISIBLE);
                    cam.stopPreview();
                    cam.release();
                }
            }
        });

        // Once power is set, each press also shows the off icon and releases the camera, ending
        // any torch or earlier SOS run; blink then opens a fresh camera because cam is null.
        sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (power){
                    showadds();
                    torch_off.setVisibility(View.VISIBLE);
                    torch_on.setVisibility(View.GONE);
                    releaseCameraAndPreview();
                }
                // each press picks the next blink speed, cycling through five
                if (count < 5) {
                    Sos(count);
                    count++;
                    // Example: the fifth press runs Sos(4) at 500 ms, count becomes 5 and is reset
                    // to 0, so the sixth press is back at 100 ms.
                    if (count == 5) {
                        count = 0;
                    }
                }
            }
        });


        // Loads the background drawable blurred with radius 25 and sampling 3, fitted to
        // imageView.
        Picasso.with(getApplicationContext())
                .load(R.drawable.bg)
                .fit()
                .transform(new BlurTransformation(getApplicationContext(), 25, 3))
                .into(imageView);

    }



    private void showadds() {
        StartAppAd.showAd(this);
    }

    /**
     * Maps the press index to a blink delay of (cont + 1) * 100 ms; values outside 0–4 start
     * nothing.
     */
    private void Sos(int cont) {
        switch (cont) {

            case 0:
                blink(100);
                break;
            case 1:
                blink(200);
                break;
            case 2:
                blink(300);
                break;

            case 3:
                blink(400);
                break;
            case 4:
                blink(500);
                break;

        }

    }

    /**
     * Blinks the flash on a new thread, toggling every delay milliseconds. Each tap starts another
     * thread, which takes cam over from the one before; runs use cam only while holding this
     * activity's lock.
     */
    private void blink(final int delay) {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {

                    // Returns at once if a newer run or a release replaced this one before it got
                    // the lock; otherwise it reuses a camera left open by the run it replaced, or
                    // opens one.
                    synchronized (MainActivity.this) {
                        if (blinker != this)
                            return;
                        if (cam == null) {
                            cam = Camera.open();
                            try {
                                // A failure to clear the preview display is only logged, and the
                                // preview is still started.
                                cam.setPreviewDisplay(null);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // As for the torch, the flash lights only while the preview runs.
                            cam.startPreview();
                        }
                    }

                    // Example: at 100 ms, the 1024 toggles spend about 102 seconds asleep, giving
                    // 512 flashes.
                    for (int i = 0; i < times * 2; i++) {
                        synchronized (MainActivity.this) {
                            if (blinker != this)
                                return;
                            toggleFlashLight();
                        }
                        // Sleeps outside the lock so releaseCameraAndPreview on the UI thread and
                        // a newer run are not held up for a whole delay.
                        sleep(delay);
                    }

                    // Frees the camera after a full run unless another run has taken it over.
                    synchronized (MainActivity.this) {
                        if (blinker == this)
                            releaseCameraAndPreview();
                    }
                } catch (Exception e) {
                    // Any failure, including an interrupted sleep, releases the camera and resets
                    // on, but only if this run is still current.
                    e.printStackTrace();
                    synchronized (MainActivity.this) {
                        if (blinker == this) {
                            releaseCameraAndPreview();
                            on = false;
                        }
                    }
                }
            }
        };
        // Set before start so the new thread's first check finds itself current, and any older run
        // sees that it has been replaced.
        blinker = t;
        t.start();
    }



    /**
     * Does nothing without an open camera, leaving on unchanged.
     */
    public void turnOn() {
        if (cam == null)
            return;
        mParams = cam.getParameters();
        mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        cam.setParameters(mParams);
        on = true;
    }

    /**
     * Writes parameters only when the flash is in torch mode; on becomes false even with no
     * camera.
     */
    public void turnOff() {
        if (cam != null) {
            mParams = cam.getParameters();
            if (mParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                cam.setParameters(mParams);
            }
        }
        on = false;
    }

    /**
     * Chooses the step from on rather than the camera's real mode; blink calls it while holding
     * the activity lock, since it reads and writes cam, mParams and on.
     */
    public void toggleFlashLight() {
        if (!on)
            turnOn();
        else
            turnOff();
    }



    /**
     * Clearing blinker makes any running SOS thread stop at its next check; being synchronized
     * puts it on the same lock the blink threads use.
     */
    private synchronized void releaseCameraAndPreview() {
        blinker = null;
        if (cam != null) {
            cam.release();
            cam = null;
        }
    }


    /**
     * Each of the six feature tiles opens its screen and then shows a StartApp ad; clicks from any
     * other view match no case and do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.signels:

                Intent intent_t = new Intent(MainActivity.this, TrafficSignals.class);
                startActivity(intent_t);
                StartAppAd.showAd(this);
                break;


            case R.id.screen:

                Intent intent_s = new Intent(MainActivity.this, ScreenOffOn.class);
                startActivity(intent_s);
                StartAppAd.showAd(this);
                break;

            case R.id.police_lights:

                Intent intent = new Intent(MainActivity.this, PoliceLights.class);
                startActivity(intent);
                StartAppAd.showAd(this);
                break;

            case R.id.ambulance:
                Intent intent_a = new Intent(MainActivity.this, AmbulanceActivity.class);
                startActivity(intent_a);
                StartAppAd.showAd(this);
                break;
            case R.id.night_bulb:
                Intent intent_n = new Intent(MainActivity.this, NightBulbActivity.class);
                startActivity(intent_n);
                StartAppAd.showAd(this);
                break;

            case R.id.candle:
                Intent intent_c = new Intent(MainActivity.this, Candlelight.class);
                startActivity(intent_c);
                StartAppAd.showAd(this);
                break;

        }

    }
}
