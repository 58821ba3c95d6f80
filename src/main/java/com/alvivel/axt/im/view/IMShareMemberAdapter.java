/*
 * Lists members as ContactChildItemView rows. A tap dismisses the owning dialog and then passes
 * that row's member to the processor.
 */
package com.alvivel.axt.im.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvivel.axt.im.model.IMMember;

import java.util.List;

/**
 * Members to choose from in a dialog (AxtDialogUtil.showSelectMemberDialog): choosing one closes
 * the dialog and hands the member to the processor.
 */
public class IMShareMemberAdapter extends BaseAdapter {

    private List<IMMember> imMembers;
    private Context context;
    private AxtIMProcessor processor;
    private Dialog dialog;

    public interface AxtIMProcessor {
        void process(IMMember imMember);
    }

    public IMShareMemberAdapter(List<IMMember> imMembers, Context context, AxtIMProcessor processor, Dialog dialog) {
        this.imMembers = imMembers;
        this.context = context;
        this.processor = processor;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return imMembers.size();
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
        // Recycled rows are reused as they are, so every row the list hands back must be a
        // ContactChildItemView.
        ContactChildItemView itemView = convertView == null ? new ContactChildItemView(context) : (ContactChildItemView) convertView;
        final IMMember imMember = imMembers.get(position);
        // A member without an icon gets a null picture url.
        itemView.setValueToView(imMember.getIcon() == null ? null : imMember.getIcon().getMinPhoto(), imMember.getDisplayName());
        // The listener is set again on each bind because a recycled row now shows another member;
        // the final local ties the click to this position's member.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                processor.process(imMember);
            }
        });
        return itemView;
    }
}
