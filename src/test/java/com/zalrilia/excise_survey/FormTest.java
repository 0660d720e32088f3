/*
 * Checks the new-survey form end to end. fillForm enters the fields, one owner and two images.
 * Each test then adds people, gives or withholds a location fix, presses Save, and inspects the
 * toast, the stored rows and the counters. Further tests cover the popup's validation and removing
 * an owner by long press.
 */
package com.zalrilia.excise_survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.excise_survey.Database.MasterSaveImage;
import com.zalrilia.excise_survey.Database.PropertyOccupier;
import com.zalrilia.excise_survey.Database.PropertyOwner;
import com.zalrilia.excise_survey.Database.SaveInspections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class FormTest extends AppTest {
    @Test
    public void savesSurveyWithItsOwnersOccupiersAndImages() throws Exception {
        MainActivity main = signedIn();
        View form = fillForm(main, "Corner plot");
        addPerson(form, R.id.OwnerPopup, "Sara Khan", "03111234567", "3520212345672");
        addPerson(form, R.id.OccupierPopup, "Bilal Ahmed", "03211234567", "3520212345673");
        locate(main);
        form.findViewById(R.id.Save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Record Saved Successfully.", toast());
        SaveInspections saved = SaveInspections.getAllins().get(0);
        assertEquals("Corner plot", saved.getRemarks());
        // Two owners, the one from fillForm and Sara Khan, plus one occupier are stored and looked
        // up under "1".
        assertEquals(2, PropertyOwner.getAllOptions("1").size());
        assertEquals(1, PropertyOccupier.getAllOptions("1").size());
        assertEquals(2, MasterSaveImage.getAllImages(1).size());
        assertEquals("1", text(main, R.id.syncCount));
    }

    @Test
    public void missingFieldIsReportedAndNothingSavedUntilItIsTyped() throws Exception {
        MainActivity main = signedIn();
        // A null remark leaves Remarks empty, so validation stops the save.
        View form = fillForm(main, null);
        locate(main);
        form.findViewById(R.id.Save).performClick();
        assertEquals("Please enter remarks", toast());
        assertTrue(form.findViewById(R.id.Save).isEnabled());
        assertEquals(0, SaveInspections.getAllins().size());
        TextView remarks = form.findViewById(R.id.Remarks);
        remarks.requestFocus();
        // Unlike type(), focus never leaves the field, so Save must read the current text rather
        // than a value captured when focus leaves.
        remarks.setText("Typed last");
        form.findViewById(R.id.Save).performClick();
        assertEquals("Record Saved Successfully.", toast());
        assertEquals("Typed last", SaveInspections.getAllins().get(0).getRemarks());
    }

    @Test
    public void saveWaitsForALocationFix() throws Exception {
        MainActivity main = signedIn();
        // No locate() call is made and @Before cleared AppController.location, so there is no fix.
        fillForm(main, "No fix yet").findViewById(R.id.Save).performClick();
        assertEquals("Location unavailable, please try again in couple of seconds!", toast());
        assertEquals(0, SaveInspections.getAllins().size());
    }

    @Test
    public void pickingAgainKeepsOneCopyOfEachImage() throws Exception {
        MainActivity main = signedIn();
        fillForm(main, "Pictures");
        // The same two paths are picked again, and the count stays 2, not 4.
        pickImages(main, new ArrayList<>(Arrays.asList(photo(0).getPath(), photo(1).getPath())));
        assertEquals("2", text(main, R.id.ImageCount));
    }

    @Test
    public void popupChecksNameContactAndCnic() throws Exception {
        View form = fillForm(signedIn(), "Checks");
        form.findViewById(R.id.OccupierPopup).performClick();
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.name).getRootView();
        type(popup, R.id.name, "Bilal");
        popup.findViewById(R.id.save).performClick();
        assertEquals("Please enter valid contact", toast());
        // Each later case fixes all but one field: an empty name, then a contact starting 04
        // instead of 03, then a 12-digit CNIC where the valid one has 13 digits.
        fillPopup("", "03001234567", "3520212345671");
        assertEquals("Please enter name", toast());
        fillPopup("Bilal", "04001234567", "3520212345671");
        assertEquals("Please enter valid contact", toast());
        fillPopup("Bilal", "03001234567", "352021234567");
        assertEquals("Please enter valid cnic", toast());
        // Every rejection leaves the popup open and adds nothing, so occtext stays visible.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.occtext).getVisibility());
    }

    @Test
    public void longPressRemovesAnOwnerAfterConfirming() throws Exception {
        View form = fillForm(signedIn(), "Delete");
        RecyclerView owners = form.findViewById(R.id.ownerListView);
        owners.measure(1080, 1920);
        // findChildViewUnder needs laid-out rows, so the list is given a size and the first row
        // sits at the top, where (10, 10) lands.
        owners.layout(0, 0, 1080, 400);
        long now = SystemClock.uptimeMillis();
        owners.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Only a down event is sent. Idling a second outlasts the long-press timeout, so the
        // detector calls onLongItemClick, which opens the confirmation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        // Confirming removes the only owner, and owtext becomes visible again.
        assertEquals(0, owners.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, form.findViewById(R.id.owtext).getVisibility());
    }
}
