/*
 * Holds one class record and maps it both to an ORMLite table and to JSON through Gson
 * annotations. Its content is text, own photo and voice resources, attendance entries, evaluations
 * and a status code from ClazzRecordStatus, which is read and written through the inherited
 * getStatus and setStatus. A server comparison map, compareResult, adds resources to the lists
 * that getAll*Resources, upload-id and limit methods see, and its title or desc key marks a
 * conflict. Setters such as setDesc, setDuration and the attendance toggles raise the isChanged
 * flag; the setModel* variants do not. Static helpers sort, merge and filter record lists, and
 * makeRepeatCreateList turns batch parameters into one new record per day through
 * getCreateRepeatDays.
 */
package com.alvivel.axt.model;

import android.app.Activity;
import android.os.Bundle;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.model.persister.SerializableCollectionsType;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.record.TeacherRecordDraftActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExposeSkip;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtLinkedHashMap;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.EmojiMapUtil;
import com.github.julman99.gsonfire.annotations.ExposeMethodResult;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Rows live in table AXTClazzRecord, and JSON uses clazzroom_record for one record and
 * clazzroom_records for a collection. Status, isUpdateDraft, compareTo and getContext come from
 * DraftBox or its ancestors, not from this class.
 */
@RouteInfo(path = "clazzroom_records")
@HostRootKey(rootKey = "clazzroom_record", collectionRootKey = "clazzroom_records")
@DatabaseTable(tableName = "AXTClazzRecord")
public class ClazzRecord extends DraftBox implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The cap counts getAllPhotoResources, so photos that exist only in compareResult count too;
     * leftPhotoCapacity and validPhotoSize both use it.
     */
    public static final int TOTLE_PHOTO_LIMIT = 9;
    /**
     * These two keys index the compareResult map, whose values getCompareResultList turns into
     * Resource lists.
     */
    public static final String PHOTO_RESOURCE_KEY = "photoResources";
    public static final String VOICE_RESOURCE_KEY = "voiceResources";
    public final static String FIELD_PUBLISHED_AT = "published_at";
    public final static String FIELD_SHOW_ATTENDENCE = "show_attendence";
    public final static String FIELD_TITLE = "title";
    public final static String FIELD_VOICE_RESOUCES = "voice_resources";
    public final static String FIELD_PHOTO_RESOURCES = "photo_resources";
    public final static String FIELD_CONTENT = "content";
    public final static String FIELD_DESC = "desc";
    public final static String FIELD_CLAZZ_ID = "clazz_id";
    public final static String FIELD_COURSE_ID = "course_id";
    public final static String FIELD_PUBLISHED_TEACHER_ID = "published_teacher_id";
    public final static String FIELD_PUBLISHED_TEACHER_NAME = "published_teacher_name";
    public final static String FIELD_SORT_ORDER = "sort_order";
    public final static String FIELD_EVALUATION_STATISTICS = "evaluation_statistics";
    public final static String FIELD_STARTED_AT = "started_at";
    public final static String FIELD_FAV_RESOURCE_IDS = "fav_resource_ids";
    public final static String FIELD_DURATION = "duration";
    public final static String FIELD_EVALUATIONS = "evaluations";

    public final static String FIELD_IS_DRAFT = "is_draft";

    /**
     * The value is stored in column show_attendence, but in JSON it travels under the key named in
     * SerializedName.
     */
    @SerializedName("nil")
    @DatabaseField(columnName = "show_attendence", dataType = DataType.BOOLEAN)
    protected boolean showAttendence;

    /**
     * Row type for list display; isTypeDelete treats 1 as the delete-mode row. It is not sent in
     * JSON.
     */
    @ExposeSkip
    public int type;

    /**
     * Attendance entries are not sent in JSON directly; the ExtractFrom on clazzAttendenceIds
     * names this field as its target. getClazzAttendences creates the list lazily, so the
     * attendance methods never see null.
     */
    @ExposeSkip
    private List<AttendenceRecord> clazzAttendences;

    /**
     * Status codes stored through setStatus. A status of 0, which matches none of these, is what
     * isNeverUpdated checks for.
     */
    public interface ClazzRecordStatus {
        int UNPUBLISHED = 51;

        int PUBLISHED = 52;

        int DELETED = 53;

        int REMOTE_DELETED = 54;

        int LOCAL_UPDATED = 55;//本地修改之后，尚未上传

        int UNUPLOAD = 56;
    }

    /**
     * Stored as a serialized collection and skipped in JSON output. The ExtractFrom on
     * voiceResourceIds names this field as its target, filled from voice_resources.
     */
    @SerializedName("voice_resources")
    @ExposeSkip
    @DatabaseField(columnName = "voice_resources", persisterClass = SerializableCollectionsType.class)
    private List<Resource> voiceResources;

    /**
     * These are the ids as they arrive in JSON. Outgoing voice ids are computed separately by
     * getVoices under the key "voices".
     */
    @ExtractFrom(classType = Resource.class, fromKey = "voice_resources", toProperty = "voiceResources")
    @SerializedName("voice_resource_ids")
    private List<String> voiceResourceIds;

    @ExposeSkip
    @SerializedName("photo_resources")
    @DatabaseField(columnName = "photo_resources", persisterClass = SerializableCollectionsType.class)
    private List<Resource> photoResources;

    @ExtractFrom(classType = Resource.class, fromKey = "photo_resources", toProperty = "photoResources")
    @SerializedName("photo_resource_ids")
    private List<String> photoResourceIds;

    /**
     * Kept as a JSON column through AnyJsonType; comments is the ExtractFrom target filled from
     * "comments".
     */
    @SerializedName("comment_ids")
    @ExtractFrom(classType = Comment.class, fromKey = "comments", toProperty = "comments")
    @DatabaseField(columnName = "comment_ids", persisterClass = AnyJsonType.class)
    private List<String> commentIds;
    /**
     * This has no DatabaseField, so it lives only in memory.
     */
    private List<Comment> comments;
    @DatabaseField(columnName = "desc", dataType = DataType.STRING)
    private String desc;
    @DatabaseField(columnName = "content", dataType = DataType.STRING)
    private String content;

    @ExtractFrom(classType = FavResource.class, fromKey = "fav_resources", toProperty = "favResources")
    @SerializedName("fav_resource_ids")
    @DatabaseField(columnName = "fav_resource_ids", persisterClass = AnyJsonType.class)
    private List<String> favResourceIds;

    /**
     * This has no DatabaseField, so it lives only in memory; the ExtractFrom on favResourceIds
     * fills it.
     */
    private List<FavResource> favResources;

    /**
     * Stored as JSON text; setEvaluationsToRecord builds it from a score table.
     */
    @SerializedName(value = "evaluations")
    @DatabaseField(columnName = "evaluations", persisterClass = AnyJsonType.class)
    private List<EvaluationVO> evaluationVOList;
    /**
     * 课后评价统计
     */
    @SerializedName(value = "evaluation_statistics")
    @DatabaseField(columnName = "evaluation_statistics", dataType = DataType.STRING)
    private String evaluationStatistics;

    /**
     * Stored as JSON text; these are the ids behind clazzAttendences.
     */
    @SerializedName(value = "clazz_attendence_ids")
    @ExtractFrom(classType = AttendenceRecord.class, fromKey = "clazz_attendences", toProperty = "clazzAttendences")
    @DatabaseField(columnName = "clazz_attendence_ids", persisterClass = AnyJsonType.class)
    private List<String> clazzAttendenceIds;

    public List<EvaluationVO> getEvaluationVOList() {
        return evaluationVOList;
    }

    public void setEvaluationVOList(List<EvaluationVO> evaluationVOList) {
        this.evaluationVOList = evaluationVOList;
    }

    /**
     * The list is sorted in place and returned as the same object; a null or empty list comes back
     * unchanged. Ids compare as strings, so "10" sorts before "9".
     */
    public static List<FavResource> sortFavResources(List<FavResource> favResourcesToBeSort) {
        if (CollectionUtils.isNotEmpty(favResourcesToBeSort)) {
            Collections.sort(favResourcesToBeSort, new Comparator<FavResource>() {
                public int compare(FavResource lhs, FavResource rhs) {
                    return lhs.getId().compareTo(rhs.getId());
                }
            });
        }
        return favResourcesToBeSort;
    }

    /**
     * getSortOder replaces this default with the id whenever the id is numeric.
     */
    @SerializedName("sort_order")
    @DatabaseField(columnName = "sort_order", dataType = DataType.INTEGER)
    private int sortOrder = -1000000;

    /**
     * getAttendenceStudentsPids appends attended ids into this list. getAttendenceIds exposes a
     * computed list under the same JSON name.
     */
    @SerializedName(value = "attended_students")
    private List<String> attended_students;

    /**
     * The time of day as "HH:mm". setStartedAt(Calendar) writes it, and makeRepeatCreateList reads
     * it as the time for each batch-created record.
     */
    public String start_time;

    public String getStartTime() {
        return start_time;
    }

    public void setStartTime(String start_time) {
        this.start_time = start_time;
    }

    public List<String> getClazzAttendenceIds() {
        return clazzAttendenceIds;
    }

    public void setClazzAttendenceIds(List<String> clazzAttendenceIds) {
        this.clazzAttendenceIds = clazzAttendenceIds;
    }

    // 标识班级记录的处理状态
    @SerializedName(value = "operation_status")
    private int operationStatus;

    /**
     * Not sent in JSON. The counter only grows through addEmojiCount, unless setEmojiCount resets
     * it; hasEmojiComment is true above 0.
     */
    @ExposeSkip
    private int emojiCount;

    /**
     * Raised by setDesc, setDuration(int), deletePhotos, presence, absence, removeVoiceResource
     * and addResource when it adds a new item. Only unsetChange clears it, and the flag is not
     * sent in JSON.
     */
    @ExposeSkip
    private boolean isChanged = false;

    /**
     * This is the primary key column. When it is numeric it also supplies the sort order, and
     * createLocalRecordAttendenceByStudents copies it into each attendance entry as the record id.
     */
    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public int getEmojiCount() {
        return emojiCount;
    }

    public void setEmojiCount(int sum) {
        this.emojiCount = sum;
    }

    public void addEmojiCount() {
        emojiCount++;
    }

    public boolean hasEmojiComment() {
        return emojiCount > 0;
    }

    public void setChange() {
        isChanged = true;
    }

    public void unsetChange() {
        isChanged = false;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public List<String> getCommentIds() {
        return commentIds;
    }

    public void setCommentIds(List<String> commentIds) {
        this.commentIds = commentIds;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Stored as a string; getPublishedAt parses it with DATE_TIME_FORMAT, while
     * getModelPublishedAt returns it raw.
     */
    @SerializedName(value = "published_at")
    @DatabaseField(columnName = "published_at", dataType = DataType.STRING)
    private String publishedAt;
    /**
     * An indexed column; editDraft looks up the class by this id.
     */
    @DatabaseField(columnName = "clazz_id", dataType = DataType.STRING, index = true)
    @SerializedName(value = "clazz_id")
    private String clazzId;
    @DatabaseField(columnName = "course_id", dataType = DataType.STRING)
    @SerializedName(value = "course_id")
    private String courseId;
    @DatabaseField(columnName = "title", dataType = DataType.STRING)
    private String title;
    /**
     * The draft flag is a column of its own and is independent of the status code.
     */
    @Override
    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    @DatabaseField(columnName = "is_draft", dataType = DataType.BOOLEAN)
    private boolean isDraft;

    /**
     * Status checks compare the inherited status with a single ClazzRecordStatus code each.
     */
    public boolean isPublished() {
        return getStatus() == ClazzRecordStatus.PUBLISHED;
    }

    /**
     * isUnUpload counts LOCAL_UPDATED among the records not yet on the server.
     */
    public void setModifiedAndUnsynced() {
        this.setStatus(ClazzRecordStatus.LOCAL_UPDATED);
    }

    public boolean isModifiedAndUnsynced() {
        return this.getStatus() == ClazzRecordStatus.LOCAL_UPDATED;
    }

    public boolean isDeleted() {
        return this.getStatus() == ClazzRecordStatus.DELETED;
    }

    public void setDeleted() {
        this.setStatus(ClazzRecordStatus.DELETED);
    }

    public boolean isRemoteDeleted() {
        return this.getStatus() == ClazzRecordStatus.REMOTE_DELETED;
    }

    /**
     * This returns the raw startedAt string; getStartedAt parses the same value into a Calendar.
     */
    @Override
    public String getStartAt() {
        return startedAt;
    }

    @Override
    public String getDraftTypeName() {
        // Needs a context from the inherited getContext to resolve the string resource.
        return getContext().getString(R.string.clazz_record);
    }

    @Override
    public String getDraftTitle() {
        return getDraftClazzRecordContent();
    }

    /**
     * Puts this record under KEY_CLAZZ_RECORD and the class found by clazzId under KEY_CLAZZ into
     * a Bundle, then opens TeacherRecordDraftActivity with it. The record must therefore be
     * Serializable.
     */
    @Override
    public void editDraft(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLAZZ_RECORD", this);
        bundle.putSerializable("KEY_CLAZZ", ClazzManager.getInstance().queryForId(clazzId));
        ActivityUtil.jump(activity, TeacherRecordDraftActivity.class, bundle);
    }

    @Override
    public void deleteDraft() {
        // Delegates deletion by id to ClazzRecordManager.
        ClazzRecordManager.getInstance().deleteClazzRecordAndRComment(getId());
    }

    public String getStartAtNoTime() {
        // This is the date part of startedAt, as AxtDateTimeUtils extracts it.
        return AxtDateTimeUtils.getDateByDateTime(startedAt);
    }

    /**
     * The id is stored in column published_teacher_id but uses the JSON key teacher_id. The
     * ExtractFrom on it names publishTeacher as its target, filled from "teachers".
     */
    @DatabaseField(columnName = "published_teacher_id", dataType = DataType.STRING)

    @ExtractFrom(classType = Teacher.class, fromKey = "teachers", toProperty = "publishTeacher")
    @SerializedName("teacher_id")
    private String publishedTeacherId;

    @SerializedName("published_teacher_name")
    @DatabaseField(columnName = "published_teacher_name", dataType = DataType.STRING)
    private String publishedTeacherName;

    public String getDesc() {
        // desc is stored as replaceUnicodeEmojis produced it and is turned back through
        // replaceCheatSheetEmojis on read. getModelDesc and setModelDesc skip both conversions and
        // the change flag.
        return EmojiMapUtil.replaceCheatSheetEmojis(desc);
    }

    public void setDesc(String desc) {
        this.desc = EmojiMapUtil.replaceUnicodeEmojis(desc);
        setChange();
    }

    public String getEvaluationStatistics() {
        return evaluationStatistics;
    }

    public void setEvaluationStatistics(String evaluationStatistics) {
        this.evaluationStatistics = evaluationStatistics;
    }

    @Override
    public void prepareForDraft() {
        super.prepareForDraft();
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public int getSortOder() {
        // Side effect: a non-empty numeric id, for example "42", is parsed into sortOrder, and 42
        // is returned. Otherwise the stored sortOrder is returned unchanged. getSortOrder never
        // applies this step.
        if (!Validator.isEmpty(id) && Validator.isNumber(id)) {
            sortOrder = Integer.parseInt(id);
        }
        return sortOrder;
    }

    /**
     * Unlike the Calendar overload, this stores the string as given and leaves start_time
     * untouched.
     */
    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    /**
     * Holds "yyyy-MM-dd HH:mm:ss" text when written through setStartedAt(Calendar); toCalendar
     * parses it with that same format.
     */
    @DatabaseField(columnName = "started_at", dataType = DataType.STRING)

    @SerializedName("started_at")
    private String startedAt;

    /**
     * The length in minutes, as DEFAULT_DURATION and the string overload of setDuration use it.
     */
    @DatabaseField(columnName = "duration", dataType = DataType.INTEGER)
    private int duration;

    public int getDuration() {
        return duration;
    }

    /**
     * Marks the record changed and returns the stored value; setModelDuration sets the same field
     * without marking it.
     */
    public int setDuration(int length) {
        this.duration = length;
        setChange();
        return this.duration;
    }

    /**
     * Wraps each file path in a local Resource and appends it to photoResources. This step neither
     * removes duplicates, checks TOTLE_PHOTO_LIMIT nor sets the change flag. It returns only the
     * newly made resources.
     */
    public List<Resource> addPhotos(List<String> files) {
        List<Resource> result = new ArrayList<Resource>();
        for (String f : files) {
            Resource r = new Resource();
            r.setPathInfo(f);
            result.add(r);
            this.addPhotoResource(r);
        }
        return result;
    }

    /**
     * Sorts favResources in place through sortFavResources; a null list is returned as null.
     */
    public List<FavResource> sortFavResourcesById() {
        return sortFavResources(favResources);
    }

    public void deletePhotos(Resource data) {
        // The copy is a CopyOnWriteArrayList, so removing while iterating cannot throw, and every
        // element equal to data is removed, duplicates included.
        List<Resource> datas = new CopyOnWriteArrayList<Resource>(getPhotoResources());
        for (Resource resource : datas) {
            if (resource.equals(data)) {
                datas.remove(resource);
            }
        }
        // The surviving items are written back into the same list object, so anyone holding the
        // list sees the change. The change flag is raised even when nothing matched.
        getPhotoResources().clear();
        getPhotoResources().addAll(datas);
        setChange();
    }

    /**
     * The new photo is appended first, and then the first element equal to local is removed. If
     * the two are equal, the older entry goes and the new one stays at the end. Returns whether
     * local was found.
     */
    public boolean addPhotoResource(Resource photo, Resource local) {
        addPhotoResource(photo);
        return removePhotoResource(local);
    }

    private boolean removePhotoResource(Resource photo) {
        List<Resource> photos = getPhotoResources();
        return photos.remove(photo);
    }

    /**
     * A plain append without a duplicate check or change flag; addVoicesResource goes through
     * addResource instead.
     */
    public void addPhotoResource(Resource resource) {
        List<Resource> photos = getPhotoResources();
        photos.add(resource);
    }

    public void addVoicesResource(Resource voice) {
        // addResource moves an equal voice to the end, or appends a new one and marks the record
        // changed.
        List<Resource> voices = getVoiceResources();
        addResource(voices, voice);
    }

    public List<Resource> getVoiceResources() {
        if (voiceResources == null) {
            voiceResources = new ArrayList<Resource>();
        }

        return voiceResources;
    }

    public void setVoiceResources(List<Resource> voiceResources) {
        this.voiceResources = voiceResources;
    }

    public void presence(String passport_id) {
        // Every entry whose passport id matches is marked attended. The change flag is raised only
        // when at least one entry matches.
        for (AttendenceRecord attendenceRecord : getClazzAttendences()) {
            if (attendenceRecord.getPassportId().equals(passport_id)) {
                attendenceRecord.setAttended(true);
                setChange();
            }
        }

    }

    public void absence(String passport_id) {

        for (AttendenceRecord attendenceRecord : getClazzAttendences()) {
            if (attendenceRecord.getPassportId().equals(passport_id)) {
                attendenceRecord.setAttended(false);
                setChange();
            }
        }
    }

    public List<Resource> getUnploadPhotos() {
        // Covers own photos plus those from compareResult, keeping only local ones with no
        // duplicates.
        return getUnploadResource(getAllPhotoResources());
    }

    public List<Resource> getUnploadVoice() {
        return getUnploadResource(getAllVoiceResources());
    }

    private List<Resource> getUnploadResource(List<Resource> resources) {
        List<Resource> result = new ArrayList<Resource>();
        for (Resource res : resources) {
            // The contains check uses equals, so two equal local resources appear once.
            if (res.isLocal() && !result.contains(res)) {
                result.add(res);
            }
        }
        return result;
    }

    @ExposeMethodResult("voices")
    public List<String> getVoices() {
        return getUploadResourceIds(getAllVoiceResources());
    }

    public List<String> getAttendedStudentsPids() {
        return getAttendenceStudentsPids();
    }

    @ExposeMethodResult("photos")
    public List<String> getPhotos() {
        return getUploadResourceIds(getAllPhotoResources());
    }

    private List<String> getUploadResourceIds(List<Resource> resources) {
        List<String> result = new ArrayList<String>();
        for (Resource voice : resources) {
            // Local resources have no server id yet, so only non-local ones are reported;
            // duplicates are kept.
            if (!voice.isLocal()) {
                result.add(voice.getId());
            }
        }
        return result;
    }

    public List<Resource> getPhotoResources() {
        if (photoResources == null) {
            photoResources = new ArrayList<Resource>();
        }

        return photoResources;
    }

    public void setPhotoResources(List<Resource> photoResources) {
        this.photoResources = photoResources;
    }

    public List<Resource> getAllPhotoResources() {
        // Works on a copy, so photoResources itself is not changed. Each compareResult photo
        // replaces an equal own photo and moves to the end, or is appended. For example, own [A,
        // B] with compare [B'] equal to B gives [A, B'].
        List<Resource> result = new LinkedList<Resource>(getPhotoResources());
        for (Resource photo : getCompareResultPhotos()) {
            addResource(result, photo, false);
        }

        return result;
    }

    public List<Resource> getAllVoiceResources() {
        List<Resource> result = new LinkedList<Resource>(getVoiceResources());
        for (Resource voice : getCompareResultVoices()) {
            addResource(result, voice, false);
        }
        return result;
    }

    private List<Resource> addResource(List<Resource> list, Resource add, boolean setChange) {
        // Only the first equal element is removed before appending. With setChange true, the
        // change flag is raised only for an item that was not already in the list.
        if (list.contains(add)) {
            list.remove(add);
        } else {
            if (setChange) {
                setChange();
            }
        }
        list.add(add);
        return list;
    }

    private List<Resource> addResource(List<Resource> list, Resource add) {
        return addResource(list, add, true);
    }

    @SuppressWarnings("unchecked")
    private List<Resource> getCompareResultPhotos() {
        return getCompareResultList(PHOTO_RESOURCE_KEY);
    }

    @SuppressWarnings("unchecked")
    private List<Resource> getCompareResultVoices() {
        return getCompareResultList(VOICE_RESOURCE_KEY);
    }

    private List<Resource> getCompareResultList(String key) {
        // The value may already be a list of Resource or a list of maps. Only the first element
        // decides which: a Resource means the list is cast, anything else goes through
        // Resource.mapToResourse.
        Object result = getCompareResultValue(key);
        if (result != null && result instanceof List && !((List<?>) result).isEmpty()) {
            Object o = ((List<Resource>) result).get(0);
            if (o != null) {
                return o instanceof Resource ? (List<Resource>) result : Resource.mapToResourse((List<Map<String, String>>) result);
            }
        }
        // A null, non-list or empty value, or one whose first element is null, yields a new empty
        // list.
        return new ArrayList<Resource>();
    }

    public Object getCompareResultValue(String key) {
        // Returns null when the map is null or the key is absent.
        return (compareResult != null && compareResult.containsKey(key)) ? compareResult.get(key) : null;
    }

    public List<String> getAttendedStudentids() {
        if (attended_students == null) {
            attended_students = new ArrayList<String>();
        }
        return attended_students;
    }

    /**
     * Appends into the list held in attended_students itself rather than into a fresh list, and
     * returns that same list. An id the list holds already is not added again.
     */
    protected List<String> getAttendenceStudentsPids() {
        List<String> studentsPids = getAttendedStudentids();
        for (AttendenceRecord record : getClazzAttendences()) {
            // Nothing here removes ids, so a student who is marked absent later stays in the list.
            if (record.isAttended() && !studentsPids.contains(record.getPassportId())) {
                studentsPids.add(record.getPassportId());
            }
        }
        return studentsPids;
    }

    /**
     * Counts own photos only, unlike leftPhotoCapacity, which also counts compareResult photos.
     */
    public int getPhotoSize() {
        return getPhotoResources().size();
    }

    /**
     * The comparison map is not sent in JSON. Its photo and voice keys hold resource lists; a
     * title or desc key marks a conflict.
     */
    @ExposeSkip
    private Map<Object, Object> compareResult;

    public boolean isConflict() {
        // A remote-deleted record is always a conflict. Otherwise only a title or desc key in
        // compareResult counts; resource keys alone do not.
        boolean result = isRemoteDeleted();
        if (!result) {
            if(compareResult == null || compareResult.isEmpty()){
                result = false;
            }else if (compareResult.containsKey("title") || compareResult.containsKey("desc")) {
                result = true;
            }
        }

        return result;
    }

    public String getPublisherName() {
        // An empty publisher name shows R.string.axt. A publisher id equal to the current user's
        // teacher id shows R.string.me. Any other case shows the stored name.
        return Validator.isEmpty(publishedTeacherName) ? getContext().getString(R.string.axt) : (publishedTeacherId.equals(User.getTecherId(AxtApplication.getUserID())) ? getContext().getString(R.string.me) : publishedTeacherName);
    }

    /**
     * The ExtractFrom target of publishedTeacherId; it has no DatabaseField and lives only in
     * memory.
     */
    private Teacher publishTeacher;

    public Teacher getPublishTeacher() {
        return publishTeacher;
    }

    public void setPublishTeacher(Teacher publishTeacher) {
        this.publishTeacher = publishTeacher;
    }

    public int getAttendanceCount() {
        int attendCount = 0;
        for (AttendenceRecord record : getClazzAttendences()) {
            if (record.isAttended()) {
                attendCount++;
            }
        }
        return attendCount;
    }

    public int getAbsentCount() {
        // Everyone not attended, which gives the same count as getNoAttendenceCount.
        return getClazzAttendences().size() - getAttendanceCount();
    }

    public int leftPhotoCapacity() {
        // Goes negative when over the cap: 7 own photos plus 3 that exist only in compareResult
        // give 9 - 10 = -1.
        return TOTLE_PHOTO_LIMIT - getAllPhotoResources().size();
    }

    public void setModelDuration(int duration) {
        // Sets the duration without the change flag; createInstance and makeRepeatCreateList use
        // it.
        this.duration = duration;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPublishedTeacherId() {
        return publishedTeacherId;
    }

    public void setPublishedTeacherId(String publishedTeacherId) {
        this.publishedTeacherId = publishedTeacherId;
    }

    public String getPublishedTeacherName() {
        return publishedTeacherName;
    }

    public void setPublishedTeacherName(String publishedTeacherName) {
        this.publishedTeacherName = publishedTeacherName;
    }

    public int getSortOrder() {
        // Returns the stored value without the numeric-id step of getSortOder.
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<AttendenceRecord> getClazzAttendences() {
        if (clazzAttendences == null) {
            clazzAttendences = new ArrayList<AttendenceRecord>();
        }
        return clazzAttendences;
    }

    public void setClazzAttendences(List<AttendenceRecord> clazzAttendences) {
        this.clazzAttendences = clazzAttendences;
    }

    public List<String> getLackInfoAttdencePids() {
        List<String> result = Lists.newArrayList();

        for (AttendenceRecord att : getClazzAttendences()) {
            if (att.isLackInfo()) {
                result.add(att.getPassportId());
            }
        }

        return result;
    }

    /**
     * Updates only the first entry with the student's passport id, and returns it; returns null
     * when no entry matches.
     */
    public AttendenceRecord updateClazzAttendence(Student student) {
        AttendenceRecord record = null;

        for (AttendenceRecord att : getClazzAttendences()) {
            if (att.getPassportId().equals(student.getPassportId())) {
                att.setInfoByStudent(student);
                record = att;
                break;
            }
        }

        return record;
    }

    public void createLocalRecordAttendenceByStudents(List<Student> students) {
        // Replaces the whole attendance list, dropping earlier entries, and does not mark the
        // record changed.
        clazzAttendences = new ArrayList<AttendenceRecord>();
        for (Student student : students) {
            AttendenceRecord attendenceRecord = new AttendenceRecord();
            attendenceRecord.setInfoByStudent(student, true);
            // The record id is copied from this.id at this moment, so the id must be set before
            // the call for the entries to link to it.
            attendenceRecord.setRecordId(this.id);
            attendenceRecord.setId(AxtUtil.getRandomUUID());
            clazzAttendences.add(attendenceRecord);
        }
    }

    public int getNoAttendenceCount() {
        int result = 0;
        for (AttendenceRecord attendenceRecord : getClazzAttendences()) {
            if (!attendenceRecord.isAttended()) {
                result++;
            }
        }
        return result;
    }

    /**
     * Serialized as attended_students: the passport ids of attended entries, in list order.
     */
    @ExposeMethodResult("attended_students")
    public List<String> getAttendenceIds() {
        List<String> ids = new ArrayList<String>();
        for (AttendenceRecord attendenceRecord : getClazzAttendences()) {
            if (attendenceRecord.isAttended()) {
                ids.add(attendenceRecord.getPassportId());
            }
        }
        // An empty result becomes null rather than an empty list.
        if (!CollectionUtils.isNotEmpty(ids)) ids = null;
        return ids;
    }

    public Map<Object, Object> getCompareResult() {
        return compareResult;
    }

    public void setCompareResult(Map<Object, Object> compareResult) {
        this.compareResult = compareResult;
    }

    public String getModelPublishedAt() {
        return publishedAt;
    }

    public List<Resource> getModelPhotoResources() {
        return getPhotoResources();
    }

    public List<Resource> getModelVoiceResources() {
        return getVoiceResources();
    }

    public String getModelDesc() {
        return desc;
    }

    public void setModelDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getVoiceResourceIds() {
        return voiceResourceIds;
    }

    public void setVoiceResourceIds(List<String> voiceResourceIds) {
        this.voiceResourceIds = voiceResourceIds;
    }

    public List<String> getPhotoResourceIds() {
        return photoResourceIds;
    }

    public void setPhotoResourceIds(List<String> photoResourceIds) {
        this.photoResourceIds = photoResourceIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getFavResourceIds() {
        return favResourceIds;
    }

    public void setFavResourceIds(List<String> favResourceIds) {
        this.favResourceIds = favResourceIds;
    }

    public List<FavResource> getFavResources() {
        return favResources;
    }

    public void setFavResources(List<FavResource> favResources) {
        this.favResources = favResources;
    }

    public boolean isPublishByCurrentUser() {
        // Compares the current user's role id with publishedTeacherId, whereas getPublisherName
        // compares the teacher id from User.getTecherId.
        return AxtApplication.getCurrentUserRoleId().equals(getPublishedTeacherId());
    }

    public String getDraftClazzRecordContent() {
        // Picks the first non-empty part in this order: desc as stored, a photo tag, a voice tag,
        // the formatted title, content, start date, an attendance label, and an evaluation label;
        // otherwise it returns a single space. Fields are read directly, so null lists count as
        // empty.
        return StringUtils.isNotBlank(desc) ? desc : CollectionUtils.isNotEmpty(photoResources) ? getContext().getString(R.string.pic_with_square_brakcet) : CollectionUtils.isNotEmpty(voiceResources) ? getContext().getString(R.string.voice_with_square_brakcet) :
                StringUtils.isNotEmpty(title) ?
                        String.format(getContext().getString(R.string.clazz_title_with_content), title) :
                        StringUtils.isNotEmpty(content) ?
                                String.format(getContext().getString(R.string.clazz_content_with_content), content) :
                                StringUtils.isNotEmpty(startedAt) ?
                                        String.format(getContext().getString(R.string.clazz_start_time_with_content), AxtDateTimeUtils.getYMD(startedAt)) :
                                        CollectionUtils.isNotEmpty(clazzAttendences) ? getContext().getString(R.string.attendence_record) : CollectionUtils.isNotEmpty(evaluationVOList) ? getContext().getString(R.string.student_evaluation) : " ";

    }

    public boolean hasRemotePhotosAndVoices() {
        boolean hasVoice = true;
        boolean hasPhotos = true;
        // Checks own photo and voice lists only. Any resource with a blank id, or an id ending in
        // "mock", returns false at once. Otherwise the result is true, since both flags stay true.
        if (CollectionUtils.isNotEmpty(getPhotoResources())) {
            for (Resource resource : getPhotoResources()) {
                if (StringUtils.isBlank(resource.getId()) || resource.getId().endsWith("mock")) {
                    return false;
                }
            }
        }
        if (CollectionUtils.isNotEmpty(getVoiceResources())) {
            for (Resource resource : getVoiceResources()) {
                if (StringUtils.isBlank(resource.getId()) || resource.getId().endsWith("mock")) {
                    return false;
                }
            }
        }
        return hasPhotos && hasVoice;
    }

    public boolean isShowAttendence() {
        return showAttendence;
    }

    public void setShowAttendence(boolean showAttendence) {
        this.showAttendence = showAttendence;
    }

    public static void setEvaluationsToRecord(ClazzRecord record, AxtLinkedHashMap<String, Map<Integer, Integer>> dataMap, List<EvaluationDimension> evaluationDimensions) {
        List<EvaluationVO> evaluationVos = new ArrayList<>();
        // Maps each dimension position to its dimension id; if two dimensions share a position,
        // the later one wins.
        Map<Integer, String> idPositionMap = new HashMap<Integer, String>();
        if (CollectionUtils.isNotEmpty(evaluationDimensions) && dataMap != null) {
            for (EvaluationDimension evaluationDimension : evaluationDimensions) {
                idPositionMap.put(evaluationDimension.getPosition(), evaluationDimension.getId());
            }
            if (!dataMap.isEmpty()) {
                // Entries are read by index through AxtLinkedHashMap.getEntry, mapping passport id
                // to a position-to-score table.
                for (int i = 0; i < dataMap.size(); i++) {
                    String passportId = dataMap.getEntry(i).getKey();
                    Map<Integer, Integer> positionScoreMap = dataMap.getEntry(i).getValue();
                    for (Integer position : positionScoreMap.keySet()) {
                        // A score of 0 means not scored and yields no entry. For example {"p1":
                        // {0: 3, 1: 0}}, with position 0 mapped to "d0", gives one EvaluationVO:
                        // p1, position 0, id d0, score 3. A position without a dimension gets a
                        // null id.
                        if (positionScoreMap.get(position) != 0) {
                            EvaluationVO evaluationVO = new EvaluationVO();
                            evaluationVO.setPassportId(passportId);
                            evaluationVO.setPosition(position);
                            evaluationVO.setId(idPositionMap.get(position));
                            evaluationVO.setScore(positionScoreMap.get(position));
                            evaluationVos.add(evaluationVO);
                        }
                    }
                }
            }
        }
        // When no score was produced, the record keeps its previous evaluation list rather than an
        // empty one.
        if (CollectionUtils.isNotEmpty(evaluationVos)) {
            record.setEvaluationVOList(evaluationVos);
        }
    }

    /**
     * A display flag for expanded list rows; it has no DatabaseField.
     */
    private boolean isExpandableState = false;

    public boolean isExpandableState() {
        return isExpandableState;
    }

    public void setExpandableState(boolean expandableState) {
        isExpandableState = expandableState;
    }

    // ---- members of the offline class-record flow (activity/clazzs/records) ----

    /**
     * At most one voice, as the record screens keep a single recording.
     */
    public static final int TOTLE_VOICE_LIMIT = 1;
    public static final int DEFAULT_DURATION = 60;
    /**
     * The one format used for writing and parsing startedAt and publishedAt strings.
     */
    private static final String DATE_TIME_FORMAT = CalendarUtil.FORMAT_yyyy_MM_dd_HH_mm_ss;

    /**
     * Batch-create parameters: first and last day ("yyyy-MM-dd"), weekdays (0 Sunday to 6
     * Saturday) and the repeat type (1 once, 2 every day, 3 every week, 4 every two weeks).
     */
    public String start_date;
    public String end_date;
    public List<Integer> days_of_week;
    public Integer frequency;

    /**
     * A new record starting at the current full hour, lasting DEFAULT_DURATION minutes.
     */
    public static ClazzRecord createInstance() {
        ClazzRecord record = new ClazzRecord();
        Calendar start = CalendarUtil.now();
        // Truncates to the full hour: 14:37:12.500 becomes 14:00:00.000.
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        record.setStartedAt(start);
        record.setModelDuration(DEFAULT_DURATION);
        return record;
    }

    /**
     * A new Calendar each call, so changing it does not change the record (see setStartedAt).
     */
    public Calendar getStartedAt() {
        return toCalendar(startedAt);
    }

    public void setStartedAt(Calendar startedAt) {
        // Writes both the full date-time string and start_time ("HH:mm") from the same Calendar,
        // keeping them in step.
        this.startedAt = CalendarUtil.toDateTimeString(startedAt, DATE_TIME_FORMAT);
        this.start_time = CalendarUtil.toDateTimeString(startedAt, CalendarUtil.FORMAT_HH_mm);
    }

    /**
     * Null while the record is not published.
     */
    public Calendar getPublishedAt() {
        return StringUtils.isEmpty(publishedAt) ? null : toCalendar(publishedAt);
    }

    private static Calendar toCalendar(String dateTime) {
        // Starts from the current Calendar and then sets its time to the parsed date.
        Calendar result = CalendarUtil.now();
        result.setTime(CalendarUtil.StringToDate(dateTime, DATE_TIME_FORMAT));
        return result;
    }

    /**
     * Minutes as digits, as the duration picker hands them over, for example "60".
     */
    public int setDuration(String minutes) {
        // Surrounding spaces are trimmed. Text that is not a number makes Integer.parseInt throw
        // NumberFormatException, and a null string fails at trim. The change flag is set through
        // setDuration(int).
        return setDuration(Integer.parseInt(minutes.trim()));
    }

    public boolean afterNow() {
        // This AxtUtil is fully qualified because the imported AxtUtil is a different class,
        // com.alvivel.axt.utils.AxtUtil.
        return com.alvivel.axt.AxtUtil.afterNow(getStartedAt().getTime());
    }

    public boolean afterWeek() {
        return com.alvivel.axt.AxtUtil.afterWeekFromToday(getStartedAt().getTime());
    }

    public boolean hasCompareResult() {
        return compareResult != null && !compareResult.isEmpty();
    }

    public boolean validPhotoSize() {
        // Counts own photos plus compareResult photos against the limit of 9.
        return getAllPhotoResources().size() <= TOTLE_PHOTO_LIMIT;
    }

    public boolean validVoiceSize() {
        // Counts own voices plus compareResult voices against the limit of 1.
        return getAllVoiceResources().size() <= TOTLE_VOICE_LIMIT;
    }

    public boolean validResourceSize() {
        return validPhotoSize() && validVoiceSize();
    }

    /**
     * Every record that is neither published nor deleted, including local changes not uploaded.
     */
    public boolean isUnPublished() {
        return !isPublished() && !isDeleted() && !isRemoteDeleted();
    }

    public void setUnPublished() {
        setStatus(ClazzRecordStatus.UNPUBLISHED);
    }

    /**
     * Made or changed offline and not yet on the server: a record kept as a draft after a failed
     * request, a modified one not synced, or one created while offline.
     */
    public boolean isUnUpload() {
        return isUpdateDraft() || isModifiedAndUnsynced() || getStatus() == ClazzRecordStatus.UNUPLOAD;
    }

    /**
     * No update, publish or delete has given the record a status yet (the default 0).
     */
    public boolean isNeverUpdated() {
        return getStatus() == 0;
    }

    /**
     * Row type 1 is the delete-mode row of the record list.
     */
    public boolean isTypeDelete() {
        return type == 1;
    }

    /**
     * A local photo shows its file path, an uploaded one its thumbnail.
     */
    public String getRecordPhotoURLByPosition(int position) {
        // Takes own photos only; a position outside the list throws IndexOutOfBoundsException.
        Resource photo = getPhotoResources().get(position);
        return StringUtils.isNotEmpty(photo.getPathInfo()) ? photo.getPathInfo() : photo.getPhotoThumbPrefer();
    }

    public Resource getRecordVoiceByPosition(int position) {
        return getVoiceResources().get(position);
    }

    /**
     * Adds a recorded file as a local voice; length is in whole seconds.
     */
    public Resource addVoices(String path, String length) {
        Resource voice = new Resource();
        // The length goes into the resource metadata under "audioDuration". TOTLE_VOICE_LIMIT is
        // not enforced here; validVoiceSize reports it.
        HashMap<String, String> meta = new HashMap<String, String>();
        meta.put("audioDuration", length);
        voice.setLocalResourceInfo(new File(path), meta);
        addVoicesResource(voice);
        return voice;
    }

    public boolean removeVoiceResource(Resource voice) {
        // Marks the record changed even when nothing was removed.
        boolean removed = getVoiceResources().remove(voice);
        setChange();
        return removed;
    }

    /**
     * Same record with the same content, status and resources.
     */
    public boolean deepEquals(ClazzRecord other) {
        // Relies on the inherited equals for identity. List comparisons depend on element equals
        // and order, so the same photos in another order are not deep-equal. Content, clazzId and
        // courseId are not compared.
        return other != null && equals(other) && getStatus() == other.getStatus() && duration == other.duration
                && StringUtils.equals(title, other.title) && StringUtils.equals(desc, other.desc)
                && StringUtils.equals(startedAt, other.startedAt) && StringUtils.equals(publishedAt, other.publishedAt)
                && getPhotoResources().equals(other.getPhotoResources())
                && getVoiceResources().equals(other.getVoiceResources())
                && getClazzAttendences().equals(other.getClazzAttendences());
    }

    public static boolean hasRecord(List<ClazzRecord> records) {
        return CollectionUtils.isNotEmpty(records);
    }

    /**
     * True when a record was imported from the schedule of the course.
     */
    public static boolean HasImportSchedule(List<ClazzRecord> records, String courseId) {
        // A null list or null course id gives false; any single record with an equal course id
        // gives true.
        if (records != null && courseId != null) {
            for (ClazzRecord record : records) {
                if (courseId.equals(record.getCourseId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In place, by the start time of DraftBox.compareTo (latest first).
     */
    public static List<ClazzRecord> sort(List<ClazzRecord> records) {
        Collections.sort(records);
        return records;
    }

    /**
     * Index of the record whose start lies nearest to now; 0 for an empty list.
     */
    public static int getNearestfromNow(List<ClazzRecord> records) {
        int result = 0;
        long nearest = Long.MAX_VALUE;
        long now = System.currentTimeMillis();
        for (int i = 0; i < records.size(); i++) {
            // Each record's startedAt string is parsed anew. With the strict < comparison, a tie
            // keeps the earlier index: records 3 h before and 3 h after now give index of the
            // first.
            long distance = Math.abs(records.get(i).getStartedAt().getTimeInMillis() - now);
            if (distance < nearest) {
                nearest = distance;
                result = i;
            }
        }
        return result;
    }

    /**
     * The shown list with the synced records laid over it: a synced record replaces its equal,
     * a deleted one is dropped, a new one is added.
     */
    public static List<ClazzRecord> merge(List<ClazzRecord> shown, List<ClazzRecord> synced) {
        // The shown list itself is not changed. Matching uses equals and the first occurrence;
        // replacements keep their position and new records go to the end. A deleted synced record
        // that is not shown is ignored.
        List<ClazzRecord> result = new ArrayList<ClazzRecord>(shown);
        for (ClazzRecord record : synced) {
            int index = result.indexOf(record);
            if (record.isDeleted() || record.isRemoteDeleted()) {
                if (index >= 0) {
                    result.remove(index);
                }
            } else if (index >= 0) {
                result.set(index, record);
            } else {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Drops the drafts of the record screens (isDraft), which the record list does not show.
     */
    public static List<ClazzRecord> removeDraft(List<ClazzRecord> records) {
        List<ClazzRecord> result = new ArrayList<ClazzRecord>();
        for (ClazzRecord record : records) {
            if (!record.isDraft()) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * One record per day of the batch parameters (start_date to end_date, frequency, days_of_week)
     * at start_time, with the title, course and duration of these parameters.
     */
    public List<ClazzRecord> makeRepeatCreateList() {
        Calendar time = CalendarUtil.now();
        // Without start_time, the time of day is the current time.
        if (StringUtils.isNotEmpty(start_time)) {
            time.setTime(CalendarUtil.StringToDate(start_time, CalendarUtil.FORMAT_HH_mm));
        }
        List<ClazzRecord> result = new ArrayList<ClazzRecord>();
        // A null frequency counts as 1, meaning only the start day.
        for (String day : getCreateRepeatDays(frequency == null ? 1 : frequency, time,
                CalendarUtil.convertDateTextToCalendar(start_date), CalendarUtil.convertDateTextToCalendar(end_date), days_of_week)) {
            ClazzRecord record = new ClazzRecord();
            record.setClazzId(clazzId);
            record.setCourseId(courseId);
            record.setTitle(title);
            record.setModelDuration(duration);
            // The String overload leaves start_time alone, so it is copied over on the next line.
            // New records have no id and status 0.
            record.setStartedAt(day);
            record.start_time = start_time;
            result.add(record);
        }
        return result;
    }

    /**
     * The start times ("yyyy-MM-dd HH:mm:ss", at the time of day of time) of the days from start to
     * finish: once only the start day, 2 every day, 3 the weekdays every week, 4 the weekdays every
     * other week counted from the week of start. Weekdays are 0 (Sunday) to 6; none given means
     * the weekday of start. start and finish are changed.
     */
    public static List<String> getCreateRepeatDays(int frequency, Calendar time, Calendar start, Calendar finish, List<Integer> daysOfWeek) {
        List<String> result = new ArrayList<String>();
        // Both calendars passed in are changed. start moves to the beginning of its day, so every
        // day the loop visits lies at the same hour and the finish day itself is still visited.
        CalendarUtil.setBeginningOfDay(start);
        CalendarUtil.setMiddleNight(finish);
        // Any value of 1 or less, including 0 and negatives, takes only the start day and ignores
        // finish and the weekdays.
        if (frequency <= 1) {
            result.add(CalendarUtil.toDateTimeString(CalendarUtil.setTimeAndKeepDate(time, start), DATE_TIME_FORMAT));
            return result;
        }
        // The list is compared with Calendar.DAY_OF_WEEK values (1 Sunday to 7 Saturday), so it
        // must hold those. The fallback already does.
        List<Integer> weekDays = CollectionUtils.isNotEmpty(daysOfWeek) ? CalendarUtil.getWeekDaysStart0(daysOfWeek)
                : Lists.newArrayList(start.get(Calendar.DAY_OF_WEEK));
        // Days from the Monday of the start week, so a week begins on Monday.
        int offset = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int dayIndex = 0;
        // When finish lies before start, the loop does not run and the list is empty.
        for (Calendar day = (Calendar) start.clone(); !day.after(finish); day.add(Calendar.DAY_OF_YEAR, 1), dayIndex++) {
            // Frequency 2 takes every day. Any other value above 1 filters by weekday; only 4 adds
            // the week parity test, so 3 and values above 4 act weekly.
            boolean take = frequency == 2 || weekDays.contains(day.get(Calendar.DAY_OF_WEEK));
            if (take && frequency == 4) {
                // The week number is counted from the Monday of the start week, and even weeks are
                // taken. Starting on a Wednesday (offset 2): dayIndex 5, the next Monday, gives 7
                // / 7 = 1, so it is skipped; dayIndex 12 gives 14 / 7 = 2, so it is taken.
                take = ((dayIndex + offset) / 7) % 2 == 0;
            }
            if (take) {
                // A clone is passed, so whatever setTimeAndKeepDate does to its argument leaves
                // the loop's day unchanged.
                Calendar startAt = CalendarUtil.setTimeAndKeepDate(time, (Calendar) day.clone());
                result.add(CalendarUtil.toDateTimeString(startAt, DATE_TIME_FORMAT));
            }
        }
        return result;
    }
}
