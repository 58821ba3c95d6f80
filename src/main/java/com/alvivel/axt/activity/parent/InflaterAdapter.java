/*
 * Adapter for a list of filter options, each a pair of label and selected flag. getView reuses or
 * inflates a row layout. It sets the row's text from the pair's left value and shows a check mark
 * when the right value is true. When the adapter was built with isDisplayRedDot set, it also shows
 * a red dot on row 0 only.
 */
package com.alvivel.axt.activity.parent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

import java.util.List;

import org.apache.commons.lang3.tuple.MutablePair;

public class InflaterAdapter extends BaseAdapter {

    private List<MutablePair<String, Boolean>> filterTypeAndStatusList;
    /**
     * Overwritten on every getView call, so it holds the dot view of the most recently bound row.
     */
    private android.widget.ImageView imageView;
    private Activity activity;
    private boolean isDisplayRedDot;

    public InflaterAdapter(boolean isDisplayRedDot, Activity activity, List<MutablePair<String, Boolean>> filter) {
        this.filterTypeAndStatusList = filter;
        this.activity = activity;
        this.isDisplayRedDot = isDisplayRedDot;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MutablePair<String, Boolean> item= getItem(i);
        if (view == null) {
            // Rows are reused when the list passes one back, so every visibility below is set
            // explicitly to clear the previous row's state.
            view = activity.getLayoutInflater().inflate(R.layout.clazz_list_filter_item, null);
        }
        TextView inflateTextView = (TextView) view.findViewById(R.id.all_clazz_status_types);
        imageView = (android.widget.ImageView) view.findViewById(R.id.red_dot_filter);
        android.widget.ImageView whiteCheckMark = (android.widget.ImageView) ButterKnife.findById(view, R.id.white_check_mark);
        // INVISIBLE keeps the check mark's space so labels line up whether or not a row is
        // selected.
        whiteCheckMark.setVisibility(item.getRight() ? View.VISIBLE : View.INVISIBLE);
        if (isDisplayRedDot && i == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        inflateTextView.setText(item.getLeft());
        return view;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change if the backing list is reordered.
        return i;
    }

    @Override
    public MutablePair<String, Boolean>  getItem(int i) {
        return filterTypeAndStatusList.get(i);
    }

    @Override
    public int getCount() {
        return filterTypeAndStatusList.size();
    }
}
