package com.alvivel.axt.view.list;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.model.School;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of schools sorted by jianpin and puts a header row with the letter before each run
 * of schools with the same first letter, so the letter group that starts at school i is at row
 * i plus the number of groups before it.
 */
public class SectionListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ListAdapter linkedAdapter;
    /** One entry per row: a header's letter, or the Integer position of a school. */
    private final List<Object> rows = new ArrayList<>();

    public SectionListAdapter(LayoutInflater inflater, ListAdapter linkedAdapter) {
        this.inflater = inflater;
        this.linkedAdapter = linkedAdapter;
        linkedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateRows();
                notifyDataSetChanged();
            }
        });
        updateRows();
    }

    private void updateRows() {
        rows.clear();
        String section = null;
        for (int i = 0; i < linkedAdapter.getCount(); i++) {
            String letter = ((School) linkedAdapter.getItem(i)).getJianpin().substring(0, 1).toUpperCase();
            if (!letter.equals(section)) {
                section = letter;
                rows.add(letter);
            }
            rows.add(i);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        Object row = rows.get(position);
        return row instanceof Integer ? linkedAdapter.getItem((Integer) row) : row;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return linkedAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        return row instanceof Integer ? linkedAdapter.getItemViewType((Integer) row) : linkedAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.get(position) instanceof Integer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof Integer) {
            return linkedAdapter.getView((Integer) row, convertView, parent);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.section_list_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.section_title)).setText((String) row);
        return convertView;
    }
}
