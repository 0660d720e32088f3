package com.zalrilia.excise_survey;

import android.app.Application;
import android.location.Location;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.zalrilia.excise_survey.Database.SaveInspections;
import com.zalrilia.excise_survey.Models.AppVersion;

public class AppController extends Application {
    private static AppController instance;
    public boolean hasinternetAccess = false;
    public static AppVersion appVersion;
    /** The record being edited in MasterRecordFragment; null for a new survey. */
    public static SaveInspections saveInspections;
    public static String CurrentScreen;
    public static Integer MasterID;
    /** The newest location fix and the current date, kept by MainActivity. */
    public static Location location;
    public static String date;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActiveAndroid.initialize(this);
    }

    public static AppController getInstance() {
        return instance;
    }

    public static void clearTable(Class<? extends Model> type) {
        new Delete().from(type).execute();
    }
}
