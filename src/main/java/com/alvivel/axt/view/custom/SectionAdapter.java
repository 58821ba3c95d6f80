/*
 * Lays out sections as one flat run of list positions: subclasses give section and row counts, row
 * items and row views, and may give each section a header. Each position query first turns the
 * position into {section, row} through getSectionAndRow, with row -1 for a header. It then answers
 * for the header itself or hands the row to the subclass. getCount walks the sections in the same
 * way, so both must see the same counts.
 */
package com.alvivel.axt.view.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter made of sections: each section shows its header view, when it has one, followed
 * by its rows.
 */
public abstract class SectionAdapter extends BaseAdapter {

    public abstract int numberOfSections();

    public abstract int numberOfRows(int section);

    public abstract Object getRowItem(int section, int row);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    /**
     * A section without a header takes no list position of its own, so its first row directly
     * follows the last row of the section before.
     */
    public boolean hasSectionHeaderView(int section) {
        return false;
    }

    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    public int getRowViewTypeCount() {
        return 1;
    }

    public int getRowItemViewType(int section, int row) {
        return 0;
    }

    /**
     * Maps a list position to {section, row}; row -1 stands for the section's header.
     */
    public int[] getSectionAndRow(int position) {
        // Subtracts each section's positions in turn until the remainder falls inside one. Say
        // section 0 has a header and 2 rows and section 1 has no header and 3 rows: position 4
        // passes the header (3 left), then the two rows (1 left), and lands on {1, 1}.
        for (int section = 0; section < numberOfSections(); section++) {
            if (hasSectionHeaderView(section)) {
                if (position == 0) {
                    return new int[]{section, -1};
                }
                position--;
            }
            int rows = numberOfRows(section);
            if (position < rows) {
                return new int[]{section, position};
            }
            position -= rows;
        }
        // Reached when the position is at or past getCount(), such as position 5 with the counts
        // above.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < numberOfSections(); section++) {
            count += numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] sectionAndRow = getSectionAndRow(position);
        return sectionAndRow[1] < 0 ? null : getRowItem(sectionAndRow[0], sectionAndRow[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type beyond the row types is kept for headers, so ListView never recycles a header
        // view as a row view or the other way round; row types must stay below
        // getRowViewTypeCount().
        return getRowViewTypeCount() + 1;
    }

    /**
     * Headers take the type after the row types.
     */
    @Override
    public int getItemViewType(int position) {
        int[] sectionAndRow = getSectionAndRow(position);
        return sectionAndRow[1] < 0 ? getRowViewTypeCount() : getRowItemViewType(sectionAndRow[0], sectionAndRow[1]);
    }

    @Override
    public boolean isEnabled(int position) {
        return getSectionAndRow(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] sectionAndRow = getSectionAndRow(position);
        if (sectionAndRow[1] < 0) {
            return getSectionHeaderView(sectionAndRow[0], convertView, parent);
        }
        return getRowView(sectionAndRow[0], sectionAndRow[1], convertView, parent);
    }
}
