/*
 * Stores the image names attached to a survey, one row per image, linked to the survey by
 * Server_id, which ViewRecordFragment matches against a survey's Serverid. The static methods all
 * work through that link: getAllImages reads one survey's images, UpdateflagData marks them sent
 * and DeleteData removes them, each acting on every row with the given id at once.
 */
package com.zalrilia.excise_survey.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "MasterSaveImage")
public class MasterSaveImage extends Model {
    /**
     * The owning survey's Serverid, the only key the static queries use.
     */
    @Expose
    @SerializedName("Server_id")
    @Column(name = "Server_id")
    private Integer server_id;
    @Expose
    @SerializedName("ImageName")
    @Column(name = "ImageName")
    private String imageName;
    @Expose
    @SerializedName("CreatedBy")
    @Column(name = "CreatedBy")
    private String createdBy;
    @Expose
    @SerializedName("CreationDate")
    @Column(name = "CreationDate")
    private String creationDate;
    /**
     * A text flag, not a number: UpdateflagData writes the string "1", so comparisons must use
     * strings.
     */
    @Expose
    @SerializedName("Sync")
    @Column(name = "Sync")
    private String sync;

    public static List<MasterSaveImage> getAllImages(Integer serverid) {
        return new Select().from(MasterSaveImage.class).where("Server_id = ?", serverid).execute();
    }

    public static void UpdateflagData(Integer serverid) {
        // Marks every image of the survey as sent in one statement; the survey's own Sync flag is
        // changed separately by SaveInspections.UpdateData.
        new Update(MasterSaveImage.class).set("Sync = ?", "1").where("Server_id = ?", serverid).execute();
    }

    public static void DeleteData(Integer serverid) {
        new Delete().from(MasterSaveImage.class).where("Server_id = ?", serverid).execute();
    }

    public void setServer_id(Integer server_id) {
        this.server_id = server_id;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }
}
