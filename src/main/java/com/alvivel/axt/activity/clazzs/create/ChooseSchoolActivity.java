/*
 * Lets the user pick a school in a given area, or type a name, and hands the name and id back to
 * the caller. initViewModel reads the area, the public flag and the school level from the intent
 * and requests the schools through SchoolHelper. The answer arrives in getSchools under the
 * GET_SCHOOLS key; getSchools sorts it, shows it in a sectioned list and builds a letter index
 * from each school's jianpin. Touching the index scrolls the list to that letter's row, and
 * MyFilter can narrow the list by jianpin prefix. A row click, a confirmed typed name, or a name
 * returned for request 1 each ends in returnDataBack.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.EditTextUtil;
import com.alvivel.android.lib.util.TextViewUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.SchoolHelper;
import com.alvivel.axt.view.list.SectionListAdapter;
import com.alvivel.axt.view.list.SectionListView;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChooseSchoolActivity extends ViewModelActivity<ChooseSchoolActivity.ChooseSchool> {

    private static final String GET_SCHOOLS = "GET_SCHOOLS";

    public static final String KEY_IS_PUBLIC_SCHOOL = "KEY_IS_PUBLIC_SCHOOL";
    public static final String KEY_AREA_ID = "KEY_AREA_ID";
    public static final String KEY_SCHOOL_LEVEL = "KEY_SCHOOL_LEVEL";
    public static final String KEY_SCHOOL_NAME = "KEY_SCHOOL_NAME";
    public static final String KEY_SCHOOL_ID = "KEY_SCHOOL_ID";

    private EditText schoolNameEditText;
    private Button confirmButton;

    private StandardArrayAdapter arrayAdapter;
    private SectionListView listView;
    private SectionListAdapter sectionAdapter;
    /**
     * Full sorted school list. The filter, the side index and the first adapter all read it.
     */
    private ArrayList<School> mSchools;
    LinearLayout sideIndex;
    static School mSchoolArray[];
    private int sideIndexHeight;
    private int sideIndexSize;
    private TextView mLetterTipTextView;
    public static String CITY_RESULT = "city_result";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alvivel.axt.R.layout.choose_school);
        schoolNameEditText = (EditText) findViewById(R.id.clazz_name_edit_text);
        schoolNameEditText.setHint(com.alvivel.axt.R.string.not_found_school_notice);
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(mClick);

        listView = (SectionListView) findViewById(R.id.section_list_view);
        sideIndex = (LinearLayout) findViewById(R.id.list_index);

        sideIndex.setOnTouchListener(new Indextouch());

        initViewModel();
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(com.alvivel.axt.R.string.school);
    }

    private class Indextouch implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {

            // While a finger is down or moving, the index shows a highlight background; any other
            // action resets it to transparent.
            if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                sideIndex.setBackgroundDrawable(getResources().getDrawable(com.alvivel.axt.R.drawable.rounded_rectangle_shape));
                float sideIndexX = event.getX();
                float sideIndexY = event.getY();
                // Touches with a zero or negative coordinate, at or past the top or left edge, are
                // ignored.
                if (sideIndexX > 0 && sideIndexY > 0) {
                    displayListItem(sideIndexY);
                }
            } else
                sideIndex.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            // the tip view is only looked up once a letter has been shown
            if(event.getAction() == MotionEvent.ACTION_UP && mLetterTipTextView != null)
                mLetterTipTextView.setVisibility(View.GONE);
            // Consumes every event, so the index keeps receiving the rest of the gesture,
            // including the up event that hides the tip.
            return true;
        }

    }

    private class StandardArrayAdapter extends BaseAdapter implements Filterable {
        private final ArrayList<School> items;

        public StandardArrayAdapter(ArrayList<School> args) {
            items = args;
        }

        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(com.alvivel.axt.R.layout.row, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.row_title);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.row_layout);
            // The listener is set again on every bind, so a recycled row always acts for its
            // current position. A pick stores the name and id and returns at once.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseSchool.schoolName = getItem(position).getName();
                    chooseSchool.schoolId = items.get(position).getId();
                    returnDataBack();
                }
            });
            if (textView != null) {
                textView.setText(items.get(position).getName());
            }
            return view;
        }

        public int getCount() {
            return items.size();
        }

        public Filter getFilter() {
            return new MyFilter();
        }

        public School getItem(int position) {
            return items.get(position);
        }
        public long getItemId(int position) {
            return 0;
        }
    }

    @SuppressLint("DefaultLocale")
    public class MyFilter extends Filter {

        /**
         * Filter calls this on a worker thread, which is why the index visibility is changed
         * through runOnUiThread. A non-empty constraint keeps the schools whose jianpin starts
         * with it, ignoring case: "bj" keeps "BJSY" but not "ABJ". A null or empty constraint
         * returns the whole mSchools list.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            CharSequence filterSeq = constraint;

            FilterResults result = new FilterResults();
            if (filterSeq != null && filterSeq.toString().length() > 0) {
                // The index is hidden while a filter is active, since its stored positions refer
                // to the unfiltered list.
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {

                        ((LinearLayout) findViewById(com.alvivel.axt.R.id.list_index)).setVisibility(View.INVISIBLE);
                    }
                });
                ArrayList<School> filt = new ArrayList<School>();
                ArrayList<School> Items = new ArrayList<School>();
                synchronized (this) {
                    Items = mSchools;
                }
                for (int i = 0; i < Items.size(); i++) {
                    School item = Items.get(i);
                    if (item.getJianpin().toLowerCase().startsWith(filterSeq.toString().toLowerCase()))
                        filt.add(item);
                }
                result.count = filt.size();
                result.values = filt;

            } else {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {

                        ((LinearLayout) findViewById(com.alvivel.axt.R.id.list_index)).setVisibility(View.VISIBLE);

                    }
                });
                synchronized(this) {
                    result.count = mSchools.size();
                    result.values = mSchools;

                }
            }
            return result;
        }

        /**
         * Runs on the UI thread. It puts fresh adapters over the result, so row clicks then index
         * into the filtered list.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<School> filtered = (ArrayList<School>) results.values;

            arrayAdapter = new StandardArrayAdapter(filtered);
            sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
            listView.setAdapter(sectionAdapter);

        }

    }

    private ChooseSchool chooseSchool = new ChooseSchool();
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.confirm:
                    // The typed name is trimmed. schoolId is not touched here, so it keeps its
                    // earlier value, which is null when no row was picked.
                    chooseSchool.schoolName = TextViewUtil.getTrimContent(schoolNameEditText);
                    if (Validator.isEmpty(chooseSchool.schoolName)) {
                        DialogUtil.showToast(getString(com.alvivel.axt.R.string.no_content_prompt));
                    } else {
                        returnDataBack();
                    }
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * One [letter, list position] pair per index entry, filled by poplulateSideview.
     */
    private ArrayList<Object[]> sideIndexList = new ArrayList<Object[]>();
    private List<School> mSchoolList = new ArrayList<School>();
    /**
     * Each edit runs MyFilter over mSchools. The matches are shown through publishResults, not
     * through the adapter created here.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            new StandardArrayAdapter(mSchools).getFilter().filter(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    ChooseSchool getViewModel() {
        return chooseSchool;
    }

    @Override
    void initViewFromModel(ChooseSchool viewModel) {
    }

    private void initViewModel() {
        Bundle bundle = getIntent().getExtras();
        // Both casts unbox, so a missing KEY_AREA_ID or KEY_IS_PUBLIC_SCHOOL extra throws here.
        // KEY_SCHOOL_LEVEL may be absent only when the school is not public.
        final int areaId = (Integer) bundle.get(KEY_AREA_ID);
        final boolean isPublicSchool = (Boolean) bundle.get(KEY_IS_PUBLIC_SCHOOL);
        final CreateClazzActivity.SchoolLevel schoolLevel = (CreateClazzActivity.SchoolLevel) bundle.get(KEY_SCHOOL_LEVEL);
        Preconditions.checkNotNull(areaId);
        if (isPublicSchool) {
            Preconditions.checkNotNull(schoolLevel);
        }
        EditTextUtil.setMaxLength(schoolNameEditText, 20, confirmButton);
        // The dialog stays up until the result reaches getSchools. Meanwhile the schools list
        // starts empty, so the model has a list before the answer arrives.
        showProgressDialog("");
        getHelper(GET_SCHOOLS, SchoolHelper.class).getSchools(areaId, isPublicSchool, schoolLevel);
        chooseSchool.schools = Lists.newArrayList();
        onDataSetChanged();
    }


    /**
     * Sends the name, through getChooseSchoolName's fallback, under KEY_SCHOOL_NAME, and the id
     * under KEY_SCHOOL_ID.
     */
    private void returnDataBack() {


        getReturnDataHelper().add(KEY_SCHOOL_NAME, chooseSchool.getChooseSchoolName())
                .add(KEY_SCHOOL_ID, chooseSchool.getSchoolId()).returnData();
    }

    /**
     * Receives the list requested in initViewModel. Schools are added to mSchoolList rather than
     * replacing it, so a second delivery would be appended to the first. An empty result hides the
     * list and the index. Otherwise the sorted list is copied into mSchoolArray and mSchools,
     * which back the adapter, the filter and the index.
     */
    @OnEvent(GET_SCHOOLS)
    public void getSchools(List<School> schools) {
        chooseSchool.schools = schools;
        hideProgressDialog();
        mSchoolList.addAll(schools);
        // School must be Comparable. The letter index below only groups equal first letters that
        // sit next to each other, so its entries follow this order.
        Collections.sort(mSchoolList);
        if (mSchoolList.size() <= 0) {

                ViewUtil.setGone(listView);
                ViewUtil.setGone(sideIndex);

        } else {

                ViewUtil.setVisible(listView);
                ViewUtil.setVisible(sideIndex);

            mSchoolArray = mSchoolList.toArray(new School[mSchoolList.size()]);
            mSchools = new ArrayList<School>(Arrays.asList(mSchoolArray));
            arrayAdapter = new StandardArrayAdapter(mSchools);
            sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
            listView.setAdapter(sectionAdapter);

             poplulateSideview();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The index height is known only after layout. Until focus first arrives it is 0, and
        // displayListItem then selects nothing.
        sideIndexHeight = sideIndex.getHeight();
        super.onWindowFocusChanged(hasFocus);
    }

    private void displayListItem(float sideIndexY) {

        // Splits the index height into equal slices, one per letter. With a 520 px index and 26
        // letters each slice is 20 px, so y = 45 gives entry 2. If the height is still 0, the
        // quotient becomes Integer.MAX_VALUE and fails the bounds check. With no letters, it
        // becomes 0 and fails the check too.
        double pixelPerIndexItem = (double) sideIndexHeight / sideIndexSize;


        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

        if (itemPosition < sideIndexList.size()) {
            Object[] indexItem = sideIndexList.get(itemPosition);
            // The tip view is looked up only here, so mLetterTipTextView stays null until the
            // first letter is touched.
            mLetterTipTextView = (TextView) findViewById(R.id.letter_tips);
            mLetterTipTextView.setVisibility(View.VISIBLE);
            mLetterTipTextView.setText((String) sideIndexList.get(itemPosition)[0]);
            // Scrolls so the row stored for that letter sits at the top of the list.
            listView.setSelectionFromTop((Integer) indexItem[1], 0);
        }
    }

    /**
     * Rebuilds the index from mSchools. A new entry starts whenever the upper-cased first jianpin
     * character differs from the previous school's, so a letter that comes back after another gets
     * a second entry. Each entry holds the letter and i + index, which is the school's position
     * plus the number of letters before it. For example, jianpin A, A, B, C gives A→0, B→3, C→5.
     * An empty jianpin makes substring throw.
     */
    @SuppressLint("DefaultLocale")
    private void poplulateSideview() {
        String latter = "";
        int index = 0;
        sideIndex.removeAllViews();
        sideIndexList.clear();
        for (int i = 0; i < mSchools.size(); i++) {

            Object[] temp = new Object[2];
            String latter_temp = mSchools.get(i).getJianpin().substring(0, 1).toUpperCase();
            if (!latter_temp.equals(latter)) {
                latter = latter_temp;
                temp[0] = latter;
                temp[1] = i + index;
                index++;
                sideIndexList.add(temp);
                TextView latter_txt = new TextView(this);
                latter_txt.setText(latter);
                latter_txt.setTextColor(getResources().getColor(R.color.gps_place_city));
                latter_txt.setSingleLine(true);
                latter_txt.setHorizontallyScrolling(false);
                latter_txt.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                latter_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_big));
                latter_txt.setPadding(10, 0, 10, 0);
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(com.alvivel.axt.R.layout.school_text_view, null);
                TextView textview = (TextView)layout.findViewById(R.id.letter_tips);
                LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        1);

                params.gravity=Gravity.CENTER_HORIZONTAL;

                layout.setLayoutParams(params);

                textview.setText(latter);
                sideIndex.addView(layout);
            }
        }
        // displayListItem divides the index height by this count.
        sideIndexSize = sideIndexList.size();
    }

    /**
     * Result model. schoolName and schoolId are filled by a row pick, a typed name or a returned
     * custom name, and returnDataBack reads them.
     */
    class ChooseSchool extends ViewModel {
        List<School> schools;
        int choosePosition;
        String schoolName;
        String schoolId;

        public String getChooseSchoolName() {
            // Only when no name is set does it fall back to the school at choosePosition (0 unless
            // set); with an empty list, that lookup throws.
            if (Strings.isNullOrEmpty(schoolName)) {
                schoolName = schools.get(choosePosition).getName();
            }
            return schoolName;
        }

        public String getSchoolId() {
            return this.schoolId;
        }
    }

    private static final int REQUEST_CUSTOM_SCHOOL_NAME = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only for request code 1 with RESULT_OK. The name comes from the KEY_CONTENT
        // extra, and schoolId keeps its earlier value.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CUSTOM_SCHOOL_NAME) {
            chooseSchool.schoolName = data.getStringExtra("KEY_CONTENT");
            returnDataBack();
        }
    }
}
