/*
 * Caches the notified areas in an ActiveAndroid table that Gson maps to and from JSON with the
 * column names. Rows are read either all at once or only for one district, matched on
 * LocationCode; SharedPref.GetLocationID supplies that district code for the signed-in user.
 */
package com.zalrilia.excise_survey.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "NotifiedAreas")
public class NotifiedAreas extends Model {
    @Expose
    @SerializedName("NotifiedAreaId")
    @Column(name = "NotifiedAreaId")
    private String notifiedAreaId;
    /**
     * The district the area belongs to, compared as exact text, so "12" and "012" count as
     * different districts.
     */
    @Expose
    @SerializedName("LocationCode")
    @Column(name = "LocationCode")
    private String locationCode;
    @Expose
    @SerializedName("NotifiedAreaName")
    @Column(name = "NotifiedAreaName")
    private String notifiedAreaName;

    public static List<NotifiedAreas> getNotifiedAreas() {
        return new Select().from(NotifiedAreas.class).execute();
    }

    public static List<NotifiedAreas> getNotifiedAreasByDistrict(String locationId) {
        // Returns only the areas whose LocationCode equals locationId exactly; a code stored with
        // other padding or spacing does not match.
        return new Select().from(NotifiedAreas.class).where("LocationCode = ?", locationId).execute();
    }

    public String getNotifiedAreaId() {
        return notifiedAreaId;
    }

    public void setNotifiedAreaId(String notifiedAreaId) {
        this.notifiedAreaId = notifiedAreaId;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getNotifiedAreaName() {
        return notifiedAreaName;
    }

    public void setNotifiedAreaName(String notifiedAreaName) {
        this.notifiedAreaName = notifiedAreaName;
    }
}
