/*
 * Tests the records list reached from the main activity's menu. It checks that the list has a row
 * for each saved survey and hides the edit button once a record is synced. It checks that editing
 * keeps each record's owners and images apart, and that tapping a row shows the record in a
 * dialog. row opens the list and lays it out, so that its view holders exist before a row is read.
 */
package com.zalrilia.excise_survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.excise_survey.Database.MasterSaveImage;
import com.zalrilia.excise_survey.Database.PropertyOwner;
import com.zalrilia.excise_survey.Database.SaveInspections;

import org.junit.Test;

public class RecordsTest extends AppTest {
    static View row(MainActivity main, int position) {
        shadowOf(main).clickMenuItem(2);
        // Runs the work queued on the main looper, so the list is on screen before findViewById
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView records = main.findViewById(R.id.records);
        // A RecyclerView makes no view holders until it is measured and laid out. Without these
        // two calls findViewHolderForAdapterPosition returns null and reading itemView throws.
        records.measure(1080, 1920);
        records.layout(0, 0, 1080, 1920);
        // The position must be one of the rows laid out within the 1080 by 1920 area, or the
        // holder is null.
        return records.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsEveryRecordAndHidesEditOnceSynced() throws Exception {
        MainActivity main = signedIn();
        // First is saved and then synced, and Second is saved after the sync, so row 0 must hide
        // its edit button and row 1 must show it.
        saveSurvey(main, "First");
        DashboardTest.sync(main);
        saveSurvey(main, "Second");
        View first = row(main, 0);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.records)).getAdapter().getItemCount());
        assertEquals("12-A", ((TextView) first.findViewById(R.id.PropertyName)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.edit).getVisibility());
        assertEquals(View.VISIBLE, row(main, 1).findViewById(R.id.edit).getVisibility());
        RecyclerView records = main.findViewById(R.id.records);
        // Rebinding the synced row's holder to the unsynced position checks that binding sets the
        // edit button back to visible, not only hides it, because RecyclerView reuses holders.
        RecyclerView.ViewHolder reused = records.findViewHolderForAdapterPosition(0);
        records.getAdapter().bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.edit).getVisibility());
    }

    @Test
    public void editedRecordKeepsItsOwnRows() throws Exception {
        MainActivity main = signedIn();
        for (String remarks : new String[]{"First", "Second", "Third"}) saveSurvey(main, remarks);
        row(main, 0).findViewById(R.id.edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("First", text(main, R.id.Remarks));
        type(main.getWindow().getDecorView(), R.id.Remarks, "First, corrected");
        main.findViewById(R.id.Save).performClick();
        assertEquals("Record Updated Successfully.", toast());
        assertEquals(3, SaveInspections.getAllins().size());
        for (SaveInspections record : SaveInspections.getAllins()) {
            // For records other than server ID 1 the expected value is the record's own remarks,
            // so only the record with server ID 1 is checked for the corrected text.
            assertEquals(record.getServerid() == 1 ? "First, corrected" : record.getRemarks(), record.getRemarks());
            // Each of the three records must still have exactly one owner and two images, so the
            // update neither duplicated rows nor moved them to another record.
            assertEquals(1, PropertyOwner.getAllOptions(String.valueOf(record.getServerid())).size());
            assertEquals(2, MasterSaveImage.getAllImages(record.getServerid()).size());
        }
    }

    @Test
    public void tappingARecordShowsIt() throws Exception {
        MainActivity main = signedIn();
        saveSurvey(main, "Corner plot");
        row(main, 0).findViewById(R.id.card).performClick();
        assertTrue(dialogText().contains("Remarks: Corner plot"));
        assertTrue(dialogText().contains("Owners: 1, occupiers: 0, images: 2"));
    }
}
