/*
 * Main2Activity is the entry screen that gates access to MainActivity behind storage and
 * system-settings write access, and it offers rate, share, more-apps and privacy-policy links.
 * onCreate asks for seven runtime permissions at once if any is missing. It then creates and loads
 * one interstitial ad and two banners, and routes every button to onClick. The start button
 * continues only when WRITE_EXTERNAL_STORAGE is granted and Settings.System.canWrite is true. When
 * storage is missing it asks for it with request code 1, and onRequestPermissionsResult resumes
 * the same check from there. The single interstitial field is reloaded after each close and is
 * shown only when an ad has finished loading.
 */
package appzone.videoringtonemaker;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AppLinks;

/**
 * Every view wired in onCreate shares this one listener, and onClick tells them apart by view id.
 */
public class Main2Activity extends AppCompatActivity implements View.OnClickListener{
    private ImageView start,btn_rate,btn_share,more_app;
    private TextView tv_privacy_policy;

    // Admob Insterstial
    private InterstitialAd interstitial_admob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Runtime permission requests exist only from API 23, so older devices skip straight to
        // the ad and view setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // If any one of the seven checks fails, the full list of seven is requested, not just
            // the missing ones.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            {

                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_SETTINGS,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE};
                // The request code 10 has no case in onRequestPermissionsResult, so the user's
                // answer here triggers nothing; the start button checks storage access again on
                // its own.
                ActivityCompat.requestPermissions(this, permissions, 10);

            }
        }
        //Loading Admob Interstitial Ads..
        interstitial_admob = createInterstitialAdmobs();
        // The load call uses interstitial_admob, so the assignment just above must run first; with
        // the order swapped the field would still be null.
        loadInterstitialAdmobs();
        // The banners are requested only when isNetworkAvailable is true; otherwise both are
        // hidden.
        loadBannerAds();
        // Each of these ids must exist in activity_main2, because setOnClickListener is called on
        // the result without a null check.
        start = findViewById(R.id.start);
        start.setOnClickListener(this);
        tv_privacy_policy = findViewById(R.id.pp_policy);
        tv_privacy_policy.setOnClickListener(this);
        more_app = findViewById(R.id.more);
        more_app.setOnClickListener(this);
        btn_rate = findViewById(R.id.rateus);
        btn_rate.setOnClickListener(this);
        btn_share = findViewById(R.id.share);
        btn_share.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // An id that matches no case falls through the switch and does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.start:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasWriteStoragePermission()) {
                        // Writing system settings is a special grant that requestPermissions
                        // cannot give. When it is missing, the user is sent to the system screen
                        // instead, and MainActivity is not opened until start is tapped again
                        // after returning.
                        if (Settings.System.canWrite(this)) {
                            openMainActivity();
                        } else {
                            // The package: URI makes the settings screen open on this app's own
                            // entry.
                            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:" + this.getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                        // This log runs both when MainActivity opened and when the user was sent
                        // to the settings screen.
                        Log.e("value", "Permission already Granted, Now you can save image.");

                    } else {
                        // Storage access is missing here, so the flow continues in
                        // requestWriteStoragePermission and, if a dialog appears, in
                        // onRequestPermissionsResult with code 1.
                        requestWriteStoragePermission();
                    }
                } else {
                    // Below API 23 both grants come with installation, so MainActivity opens
                    // without any checks.
                    openMainActivity();

                    Log.e("value", "Not required for requesting runtime permission");
                }
                break;

            case R.id.rateus:
                // The ad is shown only if already loaded, and the rate link is started right after
                // it in the same click.
                showInterstitialAd();
                openRateUs();
                break;
            case R.id.share:
                shareImage();
                break;

            case R.id.more:
                // More apps needs a connection; with none, only a toast appears and nothing is
                // started.
                if (isNetworkAvailable()) {
                    openMoreApps();
                }else {
                    Toast.makeText(Main2Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pp_policy:
                if (isNetworkAvailable()) {
                // The privacy policy page is loaded by WebviewActivity, so the network check is
                // done here before it opens.
                Intent privacyintent = new Intent(getApplicationContext(), WebviewActivity.class);
                startActivity(privacyintent);
            }else {
                Toast.makeText(Main2Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
    }
}
    private boolean hasWriteStoragePermission() {
        int result = ContextCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only PERMISSION_GRANTED counts; a denied result gives false.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestWriteStoragePermission() {
        // Explain the permission if the user has denied it before.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Main2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(Main2Activity.this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            // Request permission.
            ActivityCompat.requestPermissions(Main2Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }

    private void openMainActivity(){
        // MainActivity is started first and the interstitial, if loaded, is shown after it.
        Intent main = new Intent(Main2Activity.this,MainActivity.class);
        startActivity(main);
        showInterstitialAd();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1, from requestWriteStoragePermission, is handled; other codes are ignored.
        switch (requestCode) {

            case 1: {

                // Checking whether user granted the permission or not.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("value", "Permission Granted, Now you can save image .");

                    // Settings.System.canWrite exists from API 23, so it is called only behind
                    // this check; the second step mirrors the start button.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(this)) {
                           openMainActivity();
                        } else {
                            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:" + this.getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }

                }
                else {

                    Log.e("value", "Permission Denied, You cannot save image.");

                }
            }
            break;
        }
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available, and no active network gives
        // false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    // Inisialisasi Interstitial
    private InterstitialAd createInterstitialAdmobs() {

        InterstitialAd InterstitialADMOB = new InterstitialAd(Main2Activity.this);
        InterstitialADMOB.setAdUnitId(getString(R.string.AdMob_Insti));
        // onAdClosed loads a fresh ad, so later showInterstitialAd calls find one ready. Without
        // it isLoaded would stay false after the first show.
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

        // Loading is asynchronous; callers never wait for it and only check isLoaded when they
        // want to show.
        interstitial_admob.loadAd(new AdRequest.Builder().build());

    }

    private void showInterstitialAd() {
        // If no ad is ready, nothing is shown and the caller goes on with its action.
        if (interstitial_admob != null && interstitial_admob.isLoaded()) {
            interstitial_admob.show();

        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly; leaving goes through the YES button of the
        // exit dialog.
        showExitDialog();

    }

    private void showExitDialog() {

        // The custom_dailog layout is shared with MainActivity's video option dialog, and its
        // three buttons are relabelled per use.
        final Dialog dialog = new Dialog(Main2Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        // A non-cancelable dialog ignores back and outside touches, so only its buttons close it.
        dialog.setCancelable(false);

        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txt = dialog.findViewById(R.id.txt_dia);
        txt.setText("Are You Sure leave this App...?");
        final AdView mAdViewDialog = dialog.findViewById(R.id.adView);

        // The dialog's banner is requested only when online; otherwise its space is removed with
        // GONE.
        if (isNetworkAvailable()) {
            mAdViewDialog.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdViewDialog.loadAd(adRequest);

        }else {
            mAdViewDialog.setVisibility(View.GONE);

        }

        TextView dialogButton = dialog.findViewById(R.id.btn_no);
        dialogButton.setText("NO");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        TextView dialogButton2 = dialog.findViewById(R.id.btn_yes);
        dialogButton2.setText("YES");
        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // System.exit ends the whole process, not only this activity.
                finish();
                System.exit(0);
                dialog.dismiss();
            }
        });

        TextView dialogButton3 = dialog.findViewById(R.id.btn_rate);
        dialogButton3.setVisibility(View.VISIBLE);
        dialogButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate here shows the ad if loaded, opens the store link and closes the dialog.
                showInterstitialAd();
                openRateUs();
                dialog.dismiss();

            }
        });
        dialog.show();
        // The interstitial, if loaded, is shown as soon as the exit dialog appears.
        showInterstitialAd();

    }


    public void openRateUs() {
        Uri uri = Uri.parse(AppLinks.rateUrl);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK with CLEAR_TASK starts the rating page in a fresh task. If no app can open the
        // URI, the exception becomes a toast.
        myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Main2Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
    private void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // Put text and image
        String sharetext = AppLinks.appTitle + " Developed By :" +AppLinks.rateUrl;
        share.putExtra(Intent.EXTRA_TEXT, sharetext);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        // Each share writes the banner bitmap into MediaStore as a new image, so repeated shares
        // add repeated entries to the gallery. When it can't be stored, the text goes alone.
        String bmpPath = MediaStore.Images.Media.insertImage(getContentResolver(), bm, null, null);
        if (bmpPath != null) share.putExtra(Intent.EXTRA_STREAM, Uri.parse(bmpPath));
        // Wrapping in createChooser shows the app picker on every share and not only the first
        // time.
        startActivity(Intent.createChooser(share, "Share Image using"));
    }
    private void openMoreApps() {
        Uri uri = Uri.parse(AppLinks.moreAppsUrl);
        // Unlike openRateUs, no task flags are set, so the target starts in the current task.
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Main2Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both banners are shown and loaded together, each with its own request, or both are hidden
     * together.
     */
    private void loadBannerAds(){
        final AdView mAdView = findViewById(R.id.adView);
        final AdView mAdView1 = findViewById(R.id.adView1);

        if (isNetworkAvailable()) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView1.setVisibility(View.VISIBLE);
            AdRequest adRequests = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequests);

        }else {
            mAdView.setVisibility(View.GONE);
            mAdView1.setVisibility(View.GONE);

        }
    }
}
