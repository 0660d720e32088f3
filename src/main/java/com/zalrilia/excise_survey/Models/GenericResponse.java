/*
 * Carries a server reply that Gson fills from JSON and that covers several kinds of payload at
 * once: lookup lists, a user record count, a list of owners, an app version, and general status
 * and message fields. A field whose key is missing from the JSON stays null, or false for the
 * primitive status flag, so each caller reads only the parts it expects from a given call.
 * DashboardFragment, for example, compares getErr with "N" and then reads getUserRecords.
 */
package com.zalrilia.excise_survey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrilia.excise_survey.Database.CategoryofProperty;
import com.zalrilia.excise_survey.Database.NotifiedAreas;
import com.zalrilia.excise_survey.Database.PropertyOwner;

import java.util.List;

public class GenericResponse {

    @Expose
    @SerializedName("PropertyCategories")
    private List<CategoryofProperty> categoryofProperties;
    @Expose
    @SerializedName("NotifiedAreas")
    private List<NotifiedAreas> NotifiedAreas;
    @SerializedName("res")
    @Expose
    private String res;
    @SerializedName("Err")
    @Expose
    private String Err;
    /**
     * The innerException key is read into a boxed Boolean, so it is null rather than false when
     * the key is missing; its accessors are named getException and setException.
     */
    @SerializedName("innerException")
    @Expose
    private Boolean isException;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Typed as Object, so Gson fills it with whatever generic structure the JSON holds (maps,
     * lists, strings or numbers) rather than a specific model class.
     */
    @SerializedName("Data")
    @Expose
    private Object data;
    /**
     * A primitive boolean, so a reply without the status key reads as false, never null.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    @SerializedName("version")
    @Expose
    private AppVersion version;
    /**
     * The number of records the server holds for the user. The dashboard adds it to its local
     * count to show a live total.
     */
    @SerializedName("UserRecords")
    @Expose
    private Integer userRecords;

    @Expose
    @SerializedName("users")
    private List<PropertyOwner> users;

    public Integer getUserRecords() {
        return userRecords;
    }

    public void setUserRecords(Integer userRecords) {
        this.userRecords = userRecords;
    }

    public List<CategoryofProperty> getCategoryofProperties() {
        return categoryofProperties;
    }

    public void setCategoryofProperties(List<CategoryofProperty> categoryofProperties) {
        this.categoryofProperties = categoryofProperties;
    }

    public List<NotifiedAreas> getNotifiedAreas() {
        return NotifiedAreas;
    }

    public void setNotifiedAreas(List<NotifiedAreas> notifiedAreas) {
        NotifiedAreas = notifiedAreas;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getErr() {
        return Err;
    }

    public void setErr(String err) {
        Err = err;
    }

    public Boolean getException() {
        return isException;
    }

    public void setException(Boolean exception) {
        isException = exception;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public AppVersion getVersion() {
        return version;
    }

    public void setVersion(AppVersion version) {
        this.version = version;
    }

    public List<PropertyOwner> getUsers() {
        return users;
    }

    public void setUsers(List<PropertyOwner> users) {
        this.users = users;
    }
}
