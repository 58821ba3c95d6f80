/*
 * Shows one avatar per chosen member in a RecyclerView, in the order avatarUrlsMap returns entries
 * by index. Each entry's inner map holds a pair whose key and value go to UpdateChosenStatus,
 * first to fetch the avatar url when binding and then to updateStatus when the avatar is tapped,
 * which also drops that member from the map.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtLinkedHashMap;
import com.alvivel.axt.view.parent.child.RoundIconWithReddotAndCornerIcon;

import java.util.Map;

public class ChosenMemberAvatarAdapter extends RecyclerView.Adapter<ChosenMemberAvatarAdapter.ViewHolder> {

    Context context;
    /**
     * The key names one chosen member; the value maps that member's group position to its child
     * position, whose avatar url is shown.
     */
    AxtLinkedHashMap<String , Map<Integer, Integer>> avatarUrlsMap;
    private UpdateChosenStatus updateChosenStatus;

    public ChosenMemberAvatarAdapter(Context context, UpdateChosenStatus updateChosenStatus) {
        this.context = context;
        this.updateChosenStatus = updateChosenStatus;
    }

    /**
     * Stores the caller's map itself, so the removals done on tap are seen by the caller and by
     * getData.
     */
    public void setData(AxtLinkedHashMap<String , Map<Integer, Integer>> avatarUrlsMap) {
        this.avatarUrlsMap = avatarUrlsMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_avatar, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.item = (RoundIconWithReddotAndCornerIcon) view.findViewById(R.id.child_avatar);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final String currentKey = avatarUrlsMap.getEntry(position).getKey();
        // Only the first entry of the inner map is read; an empty inner map makes next() throw.
        Map.Entry<Integer, Integer> member = avatarUrlsMap.get(currentKey).entrySet().iterator().next();
        setItemClick(viewHolder, currentKey);
        viewHolder.item.hideDisplayText();
        viewHolder.item.displayIcon(updateChosenStatus.getAvatarUrl(member.getKey(), member.getValue()));
    }

    private void setItemClick(ViewHolder viewHolder, final String currentKey) {
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pair is read before the entry is removed, since the lookup by currentKey
                // finds nothing afterwards.
                Map<Integer, Integer> currentValue = avatarUrlsMap.get(currentKey);
                Integer currentUserId = currentValue.keySet().iterator().next();
                Integer currentStatus = currentValue.get(currentUserId);
                // Removes the tapped member's entry; notifyDataSetChanged then rebinds every row
                // because the positions after it shift down by one.
                avatarUrlsMap.remove(avatarUrlsMap.remove(currentKey));
                updateChosenStatus.updateStatus(currentUserId,currentStatus);
                notifyDataSetChanged();
            }
        });
    }

    public AxtLinkedHashMap<String , Map<Integer, Integer>> getData() {
        return avatarUrlsMap;
    }


    @Override
    public int getItemCount() {
        return avatarUrlsMap.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        RoundIconWithReddotAndCornerIcon item;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface UpdateChosenStatus {
        public void updateStatus(int userId,int status);

        /**
         * The avatar url of the member at the stored position.
         */
        public String getAvatarUrl(int groupPosition, int childPosition);
    }
}
