/*
 * Backs a gallery grid or list with an in-memory list of CustomGallery items, each of which
 * carries its own selection flag. Callers fill the list through setData, addAll or addAllByPaths,
 * and each of these replaces the contents and refreshes the views. The selection methods change
 * the flags on the items and then either refresh every view or, in changeSelection, update only
 * the tapped row's marker. getView reuses rows through a ViewHolder kept in each row's tag, loads
 * the image from the item's path and copies the item's flag onto the marker image.
 */
package com.alvivel.axt.lib.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class GalleryAdapter extends BaseAdapter {

    public static final Logger LOGGER = LoggerFactory.getLogger(GalleryAdapter.class);
    
    protected LayoutInflater infalter;
    /**
     * The adapter owns this list: the setters copy entries into it rather than keep the caller's
     * list, so later changes to the caller's list don't show up here.
     */
    protected ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();
    protected List<CustomGallery> selectedPicList = new ArrayList<CustomGallery>();

    public GalleryAdapter(Context c) {
        infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomGallery getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id no longer points to the same item once the
        // contents are replaced.
        return position;
    }

    public void selectAll(boolean selection) {
        for (int i = 0; i < getCount(); i++)
            getItem(i).setSeleted(selection);
        notifyDataSetChanged();
    }

    public void setSelectedPicList(List<CustomGallery> selectedPicList) {
        this.selectedPicList = selectedPicList;
    }

    public void setUnSelected(int position) {
        getItem(position).setSeleted(false);
        notifyDataSetChanged();
    }

    public List<CustomGallery> getData() {
        // Returns the live list, so edits made through it skip notifyDataSetChanged and the views
        // don't refresh until something else notifies.
        return data;
    }

    public void setData(List<CustomGallery> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isAnySelected() {
        for (int i = 0; i < getCount(); i++)
            if (getItem(i).isSeleted() == true)
                return true;
        return false;
    }

    public ArrayList<CustomGallery> getSelected() {
        // Builds a new list in display order, and it is empty when no item is flagged.
        ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

        for (int i = 0; i < getCount(); i++) {
            CustomGallery item = getItem(i);
            if (item.isSeleted())
                dataT.add(item);
        }
        return dataT;
    }

    public void setSelected(int position) {
        getItem(position).setSeleted(true);

        notifyDataSetChanged();
    }

    public void addAll(ArrayList<CustomGallery> files) {

        try {
            data.clear();
            data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.debug(e.toString());
        }
        notifyDataSetChanged();
    }

    /**
     * Updates only the marker on the given row without calling notifyDataSetChanged, so v must be
     * a row made by getView whose tag holds its ViewHolder.
     */
    public void changeSelection(View v, int position) {
        CustomGallery item = getItem(position);
        item.setSeleted(!item.isSeleted());
        ((ViewHolder) v.getTag()).imgQueueMultiSelected.setSelected(item.isSeleted());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            // The row is inflated with no parent, so the layout params on the XML root are not
            // applied.
            convertView = infalter.inflate(R.layout.gallery_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        CustomGallery item = getItem(position);
        

        ImageUtil.loadToImageViewAndFit(new File(item.getSdcardPath()), holder.imgQueue);
        // Set on every bind because a recycled row still shows the marker state of the item it
        // displayed before.
        holder.imgQueueMultiSelected.setSelected(item.isSeleted());
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.imgQueue)
        ImageView imgQueue;
        @BindView(R.id.imgQueueMultiSelected)
        ImageView imgQueueMultiSelected;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Every row shows the marker, and its selected state then tells whether it is ticked.
            imgQueueMultiSelected.setVisibility(View.VISIBLE);
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAllByPaths(List<Map<String, Boolean>> pathMapList) {
        ArrayList<CustomGallery> customGalleries = new ArrayList<CustomGallery>();
        // An empty map makes iterator().next() throw NoSuchElementException, and any entries after
        // the first are ignored.
        for(Map<String, Boolean> stringBooleanMap : pathMapList) {
            CustomGallery customGallery = new CustomGallery();
            // 每个 map 仅有 1个
            String keyPath = stringBooleanMap.entrySet().iterator().next().getKey();
            customGallery.setSdcardPath(keyPath);
            customGallery.setMp4(stringBooleanMap.get(keyPath));
            customGalleries.add(customGallery);
        }
        // This replaces rather than appends, because addAll clears the current items first.
        this.addAll(customGalleries);
    }
}
