/*
 * Collects the user's statement and question during profile setup and saves both with one request.
 * Tapping the examples link fetches a list of ready-made statements; when it arrives, a dialog
 * lists them, and picking one copies it into the statement box. Submit validates both fields, then
 * sends them through updateUserProfile. On the save's success callback the screen opens the next
 * setup step and finishes. Every server reply comes back through the single ApiResponseInterface
 * built in setupNetwork, and the request code decides the branch.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.IStatementAdapter;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.MyRecycleViewClickListener;
import com.app.i2i.utilities.ToastMessage;

import java.util.List;

/**
 * Profile step 2: the user writes an "I statement" (up to 125 characters; a ready-made example
 * from the server's list fills it in) and a question. Both are saved together, then the sign-up
 * goes on to the humour and qualities step.
 */
public class StateMentQuestionActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;
    private ApiManager mApiManager;
    private EditText mStatementEdit, mQuestionEdit;
    /**
     * Replaced by a new Dialog each time a statement list arrives.
     */
    private Dialog mStatementDialog;
    private RecyclerView mStatementRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement_question);
        mActivity = this;
        initializeView();
        // The order of the two calls does not matter, because no request is sent until a tap.
        setupNetwork();
    }

    private void initializeView() {
        ((TextView) findViewById(R.id.tv_header_name)).setText(R.string.statement_and_question);
        // Both header arrows are hidden, so the header offers no way back from this step.
        findViewById(R.id.img_back_left_arrow).setVisibility(View.GONE);
        findViewById(R.id.img_back_right_arrow).setVisibility(View.GONE);
        mStatementEdit = findViewById(R.id.edt_statement);
        mQuestionEdit = findViewById(R.id.edt_question);
        findViewById(R.id.tv_statement_examples).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_statement_examples:
                // Nothing is shown here. The dialog opens later, from the success callback.
                hitStatementList();
                break;
            case R.id.btn_submit:
                // Nothing is sent unless both fields pass, and only the first failing field shows
                // a toast.
                if (validateData()) {
                    callUpdateUserProfile();
                }
                break;
        }
    }

    /**
     * The list is fetched on every tap; the dialog opens when it arrives (code 1).
     */
    private void hitStatementList() {
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeIstateMent();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    private void callUpdateUserProfile() {
        if (CheckConnection.isConnection(mActivity)) {
            // Both values are trimmed, so the saved text matches what validateData checked.
            mApiManager.updateUserProfile(mStatementEdit.getText().toString().trim(), mQuestionEdit.getText().toString().trim());
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Validate the data before hitting the service.
     */
    private boolean validateData() {
        // Trimming first means a field of only spaces counts as blank.
        if (mStatementEdit.getText().toString().trim().isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_blank_statement));
            return false;
        } else if (mQuestionEdit.getText().toString().trim().isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_blank_question));
            return false;
        }
        return true;
    }

    //statement dialog
    private void statementDialog(final List<String> statementList) {
        mStatementDialog = new Dialog(mActivity);
        mStatementDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mStatementDialog.setContentView(R.layout.dialog_statement_layout);
        mStatementRecyclerView = mStatementDialog.findViewById(R.id.recyclerview_istatement);
        final TextView headerText = mStatementDialog.findViewById(R.id.tv_left_header_text);
        final LinearLayout backLayout = mStatementDialog.findViewById(R.id.img_left_back_arrow);
        headerText.setText(getString(R.string.select_statement));
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        mStatementDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // statementList is final so the click listener below can read it by position.
        IStatementAdapter statementAdapter = new IStatementAdapter(mActivity, statementList);
        mStatementRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mStatementRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mStatementRecyclerView.setAdapter(statementAdapter);
        //recycler view item click
        mStatementRecyclerView.addOnItemTouchListener(new MyRecycleViewClickListener(mActivity, new MyRecycleViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen example is trimmed before it replaces whatever the user had typed.
                mStatementEdit.setText(statementList.get(position).trim());
                // Puts the cursor at the end so the user can keep typing after the inserted text.
                mStatementEdit.setSelection(mStatementEdit.length());
                // Picking an item closes the dialog, and a later tap on the examples link builds a
                // new one.
                mStatementDialog.dismiss();
            }
        }));

        // The dialog's own back control only dismisses it and leaves the statement box unchanged.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStatementDialog.dismiss();
            }
        });
        mStatementDialog.show();
    }

    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isError(int requestCode) {
                // Only the statement list reports errors; an expired session (401) starts sign-up again.
                if (requestCode == 401) {
                    sessionRejected();
                }
            }

            @Override
            public void isSuccess(Object object, int requestCode) {
                // statement list
                if (requestCode == 1) {
                    // The cast is unchecked: the response for code 1 is taken to be a list of
                    // strings, and a different type would fail when an item is read.
                    statementDialog((List<String>) object);
                }
                // statement and question saved
                else if (requestCode == NetworkConstants.SERVICE_CODE_UPDATE_USER_PROFILE) {
                    // Reached only after the save succeeds, so a failed save keeps the user here
                    // with the text intact.
                    Intent intent = new Intent(mActivity, TellUsMoreAboutYouActivity.class);
                    // false tells TellUsMoreAboutYouActivity that it was opened from this step
                    // rather than from settings.
                    intent.putExtra("isfrom_setting_or_statement", false);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Finishing removes this step from the back stack, so going back does not
                    // reopen it.
                    finish();
                }
            }
        });
    }
}
