/*
 * Drives CreateRecordsActivity in create and edit mode, finding each field by the label text
 * heading its row in root_layout, and reads the outcome back through WebAPI list and detail calls
 * rather than trusting the screen. Before each test it signs in as admin and takes the WebAPI from
 * the app's net component. The helpers at the end do the driving: form opens the screen and waits
 * for rows, row and field flatten a row into leaf views, popup, search, names and pick work the
 * option dialogs, and save clicks and lets posted work run. Two tests call SpinnerListAdapter and
 * CreateExpandableListAdapter directly.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalsavel.sameeraestates.RequestDAO.ListModuleRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordDropDownlist;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordList;
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordResponseSuccess;
import com.zalsavel.sameeraestates.ResponseDAO.detailview.DetailViewResponseList;
import com.zalsavel.sameeraestates.ResponseDAO.detailview.DetailViewResponseSuccess;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity;
import com.zalsavel.sameeraestates.activity.TimeSetListener;
import com.zalsavel.sameeraestates.adapter.CreateExpandableListAdapter;
import com.zalsavel.sameeraestates.adapter.SpinnerListAdapter;
import com.zalsavel.sameeraestates.web.WebAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The record form (create and edit) against the CRM stand-in, and the rules it rests on.
 */
public class CreateRecordsActivityTest extends WithCrmServer {

    /**
     * Used to seed records and to read saved values independently of the screens.
     */
    private WebAPI api;

    /**
     * Runs before every test, so each starts signed in and with the api taken after sign-in.
     */
    @Before
    public void signIn() {
        signInAsAdmin();
        api = ((App) app).getNetComponent().webAPI();
    }

    @Test
    public void createsALeadAndEditsIt() {
        // No location fix here: the street is left empty.
        CreateRecordsActivity form = form("Leads", null);
        assertEquals("Create", ((Toolbar) form.findViewById(R.id.toolbar)).getTitle().toString());
        EditText lastName = field(form, "Last Name");
        assertEquals("", lastName.getText().toString());
        lastName.setText("Verma");
        ((EditText) field(form, "Mobile")).setText("9811122233");
        save(form);
        waitUntil(form::isFinishing);
        assertEquals("Leads record created", ShadowToast.getTextOfLatestToast());
        // The new lead is expected at index 0 of the list, and getValue5 of that row serves as its
        // record id for detail and edit.
        ListRecordResponseSuccess row = list("Leads").get(0);
        assertEquals("Verma", row.getValue0());
        assertEquals("9811122233", row.getValue1());
        Map<String, String> lead = detail("Leads", row.getValue5());
        // Enquiry Date is filled with the current day in yyyy-MM-dd form when nothing is entered.
        assertEquals(List.of("Verma", "", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())),
                List.of(lead.get("Last Name"), lead.get("Street"), lead.get("Enquiry Date")));

        // Passing the id switches the form to edit mode, shown by the Edit title and the prefilled
        // last name.
        form = form("Leads", row.getValue5());
        assertEquals("Edit", ((Toolbar) form.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Verma", ((EditText) field(form, "Last Name")).getText().toString());
        ((EditText) field(form, "Mobile")).setText("9811122244");
        save(form);
        waitUntil(form::isFinishing);
        assertEquals("9811122244", detail("Leads", row.getValue5()).get("Mobile"));
    }

    @Test
    public void refusesAnEmptyMandatoryFieldABadMobileAndABadEmail() {
        CreateRecordsActivity form = form("Leads", null);
        // An empty form fails first on the mandatory Last Name; each later save gets one step
        // further once the earlier problem is fixed.
        save(form);
        assertEquals("Enter you Last Name !", ShadowToast.getTextOfLatestToast());
        ((EditText) field(form, "Last Name")).setText("Verma");
        ((EditText) field(form, "Mobile")).setText("981112223");
        // Nine digits are refused; the next save, with ten digits, moves on to the email check.
        save(form);
        assertEquals(app.getString(R.string.enter_valid_mobile), ShadowToast.getTextOfLatestToast());
        ((EditText) field(form, "Mobile")).setText("9811122233");
        ((EditText) field(form, "Email")).setText("verma@");
        save(form);
        assertEquals(app.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        // None of the three saves sent anything: the screen stays open and Leads still lists three
        // records.
        assertFalse(form.isFinishing());
        assertEquals(3, list("Leads").size());
    }

    @Test
    public void optionPopupsSearchFollowTheDependencyAndFindCities() {
        CreateRecordsActivity form = form("Leads", "101");
        // Hot is preselected; picking a searched row must unselect it although the search hides it.
        AlertDialog popup = popup(field(form, "Lead Status"));
        // The match ignores case: co finds Contacted and Cold but not Hot.
        search(popup, "co");
        waitUntil(() -> names(popup).equals(List.of("Contacted", "Cold")));
        pick(popup, "Contacted");
        assertEquals("Contacted", ((TextView) field(form, "Lead Status")).getText().toString());

        // Picking Commercial for Lead Type narrows the Property Type popup to three options.
        pick(popup(field(form, "Lead Type")), "Commercial");
        AlertDialog dependent = popup(field(form, "Property Type"));
        waitUntil(() -> names(dependent).equals(List.of("Office Space", "Shop", "Warehouse")));
        pick(dependent, "Shop");

        AlertDialog city = popup(field(form, "City"));
        // bad lies inside both city names, so search matches a substring, not only a prefix.
        search(city, "bad");
        waitUntil(() -> names(city).equals(List.of("Hyderabad", "Secunderabad")));
        pick(city, "Secunderabad");
        save(form);
        waitUntil(form::isFinishing);
        // The edit stored all four picks, read back from the record's detail.
        Map<String, String> lead = detail("Leads", "101");
        assertEquals(List.of("Contacted", "Commercial", "Shop", "Secunderabad"),
                List.of(lead.get("Lead Status"), lead.get("Lead Type"), lead.get("Property Type"), lead.get("City")));
    }

    /** Options without a field value show their record label; picking another option and searching both work. */
    @Test
    public void optionsWithoutAFieldValueLetOthersBePickedAndAreSearchedByTheirLabel() {
        // The middle option has only a record label; Gson leaves the fields absent from the JSON
        // null.
        List<CreateRecordDropDownlist> options = new Gson().fromJson("[{fieldvalue:'Hot'},{recordLabel:'Walk-in'},{fieldvalue:'Cold'}]",
                new TypeToken<List<CreateRecordDropDownlist>>() {}.getType());
        SpinnerListAdapter adapter = new SpinnerListAdapter(app, options);
        SpinnerListAdapter.Holder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Binding position 2 and clicking its row must select Cold, clear the preselected Hot and
        // leave Walk-in, which has no field value, unselected.
        adapter.onBindViewHolder(row, 2);
        row.itemView.performClick();
        assertEquals(List.of(false, false, true), List.of(options.get(0).isSelected(), options.get(1).isSelected(), options.get(2).isSelected()));

        adapter.getFilter().filter("walk");
        // An Android Filter publishes its results later on the main thread, so the wait is for the
        // count to move away from three.
        waitUntil(() -> adapter.getItemCount() != options.size());
        // Position 0 of the filtered list is the only match, found through its record label.
        adapter.onBindViewHolder(row, 0);
        assertEquals(1, adapter.getItemCount());
        assertEquals("Walk-in", ((TextView) row.itemView.findViewById(R.id.productListItemNameTxt)).getText().toString());
    }

    /** The section adapter's field row, bound in turn to other fields, shows and stores only the field it shows now. */
    @Test
    public void aRecycledSectionRowShowsAndStoresOnlyItsNewField() {
        List<CreateRecordResponseSuccess> sections = new Gson().fromJson("[{title:'Lead',list:["
                + "{fieldlabel:'Site Visit Done',uitype:'56',recordValue:'1'},{fieldlabel:'Loan Needed',uitype:'56',recordValue:'0'},"
                + "{fieldlabel:'Mobile',uitype:'11',recordValue:'9811122233'},{fieldlabel:'Street',uitype:'1',recordValue:'12 Banjara Hills Road'},"
                + "{fieldlabel:'Last Name',uitype:'2',recordValue:''}]}]", new TypeToken<List<CreateRecordResponseSuccess>>() {}.getType());
        List<CreateRecordList> fields = sections.get(0).getList();
        CreateExpandableListAdapter adapter = new CreateExpandableListAdapter(app, sections, "");
        // The first call inflates a row for field 0, a checked checkbox; the loop then hands that
        // same view back as convertView for each other field.
        View row = adapter.getChildView(0, 0, false, null, null);
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < fields.size(); i++) {
            adapter.getChildView(0, i, false, row, null);
            TextView label = row.findViewById(R.id.ticket_name);
            shown.add((label.getVisibility() == View.VISIBLE ? label.getText() + ":" : "")
                    + ((CheckBox) row.findViewById(R.id.ticket_check_box)).isChecked() + ":" + text(row, R.id.create_ticket_edt));
        }
        // Loan Needed, a checkbox with value 0, shows no label and is unchecked; text rows show
        // their own values, and Last Name shows empty rather than the previous field's street.
        assertEquals(List.of("false:", "Mobile:false:9811122233", "Street:false:12 Banjara Hills Road", "Last Name:false:"), shown);
        // Rebinding must not write into field 0 through listeners left on the reused view: its
        // value is still 1.
        assertEquals("1", fields.get(0).getRecordValue());
    }

    @Test
    public void assignedUserIsReadAndWrittenInThe19xForm() {
        CreateRecordsActivity form = form("Leads", "101");
        // The assigned user is shown by name when an existing lead is opened.
        assertEquals("Ravi Kumar", ((TextView) field(form, "Assigned To")).getText().toString());
        pick(popup(field(form, "Assigned To")), "Sita Rao");
        save(form);
        waitUntil(form::isFinishing);
        Map<String, String> lead = detail("Leads", "101");
        // An edit keeps the stored enquiry date.
        assertEquals(List.of("Sita Rao", "2024-05-02"), List.of(lead.get("Assigned To"), lead.get("Enquiry Date")));
    }

    @Test
    public void relatedRecordPopupStoresThePickedRecordsId() {
        // A second contact of the same name: only its id tells it apart.
        JsonObject contact = new JsonObject();
        contact.addProperty("firstname", "Kiran");
        contact.addProperty("lastname", "Rao");
        contact.addProperty("mobile", "9000033333");
        contact.addProperty("email", "kiran.r@example.com");
        // The extra contact shares first and last name with an existing one, so the search later
        // shows two identical names.
        api.SaveRecordsList("Contacts", "1", contact).blockingFirst();
        CreateRecordsActivity form = form("HelpDesk", null);
        ((EditText) field(form, "Title")).setText("Parking allotment");
        AlertDialog popup = popup(field(form, "Contact"));
        waitUntil(() -> names(popup).size() == 3);
        search(popup, "kiran");
        waitUntil(() -> names(popup).equals(List.of("Kiran Rao", "Kiran Rao")));
        // Row 1 is the contact added above; only its stored id separates it from row 0.
        pick(popup, 1);
        assertEquals("Kiran Rao", ((TextView) field(form, "Contact")).getText().toString());
        save(form);
        waitUntil(form::isFinishing);
        // The ticket list shows the linked contact's email in getValue1, so a match with the new
        // contact's email proves its id was saved.
        assertEquals("kiran.r@example.com", list("HelpDesk").get(0).getValue1());
    }

    @Test
    public void pickersStoreWhatTheyShow() {
        CreateRecordsActivity form = form("Leads", "101");
        TextView time = field(form, "Follow Up Time");
        time.performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour and minute pairs in 24-hour form, covering midnight, noon, a single-digit minute,
        // morning and evening.
        int[][] times = {{0, 0}, {12, 30}, {16, 5}, {11, 0}, {21, 45}};
        List<String> shown = new ArrayList<>();
        for (int[] t : times) {
            clock.updateTime(t[0], t[1]);
            clock.onClick(clock, DialogInterface.BUTTON_POSITIVE);
            shown.add(time.getText().toString());
        }
        // 0:00 shows as 12:00 AM and 12:30 as 12:30 PM; hours above 12 drop by 12 without a
        // leading zero, and minutes keep two digits.
        assertEquals(List.of("12:00 AM", "12:30 PM", "4:05 PM", "11:00 AM", "9:45 PM"), shown);
        // TimeSetListener gives the same text.
        CreateRecordList value = new CreateRecordList();
        TextView box = new TextView(form);
        List<String> set = new ArrayList<>();
        for (int[] t : times) {
            // The picker argument is null here, so the listener must work from the hour and minute
            // alone, and it writes the same text to the view and the record value.
            new TimeSetListener(value, box).onTimeSet(null, t[0], t[1]);
            assertEquals(box.getText().toString(), value.getRecordValue());
            set.add(value.getRecordValue());
        }
        assertEquals(shown, set);

        assertEquals("2024-05-10", ((TextView) field(form, "Follow Up On")).getText().toString());
        setDate(field(form, "Expected Closing Date"), 2090, 5, 1);
        // DatePicker months are zero-based: month index 2 shows as 3, with no zero padding.
        setDate(field(form, "Enquiry Date"), 2090, 2, 5);
        assertEquals("2090-3-5", ((TextView) field(form, "Enquiry Date")).getText().toString());
        // Once Enquiry Date changes, Follow Up On and Expected Closing Date both read empty,
        // including the date set just before.
        assertEquals("", ((TextView) field(form, "Follow Up On")).getText().toString());
        assertEquals("", ((TextView) field(form, "Expected Closing Date")).getText().toString());
        ((CheckBox) field(form, "Site Visit Done")).performClick();
        // After the single click Site Visit Done is stored as No, and Follow Up Time keeps the
        // last time set, 9:45 PM.
        save(form);
        waitUntil(form::isFinishing);
        Map<String, String> lead = detail("Leads", "101");
        assertEquals(List.of("9:45 PM", "2090-3-5", "", "", "No"), List.of(lead.get("Follow Up Time"), lead.get("Enquiry Date"),
                lead.get("Follow Up On"), lead.get("Expected Closing Date"), lead.get("Site Visit Done")));
    }

    @Test
    public void galleryImageIsSentAndTheCloseButtonDropsIt() throws Exception {
        CreateRecordsActivity form = form("Leads", "101");
        // Leaf 2 of the Photo row is the preview and leaf 3 its close button.
        List<View> photo = pickImage(form);
        assertEquals(View.VISIBLE, photo.get(2).getVisibility());
        photo.get(3).performClick();
        assertEquals(View.GONE, photo.get(2).getVisibility());
        save(form);
        waitUntil(form::isFinishing);
        // Closing the preview before saving stores an empty Photo value, even on an edit.
        assertEquals("", detail("Leads", "101").get("Photo"));

        form = form("Leads", "101");
        pickImage(form);
        save(form);
        waitUntil(form::isFinishing);
        String url = detail("Leads", "101").get("Photo");
        // Reads the stored image back over HTTP; a width of 40 matches the 40 by 30 bitmap that
        // was picked.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            assertEquals(40, stored.getWidth());
        }
    }

    @Test
    public void cameraPhotoIsSentAndAnEditWithoutANewImageKeepsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The folder must be new, so the only file in it after the camera is chosen is the one the
        // form created for the shot.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(camera.mkdirs());
        // As on a device, the public folders lie inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(camera.getParentFile().getParentFile().toPath());
        CreateRecordsActivity form = form("Leads", "101");
        row(form, "Photo").get(1).performClick();
        // Item 0 of the source dialog is the camera; pickImage uses item 1, the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shot = shadowOf(form).getNextStartedActivityForResult().intent;
        // The test plays the camera by writing an 80 by 60 JPEG into that file before returning
        // RESULT_OK with no data.
        try (FileOutputStream out = new FileOutputStream(camera.listFiles()[0])) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(shot, Activity.RESULT_OK, null);
        save(form);
        waitUntil(form::isFinishing);
        // The stored Photo value is a storage path on the server under the record id.
        String url = server.url() + "storage/101/imagename";
        assertEquals(url, detail("Leads", "101").get("Photo"));

        // An edit without a new image keeps it; the close button drops it.
        form = form("Leads", "101");
        save(form);
        waitUntil(form::isFinishing);
        assertEquals(url, detail("Leads", "101").get("Photo"));
        form = form("Leads", "101");
        row(form, "Photo").get(3).performClick();
        save(form);
        waitUntil(form::isFinishing);
        assertEquals("", detail("Leads", "101").get("Photo"));
    }

    @Test
    public void saveWhenTheFormFailedToLoadSendsNothing() {
        // With the server stopped the form gets no rows, so form() would wait forever; the screen
        // is built directly and the wait is for the latest dialog to close.
        server.stop();
        CreateRecordsActivity form = Robolectric.buildActivity(CreateRecordsActivity.class,
                new Intent(app, CreateRecordsActivity.class).putExtra("ModuleName", "Leads")).setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        save(form);
        assertFalse(form.isFinishing());
    }

    @Test
    public void passwordFieldHidesWhatIsTyped() {
        EditText password = field(form("Contacts", null), "Portal Password");
        // The Portal Password field masks its text with the shared PasswordTransformationMethod
        // instance.
        assertEquals(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
    }

    private CreateRecordsActivity form(String module, String recordId) {
        // Without a RecordId extra the form opens in create mode; with one it loads that record
        // for editing.
        Intent intent = new Intent(app, CreateRecordsActivity.class).putExtra("ModuleName", module);
        if (recordId != null) {
            intent.putExtra("RecordId", recordId);
        }
        CreateRecordsActivity form = Robolectric.buildActivity(CreateRecordsActivity.class, intent).setup().get();
        LinearLayout root = form.findViewById(R.id.root_layout);
        // Rows are added to root_layout only once the fields have loaded, so an empty layout means
        // the form is not ready yet.
        waitUntil(() -> root.getChildCount() > 0);
        return form;
    }

    /** The leaf views of the form row whose label is given, the label first. */
    private static List<View> row(Activity form, String label) {
        ViewGroup root = form.findViewById(R.id.root_layout);
        // Each direct child of root_layout is one row; the first whose first leaf is a TextView
        // with exactly this text is returned.
        for (int i = 0; i < root.getChildCount(); i++) {
            List<View> leaves = new ArrayList<>();
            leaves(root.getChildAt(i), leaves);
            if (leaves.get(0) instanceof TextView && ((TextView) leaves.get(0)).getText().toString().equals(label)) {
                return leaves;
            }
        }
        // A missing label fails the test with the label named.
        throw new AssertionError("no field " + label);
    }

    /**
     * Collects only non-group views, depth first in child order, so a row's label comes first and
     * its input last.
     */
    private static void leaves(View view, List<View> out) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                leaves(((ViewGroup) view).getChildAt(i), out);
            }
        } else {
            out.add(view);
        }
    }

    /**
     * The unchecked cast takes its type from the assignment, so asking for the wrong view type
     * fails with ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T field(Activity form, String label) {
        List<View> row = row(form, label);
        // The field is the last leaf of its row.
        return (T) row.get(row.size() - 1);
    }

    private static void save(Activity form) {
        form.findViewById(R.id.save_record_btn).performClick();
        // Advances the main looper by 300 ms of virtual time, so work the click posts with a delay
        // up to that long runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private List<ListRecordResponseSuccess> list(String module) {
        ListModuleRequestDAO request = new ListModuleRequestDAO();
        // An empty cvid is sent, and blockingFirst waits for the first answer and throws if the
        // call fails.
        request.setCvid("");
        return api.listModuleRecords(module, "1", request).blockingFirst().getResult();
    }

    private Map<String, String> detail(String module, String id) {
        Map<String, String> values = new HashMap<>();
        // Flattens every section into one map from label to value; a label repeated in a later
        // section overwrites the earlier one.
        for (DetailViewResponseSuccess section : api.getdetailView(module, id, "1").blockingFirst().getResult()) {
            for (DetailViewResponseList field : section.getList()) {
                values.put(field.getFieldlabel(), field.getFieldvalue());
            }
        }
        return values;
    }

    private List<View> pickImage(CreateRecordsActivity form) throws Exception {
        List<View> photo = row(form, "Photo");
        photo.get(1).performClick();
        // Leaf 1 of the Photo row opens the source dialog; item 1 takes the image from the
        // gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File file = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 JPEG, whose width the gallery test later checks on the server.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answers the started chooser with RESULT_OK and a file URI, as a gallery app would.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return photo;
    }

    private static void setDate(TextView view, int year, int month, int day) {
        view.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePickerDialog expects.
        picker.updateDate(year, month, day);
        // Pressing the positive button delivers the date to the form's listener.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static AlertDialog popup(View field) {
        field.performClick();
        // The popup is whichever AlertDialog the click showed last.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void search(AlertDialog popup, String text) {
        ((EditText) popup.findViewById(R.id.searchBox)).setText(text);
    }

    /** The rows the popup shows. */
    private static List<String> names(AlertDialog popup) {
        // A short idle lets filter results reach the list before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ViewGroup rows = popup.findViewById(R.id.quotesPopupRecyclerview);
        List<String> names = new ArrayList<>();
        // Only rows the RecyclerView has laid out are read, and a hidden list gives an empty
        // result.
        for (int i = 0; rows.getVisibility() == View.VISIBLE && i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.productListItemNameTxt)).getText().toString());
        }
        return names;
    }

    private static void pick(AlertDialog popup, String name) {
        int row = names(popup).indexOf(name);
        // The assertion message names the missing option.
        assertTrue(name, row >= 0);
        pick(popup, row);
    }

    private static void pick(AlertDialog popup, int row) {
        ((ViewGroup) popup.findViewById(R.id.quotesPopupRecyclerview)).getChildAt(row).performClick();
        // The pick is confirmed with the dialog's positive button.
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
