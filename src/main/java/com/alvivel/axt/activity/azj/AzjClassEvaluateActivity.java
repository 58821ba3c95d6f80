/*
 * Runs the class evaluation screen, where a star rating picks which set of feedback tags is shown
 * and the rating, chosen tags and text are sent to the server. loadRemoteData asks AzjHelper for
 * the tags, and the "getFeedbackTag" reply fills feedbackTagTypeMaps. Each rating change swaps the
 * tag adapter and records the tag type in currentTagType. On submit, submitData reads that same
 * type to turn selected positions into tag ids, and the "backFeedbackTag" reply closes the screen
 * with RESULT_OK.
 */
package com.alvivel.axt.activity.azj;

import android.os.Bundle;
import android.widget.RatingBar;

import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AzjFeedbackTagManager;
import com.alvivel.axt.model.AzjFeedBack;
import com.alvivel.axt.model.AzjFeedbackTag;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.azj.AzjHelper;
import com.alvivel.axt.view.AzjEvaluationTagAdapter;
import com.google.common.collect.Lists;

import java.util.List;

public class AzjClassEvaluateActivity extends AzjBaseEvaluateActivity {

    /**
     * Request code the lesson list checks in onActivityResult to reload its lessons after a
     * successful evaluation.
     */
    public static final int EVALUATE_REQUEST_CODE = 1;
    /**
     * Reused on each submit and cleared first, so ids from an earlier failed attempt are not sent
     * again.
     */
    private List<String> tagIds = Lists.newArrayList();
    /**
     * Either "negative" or "positive"; submitData uses it to pick the tag list that the selected
     * positions index into.
     */
    private String currentTagType = "negative";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets each rating change replace the tag list shown below the rating bar.
        courseGradeRatingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(R.string.class_evaluate);
    }

    @Override
    protected void loadRemoteData() {
        HelperCenter.get(AzjHelper.class, this, "getFeedbackTag").getFeedbackTags();
        showProgressDialog();
    }

    @OnEvent(value = "getFeedbackTag")
    public void loadFeedbackTags(List<AzjFeedbackTag> azjFeedbackTags) {
        hideProgressDialog();
        // Splits the fetched tags into lists keyed "negative" and "positive", which
        // onRatingChanged and submitData read.
        feedbackTagTypeMaps = AzjFeedbackTagManager.getInstance().filterFeedbackTagType(azjFeedbackTags);
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        super.onRatingChanged(ratingBar, rating, fromUser);

        // Ratings up to 3 show the negative tags, and anything higher shows the positive ones; for
        // example 3.0 is negative and 3.5 is positive.
        if (ratingBar.getRating() <= 3){
            setFeedbackTag(feedbackTagTypeMaps.get("negative"));
            currentTagType = "negative";

        } else {
            setFeedbackTag(feedbackTagTypeMaps.get("positive"));
            currentTagType = "positive";
        }
        evaluationTag.onChanged();
        // The new tag list starts with nothing selected, so the submit state is judged again.
        changeSubmitState();
    }

    protected void setFeedbackTag(List<AzjFeedbackTag> azjFeedbackTags){
        // A missing or empty tag list becomes an empty list, so the adapter is never built on
        // null.
        List<AzjFeedbackTag> arrayList = CollectionUtils.isEmpty(azjFeedbackTags) ? Lists.<AzjFeedbackTag> newArrayList() : azjFeedbackTags;
        AzjEvaluationTagAdapter adapter = new AzjEvaluationTagAdapter(arrayList, evaluationTag);
        evaluationTag.setAdapter(adapter);
    }

    @OnClick(R.id.submit_evaluation)
    public void submitEvaluationOnClick(){
        submitData();
    }

    private void submitData() {
        tagIds.clear();
        AzjFeedbackTagManager azjFeedbackTagManager = AzjFeedbackTagManager.getInstance();
        // Converts stars to a 0–100 score by multiplying by 20; for example 4.5 stars gives 90 and
        // 3 stars gives 60.
        int star = (int) (courseGradeRatingBar.getRating()*20);
        List<AzjFeedbackTag> azjFeedbackTags = "negative".equals(currentTagType) ? feedbackTagTypeMaps.get("negative") : feedbackTagTypeMaps.get("positive");
        // Selected positions are mapped to ids in the list matching currentTagType, so that list
        // must be the one the adapter currently shows.
        List<String> evaluationTagStringList = azjFeedbackTagManager.getTagIdsFromFeedbackTagsByPosition(azjFeedbackTags, Lists.newArrayList(evaluationTag.getSelectedList()));
        tagIds.addAll(evaluationTagStringList);

        AzjHelper helper = HelperCenter.get(AzjHelper.class, this, "backFeedbackTag");
        // The tag ids are sent as the list's toString text, such as "[3, 7]".
        helper.sendFeedBack(azjVideoLesson.getId(), passportId, star, tagIds.toString(), evaluations.getText().toString());
        // Failures come back as "backFeedbackTagError" and are handled by feedbackSubmitError,
        // which clears the progress dialog.
        helper.setErrorCallbackEvent("backFeedbackTagError");
        showProgressDialog();
    }

    @OnEvent(value = "backFeedbackTag")
    private void feedback(AzjFeedBack azjFeedBack){
        hideProgressDialog();
        DialogUtil.showToast(getString(R.string.submit_success_tip));
        // RESULT_OK tells the caller that the evaluation was stored.
        setResult(RESULT_OK);
        finish();
    }

    @OnEvent(value = "backFeedbackTagError")
    private void feedbackSubmitError(HelperError error){
        hideProgressDialog();
        globalErrorHandler(error);
    }
}
