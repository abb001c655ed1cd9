/*
 * MainActivity is a settings screen: two rows flip flags stored in the NAME_SHAREDPRE preferences,
 * and two rows open a dialog for choosing a video or a background. The boolean isVideoSelection is
 * set by the row that was tapped and read later by the dialog's buttons to decide which preference
 * keys to write. Default writes fixed values right away. Gallery either opens SelectVideoActivity
 * or starts the Crop pick, then crop, flow whose results come back through onActivityResult. Every
 * third click on any row also shows the interstitial, if one has loaded.
 */
package appzone.videoringtonemaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import appzone.videoringtonemaker.call.SelectVideoActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kyleduo.switchbutton.SwitchButton;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.Calendar;

import unnamed.DefaultVideoUri;
import unnamed.MessageUtil;
import unnamed.VideoScanner;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout videoCallLayout;
    private RelativeLayout selectVideoLayout;
    private RelativeLayout fullscreenLayout;
    private RelativeLayout selectBackgroundLayout;
    private SwitchButton videoCallSwitch;
    private SwitchButton fullscreenSwitch;
    /**
     * Kept in step with the CHECK_VIDEO_CALL preference; each toggle flips it and writes it back.
     */
    private boolean videoCallChecked;
    private boolean fullscreenChecked;
    private SharedPreferences prefs;
    /**
     * One editor is shared by all writes, and each change is committed at once.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set by the tapped row before the dialog opens; the dialog buttons read it only when clicked.
     */
    private boolean isVideoSelection = true;
    // Admob Insterstial
    private InterstitialAd interstitial_admob;
    /**
     * Counts clicks over the activity's lifetime and is never reset.
     */
    private int clickCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Loading Admob Interstitial Ads..
        interstitial_admob = createInterstitialAdmobs();
        loadInterstitialAdmobs();
        loadBannerAd();

        // The preferences must be opened before initViews, which reads the stored switch states.
        prefs = getSharedPreferences("NAME_SHAREDPRE", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        new VideoScanner(this).scanVideos();
        initViews();
    }

    private void initViews() {
        videoCallLayout = findViewById(R.id.rl_video_call);
        selectVideoLayout = findViewById(R.id.rl_select_video);
        fullscreenLayout = findViewById(R.id.rl_fullscreen);
        selectBackgroundLayout = findViewById(R.id.rl_select_background);
        videoCallSwitch = findViewById(R.id.btn_video_call);
        fullscreenSwitch = findViewById(R.id.btn_fullscren);
        // A missing key reads as false, so both switches start unchecked on first use.
        videoCallChecked = prefs.getBoolean("CHECK_VIDEO_CALL", false);
        fullscreenChecked = prefs.getBoolean("CHECK_FULLSCREEN", false);
        videoCallSwitch.setChecked(videoCallChecked);
        fullscreenSwitch.setChecked(fullscreenChecked);
        videoCallLayout.setOnClickListener(this);
        selectVideoLayout.setOnClickListener(this);
        fullscreenLayout.setOnClickListener(this);
        selectBackgroundLayout.setOnClickListener(this);
    }

    private void loadBannerAd(){
        final AdView mAdView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            mAdView.setVisibility(View.GONE);
        }
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    @Override
    public void onClick(View v) {
        // The ad check runs before the row's own action: clicks 1 and 2 skip it, and click 3 gives
        // 3 % 3 == 0.
        clickCount++;
        // Show the interstitial on every third click
        if(clickCount%3==0){
            showInterstitialAdmobms();
        }
        switch (v.getId()) {
            case R.id.rl_video_call:
                // The toggle starts from the stored value, loaded when this activity is created.
                videoCallChecked = !videoCallChecked ? true : false;
                videoCallSwitch.setChecked(videoCallChecked);
                prefsEditor.putBoolean("CHECK_VIDEO_CALL", videoCallChecked);
                // commit writes synchronously, so the value is stored before the click returns.
                prefsEditor.commit();
                break;

            case R.id.rl_select_video:
                // The flag must be set before the dialog is shown so its buttons write the video
                // keys.
                isVideoSelection = true;
                showVideoOptionDialog();
                break;

            case R.id.rl_fullscreen:
                fullscreenChecked = !fullscreenChecked ? true : false;
                fullscreenSwitch.setChecked(fullscreenChecked);
                prefsEditor.putBoolean("CHECK_FULLSCREEN", fullscreenChecked);
                prefsEditor.commit();
                break;

            case R.id.rl_select_background:
                // False makes the same dialog write background keys instead.
                isVideoSelection = false;
                showVideoOptionDialog();
                break;

        }
    }

    /**
     * btn_no becomes Default and btn_yes becomes Gallery, while the rate button of the shared
     * layout is hidden.
     */
    private void showVideoOptionDialog() {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txt = dialog.findViewById(R.id.txt_dia);
        txt.setText("Choose the Video Option  . . .");
        final AdView mAdViewDialog = dialog.findViewById(R.id.adView);

        if (isNetworkAvailable()) {
            mAdViewDialog.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdViewDialog.loadAd(adRequest);

        }else {
            mAdViewDialog.setVisibility(View.GONE);

        }

        TextView dialogButton = dialog.findViewById(R.id.btn_no);
        dialogButton.setText("Default");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoSelection) {
                    // Default for video stores the URI from DefaultVideoUri and clears
                    // CHECK_DRUCATION in the same commit.
                    prefsEditor.putString("URI_VIDEO", DefaultVideoUri.get(getApplicationContext()));
                    prefsEditor.putBoolean("CHECK_DRUCATION", false);
                    prefsEditor.commit();

                    MessageUtil.show(MainActivity.this, "Change Video Default Success!");
                    dialog.dismiss();
                } else {
                    prefsEditor.putString("URI_BACKGROUND", "");
                    prefsEditor.commit();

                    MessageUtil.show(MainActivity.this, "Change Background Default Success!");
                    dialog.dismiss();
                }
            }
        });


        TextView dialogButton2 = dialog.findViewById(R.id.btn_yes);
        dialogButton2.setText("Gallery");
        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoSelection) {
                    // Video selection is handed to SelectVideoActivity. Only a background image
                    // goes through Crop and comes back in onActivityResult.
                    startActivity(new Intent(MainActivity.this, SelectVideoActivity.class));
                } else {
                    // Crop.pickImage starts an image picker with Crop.REQUEST_PICK, whose result
                    // arrives in onActivityResult.
                    Crop.pickImage(MainActivity.this);
                }
                // The dialog closes in both branches once the next screen is started.
                dialog.dismiss();
            }
        });

        TextView dialogButton3 = dialog.findViewById(R.id.btn_rate);
        dialogButton3.setVisibility(View.GONE);

        dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the stored background unchanged, because only RESULT_OK
        // continues.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {

            // The Uri picked through Crop.pickImage goes on to the crop step, which reports
            // back with Crop.REQUEST_CROP.
            processSelectedImage(data.getData());

        } else if (requestCode == Crop.REQUEST_CROP) {
            // Every crop result comes here, whatever its code; handleBackgroundResult sorts
            // success, error and anything else.
            handleBackgroundResult(resultCode, data);
        }
    }

    private void handleBackgroundResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
           Uri uri = Crop.getOutput(data);
            // Only one crop output is kept: the file named by PATH from the previous crop is
            // removed once the new one is done.
            File temp = new File(prefs.getString("PATH", ""));
            if (temp.exists()) temp.delete();
            // PATH keeps the file path for deleting this file at the next crop, and URI_BACKGROUND
            // keeps the full URI string.
            prefsEditor.putString("PATH", uri.getPath());
            prefsEditor.putString("URI_BACKGROUND", uri.toString());
            prefsEditor.commit();
            MessageUtil.show(MainActivity.this, "Change Background Success!");
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A result code that is neither OK nor RESULT_ERROR, such as a cancel, changes
            // nothing.
            Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void processSelectedImage(final Uri imageUri) {
        // The file name is the package name followed by the current time in milliseconds, so each
        // crop gets a new file in the external storage root.
        File outputFile = new File(Environment.getExternalStorageDirectory(),
                getPackageName() + Calendar.getInstance().getTimeInMillis());
        // asSquare forces a 1:1 crop, and the result returns with Crop.REQUEST_CROP.
        Crop.of(imageUri, Uri.fromFile(outputFile)).asSquare().start(MainActivity.this);
    }


    @Override
    public void onBackPressed() {
    // Whatever the stored check value is, back finishes this activity.
    if (prefs.getInt("check", 0) == 0){
        finish();
    }

    finish();
    }
    // Inisialisasi Interstitial
    private InterstitialAd createInterstitialAdmobs() {

        InterstitialAd InterstitialADMOB = new InterstitialAd(MainActivity.this);
            InterstitialADMOB.setAdUnitId(getString(R.string.AdMob_Insti));
            // After each close a new ad is loaded, so the next third click can show one.
            InterstitialADMOB.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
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
        // If no ad is loaded, the click simply goes on without one.
        if (interstitial_admob != null && interstitial_admob.isLoaded()) {
            interstitial_admob.show();

        }
    }
}
