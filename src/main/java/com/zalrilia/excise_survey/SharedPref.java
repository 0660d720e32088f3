/*
 * Keeps the signed-in user's details and the versions of two cached lists in one private
 * preferences file named "excise_survey". Each save uses apply, so the write finishes in the
 * background. Every getter returns null when its key was never saved.
 */
package com.zalrilia.excise_survey;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private final SharedPreferences prefs;

    public SharedPref(Context context) {
        prefs = context.getSharedPreferences("excise_survey", Context.MODE_PRIVATE);
    }

    public void SaveCredentials(String token, String user, String password, String id, String role, String location,
                                String firstName, String lastName, String type) {
        // All nine values are written through one editor, so they are stored together; a null
        // argument removes that key instead of storing it.
        prefs.edit().putString("token", token).putString("user", user).putString("password", password)
                .putString("id", id).putString("role", role).putString("location", location)
                .putString("firstName", firstName).putString("lastName", lastName).putString("type", type).apply();
    }

    public boolean CheckLoggedIn() {
        // Checks only that "user" is present, not the token, so any saved name, even an empty one,
        // counts as signed in.
        return prefs.contains("user");
    }

    public String GetLoggedInUser() {
        return prefs.getString("user", null);
    }

    public String GetLoggedInPassword() {
        return prefs.getString("password", null);
    }

    public String GetToken() {
        return prefs.getString("token", null);
    }

    /** The signed-in user's id on the server, stored as CreatedBy. */
    public String GetserverID() {
        return prefs.getString("id", null);
    }

    /** The signed-in user's district, the LocationCode of the user's notified areas. */
    public String GetLocationID() {
        return prefs.getString("location", null);
    }

    public void SaveNotifiedAreas(String version) {
        // Stores a version string for the notified areas, not the areas themselves, which live in
        // the NotifiedAreas table.
        prefs.edit().putString("notifiedAreasVersion", version).apply();
    }

    public String GetNotifiedAreas() {
        return prefs.getString("notifiedAreasVersion", null);
    }

    public void SaveCategoryofPropertyVersion(String version) {
        // Only the version is kept here; the category rows themselves live in the
        // CategoryofProperty table.
        prefs.edit().putString("categoryVersion", version).apply();
    }

    public String GetCategoryofPropertyVersion() {
        return prefs.getString("categoryVersion", null);
    }
}
