/*
 * Stores each survey form as an ActiveAndroid row and shapes it for Gson, which writes every
 * @Expose field, including three lists that are not columns, under its SerializedName. The
 * Serverid column links a survey to its images, owners and occupiers, whose tables are queried
 * with that value. On a row read from the database, those lists stay null until a caller fills
 * them from the child tables, as ViewRecordFragment.onInfoEdit does. The static methods select
 * records by creator and sync flag, set the Sync flag by Serverid or for all rows, and delete by
 * Serverid.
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

/** One survey on form P.H.4. Sync is "0" until the record is sent to the server, then "1". */
@Table(name = "SaveInspections")
public class SaveInspections extends Model {
    /**
     * A boxed Double, so a survey made without a location fix can hold null rather than 0.0, which
     * is a real point on the map.
     */
    @Expose
    @SerializedName("Latitude")
    @Column(name = "Latitude")
    private Double latitude;
    @Expose
    @SerializedName("Longitude")
    @Column(name = "Longitude")
    private Double longitude;
    @Expose
    @SerializedName("CreatedBy")
    @Column(name = "CreatedBy")
    private String createdBy;
    /**
     * Kept as text with no parsing; ViewRecordFragment shows it exactly as it was stored.
     */
    @Expose
    @SerializedName("CreatedOn")
    @Column(name = "CreatedOn")
    private String createdOn;
    @Expose
    @SerializedName("FinancialYear")
    @Column(name = "FinancialYear")
    private String financialYear;
    /**
     * The area's id and name are stored side by side, so ViewRecordFragment shows the name without
     * a NotifiedAreas lookup, and that name stays as saved even if the table changes.
     */
    @Expose
    @SerializedName("NotifiedAreaId")
    @Column(name = "NotifiedAreaId")
    private String notifiedAreaId;
    @Expose
    @SerializedName("NotifiedArea")
    @Column(name = "NotifiedArea")
    private String notifiedArea;
    /**
     * Compared as the strings "0" and "1". A null value is shown as not synced, and
     * getAllInspection never returns it, because SQL equality with "0" does not match null.
     */
    @Expose
    @SerializedName("Sync")
    @Column(name = "Sync")
    private String sync;
    /**
     * The key shared with MasterSaveImage.Server_id and with the MasterId of owners and occupiers.
     * UpdateData and DeleteData act on every row that holds the value, so it must be unique per
     * survey for them to touch only one record.
     */
    @Expose
    @SerializedName("Serverid")
    @Column(name = "Serverid")
    private Integer serverid;
    /**
     * Numeric-looking fields such as this one are stored as text, so "10" and "10.0" are different
     * values, and no arithmetic is done on them here.
     */
    @Expose
    @SerializedName("Numberofproperty")
    @Column(name = "Numberofproperty")
    private String numberofproperty;
    @Expose
    @SerializedName("Plotsize")
    @Column(name = "Plotsize")
    private String plotsize;
    @Expose
    @SerializedName("CoveredArea")
    @Column(name = "CoveredArea")
    private String coveredArea;
    @Expose
    @SerializedName("Numberofstories")
    @Column(name = "Numberofstories")
    private String numberofstories;
    @Expose
    @SerializedName("Totalnumberofrooms")
    @Column(name = "Totalnumberofrooms")
    private String totalnumberofrooms;
    @Expose
    @SerializedName("Useoftheproperty")
    @Column(name = "Useoftheproperty")
    private String useoftheproperty;
    @Expose
    @SerializedName("Remarks")
    @Column(name = "Remarks")
    private String remarks;
    @Expose
    @SerializedName("BussinessName")
    @Column(name = "BussinessName")
    private String bussinessName;
    /**
     * Like the notified area, the category is stored as both id and name, so the display needs no
     * lookup in CategoryofProperty.
     */
    @Expose
    @SerializedName("PropertyCategoryId")
    @Column(name = "PropertyCategoryId")
    private String propertyCategoryId;
    @Expose
    @SerializedName("PropertyCategory")
    @Column(name = "PropertyCategory")
    private String propertyCategory;
    @Expose
    @SerializedName("StructureType")
    @Column(name = "StructureType")
    private String structureType;
    @Expose
    @SerializedName("PropertyType")
    @Column(name = "PropertyType")
    private String propertyType;
    // Sent to the server with the record; stored in their own tables, not as columns.
    @Expose
    @SerializedName("IndicatorsMasterSaveImages")
    private List<MasterSaveImage> indicatorsMasterSaveImages;
    /**
     * The JSON names start with a lowercase "pH4", unlike the column-backed keys; the receiving
     * side must use these exact keys.
     */
    @Expose
    @SerializedName("pH4OwnersDetails")
    private List<PropertyOwner> pH4OwnersDetails;
    @Expose
    @SerializedName("pH4OccupiersDetails")
    private List<PropertyOccupier> pH4OccupiersDetails;

    /** The user's records that are not synced yet. */
    public static List<SaveInspections> getAllInspection(String createdBy) {
        // Both conditions must hold: a record of another user, or one already marked "1", is left
        // out. CreatedBy is matched as text against the id that SharedPref.GetserverID returns.
        return new Select().from(SaveInspections.class).where("CreatedBy = ? AND Sync = ?", createdBy, "0").execute();
    }

    public static List<SaveInspections> getAllins() {
        // Returns every row, for any creator, synced or not; ViewRecordFragment lists these.
        return new Select().from(SaveInspections.class).execute();
    }

    public static void UpdateData(Integer serverid) {
        // Marks only the records with this Serverid as sent; their images, owners and occupiers
        // keep their own Sync values.
        new Update(SaveInspections.class).set("Sync = ?", "1").where("Serverid = ?", serverid).execute();
    }

    public static void UpdateflagData() {
        // There is no where clause, so every record of every user goes back to "0", and
        // getAllInspection then returns each of them again to its creator.
        new Update(SaveInspections.class).set("Sync = ?", "0").execute();
    }

    public static void DeleteData(Integer serverid) {
        // Removes the survey rows only; owners, occupiers and images with the same id are removed
        // by their own DeleteData methods.
        new Delete().from(SaveInspections.class).where("Serverid = ?", serverid).execute();
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }

    public String getNotifiedAreaId() {
        return notifiedAreaId;
    }

    public void setNotifiedAreaId(String notifiedAreaId) {
        this.notifiedAreaId = notifiedAreaId;
    }

    public String getNotifiedArea() {
        return notifiedArea;
    }

    public void setNotifiedArea(String notifiedArea) {
        this.notifiedArea = notifiedArea;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public Integer getServerid() {
        return serverid;
    }

    public void setServerid(Integer serverid) {
        this.serverid = serverid;
    }

    public String getNumberofproperty() {
        return numberofproperty;
    }

    public void setNumberofproperty(String numberofproperty) {
        this.numberofproperty = numberofproperty;
    }

    public String getPlotsize() {
        return plotsize;
    }

    public void setPlotsize(String plotsize) {
        this.plotsize = plotsize;
    }

    public String getCoveredArea() {
        return coveredArea;
    }

    public void setCoveredArea(String coveredArea) {
        this.coveredArea = coveredArea;
    }

    public String getNumberofstories() {
        return numberofstories;
    }

    public void setNumberofstories(String numberofstories) {
        this.numberofstories = numberofstories;
    }

    public String getTotalnumberofrooms() {
        return totalnumberofrooms;
    }

    public void setTotalnumberofrooms(String totalnumberofrooms) {
        this.totalnumberofrooms = totalnumberofrooms;
    }

    public String getUseoftheproperty() {
        return useoftheproperty;
    }

    public void setUseoftheproperty(String useoftheproperty) {
        this.useoftheproperty = useoftheproperty;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getBussinessName() {
        return bussinessName;
    }

    public void setBussinessName(String bussinessName) {
        this.bussinessName = bussinessName;
    }

    public String getPropertyCategoryId() {
        return propertyCategoryId;
    }

    public void setPropertyCategoryId(String propertyCategoryId) {
        this.propertyCategoryId = propertyCategoryId;
    }

    public String getPropertyCategory() {
        return propertyCategory;
    }

    public void setPropertyCategory(String propertyCategory) {
        this.propertyCategory = propertyCategory;
    }

    public String getStructureType() {
        return structureType;
    }

    public void setStructureType(String structureType) {
        this.structureType = structureType;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * Null on a row loaded from the database until it is set, since the field has no column.
     */
    public List<MasterSaveImage> getIndicatorsMasterSaveImages() {
        return indicatorsMasterSaveImages;
    }

    public void setIndicatorsMasterSaveImages(List<MasterSaveImage> indicatorsMasterSaveImages) {
        this.indicatorsMasterSaveImages = indicatorsMasterSaveImages;
    }

    public List<PropertyOwner> getpH4OwnersDetails() {
        return pH4OwnersDetails;
    }

    public void setpH4OwnersDetails(List<PropertyOwner> pH4OwnersDetails) {
        this.pH4OwnersDetails = pH4OwnersDetails;
    }

    public List<PropertyOccupier> getpH4OccupiersDetails() {
        return pH4OccupiersDetails;
    }

    public void setpH4OccupiersDetails(List<PropertyOccupier> pH4OccupiersDetails) {
        this.pH4OccupiersDetails = pH4OccupiersDetails;
    }
}
