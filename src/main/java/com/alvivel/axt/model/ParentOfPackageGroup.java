/*
 * Sorts homework package groups from course units into three maps, one for each unit type
 * ("normal", "simulation_oral", "daily_oral"). Each map is keyed by package-group type 0 to 3, and
 * each value holds the matching groups with their summed expected time. classifyPackageGroups
 * fills all three maps through getPackageGroups, then getPackageGroupsByType; getPackageGroupsMap
 * reads them afterwards. The object has no table mapping, and getId returns null.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ParentOfPackageGroup extends BaseModel<String>{
    /**
     * All three maps start as empty HashMaps, so getPackageGroupsMap returns an empty map until
     * classifyPackageGroups runs; after that each map is a TreeMap.
     */
    private Map<Integer , PackageGroupsInUnit> packageGroupsMap = Maps.newHashMap();//预习测试、复习测试、分级听说、课分课听

    private Map<Integer , PackageGroupsInUnit> dailyMap = Maps.newHashMap();//日常对话
    private Map<Integer , PackageGroupsInUnit> simulationMap = Maps.newHashMap();//拟真对话

    public ParentOfPackageGroup() {
    }

    /**
     * Any string not listed falls back to the "normal" map; a null type throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public Map<Integer, PackageGroupsInUnit> getPackageGroupsMap(String type) {
        switch (type) {
            case "normal":
                return packageGroupsMap;
            case "simulation_oral":
                return simulationMap;
            case "daily_oral":
                return dailyMap;
            default:
                return packageGroupsMap;
        }
    }

    /**
     * Replaces only the "normal" map; the daily and simulation maps are left unchanged.
     */
    public void setPackageGroupsMap(Map<Integer, PackageGroupsInUnit> packageGroupsMap) {
        this.packageGroupsMap = packageGroupsMap;
    }

    /**
     * Keeps the groups whose type equals the given type and sums their expected times, except for
     * the empty-group type. Example: groups of type 1 with times 10 and 15 plus one of type 2 with
     * time 5 give, for type 1, two groups and a total of 25. Returns null when nothing matches, so
     * the caller leaves that key out.
     */
    private PackageGroupsInUnit getPackageGroupsByType(List<HomeworkPackageGroup> groups, int type) {
        List<HomeworkPackageGroup> packageGroups = null;
        int totalExpectedTime = 0;
        if(CollectionUtils.isNotEmpty(groups)) {
            packageGroups = new ArrayList<>();
            for (HomeworkPackageGroup homeworkPackageGroup : groups) {
                int currentType = homeworkPackageGroup.getType();
                if (type == currentType) {
                    packageGroups.add(homeworkPackageGroup);
                    // type 0 does not count towards the expected time
                    if(type != HomeworkPackageGroup.EMPTY_PACKAGE_GROUP_TYPE){
                        totalExpectedTime += homeworkPackageGroup.getExpectedTime();
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(packageGroups)) {
            return new PackageGroupsInUnit(packageGroups, totalExpectedTime);
        }
        return null;
    }

    private Map<Integer , PackageGroupsInUnit> getGroupsInUnitMap(List<CourseUnit> units, String type){
        // Only types 0 to 3 are looked for; groups of any other type are dropped from every map.
        int[] types = {0, 1, 2, 3};
        Map<Integer, PackageGroupsInUnit> map = Maps.newHashMap();
        List<HomeworkPackageGroup> groups = this.getPackageGroups(units, type);
        for(int i : types) {
            PackageGroupsInUnit packageGroup = this.getPackageGroupsByType(groups, i);
            if(packageGroup != null) {
                map.put(i, packageGroup);
            }
        }
        // Copying into a TreeMap sorts the keys in ascending order, so iteration runs 0, 1, 2, 3
        // over the types present.
        return new TreeMap<>(map);
    }


    public void classifyPackageGroups(List<CourseUnit> units){
        // Each pass replaces its map completely, so groups from an earlier call do not carry over;
        // with these three strings the default branch never runs.
        String[] types = {"normal", "simulation_oral", "daily_oral"};
        for( String type : types){
            switch (type){
                case "normal":
                    packageGroupsMap = getGroupsInUnitMap(units, type);
                    break;
                case "daily_oral":
                    dailyMap = getGroupsInUnitMap(units, type);
                    break;
                case "simulation_oral":
                    simulationMap = getGroupsInUnitMap(units, type);
                    break;
                default:
            }
        }
    }

    /**
     * Joins, in unit order, the groups of the units whose unitType equals type; null or empty
     * units give an empty list, never null.
     */
    private List<HomeworkPackageGroup> getPackageGroups(List<CourseUnit> units, String type){
        List<HomeworkPackageGroup> homeworkPackageGroups = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(units)){
            for(CourseUnit courseUnit : units){
                if(CollectionUtils.isNotEmpty(courseUnit.getHomeworkPackageGroups()) && type.equals(courseUnit.getUnitType())){
                    homeworkPackageGroups.addAll(courseUnit.getHomeworkPackageGroups());
                }
            }
        }
        return homeworkPackageGroups;
    }

    /**
     * True only for the two listen-and-speak types.
     */
    public static boolean canPreview(int type){
        return type == HomeworkPackageGroup.BASIC_LISTEN_AND_SPEAK_TYPE || type == HomeworkPackageGroup.MORE_LISTEN_AND_SPEAK_TYPE;
    }

    /**
     * Value for one type key: the matching groups and their expected-time total as it was computed
     * when the object was built.
     */
    public static class PackageGroupsInUnit implements Serializable {
        private List<HomeworkPackageGroup> homeworkPackageGroups;
        private int totalExpectedTime;

        public PackageGroupsInUnit(List<HomeworkPackageGroup> homeworkPackageGroups, int totalExpectedTime) {
            this.homeworkPackageGroups = homeworkPackageGroups;
            this.totalExpectedTime = totalExpectedTime;
        }

        public List<HomeworkPackageGroup> getHomeworkPackageGroups() {
            return homeworkPackageGroups;
        }

        public void setHomeworkPackageGroups(List<HomeworkPackageGroup> homeworkPackageGroups) {
            this.homeworkPackageGroups = homeworkPackageGroups;
        }

        public int getTotalExpectedTime() {
            return totalExpectedTime;
        }

        public void setTotalExpectedTime(int totalExpectedTime) {
            this.totalExpectedTime = totalExpectedTime;
        }
    }

    @Override
    public String getId() {
        // This grouping has no id, so BaseModel always receives null.
        return null;
    }
}
