/*
 * Stacks one exercise-list view for each homework package that has a result, choosing the voice or
 * text variant, and keeps each child in a typed list for later scoring. Each child's preview
 * callback asks HomeworkHelper for a web address for its package. The reply arrives as an event
 * handled by one of the go_to_web methods, which close the progress dialog and then either open
 * the web activity or show the network error. setScoredHomeworkPackageList asks every child for
 * its marked results and combines their finished flags.
 */
package com.alvivel.axt.view.packagelistandexerciselist;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.web.WebViewWithJSBridgeForHomeworkActivity;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.view.BaseLinearLayoutView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewForPackageListInHomework extends BaseLinearLayoutView {
    @BindView(R.id.package_list_in_batch_mark)
    LinearLayout packageListInBatchMark;

    List<HomeworkPackage> homeworkPackageList = new ArrayList<>();
    /**
     * Child views in the order they were added. setScoredHomeworkPackageList walks these lists, so
     * each load clears them to keep them matched to what is on screen.
     */
    List<ViewForVoiceExerciseList> viewForVoiceExerciseLists = new ArrayList<>();
    List<ViewForTextExerciseList> viewForTextExerciseLists = new ArrayList<>();

    /**
     * Set on each load and used for the dialog, the error toast and the activity jump, so a load
     * must come before any preview.
     */
    private MainFrameActivity context;
    private String clazzId;
    /**
     * Name of the package whose preview was requested last. The success handler puts it in the
     * bundle, so a second tap before the reply replaces it.
     */
    private String clickPackageName;

    public ViewForPackageListInHomework(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.view_for_package_list_in_teacher_homework, this, true);
        // inflate with attachToRoot true returns this view itself, so the bind fills this view's
        // own packageListInBatchMark.
        ButterKnife.bind(layout);
    }

    public ViewForPackageListInHomework(Context context) {
        this(context, null);
    }

    public ViewForPackageListInHomework(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rebuilds the whole list. Clearing the container and both child lists first keeps repeated
     * calls from duplicating rows or leaving old children to be scored.
     */
    public void loadPackageListInBatchMark(String clazzId, MainFrameActivity context, List<HomeworkPackage> homeworkPackageList) {

        this.context = context;
        this.clazzId = clazzId;
        viewForVoiceExerciseLists.clear();
        viewForTextExerciseLists.clear();
        this.homeworkPackageList = homeworkPackageList;

        packageListInBatchMark.removeAllViews();
        for (int position =0; position < homeworkPackageList.size(); position ++ ) {
            final HomeworkPackage homeworkPackage = homeworkPackageList.get(position);

            //没有作业结果的不需要显示
            if (homeworkPackage.getHomeworkPackageResult() == null) continue;

            // The voice child reads the package result without a null check; the skip above
            // ensures it is non-null.
            if (homeworkPackage.isVoicePackage()) {
                ViewForVoiceExerciseList viewForVoiceExerciseList = new ViewForVoiceExerciseList(getContext());
                viewForVoiceExerciseList.loadExerciseListOfPackage(context,homeworkPackage,new BaseExerciseList.PreviewPackage() {
                    @Override
                    public void preview() {
                        // homeworkPackage is final for each pass of the loop, so each callback
                        // previews its own package.
                        getURL(homeworkPackage);
                    }
                });
                packageListInBatchMark.addView(viewForVoiceExerciseList);
                viewForVoiceExerciseLists.add(viewForVoiceExerciseList);
            } else {
                ViewForTextExerciseList viewForTextExerciseList = new ViewForTextExerciseList(getContext());
                viewForTextExerciseList.loadExerciseListOfPackage(context,homeworkPackage,new BaseExerciseList.PreviewPackage() {
                    @Override
                    public void preview() {
                        getURL(homeworkPackage);
                    }
                });
                packageListInBatchMark.addView(viewForTextExerciseList);
                viewForTextExerciseLists.add(viewForTextExerciseList);
            }
        }
    }

    private void getURL(HomeworkPackage hp) {
        clickPackageName = hp.getName();
        HomeworkHelper homeworkHelper = HelperCenter.get(HomeworkHelper.class, this,"EVENT_GET_URL");
        homeworkHelper.setErrorCallbackEvent("EVENT_GET_URL_ERROR");
        homeworkHelper.getWebURL("",clazzId,hp.getId());

        context.showProgressDialog();
    }

    @OnEvent("EVENT_GET_URL")
    public void go_to_web(DataMap dataMap){
        context.hideProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PACKAGE_NAME",clickPackageName);
        // Expects the reply's meta entry to be a map that holds url. A non-map meta throws
        // ClassCastException; a missing meta or url throws NullPointerException.
        String url = ((Map<?,?>)(dataMap.get("meta"))).get("url").toString();
        bundle.putString("WEB_URL",url);

        ActivityUtil.jump(context, WebViewWithJSBridgeForHomeworkActivity.class,bundle);
    }

    @OnEvent("EVENT_GET_URL_ERROR")
    public void go_to_web(HelperError error){
        context.hideProgressDialog();
        context.toastNetworkError(error);
    }

    /**
     * Every child is asked even after one reports unfinished, so all marked packages still reach
     * the list, text packages before voice ones. Returns true only if every child returned true,
     * and true when there are no children.
     */
    public boolean setScoredHomeworkPackageList(List<HomeworkPackageResult> scoredHomeworkPackageList) {
        boolean textPackageFinished = true;
        boolean voicePackageFinished = true;

        if (CollectionUtils.isNotEmpty(viewForTextExerciseLists)) {
            for (ViewForTextExerciseList viewForTextExerciseList : viewForTextExerciseLists) {
                if (!viewForTextExerciseList.setScoredHomeworkPackageList(scoredHomeworkPackageList)) {
                    textPackageFinished = false;
                }
            }
        }
        if (CollectionUtils.isNotEmpty(viewForVoiceExerciseLists)) {
            for (ViewForVoiceExerciseList viewForVoiceExerciseList : viewForVoiceExerciseLists) {
                if (!viewForVoiceExerciseList.setScoredHomeworkPackageList(scoredHomeworkPackageList)) {
                    voicePackageFinished = false;
                }
            }
        }
        return (textPackageFinished && voicePackageFinished);
    }
}
