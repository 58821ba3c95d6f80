/*
 * Fills the chat's grid menu from a list of maps, one per cell. Each map gives a drawable id under
 * ChatMenuUtil.ICON and a string id under ChatMenuUtil.TEXT.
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
import com.alvivel.axt.im.util.ChatMenuUtil;

import java.util.List;
import java.util.Map;

/**
 * The chat's "more" menu: one cell per entry of ChatMenuUtil, its icon over its text.
 */
public class ChatMenuGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Integer>> iconAndTextList;

    public ChatMenuGridViewAdapter(Context context, List<Map<String, Integer>> iconAndTextList) {
        this.context = context;
        this.iconAndTextList = iconAndTextList;
    }

    @Override
    public int getCount() {
        return iconAndTextList.size();
    }

    @Override
    public Object getItem(int position) {
        return iconAndTextList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the cell the grid's layout params
            // without attaching it. Recycled cells are rebound by looking up their views by id on
            // each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_menu_grid_item, parent, false);
        }
        // Both keys must be present: a missing key yields null, which throws when unboxed to a
        // resource id.
        Map<String, Integer> iconAndText = iconAndTextList.get(position);
        ((ImageView) convertView.findViewById(R.id.chat_menu_icon)).setImageResource(iconAndText.get(ChatMenuUtil.ICON));
        ((TextView) convertView.findViewById(R.id.chat_menu_text)).setText(iconAndText.get(ChatMenuUtil.TEXT));
        return convertView;
    }
}
