/*
 * Holds one app-version record that Gson reads from or writes to JSON, with each field bound to
 * the JSON key in its annotation rather than to its Java name. The getters and setters only store
 * and return the four values; nothing is checked or derived.
 */
package com.zalrilia.excise_survey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @SerializedName("AppVersionId")
    @Expose
    private Integer appVersionId;
    @SerializedName("Version")
    @Expose
    private String version;
    /**
     * The JSON key and the Java field share the capitalised name NotifiedArea, while the accessors
     * keep the usual get and set spelling.
     */
    @SerializedName("NotifiedArea")
    @Expose
    private String NotifiedArea;

    @SerializedName("CategoryofProperty")
    @Expose
    private String CategoryofProperty;


    public String getCategoryofProperty() {
        return CategoryofProperty;
    }

    public void setCategoryofProperty(String categoryofProperty) {
        CategoryofProperty = categoryofProperty;
    }

    public Integer getAppVersionId() {
        return appVersionId;
    }

    public void setAppVersionId(Integer appVersionId) {
        this.appVersionId = appVersionId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNotifiedArea() {
        return NotifiedArea;
    }

    public void setNotifiedArea(String notifiedArea) {
        NotifiedArea = notifiedArea;
    }
}
