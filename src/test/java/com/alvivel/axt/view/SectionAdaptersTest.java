package com.alvivel.axt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.im.view.ClazzStatusAdapter;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.School;
import com.alvivel.axt.utils.PositionHashMap;
import com.alvivel.axt.view.list.PackageListAdapter;
import com.alvivel.axt.view.list.SectionListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sectioned lists: where headers and rows land, which rows can be tapped, and the letter index;
 * and the rows of the package group list.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionAdaptersTest {
    private final Activity screen = Robolectric.buildActivity(Activity.class).create().get();

    private static ClazzStatus status(String id) {
        ClazzStatus status = new ClazzStatus();
        status.setId(id);
        return status;
    }

    /** The home list of class statuses: each day's header comes before its statuses, positions run on across days. */
    @Test
    public void statusListPutsEachDayHeaderBeforeItsRows() {
        PositionHashMap<DateTime, List<ClazzStatus>> days = new PositionHashMap<>();
        days.put(ClazzStatusManager.TOP_SECTION_KEY, Collections.<ClazzStatus>emptyList());
        days.put(new DateTime(2026, 12, 1, 0, 0), Arrays.asList(status("a"), status("b")));
        days.put(new DateTime(2026, 12, 2, 0, 0), Arrays.asList(status("c")));
        ClazzStatusAdapter adapter = new ClazzStatusAdapter(screen, true);
        adapter.setData(null, days);

        // [Dec 1] a b [Dec 2] c [top]: the empty top section still shows its (blank) header
        assertEquals(6, adapter.getCount());
        assertNull(adapter.getItem(0));
        assertFalse(adapter.isEnabled(0));
        assertEquals("b", ((ClazzStatus) adapter.getItem(2)).getId());
        assertTrue(adapter.isEnabled(2));
        assertNull(adapter.getItem(3));
        assertEquals("c", ((ClazzStatus) adapter.getItem(4)).getId());
        assertFalse(adapter.isEnabled(5));
        assertEquals("", ((TextView) adapter.getView(5, null, null)).getText().toString());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(adapter.getItemViewType(i) < adapter.getViewTypeCount());
        }
    }

    private static School school(String jianpin) {
        School school = new School();
        school.setName(jianpin);
        school.setJianpin(jianpin);
        return school;
    }

    /**
     * The school list puts a letter row before each run of schools with the same initial, so the
     * letter whose first school is school i is at row i plus the letters before it: the row the
     * side index of the school chooser jumps to. Filtering the schools rebuilds the rows.
     */
    @Test
    public void schoolListPutsLetterRowsWhereTheSideIndexJumps() {
        List<School> schools = new ArrayList<>(Arrays.asList(school("bjyz"), school("bsd"), school("cyxx"), school("dfhz")));
        ArrayAdapter<School> schoolAdapter = new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, schools);
        SectionListAdapter adapter = new SectionListAdapter(screen.getLayoutInflater(), schoolAdapter);

        assertEquals(7, adapter.getCount());
        assertEquals("B", adapter.getItem(0));
        assertEquals("C", adapter.getItem(2 + 1));
        assertEquals("D", adapter.getItem(3 + 2));
        assertEquals("cyxx", ((School) adapter.getItem(4)).getJianpin());
        assertFalse(adapter.isEnabled(3));
        assertTrue(adapter.isEnabled(4));
        View letterRow = adapter.getView(5, null, null);
        assertEquals("D", ((TextView) letterRow.findViewById(R.id.section_title)).getText().toString());
        assertTrue(adapter.getItemViewType(5) != adapter.getItemViewType(6));

        schoolAdapter.remove(schools.get(2));
        assertEquals(5, adapter.getCount());
        assertEquals("D", adapter.getItem(3));
    }

    /** A package group row lists its packages by name, a finished one with its stars in place of a notice. */
    @Test
    public void packageGroupRowShowsItsPackagesWithTheChildsResults() {
        HomeworkPackage listening = new HomeworkPackage();
        listening.setId("11");
        listening.setName("Lesson 1听力");
        HomeworkPackageGroup group = new HomeworkPackageGroup();
        group.setId("7");
        group.setType(HomeworkPackageGroup.BASIC_LISTEN_AND_SPEAK_TYPE);
        group.setCourseUnit(new CourseUnit());
        group.setHomeworkPackages(Arrays.asList(listening));
        HomeworkPackageResult finished = new HomeworkPackageResult();
        finished.setHomeworkPackageId("11");
        finished.setMarkStatus(HomeworkPackageResult.MARKED_STATUS);
        HomeworkPackageGroupResult groupResult = new HomeworkPackageGroupResult();
        groupResult.setPackageGroupId("7");
        groupResult.setHomeworkPackageResults(Arrays.asList(finished));
        PackageListAdapter adapter = new PackageListAdapter(screen);
        adapter.setData(Arrays.asList(groupResult), Arrays.asList(group), new HomeWork(), "10000001", null);

        View row = ((ViewGroup) adapter.getView(0, null, null).findViewById(R.id.package_list)).getChildAt(0);
        assertEquals("Lesson 1听力", ((TextView) row.findViewById(R.id.package_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.package_rating_score).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.check_or_mark_notice).getVisibility());
    }
}
