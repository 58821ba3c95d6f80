/*
 * Supplies a TagFlowLayout with one text chip per feedback tag, showing each tag's Chinese
 * description, and can mark every tag selected at once. getView inflates the chip against the
 * layout given at construction, and setAllSelected hands the base adapter a set holding every
 * index.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.model.AzjFeedbackTag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AzjEvaluationTagAdapter extends TagAdapter<AzjFeedbackTag> {

    /**
     * Same list reference passed to the base adapter, so the size read in setAllSelected matches
     * the positions the layout shows.
     */
    private List<AzjFeedbackTag> datas;
    /**
     * Used only as the inflation parent, so the chip's layout params are resolved against it;
     * attachToRoot false leaves adding the view to the flow layout.
     */
    private TagFlowLayout rootView;

    public AzjEvaluationTagAdapter(List<AzjFeedbackTag> datas, TagFlowLayout parent) {
        super(datas);
        this.datas = datas;
        this.rootView = parent;
    }

    @Override
    public View getView(FlowLayout parent, int position, AzjFeedbackTag t) {
        LayoutInflater inflater = (LayoutInflater) CommonApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) inflater.inflate(R.layout.green_tag_layout, rootView, false);
        textView.setText(t.getDescriptionCn());

        return textView;
    }

    public void setAllSelected() {
        // For three tags the set becomes {0, 1, 2}; an empty list gives an empty set, which the
        // check below skips, leaving the current selection untouched.
        Set<Integer> selectedPosition = new HashSet<>();
        for (int i = 0; i < datas.size(); i++) {
            selectedPosition.add(i);
        }

        if (CollectionUtils.isNotEmpty(selectedPosition)) {
            setSelectedList(selectedPosition);
        }
    }
}
