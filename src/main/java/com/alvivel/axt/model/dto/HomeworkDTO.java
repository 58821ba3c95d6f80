/*
 * Holds the parsed lists of a homework listing response: homeworks, courses, units, results,
 * package group results, ranked students, students and favourite resources. Once parsing is done,
 * afterDeserialize gives each homework result its package group results, picked from this same
 * response by the ids that result carries, and then defers to the base class. The class is
 * registered under the "homeworks" route path.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.lib.util.DeserializeUtil;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.Student;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@RouteInfo(path = "homeworks")
public class HomeworkDTO extends BaseJsonDTO implements Routeable<String> {
    private List<HomeWork> homeworks;

    private List<Course> courses;

    /**
     * Gson reads the JSON key homework_units into courseUnits; fields without this annotation are
     * read under their own field name.
     */
    @SerializedName("homework_units")
    private List<CourseUnit> courseUnits;

    @SerializedName("homework_results")
    private List<HomeWorkResult> homeworkResults;

    /**
     * These groups sit flat in the response; afterDeserialize hands them out to the homework
     * results that refer to them.
     */
    @SerializedName("homework_unit_results")
    private List<HomeworkPackageGroupResult> homeworkPackageGroupResults;

    @SerializedName("my_homework_results")
    private List<HomeWorkResult> myHomeWorkResults;

    @SerializedName("ranked_students")
    private List<Student> rankedStudents;

    @SerializedName("fav_resources")
    private List<FavResource> favResources;

    private List<Student> students;

    public List<FavResource> getFavResources() {
        return favResources;
    }

    public void setFavResources(List<FavResource> favResources) {
        this.favResources = favResources;
    }

    @Override
    public String getId() {
        return null;
    }

    public List<HomeWork> getHomeworks() {
        return homeworks;
    }

    public void setHomeworks(List<HomeWork> homeworks) {
        this.homeworks = homeworks;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<CourseUnit> getCourseUnits() {
        return courseUnits;
    }

    public void setCourseUnits(List<CourseUnit> courseUnits) {
        this.courseUnits = courseUnits;
    }

    public List<HomeWorkResult> getHomeworkResults() {
        return homeworkResults;
    }

    public void setHomeworkResults(List<HomeWorkResult> homeworkResults) {
        this.homeworkResults = homeworkResults;
    }

    public List<HomeworkPackageGroupResult> getHomeworkPackageGroupResults() {
        return homeworkPackageGroupResults;
    }

    public void setHomeworkPackageGroupResults(List<HomeworkPackageGroupResult> homeworkPackageGroupResults) {
        this.homeworkPackageGroupResults = homeworkPackageGroupResults;
    }

    public List<Student> getRankedStudents() {
        return rankedStudents;
    }

    public void setRankedStudents(List<Student> rankedStudents) {
        this.rankedStudents = rankedStudents;
    }

    /**
     * Returns the same list as getHomeworkResults, only under a different capitalisation.
     */
    public List<HomeWorkResult> getHomeWorkResults() {
        return homeworkResults;
    }

    /**
     * The name is singular, but this returns the whole my_homework_results list.
     */
    public List<HomeWorkResult> getMyHomeWorkResult() {
        return myHomeWorkResults;
    }

    public void setMyHomeWorkResult(List<HomeWorkResult> myHomeWorkResults) {
        this.myHomeWorkResults = myHomeWorkResults;
    }

    public List<Student> getStudents() {
        return students;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    @Override
    public Object afterDeserialize() {
        // Linking only runs when the response has homework results.
        if (CollectionUtils.isNotEmpty(homeworkResults)) {
            for (HomeWorkResult homeworkResult : homeworkResults) {
                // The group lookup takes the whole group list plus this result's id list, and the
                // returned list replaces the result's groups; results with no matching ids get
                // whatever the lookup returns for them.
                homeworkResult.setHomeworkPackageGroupResults(DeserializeUtil.getLinkedForHost(homeworkPackageGroupResults,
                        homeworkResult.getHomeworkPackageGroupResultIds()));
            }
        }
        // Calling super keeps the base class's post-processing, and its return value is what the
        // caller receives.
        return super.afterDeserialize();
    }
}
