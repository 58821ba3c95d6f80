/*
 * Lets a teacher pick the school for a class from the list of schools in an area, or type a custom
 * name. initViewModel reads the area, public flag and level from the intent and requests the
 * schools under the GET_SCHOOLS event. getSchools then fetches certification states, sorts the
 * schools and builds the sectioned list and an alphabet side index. Touches on that index scroll
 * the list to a letter. A row tap stores the name and id in chooseSchool; for a certified school,
 * a user who has not been audited must first enter an invite code. returnDataBack then sends the
 * name and id back.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.create.ViewModel;
import com.alvivel.axt.activity.tools.BaseEditTextActivity;
import com.alvivel.axt.model.RootObjectWrapper;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.SchoolState;
import com.alvivel.axt.service.retrofitservice.helper.AdvancedClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.SchoolHelper;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.list.SectionListAdapter;
import com.alvivel.axt.view.list.SectionListView;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.widget.RxTextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class TeacherChooseSchoolActivity extends ViewModelActivity<TeacherChooseSchoolActivity.ChooseSchool> {
    /**
     * Static, so it is shared by every instance of this activity; getSchools rebuilds it from the
     * sorted list each time schools arrive.
     */
    static School[] mSchoolArray;
    public static String CITY_RESULT = "city_result";
    private static final String GET_SCHOOLS = "GET_SCHOOLS";
    LinearLayout sideIndex;
    /**
     * Each entry is {letter as String, Integer list position}; displayListItem picks an entry by
     * touch slot and scrolls to its position.
     */
    private ArrayList<Object[]> sideIndexList = new ArrayList<>();
    private StandardArrayAdapter arrayAdapter;
    private SectionListAdapter sectionAdapter;
    private ChooseSchool chooseSchool = new ChooseSchool();
    /**
     * Pixel height of the side index, read in onWindowFocusChanged; it stays 0 until the window
     * first gets focus.
     */
    private int sideIndexHeight;
    /**
     * Number of letters in the side index, set at the end of poplulateSideview.
     */
    private int sideIndexSize;
    private TextView mLetterTipTextView;
    private SectionListView listView;
    private ArrayList<School> mSchools;
    private List<School> mSchoolList = new ArrayList<>();
    private List<SchoolState> mSchoolStates = new ArrayList<>();
    /**
     * Marks the previously chosen school with a check in getView; getView reads its id on every
     * row, so the intent is expected to carry a School.
     */
    private School lastChosenSchool;
    private AdvancedClazzHelper helper;
    public static final String KEY_IS_PUBLIC_SCHOOL = "KEY_IS_PUBLIC_SCHOOL";
    public static final String KEY_SCHOOL_LEVEL = "KEY_SCHOOL_LEVEL";
    public static final String KEY_AREA_ID = "KEY_AREA_ID";
    private static final int REQUEST_CUSTOM_SCHOOL_NAME = 1;
    public static final String KEY_SCHOOL_ID = "KEY_SCHOOL_ID";
    public static final String KEY_SCHOOL_NAME = "KEY_SCHOOL_NAME";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_school);
        TextView addSchoolTextView = (TextView) findViewById(R.id.click_to_add);
        listView = (SectionListView) findViewById(R.id.section_list_view);
        sideIndex = (LinearLayout) findViewById(R.id.list_index);

        sideIndex.setOnTouchListener(new Indextouch());

        initViewModel();
        helper = new AdvancedClazzHelper();

        addSchoolTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed name comes back through onActivityResult under
                // REQUEST_CUSTOM_SCHOOL_NAME.
                getActivityJumper()
                        .to(SetNewSchoolNameActivity.class)
                        .add(BaseEditTextActivity.KEY_TITLE, getString(R.string.school_name))
                        .requestCode(REQUEST_CUSTOM_SCHOOL_NAME)
                        .jump();
            }
        });
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(R.string.school);
    }

    @Override
    protected void handleBundleData() {
        lastChosenSchool = getModelFromIntent(School.class);
    }

    private void initViewModel() {
        Bundle bundle = this.getIntent().getExtras();
        // KEY_AREA_ID and KEY_IS_PUBLIC_SCHOOL must be present, because casting a missing extra to
        // int or boolean throws on unboxing.
        int areaId = (int) bundle.get(KEY_AREA_ID);
        final boolean isPublicSchool = (boolean) bundle.get(KEY_IS_PUBLIC_SCHOOL);
        CreateClazzActivity.SchoolLevel level = (CreateClazzActivity.SchoolLevel) bundle.get(KEY_SCHOOL_LEVEL);

        Preconditions.checkNotNull(areaId);
        // A level is required only for public schools; for other schools it may be null.
        if (isPublicSchool) {
            Preconditions.checkNotNull(level);
        }

        // The dialog is hidden in the success or error callback inside getSchools.
        showProgressDialog("");
        getHelper(GET_SCHOOLS, SchoolHelper.class).getSchoolsByMap(areaId, isPublicSchool, level);

        // Gives the view model a non-null empty list before any data arrives, and pushes it to the
        // adapter through onDataSetChanged.
        this.chooseSchool.schools = Lists.newArrayList();
        onDataSetChanged();
    }

    @Override
    ChooseSchool getViewModel() {
        // Always returns the same instance, built by a field initializer, so it is already
        // non-null when ViewModelActivity.onCreate checks it.
        return this.chooseSchool;
    }

    @Override
    void initViewFromModel(ChooseSchool viewModel) {
    }

    @OnEvent(GET_SCHOOLS)
    public void getSchools(final List<School> schools) {
        // The raw list is kept so getChooseSchoolName can fall back to it; the school ids are then
        // sent to fetch each school's certification state.
        chooseSchool.schools = schools;
        helper.getSchoolList(schools)
                .compose(AxtUtil.applySchedulers())
                .subscribe(new DisposableSingleObserver<RootObjectWrapper<List<SchoolState>>>() {
                    @Override
                    public void onSuccess(RootObjectWrapper<List<SchoolState>> wrapper) {
                        hideProgressDialog();
                        mSchoolStates = wrapper.getData();
                        // Appends to mSchoolList instead of replacing it, then sorts with School's
                        // own ordering.
                        mSchoolList.addAll(schools);
                        Collections.sort(mSchoolList);
                        // With no schools, both the list and the index are hidden and no adapter
                        // is set.
                        if (mSchoolList.size() <= 0) {
                            ViewUtil.setGone(listView);
                            ViewUtil.setGone(sideIndex);
                            return;
                        } else {
                            ViewUtil.setVisible(listView);
                            ViewUtil.setVisible(sideIndex);
                        }
                        mSchoolArray = mSchoolList.toArray(new School[mSchoolList.size()]);
                        mSchools = new ArrayList<>(Arrays.asList(mSchoolArray));
                        arrayAdapter = new StandardArrayAdapter(mSchools);
                        sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
                        listView.setAdapter(sectionAdapter);
                        // Letters group only when schools with the same initial sit next to each
                        // other, so this step relies on the sort above.
                        poplulateSideview();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is hidden; the list keeps whatever it showed
                        // before.
                        e.printStackTrace();
                        hideProgressDialog();
                    }
                });
        return;
    }

    /**
     * Scans the states for the first one whose id matches; with no match or an empty list the
     * school counts as not certified.
     */
    private boolean isCertificate(final Long schoolId) {
        boolean isCertificate = false;
        for (SchoolState state : mSchoolStates) {
            if (state.getId() == schoolId.longValue()) {
                isCertificate = state.isCertificate();
                break;
            }
        }
        return isCertificate;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The height is read here because the index has been laid out once the window has focus;
        // displayListItem divides by it.
        sideIndexHeight = sideIndex.getHeight();

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Splits the index height into equal slots, one per letter, and maps y to a slot. For example,
     * a height of 520 with 26 letters gives slots of 20, so y = 45 maps to slot 2. If the height
     * is still 0, the division gives Infinity, the cast gives Integer.MAX_VALUE and nothing
     * happens.
     */
    private void displayListItem(float y) {
        double h1 = sideIndexHeight;
        double h2 = sideIndexSize;

        double h3 = h1 / h2;
        double h4 = y;

        int itemPosition = (int) (h4 / h3);

        // A touch below the last slot falls outside the list and is ignored.
        if (itemPosition < sideIndexList.size()) {
            Object[] indexMapping = sideIndexList.get(itemPosition);

            mLetterTipTextView = (TextView) findViewById(R.id.letter_tips);
            mLetterTipTextView.setVisibility(View.VISIBLE);
            mLetterTipTextView.setText((String) sideIndexList.get(itemPosition)[0]);
            // Scrolls so that the letter's recorded position sits at the top of the list.
            listView.setSelectionFromTop((Integer) indexMapping[1], 0);
        }
    }

    @SuppressLint("DefaultLocale")
    private void poplulateSideview() {

        // Old letter views are removed so that a rebuild does not stack a second index.
        sideIndex.removeAllViews();

        String preIdx = "";
        int i = 0;
        int j = 0;
        sideIndexList.clear();

        while (i < mSchools.size()) {
            Object[] objects = new Object[2];

            // Uses the upper-cased first character of jianpin, so every school needs a non-empty
            // jianpin or substring throws.
            String idx = mSchools.get(i).getJianpin().substring(0, 1).toUpperCase();

            if (!idx.equals(preIdx)) {
                objects[0] = idx;
                // The position adds the count of earlier letters to the school's index. For
                // schools A, A, B this gives A at 0+0 = 0 and B at 2+1 = 3.
                objects[1] = i + j;
                j++;
                sideIndexList.add(objects);

                TextView textView = new TextView(this);
                textView.setText(idx);
                textView.setTextColor(getResources().getColor(R.color.gps_place_city));
                textView.setSingleLine(true);
                textView.setHorizontallyScrolling(false);
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setPadding(10, 0, 10, 0);

                LayoutInflater inflater = LayoutInflater.from(this);
                // Each letter gets its own inflated layout with weight 1, so the letters share the
                // index height evenly; this matches the equal-slot math in displayListItem.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.school_text_view, null);
                TextView tv = (TextView) layout.findViewById(R.id.letter_tips);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                layout.setLayoutParams(params);

                tv.setText(idx);
                sideIndex.addView(layout);
                preIdx = idx;
            }
            i++;
        }
        sideIndexSize = sideIndexList.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A custom school name comes back under "KEY_CONTENT". The school id is cleared here,
        // since a custom school has none.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CUSTOM_SCHOOL_NAME:
                    chooseSchool.schoolName = data.getStringExtra("KEY_CONTENT");
                    chooseSchool.schoolId = null;
                    // Because the custom name is non-empty, getChooseSchoolName returns it, and
                    // the id is sent back as null.
                    returnDataBack();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Keeps schools whose jianpin starts with the typed text, ignoring case. Android runs
     * performFiltering on a worker thread and publishResults on the UI thread.
     */
    @SuppressLint("DefaultLocale")
    public class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                // The side index is hidden while a filter is active, since its positions refer to
                // the full list. The view change is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout tv = (LinearLayout) findViewById(R.id.list_index);
                        tv.setVisibility(View.INVISIBLE);
                    }
                });
                ArrayList<School> filterSchools = new ArrayList<School>();
                synchronized (this) {
                    ArrayList<School> list = mSchools;
                    for (int i = 0; i < list.size(); i++) {
                        School school = list.get(i);
                        // Example: the constraint "AB" matches a jianpin of "abc" but not "xab".
                        if (school.getJianpin().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            filterSchools.add(school);
                        }
                    }
                    result.count = filterSchools.size();
                    result.values = filterSchools;
                }

            } else {
                // An empty or null constraint restores the full mSchools list and shows the side
                // index again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.list_index).setVisibility(View.VISIBLE);
                    }
                });
                synchronized (this) {
                    result.count = mSchools.size();
                    result.values = mSchools;
                }
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            ArrayList<School> filtered = (ArrayList<School>) results.values;

            // Builds a new adapter pair over the result rather than changing the current one, and
            // arrayAdapter then points at it.
            arrayAdapter = new StandardArrayAdapter(filtered);
            sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
            listView.setAdapter(sectionAdapter);


        }

    }

    /**
     * Shows the given list without copying it; rows hold the selection logic, and getFilter
     * searches the activity's mSchools, not items.
     */
    class StandardArrayAdapter extends BaseAdapter implements Filterable {
        private final ArrayList<School> items;

        public StandardArrayAdapter(ArrayList<School> items) {
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given; the recycled row has all its
            // state set again below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row, null);
            }

            TextView text = (TextView) convertView.findViewById(R.id.row_title);
            ImageView chooseMark = (ImageView) convertView.findViewById(R.id.choose_mark);
            RelativeLayout rowLayout = (RelativeLayout) convertView.findViewById(R.id.row_layout);

            // StringUtils.equals treats two null ids as equal, and a check shows only on the row
            // whose id matches the last chosen school.
            if (StringUtils.equals(lastChosenSchool.getId(), getItem(position).getId())) {
                ViewUtil.setVisible(chooseMark);
            } else {
                ViewUtil.setGone(chooseMark);
            }


            // The listener is set on every bind, so a recycled row uses its current position.
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name and id are stored before any network check, so every path that ends
                    // in returnDataBack sends this school.
                    chooseSchool.schoolName = getItem(position).getName();
                    chooseSchool.schoolId = getItem(position).getId();
                    // Parses the String id as a number, so a non-numeric id throws
                    // NumberFormatException.
                    final long schoolId = Long.valueOf(getItem(position).getId());
                    if (isCertificate(schoolId)) {
                        showProgressDialog();
                        final Disposable userAudit = helper.getUserAudit(schoolId)
                                .compose(AxtUtil.applySchedulers())
                                .map(responseBody -> new JSONObject(responseBody.string()).optBoolean("hasAudited"))
                                .subscribeWith(new DisposableSingleObserver<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean isAudited) {
                                        hideProgressDialog();
                                        if (isAudited) {
                                            returnDataBack();
                                        } else {
                                            showInviteCodeDialog(schoolId);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On error the dialog is hidden and the user stays on this
                                        // screen.
                                        e.printStackTrace();
                                        hideProgressDialog();
                                    }
                                });
                    } else {
                        // Schools that are not certified are returned straight away with no audit
                        // check.
                        returnDataBack();
                    }
                }
            });
            if (text != null) {
                text.setText(items.get(position).getName());
            }

            return convertView;
        }

        /**
         * Collects an invite code for the school and posts it. Only success closes the dialog and
         * returns data; other results keep it open.
         */
        private void showInviteCodeDialog(long schoolId) {
            final AlertDialog dialog = new AlertDialog.Builder(TeacherChooseSchoolActivity.this).create();
            final View inviteCodeView = LayoutInflater.from(TeacherChooseSchoolActivity.this).inflate(R.layout.invite_code_dialog, null);
            final View errorView = inviteCodeView.findViewById(R.id.error_view);
            final View deleteViewIcon = inviteCodeView.findViewById(R.id.delete_view);
            final TextView confirmView = (TextView) inviteCodeView.findViewById(R.id.confirm_view);
            final EditText sendCode = (EditText) inviteCodeView.findViewById(R.id.invite_code);
            deleteViewIcon.setOnClickListener(v -> sendCode.setText(""));
            // Any edit hides the error message. Non-empty text shows the clear icon and turns the
            // confirm text blue; empty text greys it and hides the icon.
            RxTextView.textChanges(sendCode).subscribe(text -> {
                if (text.length() > 0) {
                    deleteViewIcon.setVisibility(View.VISIBLE);
                    confirmView.setTextColor(ContextCompat.getColor(TeacherChooseSchoolActivity.this, R.color.blue_text));
                } else {
                    confirmView.setTextColor(ContextCompat.getColor(TeacherChooseSchoolActivity.this, R.color.black_alpha_45));
                    deleteViewIcon.setVisibility(View.INVISIBLE);
                }
                errorView.setVisibility(View.INVISIBLE);
            });
            inviteCodeView.findViewById(R.id.cancel_view).setOnClickListener(v -> {
                dialog.dismiss();
            });
            confirmView.setOnClickListener(v -> {
                final String code = sendCode.getText().toString().trim();
                // An empty or blank code does nothing, so no request is sent.
                if (!code.isEmpty()) {
                    showProgressDialog();
                    helper.postUserAudit(schoolId, code)
                            .compose(AxtUtil.completableApplySchedulers())
                            .doOnError(e -> {
                                if (getErrorCode(e) == 10012) {
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            }).subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            hideProgressDialog();
                            dialog.dismiss();
                            returnDataBack();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure, including 10012, leaves the dialog open so the user can
                            // try another code.
                            hideProgressDialog();
                            e.printStackTrace();
                        }
                    });
                }
            });
            // The content is set after show. Clearing these window flags lets the EditText take
            // focus and the soft keyboard.
            dialog.show();
            // Back and outside taps do not close the dialog; only cancel or a successful confirm
            // does.
            dialog.setCancelable(false);
            dialog.setContentView(inviteCodeView);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        /**
         * Reads "errorCode" from the JSON of an HTTP error body. It returns -1 for non-HTTP
         * errors, a null body or a parse failure, and 0 when the key is absent.
         */
        private int getErrorCode(Throwable e) {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                final Response<?> response = httpException.response();
                try {
                    if (response.errorBody() != null) {
                        // The error body can be read only once, so this call consumes it.
                        final String errorBody = response.errorBody().string();
                        return new JSONObject(errorBody).optInt("errorCode");
                    }
                } catch (IOException | JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Filter getFilter() {
            // Each call makes a new filter bound to the activity, not to this adapter's items.
            return new MyFilter();
        }

        @Override
        public School getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    private class Indextouch implements View.OnTouchListener {
        /**
         * Down and move events highlight the index and jump to the letter under the finger; every
         * other action clears the background.
         */
        public boolean onTouch(View v, MotionEvent m) {

            int mAction = m.getAction();

            if (mAction == MotionEvent.ACTION_MOVE || mAction == MotionEvent.ACTION_DOWN) {
                sideIndex.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle_shape));

                float currentX = m.getX();
                float currentY = m.getY();

                // Only positive coordinates are used, so a drag above or left of the index does
                // not scroll.
                if (currentX > 0 && currentY > 0) {
                    displayListItem(currentY);
                }
            } else {
                sideIndex.setBackgroundColor(Color.TRANSPARENT);
            }

            // The letter tip hides on finger-up; it is null until the first jump has found it.
            if (m.getAction() == MotionEvent.ACTION_UP && mLetterTipTextView != null)
                mLetterTipTextView.setVisibility(View.GONE);

            // Returning true consumes every event, so the index receives the whole gesture.
            return true;
        }
    }

    class ChooseSchool extends ViewModel {
        List<School> schools;
        /**
         * Never assigned in this activity, so it stays 0.
         */
        int choosePosition;
        String schoolName;
        String schoolId;

        /**
         * If no name was set, this falls back to the school at choosePosition and caches its name;
         * that fails when schools is empty.
         */
        public String getChooseSchoolName() {
            if (Strings.isNullOrEmpty(schoolName)) {
                this.schoolName = schools.get(choosePosition).getName();
            }
            return this.schoolName;
        }

        public String getSchoolId() {
            return schoolId;
        }
    }

    /**
     * Returns the chosen name and id to the caller; the id is null for a custom name.
     */
    final void returnDataBack() {
        getReturnDataHelper()
                .add(KEY_SCHOOL_NAME, chooseSchool.getChooseSchoolName())
                .add(KEY_SCHOOL_ID, chooseSchool.getSchoolId())
                .returnData();
    }
}
