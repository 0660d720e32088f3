/*
 * Drives the dashboard after a real sign-in against the stub server, with surveys saved through
 * the form. It checks syncing, undoing a sync, a server refusal, a dropped connection, an offline
 * restart and the database export. Results are read from on-screen counts, dialog text and the
 * records the stub server received.
 */
package com.zalrilia.excise_survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

public class DashboardTest extends AppTest {
    static void sync(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.syncButton).performClick();
        // This finishes once a dialog shows text other than the "Syncing" progress message.
        // waitUntil returns quietly after its 300 rounds, so a hang shows up in the next
        // assertions.
        waitUntil(() -> !dialogText().isEmpty() && !dialogText().contains("Syncing"));
    }

    @Test
    public void pendingSurveysSyncToTheServer() throws Exception {
        MainActivity main = signedIn();
        saveSurvey(main, "First");
        saveSurvey(main, "Second");
        assertEquals("2", text(main, R.id.syncCount));
        sync(main);
        assertTrue(dialogText().contains("Data Sync Successfully!"));
        // Both surveys reached the server under "7", and nothing is left pending.
        assertEquals(2, server.recordsOf("7"));
        assertEquals("0", text(main, R.id.syncCount));
        assertEquals(View.GONE, main.findViewById(R.id.syncButton).getVisibility());
        press(DialogInterface.BUTTON_POSITIVE);
        shadowOf(main).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        // The total is fetched from the server after returning to the dashboard, so the test waits
        // for the "(Live)" label.
        waitUntil(() -> text(main, R.id.text).contains("Live"));
        assertEquals("Total Record (Live)", text(main, R.id.text));
        assertEquals("2", text(main, R.id.totalCount));
    }

    @Test
    public void undoMakesSyncedSurveysPendingAgain() throws Exception {
        MainActivity main = signedIn();
        saveSurvey(main, "First");
        sync(main);
        main.findViewById(R.id.undo).performClick();
        // Undo completes asynchronously, and the synced survey then counts as pending again.
        waitUntil(() -> text(main, R.id.syncCount).equals("1"));
        assertEquals("1", text(main, R.id.syncCount));
    }

    @Test
    public void refusedSurveyOffersRetry() throws Exception {
        MainActivity main = signedIn();
        saveSurvey(main, "First");
        // With no notified areas on the server, the survey's area is unknown and the server
        // rejects it.
        server.data.notifiedAreas = new ArrayList<>();
        sync(main);
        assertTrue(dialogText().contains("Error!"));
        assertTrue(dialogText().contains("Unknown notified area"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", text(main, R.id.syncCount));
        // The refused survey stays pending locally and the server stored nothing.
        assertEquals(0, server.recordsOf("7"));
    }

    @Test
    public void failedSyncRequestIsShown() throws Exception {
        MainActivity main = signedIn();
        saveSurvey(main, "First");
        // Stopping the server turns the sync into a transport failure, and the dialog shows that
        // exception's message.
        server.stop();
        sync(main);
        assertTrue(dialogText().contains("Failed to connect"));
        assertEquals("1", text(main, R.id.syncCount));
    }

    @Test
    public void offlineTotalIsLocal() throws Exception {
        saveSurvey(signedIn(), "First");
        StartTest.goOffline();
        MainActivity main = (MainActivity) start();
        assertEquals("Total Record (Local)", text(main, R.id.text));
        assertEquals("1", text(main, R.id.totalCount));
        assertEquals(View.GONE, main.findViewById(R.id.syncButton).getVisibility());
    }

    @Test
    public void exportCopiesTheDatabaseAndOffersToShareIt() throws Exception {
        // Points the public directory into test external storage so the copy is written where the
        // test can read it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MainActivity main = signedIn();
        main.findViewById(R.id.export).performClick();
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EPI/epi_7.db");
        // An equal byte length is taken as proof that the database file was copied whole.
        assertEquals(main.getDatabasePath("epi.db").length(), copy.length());
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("om.zalrilia.excise_survey.fileprovider", shared.getAuthority());
    }
}
