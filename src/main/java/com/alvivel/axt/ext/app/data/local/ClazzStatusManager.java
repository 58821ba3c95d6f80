/*
 * Keeps the local store of class status rows and turns them into display lists, using ORMLite
 * queries on passport_id, payload_type, clazz_id and item_id. Read paths query the rows, then
 * setObjectToClazzStatus loads each row's linked class work, class record or home work through the
 * other managers, then rows without an object are either dropped from the list or also deleted
 * from the database. The classification methods group the hydrated rows into month or day sections
 * keyed by DateTime, and sortByDateTime returns them in a PositionHashMap ordered newest key
 * first. A single static topInfo object is shared by every caller, and each getTopInfo call
 * overwrites its sort time.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.model.dto.ClazzWithStatus;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.PositionHashMap;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class ClazzStatusManager extends BaseManager<ClazzStatus, String> {
    /**
     * Year 2999 is later than any real sort time, so under the descending key order of
     * sortByDateTime this section always comes first; it holds drafts, scheduled homework or the
     * next upcoming lesson, and sortByDateTime orders it with sortTopStatuses instead of by time
     * alone.
     */
    public static final DateTime TOP_SECTION_KEY = new DateTime(2999, 1, 1, 0, 0, 0);
    /**
     * Created lazily on first use and then reused, so every list that received the top info holds
     * this same object.
     */
    private static ClazzStatus topInfo;

    protected ClazzStatusManager(Class<ClazzStatus> dataClass) throws SQLException {
        super(dataClass);
    }

    public static ClazzStatusManager getInstance() {
        // The shared base instance is cast, so it must have been created as a ClazzStatusManager.
        return (ClazzStatusManager) BaseManager.getInstance();
    }

    /**
     * StringUtils.equals makes a null itemType match only statuses whose item type is also null;
     * null or empty input returns a new empty list.
     */
    public List getFilteredItems(List<ClazzStatus> clazzStatuses, final String itemType) {
        List<ClazzStatus> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            list = LambdaUtil.filter(clazzStatuses, new Predicate<ClazzStatus>() {
                @Override
                public boolean apply(ClazzStatus clazzStatus) {
                    return StringUtils.equals(itemType, clazzStatus.getItemType());
                }

            });
        }
        return list;
    }

    /**
     * Sorting by sort_time descending with limit 1 picks the newest row; a null statusType skips
     * the payload_type condition, and SQL errors are rethrown unchecked.
     */
    public ClazzStatus getLastByPid(final String pid, String statusType) {
        try {
            QueryBuilder<ClazzStatus, String> qb = queryBuilder();
            Where<ClazzStatus, String> where = qb.where().eq("passport_id", pid);
            if (statusType != null) {
                where.and();
                where.eq("payload_type", statusType);
            }
            qb.orderBy("sort_time", false).limit(1L);
            List<ClazzStatus> results = qb.query();
            return results.isEmpty() ? null : results.get(0);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<ClazzStatus> clazzStatuses) {
        List<List<? extends Persistable>> res = Lists.newArrayList();
        res.add(ClazzStatus.filterClazzRecords(clazzStatuses));
        res.add(ClazzStatus.filterClazzWorks(clazzStatuses));
        res.add(ClazzStatus.filterHomeWorks(clazzStatuses));
        return res;
    }

    public List<ClazzStatus> getClazzStatusFromDB(Student student) {
        // A page size of 0 means no limit, because pagingQueryByPassportId applies a limit only
        // when the size is above 0.
        return this.getClazzStatusFromDB(student, 0L);
    }

    /**
     * A null student gives an empty list. Otherwise the rows are hydrated and then passed to
     * removeClazzStatusWithEmptyObject, so reading through this method also deletes from the
     * database any row whose object could not be loaded.
     */
    public List<ClazzStatus> getClazzStatusFromDB(Student student, long numPerpage) {
        List<ClazzStatus> clazzStatuses = new ArrayList<>();
        if (null != student) {
            clazzStatuses = this.pagingQueryByPassportId(student.getId(), numPerpage);
            setObjectToClazzStatus(clazzStatuses);
        }
        return removeClazzStatusWithEmptyObject(clazzStatuses);
    }

    /**
     * Fills each status's object in place, chosen by typeId, and returns the same list. Class work
     * and home work are looked up together with their teacher. Types that reach the default branch
     * keep whatever object they already had.
     */
    private List<ClazzStatus> setObjectToClazzStatus(List<ClazzStatus> clazzStatuses) {
        ClazzWorkManager clazzWorkManager = ClazzWorkManager.getInstance();
        TeacherManager teacherManager = TeacherManager.getInstance();
        WorkScoreManager workScoreManager = WorkScoreManager.getInstance();
        ClazzRecordManager clazzRecordManager = ClazzRecordManager.getInstance();
        HomeWorkManager homeWorkManager = HomeWorkManager.getInstance();
        FavResourceManager favResourceManager = FavResourceManager.getInstance();
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            for (ClazzStatus clazzStatus : clazzStatuses) {
                switch (clazzStatus.getTypeId()) {
                    case ClazzStatus.TYPE_CLAZZ_WORK:
                        ClazzWork clazzWork = clazzWorkManager.getClazzWorkById(clazzStatus.getClazzId(), clazzStatus.getItemId(), clazzStatus.getPassportId());
                        Teacher teacher = teacherManager.queryForId(clazzWork.getTeacherId());
                        // A work score is loaded only when the class work has a non-empty parent
                        // work score id; otherwise the work score is left unset.
                        if (StringUtils.isNotEmpty(clazzWork.getParentWorkScoreId())) {
                            WorkScore workScore = workScoreManager.getWorkScoreByClazzIdAndWorkIdAndPassportId(clazzWork.getClazzId(), clazzWork.getId(), clazzStatus.getPassportId());
                            clazzWork.setWorkScore(workScore);
                        }
                        clazzWork.setTeacher(teacher);
                        clazzStatus.setObject(clazzWork);
                        break;
                    case ClazzStatus.TYPE_CLAZZ_RECORD:
                        ClazzRecord clazzRecord = null;
                        // If loading the record throws, the trace is printed and the record row is
                        // deleted. The object then stays null, so removeClazzStatusWithEmptyObject
                        // later deletes the status row too.
                        try {
                            clazzRecord = clazzRecordManager.queryForId(clazzStatus.getItemId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            clazzRecordManager.deleteById(clazzStatus.getItemId());
                        }
                        if (clazzRecord != null) {
                            if (CollectionUtils.isNotEmpty(clazzRecord.getFavResourceIds())) {
                                List<FavResource> favResources = favResourceManager.queryForIds(clazzRecord.getFavResourceIds());
                                clazzRecord.setFavResources(favResources);
                            }
                            // Attendances are loaded by record id only when the record itself was
                            // found.
                            clazzRecord.setClazzAttendences(AttendenceRecordManager.getInstance().getAttendenceListByRecordId(clazzRecord.getId()));
                        }
                        clazzStatus.setObject(clazzRecord);
                        break;

                    case ClazzStatus.TYPE_HOME_WORK:
                        HomeWork homeWork = homeWorkManager.querySampleForId(clazzStatus.getPassportId(), clazzStatus.getItemId());
                        Teacher teacherHomework = teacherManager.queryForId(homeWork.getTeacherId());
                        homeWork.setTeacher(teacherHomework);
                        clazzStatus.setObject(homeWork);
                        break;
                    default:
                        break;
                }
            }
        }
        return clazzStatuses;
    }

    /*
     * same typeId's ClazzStatus need to setObject otherwise it will be delete
     * from database */
    private List<ClazzStatus> removeClazzStatusWithEmptyObject(List<ClazzStatus> clazzStatuses) {
        // Must run after setObjectToClazzStatus, since any status whose object is still null,
        // including default-branch types that never got one, is deleted from the database by id.
        List<ClazzStatus> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            for (ClazzStatus clazzStatus : clazzStatuses) {
                if (null != clazzStatus.getObject()) {
                    result.add(clazzStatus);
                } else {
                    deleteById(clazzStatus.getId());
                }
            }
        }
        return result;
    }

    /**
     * The student must be non-null. Its join date becomes the shared placeholder's sort time, so
     * it decides where the top info lands when sorted among real statuses.
     */
    public ClazzStatus getTopInfo(Student student) {
        if (null == ClazzStatusManager.topInfo) {
            ClazzStatusManager.topInfo = new ClazzStatus();
            ClazzStatusManager.topInfo.setItemType("TopInfo");
        }
        ClazzStatusManager.topInfo.setSortTime(student.getJoinDate());
        return ClazzStatusManager.topInfo;
    }

    /**
     * Newest sort_time first; a page size of 0 or less returns every row for the passport.
     */
    public List<ClazzStatus> pagingQueryByPassportId(final String passportId, long numPerpage) {
        List<ClazzStatus> results;
        try {
            QueryBuilder<ClazzStatus, String> qb = queryBuilder();
            qb.where().eq("passport_id", passportId);
            qb.orderBy("sort_time", false);
            if (numPerpage > 0) {
                qb.limit(numPerpage);
            }
            results = qb.query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return results;
    }

    /**
     * Returns the number of rows removed. A null statusType deletes every status of the passport.
     */
    public int deleteByPassportIdByStatusType(final String passportId, String statusType) {
        try {
            DeleteBuilder<ClazzStatus, String> deleteBuilder = runtimeDao.deleteBuilder();
            Where<ClazzStatus, String> where = deleteBuilder.where();
            where.eq("passport_id", passportId);
            if (statusType != null) {
                where.and();
                where.eq("payload_type", statusType);
            }
            return runtimeDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void deleteClazzStatus(String payloadType, String itemId) {
        try {
            DeleteBuilder<ClazzStatus, String> deleteBuilder = runtimeDao.deleteBuilder();
            // Both conditions must match, so a status with the same item id under another payload
            // type is kept.
            deleteBuilder.where().eq("item_id", itemId).and().eq("payload_type", payloadType);
            runtimeDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    public void deleteClazzStatusByPidAndClazzId(String pid, String clazzId) {
        try {
            DeleteBuilder<ClazzStatus, String> deleteBuilder = runtimeDao.deleteBuilder();
            // Removes only this passport's statuses for the given class.
            deleteBuilder.where().eq("passport_id", pid).and().eq("clazz_id", clazzId);
            runtimeDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The list must be non-null and modifiable. The top info is added in both branches, but only a
     * non-empty list is sorted. With an empty list the result is just the top info. Otherwise it
     * sits wherever its join date falls among the sort times, newest first.
     */
    public List<ClazzStatus> sortClazzStatusesWithTopInfo(List<ClazzStatus> clazzStatuses, Student student) {
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            clazzStatuses.add(getTopInfo(student));
            sortClazzStatuesBySortTime(clazzStatuses);
        } else {
            clazzStatuses.add(getTopInfo(student));
        }
        return clazzStatuses;
    }

    public List<ClazzStatus> sortClazzStatuesBySortTime(List<ClazzStatus> clazzStatuses) {
        // Descending: rhs is compared to lhs, after both sort times pass through
        // AxtDateTimeUtils.getDateWithTime; sorts in place and returns the same list.
        Collections.sort(clazzStatuses, new Comparator<ClazzStatus>() {
            @Override
            public int compare(ClazzStatus lhs, ClazzStatus rhs) {
                return AxtDateTimeUtils.getDateWithTime(rhs.getSortTime()).compareTo(AxtDateTimeUtils.getDateWithTime(lhs.getSortTime()));
            }
        });
        return clazzStatuses;
    }

    public void removeTopInfo(List<ClazzStatus> clazzStatuses) {
        // Removing through the iterator avoids a ConcurrentModificationException while scanning;
        // every placeholder entry is removed, not just the first.
        Iterator<ClazzStatus> iterator = clazzStatuses.iterator();
        while (iterator.hasNext()) {
            ClazzStatus clazzStatus = iterator.next();
            if (clazzStatus.isTopInfo()) {
                iterator.remove();
            }
        }
    }

    /**
     * Builds a new list of statuses with a loaded object and leaves the database untouched, unlike
     * removeClazzStatusWithEmptyObject.
     */
    public List<ClazzStatus> filterClazzStatusWithEmptyObject(List<ClazzStatus> clazzStatuses) {
        List<ClazzStatus> filteredClazzStatuses = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            filteredClazzStatuses = Lists.newArrayList(Collections2.filter(clazzStatuses, new Predicate<ClazzStatus>() {
                @Override
                public boolean apply(ClazzStatus input) {
                    return input.getObject() != null;
                }
            }));
        }
        return filteredClazzStatuses;
    }

    public List<ClazzStatus> getAllClazzStatusAfterGetMoreClazzStatus(String passportId, String statusType) {
        List<ClazzStatus> clazzStatuses;
        // A non-empty statusType filters on both payload_type and passport_id; null or empty falls
        // back to all rows of the passport. Rows with no loaded object stay in the result.
        if (StringUtils.isNotEmpty(statusType)) {
            Map<String, Object> queryMap = new HashMap<>();
            queryMap.put("payload_type", statusType);
            queryMap.put("passport_id", passportId);
            clazzStatuses = queryForFieldValues(queryMap);
        } else {
            clazzStatuses = queryAllEqualField("passport_id", passportId);
        }

        setObjectToClazzStatus(clazzStatuses);
        return sortClazzStatuesBySortTime(clazzStatuses);
    }

    public PositionHashMap<DateTime, List<ClazzStatus>> getClassifiedClazzStatuses(List<ClazzStatus> clazzStatuses) {
        Map<DateTime, List<ClazzStatus>> result = new HashMap<>();
        return getClassifiedClazzStatuses(clazzStatuses, result);
    }

    /**
     * Sorts the caller's list in place by updatedAt, newest first. Scheduled homework and draft
     * class records go under TOP_SECTION_KEY, and every other status goes under its sort-time
     * year-month. A caller-supplied map lets several batches build up into the same sections. The
     * casts rely on typeId matching the object's class.
     */
    public PositionHashMap<DateTime, List<ClazzStatus>> getClassifiedClazzStatuses(List<ClazzStatus> clazzStatuses, Map<DateTime, List<ClazzStatus>> result) {
        sortByUpdateDateTime(clazzStatuses);
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            for (ClazzStatus clazzStatus : clazzStatuses) {
                DateTime yearMonth;
                if (clazzStatus.getTypeId() == ClazzStatus.TYPE_HOME_WORK && clazzStatus.getObject() != null) {
                    HomeWork homework = (HomeWork) clazzStatus.getObject();
                    if (homework.isScheduledHomework()) {
                        yearMonth = TOP_SECTION_KEY;
                    } else {
                        yearMonth = clazzStatus.getSortTimeYearMonth();
                    }
                } else if (clazzStatus.getTypeId() == ClazzStatus.TYPE_CLAZZ_RECORD && clazzStatus.getObject() != null) {
                    ClazzRecord clazzRecord = (ClazzRecord) clazzStatus.getObject();
                    if (clazzRecord.isDraft()) {
                        yearMonth = TOP_SECTION_KEY;
                    } else {
                        yearMonth = clazzStatus.getSortTimeYearMonth();
                    }
                } else {
                    yearMonth = clazzStatus.getSortTimeYearMonth();
                }
                putClazzStatusToResultMap(result, clazzStatus, yearMonth);
            }
        }
        return sortByDateTime(result);
    }

    /**
     * Groups by sort-time day. The first AZJ status, in updatedAt-descending order, whose lesson
     * starts after now is kept out of its day and becomes the only entry of the top section. Any
     * later upcoming AZJ lessons stay in their day sections.
     */
    public PositionHashMap<DateTime, List<ClazzStatus>> getClassifiedClazzStatusesOfDay(List<ClazzStatus> clazzStatuses) {
        Map<DateTime, List<ClazzStatus>> result = new HashMap<>();
        sortByUpdateDateTime(clazzStatuses);
        ClazzStatus nextAzjLesson = null;
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            for (ClazzStatus clazzStatus : clazzStatuses) {
                if (nextAzjLesson == null && clazzStatus.isAzj() && AxtDateTimeUtils.isAfterNow(((AzjVideoLesson) clazzStatus.getObject()).getStartTime())) {
                    nextAzjLesson = clazzStatus;
                    continue;
                }
                DateTime yearMonthDay = clazzStatus.getSortTimeYearMonthDay();
                putClazzStatusToResultMap(result, clazzStatus, yearMonthDay);
            }
        }
        // Added after the loop so that the top section holds this one status only.
        if (nextAzjLesson != null) {
            putClazzStatusToResultMap(result, nextAzjLesson, TOP_SECTION_KEY);
        }
        return sortByDateTime(result);
    }

    /**
     * Appends to the key's list, or creates a one-element list when the key is missing or mapped
     * to null.
     */
    private void putClazzStatusToResultMap(Map<DateTime, List<ClazzStatus>> result, ClazzStatus clazzStatus,
                                           DateTime key) {
        if (result.containsKey(key)) {
            List<ClazzStatus> clazzStatusList = result.get(key);
            if (clazzStatusList == null) {
                clazzStatusList = Lists.newArrayList(clazzStatus);
                result.put(key, clazzStatusList);
            } else {
                clazzStatusList.add(clazzStatus);
            }
        } else {
            result.put(key, Lists.newArrayList(clazzStatus));
        }
    }

    private PositionHashMap<DateTime, List<ClazzStatus>> sortByDateTime(
            Map<DateTime, List<ClazzStatus>> clazzStatusMap) {
        // Descending key order puts TOP_SECTION_KEY first and then months or days newest first,
        // for example March before February.
        PositionHashMap<DateTime, List<ClazzStatus>> result = new PositionHashMap<>(new Comparator<DateTime>() {
            @Override
            public int compare(DateTime lhs, DateTime rhs) {
                return rhs.compareTo(lhs);
            }
        });

        result.putAll(clazzStatusMap);

        for (Map.Entry<DateTime, List<ClazzStatus>> entry : result.entrySet()) {
            // The top list is replaced by the new list from sortTopStatuses, while every other
            // section is sorted in place by sort time.
            if (entry.getKey().equals(TOP_SECTION_KEY)) {
                entry.setValue(sortTopStatuses(entry.getValue()));
            } else {
                sortBySortDateTime(entry.getValue());
            }
        }
        return result;
    }

    /**
     * Newest sort time first, comparing raw sort times without the getDateWithTime conversion used
     * by sortClazzStatuesBySortTime.
     */
    public void sortBySortDateTime(List<ClazzStatus> clazzStatuses) {
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            Collections.sort(clazzStatuses, new Comparator<ClazzStatus>() {
                @Override
                public int compare(ClazzStatus lhs, ClazzStatus rhs) {
                    return rhs.getSortTime().compareTo(lhs.getSortTime());
                }
            });
        }
    }

    /**
     * Returns draft records, then scheduled homeworks, each newest first; for example hw(5),
     * rec(3), rec(9) becomes rec(9), rec(3), hw(5). Statuses of any other type are left out of the
     * result. If an AZJ status is met, the input list is returned unchanged, which keeps the day
     * view's single upcoming lesson.
     */
    public List<ClazzStatus> sortTopStatuses(List<ClazzStatus> clazzStatuses) {
        List<ClazzStatus> draftRecords = Lists.newArrayList();
        List<ClazzStatus> scheduledHomeworks = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            for (ClazzStatus aClazzStatus : clazzStatuses) {
                if (aClazzStatus.isHomeWork()) {
                    scheduledHomeworks.add(aClazzStatus);
                } else if (aClazzStatus.isClazzRecord()) {
                    draftRecords.add(aClazzStatus);
                }else if (aClazzStatus.isAzj()) {
                    return clazzStatuses;
                }
            }
        }
        sortBySortDateTime(draftRecords);
        sortBySortDateTime(scheduledHomeworks);
        draftRecords.addAll(scheduledHomeworks);
		clazzStatuses = draftRecords;
        return clazzStatuses;
    }

    /**
     * Newest updatedAt first, sorted in place; null or empty input is returned untouched.
     */
    public List<ClazzStatus> sortByUpdateDateTime(List<ClazzStatus> clazzStatuses) {
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            Collections.sort(clazzStatuses, new Comparator<ClazzStatus>() {
                @Override
                public int compare(ClazzStatus lhs, ClazzStatus rhs) {
                    return rhs.getUpdatedAt().compareTo(lhs.getUpdatedAt());
                }
            });
        }
        return clazzStatuses;
    }

    /**
     * Oldest updatedAt first, the opposite order of sortByUpdateDateTime.
     */
    public List<ClazzStatus> reverseSortByUpdateDateTime(List<ClazzStatus> clazzStatuses) {
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            Collections.sort(clazzStatuses, new Comparator<ClazzStatus>() {
                @Override
                public int compare(ClazzStatus lhs, ClazzStatus rhs) {
                    return lhs.getUpdatedAt().compareTo(rhs.getUpdatedAt());
                }
            });
        }
        return clazzStatuses;
    }

    public List<ClazzStatus> storeClazzWithStatuses(String clazzId, ClazzWithStatus clazzWithStatus) {
        // Statuses with no object are dropped before the cascade save, so only those are stored
        // and returned. Students are linked to the class and saved only when the list is
        // non-empty.
        List<ClazzStatus> clazzStatuses = filterClazzStatusWithEmptyObject(clazzWithStatus.getClazzStatuses());
        createOrUpdateListCascade(clazzStatuses);
        List<Student> students = clazzWithStatus.getStudents();
        if (CollectionUtils.isNotEmpty(students)) {
            ClazzStudentManager.getInstance().createByClazzWithStudents(clazzId, students);
            StudentManager.getInstance().createOrUpdateList(students);
        }
        return clazzStatuses;
    }

    public List<ClazzStatus> getClazzStatusesByClazzId(String clazzId) {
        // Unlike getClazzStatusFromDB, rows whose object fails to load are only dropped from the
        // returned list, not deleted from the database.
        List<ClazzStatus> clazzStatuses = queryForEq("clazz_id", clazzId);
        setObjectToClazzStatus(clazzStatuses);
        return filterClazzStatusWithEmptyObject(clazzStatuses);
    }

    /**
     * Returns a new list without draft class record statuses, leaving the input as it was.
     */
    public List<ClazzStatus> filterDraftClazzRecordStatus(List<ClazzStatus> clazzStatuses) {
        List<ClazzStatus> filteredClazzStatus = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            for (ClazzStatus clazzStatus : clazzStatuses) {
                if (!clazzStatus.isDraftClazzRecord()) {
                    filteredClazzStatus.add(clazzStatus);
                }
            }
        }
        return filteredClazzStatus;
    }

    public List<ClazzStatus> getClazzStatusesByPid(String pid) {
        // Same hydrate-then-filter path as getClazzStatusesByClazzId, keyed by passport_id
        // instead.
        List<ClazzStatus> clazzStatuses = queryForEq("passport_id", pid);
        setObjectToClazzStatus(clazzStatuses);
        return filterClazzStatusWithEmptyObject(clazzStatuses);
    }

    /**
     * Returns the first class record status whose item id equals the record's id, or null for null
     * or empty input or no match; clazzRecord must be non-null.
     */
    public ClazzStatus getMatchingClazzStatusForClazzRecord(List<ClazzStatus> clazzStatuses, ClazzRecord clazzRecord) {
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            for (ClazzStatus status : clazzStatuses) {
                if (status.isClazzRecord() && StringUtils.equals(status.getItemId(), clazzRecord.getId())) {
                    return status;
                }
            }
        }
        return null;
    }
}
