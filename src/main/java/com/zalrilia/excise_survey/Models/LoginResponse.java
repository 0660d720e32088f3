/*
 * Holds the sign-in reply that Gson fills from JSON by the SerializedName keys. There are no
 * setters, so the values come only from parsing. LoginActivity passes every field to
 * SharedPref.SaveCredentials.
 */
package com.zalrilia.excise_survey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    /**
     * Unlike the other keys, this one is in snake case; a key missing from the reply leaves its
     * field null.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Role")
    @Expose
    private String role;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Type")
    @Expose
    private String type;

    public String getAccessToken() {
        return accessToken;
    }

    public String getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public String getLocation() {
        return location;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getType() {
        return type;
    }
}
