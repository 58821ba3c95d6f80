/*
 * Provides the shared search screen for adding members to a class: subclasses set labels, hint and
 * the button-enable rule in init, and the search button passes the typed text to the delegate.
 * onCreate binds views and reads the class id, then calls init and only afterwards
 * bindEditTextWithSearchButton, because the text stream maps through enableBtnFunc, which init
 * must assign. The contacts icon opens the system contact picker; the picked contact's phone
 * numbers are read and one of them is put into the input, directly or through a choice dialog.
 * Subclasses call jump to open a result screen carrying the found model and the class id.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class TeacherSearchBaseActivity extends MainFrameActivity {

    @BindView(R.id.search_what)
    TextView searchWhat;

    @BindView(R.id.search_input)
    EditText searchInput;

    @BindView(R.id.search)
    Button searchBtn;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @BindView(R.id.invented_text)
    TextView inventedText;

    @BindView(R.id.invented_layout)
    LinearLayout invitedMembersLayout;

    @BindView(R.id.phone_list)
    ImageView phoneList;

    /**
     * Turns the current input text into whether the search button is enabled; it must be assigned
     * in init, since the subscription built right after init uses it.
     */
    Func1<CharSequence, Boolean> enableBtnFunc;

    /**
     * Kept only so onDestroy can unsubscribe from the text-change stream.
     */
    Subscription subscription;

    String clazzId;

    /**
     * Receives search requests; while it is null, tapping the search button does nothing.
     */
    TeacherSearch delegate;

    /**
     * The text at the moment of the last search tap, so later callbacks see what was searched even
     * if the input has changed since.
     */
    String searchContent;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_search_base);
        ButterKnife.bind(this);
        clazzId = getIntent().getStringExtra("clazz_id");
        // Runs before bindEditTextWithSearchButton so enableBtnFunc is set when the stream is
        // mapped.
        init();
        bindEditTextWithSearchButton();
        searchBtn.setText(R.string.search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    searchContent = searchInput.getText().toString();
                    delegate.search(searchContent);
                }
            }
        });
    }


    @OnClick(R.id.phone_list)
    public void setPhoneList() {
        // Request code 1 here is the one onActivityResult checks to recognise the contact pick.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact-pick result is handled here; other request codes are left to subclasses
        // after this super call.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                // managedQuery ties the returned cursor to this activity's lifecycle, so it is not
                // closed here.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                List<Map<String, String>> numberList = new ArrayList<>();
                try {
                    cursor.moveToFirst();
                    numberList = getContactPhone(cursor);
                } catch (Exception e) {
                    AxtDialogUtil.showCustomToastWithImage(AxtApplication.getContext().getString(R.string.open_phone_tip),0);
                }

                if (CollectionUtils.isNotEmpty(numberList)) {
                    // A single number goes straight into the input; with several, each map's type
                    // label and number are joined with no separator to label the dialog rows.
                    if (numberList.size() == 1) {
                        setCurrentNumber(numberList, 0);
                    } else {
                        List<String> phoneAndTypeList = new ArrayList<>();
                        for (Map<String, String> numberMap : numberList) {
                            // Each map holds exactly one entry, type label to formatted number, so
                            // its first key is its only key.
                            String key = numberMap.keySet().iterator().next();
                            phoneAndTypeList.add(key + numberMap.get(key));
                        }
                        showChoosedialog(phoneAndTypeList, numberList);
                    }
                }
            }
        }
    }

    /**
     * Dialog rows were built from numberList in the same order, so the tapped position indexes the
     * matching map.
     */
    private void showChoosedialog(List<String> types, final List<Map<String, String>> numberList) {

        AxtDialogUtil.showListDialog(TeacherSearchBaseActivity.this, getString
                (R.string.choose_phone), types.toArray(new String[types.size()]), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                setCurrentNumber(numberList, position);
            }
        });
    }

    private void setCurrentNumber(List<Map<String, String>> numberList, int position) {
        Map<String, String> currentNumberMap = numberList.get(position);
        // Puts the map's only value, the formatted number, into the search input, which also
        // re-runs the enable rule.
        searchInput.setText(currentNumberMap.get(currentNumberMap.keySet().iterator().next()));
    }

    //得到手机号码
    private List<Map<String, String>> getContactPhone(Cursor cursor) {
        // A HAS_PHONE_NUMBER of 0 returns an empty list without querying the phone table.
        int phoneCount = cursor
                .getInt(cursor
                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        List<Map<String, String>> numberList = new ArrayList<>();
        if (phoneCount > 0) {
            String contactId = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
            // Selects every phone row whose CONTACT_ID equals the picked contact's _ID.
            Cursor phones = getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + "=" + contactId,
                            null,
                            null);
            try {
            if (phones.moveToFirst()) {
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones
                            .getColumnIndex(ContactsContract.
                                    CommonDataKinds.Phone.NUMBER);

                    int typeindex = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    String phoneNumber = phones.getString(index);
                    // Rows with an empty number are skipped; two numbers of the same type still
                    // become two separate maps.
                    if (StringUtils.isNotEmpty(phoneNumber)) {
                        // The TYPE column is read as text and parsed to an integer before being
                        // turned into a label.
                        String type = AxtUtil.getNumberStrByType(Integer.valueOf(phones.getString(typeindex)));
                        Map<String, String> numberMap = new HashMap<>();
                        numberMap.put(type, AxtStringUtils.changePhoneNumFormat(phoneNumber));
                        numberList.add(numberMap);
                    }
                }
            }
            } finally {
                // Closes the phone cursor even if reading a row throws.
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return numberList;
    }


    /**
     * Called from onCreate after binding and before the text stream is built; implementations must
     * set enableBtnFunc and usually delegate.
     */
    abstract void init();

    private void bindEditTextWithSearchButton() {
        // RxTextView.textChanges emits the current text on subscription, so the button state is
        // correct before the first keystroke.
        subscription = RxTextView.textChanges(searchInput)
                .map(enableBtnFunc)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        searchBtn.setEnabled(aBoolean);
                    }
                });
    }

    protected <T extends BaseModel> void jump(T model, Class clazz) {
        // Uses REQUEST_INVENT so the subclass's onActivityResult receives the result screen's
        // answer; the input is cleared afterwards for the next search.
        ActivityUtil.jump(this, clazz, TeacherSearchResultBaseActivity.REQUEST_INVENT, setBundleParams(model));
        searchInput.setText("");
    }

    protected <T extends BaseModel> Bundle setBundleParams(T model) {
        Bundle params = new Bundle();
        params.putSerializable(TeacherSearchResultBaseActivity.KEY_DATA, model);
        // Passes the class id on under the same "clazz_id" key this screen read it from.
        params.putString("clazz_id", clazzId);
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void processBeforeFinish() {
        // Finishing through this path reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
