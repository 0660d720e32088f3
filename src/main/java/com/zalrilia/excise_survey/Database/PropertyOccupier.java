/*
 * Stores the occupiers named on a survey, one row each, tied to the survey through MasterId, which
 * ViewRecordFragment queries with the survey's Serverid. Rows are read and removed by that id. The
 * same objects also travel inside a survey's pH4OccupiersDetails list when the survey is turned
 * into JSON.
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

@Table(name = "PropertyOccupier")
public class PropertyOccupier extends Model {
    /**
     * Not set by the three-argument constructor, so setMasterId must be called before saving, or
     * no survey's query will find the row.
     */
    @Expose
    @SerializedName("MasterId")
    @Column(name = "MasterId")
    private Integer masterId;
    @Expose
    @SerializedName("OccupierName")
    @Column(name = "OccupierName")
    private String occupierName;
    @Expose
    @SerializedName("OccupierContactNo")
    @Column(name = "OccupierContactNo")
    private String occupierContactNo;
    @Expose
    @SerializedName("OccupierCNIC")
    @Column(name = "OccupierCNIC")
    private String occupierCNIC;
    @Expose
    @SerializedName("Sync")
    @Column(name = "Sync")
    private String sync;

    /**
     * ActiveAndroid builds rows from query results through this no-argument constructor, so it has
     * to stay.
     */
    public PropertyOccupier() {
    }

    /**
     * Fills only the three fields shown in a list row; masterId and sync stay null until they are
     * set.
     */
    public PropertyOccupier(String occupierName, String occupierContactNo, String occupierCNIC) {
        this.occupierName = occupierName;
        this.occupierContactNo = occupierContactNo;
        this.occupierCNIC = occupierCNIC;
    }

    public static List<PropertyOccupier> getAllOptions(String masterId) {
        // Callers pass the survey's Serverid as text, made with String.valueOf as
        // ViewRecordFragment does.
        return new Select().from(PropertyOccupier.class).where("MasterId = ?", masterId).execute();
    }

    public static void DeleteData(Integer serverid) {
        // Removes every occupier row whose MasterId equals the given survey id, not just one row.
        new Delete().from(PropertyOccupier.class).where("MasterId = ?", serverid).execute();
    }

    public void setMasterId(Integer masterId) {
        this.masterId = masterId;
    }

    public String getOccupierName() {
        return occupierName;
    }

    public void setOccupierName(String occupierName) {
        this.occupierName = occupierName;
    }

    public String getOccupierContactNo() {
        return occupierContactNo;
    }

    public void setOccupierContactNo(String occupierContactNo) {
        this.occupierContactNo = occupierContactNo;
    }

    public String getOccupierCNIC() {
        return occupierCNIC;
    }

    public void setOccupierCNIC(String occupierCNIC) {
        this.occupierCNIC = occupierCNIC;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }
}
