/*
 * Stores the owners named on a survey, one row each, linked to the survey by MasterId, which holds
 * the survey's Serverid. getAllOptions and DeleteData act on all rows of one survey. The same
 * objects also go out inside a survey's pH4OwnersDetails list when the survey is serialized by
 * Gson.
 */
package com.zalrilia.excise_survey.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "PropertyOwner")
public class PropertyOwner extends Model {
    /**
     * Left null by the three-argument constructor; setMasterId has to run before save, or the row
     * belongs to no survey.
     */
    @Expose
    @SerializedName("MasterId")
    @Column(name = "MasterId")
    private Integer masterId;
    @Expose
    @SerializedName("OwnerName")
    @Column(name = "OwnerName")
    private String ownerName;
    @Expose
    @SerializedName("OwnerContactNo")
    @Column(name = "OwnerContactNo")
    private String ownerContactNo;
    @Expose
    @SerializedName("OwnerCNIC")
    @Column(name = "OwnerCNIC")
    private String ownerCNIC;
    @Expose
    @SerializedName("Sync")
    @Column(name = "Sync")
    private String sync;

    /**
     * ActiveAndroid needs this empty constructor to create objects for rows it reads back.
     */
    public PropertyOwner() {
    }

    /**
     * Sets only the name, contact number and CNIC that OwnerLogAdapter shows; masterId and sync
     * remain null.
     */
    public PropertyOwner(String ownerName, String ownerContactNo, String ownerCNIC) {
        this.ownerName = ownerName;
        this.ownerContactNo = ownerContactNo;
        this.ownerCNIC = ownerCNIC;
    }

    public static List<PropertyOwner> getAllOptions(String masterId) {
        // The id arrives as text; ViewRecordFragment passes String.valueOf of the survey's
        // Serverid.
        return new Select().from(PropertyOwner.class).where("MasterId = ?", masterId).execute();
    }

    public static void DeleteData(Integer serverid) {
        // Deletes all owners of the survey with this id in a single statement.
        new Delete().from(PropertyOwner.class).where("MasterId = ?", serverid).execute();
    }

    public void setMasterId(Integer masterId) {
        this.masterId = masterId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerContactNo() {
        return ownerContactNo;
    }

    public void setOwnerContactNo(String ownerContactNo) {
        this.ownerContactNo = ownerContactNo;
    }

    public String getOwnerCNIC() {
        return ownerCNIC;
    }

    public void setOwnerCNIC(String ownerCNIC) {
        this.ownerCNIC = ownerCNIC;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }
}
