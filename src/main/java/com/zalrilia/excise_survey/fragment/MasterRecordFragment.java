/*
 * Collects one property inspection record on the P.H.4 form and writes it to the local
 * ActiveAndroid tables. The form has text fields, radio groups, two searchable spinners, owner and
 * occupier popups and up to five picked images. Listeners copy each input into a String field when
 * it loses focus or is clicked, so validate() and submit() work only on those captured fields and
 * never read the widgets. When AppController.saveInspections is set at creation, PopulateData()
 * fills the form from it and submit() replaces that record's stored rows. Images are compressed in
 * background tasks and appended to MasterSaveImages as Base64 JPEG text.
 */
package com.zalrilia.excise_survey.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.zalrilia.excise_survey.AppController;
import com.zalrilia.excise_survey.Database.CategoryofProperty;
import com.zalrilia.excise_survey.Database.MasterSaveImage;
import com.zalrilia.excise_survey.Database.NotifiedAreas;
import com.zalrilia.excise_survey.Database.PropertyOccupier;
import com.zalrilia.excise_survey.Database.PropertyOwner;
import com.zalrilia.excise_survey.Database.SaveInspections;
import com.zalrilia.excise_survey.MainActivity;
import com.zalrilia.excise_survey.OccupierLogAdapter;
import com.zalrilia.excise_survey.OwnerLogAdapter;
import com.zalrilia.excise_survey.R;
import com.zalrilia.excise_survey.SharedPref;
import com.zalrilia.excise_survey.utils.CustomSearchableSpinner;
import com.zalrilia.excise_survey.utils.RecyclerItemClickListener;
import com.iceteck.silicompressorr.SiliCompressor;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shown in the activity's content frame. After a successful save it replaces itself with
 * DashboardFragment and clears AppController.saveInspections.
 */
public class MasterRecordFragment extends Fragment {
    EditText Numberofproperty,Plotsize,CoveredArea,Numberofstories,Totalnumberofrooms,Remarks,BusinessName,oname,ocnic,ocontact;
    ImageButton AttachImage;
    /**
     * Values captured from the widgets. Null means not entered or not selected yet, and validate()
     * rejects null for each of them except BusinessNameValue, the two id values and createdBy.
     */
    String NumberofpropertyValue=null,PlotsizeValue=null,NotifiedAreaValue=null,NotifiedAreaIdValue=null,CoveredAreaValue=null,NumberofstoriesValue=null,
            TotalnumberofroomsValue=null,UseofthepropertyValue=null,RemarksValue=null,createdBy=null,BusinessNameValue=null,TypeValue=null,CategoryValue=null
            ,CategoryIdValue=null,StructureValue=null;
    /**
     * Ties the picker launched in multiImagePicker() to its result in onActivityResult().
     */
    private static final int REQUEST_CODE = 123;
    /**
     * Paths of the last selection the picker returned, so a reopened picker starts with them
     * checked.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    /**
     * Base64 image strings that submit() writes one row each. Entries are appended by the
     * compression tasks as they finish, not when the picker returns.
     */
    List<String> MasterSaveImages =new ArrayList<>();
    // How many of MasterSaveImages are the edited record's own; the rest come from the picker.
    int savedImageCount=0;
    CustomSearchableSpinner CategorySpinner;
    private OccupierLogAdapter occuLogAdapter;
    private OwnerLogAdapter ownerLogAdapter;
    /**
     * Each button's label text is the value that gets stored. PopulateData() compares stored
     * values against "Residential", "Commercial", "Self", "Rented" and "RCC", so those labels must
     * keep the same text.
     */
    RadioButton Self,Rented,Both,Residential,Commercial,NRCC,RCC,UseofthepropertyBoth;
    RelativeLayout occtext,owtext;
    private RecyclerView ownerListView,occupierListView;
    TextView ImageCount;
    FragmentManager fragmentManager;
    Button Save,OwnerPopup,OccupierPopup;
    CustomSearchableSpinner notifiedAreasSpinner;
    /**
     * Backing lists for the two spinners. List index i is shown at spinner position i + 1, behind
     * the placeholder at position 0.
     */
    List<NotifiedAreas> notifiedAreas =new ArrayList<>();
    List<CategoryofProperty> category =new ArrayList<>();
    AlertDialog alertDialog;
    /**
     * Rebuilt from ownerlistItems on every change and handed to the adapter, in the same order, so
     * an adapter position is also the index into ownerlistItems.
     */
    private ArrayList<PropertyOwner> ownerdataSet = new ArrayList<>();
    private ArrayList<PropertyOccupier> occupierdataSet = new ArrayList<>();
    /**
     * The owner and occupier entries that submit() will store. They are added by the popup,
     * removed by long-press, and preloaded by PopulateData() in edit mode.
     */
    private List<PropertyOwner> ownerlistItems=new ArrayList<>();
    private List<PropertyOccupier> occupierlistItems=new ArrayList<>();
    /**
     * True while an owner/occupier popup is open, so a second tap does not stack another dialog.
     */
    Boolean isShowing=false;
    /**
     * Shared by the owner and occupier popups. The popup's Save passes these three values to
     * whichever constructor the popup type picks.
     */
    String ownerNameValue=null;
    String ownercnicValue=null;
    String ownerContactValue=null;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Views are bound first, because the spinner loaders and PopulateData() below use them.
        final View view = inflater.inflate(R.layout.master_info_fragment, container, false);
        Numberofproperty=view.findViewById(R.id.Numberofproperty);
        Plotsize=view.findViewById(R.id.Plotsize);
        CoveredArea=view.findViewById(R.id.CoveredArea);
        Save=view.findViewById(R.id.Save);
        Numberofstories=view.findViewById(R.id.Numberofstories);
        Totalnumberofrooms=view.findViewById(R.id.Totalnumberofrooms);
        Remarks=view.findViewById(R.id.Remarks);
        BusinessName=view.findViewById(R.id.BusinessName);
        AttachImage=view.findViewById(R.id.AttachImage);
        Self=view.findViewById(R.id.Self);
        Rented=view.findViewById(R.id.Rented);
        Both=view.findViewById(R.id.Both);
        Residential=view.findViewById(R.id.Residential);
        CategorySpinner=view.findViewById(R.id.CategorySpinner);
        Commercial=view.findViewById(R.id.Commercial);
        ImageCount=view.findViewById(R.id.ImageCount);
        notifiedAreasSpinner=view.findViewById(R.id.notifiedAreasSpinner);
        OwnerPopup=view.findViewById(R.id.OwnerPopup);
        OccupierPopup=view.findViewById(R.id.OccupierPopup);
        ownerListView=view.findViewById(R.id.ownerListView);
        occupierListView=view.findViewById(R.id.occupierListView);
        occtext=view.findViewById(R.id.occtext);
        owtext=view.findViewById(R.id.owtext);

        NRCC=view.findViewById(R.id.NRCC);
        RCC=view.findViewById(R.id.RCC);
        UseofthepropertyBoth=view.findViewById(R.id.UseofthepropertyBoth);

        // Kept for submit(), which uses it to swap in the dashboard after saving.
        fragmentManager = getFragmentManager();
        // Server id from shared preferences. It is stamped as creator on the master row and on
        // each image row.
        createdBy = new SharedPref(getContext()).GetserverID();
        // Both spinner lists are loaded before PopulateData(), so that its name lookups can find
        // positions; with an empty list every lookup returns 0.
        getNotifiedArea();
        getCategory();
        MainActivity.main.setTitle("Form P.H.4");
        // Edit mode: a record set in AppController before this fragment opens is loaded into the
        // fields.
        if (AppController.saveInspections!=null){
            PopulateData();
        }
        AttachImage.setOnClickListener(view1 -> multiImagePicker());
        Save.setOnClickListener(view1 -> {
            // Disabled for the duration of the save so a double tap cannot run submit() twice. It
            // is enabled again only when validation fails; on success the fragment is replaced.
            Save.setEnabled(false);
            // A field that still has focus is captured before the checks.
            if (view.findFocus() != null) view.findFocus().clearFocus();
            if (validate()){
                submit();
            }else {
                Save.setEnabled(true);
            }
        });


        // Radio choices are captured only by clicks. PopulateData() calls setChecked(), which does
        // not fire these listeners, so it also sets the value fields directly.
        RCC.setOnClickListener(view1 -> {
            StructureValue=RCC.getText().toString();
        });
        NRCC.setOnClickListener(view1 -> {
            StructureValue= NRCC.getText().toString();
        });

        Self.setOnClickListener(view1 -> {
            TypeValue=Self.getText().toString();
        });
        Rented.setOnClickListener(view1 -> {
            TypeValue=Rented.getText().toString();
        });
        Both.setOnClickListener(view1 -> {
            TypeValue=Both.getText().toString();
        });

        Residential.setOnClickListener(view1 -> {
            UseofthepropertyValue=Residential.getText().toString();
        });
        Commercial.setOnClickListener(view1 -> {
            UseofthepropertyValue=Commercial.getText().toString();
        });
        UseofthepropertyBoth.setOnClickListener(view1 -> {
            UseofthepropertyValue=UseofthepropertyBoth.getText().toString();
        });




        // Both lists show their entries in a two-column grid.
        ownerListView.setLayoutManager(new GridLayoutManager(MainActivity.main, 2));
        occupierListView.setLayoutManager(new GridLayoutManager(MainActivity.main, 2));

        // Text fields are captured when they lose focus (Save clears the focus first); validate()
        // only checks these captured values. An empty field is ignored here, so clearing a field
        // after a value was captured leaves the earlier value in place.
        Numberofproperty.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (Numberofproperty.isEnabled()) {
                    if(Numberofproperty.length()!=0){
                        NumberofpropertyValue= Numberofproperty.getText().toString();
                    }
                }
            }
        });
        Plotsize.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (Plotsize.isEnabled()) {
                    if(Plotsize.length()!=0){
                        PlotsizeValue= Plotsize.getText().toString();
                    }
                }
            }
        });




        CoveredArea.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (CoveredArea.isEnabled()) {
                    if(CoveredArea.length()!=0){
                        CoveredAreaValue= CoveredArea.getText().toString();
                    }
                }
            }
        });
        Numberofstories.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (Numberofstories.isEnabled()) {
                    if(Numberofstories.length()!=0){
                        NumberofstoriesValue= Numberofstories.getText().toString();
                    }
                }
            }
        });
        Totalnumberofrooms.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (Totalnumberofrooms.isEnabled()) {
                    if(Totalnumberofrooms.length()!=0){
                        TotalnumberofroomsValue= Totalnumberofrooms.getText().toString();
                    }
                }
            }
        });
        Remarks.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (Remarks.isEnabled()) {
                    if(Remarks.length()!=0){
                        RemarksValue= Remarks.getText().toString();
                    }
                }
            }
        });
        BusinessName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (BusinessName.isEnabled()) {
                    if(BusinessName.length()!=0){
                        BusinessNameValue= BusinessName.getText().toString();
                    }
                }
            }
        });
        // Spinner position 0 is the placeholder entry, so list index is position - 1
        notifiedAreasSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with areas [A, B] the spinner shows [placeholder, A, B], so position 2
                // reads index 1, which is B. Choosing the placeholder nulls only the name, which
                // is enough to fail validate(); the id field keeps its last value.
                if(notifiedAreasSpinner.getSelectedItemPosition()!=0) {
                    NotifiedAreaIdValue = notifiedAreas.get(position - 1).getNotifiedAreaId();
                    NotifiedAreaValue = notifiedAreas.get(position - 1).getNotifiedAreaName();
                }else{
                    NotifiedAreaValue=null;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        CategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same position-to-index mapping as the notified area spinner; position 0 nulls
                // CategoryValue so validate() asks for a category.
                if(CategorySpinner.getSelectedItemPosition()!=0) {
                    CategoryIdValue = category.get(position - 1).getPropertyCategoryId();
                    CategoryValue = category.get(position - 1).getPropertyCategoryName();
                }else{
                    CategoryValue=null;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Both buttons open the same popup; the type string decides which list the entry joins.
        OwnerPopup.setOnClickListener(view1 -> {
            displayPopup("Owner");
        });
        OccupierPopup.setOnClickListener(view1 -> {
            displayPopup("Occupier");
        });
        // A short tap does nothing; a long press asks to delete the entry at that grid position.
        ownerListView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.main, ownerListView ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
            }
            @Override public void onLongItemClick(View view, int position) {
                DeleteDataPopup("Owner",position);
            }
        }));
        occupierListView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.main, occupierListView ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
            }
            @Override public void onLongItemClick(View view, int position) {
                DeleteDataPopup("Occupier",position);
            }
        }));
        return view;
    }

    /**
     * Not cancelable, so the user must answer OK or Cancel. Only OK removes the entry.
     */
    void DeleteDataPopup(String type,int pos){
        new androidx.appcompat.app.AlertDialog.Builder(MainActivity.main)
                .setTitle("Delete item?")
                .setCancelable(false)
                .setMessage("Press ok to continue!")
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    DeleteData(type,pos);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }
    /**
     * Any type other than "Owner" removes from the occupier list. pos comes from the grid, and it
     * matches the list index because the adapter data is rebuilt in list order. The grid is then
     * rebuilt so positions stay aligned after the removal.
     */
    void DeleteData(String type,int pos){
        if (type.equals("Owner")){
            ownerlistItems.remove(pos);
            OwnerUpdateLogList();
        }else{
            occupierlistItems.remove(pos);
            OccuUpdateLogList();
        }
    }
    /**
     * Inflates a fresh layout on each call and points oname, ocnic and ocontact at its fields. The
     * dialog is created and shown only when none is already showing.
     */
    void displayPopup(String type){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate(R.layout.owner_popup, null);
        oname=view.findViewById(R.id.name);
        ocnic=view.findViewById(R.id.cnic);
        ocontact=view.findViewById(R.id.contact);
        Button close=view.findViewById(R.id.close);
        Button save=view.findViewById(R.id.save);
        builder.setView(view);
        builder.setCancelable(false);
        if(!isShowing){
            // Each new entry starts empty, so an untouched field is not taken from the last one.
            ownerNameValue=ownercnicValue=ownerContactValue=null;
            alertDialog = builder.create();
            // A transparent window background lets the layout's own background show. setLayout is
            // applied after show() so the dialog spans the full width.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            isShowing=true;
        }
        // Unlike the main form, blurring an empty popup field sets its value back to null, so
        // validateOwnerData() rejects a field the user has cleared.
        oname.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (oname.isEnabled()) {
                    if (oname.length() != 0) {
                        ownerNameValue = oname.getText().toString();
                    }else {
                        ownerNameValue = null;
                    }
                }
            }
        });
        ocnic.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (ocnic.isEnabled()) {
                    if (ocnic.length() != 0) {
                        ownercnicValue = ocnic.getText().toString();
                    }else {
                        ownercnicValue = null;
                    }
                }
            }
        });
        ocontact.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (ocontact.isEnabled()) {
                    if (ocontact.length() != 0) {
                        ownerContactValue = ocontact.getText().toString();
                    }else {
                        ownerContactValue = null;
                    }
                }
            }
        });
        // validateOwnerData() clears focus first, which runs the listeners above, so the field
        // being edited is captured before the checks.
        save.setOnClickListener(v -> {
            if (validateOwnerData()) {
                if (type.equals("Owner")) {
                    // Constructor arguments are passed in the order name, contact, CNIC; the same
                    // order is used for occupiers and in the grid rebuilds.
                    PropertyOwner propertyOwner = new PropertyOwner(ownerNameValue,ownerContactValue,ownercnicValue);
                    ownerlistItems.add(propertyOwner);
                    OwnerUpdateLogList();
                } else {
                    PropertyOccupier propertyOccupier = new PropertyOccupier(ownerNameValue,ownerContactValue,ownercnicValue);
                    occupierlistItems.add(propertyOccupier);
                    OccuUpdateLogList();
                }
                // The dialog closes only after a valid entry is added; on a failed check it stays
                // open with its toast.
                alertDialog.dismiss();
                isShowing=false;
            }
        });
        close.setOnClickListener(view1 -> {
            // Only the view references are dropped. The stored name, contact and CNIC values are
            // kept until the popup opens again.
            OwnerClearData();
            alertDialog.dismiss();
            isShowing=false;
        });
    }
    /**
     * Loads the areas for the location id stored in shared preferences. Example: three areas give
     * a four-entry array, the placeholder then the three names. With none, no adapter is set and a
     * toast is shown instead.
     */
    void getNotifiedArea(){
        notifiedAreas.clear();
         notifiedAreas.addAll(NotifiedAreas.getNotifiedAreasByDistrict(new SharedPref(MainActivity.main).GetLocationID()));
        if (notifiedAreas.size()!=0) {
            String[] al = new String[notifiedAreas.size() + 1];
            al[0]="Select Notified Area";
            for (int i = 0; i < notifiedAreas.size(); i++) {
                al[i + 1] = notifiedAreas.get(i).getNotifiedAreaName();
            }
            ArrayAdapter aa = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, al);
            notifiedAreasSpinner.setAdapter(aa);
        } else {
            Toast.makeText(getContext(), "Error loading notified areas", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Same layout as the notified-area spinner, built from all stored categories. An empty result
     * leaves the spinner without an adapter.
     */
    void getCategory(){
        category.clear();
        category.addAll(CategoryofProperty.getCategoryofProperty());
        if (category.size()!=0) {
            String[] al = new String[category.size() + 1];
            al[0]="Select Category of Property";
            for (int i = 0; i < category.size(); i++) {
                al[i + 1] = category.get(i).getPropertyCategoryName();
            }
            ArrayAdapter aa = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, al);
            CategorySpinner.setAdapter(aa);
        } else {
            Toast.makeText(getContext(), "Error loading notified areas", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Assumes validate() has passed, so AppController.location is non-null. In edit mode the old
     * master row and its images, occupiers and owners are deleted by server id before the new rows
     * are inserted, in one transaction that is kept only when the new master row is stored.
     */
    void submit(){
        // The deletes and every insert below share this transaction. endTransaction() at the end
        // commits only if setTransactionSuccessful() ran, so a failed master insert also rolls
        // back the deletes.
        ActiveAndroid.beginTransaction();
        if (AppController.saveInspections!=null){
            SaveInspections.DeleteData(AppController.saveInspections.getServerid());
            MasterSaveImage.DeleteData(AppController.saveInspections.getServerid());
            PropertyOccupier.DeleteData(AppController.saveInspections.getServerid());
            PropertyOwner.DeleteData(AppController.saveInspections.getServerid());
        }
        // An edited record keeps its own server id; a new one gets the row count + 1. Image, owner
        // and occupier rows link to the master through this value.
        AppController.MasterID= AppController.saveInspections!=null ? AppController.saveInspections.getServerid() : SaveInspections.getAllins().size()+1;
        SaveInspections saveInspections=new SaveInspections();
        // This dereference relies on the location check at the end of validate().
        saveInspections.setLatitude(AppController.location.getLatitude());
        saveInspections.setLongitude(AppController.location.getLongitude());
        saveInspections.setCreatedBy(createdBy);
        saveInspections.setCoveredArea(CoveredAreaValue);
        saveInspections.setCreatedOn(AppController.date);
        saveInspections.setFinancialYear("");
        saveInspections.setNotifiedAreaId(NotifiedAreaIdValue);
        saveInspections.setNotifiedArea(NotifiedAreaValue);
        saveInspections.setSync("0");
        saveInspections.setServerid(AppController.MasterID);
        saveInspections.setNumberofproperty(NumberofpropertyValue);
        saveInspections.setPlotsize(PlotsizeValue);
        saveInspections.setNumberofstories(NumberofstoriesValue);
        saveInspections.setTotalnumberofrooms(TotalnumberofroomsValue);
        saveInspections.setUseoftheproperty(UseofthepropertyValue);
        saveInspections.setRemarks(RemarksValue);
        saveInspections.setBussinessName(BusinessNameValue);
        saveInspections.setPropertyCategoryId(CategoryIdValue);
        saveInspections.setStructureType(StructureValue);
        saveInspections.setPropertyCategory(CategoryValue);
        saveInspections.setPropertyType(TypeValue);
        // save() returns the new row id; -1 is treated as failure, and then no child rows are
        // written.
        Long id=saveInspections.save();
        if (id!=-1){
            // Each captured Base64 string becomes its own image row under the master id.
            for (int i=0; i<MasterSaveImages.size(); i++){
                MasterSaveImage masterSaveImage =new MasterSaveImage();
                masterSaveImage.setServer_id(AppController.MasterID);
                masterSaveImage.setImageName(MasterSaveImages.get(i));
                masterSaveImage.setCreatedBy(createdBy);
                masterSaveImage.setCreationDate(AppController.date);
                masterSaveImage.setSync("0");
                masterSaveImage.save();
            }
            if (ownerlistItems.size()>0) {
                for (int i = 0; i < ownerlistItems.size(); i++) {
                    PropertyOwner owner = new PropertyOwner();
                    owner.setMasterId(AppController.MasterID);
                    owner.setOwnerName(ownerlistItems.get(i).getOwnerName());
                    owner.setOwnerContactNo(ownerlistItems.get(i).getOwnerContactNo());
                    owner.setOwnerCNIC(ownerlistItems.get(i).getOwnerCNIC());
                    owner.setSync("0");
                    owner.save();
                }
            }
            if (occupierlistItems.size()>0) {
                for (int i = 0; i < occupierlistItems.size(); i++) {
                    PropertyOccupier occupier = new PropertyOccupier();
                    occupier.setMasterId(AppController.MasterID);
                    occupier.setOccupierName(occupierlistItems.get(i).getOccupierName());
                    occupier.setOccupierContactNo(occupierlistItems.get(i).getOccupierContactNo());
                    occupier.setOccupierCNIC(occupierlistItems.get(i).getOccupierCNIC());
                    occupier.setSync("0");
                    occupier.save();
                }
            }
            // Marked successful only after all child rows are written. The commit itself happens
            // in endTransaction() below.
            ActiveAndroid.setTransactionSuccessful();
            if (AppController.saveInspections!=null) {
                Toast.makeText(MainActivity.main, "Record Updated Successfully.", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(MainActivity.main, "Record Saved Successfully.", Toast.LENGTH_SHORT).show();
            }
            // Clearing saveInspections here means the next form opens in new-record mode.
            fragmentManager.beginTransaction().replace(R.id.content_frame, new DashboardFragment()).commit();
            AppController.saveInspections=null;
        }else {
            Toast.makeText(MainActivity.main, "Error while saving record.", Toast.LENGTH_SHORT).show();
        }
        ActiveAndroid.endTransaction();

    }
    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast is shown per
     * tap. The location check comes last, so a missing fix is reported only once everything else
     * is filled in. A true result is what allows submit() to read AppController.location.
     */
    public boolean validate() {
        if (NotifiedAreaValue==null){
            Toast.makeText(getContext(), "Please enter notified area", Toast.LENGTH_LONG).show();
            return false;
        }
        if (NumberofpropertyValue==null){
            Toast.makeText(getContext(), "Please enter number of property unit in property register", Toast.LENGTH_LONG).show();
            return false;
        }
        if (PlotsizeValue==null){
            Toast.makeText(getContext(), "Please enter plot size in Sq. yards", Toast.LENGTH_LONG).show();
            return false;
        }
        if (CoveredAreaValue==null){
            Toast.makeText(getContext(), "Please enter covered area in Sq. yards", Toast.LENGTH_LONG).show();
            return false;
        }
        if (NumberofstoriesValue==null){
            Toast.makeText(getContext(), "Please enter number of stories", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TotalnumberofroomsValue==null){
            Toast.makeText(getContext(), "Please enter total number of rooms", Toast.LENGTH_LONG).show();
            return false;
        }
        if (UseofthepropertyValue==null){
            Toast.makeText(getContext(), "Please select use of the property", Toast.LENGTH_LONG).show();
            return false;
        }
        if (RemarksValue==null){
            Toast.makeText(getContext(), "Please enter remarks", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TypeValue==null){
            Toast.makeText(getContext(), "Please select property type", Toast.LENGTH_LONG).show();
            return false;
        }
        if (CategoryValue==null){
            Toast.makeText(getContext(), "Please select category of property", Toast.LENGTH_LONG).show();
            return false;
        }
        // At least one image must be present: either one of the record's own images, or a
        // compressed pick that has already finished.
        if (MasterSaveImages.size()<1){
            Toast.makeText(getContext(), "Please attach images", Toast.LENGTH_LONG).show();
            return false;
        }
        // One owner or one occupier is enough; both lists may not be empty.
        if ((ownerlistItems.size()==0) && (occupierlistItems.size()==0)) {
            Toast.makeText(getContext(), "Please add at-least one owner/occupier information", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StructureValue==null){
            Toast.makeText(getContext(), "Please select structure type", Toast.LENGTH_LONG).show();
            return false;
        }
        if (AppController.location == null) {
            Toast.makeText(getContext(), "Location unavailable, please try again in couple of seconds!", Toast.LENGTH_LONG).show();
            return false;
        }else {
            return true;
        }
    }
    /**
     * Opens the picker with a limit of 5 images. mResults is passed back in so the earlier
     * selection is shown as already chosen, and the picker returns the whole selection.
     */
    private void multiImagePicker(){
        Intent intent = new Intent(getActivity(), ImagesSelectorActivity.class);
        // set maximum selectable images
        intent.putExtra("selector_max_image_number", 5);
        // Set min size for image which can be selected
        intent.putExtra("selector_min_image_size", 100000);
        // show camera or not
        intent.putExtra("selector_show_camera", true);
        // pass current selected images as the initial value
        intent.putStringArrayListExtra("selector_initial_selected_list", mResults);
        // start the selector
        startActivityForResult(intent, REQUEST_CODE);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each selected image is compressed by its own task into Pictures/excise/images. The
        // result is the whole selection, so it replaces the images of earlier picks; an edited
        // record's own images stay. At most the first five results are used, matching the picker
        // limit.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns its full current selection, which also becomes the initial
            // selection for the next launch.
            mResults = data.getStringArrayListExtra("selector_results");
            // Example: two saved images followed by three earlier picks, size 5, clears indices 2
            // to 4 and keeps the two saved ones.
            MasterSaveImages.subList(savedImageCount, MasterSaveImages.size()).clear();
            // Shows only the retained count; each finished task then raises it.
            ImageCount.setText(""+MasterSaveImages.size());
            if (mResults.size()>=1) {
                // Tasks started with execute() run one at a time on AsyncTask's default serial
                // executor, so images are appended in selection order.
                new  ImageCompressionAsyncTask(MainActivity.main).execute(mResults.get(0),
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/excise" + "/images");

            }
            if (mResults.size()>=2) {
                new  ImageCompressionAsyncTask(MainActivity.main).execute(mResults.get(1),
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/excise" + "/images");

            }
            if (mResults.size()>=3) {
                new  ImageCompressionAsyncTask(MainActivity.main).execute(mResults.get(2),
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/excise" + "/images");

            }
            if (mResults.size()>=4) {
                new  ImageCompressionAsyncTask(MainActivity.main).execute(mResults.get(3),
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/excise" + "/images");

            }
            if (mResults.size()>=5) {
                new  ImageCompressionAsyncTask(MainActivity.main).execute(mResults.get(4),
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/excise" + "/images");

            }

        }
    }
    /**
     * Compresses one image off the main thread. params[0] is the source path and params[1] the
     * output folder. The result is the compressed file's path, which onPostExecute encodes and
     * adds to the form.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {
        Context mContext;
        public ImageCompressionAsyncTask(Context context){
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // SiliCompressor writes the compressed copy into the given folder and returns its
            // path.
            return SiliCompressor.with(mContext).compress(params[0], new File(params[1]));
        }
        @Override
        protected void onPostExecute(String path) {
            // onPostExecute runs on the main thread, so the list and the count label can be
            // updated here directly. An image that could not be compressed or read is left out.
            String fileStr = path == null ? null : getFileToByte(new File(path).getPath());
            if (fileStr == null) return;
            MasterSaveImages.add(fileStr.replace("null,",""));
            ImageCount.setText(""+MasterSaveImages.size());
        }
    }
    /**
     * Decodes the file to a bitmap, re-encodes it as JPEG at quality 100, and returns the bytes as
     * Base64 with the DEFAULT flags, which insert line breaks. Any exception returns null; an
     * unreadable file makes decodeFile return null and the compress call fail, which lands here
     * too.
     */
    public static String getFileToByte(String filePath){
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        String encodeString = null;
        try{
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }
        return encodeString;
    }
    /**
     * Clearing focus on all three fields first forces their listeners to capture what was typed.
     * The contact must be exactly 11 characters and start with "03": "03" plus nine more digits
     * passes, while a 10-character value fails. The CNIC check is on length only, so 13 characters
     * pass and a 15-character value with two dashes fails.
     */
    public boolean validateOwnerData() {
        ocontact.clearFocus();
        oname.clearFocus();
        ocnic.clearFocus();
         if(ownerNameValue==null) {
            Toast.makeText(MainActivity.main, "Please enter name", Toast.LENGTH_SHORT).show();
            return false;
        }else if(ownerContactValue==null || ownerContactValue.length()!=11 || !ownerContactValue.startsWith("03")) {
            Toast.makeText(MainActivity.main, "Please enter valid contact", Toast.LENGTH_SHORT).show();
            return false;
        }else if(ownercnicValue==null ||ownercnicValue.length() != 13) {
            Toast.makeText(MainActivity.main, "Please enter valid cnic", Toast.LENGTH_SHORT).show();
            return false;
        }else{
            return true;
        }
    }
    /**
     * Copies each owner into a new object for the adapter and sets a new adapter, so the grid
     * always mirrors ownerlistItems. The placeholder text is shown only while the list is empty.
     */
    private void OwnerUpdateLogList(){
        ownerdataSet.clear();
        for (int i=0; i<ownerlistItems.size(); i++) {
            String Name=null,Contact=null,CNIC=null;
            if (ownerlistItems.get(i).getOwnerName()!=null){
                Name=ownerlistItems.get(i).getOwnerName();
            }
            if (ownerlistItems.get(i).getOwnerContactNo()!=null){
                Contact=ownerlistItems.get(i).getOwnerContactNo();
            }
            if (ownerlistItems.get(i).getOwnerCNIC()!=null){
                CNIC=ownerlistItems.get(i).getOwnerCNIC();
            }
            PropertyOwner owner = new PropertyOwner(Name, Contact, CNIC);
            ownerdataSet.add(owner);
        }
        ownerLogAdapter = new OwnerLogAdapter(ownerdataSet, MainActivity.main);
        ownerListView.setAdapter(ownerLogAdapter);
        if(ownerlistItems.size()>0){
            owtext.setVisibility(View.GONE);
        }else {
            owtext.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Occupier counterpart of OwnerUpdateLogList(), with the same rebuild and placeholder rule.
     */
    private void OccuUpdateLogList(){
        occupierdataSet.clear();
        for (int i=0; i<occupierlistItems.size(); i++) {
            String Name=null,Contact=null,CNIC=null;
            if (occupierlistItems.get(i).getOccupierName()!=null){
                Name=occupierlistItems.get(i).getOccupierName();
            }
            if (occupierlistItems.get(i).getOccupierContactNo()!=null){
                Contact=occupierlistItems.get(i).getOccupierContactNo();
            }
            if (occupierlistItems.get(i).getOccupierCNIC()!=null){
                CNIC=occupierlistItems.get(i).getOccupierCNIC();
            }
            PropertyOccupier occupier = new PropertyOccupier(Name, Contact, CNIC);
            occupierdataSet.add(occupier);
        }
        occuLogAdapter = new OccupierLogAdapter(occupierdataSet, MainActivity.main);
        occupierListView.setAdapter(occuLogAdapter);
        if(occupierlistItems.size()>0){
            occtext.setVisibility(View.GONE);
        }else {
            occtext.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Called when the popup is closed; the next displayPopup() binds fresh views.
     */
    void OwnerClearData(){
        oname=null;
        ocnic=null;
        ocontact=null;
    }

    /**
     * Each value is copied only when the record has one, so an absent value stays null and
     * validate() will ask for it. The spinners are set by name lookup; a name that is not found
     * selects position 0.
     */
    void PopulateData(){
        if (AppController.saveInspections.getNotifiedArea() != null) {
            NotifiedAreaIdValue=AppController.saveInspections.getNotifiedAreaId();
            NotifiedAreaValue = AppController.saveInspections.getNotifiedArea();
            notifiedAreasSpinner.setSelection(findPosNotifiedByName(NotifiedAreaValue));
        }
        if (AppController.saveInspections.getBussinessName() != null) {
            BusinessNameValue = AppController.saveInspections.getBussinessName();
            BusinessName.setText(BusinessNameValue);
        }
        if (AppController.saveInspections.getNumberofproperty() != null) {
            NumberofpropertyValue = AppController.saveInspections.getNumberofproperty();
            Numberofproperty.setText(NumberofpropertyValue);
        }

        if(AppController.saveInspections.getpH4OwnersDetails()!=null&&AppController.saveInspections.getpH4OwnersDetails().size()>0){
            ownerlistItems.clear();
            ownerlistItems.addAll(AppController.saveInspections.getpH4OwnersDetails());
            OwnerUpdateLogList();
        }
        if(AppController.saveInspections.getpH4OccupiersDetails()!=null&&AppController.saveInspections.getpH4OccupiersDetails().size()>0){
            occupierlistItems.clear();
            occupierlistItems.addAll(AppController.saveInspections.getpH4OccupiersDetails());
            OccuUpdateLogList();
        }
        if (AppController.saveInspections.getPlotsize() != null) {
            PlotsizeValue = AppController.saveInspections.getPlotsize();
            Plotsize.setText(PlotsizeValue);
        }
        if (AppController.saveInspections.getCoveredArea() != null) {
            CoveredAreaValue = AppController.saveInspections.getCoveredArea();
            CoveredArea.setText(CoveredAreaValue);
        }
        if (AppController.saveInspections.getNumberofstories() != null) {
            NumberofstoriesValue = AppController.saveInspections.getNumberofstories();
            Numberofstories.setText(NumberofstoriesValue);
        }
        if (AppController.saveInspections.getTotalnumberofrooms() != null) {
            TotalnumberofroomsValue = AppController.saveInspections.getTotalnumberofrooms();
            Totalnumberofrooms.setText(TotalnumberofroomsValue);
        }

        if (AppController.saveInspections.getPropertyCategory() != null) {
            CategoryValue = AppController.saveInspections.getPropertyCategory();
            CategoryIdValue = AppController.saveInspections.getPropertyCategoryId();
            CategorySpinner.setSelection(findPosCategoryByName(AppController.saveInspections.getPropertyCategory()));
        }
        if (AppController.saveInspections.getUseoftheproperty() != null) {
            UseofthepropertyValue= AppController.saveInspections.getUseoftheproperty();
            // Any stored value other than "Residential" or "Commercial" checks the third button.
            if (UseofthepropertyValue.equals("Residential")) {
                Residential.setChecked(true);
            } else if (UseofthepropertyValue.equals("Commercial")) {
                Commercial.setChecked(true);
            } else {
                UseofthepropertyBoth.setChecked(true);
            }
        }

        if (AppController.saveInspections.getPropertyType() != null) {
            TypeValue = AppController.saveInspections.getPropertyType();
            // Any stored type other than "Self" or "Rented" checks Both.
            if (TypeValue.equals("Self")) {
                Self.setChecked(true);
            } else if (TypeValue.equals("Rented")){
                Rented.setChecked(true);
            }else {
                Both.setChecked(true);
            }
        }

        if (AppController.saveInspections.getStructureType() != null) {
            StructureValue = AppController.saveInspections.getStructureType();
                // Anything other than "RCC" checks the NRCC button.
                if (StructureValue.equals("RCC")) {
                    RCC.setChecked(true);
                } else {
                    NRCC.setChecked(true);
                }
        }


        if (AppController.saveInspections.getRemarks() != null) {
            RemarksValue = AppController.saveInspections.getRemarks();
            Remarks.setText(RemarksValue);
        }
        // The record's images replace the list, and savedImageCount marks them, so later picks
        // replace only what comes after them.
        if (AppController.saveInspections.getIndicatorsMasterSaveImages() != null&&AppController.saveInspections.getIndicatorsMasterSaveImages().size()>0) {
            MasterSaveImages.clear();
            for (int i=0; i<AppController.saveInspections.getIndicatorsMasterSaveImages().size(); i++){
                MasterSaveImages.add(AppController.saveInspections.getIndicatorsMasterSaveImages().get(i).getImageName());
            }
            ImageCount.setText(""+AppController.saveInspections.getIndicatorsMasterSaveImages().size());
            savedImageCount=MasterSaveImages.size();

        }
    }
    /**
     * Returns the spinner position, i + 1, of the first area whose name equals value, or 0 for no
     * match or an empty list. Example: with [A, B, C], "C" gives 3. value must be non-null, since
     * equals is called on it; PopulateData() only passes non-null names.
     */
    int findPosNotifiedByName(String value) {
        if (notifiedAreas != null&&notifiedAreas.size()>0) {
            for (int i = 0; i < notifiedAreas.size(); i++) {
                if (value.equals(notifiedAreas.get(i).getNotifiedAreaName())) {
                    return i+1;
                }

            }
        }
        return 0;
    }
    /**
     * Category counterpart of findPosNotifiedByName(), with the same +1 offset and the same 0
     * fallback.
     */
    int findPosCategoryByName(String value) {
        if (category != null&&category.size()>0) {
            for (int i = 0; i < category.size(); i++) {
                if (value.equals(category.get(i).getPropertyCategoryName())) {
                    return i+1;
                }

            }
        }
        return 0;
    }


}
