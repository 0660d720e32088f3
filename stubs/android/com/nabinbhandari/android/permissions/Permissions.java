// Stand-in for the runtime-permissions helper library, which no registry serves: a small working
// replacement with only the members this app calls. Reports at once when every permission is
// granted; otherwise asks the system through PermissionsActivity and reports its answer.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class Permissions {
    static PermissionHandler handler;

    public static final class Options {
        public Options setRationaleDialogTitle(String title) {
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            return this;
        }
    }

    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                Permissions.handler = handler;
                context.startActivity(new Intent(context, PermissionsActivity.class).putExtra("permissions", permissions));
                return;
            }
        }
        handler.onGranted();
    }

    /** Asks the system for the permissions, then reports to the handler and finishes. */
    public static class PermissionsActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
            }
            finish();
            if (denied.isEmpty()) handler.onGranted();
            else handler.onDenied(this, denied);
        }
    }
}
