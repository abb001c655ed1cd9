/*
 * Robolectric tests of the settings screen: the two switch rows and their stored flags, the
 * interstitial shown on every third row click, the banners offline, and the options dialog that
 * sets the video or the background. The background path starts with a gallery pick. The crop
 * library's screen then runs for real on a temp image, and its result is fed back. After that the
 * new file is stored and the previous one deleted. Each test gets a freshly created activity,
 * since JUnit makes a new instance of the class for each test.
 */
package appzone.videoringtonemaker;

import static appzone.videoringtonemaker.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import appzone.videoringtonemaker.call.SelectVideoActivity;

import com.kyleduo.switchbutton.SwitchButton;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.DefaultVideoUri;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Opens a row's options dialog and checks its title and that the third button is hidden.
     */
    private Dialog openOptions(int row) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Choose the Video Option  . . .",
                ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_rate).getVisibility());
        return dialog;
    }

    /**
     * The opposite defaults make each preference check fail unless the key is actually stored with
     * the expected value.
     */
    private void assertToggles(int row, int switchId, String key) {
        SwitchButton button = activity.findViewById(switchId);
        activity.findViewById(row).performClick();
        assertTrue(button.isChecked());
        assertTrue(prefs().getBoolean(key, false));
        activity.findViewById(row).performClick();
        assertFalse(button.isChecked());
        assertFalse(prefs().getBoolean(key, true));
    }

    @Test
    public void videoCallRowFlipsItsSwitchAndStoresIt() {
        assertToggles(R.id.rl_video_call, R.id.btn_video_call, "CHECK_VIDEO_CALL");
    }

    @Test
    public void fullscreenRowFlipsItsSwitchAndStoresIt() {
        assertToggles(R.id.rl_fullscreen, R.id.btn_fullscren, "CHECK_FULLSCREEN");
    }

    @Test
    public void storedTogglesShowOnTheNextStart() {
        // commit writes synchronously, so the restarted screen reads both flags.
        prefs().edit().putBoolean("CHECK_VIDEO_CALL", true).putBoolean("CHECK_FULLSCREEN", true).commit();
        MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
        assertTrue(((SwitchButton) restarted.findViewById(R.id.btn_video_call)).isChecked());
        assertTrue(((SwitchButton) restarted.findViewById(R.id.btn_fullscren)).isChecked());
        // From a stored true, one click stores false.
        restarted.findViewById(R.id.rl_video_call).performClick();
        assertFalse(prefs().getBoolean("CHECK_VIDEO_CALL", true));
    }

    @Test
    public void everyThirdClickShowsTheInterstitial() throws Exception {
        assertTrue(TestSupport.interstitial(activity).isLoaded());
        int[] shows = TestSupport.countShows(activity);
        // Both rows share one click counter: two clicks show nothing, and the third shows the ad
        // once.
        activity.findViewById(R.id.rl_video_call).performClick();
        activity.findViewById(R.id.rl_fullscreen).performClick();
        assertEquals(0, shows[0]);
        activity.findViewById(R.id.rl_video_call).performClick();
        assertEquals(1, shows[0]);
    }

    @Test
    public void aClosedInterstitialIsLoadedAgain() throws Exception {
        // Passes only if the interstitial is loaded again after being shown.
        TestSupport.interstitial(activity).show();
        assertTrue(TestSupport.interstitial(activity).isLoaded());
    }

    @Test
    public void bannerLoadsOnlineAndIsGoneOffline() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
        // Offline applies to screens created afterwards, and the options dialog opened on the
        // screen that started online also hides its banner, so the dialog's banner follows the
        // network state when it opens.
        TestSupport.goOffline();
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, openOptions(R.id.rl_select_video).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void defaultVideoStoresTheShippedVideo() {
        // Set to true first, so the test shows Default storing false.
        prefs().edit().putBoolean("CHECK_DRUCATION", true).commit();
        Dialog dialog = openOptions(R.id.rl_select_video);
        TextView defaultButton = dialog.findViewById(R.id.btn_no);
        assertEquals("Default", defaultButton.getText().toString());
        defaultButton.performClick();
        // The stored URI is the android.resource address of the shipped video.
        assertEquals(DefaultVideoUri.get(activity), prefs().getString("URI_VIDEO", null));
        assertFalse(prefs().getBoolean("CHECK_DRUCATION", true));
        assertEquals("Change Video Default Success!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void galleryVideoOpensTheVideoGrid() {
        TextView gallery = openOptions(R.id.rl_select_video).findViewById(R.id.btn_yes);
        assertEquals("Gallery", gallery.getText().toString());
        gallery.performClick();
        assertEquals(SelectVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultBackgroundIsEmpty() {
        // A prior value is replaced by the empty string, not removed; the null default would show
        // a removal.
        prefs().edit().putString("URI_BACKGROUND", "content://old").commit();
        openOptions(R.id.rl_select_background).findViewById(R.id.btn_no).performClick();
        assertEquals("", prefs().getString("URI_BACKGROUND", null));
        assertEquals("Change Background Default Success!", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the given image in the gallery and gives the crop screen that MainActivity starts. */
    private ShadowActivity.IntentForResult pickFromGallery(Uri image) {
        openOptions(R.id.rl_select_background).findViewById(R.id.btn_yes).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        return crop;
    }

    /**
     * Lets the crop screen work on its background thread, tapping its done button (when given)
     * until the screen finishes.
     */
    private static void runUntilFinished(Activity screen, View done) throws InterruptedException {
        // At most 1000 passes of 10 ms, about ten seconds; each pass taps done if it is given,
        // runs the main looper's posted work and sleeps so the crop thread can move on.
        for (int i = 0; i < 1000 && !screen.isFinishing(); i++) {
            if (done != null) {
                done.performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void galleryBackgroundIsCroppedIntoANewFileThatIsStored() throws Exception {
        // The file that the stored PATH names before the crop; it must survive the pick and be
        // deleted once the crop result arrives.
        File previous = File.createTempFile("previous", ".jpg");
        prefs().edit().putString("PATH", previous.getPath()).commit();
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 120 by 80 PNG, so the crop screen has an image to decode.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShadowActivity.IntentForResult crop = pickFromGallery(Uri.fromFile(picked));
        assertTrue(previous.exists());
        String path = ((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The crop output goes to a new file whose name begins with the package name.
        assertTrue(new File(path).getName().startsWith("appzone.videoringtonemaker"));

        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        runUntilFinished(cropScreen, cropScreen.findViewById(com.soundcloud.android.crop.R.id.btn_done));
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());

        // Feeding back the crop screen's result is what stores URI_BACKGROUND and PATH and deletes
        // the previous file.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        assertEquals(Uri.fromFile(new File(path)).toString(), prefs().getString("URI_BACKGROUND", null));
        assertEquals("Change Background Success!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(path).length() > 0);
        assertEquals(path, prefs().getString("PATH", null));
        assertFalse(previous.exists());
    }

    @Test
    public void aCancelledCropKeepsTheCurrentBackground() throws Exception {
        File current = File.createTempFile("current", ".jpg");
        prefs().edit().putString("PATH", current.getPath()).commit();
        ShadowActivity.IntentForResult crop = pickFromGallery(Uri.fromFile(current));
        // A cancelled crop leaves both the file and PATH as they were.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertTrue(current.exists());
        assertEquals(current.getPath(), prefs().getString("PATH", null));
    }

    @Test
    public void aCropErrorIsToasted() throws Exception {
        // A missing file makes the crop screen finish with RESULT_ERROR without the done button
        // being tapped.
        ShadowActivity.IntentForResult crop = pickFromGallery(Uri.fromFile(new File("/no/such/image.png")));
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        runUntilFinished(cropScreen, null);
        assertEquals(Crop.RESULT_ERROR, shadowOf(cropScreen).getResultCode());
        Intent result = shadowOf(cropScreen).getResultIntent();

        shadowOf(activity).receiveResult(crop.intent, Crop.RESULT_ERROR, result);
        // The toast carries the crop error's own message, and no background URI is stored.
        String message = Crop.getError(result).getMessage();
        assertNotNull(message);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("URI_BACKGROUND"));
    }

    @Test
    public void backFinishes() {
        // Back finishes this screen directly.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
