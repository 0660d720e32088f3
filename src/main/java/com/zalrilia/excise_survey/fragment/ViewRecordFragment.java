/*
 * Lists every stored survey and acts as the listener for the two taps the adapter reports. Showing
 * a record builds a text summary and counts its owners, occupiers and images by querying their
 * tables with the record's Serverid. Editing loads those same child rows into the record, puts it
 * in AppController.saveInspections and swaps MasterRecordFragment into the main frame.
 */
package com.zalrilia.excise_survey.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.excise_survey.AppController;
import com.zalrilia.excise_survey.Database.MasterSaveImage;
import com.zalrilia.excise_survey.Database.PropertyOccupier;
import com.zalrilia.excise_survey.Database.PropertyOwner;
import com.zalrilia.excise_survey.Database.SaveInspections;
import com.zalrilia.excise_survey.MainActivity;
import com.zalrilia.excise_survey.R;
import com.zalrilia.excise_survey.ViewRecordAdapter;

/** Every saved record; a tap shows it, its edit button opens it in the form. */
public class ViewRecordFragment extends Fragment implements ViewRecordAdapter.ViewRecordAdapterListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_records, container, false);
        RecyclerView records = view.findViewById(R.id.records);
        records.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is read once, when the view is built; records saved later appear only when the
        // fragment is created again.
        records.setAdapter(new ViewRecordAdapter(getContext(), SaveInspections.getAllins(), this));
        // Goes through the shared MainActivity reference, so it relies on MainActivity having been
        // created.
        MainActivity.main.setTitle("Records");
        return view;
    }

    @Override
    public void onInfoSelected(SaveInspections record, int position) {
        // Child rows are linked by Serverid, not by the ActiveAndroid row id, so every count below
        // uses this value.
        Integer id = record.getServerid();
        // Sync is checked with "1".equals, so a null flag reads as "Not synced" instead of
        // throwing; each of the three counts runs its own query.
        new AlertDialog.Builder(requireContext()).setTitle(record.getNotifiedArea() + " - " + record.getNumberofproperty())
                .setMessage("Category: " + record.getPropertyCategory()
                        + "\nProperty type: " + record.getPropertyType()
                        + "\nUse: " + record.getUseoftheproperty()
                        + "\nStructure: " + record.getStructureType()
                        + "\nPlot size: " + record.getPlotsize() + ", covered area: " + record.getCoveredArea()
                        + "\nStories: " + record.getNumberofstories() + ", rooms: " + record.getTotalnumberofrooms()
                        + "\nRemarks: " + record.getRemarks()
                        + "\nOwners: " + PropertyOwner.getAllOptions(String.valueOf(id)).size()
                        + ", occupiers: " + PropertyOccupier.getAllOptions(String.valueOf(id)).size()
                        + ", images: " + MasterSaveImage.getAllImages(id).size()
                        + "\nCreated on: " + record.getCreatedOn()
                        + ("1".equals(record.getSync()) ? "\nSynced" : "\nNot synced"))
                .setPositiveButton("Ok", null).show();
    }

    @Override
    public void onInfoEdit(SaveInspections record, int position) {
        Integer id = record.getServerid();
        // The lists are not columns, so a record read from the database has them null until they
        // are filled here.
        record.setIndicatorsMasterSaveImages(MasterSaveImage.getAllImages(id));
        record.setpH4OwnersDetails(PropertyOwner.getAllOptions(String.valueOf(id)));
        record.setpH4OccupiersDetails(PropertyOccupier.getAllOptions(String.valueOf(id)));
        // Set before the form is shown, so MasterRecordFragment finds this record rather than
        // null, which would start a new survey.
        AppController.saveInspections = record;
        // Uses the same container and the same replace without a back stack as MainActivity.show,
        // so Back from the form goes to the dashboard through onBackPressed.
        getParentFragmentManager().beginTransaction().replace(R.id.content_frame, new MasterRecordFragment()).commit();
    }
}
