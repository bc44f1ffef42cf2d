/*
 * Builds a create-or-edit form at runtime from a field schema fetched from the server, then
 * validates the entered values and posts them back as JSON. onCreate reads the intent extras,
 * picks the mode and calls fetchModulesRecords, whose response reaches fetchsuccessProject and
 * then Create_record_layout, which adds one row per field and chooses the control by the field's
 * uitype. The CreateRecordList objects in responseSuccessList are the form's model: pickers,
 * popups, checkboxes and image handling write into them directly, and PostAllRecords copies the
 * EditText texts into them before it validates and sends. Both selection popups and the time
 * picker use the static activity and shared fields (popup views, option lists, image views), so
 * only one popup's state is live at a time. Every network subscription goes into disposables,
 * which onDestroy clears.
 */
package com.zalsavel.sameeraestates.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsavel.creativetownshipdevelopers.utils.Constant;
import com.zalsavel.sameeraestates.App;
import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.RequestDAO.CityRequestDAO;
import com.zalsavel.sameeraestates.RequestDAO.CreateRecordRequestDAO;
import com.zalsavel.sameeraestates.RequestDAO.DepandencyRequestADO;
import com.zalsavel.sameeraestates.RequestDAO.RelatedModuleValueRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.CityResponse;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordDropDownlist;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordList;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordResponseDAO;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordResponseSuccess;
import com.zalsavel.sameeraestates.ResponseDAO.DepandencyResponseADO;
import com.zalsavel.sameeraestates.ResponseDAO.QuotesProductList;
import com.zalsavel.sameeraestates.ResponseDAO.relatedModuleList;
import com.zalsavel.sameeraestates.ResponseDAO.relatedModuleResponceDAO;
import com.zalsavel.sameeraestates.adapter.QuotesProductListAdapter;
import com.zalsavel.sameeraestates.adapter.SpinnerListAdapter;
import com.zalsavel.sameeraestates.adapter.relatedModuleListAdapter;
import com.zalsavel.sameeraestates.exceptions.ItemClickListener;
import com.zalsavel.sameeraestates.exceptions.LocationService;
import com.zalsavel.sameeraestates.sharedPreference;
import com.zalsavel.sameeraestates.web.WebAPI;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;

/**
 * Single screen that renders, fills and saves one record of the module named in the intent. It is
 * "Edit" when a RecordId extra is present and "Create" otherwise.
 */
public class CreateRecordsActivity1 extends AppCompatActivity {
    /**
     * Filled by the inject call in onCreate, which runs before any request is made.
     */
    @Inject
    WebAPI mWebAPI;
    private ArrayAdapter<String> language_adapter;
    private LinearLayout root_layout;
    private Spinner spinner;
    /**
     * Holds every request subscription started here. onDestroy clears it, which disposes them so
     * their callbacks no longer run.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    String mandratoryFields;
    String Modulelabel;
    String SessionId;
    String last_name;
    String password;
    SpinnerListAdapter finalListAdapter;
    String admin;
    /**
     * Set in onCreate. The static timepicker and both popups build their dialogs on it, so it
     * refers to the most recently created instance, until that instance is destroyed.
     */
    public static Activity activity;
    TextView popupPageCount;
    ProgressDialog progressDialog;
    ProgressBar quotesPopupProgress, spinnerquotesPopupProgress;
    ItemClickListener listener;
    QuotesProductListAdapter quotesPopupProductListAdapter;
    relatedModuleListAdapter moduleListAdapter;
    RecyclerView quotesPopupRecyclerview, spinnerPopupRecyclerview;
    Button productSearchBtn;
    String username;
    /**
     * Section counter for the outer loop of Create_record_layout, kept as a field.
     */
    int i;
    LayoutInflater layoutInflater;
    private Button save_record_btn;
    /**
     * Either "Edit" or "Create" once onCreate has run. It is sent as the request mode when the
     * schema is fetched.
     */
    String mode = "";
    String moduleName;
    /**
     * Empty means a new record. When non-empty it is sent with the schema request and added to the
     * saved JSON as "recordid".
     */
    String recordid = "";
    String User_id = "", Serial_Number = "";
    TextView spinnerempty_page;
    Integer pageNumber = 1;
    /**
     * Search text for the next related-module request. hittpRelatedModuleValue sends it and then
     * resets it to empty.
     */
    String searchProductName = "";
    List<QuotesProductList> quotesPopupproductLists = null;
    /**
     * Rows of the latest non-empty related-module result. The popup's Submit reads their
     * isSelected flags.
     */
    List<relatedModuleList> moduleLists = null;
    RecyclerView recyclerView;
    EditText editTextRel;
    /**
     * Today's date with a four-digit year and two-digit month and day, computed once when the
     * activity is constructed. It prefills enquirydate on new records.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    /**
     * Millisecond minimum for the followupon date picker. It is set to now for a new record's
     * enquirydate, or to the picked enquirydate. It stays 0 until one of those happens.
     */
    long FollowUpMinDate;
    /**
     * Options currently shown in the picklist popup. The field's own values, a dependency response
     * or a city search can replace it, and Submit reads whichever was loaded last.
     */
    List<CreateRecordDropDownlist> spinnerDropDownlist;
    /**
     * Millisecond minimum for the closingdate picker, taken from the last followupon pick. It is 0
     * until then.
     */
    long ExpectedDate;
    public String TAG = "CreateRecordsActivity";
    CreateRecordsActivity1 createRecordsActivity;
    private List<Map<String, String>> addNewItemarraylist = new ArrayList<>();
    Toolbar toolbar;
    CheckBox checkBox;
    ImageView close_image;
    ImageView create_image_view;
    EditText create_ticket_edt;
    String Label = "", mobile_no = "", Potential_no = "";
    /**
     * Every EditText built by Create_record_layout. Each is tagged with its field name, which is
     * how PostAllRecords matches texts to fields.
     */
    private List<EditText> alleditText = null;
    /**
     * Date TextViews tagged with their field name, so an enquirydate pick can find followupon and
     * closingdate and blank them.
     */
    private List<TextView> allTxtView = null;
    private List<CreateRecordResponseSuccess> responseSuccessList = null;
    private List<AutoCompleteTextView> create_ticketAutoComplete = null;
    private List<Spinner> allspinner = new ArrayList<>();
    private List<AutoCompleteTextView> allAutoCom = new ArrayList<>();
    private List<EditText> allEdit = new ArrayList<>();
    private List<CheckBox> allcheckBox = new ArrayList<>();
    /**
     * Same field-name to value pairs as the posted JSON, rebuilt on each save that passes
     * validation.
     */
    private Map<String, String> save_record_data = null;
    /**
     * Tag-to-text map of all EditTexts, rebuilt by each PostAllRecords call.
     */
    private Map<String, String> commonMap = null;
    String userid = "";

    /**
     * File the camera writes to. openCamera sets it, and onActivityResult decodes it after request
     * code 12.
     */
    String mCurrentPhotoPath = "";
    /**
     * Request code for the camera capture. The gallery pick uses 1234, so onActivityResult can
     * tell the two apart.
     */
    private static final int ACTION_TAKE_PHOTO_B = 12;
    Uri fileUri = null;
    /**
     * Three states: null means no image change, so an edit keeps the stored value; "" means the
     * close button removed the image; any other text is the Base64 JPEG that is saved.
     */
    String encodedImage = null;
    /**
     * Request code for the camera and storage permission request; onRequestPermissionsResult
     * reacts to it.
     */
    private static final int ALL_PERMISSIONS_RESULT = 100;
    /**
     * Set by takePicture so that the permission callback knows a capture was requested and opens
     * the camera.
     */
    boolean take_rest = false;
    /**
     * Picklist dependency. After a dependent source option is submitted, these name the source
     * field, its chosen value and the target field whose popup must load options from the server.
     */
    String targetfield = "", sourcefield = "", sourcevalue = "";
    /**
     * Reverse-geocoded location parts used to prefill empty address and country fields.
     * getCurrentLocation fills only the address, country and city, and they stay empty if it
     * fails.
     */
    String location_address = "", locationCity = "", pinCode = "", LocationState = "", locationCountry = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_records);
        ((App) getApplication()).getNetComponent().inject(this);

        userid = sharedPreference.readString(this, sharedPreference.Userid, "");

        // Created before fetchModulesRecords so that it can be shown at once. fetchsuccessProject
        // or onError dismisses it.
        progressDialog = Constant.INSTANCE.getProgressDialog(CreateRecordsActivity1.this, "Please wait...");
        // LocationService must be initialised before the location is read. The location is read
        // once here, before the form exists, so the prefills in Create_record_layout can use it.
        LocationService.INSTANCE.init(this);
        getCurrentLocation();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("res");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be assigned before any popup or time picker is opened, because they build their
        // dialogs on this static reference.
        activity = this;
        User_id = sharedPreference.readString(getApplicationContext(), sharedPreference.Userid, "");

        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        save_record_btn = (Button) findViewById(R.id.save_record_btn);

        // ModuleName is required. It names the module for the schema and save requests, and
        // Create_record_layout compares it with "Leave".
        Intent intent = getIntent();
        moduleName = intent.getStringExtra("ModuleName");

        if (intent.hasExtra("RecordId")) {
            recordid = intent.getStringExtra("RecordId");
        } else {
            recordid = "";
        }

        if (intent.hasExtra("ModuleLabel")) {
            Modulelabel = intent.getStringExtra("ModuleLabel");
        } else {
            Modulelabel = "";
        }

        if (intent.getStringExtra("Label") != null) {
            Label = intent.getStringExtra("Label");
        }

        // mobile_no and Potential_no are read only when the Label extra is "Calls". Otherwise they
        // stay empty and no field is prefilled with them.
        if (Label.equals("Calls")) {
            if (intent.getStringExtra("mobile_no") != null) {
                mobile_no = intent.getStringExtra("mobile_no");
            }

            if (intent.getStringExtra("Potential_no") != null) {
                Potential_no = intent.getStringExtra("Potential_no");
                System.out.println("======= after id " + Potential_no);
            }
        }

        // The keyboard is hidden first, and the save runs 250 ms later on the main thread through
        // the Handler.
        save_record_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PostAllRecords();
                    }
                }, 250);
            }
        });

        // mode is also sent as the request mode in fetchModulesRecords, so it must be set before
        // that call. It is "Edit" when a record id was passed, otherwise "Create".
        if (!TextUtils.isEmpty(recordid)) {
            mode = "Edit";
            setTitle(mode);
        } else {
            mode = "Create";
            setTitle(mode);
        }
        // Started last, after mode and recordid are set, because the request carries both.
        fetchModulesRecords();
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so that no response callback touches this destroyed activity's
        // views.
        disposables.clear();
        // The static reference is cleared only if it still points here. A newer instance that
        // replaced it keeps its own reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the location once and reverse-geocodes it into the first address line, the country and
     * the sub-admin area. Any failure, including no location or no address, is caught and leaves
     * them empty. pinCode and LocationState are not set here, so they stay empty.
     */
    private void getCurrentLocation() {
        Location location = LocationService.INSTANCE.getLocation();
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(CreateRecordsActivity1.this, Locale.getDefault());
        try {
            // Asks for at most one address. An empty list makes get(0) throw, and the catch below
            // leaves all location fields unchanged.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            location_address = addresses.get(0).getAddressLine(0);
            locationCountry = addresses.get(0).getCountryName();
            locationCity = addresses.get(0).getSubAdminArea();
            Log.e("AdminArea","AdminArea:"+addresses.get(0).getAdminArea());

        } catch (Exception e) {
            Log.e(TAG, "location: " + e.getMessage());
        }
    }

    /**
     * Opens a searchable list of records from the related module of a uitype 10 field. On Submit
     * it stores the chosen record's id in the field and shows its name in create_ticketContact.
     * The related module is taken from the first select value, or is empty when there are none.
     */
    private void addProductPopup(final CreateRecordList list, final TextView create_ticketContact) {

        String relmodule = "";
        if (list.getSelectValues() != null && list.getSelectValues().size() > 0) {
            relmodule = list.getSelectValues().get(0).getRelmodule();
        }

        final String finalRelatedmodule = relmodule;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.add_product_list_popup, null);
        builder.setView(dialogView);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Left empty on purpose. After show() the positive button's own click listener is
        // replaced, so the dialog closes only when that listener calls dismiss.
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog dialogs = builder.create();
        dialogs.show();

        // Stored in fields, not locals, because the response callbacks successRelatedModuleProject
        // and onRelatedModuleError reach them there. Opening another popup points these fields at
        // the new dialog.
        quotesPopupRecyclerview = (RecyclerView) dialogView.findViewById(R.id.quotesPopupRecyclerview);
        popupPageCount = (TextView) dialogView.findViewById(R.id.popupPageCount);
        quotesPopupProgress = (ProgressBar) dialogView.findViewById(R.id.quotesPopupProgress);
        ImageView quotesLeftImg = (ImageView) dialogView.findViewById(R.id.quotesLeftImg);
        ImageView quotesRightImg = (ImageView) dialogView.findViewById(R.id.quotesRightImg);
        EditText searchBox = (EditText) dialogView.findViewById(R.id.searchBox);
        TextView popupPageTitleTxt = (TextView) dialogView.findViewById(R.id.popupPageTitleTxt);
        ImageView popupPageCloseImg = dialogView.findViewById(R.id.popupPageCloseImg);
        LinearLayout addProdcutImageLayout = dialogView.findViewById(R.id.addProdcutImageLayout);

        quotesPopupRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        quotesPopupRecyclerview.setHasFixedSize(true);
        addProdcutImageLayout.setVisibility(View.GONE);

        popupPageCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });

        popupPageTitleTxt.setText("Select " + list.getFieldlabel());

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searching starts from two characters: typing "a" sends nothing and "ab" sends a
                // request. Deleting back to one character does not reload the list.
                if (s.length() > 1) {
                    pageNumber = 1;
                    searchProductName = "" + s.toString();
                    hittpRelatedModuleValue(finalRelatedmodule);
                }
            }
        });

        // First load with an empty search value, because searchProductName is reset after each
        // request.
        hittpRelatedModuleValue(relmodule);

        dialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key event sent to the dialog. Back dismisses it,
                // and other keys are swallowed here.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        // getButton returns the button only after show(), so dialogs.show() must come first.
        Button okBtn = dialogs.getButton(AlertDialog.BUTTON_POSITIVE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every selected row is written in turn, so if the adapter lets several be
                // selected, the last one wins. The field receives the row's id while the TextView
                // shows its name.
                if (moduleLists != null && moduleLists.size() > 0) {
                    for (int i = 0; i < moduleLists.size(); i++) {
                        if (moduleLists.get(i).isSelected()) {
                            list.setRecordValue(moduleLists.get(i).getId());
                            create_ticketContact.setText(moduleLists.get(i).getName());
                        }
                    }
                }
                dialogs.dismiss();
            }
        });
    }


    /**
     * Opens the option popup for picklist fields (uitypes 55, 15, 16, 53). If this field is the
     * pending dependency target, the options come from a server request; otherwise they come from
     * the field's own select values. Submit writes the chosen option into the field and its
     * TextView.
     */
    private void setSpinnerPopup(final CreateRecordList list, final TextView spinnerTextView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.add_product_list_popup, null);
        builder.setView(dialogView);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog dialogs = builder.create();
        dialogs.show();

        spinnerPopupRecyclerview = (RecyclerView) dialogView.findViewById(R.id.quotesPopupRecyclerview);
        spinnerempty_page = (TextView) dialogView.findViewById(R.id.empty_page);
        spinnerquotesPopupProgress = (ProgressBar) dialogView.findViewById(R.id.quotesPopupProgress);
        ImageView spinnerquotesLeftImg = (ImageView) dialogView.findViewById(R.id.quotesLeftImg);
        ImageView spinnerquotesRightImg = (ImageView) dialogView.findViewById(R.id.quotesRightImg);
        TextView popupPageTitleTxt = (TextView) dialogView.findViewById(R.id.popupPageTitleTxt);
        ImageView popupPageCloseImg = dialogView.findViewById(R.id.popupPageCloseImg);

        EditText searchBox = (EditText) dialogView.findViewById(R.id.searchBox);

        // All optional parts start hidden; each loading branch below turns on the progress bar,
        // the list or the empty message.
        spinnerquotesPopupProgress.setVisibility(View.GONE);
        spinnerquotesRightImg.setVisibility(View.GONE);
        spinnerquotesLeftImg.setVisibility(View.GONE);
        spinnerempty_page.setVisibility(View.GONE);

        popupPageCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });

        popupPageTitleTxt.setText("Select " + list.getFieldlabel());
        spinnerPopupRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        spinnerPopupRecyclerview.setHasFixedSize(true);

        // targetfield is set only by an earlier Submit on a dependent source field. So a target
        // field opened before its source has been chosen uses its own static options.
        if (list.getFieldname().equals(targetfield)) {
            spinnerquotesPopupProgress.setVisibility(View.VISIBLE);
            DepandencyRequestADO depandencyRequestADO = new DepandencyRequestADO(moduleName, sourcefield, targetfield, sourcevalue);
            Disposable disposable = mWebAPI.getPickListDependency(userid, depandencyRequestADO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dao -> spinnerRes(dao),
                            throwable -> spinneronError(throwable)
                    );

            disposables.add(disposable);
        } else {
            spinnerDropDownlist = list.getSelectValues();
            if (spinnerDropDownlist != null) {
                if (spinnerDropDownlist.size() > 0) {
                    finalListAdapter = new SpinnerListAdapter(activity, spinnerDropDownlist);
                    spinnerPopupRecyclerview.setAdapter(finalListAdapter);
                    spinnerempty_page.setVisibility(View.GONE);
                    spinnerPopupRecyclerview.setVisibility(View.VISIBLE);
                } else {
                    spinnerPopupRecyclerview.setVisibility(View.GONE);
                    spinnerempty_page.setVisibility(View.VISIBLE);
                }
            } else {
                spinnerPopupRecyclerview.setVisibility(View.GONE);
                spinnerempty_page.setVisibility(View.VISIBLE);
            }
        }

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The lead_city column searches the server on every keystroke. Any other field
                // filters the loaded options locally through finalListAdapter.
                if (list.getColumnname().equals("lead_city")) {
                    callCityApi(text.toString());
                } else {
                    finalListAdapter.getFilter().filter(text.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                // Returning false lets key events carry on to the dialog's default handling after
                // back has dismissed it.
                return false;
            }
        });
        Button okBtn = dialogs.getButton(AlertDialog.BUTTON_POSITIVE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads spinnerDropDownlist rather than the field's own list, so a dependency or
                // city result that was loaded after opening is what gets submitted.
                if (spinnerDropDownlist != null && spinnerDropDownlist.size() > 0) {
                    for (int i = 0; i < spinnerDropDownlist.size(); i++) {
                        if (spinnerDropDownlist.get(i).isSelected()) {
                            // The value format depends on uitype: 53 stores "19x" followed by the
                            // option id, 15 and 16 store the option's text and may arm a
                            // dependency, and 55 stores the text. Whatever the uitype, the
                            // TextView shows the option text.
                            if (list.getUitype().equals("55") || list.getUitype().equals("15") || list.getUitype().equals("16") || list.getUitype().equals("53")) {
                                try {
                                    if (list.getUitype().equals("53")) {
                                        list.setRecordValue("19x" + spinnerDropDownlist.get(i).getId());
                                    } else if (list.getUitype().equals("15") || list.getUitype().equals("16")) {
                                        list.setRecordValue("" + spinnerDropDownlist.get(i).getFieldvalue());

                                        // For a dependent field, the source field, its chosen
                                        // value and the target field are saved. When the target's
                                        // popup opens next, it loads options for that value. An
                                        // exception here is printed, and the option text is still
                                        // shown below.
                                        if (list.getDependency().equals(true)) {
                                            targetfield = list.getDependency_targetfield();
                                            sourcefield = list.getFieldname();
                                            sourcevalue = "" + spinnerDropDownlist.get(i).getFieldvalue();
                                        }

                                    } else {
                                        list.setRecordValue("" + spinnerDropDownlist.get(i).getFieldvalue());
                                    }
                                } catch (Exception e) {
                                    System.out.println("==== " + e.getMessage());
                                }
                            }
                            spinnerTextView.setText(spinnerDropDownlist.get(i).getFieldvalue());
                        }
                    }
                }
                dialogs.dismiss();
            }
        });
    }

    /**
     * Dependency request failed: hides the progress bar and the list and shows the empty message,
     * which keeps its layout text.
     */
    private void spinneronError(Throwable throwable) {
        spinnerquotesPopupProgress.setVisibility(View.GONE);
        spinnerPopupRecyclerview.setVisibility(View.GONE);
        spinnerempty_page.setVisibility(View.VISIBLE);
    }

    /**
     * Concatenating with "" means a null message appears as "null" instead of failing.
     */
    private void onErrors(Throwable throwable) {
        Toast.makeText(CreateRecordsActivity1.this, "" + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Requests the field schema for moduleName, sending the mode and the record id (empty when
     * creating). The progress dialog stays up until fetchsuccessProject or onError dismisses it.
     */
    public void fetchModulesRecords() {
        Log.d(TAG, "fetchModulesRecords");
        progressDialog.show();

        CreateRecordRequestDAO createReq = new CreateRecordRequestDAO();
        createReq.setMode("" + mode);
        createReq.setRecordId("" + recordid);
        Disposable disposable = mWebAPI.getCreateRecordList(moduleName, User_id, createReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dao -> fetchsuccessProject(dao),

                        throwable -> onError(throwable)
                );
        disposables.add(disposable);
    }

    /**
     * Dependency options arrive. Non-empty results replace spinnerDropDownlist and a new adapter,
     * so later search filtering and Submit both use them. Null or empty results show the server's
     * error text, which appears as "null" if absent.
     */
    private void spinnerRes(DepandencyResponseADO dao) {
        spinnerquotesPopupProgress.setVisibility(View.GONE);
        spinnerDropDownlist = dao.getSuccess();
        if (spinnerDropDownlist != null) {
            if (spinnerDropDownlist.size() > 0) {
                finalListAdapter = new SpinnerListAdapter(activity, spinnerDropDownlist);
                spinnerPopupRecyclerview.setAdapter(finalListAdapter);
                spinnerempty_page.setVisibility(View.GONE);
                spinnerPopupRecyclerview.setVisibility(View.VISIBLE);
            } else {
                spinnerPopupRecyclerview.setVisibility(View.GONE);
                spinnerempty_page.setVisibility(View.VISIBLE);
                spinnerempty_page.setText("" + dao.getError());
            }
        } else {
            spinnerempty_page.setText("" + dao.getError());
            spinnerPopupRecyclerview.setVisibility(View.GONE);
            spinnerempty_page.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the schema response: keeps its sections as the form model, applies the mobile
     * prefill, and builds the form.
     */
    private void fetchsuccessProject(CreateRecordResponseDAO dao) {

        Serial_Number = "";
        // Reset to an empty list before the checks, so after any successful response
        // PostAllRecords gets past its null check even when no form was built.
        responseSuccessList = new ArrayList<>();

        if (dao != null) {
            if (dao.getSuccess() != null) {
                if (dao.getSuccess().size() > 0) {
                    responseSuccessList = dao.getSuccess();

                    for (int i = 0; i < responseSuccessList.size(); i++) {
                        if (responseSuccessList.get(i).getList() != null && responseSuccessList.get(i).getList().size() > 0) {
                            for (int j = 0; j < responseSuccessList.get(i).getList().size(); j++) {
                                final CreateRecordList list = responseSuccessList.get(i).getList().get(j);

                                // The Calls prefill sets a field labelled exactly "Mobile" in the
                                // model before any view exists, so that field's EditText starts
                                // with the number.
                                if (!TextUtils.isEmpty(mobile_no)) {
                                    if (list.getFieldlabel().equals("Mobile")) {
                                        list.setRecordValue("" + mobile_no);
                                    }
                                }
                            }
                        }
                    }
                    // Built only when at least one section came back. A null or empty success list
                    // leaves the screen without fields.
                    Create_record_layout(responseSuccessList, dao);
                } else {
                    Log.d(TAG, "NO INTERNET ACCESS");
                }
            }
        }
        // Dismissed on every path that returns normally, including null or empty responses.
        progressDialog.dismiss();
    }

    /**
     * Any failed request (schema, save or city search) ends here: the progress dialog is dismissed
     * and the message is shown in a Snackbar.
     */
    private void onError(Throwable e) {
        progressDialog.dismiss();
        Log.d("throwable", "throwable:" + e.getMessage());
        Snackbar.make(findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    void PostAllRecords() {
        // Nothing to save until the form schema has loaded.
        if (responseSuccessList == null) {
            return;
        }
        commonMap = new HashMap<>();
        // For each field the loop walks every EditText. A text is copied into the model only where
        // the tag equals the field name, and commonMap is refilled with the same tag-to-text pairs
        // on each pass.
        for (int i = 0; i < responseSuccessList.size(); i++) {
            if (responseSuccessList.get(i).getList() != null && responseSuccessList.get(i).getList().size() > 0) {
                for (int j = 0; j < responseSuccessList.get(i).getList().size(); j++) {
                    final CreateRecordList list = responseSuccessList.get(i).getList().get(j);

                    if (list.getUitype().equals("69")) {
                        if (!TextUtils.isEmpty(encodedImage)) {
                            // Image fields get the Base64 text of the last camera or gallery pick,
                            // or an empty string once the close button dropped the image. Otherwise
                            // an edit sends the stored image location back unchanged.
                            list.setRecordValue(encodedImage);
                        } else if (encodedImage != null) {
                            list.setRecordValue("");
                        }
                    }

                    if (alleditText != null && alleditText.size() > 0) {
                        for (int k = 0; k < alleditText.size(); k++) {
                            if (list.getFieldname().equals(alleditText.get(k).getTag())) {

                                list.setRecordValue(alleditText.get(k).getText().toString());
                                if (!alleditText.get(k).getTag().equals("")) {
                                    if (!alleditText.get(k).getTag().equals("")) {

                                    }
                                }
                            }
                            commonMap.put(String.valueOf(alleditText.get(k).getTag()), alleditText.get(k).getText().toString());
                        }
                    }
                }
            }
        }

        // Only the field names are logged; the values may contain passwords
        Log.d("asdf", "commonMap:" + commonMap.keySet());

        // Runs after the copy above, so validation sees the current texts as well as values set by
        // pickers, popups and checkboxes.
        if (isValid()) {
            progressDialog.show();

            // The request body. Each field becomes a property named by its field name. A later
            // duplicate name overwrites an earlier one, and Gson stores a null value as JSON null.
            JsonObject mDict = new JsonObject();

            save_record_data = new HashMap<>();

            // Only an edit carries "recordid", which lets the server tell an update from a create.
            if (!TextUtils.isEmpty(recordid)) {
                save_record_data.put("recordid", "" + recordid);
                mDict.addProperty("recordid", "" + recordid);
            }

            if (responseSuccessList != null && responseSuccessList.size() > 0) {
                for (int i = 0; i < responseSuccessList.size(); i++) {
                    if (responseSuccessList.get(i).getList() != null && responseSuccessList.get(i).getList().size() > 0) {
                        for (int j = 0; j < responseSuccessList.get(i).getList().size(); j++) {
                            final CreateRecordList list = responseSuccessList.get(i).getList().get(j);
                            save_record_data.put(list.getFieldname(), list.getRecordValue());
                            mDict.addProperty(list.getFieldname(), list.getRecordValue());
                        }
                    }
                }
            }

            // Posts for the same module and user id as the schema request. Errors go to onError,
            // which also dismisses the progress dialog.
            Disposable disposable = mWebAPI.SaveRecordsList(moduleName, User_id, mDict)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dao -> savesuccessProject(dao),

                            throwable -> onError(throwable)
                    );
            disposables.add(disposable);
        }
    }

    private void savesuccessProject(JsonElement dao) {
        progressDialog.dismiss();
        // A non-empty "success" string closes the screen; otherwise the "error" member is shown.
        if (!TextUtils.isEmpty(dao.getAsJsonObject().get("success").getAsString())) {
            Toast.makeText(CreateRecordsActivity1.this, dao.getAsJsonObject().get("success").getAsString(), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(CreateRecordsActivity1.this, dao.getAsJsonObject().get("error").getAsString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Checks fields in section order and stops at the first failure with a toast. A uitype 13
     * value must match the email pattern when non-empty but is never checked for being required.
     * Any other field whose typeofdata is "1" must be non-empty, and if its uitype is 11 it must
     * also pass isValidMobile.
     */
    private boolean isValid() {

        if (responseSuccessList != null && responseSuccessList.size() > 0) {
            for (int i = 0; i < responseSuccessList.size(); i++) {
                if (responseSuccessList.get(i).getList() != null && responseSuccessList.get(i).getList().size() > 0) {
                    for (int j = 0; j < responseSuccessList.get(i).getList().size(); j++) {
                        final CreateRecordList list = responseSuccessList.get(i).getList().get(j);
                        if (list.getUitype().equals("13")) {
                            if (!list.getRecordValue().isEmpty()) {
                                if (!isValidEmail(list.getRecordValue())) {
                                    Toast.makeText(CreateRecordsActivity1.this, getResources().getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            }
                        } else {
                            // typeofdata "1" is also the rule that puts the red asterisk on the
                            // label in Create_record_layout.
                            if (list.getTypeofdata().equals("1")) {
                                if (TextUtils.isEmpty(list.getRecordValue())) {
                                    Toast.makeText(CreateRecordsActivity1.this, "Enter you " + list.getFieldlabel() + " !", Toast.LENGTH_SHORT).show();
                                    return false;
                                } else if (list.getUitype().equals("11")) {
                                    if (!isValidMobile(list.getRecordValue())) {
                                        Toast.makeText(CreateRecordsActivity1.this, getResources().getString(R.string.enter_valid_mobile), Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Null or empty is rejected before the pattern runs.
     */
    public static boolean isValidEmail(String email) {
        return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    /**
     * Exactly 10 characters, then Android's phone pattern. "9876543210" passes, but
     * "+919876543210" (13 characters) fails, even though the field accepts up to 15.
     */
    private boolean isValidMobile(String phone) {
        if (phone.length() != 10) {
            return false;
        }
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Opens a date picker that starts on today and writes the pick into the field and its
     * TextView. Picks on followupon and enquirydate change the minimum dates of the fields after
     * them.
     */
    public void datepicker(final TextView ticket_edt_date, final CreateRecordList list) {
        final Calendar cal = Calendar.getInstance();
        int d_date = cal.get(Calendar.DATE);
        int d_mm = cal.get(Calendar.MONTH);
        int d_yy = cal.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, hence month + 1. Month index 2 with day 5 stores
                // "-3-5" after the year, with no zero padding.
                list.setRecordValue(year + "-" + (month + 1) + "-" + dayOfMonth);
                ticket_edt_date.setText(year + "-" + (month + 1) + "-" + dayOfMonth);

                // Starts from now and replaces only the date, so the stored minimum also carries
                // the current time of day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.YEAR, year);

                // A followupon pick becomes the lower bound for closingdate. An enquirydate pick
                // becomes the lower bound for followupon and blanks both followupon and
                // closingdate, model and view, since they may now be too early.
                if (list.getFieldname().equals("followupon")) {
                    ExpectedDate = calendar.getTimeInMillis();
                } else if (list.getFieldname().equals("enquirydate")) {
                    FollowUpMinDate = calendar.getTimeInMillis();

                    for (int i = 0; i < responseSuccessList.size(); i++) {
                        if (responseSuccessList.get(i).getList() != null && responseSuccessList.get(i).getList().size() > 0) {
                            for (int j = 0; j < responseSuccessList.get(i).getList().size(); j++) {
                                final CreateRecordList list = responseSuccessList.get(i).getList().get(j);

                                if (allTxtView != null && allTxtView.size() > 0) {
                                    for (int k = 0; k < allTxtView.size(); k++) {
                                        if (list.getFieldname().equals(allTxtView.get(k).getTag())) {
                                            if (allTxtView.get(k).getTag().equals("followupon")) {
                                                list.setRecordValue("");
                                                allTxtView.get(k).setText("");
                                            } else if (allTxtView.get(k).getTag().equals("closingdate")) {
                                                list.setRecordValue("");
                                                allTxtView.get(k).setText("");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, d_yy, d_mm, d_date);

        // followupon cannot be before FollowUpMinDate, closingdate not before ExpectedDate, and
        // enquirydate not before now. A minimum still at 0 allows any date from the epoch onward.
        if (list.getFieldname().equals("followupon")) {
            datePickerDialog.getDatePicker().setMinDate(FollowUpMinDate);
        } else if (list.getFieldname().equals("closingdate")) {
            datePickerDialog.getDatePicker().setMinDate(ExpectedDate);
        } else if (list.getFieldname().equals("enquirydate")) {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        }
        datePickerDialog.show();
    }

    /**
     * Static, so it builds its dialog on the static activity. false asks for the 12-hour clock.
     * The chosen time is stored in the field as text.
     */
    public static void timepicker(final TextView ticket_edt_time, final CreateRecordList list) {
        final Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String am_pm = "";
                // 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 lose 12 and become PM, and 1 to 11
                // stay AM. For example 12:30 gives "12:30 PM".
                switch (selectedHour) {
                    case 0:
                        selectedHour += 12;
                        am_pm = "AM";
                        break;
                    case 12:
                        am_pm = "PM";
                        break;
                    default:
                        if (selectedHour > 12) {
                            selectedHour -= 12;
                            am_pm = "PM";
                        } else am_pm = "AM";
                        break;
                }
                // Minutes are padded to two digits: 16:05 becomes "4:05 PM" and 0:00 "12:00 AM".
                String time = (selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + am_pm);
                list.setRecordValue(time);
                ticket_edt_time.setText(time);
            }
        }, hour, minute, false);
        timePickerDialog.show();
    }

    void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // With nothing focused, getCurrentFocus returns null and the catch just logs.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("dfa", "" + e.getMessage());
        }
    }

    /**
     * Appends one orange title per section to root_layout and, under it, one white row per field:
     * a label, with a red asterisk when required, then a control chosen by uitype. The EditText
     * and date lists are recreated, so they hold only the controls from this pass. A uitype that
     * matches no branch gets just its label.
     */
    private void Create_record_layout(final List<CreateRecordResponseSuccess> responseSuccessList, CreateRecordResponseDAO record) {

        alleditText = new ArrayList<>();
        allTxtView = new ArrayList<>();
        create_ticketAutoComplete = new ArrayList<>();

        for (i = 0; i < responseSuccessList.size(); i++) {
            CreateRecordResponseSuccess section = responseSuccessList.get(i);
            TextView title = new TextView(this);
            title.setText("" + section.getTitle());
            title.setAllCaps(true);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(16, 16, 16, 16);
            title.setTextColor(getResources().getColor(R.color.white));
            title.setBackgroundResource(R.color.orange);
            root_layout.addView(title);

            if (responseSuccessList.get(i).getList() != null && responseSuccessList.get(i).getList().size() > 0) {
                for (int j = 0; j < responseSuccessList.get(i).getList().size(); j++) {
                    final CreateRecordList list = responseSuccessList.get(i).getList().get(j);

                    LinearLayout linearLayout = new LinearLayout(this);   //main layout
                    linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(8, 8, 8, 8);

                    LinearLayout first_lin = new LinearLayout(this);
                    first_lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 5, 5, 5);

                    TextView mandatory = new TextView(this);
                    TextView label_text = new TextView(this);
                    if (list.getTypeofdata().equals("1")) {
                        LinearLayout mand_lin = new LinearLayout(this);
                        mand_lin.setBackgroundColor(getResources().getColor(R.color.white));
                        mand_lin.setOrientation(LinearLayout.HORIZONTAL);

                        label_text.setText("" + list.getFieldlabel());
                        label_text.setTextColor(getResources().getColor(R.color.colorPrimary));

                        mandatory.setText(" * ");
                        mandatory.setTextColor(getResources().getColor(R.color.red));
                        mand_lin.setLayoutParams(params);
                        // Each field resets its section title's padding to 10, so a title ends at
                        // 10 when its section has fields and keeps 16 when it has none.
                        title.setPadding(10, 10, 10, 10);
                        mand_lin.addView(label_text);
                        mand_lin.addView(mandatory);
                        linearLayout.addView(mand_lin);
                    } else {
                        label_text.setText("" + list.getFieldlabel());
                        label_text.setTextColor(getResources().getColor(R.color.colorPrimary));
                        label_text.setLayoutParams(params);
                        title.setPadding(10, 10, 10, 10);
                        linearLayout.addView(label_text);
                    }

                    // 4 and 117 hide the label. No control branch below matches them, so their row
                    // stays empty.
                    if (list.getUitype().equals("4") || list.getUitype().equals("117")) {
                        label_text.setVisibility(View.GONE);
                        mandatory.setVisibility(View.GONE);
                    }

                    // Related-record field. It shows the first select value's record label and
                    // starts with that label as its value. Submitting the popup replaces the value
                    // with the chosen record's id.
                    if (list.getUitype().equals("10")) {
                        final TextView create_ticketContact = new TextView(this);
                        create_ticketContact.setLayoutParams(params);
                        create_ticketContact.setTextColor(getResources().getColor(R.color.black));
                        create_ticketContact.setBackgroundResource(R.drawable.edit_txt_bg);
                        create_ticketContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.spinner_arrow, 0);
                        create_ticketContact.setPadding(10, 10, 10, 10);

                        if (list.getSelectValues() != null && list.getSelectValues().size() > 0) {
                            String relModuleName = list.getSelectValues().get(0).getRelmodule();
                            if (!TextUtils.isEmpty(list.getSelectValues().get(0).getRecordLabel())) {
                                create_ticketContact.setText(list.getSelectValues().get(0).getRecordLabel());
                            }
                            list.setRecordValue(list.getSelectValues().get(0).getRecordLabel());
                        }
                        create_ticketContact.setOnClickListener(v -> addProductPopup(list, create_ticketContact));
                        first_lin.addView(create_ticketContact);
                        linearLayout.addView(first_lin);

                    } else if (list.getUitype().equals("1") || list.getUitype().equals("2") || list.getUitype().equals("11") ||
                            list.getUitype().equals("13") || list.getUitype().equals("7") || list.getUitype().equals("17") || list.getUitype().equals("255")
                            || list.getUitype().equals("71") || list.getUitype().equals("72") || list.getUitype().equals("99")
                            || list.getUitype().equals("24") || list.getUitype().equals("21")
                            || list.getUitype().equals("19")) {

                        // The shared create_ticket_edt field is reassigned here, so afterwards it
                        // refers to the last such EditText. The tag holds the field name that
                        // PostAllRecords matches on.
                        create_ticket_edt = new EditText(this);
                        alleditText.add(create_ticket_edt);
                        create_ticket_edt.setLayoutParams(params);
                        create_ticket_edt.setId(j);
                        create_ticket_edt.setTextColor(getResources().getColor(R.color.black));
                        create_ticket_edt.setBackgroundResource(R.drawable.edit_txt_bg);
                        create_ticket_edt.setPadding(12, 12, 12, 12);
                        create_ticket_edt.setTag(list.getFieldname());

                        // In the Leave module, the cl_leave and el_leave inputs are read-only, yet
                        // their text is still copied and sent on save.
                        if (moduleName.equals("Leave")) {
                            if (list.getColumnname().equals("cl_leave") || list.getColumnname().equals("el_leave")) {
                                create_ticket_edt.setEnabled(false);
                                create_ticket_edt.setClickable(false);
                            }
                        }

                        // Prefill order: the stored value; otherwise the location country for
                        // lead_country or country, pinCode for code, and the address for pobox;
                        // otherwise empty.
                        if (list.getUitype().equals("1")) {
                            create_ticket_edt.setSingleLine();
                            create_ticket_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            if (!TextUtils.isEmpty(list.getRecordValue())) {
                                create_ticket_edt.setText("" + list.getRecordValue());
                            } else if (!TextUtils.isEmpty(list.getRecordValue())) {
                                create_ticket_edt.setText("" + list.getRecordValue());
                            } else if (list.getFieldname().equals("lead_country") || list.getFieldname().equals("country")) {
                                create_ticket_edt.setText("" + locationCountry);
                            } else if (list.getFieldname().equals("code")) {
                                create_ticket_edt.setText("" + pinCode);
                            } else if (list.getFieldname().equals("pobox")) {
                                create_ticket_edt.setText("" + location_address);
                            } else {
                                create_ticket_edt.setText("");
                            }

                            // The potential_no and ticket_no columns always take Potential_no,
                            // even over a stored value. That is empty unless a Calls intent
                            // supplied it.
                            if (list.getColumnname().equals("potential_no") || list.getColumnname().equals("ticket_no")) {
                                create_ticket_edt.setText("" + Potential_no);
                            }

                        } else if (list.getUitype().equals("2")) {
                            create_ticket_edt.setSingleLine();
                            create_ticket_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            if (!TextUtils.isEmpty(list.getRecordValue())) {
                                create_ticket_edt.setText("" + list.getRecordValue());
                            } else {
                                create_ticket_edt.setText("");
                            }
                        } else if (list.getUitype().equals("11")) { // mobile
                            create_ticket_edt.setSingleLine();
                            create_ticket_edt.setInputType(InputType.TYPE_CLASS_PHONE);
                            if (!TextUtils.isEmpty(list.getRecordValue())) {
                                // Input is capped at 15 characters whether or not a value is
                                // stored. An empty mobile column is prefilled with the Calls
                                // number.
                                create_ticket_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                                create_ticket_edt.setText("" + list.getRecordValue());
                            } else {
                                create_ticket_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                                if (list.getColumnname().equals("mobile")) {
                                    create_ticket_edt.setText("" + mobile_no);
                                }
                            }
                        } else if (list.getUitype().equals("13")) { // email
                            create_ticket_edt.setSingleLine();
                            if (!TextUtils.isEmpty(list.getRecordValue())) {
                                create_ticket_edt.setText("" + list.getRecordValue());
                            }
                            create_ticket_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        } else if (list.getUitype().equals("99")) {
                            create_ticket_edt.setSingleLine();
                            create_ticket_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            if (!TextUtils.isEmpty(list.getRecordValue())) {
                                create_ticket_edt.setText("" + list.getRecordValue());
                            }
                        } else if (list.getUitype().equals("7") || list.getUitype().equals("71") || list.getUitype().equals("72")) {
                            create_ticket_edt.setInputType(InputType.TYPE_CLASS_PHONE);
                            create_ticket_edt.setSingleLine();

                            if (!TextUtils.isEmpty(list.getRecordValue())) {
                                create_ticket_edt.setText("" + list.getRecordValue());
                            }
                        } else if (list.getUitype().equals("17")) {
                            create_ticket_edt.setSingleLine();
                            if (!TextUtils.isEmpty(list.getRecordValue())) {
                                create_ticket_edt.setText("" + list.getRecordValue());
                            }
                        } else if (list.getUitype().equals("24") || list.getUitype().equals("21") || list.getUitype().equals("19")) {
                            // Multi-line fields show three lines. An empty lead_address or lane is
                            // prefilled with the geocoded address line.
                            create_ticket_edt.setLines(3);
                            create_ticket_edt.setGravity(Gravity.START);
                            if (!TextUtils.isEmpty(list.getRecordValue())) {
                                create_ticket_edt.setText("" + list.getRecordValue());
                            } else if (list.getFieldname().equals("lead_address") || list.getFieldname().equals("lane")) {
                                create_ticket_edt.setText("" + location_address);
                            }
                        } else {
                            create_ticket_edt.setSingleLine();
                            if (!TextUtils.isEmpty(list.getRecordValue())) {
                                create_ticket_edt.setText("" + list.getRecordValue());
                            }
                        }

                        first_lin.addView(create_ticket_edt);
                        linearLayout.addView(first_lin);
                    } else if (list.getUitype().equals("55") || list.getUitype().equals("15") || list.getUitype().equals("16") || list.getUitype().equals("53")) {
                        if (list.getSelectValues() != null) {
                            if (list.getSelectValues().size() > 0) {
                                LinearLayout linears = new LinearLayout(this);
                                linears.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                final TextView spinnerTextView = new TextView(this);
                                spinnerTextView.setLayoutParams(params);
                                spinnerTextView.setId(j);
                                spinnerTextView.setTag(list.getFieldname());
                                spinnerTextView.setTextColor(getResources().getColor(R.color.black));
                                spinnerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.spinner_arrow, 0);
                                spinnerTextView.setPadding(10, 10, 10, 10);

                                List<CreateRecordDropDownlist> Namelist = list.getSelectValues();
                                // Picks the preselected option. Once a value is stored during this
                                // loop, later options take the stored-value branch. For example, a
                                // first option with no id stores its own text, and the next pass
                                // then matches it by text.
                                for (int m = 0; m < Namelist.size(); m++) {
                                    if (!TextUtils.isEmpty(list.getRecordValue())) {
                                        if (list.getUitype().equals("53")) {
                                            if (list.getRecordValue().startsWith("19x"))
                                            {
                                                // Splitting on "x": "19x7" gives the tokens "19" and
                                                // "7", and the option whose id is "7" is selected.
                                                final StringTokenizer cUsers = new StringTokenizer(list.getRecordValue(), "x");
                                                cUsers.nextToken();
                                                String optionId = cUsers.nextToken();
                                                if (!TextUtils.isEmpty(Namelist.get(m).getId())) {
                                                    if (Namelist.get(m).getId().equals(optionId)) {
                                                        spinnerTextView.setText("" + Namelist.get(m).getFieldvalue());
                                                        Namelist.get(m).setSelected(true);
                                                    }
                                                }
                                            } else {
                                                // A 53 value without the "19x" prefix is ignored,
                                                // and the option whose id equals the logged-in user
                                                // id is selected.
                                                if (Namelist.get(m).getId().equals(userid)) {
                                                    spinnerTextView.setText("" + Namelist.get(m).getFieldvalue());
                                                    Namelist.get(m).setSelected(true);
                                                }
                                            }
                                        } else {
                                            if (Namelist.get(m).getFieldvalue().equals(list.getRecordValue())) {
                                                spinnerTextView.setText("" + Namelist.get(m).getFieldvalue());
                                                Namelist.get(m).setSelected(true);
                                            }
                                        }
                                    } else {
                                        // With no stored value, the option whose id equals the
                                        // user id is chosen (53 also stores "19x" plus that id).
                                        // Options without an id fall back to the location's
                                        // country, state or city by field name, or else to the
                                        // first option. Exceptions here are dropped silently.
                                        try {
                                            if (!TextUtils.isEmpty(Namelist.get(m).getId())) {
                                                if (Namelist.get(m).getId().equals(userid)) {
                                                    spinnerTextView.setText("" + Namelist.get(m).getFieldvalue());
                                                    Namelist.get(m).setSelected(true);

                                                    if (list.getUitype().equals("53")) {
                                                        list.setRecordValue("19x" + Namelist.get(m).getId());
                                                    }
                                                }
                                            } else {
                                                if (list.getFieldname().equals("country")) {
                                                    spinnerTextView.setText("" + locationCountry);
                                                    list.setRecordValue("" + locationCountry);
                                                } else if (list.getFieldname().equals("state")) {
                                                    spinnerTextView.setText("" + LocationState);
                                                    list.setRecordValue("" + LocationState);
                                                } else if (list.getFieldname().equals("city")) {
                                                    spinnerTextView.setText("" + locationCity);
                                                    list.setRecordValue("" + locationCity);
                                                } else {
                                                    spinnerTextView.setText("" + Namelist.get(0).getFieldvalue());
                                                    list.setRecordValue("" + Namelist.get(0).getFieldvalue());
                                                    Namelist.get(0).setSelected(true);
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }

                                // In the Leave module, the leave_status picker is disabled so that
                                // its popup cannot be opened.
                                if (moduleName.equals("Leave")) {
                                    if (list.getColumnname().equals("leave_status")) {
                                        spinnerTextView.setEnabled(false);
                                        spinnerTextView.setClickable(false);
                                    }
                                }

                                spinnerTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setSpinnerPopup(list, spinnerTextView);
                                    }
                                });

                                linears.addView(spinnerTextView);
                                linears.setBackgroundResource(R.drawable.edit_txt_bg);
                                linearLayout.addView(linears);
                            }
                        } else {
                            if (list.getUitype().equals("55")) {
                                EditText create_ticketEdt1 = new EditText(this);
                                alleditText.add(create_ticketEdt1);
                                create_ticketEdt1.setLayoutParams(params);
                                create_ticketEdt1.setId(j);
                                create_ticketEdt1.setSingleLine();
                                create_ticketEdt1.setTextColor(getResources().getColor(R.color.black));
                                create_ticketEdt1.setBackgroundResource(R.drawable.edit_txt_bg);
                                create_ticketEdt1.setPadding(8, 8, 8, 8);
                                create_ticketEdt1.setTag(list.getFieldname());

                                if (!TextUtils.isEmpty(list.getRecordValue())) {
                                    create_ticketEdt1.setText("" + list.getRecordValue());
                                }
                                first_lin.addView(create_ticketEdt1);
                                linearLayout.addView(first_lin);
                            }
                        }
                    } else if (list.getUitype().equals("69")) {
                        LinearLayout ImageLayout = new LinearLayout(this);
                        first_lin.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        ImageLayout.setOrientation(LinearLayout.HORIZONTAL);
                        ImageLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                        ImageLayout.setPadding(10, 10, 5, 5);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 40);
                        layoutParams.setMargins(5, 5, 5, 5);
                        ImageView profileImg = new ImageView(this);
                        profileImg.setLayoutParams(layoutParams);
                        profileImg.setImageResource(R.drawable.ic_attach);
                        profileImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imagePopup();
                            }
                        });

                        FrameLayout frameLayout = new FrameLayout(getApplicationContext());
                        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // create_image_view and close_image are fields, so with several image
                        // fields the camera and gallery results go to the last one built. A single
                        // encodedImage is also saved into every uitype 69 field.
                        create_image_view = new ImageView(this);
                        FrameLayout.LayoutParams img_param = new FrameLayout.LayoutParams(100, 80);
                        img_param.gravity = Gravity.CENTER;
                        create_image_view.setLayoutParams(img_param);

                        close_image = new ImageView(this);
                        FrameLayout.LayoutParams fram_params = new FrameLayout.LayoutParams(24, 24, Gravity.TOP | Gravity.RIGHT);
                        close_image.setLayoutParams(fram_params);
                        close_image.setImageResource(R.drawable.ic_close);
                        close_image.setBackgroundResource(R.drawable.image_circle_bg);

                        close_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                create_image_view.setVisibility(View.GONE);
                                close_image.setVisibility(View.GONE);
                                // Emptying encodedImage makes the next save send an empty value
                                // for the image field.
                                encodedImage = "";
                            }
                        });

                        if (!TextUtils.isEmpty(list.getRecordValue())) {
                            Picasso.with(this).load(list.getRecordValue())
                                    .placeholder(R.drawable.ctd_logo)
                                    .into(create_image_view);
                        } else {
                            create_image_view.setVisibility(View.GONE);
                            close_image.setVisibility(View.GONE);
                        }
                        frameLayout.addView(create_image_view);
                        frameLayout.addView(close_image);
                        ImageLayout.addView(profileImg);
                        ImageLayout.addView(frameLayout);
                        first_lin.addView(ImageLayout);
                        linearLayout.addView(first_lin);

                    } else if (list.getUitype().equals("5") || list.getUitype().equals("23")) {

                        // Date field. The tag lets datepicker find followupon and closingdate to
                        // blank them.
                        final TextView create_ticket_date = new TextView(this);
                        allTxtView.add(create_ticket_date);
                        create_ticket_date.setLayoutParams(params);
                        create_ticket_date.setId(j);
                        create_ticket_date.setTag(list.getFieldname());
                        create_ticket_date.setTextColor(getResources().getColor(R.color.black));
                        create_ticket_date.setBackgroundResource(R.drawable.edit_txt_bg);
                        create_ticket_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_date, 0);
                        create_ticket_date.setPadding(10, 10, 10, 10);

                        if (!TextUtils.isEmpty(list.getRecordValue())) {
                            create_ticket_date.setText("" + list.getRecordValue());
                        }

                        // A new record's enquirydate is today, and followupon's minimum becomes
                        // now; an edit keeps the stored date.
                        if (!TextUtils.isEmpty(list.getFieldname()) && TextUtils.isEmpty(recordid)) {
                            if (list.getFieldname().equals("enquirydate")) {
                                create_ticket_date.setText("" + date);
                                list.setRecordValue("" + date);
                                FollowUpMinDate = System.currentTimeMillis();
                            }
                        }

                        create_ticket_date.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                datepicker(create_ticket_date, list);
                            }
                        });
                        first_lin.addView(create_ticket_date);
                        linearLayout.addView(first_lin);
                    } else if (list.getUitype().equals("14")) { // time
                        // Time field. It is untagged and not in any list, so its value lives only
                        // in the model that timepicker writes.
                        final TextView create_ticket_time = new TextView(this);
                        create_ticket_time.setLayoutParams(params);
                        create_ticket_time.setTextColor(getResources().getColor(R.color.black));
                        create_ticket_time.setBackgroundResource(R.drawable.edit_txt_bg);
                        create_ticket_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_time, 0);
                        create_ticket_time.setPadding(10, 10, 10, 10);

                        if (!TextUtils.isEmpty(list.getRecordValue())) {
                            create_ticket_time.setText("" + list.getRecordValue());
                        }

                        create_ticket_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timepicker(create_ticket_time, list);
                            }
                        });
                        first_lin.addView(create_ticket_time);
                        linearLayout.addView(first_lin);
                    } else if (list.getUitype().equals("56")) {
                        // The checkbox carries the label itself, so the separate label is hidden.
                        // A stored "1" checks it; an empty value leaves it unchecked with no value
                        // until it is toggled, which stores "1" or "0".
                        final CheckBox checkbox1 = new CheckBox(this);
                        checkbox1.setLayoutParams(params);
                        checkbox1.setTextColor(getResources().getColor(R.color.black));
                        label_text.setVisibility(View.GONE);
                        checkbox1.setText("" + list.getFieldlabel());

                        if (!TextUtils.isEmpty(list.getRecordValue())) {
                            if (list.getRecordValue().equals("1")) {
                                checkbox1.setChecked(true);
                            } else {
                                checkbox1.setChecked(false);
                            }
                        }

                        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked) {
                                    list.setRecordValue("1");
                                } else {
                                    list.setRecordValue("0");
                                }
                            }
                        });
                        first_lin.addView(checkbox1);
                        linearLayout.addView(first_lin);
                    }
                    root_layout.addView(linearLayout);
                }
            }
        }
    }

    /**
     * Offers the select_camera entries as a single-choice list: the first opens the camera and the
     * second the gallery. -1 means none starts checked.
     */
    private void imagePopup() {
        String[] dialogitem = getResources().getStringArray(R.array.select_camera);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose an item");
        builder.setSingleChoiceItems(dialogitem, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePicture();
                } else if (which == 1) {
                    takegllery();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Gallery result comes back with request code 1234, which onActivityResult loads and encodes.
     */
    private void takegllery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, ""), 1234);
    }

    /**
     * Sets take_rest before any permission request so the grant callback can go on to open the
     * camera. From Android M the permissions are checked at runtime; below that the camera opens
     * directly.
     */
    private void takePicture() {
        take_rest = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openCamera(ACTION_TAKE_PHOTO_B);
            } else {
                requestCameraPermission();
            }
        } else {
            openCamera(ACTION_TAKE_PHOTO_B);
        }
    }

    private void openCamera(int code) {
        //code image capture
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // mCurrentPhotoPath first takes the getFilename path. From Android M, createImageFile
        // overwrites it with the file behind the FileProvider URI, so it always names the file the
        // camera writes to.
        try {
            File f = new File(getFilename());
            mCurrentPhotoPath = f.getAbsolutePath();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The authority must match a FileProvider the app declares, or getUriForFile
                // throws and the catch below ends the capture.
                fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", createImageFile());
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        } catch (Exception e) {
            Log.d("look", e.getMessage());
            // Without an output file the camera's photo could not be read back.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }


        startActivityForResult(takePictureIntent, code);
    }

    /**
     * Creates an empty JPEG file in the public DCIM/Camera folder. createTempFile adds a unique
     * part between the timestamp prefix and ".jpg", and throws IOException if the folder cannot
     * hold it.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Makes sure the SampleApp/Images folder exists and returns a path there named "IMG_" plus the
     * current milliseconds plus ".jpg". The file itself is not created.
     */
    private String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/SampleApp/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        return (file.getAbsolutePath() + "/" + uriSting);
    }

    /**
     * Both branches request camera, write-storage and read-storage permission together under code
     * 100. The answer arrives in onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            Log.w(TAG, "Camera permission is not granted. Requesting permission");
            ActivityCompat.requestPermissions(this, permissions, ALL_PERMISSIONS_RESULT);
        } else {
            Log.w(TAG, "Camera permission is not granted. Requesting permission");
            ActivityCompat.requestPermissions(this, permissions, ALL_PERMISSIONS_RESULT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // LocationService sees every permission result first, whatever the request code.
        LocationService.INSTANCE.onRequestPermissionsResult(this, requestCode, grantResults);
        if (requestCode == ALL_PERMISSIONS_RESULT) {
            // The grant results are not inspected here. A code-100 result after takePicture calls
            // openCamera.
            if (take_rest) {
                openCamera(ACTION_TAKE_PHOTO_B);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to LocationService before the image handling.
        LocationService.INSTANCE.onActivityResult(this, requestCode, resultCode);
        Bitmap bitmap = null;

        // Cancelled camera or gallery results are ignored, so encodedImage and the preview keep
        // their earlier state.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == ACTION_TAKE_PHOTO_B) {
                Log.d("look:", mCurrentPhotoPath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The bounds-only flag is turned off again before decoding, so a real bitmap is
                // read. A sample size of 8 divides each side by 8: 4000x3000 becomes 500x375, one
                // 64th of the pixels.
                options.inJustDecodeBounds = true;
                options.inSampleSize = 8;
                options.inJustDecodeBounds = false;
                options.inSampleSize = 8;
                options.inPurgeable = true;
                bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, options);
                encodedImage = encodeImage(bitmap);
                create_image_view.setImageBitmap(bitmap);
                create_image_view.setVisibility(View.VISIBLE);
                close_image.setVisibility(View.VISIBLE);

            } else if (requestCode == 1234) {

                // The gallery preview is loaded by Picasso from the URI, while a separate stream
                // decode at full size supplies the Base64 that is saved.
                Uri uri = data.getData();
                create_image_view.setVisibility(View.VISIBLE);
                close_image.setVisibility(View.VISIBLE);
                Picasso.with(this).load(uri)
                        .placeholder(R.drawable.ctd_logo)
                        .into(create_image_view);
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                    encodedImage = encodeImage(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String tempName = "";

    /**
     * Writes the bitmap as a quality-50 JPEG to a new SampleApp/Images file and registers it with
     * MediaStore. Returns that file's Uri, or null if any step throws. The name comes from the
     * current time, and fileName does not affect it.
     */
    public Uri saveToTemp(Bitmap bm, String fileName) {

        Date dateObj = new Date(0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String newDate = sdf.format(dateObj);
        try {
            String photoPath = Environment.getExternalStorageDirectory().toString();
            File f = new File(getFilenameServer(fileName));
            OutputStream fOut = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
            fOut.flush();
            fOut.close();

            MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), f.getName(), f.getName());
            return Uri.fromFile(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same folder and naming as getFilename: "IMG_" plus the current milliseconds plus ".jpg". The
     * fileName argument is not used.
     */
    public String getFilenameServer(String fileName) {
        File file = new File(Environment.getExternalStorageDirectory() + "/SampleApp/Images/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        return (file.getAbsolutePath() + "/" + uriSting);
    }

    /**
     * Compresses to a quality-50 JPEG and Base64-encodes it. Base64.DEFAULT breaks the output into
     * lines, and that text is what gets posted for image fields.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * City search for the lead_city picklist. The list and empty message are hidden while the
     * progress bar shows. Results go to loadCity, and failures go to onError, which dismisses the
     * progress dialog and shows a Snackbar.
     */
    private void callCityApi(String text) {
        spinnerempty_page.setVisibility(View.GONE);
        spinnerPopupRecyclerview.setVisibility(View.GONE);
        spinnerquotesPopupProgress.setVisibility(View.VISIBLE);

        CityRequestDAO requestDAO = new CityRequestDAO();
        requestDAO.setCity(text);
        Disposable disposable = mWebAPI.getCity(requestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dao -> loadCity(dao),
                        throwable -> onError(throwable)
                );
        disposables.add(disposable);
    }

    /**
     * Non-empty results replace spinnerDropDownlist, so Submit picks from the cities.
     * finalListAdapter is left unchanged. Otherwise the server's error text is shown.
     */
    private void loadCity(CityResponse dao) {
        spinnerquotesPopupProgress.setVisibility(View.GONE);
        if (dao.getSuccess() != null) {
            if (dao.getSuccess().size() > 0) {
                spinnerDropDownlist = dao.getSuccess();
                spinnerPopupRecyclerview.setAdapter(new SpinnerListAdapter(activity, spinnerDropDownlist));
                spinnerempty_page.setVisibility(View.GONE);
                spinnerPopupRecyclerview.setVisibility(View.VISIBLE);
            } else {
                spinnerempty_page.setVisibility(View.VISIBLE);
                spinnerempty_page.setText(dao.getError());
                spinnerPopupRecyclerview.setVisibility(View.GONE);
            }
        } else {
            spinnerempty_page.setVisibility(View.VISIBLE);
            spinnerempty_page.setText(dao.getError());
            spinnerPopupRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the related module and the pending search text, then clears the text so the next call
     * starts unfiltered. The logged request holds only those two values.
     */
    private void hittpRelatedModuleValue(String relatedModule) {
        quotesPopupProgress.setVisibility(View.VISIBLE);

        RelatedModuleValueRequestDAO requestDAO = new RelatedModuleValueRequestDAO();
        requestDAO.setRelatedModule("" + relatedModule);
        requestDAO.setSearchValue("" + searchProductName);
        searchProductName = "";
        Log.d("adf", "" + new Gson().toJson(requestDAO));
        Disposable disposable = mWebAPI.getRelatedModuleValue(User_id, requestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dao -> successRelatedModuleProject(dao),
                        throwable -> onRelatedModuleError(throwable)
                );
        disposables.add(disposable);
    }

    /**
     * Only hides the progress bar. Rows already in the list stay as they were.
     */
    private void onRelatedModuleError(Throwable throwable) {
        quotesPopupProgress.setVisibility(View.GONE);
    }

    /**
     * Only a non-empty result replaces moduleLists and the adapter, so an empty search leaves the
     * previous rows on screen and available to Submit.
     */
    private void successRelatedModuleProject(relatedModuleResponceDAO dao) {
        quotesPopupProgress.setVisibility(View.GONE);
        if (dao.getResult() != null && dao.getResult().size() > 0) {
            moduleLists = new ArrayList<>();
            moduleLists = dao.getResult();
            moduleListAdapter = new relatedModuleListAdapter(CreateRecordsActivity1.this, moduleLists);
            quotesPopupRecyclerview.setAdapter(moduleListAdapter);
        }
    }
}
