/*
 * Multi-image picker for chat that tracks the current selection and updates the bottom bar's count
 * badge, text colours and clickability to match it. The adapter's callback replaces
 * selectedGalleryList whenever the selection changes. Send passes the selection through
 * ImageResultProvider and finishes with FINISH_RESULT. Preview opens IMPreviewChosenImageActivity
 * with all images and the selection. When that screen returns, this picker either closes with the
 * same code or takes back the edited list and selection.
 */
package com.alvivel.axt.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.im.ImageResultProvider;
import com.alvivel.axt.im.view.IMGalleryAdapter;
import com.alvivel.axt.lib.image.CustomGallery;
import com.alvivel.axt.lib.image.MultipleImageChooseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMImageChooseActivity extends MultipleImageChooseActivity {
    /**
     * The list is replaced whole by the adapter callback or by a preview result, not edited here,
     * so it is the list most recently reported for the selection.
     */
    List<CustomGallery> selectedGalleryList = new ArrayList<>();

    /**
     * Request code for the preview screen; onActivityResult reads returned lists only for this
     * code.
     */
    public static final int IM_PICK_REQUEST_CODE = 11;
    public static final String KEY_SEND_CUSTOMGALLERY = "KEY_SEND_CUSTOMGALLERY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridGallery.setOnItemClickListener(mItemMulClickListener);
        ViewUtil.setVisible(countLayout);
        lib_title_right_text.setText(R.string.cancel);
        picSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen images travel through ImageResultProvider, not the Intent; the result
                // carries only the FINISH_RESULT code.
                ImageResultProvider.setImageResult(selectedGalleryList);
                setResult(IMViewImageINChooseActivity.FINISH_RESULT);
                finish();
            }
        });
        picPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both lists are cast to Serializable, so they must be Serializable list types
                // such as ArrayList, or the cast throws ClassCastException.
                bundle.putSerializable("KEY_CUSTOM_GALLERY", (Serializable) adapter.getData());
                bundle.putInt("KEY_CUURENT_POSITION", 0);
                bundle.putSerializable("KEY_SELECTED_PIC", (Serializable) selectedGalleryList);
                bundle.putInt("KEY_CHOSEN_PIC_NUMBER", selectedGalleryList.size());

                ActivityUtil.jump(IMImageChooseActivity.this, IMPreviewChosenImageActivity.class, IM_PICK_REQUEST_CODE,
                        bundle);


            }
        });

        // Nothing is selected yet, so both buttons start inert; setDisBySelectedList re-enables
        // them once the selection is non-empty.
        picSend.setClickable(false);
        picPreview.setClickable(false);
    }

    @Override
    protected void initAdapter() {
        adapter = new IMGalleryAdapter(IMImageChooseActivity.this, new IMGalleryAdapter.DisplayCount() {
            @Override
            public void countDis(List<CustomGallery> selectedPicList) {
                // Takes the adapter's list object itself, so later changes the adapter makes to
                // that list also show up here.
                IMImageChooseActivity.this.selectedGalleryList = selectedPicList;
                setDisBySelectedList();
            }
        });
    }

    /**
     * For example, three selected images show "3" in a visible badge and make both buttons themed
     * and clickable. A null or empty selection grays both buttons, hides the badge and disables
     * the buttons.
     */
    private void setDisBySelectedList() {
        if (CollectionUtils.isNotEmpty(selectedGalleryList)) {
            int size = selectedGalleryList.size();
            ViewUtil.setVisible(chosenPicNum);
            chosenPicNum.setText(String.valueOf(size));
            setSelectedTextColor();

            picSend.setClickable(true);
            picPreview.setClickable(true);

        } else {

            picPreview.setTextColor(getResources().getColor(R.color.text_gray_8e));
            ViewUtil.setGone(chosenPicNum);
            picSend.setTextColor(getResources().getColor(R.color.text_gray_8e));
            picSend.setClickable(false);
            picPreview.setClickable(false);

        }
    }

    private void setSelectedTextColor() {
        // The selected colour follows the client type: teacher theme or parent theme.
        if (AxtApplication.isTeacherClient()) {
            picPreview.setTextColor(getResources().getColor(R.color.teacher_theme_color));
            picSend.setTextColor(getResources().getColor(R.color.teacher_theme_color));
        } else {
            picPreview.setTextColor(getResources().getColor(R.color.parent_theme_color));
            picSend.setTextColor(getResources().getColor(R.color.parent_theme_color));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so FINISH_RESULT from any child screen closes this picker
        // too. The code is passed on so this picker's caller also sees FINISH_RESULT.
        if (resultCode == IMViewImageINChooseActivity.FINISH_RESULT) {
            setResult(resultCode);
            finish();
        }
        if (requestCode == IM_PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            // This relies on the preview screen returning an Intent with extras whenever it
            // reports RESULT_OK; a null data here would throw.
            Bundle bundle = data.getExtras();
            List<CustomGallery> dataList = (List<CustomGallery>) bundle.get("KEY_CUSTOM_GALLERY");

            List<CustomGallery> checkedList = (List<CustomGallery>) bundle.get("KEY_SELECTED_PIC");
            updateByDataBack(dataList, checkedList);
        }


    }

    private void updateByDataBack(List<CustomGallery> dataList, List<CustomGallery> checkedList) {
        // A null or empty returned list keeps the current grid. A null checked list keeps the
        // current selection, but an empty one clears it.
        if (CollectionUtils.isNotEmpty(dataList)) {
            adapter.setData(dataList);
        }
        if (checkedList != null) {
            adapter.setSelectedPicList(checkedList);
            selectedGalleryList = checkedList;
        }
        // Runs in every case, so the bottom bar always matches selectedGalleryList after a
        // preview.
        setDisBySelectedList();
    }


}
