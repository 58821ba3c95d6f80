/*
 * Sorts a homework's students once, in the constructor, into finished, started and not-started
 * groups, and serves one page per group. Each page is a StatusFragment whose Bundle carries the
 * homework, the page index and that page's data, so the fragment builds its
 * StudentHomeworkFinishStatusList from its arguments alone. Page titles put each group's size into
 * the matching TITLES string.
 */
package com.alvivel.axt.im.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.homeworkstudentlist.StudentHomeworkFinishStatusList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The three student pages of a homework, in the order finished (0), started (1) and not started
 * (2); each page is a StudentHomeworkFinishStatusList of its students.
 */
public class HomeworkStatusFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position; its length sets the page count.
     */
    private static final int[] TITLES = {R.string.finished_count, R.string.started_count, R.string.no_start_count};

    private HomeWork homeWork;
    private LinkedHashMap<String, HomeWorkResult> finishedResults = new LinkedHashMap<>();
    private LinkedHashMap<String, HomeWorkResult> startedResults = new LinkedHashMap<>();
    private ArrayList<Student> notStartStudents = new ArrayList<>();

    /**
     * A student without a result, or whose result is not started, is not started.
     */
    public HomeworkStatusFragmentAdapter(FragmentManager fm, HomeWork homeWork, List<Student> students, List<HomeWorkResult> homeWorkResults) {
        super(fm);
        this.homeWork = homeWork;
        // Each student is checked against every result by passport id, so the work grows with
        // students times results. If several results share an id, the last one in the list is
        // used.
        for (Student student : students) {
            HomeWorkResult result = null;
            for (HomeWorkResult homeWorkResult : homeWorkResults) {
                if (student.getPassportId().equals(homeWorkResult.getPassportId())) {
                    result = homeWorkResult;
                }
            }
            if (result != null && result.isFinished()) {
                // Keyed by passport id; LinkedHashMap keeps the order of the input student list.
                finishedResults.put(student.getPassportId(), result);
            } else if (result != null && result.isInProgress()) {
                startedResults.put(student.getPassportId(), result);
            } else {
                notStartStudents.add(student);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt(StatusFragment.STATUS, position);
        args.putSerializable(StatusFragment.HOMEWORK, homeWork);
        // Pages 0 and 1 get their map and page 2 gets its list, with the other argument null; for
        // example, page 1 gets startedResults and a null students list.
        args.putSerializable(StatusFragment.RESULTS, position == 0 ? finishedResults : position == 1 ? startedResults : null);
        args.putSerializable(StatusFragment.STUDENTS, position == 2 ? notStartStudents : null);
        StatusFragment fragment = new StatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int count = position == 0 ? finishedResults.size() : position == 1 ? startedResults.size() : notStartStudents.size();
        // With 3 finished results, page 0 takes its title from finished_count with the argument
        // "3".
        return AxtApplication.getContext().getString(TITLES[position], String.valueOf(count));
    }

    public static class StatusFragment extends Fragment {
        static final String STATUS = "status";
        static final String HOMEWORK = "homework";
        static final String RESULTS = "results";
        static final String STUDENTS = "students";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ScrollView scrollView = new ScrollView(getActivity());
            StudentHomeworkFinishStatusList list = new StudentHomeworkFinishStatusList(getActivity());
            scrollView.addView(list);
            Bundle args = getArguments();
            // The page index is passed as the status argument, in the same 0 to 2 order as TITLES.
            // The casts match the types that getItem stores.
            list.loadStudentHomeworkFinishStatusList((HomeWork) args.getSerializable(HOMEWORK),
                    (LinkedHashMap<String, HomeWorkResult>) args.getSerializable(RESULTS),
                    (List<Student>) args.getSerializable(STUDENTS), args.getInt(STATUS), getActivity());
            return scrollView;
        }
    }
}
