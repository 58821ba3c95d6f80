/*
 * Holds a homework-packages response and, once deserialization has filled its fields, links the
 * flat lists into a tree: each package gets its exercises, each exercise gets its result, and each
 * package gets its package result. afterDeserialize changes the listed objects in place and
 * returns this same instance, so callers read the linked data through getHomeworkPackages.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.lib.util.DeserializeUtil;
import com.alvivel.axt.model.HomeworkExercise;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkPackagesDTO extends BaseHomeworkDTO implements Routeable {

    @SerializedName("packages")
    private List<HomeworkPackage> homeworkPackages;

    @SerializedName("exercises")
    private List<HomeworkExercise> homeworkExercises;
    @SerializedName("homework_package_results")
    private List<HomeworkPackageResult> homeworkPackageResults;
    @SerializedName("homework_exercise_results")
    private List<HomeworkExerciseResult> homeworkExerciseResults;

    @Override
    public Object afterDeserialize() {
        // With a null or empty package list nothing is linked, and the exercise and result lists
        // stay as deserialized.
        if(CollectionUtils.isNotEmpty(homeworkPackages)){
            for (HomeworkPackage homeworkPackage : homeworkPackages) {
                // The package's exercise id list and the shared exercise list go to the linking
                // helper, and the list it returns becomes this package's exercises.
                List<HomeworkExercise> linkedForHost = DeserializeUtil
                        .getLinkedForHost(homeworkExercises, homeworkPackage.getHomeworkExerciseIds());
                if(CollectionUtils.isNotEmpty(linkedForHost)){
                    for (HomeworkExercise homeworkExercise : linkedForHost) {
                        // Each linked exercise gets its result from the inherited lookup before
                        // the list is stored on the package.
                        homeworkExercise.setHomeworkExerciseResult(
                                getHomeworkExerciseResultForExercise(homeworkExerciseResults,homeworkExercise));
                    }
                }
                // This runs even when the linked list is empty, so a package with no matching
                // exercises still has its exercise list replaced.
                homeworkPackage.setHomeworkExercises(linkedForHost);
                homeworkPackage.setHomeworkPackageResult(getHomeworkPackageResultByHomeworkPackage(homeworkPackageResults, homeworkPackage));
            }
        }
        return this;
    }

    /**
     * This wrapper has no identifier, so Routeable callers get null.
     */
    @Override
    public Object getId() {
        return null;
    }

    public List<HomeworkPackage> getHomeworkPackages() {
        return homeworkPackages;
    }

    public void setHomeworkPackages(List<HomeworkPackage> homeworkPackages) {
        this.homeworkPackages = homeworkPackages;
    }

    public List<HomeworkExercise> getHomeworkExercises() {
        return homeworkExercises;
    }

    public void setHomeworkExercises(List<HomeworkExercise> homeworkExercises) {
        this.homeworkExercises = homeworkExercises;
    }

    public List<HomeworkPackageResult> getHomeworkPackageResults() {
        return homeworkPackageResults;
    }

    public void setHomeworkPackageResults(List<HomeworkPackageResult> homeworkPackageResults) {
        this.homeworkPackageResults = homeworkPackageResults;
    }

    public List<HomeworkExerciseResult> getHomeworkExerciseResults() {
        return homeworkExerciseResults;
    }

    public void setHomeworkExerciseResults(
            List<HomeworkExerciseResult> homeworkExerciseResults) {
        this.homeworkExerciseResults = homeworkExerciseResults;
    }
}
