/*
 * Hosts the app's screens in one frame and keeps shared state in AppController for them. onCreate
 * records AppController.date, asks every enabled location provider for updates and shows the
 * dashboard on a fresh start; each new fix then overwrites AppController.location. The menu and
 * the Back key swap fragments in content_frame, and onDestroy stops the location updates.
 */
package com.zalrilia.excise_survey;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrilia.excise_survey.fragment.DashboardFragment;
import com.zalrilia.excise_survey.fragment.MasterRecordFragment;
import com.zalrilia.excise_survey.fragment.ViewRecordFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements LocationListener {
    /**
     * Set in onCreate to the latest instance; fragments such as ViewRecordFragment use it to set
     * the title.
     */
    public static MainActivity main;
    private LocationManager locationManager;

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = this;
        setContentView(R.layout.activity_main);
        // Taken once, when the activity is created, so a session left open past midnight keeps the
        // earlier date until the activity is created again.
        AppController.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                // Asks for a fix every 5000 ms at any distance, since the minimum distance is 0;
                // only the providers enabled at this moment are asked, not any enabled later.
                locationManager.requestLocationUpdates(provider, 5000, 0, this);
            }
        } catch (SecurityException e) {
            // Without the permission granted at the start the form reports the missing location.
        }
        // On recreation, such as after a rotation, the fragment manager restores the shown
        // fragment itself, and adding the dashboard again would replace it.
        if (savedInstanceState == null) show(new DashboardFragment());
    }

    void show(Fragment fragment) {
        // Replaces without addToBackStack, so Back is handled by onBackPressed below rather than
        // by the fragment manager.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE, "New Survey");
        menu.add(Menu.NONE, 2, Menu.NONE, "Records");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Clearing the shared record makes the form open as a new survey instead of the last
            // record edited.
            AppController.saveInspections = null;
            show(new MasterRecordFragment());
        } else if (item.getItemId() == 2) {
            show(new ViewRecordFragment());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the dashboard; from any other screen it goes to the
        // dashboard first.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment) {
            super.onBackPressed();
        } else {
            show(new DashboardFragment());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        AppController.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the location manager would keep calling back into an activity that has
        // been destroyed.
        locationManager.removeUpdates(this);
    }
}
