/*
 * Shows one list row per student, with the avatar and name plus one rating widget per evaluation
 * dimension, and writes each rating change back into that student's map inside dataMap. setData
 * must run before the list asks for its count or views. getDataMap hands the same edited maps back
 * to callers.
 */
package com.alvivel.axt.view.clazzrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alvivel.axt.R;
import com.alvivel.axt.model.EvaluationDimension;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.AxtLinkedHashMap;
import com.alvivel.axt.view.ViewForAvatarWithLeftRightText;
import com.alvivel.axt.view.viewpager.ViewForEvaluations;

import java.util.List;
import java.util.Map;

public class StudentsEvaluationAdapter extends BaseAdapter {

    /**
     * Keyed by passport id. Each value maps a 1-based dimension position to its current rating.
     */
    AxtLinkedHashMap<String, Map<Integer, Integer>> dataMap;
    List<Student> students;
    List<EvaluationDimension> evaluationDimensions;
    private Context context;

    public void setData(List<Student> students, List<EvaluationDimension> evaluationDimensions, Context context, AxtLinkedHashMap<String, Map<Integer, Integer>> dataMap) {
        this.context = context;
        this.dataMap = dataMap;
        this.students = students;
        this.evaluationDimensions = evaluationDimensions;
    }

    @Override
    public int getCount() {
        // The row count comes from dataMap, but getView looks students up by position, so students
        // must hold at least as many entries as dataMap.
        return dataMap.size();
    }

    @Override
    public Map<Integer, Integer> getItem(int position) {
        return dataMap.getEntry(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        ViewForAvatarWithLeftRightText viewForAvatarWithLeftRightText;
        LinearLayout evaluationContainer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Student student = students.get(position);
        // The ratings are found by the student's passport id, not by row position.
        final Map<Integer, Integer> valueMap = dataMap.get(student.getPassportId());
        final StudentsEvaluationAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new StudentsEvaluationAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_list_item, parent, false);
            viewHolder.viewForAvatarWithLeftRightText = (ViewForAvatarWithLeftRightText) convertView.findViewById(R.id.child_icon_name);
            viewHolder.evaluationContainer = (LinearLayout) convertView.findViewById(R.id.evaluations_container);
            // The holder is stored on the view so a recycled row can skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StudentsEvaluationAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.viewForAvatarWithLeftRightText.setValueToView(student.getMinPhoto(student.getAvatar()), student.getDisplayName(), true);
        viewHolder.viewForAvatarWithLeftRightText.setRightArrowGone();
        // Recycled rows still hold the previous student's widgets, so they are cleared before new
        // ones are added.
        viewHolder.evaluationContainer.removeAllViews();

        // Keys are assumed to run from 1 to size. For example, {1:4, 2:2} gives two widgets, for
        // positions 1 and 2.
        for (int i = 1; i <= valueMap.size(); i++) {
            // The anonymous handler needs a final copy of the loop counter.
            final int j = i;
            final ViewForEvaluations viewForEvaluations = new ViewForEvaluations(context);
            viewForEvaluations.disEvaluationByData(getEvaluationByPosition(i), valueMap.get(i), new ViewForEvaluations.DataHandler() {
                @Override
                public void dataChange(int degree) {
                    // This edits the shared map held in dataMap, so getDataMap sees the new
                    // degree.
                    valueMap.put(j, degree);
                }
            });
            viewHolder.evaluationContainer.addView(viewForEvaluations);

        }
        return convertView;
    }

    /**
     * Returns an empty string when no dimension has position i.
     */
    private String getEvaluationByPosition(int i) {
        String result = "";
        for (EvaluationDimension evaluationDimension : evaluationDimensions) {
            if (i == evaluationDimension.getPosition()) {
                result = evaluationDimension.getName();
                break;
            }
        }
        return result;
    }

    public AxtLinkedHashMap<String, Map<Integer, Integer>> getDataMap() {
        return dataMap;
    }
}
