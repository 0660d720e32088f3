/*
 * Runs the app's startup sequence: after a one-second delay it asks for location, camera and
 * storage permissions, then checks that the network is reachable and asks the server for the
 * current app version. On a matching version, DownloadUserData refreshes the notified-area and
 * property-category tables one at a time, each time the server's version string for one differs
 * from the one stored in SharedPref, and calls itself again after each refresh until both match.
 * Next then opens LoginActivity, or for a saved login signs in again and opens MainActivity.
 * Without connectivity, NoInternet lets the app go on offline only if notified areas are already
 * stored. Separately, Merlin callbacks keep AppController's connectivity flag current.
 */
package com.zalrilia.excise_survey;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.activeandroid.ActiveAndroid;
import com.zalrilia.excise_survey.Database.CategoryofProperty;
import com.zalrilia.excise_survey.Database.NotifiedAreas;
import com.zalrilia.excise_survey.Models.GenericResponse;
import com.zalrilia.excise_survey.Models.LoginResponse;
import com.zalrilia.excise_survey.utils.ServerCalls;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinsBeard;
import com.novoda.merlin.NetworkStatus;

import java.util.ArrayList;

public class SplashActivity extends MerlinActivity implements Connectable, Disconnectable, Bindable {
    /**
     * Read once in onCreate from SharedPref; Next uses it to choose between the login screen and a
     * silent re-login with stored credentials.
     */
    boolean loggedIn = false;
    private MerlinsBeard merlinsBeard;
    public SharedPref pref;
    /**
     * Set only by startApp's reachability probe; Next's request-failure handler reads it to choose
     * between offline fallback and an error dialog.
     */
    boolean hasAccess = false;
    /**
     * Locally stored data versions, filled by DownloadUserData and compared against the server's
     * version info.
     */
    String NotifiedAreasVersion, GetCategoryofPropertyVersion;
    TextView status;
    GenericResponse AppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        status = findViewById(R.id.status);
        // MerlinsBeard gives the synchronous Wi-Fi and mobile checks and the asynchronous internet
        // probe that startApp uses.
        merlinsBeard =
                new MerlinsBeard.Builder()
                        .build(this);
        pref= new SharedPref(getApplicationContext());
        loggedIn = pref.CheckLoggedIn();

        // The permission request starts one second after creation, so the splash layout stays on
        // screen until then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            checkPermissions();
        }, 1000);
    }
    /**
     * Asks for all five permissions at once, and only a full grant reaches startApp. On any denial
     * a non-cancelable dialog either asks again by calling this method or closes every activity in
     * the task through finishAffinity.
     */
    void checkPermissions(){

        Permissions.check(this,/*context*/ new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, "Please provide permissions important to run this app...", new Permissions.Options()
                        .setRationaleDialogTitle("Info")
                        .setSettingsDialogTitle("Warning"), new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        startApp();
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        new AlertDialog.Builder(SplashActivity.this).setTitle("Warning!").setCancelable(false)
                                .setMessage("App require write, location & camera permission to run normally!")
                                .setPositiveButton("OK", (dialog, which) -> {
                                    dialog.dismiss();
                                    checkPermissions();
                                }).setNegativeButton("Deny", (dialog, which) -> {
                                    dialog.dismiss();
                                    finishAffinity();
                                }).show();
                    }
                });

    }
    /**
     * Connectivity is tested in two stages: first whether Wi-Fi or mobile data is connected, then
     * whether the internet is actually reachable. A failure at either stage goes to NoInternet,
     * which may still allow offline use.
     */
    void startApp() {
        if (merlinsBeard.isConnectedToWifi() || merlinsBeard.isConnectedToMobileNetwork()) {
            merlinsBeard.hasInternetAccess(hasInternetAccess -> {
                if (hasInternetAccess) {
                    hasAccess = true;
                    // The version object from the reply is stored on AppController so that
                    // DownloadUserData, downloadApk and the update URL can read the server's table
                    // versions and app version from it.
                    ServerCalls.getInstance().GetAppVersion(new ServerCalls.OnGenericResult() {
                        @Override
                        public void onSuccess(GenericResponse response) {
                            if(response.getVersion()!=null) {
                                String AppVersion = response.getVersion().getVersion();
                                AppController.appVersion = response.getVersion();
                                // Only an exact match with the version string written in this
                                // class goes on; any other value, older or newer, shows a
                                // non-cancelable update dialog whose single button starts the
                                // download and leaves the splash screen in place.
                                if ("1.0.4".equals(AppVersion)) {
                                    DownloadUserData();
                                } else {
                                    new AlertDialog.Builder(SplashActivity.this).setTitle("Update Available!").setCancelable(false)
                                            .setPositiveButton("Update", (dialog, which) -> {
                                                dialog.dismiss();
                                                // The file name in the URL carries the server
                                                // version, the same name downloadApk saves the file
                                                // under.
                                                downloadApk("https://downloads.example/Upload/ExciseSurvey(" + AppController.appVersion.getVersion() + ").apk");
                                            }).show();
                                }
                            }else{
                                // A reply without version info is treated as fatal, and the
                                // dialog's only choice closes the app.
                                new AlertDialog.Builder(SplashActivity.this).setTitle("Something Went Wrong, Please try again later!").setCancelable(false)
                                        .setPositiveButton("Ok", (dialog, which) -> {
                                            dialog.dismiss();
                                            finishAffinity();
                                        }).show();
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // The server's failure message becomes the dialog title, and OK closes
                            // the app.
                            new AlertDialog.Builder(SplashActivity.this).setTitle(message).setCancelable(false)
                                    .setPositiveButton("Ok", (dialog, which) -> {
                                        dialog.dismiss();
                                        finishAffinity();
                                    }).show();
                        }
                    });
                } else {
                    hasAccess = false;
                    NoInternet();
                }
            });
        } else {
            hasAccess = false;
            NoInternet();
        }
    }
    /**
     * Works as a loop driven by callbacks: each call refreshes at most one table, and a successful
     * refresh saves the new version and calls back here, so notified areas are made current before
     * categories and Next runs only once both stored versions equal the server's. Example: stored
     * "0" and "3" against server "2" and "3" downloads notified areas, saves "2", comes back here
     * and then goes to Next.
     */
    void DownloadUserData() {

        // A missing stored version becomes "0", so a fresh install syncs unless the server also
        // reports "0".
        NotifiedAreasVersion = new SharedPref(getApplicationContext()).GetNotifiedAreas()!=null?new SharedPref(getApplicationContext()).GetNotifiedAreas():"0";
        GetCategoryofPropertyVersion = new SharedPref(getApplicationContext()).GetCategoryofPropertyVersion()!=null?new SharedPref(getApplicationContext()).GetCategoryofPropertyVersion():"0";


        if (NotifiedAreasVersion != null && !NotifiedAreasVersion.equals(AppController.appVersion.getNotifiedArea())) {
            getNotifiedAreas();
        } else if(GetCategoryofPropertyVersion != null && !GetCategoryofPropertyVersion.equals(AppController.appVersion.getCategoryofProperty())) {
            getCategoryofProperty();
        }else{
            Next();
        }
    }
    /**
     * Replaces the whole NotifiedAreas table with the server's list, then stores the matching
     * version.
     */
    void getNotifiedAreas(){
        status.setText("Preparing Notified Areas....");
        ServerCalls.getInstance().GetNotifiedAreas(new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                // A null response, or an err code other than "N", is sent through this callback's
                // own onFailed, so it gets the same retry dialog as a transport failure; a null
                // err counts as success.
                if (response == null || (response.getErr() != null && !response.getErr().equals("N"))) {
                    Toast.makeText(getApplicationContext(), "Error Loading Notified Area", Toast.LENGTH_SHORT).show();
                    onFailed(0, response == null ? null : response.getRes());
                } else {
                    // Existing rows are cleared before the insert transaction opens.
                    AppController.clearTable(NotifiedAreas.class);
                    // All inserts share one transaction, committed by marking it successful before
                    // endTransaction.
                    ActiveAndroid.beginTransaction();

                    for (int i = 0; i < response.getNotifiedAreas().size(); i++) {
                        NotifiedAreas areas = new NotifiedAreas();

                        // Null fields in a server item are skipped, leaving that column at the
                        // model's default.
                        if (response.getNotifiedAreas().get(i).getNotifiedAreaId() != null) {
                            areas.setNotifiedAreaId(response.getNotifiedAreas().get(i).getNotifiedAreaId());
                        }
                        if (response.getNotifiedAreas().get(i).getLocationCode() != null) {
                            areas.setLocationCode(response.getNotifiedAreas().get(i).getLocationCode());
                        }
                        if (response.getNotifiedAreas().get(i).getNotifiedAreaName() != null) {
                            areas.setNotifiedAreaName(response.getNotifiedAreas().get(i).getNotifiedAreaName());
                        }
                        areas.save();
                    }
                    ActiveAndroid.setTransactionSuccessful();
                    ActiveAndroid.endTransaction();
                    // The version is saved only after the commit, so the next check sees this
                    // table as current.
                    new SharedPref(getApplicationContext()).SaveNotifiedAreas(AppController.appVersion.getNotifiedArea());
                    // Goes back to the version check, which may now move on to categories or to
                    // Next.
                    DownloadUserData();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Yes runs the whole download again and No closes the app; the server message,
                // which may be null, goes into the dialog body.
                new AlertDialog.Builder(SplashActivity.this).setTitle("Failed to sync notified area, Retry?").setCancelable(false).setMessage(message)
                        .setPositiveButton("Yes", (dialog, which) -> {
                            getNotifiedAreas();
                        }).setNegativeButton("No", (dialog, which) -> {
                            finishAffinity();
                }).show();
            }
        });
    }

    /**
     * Follows the same flow as getNotifiedAreas, for the CategoryofProperty table and its own
     * version key.
     */
    void getCategoryofProperty(){
        status.setText("Preparing Category of Properties....");
        ServerCalls.getInstance().GetCategoryofProperty(new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                if (response == null || (response.getErr() != null && !response.getErr().equals("N"))) {
                    Toast.makeText(getApplicationContext(), "Error Loading Category of Properties", Toast.LENGTH_SHORT).show();
                    onFailed(0, response == null ? null : response.getRes());
                } else {
                    AppController.clearTable(CategoryofProperty.class);
                    ActiveAndroid.beginTransaction();

                    for (int i = 0; i < response.getCategoryofProperties().size(); i++) {
                        CategoryofProperty category = new CategoryofProperty();

                        if (response.getCategoryofProperties().get(i).getPropertyCategoryId() != null) {
                            category.setPropertyCategoryId(response.getCategoryofProperties().get(i).getPropertyCategoryId());
                        }
                        if (response.getCategoryofProperties().get(i).getPropertyCategoryName() != null) {
                            category.setPropertyCategoryName(response.getCategoryofProperties().get(i).getPropertyCategoryName());
                        }
                        category.save();
                    }
                    ActiveAndroid.setTransactionSuccessful();
                    ActiveAndroid.endTransaction();
                    // Saving this version lets the next DownloadUserData call reach Next, since
                    // notified areas were checked first.
                    new SharedPref(getApplicationContext()).SaveCategoryofPropertyVersion(AppController.appVersion.getCategoryofProperty());
                    DownloadUserData();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                new AlertDialog.Builder(SplashActivity.this).setTitle("Failed to sync category of properties, Retry?").setCancelable(false).setMessage(message)
                        .setPositiveButton("Yes", (dialog, which) -> {
                            getCategoryofProperty();
                        }).setNegativeButton("No", (dialog, which) -> {
                    finishAffinity();
                }).show();
            }
        });
    }
    /**
     * With no saved login this goes straight to LoginActivity. Otherwise the stored user name and
     * password are sent again, so a fresh access token and profile are saved before MainActivity
     * opens, and rejected credentials lead to LoginActivity.
     */
    void Next(){
        if (!loggedIn) {
            Intent it = new Intent(this, LoginActivity.class);
            startActivity(it);
            finish();
        } else {
            ServerCalls.getInstance().LogIn(pref.GetLoggedInUser(), pref.GetLoggedInPassword(), new ServerCalls.OnLoginResult() {
                @Override
                public void onLoggedIn(LoginResponse response) {
                    // The stored user name and password are saved again together with the new
                    // token and profile fields from the response.
                    new SharedPref(getApplicationContext()).SaveCredentials(response.getAccessToken(), pref.GetLoggedInUser(), pref.GetLoggedInPassword(), response.getId(),
                            response.getRole(), response.getLocation(), response.getFirstName(), response.getLastName(), response.getType());
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onLoginFailed() {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                }

                @Override
                public void onRequestFailed(int code, String message) {
                    // Without confirmed internet access a request failure falls back to offline
                    // mode; with it, the message is shown and the app closes.
                    if (!hasAccess) {
                        NoInternet();
                    } else {
                        new AlertDialog.Builder(SplashActivity.this).setTitle(message).setCancelable(false)
                                .setPositiveButton("Ok", (dialog, which) -> {
                                    dialog.dismiss();
                                    finishAffinity();
                                }).show();
                    }
                }
            });
        }
    }
    /**
     * Offline entry needs at least one stored notified area, taken as a sign that a sync has run
     * before; the saved login flag, read fresh from SharedPref, then picks MainActivity or
     * LoginActivity. With no rows the app closes after a notice.
     */
    void NoInternet(){
        Integer Area = NotifiedAreas.getNotifiedAreas().size();

        if (Area!=null) {
            if (Area>0) {
                if (new SharedPref(getApplicationContext()).CheckLoggedIn()) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                finish();
            }else{
                new AlertDialog.Builder(SplashActivity.this).setTitle("No internet access, " +
                        "One time sync is required to run offline!").setCancelable(false)
                        .setPositiveButton("Ok", (dialog, which) -> {
                            dialog.dismiss();
                            finishAffinity();
                        }).show();
            }
        } else {
            new AlertDialog.Builder(SplashActivity.this).setTitle("No internet access, " +
                    "One time sync is required to run offline!").setCancelable(false)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        dialog.dismiss();
                        finishAffinity();
                    }).show();
        }

    }

    /**
     * Enables all three callback kinds, which the registrations in onResume depend on.
     */
    @Override
    protected Merlin createMerlin() {
        return new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .build(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration runs on each resume, so connection changes reach onConnect and onDisconnect
        // while this screen is shown.
        registerConnectable(this);
        registerDisconnectable(this);
        registerBindable(this);
    }

    @Override
    public void onBind(NetworkStatus networkStatus) {
        if (!networkStatus.isAvailable()) {
            onDisconnect();
        }
    }

    @Override
    public void onConnect() {
        AppController.getInstance().hasinternetAccess = true;
    }

    @Override
    public void onDisconnect() {
        AppController.getInstance().hasinternetAccess = false;
    }

    /**
     * Passes the download to the system DownloadManager, saving into the public Downloads folder
     * under a name that carries the server version and showing a notification when it finishes.
     * enqueue returns at once, and this method keeps no handle to the download.
     */
    final void downloadApk(String url) {
        String fileName = "ExciseSurvey(" + AppController.appVersion.getVersion() + ").apk";
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(this, "Downloading Start....", Toast.LENGTH_LONG).show();
    }
}
