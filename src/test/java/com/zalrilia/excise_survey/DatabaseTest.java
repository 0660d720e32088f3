/*
 * Exercises the static queries of the local tables on rows written directly, without the UI, plus
 * the notified areas the splash downloads.
 */
package com.zalrilia.excise_survey;

import static org.junit.Assert.assertEquals;

import com.zalrilia.excise_survey.Database.MasterSaveImage;
import com.zalrilia.excise_survey.Database.NotifiedAreas;
import com.zalrilia.excise_survey.Database.PropertyOwner;
import com.zalrilia.excise_survey.Database.SaveInspections;

import org.junit.Test;

public class DatabaseTest extends AppTest {
    /**
     * Writes one pending inspection with one owner and one image, all linked through the same
     * serverid and created by the given user.
     */
    static void record(int serverid, String createdBy) {
        SaveInspections record = new SaveInspections();
        record.setServerid(serverid);
        record.setCreatedBy(createdBy);
        record.setSync("0");
        record.save();
        PropertyOwner owner = new PropertyOwner("Ali", "03001234567", "3520212345671");
        owner.setMasterId(serverid);
        owner.save();
        MasterSaveImage image = new MasterSaveImage();
        image.setServer_id(serverid);
        image.save();
    }

    @Test
    public void pendingAreTheUsersUnsyncedRecordsUntilUndo() {
        record(1, "7");
        record(2, "7");
        record(3, "8");
        // Marks record 2 as synced, so user "7" has one pending record while getAllins still
        // returns all three, including user "8"'s. UpdateflagData then makes both of "7"'s records
        // pending again.
        SaveInspections.UpdateData(2);
        assertEquals(1, SaveInspections.getAllInspection("7").size());
        assertEquals(Integer.valueOf(1), SaveInspections.getAllInspection("7").get(0).getServerid());
        assertEquals(3, SaveInspections.getAllins().size());
        SaveInspections.UpdateflagData();
        assertEquals(2, SaveInspections.getAllInspection("7").size());
    }

    @Test
    public void deleteByServerIdLeavesOtherRecordsRows() {
        record(1, "7");
        record(2, "7");
        SaveInspections.DeleteData(1);
        PropertyOwner.DeleteData(1);
        MasterSaveImage.DeleteData(1);
        // Deleting by id 1 in each table leaves record 2's inspection, owner and image.
        assertEquals(Integer.valueOf(2), SaveInspections.getAllins().get(0).getServerid());
        assertEquals(1, SaveInspections.getAllins().size());
        assertEquals(0, PropertyOwner.getAllOptions("1").size());
        assertEquals(1, PropertyOwner.getAllOptions("2").size());
        assertEquals(1, MasterSaveImage.getAllImages(2).size());
    }

    @Test
    public void notifiedAreasAreTheUsersDistrictOnly() throws Exception {
        // The splash stores the server's notified areas, and the stub data holds two for district
        // "11".
        start();
        assertEquals(2, NotifiedAreas.getNotifiedAreasByDistrict("11").size());
        assertEquals("11", NotifiedAreas.getNotifiedAreasByDistrict("11").get(1).getLocationCode());
    }
}
