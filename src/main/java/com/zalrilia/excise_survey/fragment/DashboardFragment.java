/*
 * Shows dashboard counts of inspection records and posts the records held on the device to the
 * server one at a time. On creation it loads the inspections that SaveInspections.getAllInspection
 * returns for the stored server ID, shows a total and a pending count, and wires three buttons:
 * sync, export and undo. Sync walks the list by CurrentIndex: SaveUnsyncData attaches child data
 * to the current record, sendData posts it, and each reply with Err "N" advances the index and
 * calls SaveUnsyncData again until the list ends. Export copies the database file to public
 * storage and offers it through a share chooser.
 */
package com.zalrilia.excise_survey.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrilia.excise_survey.AppController;
import com.zalrilia.excise_survey.Database.MasterSaveImage;
import com.zalrilia.excise_survey.Database.PropertyOccupier;
import com.zalrilia.excise_survey.Database.PropertyOwner;
import com.zalrilia.excise_survey.Database.SaveInspections;
import com.zalrilia.excise_survey.MainActivity;
import com.zalrilia.excise_survey.Models.GenericResponse;
import com.zalrilia.excise_survey.R;
import com.zalrilia.excise_survey.SharedPref;
import com.zalrilia.excise_survey.utils.ServerCalls;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment {
    ProgressDialog PD;
    TextView syncCount, totalCount, text;
    Button syncButton, export, undo;
    /**
     * Filled by updateEntry, which onCreateView calls before any button can be pressed; the sync
     * progress text reads its size.
     */
    public List<SaveInspections> saveInspectionsList;
    FragmentManager fragmentManager;
    ImageView lol;
    /**
     * The server ID from SharedPref, passed to every getAllInspection call here, so the counts and
     * the sync list both come from the same query.
     */
    String createdBy = null;
    /**
     * The position of the record being synced. updateEntry and the failure dialog reset it to 0,
     * and it advances only after a reply whose Err is N.
     */
    Integer CurrentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        PD = new ProgressDialog(getActivity());
        syncButton = view.findViewById(R.id.syncButton);
        syncCount = view.findViewById(R.id.syncCount);
        export = view.findViewById(R.id.export);
        totalCount = view.findViewById(R.id.totalCount);
        undo = view.findViewById(R.id.undo);
        lol = view.findViewById(R.id.lol);
        text = view.findViewById(R.id.text);
        fragmentManager = MainActivity.main.getSupportFragmentManager();
        createdBy = new SharedPref(getActivity()).GetserverID();

        AppController.saveInspections = null;

        MainActivity.main.setTitle("Dashboard");

        // getTotal runs before updateEntry, but its live total appears only when the server call
        // returns, which may be after updateEntry has finished.
        getTotal();
        updateEntry();

        export.setOnClickListener(view1 -> {
            exportDB();
        });

        syncButton.setOnClickListener(v -> {
            syncButton.setEnabled(false);
            PD.setTitle("Syncing Record, Please wait...");
            // Starts the text at 0 over the list size from the last updateEntry, for example 0/5
            // for five records; sendData refreshes it before each post.
            PD.setMessage("Progress : 0/" + saveInspectionsList.size());
            PD.setCancelable(false);
            PD.show();
            SaveUnsyncData();
        });


        undo.setOnClickListener(v -> {
            // Undo calls SaveInspections.UpdateflagData and then replaces this fragment with a new
            // DashboardFragment, so onCreateView runs again and reloads the counts and the sync
            // list.
            SaveInspections.UpdateflagData();
            Toast.makeText(MainActivity.main, "undo successfully!", Toast.LENGTH_SHORT).show();
            fragmentManager.beginTransaction().replace(R.id.content_frame, new DashboardFragment()).commit();
        });

        return view;
    }

    /**
     * The local count always comes from getAllInspection. With internet access it adds the
     * server's UserRecords, so 4 local records plus 10 on the server show 14, labelled Live.
     * Without access it shows the local count, labelled Local. A failed call sets no count and
     * only shows a toast.
     */
    void getTotal() {
        List<SaveInspections> totalRecords = SaveInspections.getAllInspection(createdBy);

        if (AppController.getInstance().hasinternetAccess) {
            ServerCalls.getInstance().GetUserData(new ServerCalls.OnGenericResult() {
                @Override
                public void onSuccess(GenericResponse genericResponse) {
                    // Only an Err of N updates the views; any other value leaves them untouched.
                    if (genericResponse.getErr().equals("N")) {
                        int myRecord = totalRecords.size();
                        int totalRecord = myRecord + genericResponse.getUserRecords();
                        totalCount.setText("" + totalRecord);
                        text.setText("Total Record (Live)");
                    }
                }

                @Override
                public void onFailed(int statusCode, String message) {
                    Toast.makeText(MainActivity.main, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            totalCount.setText("" + totalRecords.size());
            text.setText("Total Record (Local)");
        }


    }

    /**
     * Each call handles one record. While CurrentIndex is inside the list, it loads that record's
     * images, occupiers and owners by server ID, sets them on the record and passes it to
     * sendData, whose success path calls back here. Records therefore go out strictly one after
     * another: with three records, indices 0, 1 and 2 are sent, and the call with index 3 ends the
     * sync.
     */
    void SaveUnsyncData() {
        if (CurrentIndex < saveInspectionsList.size()) {
            List<MasterSaveImage> masterSaveImages = new ArrayList<>();
            List<PropertyOccupier> occupiersDetails = new ArrayList<>();
            List<PropertyOwner> ownersDetails = new ArrayList<>();
            if (saveInspectionsList.size() > 0) {
                masterSaveImages = MasterSaveImage.getAllImages(saveInspectionsList.get(CurrentIndex).getServerid());
                occupiersDetails = PropertyOccupier.getAllOptions(String.valueOf(saveInspectionsList.get(CurrentIndex).getServerid()));
                ownersDetails = PropertyOwner.getAllOptions(String.valueOf(saveInspectionsList.get(CurrentIndex).getServerid()));

                saveInspectionsList.get(CurrentIndex).setIndicatorsMasterSaveImages(masterSaveImages);
                saveInspectionsList.get(CurrentIndex).setpH4OccupiersDetails(occupiersDetails);
                saveInspectionsList.get(CurrentIndex).setpH4OwnersDetails(ownersDetails);
            }
            sendData(saveInspectionsList.get(CurrentIndex), String.valueOf(CurrentIndex));
        } else {
            // finishSync closes the progress dialog and calls updateEntry, which resets
            // CurrentIndex and hides the sync button when the reloaded list is empty.
            finishSync();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Data Sync Successfully!");
            builder.setCancelable(false);
            builder.setCancelable(false).setPositiveButton("Ok", (dialog, which) -> {
                dialog.cancel();
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    void finishSync() {
        PD.dismiss();
        updateEntry();
    }

    /**
     * Reloads the list, shows its size and resets CurrentIndex, so the next sync starts from the
     * first record. The sync button is shown only when the list is not empty and internet access
     * is flagged.
     */
    void updateEntry() {
        saveInspectionsList = SaveInspections.getAllInspection(createdBy);
        syncCount.setText("" + saveInspectionsList.size());
        CurrentIndex = 0;
        if (saveInspectionsList.size() > 0 && AppController.getInstance().hasinternetAccess) {
            syncButton.setVisibility(View.VISIBLE);
        } else
            syncButton.setVisibility(View.GONE);
    }

    void sendData(SaveInspections saveInspection, String indexItem) {
        // CurrentIndex counts the records already done, so the second record shows 1/N while it is
        // being sent.
        PD.setMessage("Progress : " + CurrentIndex + "/" + saveInspectionsList.size());
        // Reopens the dialog when an earlier error has closed it, as happens after Retry.
        if (!PD.isShowing()) {
            PD.show();
        }

        ServerCalls.getInstance().SaveOfflineData(saveInspection, new ServerCalls.OnGenericResult() {

            @Override
            public void onSuccess(GenericResponse genericResponse) {
                syncButton.setEnabled(true);
                if (genericResponse.getErr().equals("N")) {

                    if (saveInspection != null) {
                        // Only a record with a server ID gets the UpdateData and image
                        // UpdateflagData calls; the index advances either way.
                        if (saveInspection.getServerid() != null) {
                            SaveInspections.UpdateData(saveInspection.getServerid());
                            MasterSaveImage.UpdateflagData(saveInspection.getServerid());
                        }
                    }
                    CurrentIndex++;
                    SaveUnsyncData();
                } else {
                    PD.dismiss();
                    syncButton.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Error!");
                    builder.setMessage(genericResponse.getRes());
                    builder.setCancelable(false);
                    // Retry sends the same record again because CurrentIndex was not advanced.
                    // Cancel reloads the list through updateEntry, which resets the index.
                    builder.setCancelable(false).setPositiveButton("Retry", (dialog, which) -> {
                        SaveUnsyncData();
                    }).setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.cancel();
                        updateEntry();
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                PD.dismiss();
                syncButton.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(message);
                builder.setCancelable(false);
                builder.setCancelable(false).setPositiveButton("Ok", (dialog, which) -> {
                    dialog.cancel();
                    updateEntry();
                    CurrentIndex = 0;
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Creates the EPI folder under the public Pictures directory if needed, then copies epi.db
     * there as epi_ plus the server ID plus .db, and shares that copy. Both streams close when the
     * inner try block ends. An IOException is logged and shown as a toast, and nothing is shared.
     */
    private void exportDB() {

        try {
            File sd = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/EPI");

            boolean success;
            if (!sd.exists()) {
                success = sd.mkdirs();
            } else {
                success = true;
            }

            if (success) {
                File data = MainActivity.main.getDatabasePath("epi.db");

                String outFilename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/EPI" + File.separator + "epi_" + new SharedPref(getActivity()).GetserverID() + ".db";

                try (FileInputStream fis = new FileInputStream(data); OutputStream output = new FileOutputStream(outFilename)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at the end of the stream, which ends the loop. Each write
                    // uses only the bytes actually read, so a final partial chunk is copied
                    // exactly.
                    while ((length = fis.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }

                    output.flush();
                }

                File dbFile = new File(outFilename);
                shareFile(dbFile);

            } else {
                Toast.makeText(MainActivity.main, "Failed to create directory", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            Log.e("dbBackup:", e.getMessage());
            Toast.makeText(MainActivity.main, "Failed to export database", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareFile(File file) {
        // getUriForFile throws IllegalArgumentException unless this authority matches a declared
        // FileProvider whose paths cover the file.
        Uri contentUri = FileProvider.getUriForFile(MainActivity.main, "om.zalrilia.excise_survey.fileprovider", file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.setType("text/*");
        startActivity(Intent.createChooser(shareIntent, "Share File"));
    }

    /**
     * Stores the screen name on AppController and adds the fragment over the content frame with a
     * back-stack entry of that name, so Back removes it and shows this dashboard again.
     */
    void SetCurrentScreen(String screenName, Fragment fragment) {
        AppController.CurrentScreen = screenName;
        fragmentManager.beginTransaction().add(R.id.content_frame, fragment).addToBackStack(screenName).commit();
    }
}
