/*
 * Binds member cells in fixed steps: getView inflates or recycles a cell, stores that cell's
 * ViewHolder in the shared holder field, then calls setItemData for the position. Subclasses that
 * override setItemData must use holder only there, because it points at whichever cell was bound
 * last.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.utils.ImageUtil;

import java.util.List;

/**
 * Members of a chat as a grid of avatars with names. Subclasses show other items by overriding
 * getCount and setItemData.
 */
public class GroupSettingGridViewAdapter extends BaseAdapter {

    private List<IMMember> imMembers;
    private Context context;
    /**
     * The holder of the cell being bound, filled by setItemData.
     */
    protected ViewHolder holder;

    public GroupSettingGridViewAdapter(List<IMMember> imMembers, Context context) {
        this.imMembers = imMembers;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null member list shows an empty grid.
        return imMembers == null ? 0 : imMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return imMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_setting_grid_item, parent, false);
            // One holder is made per inflated cell and kept in the view's tag, so recycled cells
            // skip the id lookups.
            convertView.setTag(new ViewHolder(convertView));
        }
        holder = (ViewHolder) convertView.getTag();
        setItemData(position);
        return convertView;
    }

    protected void setItemData(int position) {
        IMMember imMember = imMembers.get(position);
        // A member without an icon passes a null url to ImageUtil.
        holder.setIcon(imMember.getIcon() == null ? null : imMember.getIcon().getPhoto120x120());
        holder.setName(imMember.getDisplayName());
    }

    public static class ViewHolder {
        private ImageView icon;
        private TextView name;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.group_member_icon);
            name = (TextView) view.findViewById(R.id.group_member_name);
        }

        public void setIcon(String url) {
            ImageUtil.loadToImageView(url, icon);
        }

        public void setName(String text) {
            name.setText(text);
        }
    }
}
