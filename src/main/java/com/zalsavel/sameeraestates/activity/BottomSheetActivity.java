/*
 * Lets the user add a comment to one record. onCreate injects the web API, reads the user id and
 * the intent extras, wires the submit button, and asks the server for the record's comment data.
 * successStatus fills the spinner from that answer's select values. Submitting validates the text;
 * hitAddCommentsApi then posts the text, the record id and the selected status, and successAdd
 * toasts the result. Both calls share the progress dialog and onErrors, and their subscriptions
 * sit in disposables, which is cleared in onDestroy.
 */
package com.zalsavel.sameeraestates.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsavel.creativetownshipdevelopers.utils.Constant;
import com.zalsavel.sameeraestates.App;
import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.RequestDAO.CommentsModuleRequestDAO;
import com.zalsavel.sameeraestates.RequestDAO.LoadCommentsRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.addcomments.CommentsModuleResponseDAO;
import com.zalsavel.sameeraestates.ResponseDAO.loadComments.LoadCommentsResponseDAO;
import com.zalsavel.sameeraestates.ResponseDAO.loadComments.SelectValue;
import com.zalsavel.sameeraestates.adapter.CommetnsModuleSpinnerAdapter;
import com.zalsavel.sameeraestates.sharedPreference;
import com.zalsavel.sameeraestates.web.WebAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Quick comment sheet for one record ("ModuleName", "RecordId"): a lead status from the
 * record's GetAllComments answer and a comment text. A successful post closes the sheet.
 */
public class BottomSheetActivity extends AppCompatActivity {

    /**
     * Filled by the inject call in onCreate (see BottomSheetActivity_MembersInjector); it is null
     * before that call, so no request may start earlier.
     */
    @Inject
    WebAPI mWebAPI;

    private CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog progressDialog;
    private Spinner statusSpinner;
    private EditText commentEdit;
    /**
     * Starts empty and is replaced only when the status load answers with a list.
     * hitAddCommentsApi indexes it by spinner position, so until that answer arrives the status
     * sent is empty.
     */
    private List<SelectValue> selectValues = new ArrayList<>();
    private String RecordId, moduleName, userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_sheet);
        ((App) getApplication()).getNetComponent().inject(this);

        // RecordId and moduleName come straight from the extras and may be null if the caller left
        // them out; both requests use them unchanged.
        userid = sharedPreference.readString(getApplicationContext(), sharedPreference.Userid, "");
        Intent intent = getIntent();
        RecordId = intent.getStringExtra("RecordId");
        moduleName = intent.getStringExtra("ModuleName");

        ((TextView) findViewById(R.id.bottom_sheet_title)).setText(intent.getStringExtra("Label"));
        statusSpinner = (Spinner) findViewById(R.id.bottom_sheet_status_spinner);
        commentEdit = (EditText) findViewById(R.id.bottom_sheet_comment);
        Button submitButton = (Button) findViewById(R.id.bottom_sheet_submit);
        progressDialog = Constant.INSTANCE.getProgressDialog(this, "Please wait...");

        // The comment is posted only when it is non-empty. A failing check leaves the error on the
        // field and sends nothing.
        submitButton.setOnClickListener(view -> {
            if (isvalidation_comment(commentEdit)) {
                hitAddCommentsApi();
            }
        });

        // The status list is requested once, at creation; the submit button already works while
        // that request is pending.
        hitLoadStatusApi();
    }

    private void hitLoadStatusApi() {
        LoadCommentsRequestDAO requestDAO = new LoadCommentsRequestDAO();
        requestDAO.setRecordId(RecordId);
        progressDialog.show();
        Disposable disposable = mWebAPI.getAllComments(moduleName, userid, requestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dao -> successStatus(dao),
                        this::onErrors
                );

        // Kept so that onDestroy can cancel a pending answer before it reaches a destroyed screen.
        disposables.add(disposable);
    }

    private void successStatus(LoadCommentsResponseDAO dao) {
        progressDialog.dismiss();
        // When success or its select values are missing, the spinner gets no adapter and
        // selectValues stays as it was, so a later post sends an empty status.
        if (dao.getSuccess() != null && dao.getSuccess().getSelectValues() != null) {
            selectValues = dao.getSuccess().getSelectValues();
            statusSpinner.setAdapter(new CommetnsModuleSpinnerAdapter(this, selectValues));
        }
    }

    /**
     * The lead status is the chosen one, or "" when the record offers none.
     */
    private void hitAddCommentsApi() {
        // getSelectedItemPosition gives -1 when there is no adapter or no selection, and the range
        // check turns that into "". Likewise, position 2 with two values also sends "".
        int position = statusSpinner.getSelectedItemPosition();
        CommentsModuleRequestDAO requestDAO = new CommentsModuleRequestDAO();
        requestDAO.setComments(commentEdit.getText().toString());
        requestDAO.setRecordId(RecordId);
        requestDAO.setLeadstatus(position >= 0 && position < selectValues.size()
                ? selectValues.get(position).getLeadstatus() : "");
        // Follow-up date and time are always sent empty from this sheet.
        requestDAO.setFollowupon("");
        requestDAO.setFollowuptime("");

        progressDialog.show();
        Disposable disposable = mWebAPI.addComments(moduleName, userid, requestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dao -> successAdd(dao),
                        this::onErrors
                );

        disposables.add(disposable);
    }

    private void successAdd(CommentsModuleResponseDAO dao) {
        progressDialog.dismiss();
        // Success is judged by a non-empty success text alone. Anything else keeps the sheet open
        // and toasts the error, which reads "null" when the error is absent.
        if (!TextUtils.isEmpty(dao.getSuccess())) {
            Toast.makeText(this, dao.getSuccess(), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "" + dao.getError(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network or parsing failures from either call end here; the sheet stays open so the user can
     * try again.
     */
    private void onErrors(Throwable throwable) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Same rule as CommentsActivity: only an empty field fails.
     */
    private boolean isvalidation_comment(EditText edittxt_comment) {
        if (edittxt_comment.getText().toString().length() < 1) {
            edittxt_comment.setError("Field is required!");
            return false;
        }
        edittxt_comment.setError(null);
        return true;
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending subscriptions, so no callback reaches the dialog or views of
        // a finished screen.
        disposables.clear();
        super.onDestroy();
    }
}
