package appzone.videoringtonemaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;


public class SplashActivity extends AppCompatActivity {
    private TextView tv_title;
    // Admob Interstitial
    private InterstitialAd interstitial_admob;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tv_title = findViewById(R.id.tv_title);

        //Loading Admob Interstitial Ads..
        interstitial_admob = createInterstitialAdmobs();
        loadInterstitialAdmobs();

        // The handler runs on the main thread. After 3000 ms Main2Activity starts whether or not
        // the interstitial has loaded, unless the splash was left before.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashActivity.this, Main2Activity.class);
                startActivity(i);
                // close this activity
                finish();
                // Called after finish, so a loaded ad covers Main2Activity. An ad that takes
                // longer than 3 seconds to load is never shown from here.
                showInterstitialAdmobms();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Inisialisasi Interstitial
    private InterstitialAd createInterstitialAdmobs() {

        InterstitialAd InterstitialADMOB = new InterstitialAd(SplashActivity.this);
        InterstitialADMOB.setAdUnitId(getString(R.string.AdMob_Insti));
        InterstitialADMOB.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading after close keeps an ad ready in case it is shown again.
                loadInterstitialAdmobs();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {}

        });

        return InterstitialADMOB;
    }

    //Load iklan
    private void loadInterstitialAdmobs() {

        interstitial_admob.loadAd(new AdRequest.Builder().build());

    }

    private void showInterstitialAdmobms() {
        if (interstitial_admob != null && interstitial_admob.isLoaded()) {
            interstitial_admob.show();

        }
    }
}
