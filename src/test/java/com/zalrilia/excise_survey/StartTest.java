/*
 * Tests what the splash start-up does. The cases are a new install downloading reference data,
 * lists whose saved version already matches, connectivity changes, a saved user signed in again,
 * an update offer, retry dialogs for refused lists, the messages for a missing version or a
 * stopped server, the offline rule and the permission warning loop. splashUntilDialog grants
 * permissions, starts the splash screen and waits until a dialog shows text. goOffline clears the
 * active network, so connectivity reads as absent.
 */
package com.zalrilia.excise_survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.nabinbhandari.android.permissions.Permissions;
import com.zalrilia.excise_survey.Database.CategoryofProperty;
import com.zalrilia.excise_survey.Database.NotifiedAreas;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StartTest extends AppTest {
    static SplashActivity splashUntilDialog() throws InterruptedException {
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> !dialogText().isEmpty());
        return splash;
    }

    static void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void newInstallStoresReferenceDataThenAsksToSignIn() throws Exception {
        // A new install must end on the login screen with four rows in each list and the list
        // versions "3" and "2" saved.
        assertTrue(start() instanceof LoginActivity);
        assertEquals(4, NotifiedAreas.getNotifiedAreas().size());
        assertEquals(4, CategoryofProperty.getCategoryofProperty().size());
        assertEquals("3", new SharedPref(app()).GetNotifiedAreas());
        assertEquals("2", new SharedPref(app()).GetCategoryofPropertyVersion());
    }

    @Test
    public void listsOfTheSavedDataVersionsAreNotDownloadedAgain() throws Exception {
        // With versions 3 and 2 already saved, no notified areas are downloaded again; zero stored
        // rows is the proof.
        new SharedPref(app()).SaveNotifiedAreas("3");
        new SharedPref(app()).SaveCategoryofPropertyVersion("2");
        assertTrue(start() instanceof LoginActivity);
        assertEquals(0, NotifiedAreas.getNotifiedAreas().size());
    }

    @Test
    public void networkChangesAreTracked() throws Exception {
        start();
        assertTrue(AppController.getInstance().hasinternetAccess);
        goOffline();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> !AppController.getInstance().hasinternetAccess);
        assertFalse(AppController.getInstance().hasinternetAccess);
    }

    @Test
    public void signedInUserIsSignedInAgain() throws Exception {
        // A saved token "old" with the right password must lead to the main screen with a new
        // token. A changed password must be refused, which sends the user back to sign in.
        new SharedPref(app()).SaveCredentials("old", "surveyor", "survey123", "7", null, null, null, null, null);
        assertTrue(start() instanceof MainActivity);
        assertNotEquals("old", new SharedPref(app()).GetToken());
        new SharedPref(app()).SaveCredentials("old", "surveyor", "changed", "7", null, null, null, null, null);
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void otherVersionOffersTheUpdate() throws Exception {
        // A server version other than the app's brings up the update dialog. Accepting it must
        // queue exactly one download over https.
        server.data.version = "1.0.5";
        splashUntilDialog();
        assertTrue(dialogText().contains("Update Available!"));
        press(DialogInterface.BUTTON_POSITIVE);
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https", shadowOf(shadowOf(downloads).getRequest(0)).getUri().getScheme());
    }

    @Test
    public void refusedReferenceDataOffersARetry() throws Exception {
        // Both lists are refused at first. The retries come in order, notified areas before
        // categories, and each list is restored just before its retry is pressed, so the second
        // dialog and then the login screen follow.
        List<Map<String, String>> areas = server.data.notifiedAreas, categories = server.data.categories;
        server.data.notifiedAreas = null;
        server.data.categories = null;
        splashUntilDialog();
        assertTrue(dialogText(), dialogText().contains("Failed to sync notified area, Retry?"));
        server.data.notifiedAreas = areas;
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> !dialogText().isEmpty());
        assertTrue(dialogText().contains("Failed to sync category of properties, Retry?"));
        server.data.categories = categories;
        press(DialogInterface.BUTTON_POSITIVE);
        // peekNextStartedActivity leaves the intent in place, so follow can still act on it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(follow() instanceof LoginActivity);
    }

    @Test
    public void missingVersionSaysSomethingWentWrong() throws Exception {
        server.data.version = null;
        splashUntilDialog();
        assertTrue(dialogText().contains("Something Went Wrong, Please try again later!"));
    }

    @Test
    public void failedRequestIsShown() throws Exception {
        // With the server stopped the request fails, and dismissing the error must finish the
        // splash screen.
        server.stop();
        SplashActivity splash = splashUntilDialog();
        assertTrue(dialogText(), dialogText().contains("Failed to connect"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineStartNeedsOneSync() throws Exception {
        // The network stays cleared for the whole test, so each start below runs offline. With no
        // stored notified area, the app asks for one sync. After one area is saved, start reaches
        // sign-in, and once credentials with location "11" are saved, it reaches the main screen.
        goOffline();
        splashUntilDialog();
        assertTrue(dialogText().contains("One time sync is required to run offline!"));
        NotifiedAreas area = new NotifiedAreas();
        area.setNotifiedAreaName("Model Town");
        area.save();
        assertTrue(start() instanceof LoginActivity);
        new SharedPref(app()).SaveCredentials("t", "surveyor", "survey123", "7", null, "11", null, null, null);
        assertTrue(start() instanceof MainActivity);
    }

    @Test
    public void deniedPermissionsWarnAndAskAgain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The positive button must ask again, which opens another PermissionsActivity. The
        // negative button must give up and finish the splash screen.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
            Activity ask = follow();
            assertTrue(ask instanceof Permissions.PermissionsActivity);
            String[] asked = ask.getIntent().getStringArrayExtra("permissions");
            int[] denied = new int[asked.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            ask.onRequestPermissionsResult(1, asked, denied);
            assertTrue(dialogText().contains("Warning!"));
            press(button);
        }
        assertTrue(splash.isFinishing());
    }
}
