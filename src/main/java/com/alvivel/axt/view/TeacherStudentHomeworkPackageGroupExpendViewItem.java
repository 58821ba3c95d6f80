/*
 * Fills one homework-package row with its name, a done-count label and a score, chosen from the
 * package type and its result. init first resets the row to score 0 and the not_finished text. It
 * then overrides fields only when the result reports the work done. Story-time packages hide the
 * score, and flash-card packages hide it too. Other packages, when remote and finished, get a
 * not_corrected, marked or repeate_times label plus a score.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;

public class TeacherStudentHomeworkPackageGroupExpendViewItem extends
                                                              StudentHomeworkPackageGroupExpendViewBaseItem {
    public TeacherStudentHomeworkPackageGroupExpendViewItem(Context context,
                                                            AttributeSet attrs) {
        super(context, attrs);
    }

    public TeacherStudentHomeworkPackageGroupExpendViewItem(Context context) {
        super(context);
    }

    @Override
    public void init(HomeworkPackage homeworkPackage) {
        setPackageName(homeworkPackage.getName());
        visibleDoneCount();
        visiblePageScore();
        // These are the defaults: any path below that changes nothing leaves score 0 and the
        // not_finished text showing.
        setPageScore(0, false);
        setDoneCount(AxtApplication.getContext().getString(R.string.not_finished));

        // The result is dereferenced on both branches below, so the package must carry a non-null
        // result.
        HomeworkPackageResult homeworkPackageResult = homeworkPackage.getHomeworkPackageResult();

        // Story-time rows never show a score, and the label switches to check_and_listen only when
        // the result is not reported unfinished.
        if (homeworkPackage.isStoryTime()) {
            invisiblePageScore();
            if (!homeworkPackageResult.isPackageNotFinished()) {
                // 已完成，不显示次数
                setDoneCount(context.getString(R.string.check_and_listen));
            }
        } else {
            if (homeworkPackage.isFlashCard()) {
                invisiblePageScore();
            }
            // Only a result that is both remote and finished passes this test; anything else keeps
            // the defaults.
            if (!homeworkPackageResult.isRemote() || ! homeworkPackageResult.isPackageFinished()) {
                // 未完成
            } else {
                //已完成
                if (homeworkPackage.isSubjective()) {
                    //主观题的 需要显示已批改和分数
                    if (!homeworkPackageResult.isPackageMarked()) {
                        setDoneCount(AxtApplication.getContext().getString(R.string.not_corrected));
                    } else {
                        setDoneCount(AxtApplication.getContext().getString(R.string.marked));
                        if (homeworkPackageResult.isRemote()) {
                            setPageScore(homeworkPackageResult.getScore(), true);
                        } else {
                            setPageScore(0, true);
                        }
                    }
                } else {
                    if (!homeworkPackageResult.isPackageMarked()) {
                        // 未批改
                        setDoneCount(AxtApplication.getContext().getString(R.string.not_corrected));
                    } else {
                        //已批改
                        if (homeworkPackageResult.isRemote()) {
                            setPageScore(homeworkPackageResult.getScore(), true);
                        } else {
                            setPageScore(0, true);
                        }

                        // Marked objective packages show the repeate_times text with the result's
                        // times put into its placeholder.
                        setDoneCount(String.format(context
                                                           .getString(R.string.repeate_times),
                                String.valueOf(homeworkPackageResult.getTimes())));
                    }
                }
            }
        }
    }


}
