/*
 * Lists the videos found by VideoScanner in a grid, or shows an empty-state text when there are
 * none. Tapping a video saves its path under "URI_VIDEO_SELECT" in the "NAME_SHAREDPRE"
 * preferences, the same key VideoCutterActivity reads its path from. A dialog then offers to play
 * the video in another app or to continue to VideoCutterActivity. The dialog shows a banner ad
 * only when a network is connected or connecting.
 */
package appzone.videoringtonemaker.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import appzone.videoringtonemaker.R;
import appzone.videoringtonemaker.hasdfas.VideoCutterActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.VideoScanner;

public class SelectVideoActivity extends Activity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private VideoScanner videoScanner;
    private TextView emptyText;
    private VideoAdapter videoAdapter;
    /**
     * Grid positions index this list directly, because the adapter is built from the same list.
     */
    private ArrayList<VideoItem> videos;
    /**
     * Shared between onItemClick and the dialog's play button, which parses it as a Uri.
     */
    private String selectedUri = "";

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);

        prefs = getSharedPreferences("NAME_SHAREDPRE", MODE_PRIVATE);
        editor = prefs.edit();
        videos = new ArrayList<>();
        videoScanner = new VideoScanner(this);
        // Replaces the empty list created just above with the scan result.
        videos = videoScanner.scanVideos();

        bindViews();

        // With no videos the adapter is never set, so the grid has no items to click even though
        // the listener is attached below.
        if (videos.size() == 0) {
            gridView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            videoAdapter = new VideoAdapter(this, videos);
            gridView.setAdapter(videoAdapter);
        }

        gridView.setOnItemClickListener(this);
    }

    private void bindViews() {
        gridView = findViewById(R.id.gv_listvideo);
        emptyText = findViewById(R.id.tv_empty);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position comes from the grid and matches the index in videos, since the adapter wraps
        // that same list.
        selectedUri = this.videos.get(position).getPath();
        editor.putString("URI_VIDEO_SELECT", selectedUri);
        // commit writes synchronously, so the path is stored before VideoCutterActivity can start
        // and read it.
        editor.commit();
        showPlayDialog();
    }

    public void showPlayDialog() {
        final Dialog dialog = new Dialog(SelectVideoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        // The back key cannot dismiss the dialog; only the Select and Play Video buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.txt_dia)).setText("Select Video Will be .....");
        AdView adView = dialog.findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        // The button with id btn_no is relabelled and acts as Select.
        TextView selectButton = dialog.findViewById(R.id.btn_no);
        selectButton.setText("Select");
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity finishes after starting the cutter, so returning from the cutter
                // does not come back to this list.
                startActivity(new Intent(SelectVideoActivity.this, VideoCutterActivity.class));
                SelectVideoActivity.this.finish();
                dialog.dismiss();
            }
        });
        TextView playButton = dialog.findViewById(R.id.btn_yes);
        playButton.setText("Play Video");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDataAndType on the next line sets the same Uri again together with the
                // video/mp4 type, so the system looks for an app that plays that type.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedUri));
                intent.setDataAndType(Uri.parse(selectedUri), "video/mp4");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // The dialog layout has three buttons; only two are used here.
        dialog.findViewById(R.id.btn_rate).setVisibility(View.GONE);
        dialog.show();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
