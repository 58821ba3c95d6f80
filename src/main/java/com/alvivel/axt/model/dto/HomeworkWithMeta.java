/*
 * Holds one homework response with its related lists and a meta map, and after deserialization
 * assembles them into a tree under the homework. Package groups linked to the homework get their
 * course unit and their packages, each package gets its package info, the homework gets its linked
 * results, and each result gets its favourite resources. The linking runs only when at least one
 * group links to the homework, and it ends by sorting the groups and packages on the homework. The
 * unmarked count and unmarked passport ids are read from meta by key when asked for.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.lib.util.DeserializeUtil;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageInfo;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkWithMeta extends BaseHomeworkDTO implements Routeable<String> {
    @SerializedName("homework_results")
    private List<HomeWorkResult> homeWorkResultList;
    @SerializedName("package_groups")
    private List<HomeworkPackageGroup> homeworkPackageGroups;
    @SerializedName("course_units")
    private List<CourseUnit> courseUnits;
    @SerializedName("packages")
    private List<HomeworkPackage> homeworkPackages;
    @SerializedName("fav_resources")
    private List<FavResource> favResources;
    @SerializedName("homework_package_infos")
    private List<HomeworkPackageInfo> homeworkPackageInfos;
    /**
     * These two fields have no SerializedName, so their keys come from the field names under the
     * naming policy of the Gson instance in use.
     */
    private HomeWork homework;
    private DataMap meta;

    /**
     * These are the keys that getUnmarkedCount and getUnmarkedPassportIds look up in meta.
     */
    private static final String META_KEY_UNMARKED_COUNT = "unmarked_count";
    private static final String META_KEY_UNMARKED_PASSPORT_IDS = "unmarked_passport_ids";

    @Override
    public Object afterDeserialize() {
        // Groups are filtered against the homework first, and everything below hangs off this
        // subset, so groups in the response that do not link to the homework get no course unit or
        // packages.
        List<HomeworkPackageGroup> homeworkLinkedPackageGroups = getHomeworkLinkedPackageGroups(homeworkPackageGroups, homework);

        if (CollectionUtils.isNotEmpty(homeworkLinkedPackageGroups)) {
            for (HomeworkPackageGroup homeworkPackageGroup : homeworkLinkedPackageGroups) {
                homeworkPackageGroup.setCourseUnit(getPackageGroupLinkedHomeworkUnit(courseUnits, homeworkPackageGroup));
                List<HomeworkPackage> homeworkLinkedPackages = getHomeworkPackages(this.homeworkPackages, homeworkPackageGroup);
                if (CollectionUtils.isNotEmpty(homeworkLinkedPackages)) {
                    for (HomeworkPackage homeworkPackage : homeworkLinkedPackages) {
                        HomeworkPackageInfo homeworkPackageInfo =
                                getHomeworkPackageInfoByHomeworkAndPackage(homeworkPackageInfos, homeworkPackage);
                        homeworkPackage.setHomeworkPackageInfo(homeworkPackageInfo);
                    }
                }
                homeworkPackageGroup.setHomeworkPackages(homeworkLinkedPackages);
            }

            // Results are linked only inside this branch, so if no group links to the homework,
            // the homework's results are left as they were.
            List<HomeWorkResult> linkedResult = getHomeworkLinkedResult(homeWorkResultList, homework);
            homework.setHomeworkResults(linkedResult);

            // Favourite resources are matched to each result by that result's fav ids, and a
            // result with no ids keeps whatever favourite list it already had.
            if (CollectionUtils.isNotEmpty(favResources)) {
                for (HomeWorkResult homeworkResult : linkedResult) {
                    if (CollectionUtils.isNotEmpty(homeworkResult.getFavResourceIds())) {
                        List<FavResource> linkedFavResource =
                                DeserializeUtil.getLinkedForHost(favResources, homeworkResult.getFavResourceIds());
                        homeworkResult.setFavResources(linkedFavResource);
                    }

                }
            }

            // This is only the linked subset of the groups from the response. Sorting
            // comes after it so it orders the groups the homework now holds.
            homework.setHomeworkPackageGroups(homeworkLinkedPackageGroups);
            homework.sortHomeworkPackageGroupAndPackage();
        }
        return this;
    }

    @Override
    public String getId() {
        return null;
    }

    /**
     * Returns the stored count truncated to int, so a stored 3.0 gives 3, and a missing meta map
     * or key gives 0. The cast needs the stored value to be a Double, which is how Gson reads
     * numbers into an untyped map.
     */
    public int getUnmarkedCount() {
        if(meta != null && meta.get(META_KEY_UNMARKED_COUNT)!=null){
            return ((Double)meta.get(META_KEY_UNMARKED_COUNT)).intValue();
        }else{
            return 0;
        }
    }

    /**
     * Returns the stored list as it is. With no meta or no key it returns a new empty mutable
     * list, so the result is never null.
     */
    public List<String> getUnmarkedPassportIds(){
        if(meta != null && meta.get(META_KEY_UNMARKED_PASSPORT_IDS)!=null){
            return (List<String>) meta.get(META_KEY_UNMARKED_PASSPORT_IDS);
        }else{
            return Lists.newArrayList();
        }
    }

    public HomeWork getHomework() {
        return homework;
    }

    public void setHomework(HomeWork homework) {
        this.homework = homework;
    }

    public List<HomeworkPackageGroup> getHomeworkPackageGroups() {
        return homeworkPackageGroups;
    }

    public void setHomeworkPackageGroups(List<HomeworkPackageGroup> homeworkPackageGroups) {
        this.homeworkPackageGroups = homeworkPackageGroups;
    }

    public List<HomeworkPackage> getHomeworkPackages() {
        return homeworkPackages;
    }

    public void setHomeworkPackages(List<HomeworkPackage> homeworkPackages) {
        this.homeworkPackages = homeworkPackages;
    }

    public List<HomeworkPackageInfo> getHomeworkPackageInfos() {
        return homeworkPackageInfos;
    }

    public void setHomeworkPackageInfos(List<HomeworkPackageInfo> homeworkPackageInfos) {
        this.homeworkPackageInfos = homeworkPackageInfos;
    }

    public DataMap getMeta() {
        return meta;
    }

    public void setMeta(DataMap meta) {
        this.meta = meta;
    }

    public List<HomeWorkResult> getHomeWorkResultList() {
        return homeWorkResultList;
    }

    public void setHomeWorkResultList(List<HomeWorkResult> homeWorkResultList) {
        this.homeWorkResultList = homeWorkResultList;
    }

    public List<CourseUnit> getCourseUnits() {
        return courseUnits;
    }

    public void setCourseUnits(List<CourseUnit> courseUnits) {
        this.courseUnits = courseUnits;
    }

    public List<FavResource> getFavResources() {
        return favResources;
    }

    public void setFavResources(List<FavResource> favResources) {
        this.favResources = favResources;
    }
}
