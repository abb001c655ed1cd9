/*
 * Robolectric tests of the start screen: the permission request at creation, the start button's
 * checks for system-settings and storage write access, the store, share and privacy links, the
 * banners online and offline, and the exit dialog. start builds a resumed activity and drains the
 * intents it started, so nextStarted then yields only what a click starts, one intent per call.
 * Grants and the app-op mode are set before start wherever creation must see them, and goOffline
 * is called before start wherever creation must find no network.
 */
package appzone.videoringtonemaker;

import static appzone.videoringtonemaker.TestSupport.countShows;
import static appzone.videoringtonemaker.TestSupport.goOffline;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import unnamed.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /**
     * The seven permissions, in the exact order that the request made at creation must list them.
     */
    private static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};

    private Main2Activity start() {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        // setupActivity runs create through resume; the loop throws away each intent started along
        // the way.
        while (nextStarted(activity) != null) {
            // the permission screen of onCreate
        }
        return activity;
    }

    /**
     * Grants last until the test ends; Robolectric resets the application between tests.
     */
    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Sets the write-settings app op for this process's uid and package, which is the mode the
     * start button's settings check sees in these tests.
     */
    private void setCanWriteSettings(boolean allowed) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Each call takes the returned intent off the queue; null means nothing more was started.
     */
    private Intent nextStarted(Main2Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void asksForAllSevenPermissionsWhenOneIsMissing() {
        // With two of the seven granted, creation asks for all seven under request code 10; once
        // all are granted, a new start asks for nothing.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertArrayEquals(ALL, request.requestedPermissions);

        grant(ALL);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void startOpensSettingsWhenStorageAndSystemSettingsMayBeWritten() throws Exception {
        grant(ALL);
        // Both checks pass, so the click opens MainActivity and shows the interstitial once.
        setCanWriteSettings(true);
        Main2Activity activity = start();
        int[] shows = countShows(activity);
        activity.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(1, shows[0]);
    }

    @Test
    public void startAsksForSystemSettingsWriteFirst() {
        grant(ALL);
        setCanWriteSettings(false);
        Main2Activity activity = start();
        activity.findViewById(R.id.start).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals(Uri.parse("package:appzone.videoringtonemaker"), intent.getData());
    }

    @Test
    public void startAsksForStorageWriteThenContinuesOnlyWhenGranted() {
        // There is no storage grant, so the click asks for storage write alone, under request code
        // 1.
        setCanWriteSettings(true);
        Main2Activity activity = start();
        activity.findViewById(R.id.start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Throws away whatever the request started, so the null checks below see only what the
        // results start.
        nextStarted(activity);

        // A denial and an empty result, as when the request is interrupted, both start nothing;
        // only a grant opens MainActivity.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted(activity));
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[0]);
        assertNull(nextStarted(activity));
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void startExplainsStorageWriteAfterADenial() {
        Main2Activity activity = start();
        // With a rationale due, the click toasts the explanation, and the last request is the
        // seven-permission one with code 10.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.start).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Write External Storage permission"));
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void rateUsShowsTheInterstitialAndOpensTheStorePage() throws Exception {
        Main2Activity activity = start();
        int[] shows = countShows(activity);
        activity.findViewById(R.id.rateus).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(AppLinks.rateUrl), intent.getData());
        // The flags must be exactly these two, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertEquals(1, shows[0]);
    }

    @Test
    public void storeLinksWithoutAHandlerAreToasted() {
        Main2Activity activity = start();
        // Makes startActivity fail for intents that no installed activity can handle, which the
        // screen reports as a toast for both store links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rateus).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts keeps the second assertion from passing on the first toast.
        ShadowToast.reset();
        activity.findViewById(R.id.more).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheBannerAndTheStoreLinkThroughAChooser() {
        MediaStoreProvider mediaStore = MediaStoreProvider.register();
        Main2Activity activity = start();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(AppLinks.appTitle + " Developed By :" + AppLinks.rateUrl,
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be the only URI that the registered provider received.
        assertEquals(mediaStore.inserted, java.util.List.of(image));
    }

    @Test
    public void shareSendsTheTextWhenNoImageCanBeStored() {
        // When the provider refuses inserts, the share still goes out, with the text and no
        // stream.
        MediaStoreProvider.register().refusesInserts = true;
        Main2Activity activity = start();
        activity.findViewById(R.id.share).performClick();
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppLinks.appTitle + " Developed By :" + AppLinks.rateUrl,
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(share.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void moreAppsAndPrivacyPolicyNeedTheNetwork() {
        Main2Activity activity = start();
        activity.findViewById(R.id.more).performClick();
        assertEquals(Uri.parse(AppLinks.moreAppsUrl), nextStarted(activity).getData());
        activity.findViewById(R.id.pp_policy).performClick();
        assertEquals(WebviewActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Going offline affects the running screen as well: both network links toast and start
        // nothing.
        goOffline();
        activity.findViewById(R.id.more).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.pp_policy).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Null confirms that neither offline click started anything.
        assertNull(nextStarted(activity));
    }

    @Test
    public void bannersLoadOnlineAndAreGoneOffline() {
        Main2Activity activity = start();
        // Online, both banners show and have a background drawn.
        for (int id : new int[]{R.id.adView, R.id.adView1}) {
            AdView banner = activity.findViewById(id);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertNotNull(banner.getBackground());
        }
        goOffline();
        // A screen created offline hides both banners.
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView1).getVisibility());
    }

    /**
     * Presses back and returns the dialog that appears, failing unless it is showing.
     */
    private Dialog exitDialog(Main2Activity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAsksBeforeLeavingAndNoStays() {
        // Going offline before start hides the dialog's banner; NO closes the dialog and leaves
        // the screen running.
        goOffline();
        Main2Activity activity = start();
        Dialog dialog = exitDialog(activity);
        assertEquals("Are You Sure leave this App...?",
                ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.adView).getVisibility());
        TextView no = dialog.findViewById(R.id.btn_no);
        assertEquals("NO", no.getText().toString());
        no.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogRatesThroughItsThirdButton() {
        Main2Activity activity = start();
        Dialog dialog = exitDialog(activity);
        // Online, the dialog's banner shows; its rate button opens the store page and closes the
        // dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adView).getVisibility());
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals(Uri.parse(AppLinks.rateUrl), nextStarted(activity).getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    @SuppressWarnings("removal")
    public void yesFinishesAndExits() {
        Main2Activity activity = start();
        TextView yes = exitDialog(activity).findViewById(R.id.btn_yes);
        assertEquals("YES", yes.getText().toString());
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws instead of letting System.exit stop the test JVM, and carries the
        // status in its message; the empty checkPermission allows everything else, including
        // putting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            yes.performClick();
            // Reached only if YES returned without calling System.exit.
            throw new AssertionError("YES did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The screen was finished before the exit was attempted.
        assertTrue(activity.isFinishing());
    }
}
