package com.zalrilia.excise_survey;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubserver.SurveyServer;

/** Runs the app against the server replacement, following the activities it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SurveyServer server;

    @Before
    public void startServer() throws Exception {
        server = SurveyServer.start(Uri.parse(app().getString(R.string.server_url)).getPort(), "stubs/server/data.json");
        AppController.location = null;
        AppController.saveInspections = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Lets the main looper and the server run until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
    }

    /** Starts the activity that the app started last. */
    static Activity follow() throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Starts the app from its launcher, as a user who allows its permissions, until it leaves the splash. */
    static Activity start() throws Exception {
        grantPermissions();
        shadowOf(app()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow();
    }

    /** The visible texts of a view tree. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            CharSequence shown = field.getText().length() > 0 ? field.getText() : field.getHint();
            return shown == null ? "" : shown + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    static void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button) : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into a field as a user does: focus, text, focus leaves. */
    static void type(View root, int id, String text) {
        TextView field = root.findViewById(id);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    /** Types the credentials on the sign-in screen of a new install and presses Sign In. */
    static Activity signIn(String user, String password) throws Exception {
        Activity login = start();
        type(login.getWindow().getDecorView(), R.id.userName, user);
        type(login.getWindow().getDecorView(), R.id.password, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Signs in on the sign-in screen of a new install and returns the dashboard's activity. */
    static MainActivity signedIn() throws Exception {
        signIn("surveyor", "survey123");
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return (MainActivity) follow();
    }

    /** Adds an owner or occupier through the form's popup. */
    static void addPerson(View form, int button, String name, String contact, String cnic) {
        form.findViewById(button).performClick();
        fillPopup(name, contact, cnic);
    }

    /** Fills the open owner/occupier popup and presses its Save. */
    static void fillPopup(String name, String contact, String cnic) {
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.name).getRootView();
        type(popup, R.id.name, name);
        type(popup, R.id.contact, contact);
        type(popup, R.id.cnic, cnic);
        popup.findViewById(R.id.save).performClick();
    }

    /** Opens the new-survey form from the menu and fills it with one owner and two images. */
    static View fillForm(MainActivity main, String remarks) throws Exception {
        shadowOf(main).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View form = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        ((Spinner) form.findViewById(R.id.notifiedAreasSpinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.CategorySpinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.Numberofproperty, "12-A");
        type(form, R.id.Plotsize, "120");
        type(form, R.id.CoveredArea, "100");
        type(form, R.id.Numberofstories, "2");
        type(form, R.id.Totalnumberofrooms, "6");
        type(form, R.id.BusinessName, "Khan Traders");
        if (remarks != null) type(form, R.id.Remarks, remarks);
        form.findViewById(R.id.Residential).performClick();
        form.findViewById(R.id.Self).performClick();
        form.findViewById(R.id.RCC).performClick();
        addPerson(form, R.id.OwnerPopup, "Ali Khan", "03001234567", "3520212345671");
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < 2; i++) images.add(photo(i).getPath());
        pickImages(main, images);
        return form;
    }

    /** A picture of the size the picker accepts, in DCIM. */
    static File photo(int i) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo" + i + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the picker from the form, returns the paths as picked, and waits for their compression. */
    static void pickImages(MainActivity main, ArrayList<String> paths) throws Exception {
        main.findViewById(R.id.AttachImage).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", paths));
        AtomicBoolean compressed = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> compressed.set(true));
        waitUntil(compressed::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void locate(MainActivity main) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.52);
        fix.setLongitude(74.35);
        shadowOf((LocationManager) main.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves one survey through the form, with a location fix, and returns to the dashboard. */
    static void saveSurvey(MainActivity main, String remarks) throws Exception {
        View form = fillForm(main, remarks);
        locate(main);
        form.findViewById(R.id.Save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
