/*
 * Lets the user pick several images from one album in a grid and hands their paths back to the
 * caller. onCreate reads the limit, the number already chosen and the album's path list from the
 * launching extras, fills the adapter and wires two listeners. Each grid tap goes through
 * mItemMulClickListener, which keeps selectedCount in step with the adapter and updates the title.
 * The Complete button in the title bar runs mOkClickListener, which returns the selected paths and
 * finishes.
 */
package com.alvivel.axt.lib.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipleImageChooseActivity extends MainFrameActivity {

  /**
   * Extra key under which the chosen paths come back as a string ArrayList.
   */
  public static final String KEYRETURNPATHS = "RETURNPATHS";
  @BindView(R.id.grid_gallery)
  protected GridView gridGallery;
  @BindView(R.id.count_layout)
  protected LinearLayout countLayout;
  @BindView(R.id.pic_preview)
  protected TextView picPreview;
  @BindView(R.id.chosen_pic_num)
  protected TextView chosenPicNum;
  @BindView(R.id.pic_send)
  protected TextView picSend;
  protected GalleryAdapter adapter;
  /**
   * Maximum number of picks, read from KEY_MULTI_SELECT_LIMIT; it is -1 when that extra is absent.
   */
  protected int selectedLimit;
  /**
   * Picks so far, seeded from the caller's KEY_CHOSEN_PIC_NUM and changed by one on each accepted
   * tap.
   */
  protected int selectedCount = 0;
  protected String albumName;
  protected View.OnClickListener mOkClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Clearing clickable before the check lets the first tap pass and makes every later tap
      // return early, so the result is set and finish called at most once.
      boolean wasEnableClick = v.isClickable();
      v.setClickable(false);
      if (!wasEnableClick) {
        return;
      }
      ArrayList<CustomGallery> selectedList = adapter.getSelected();
      ArrayList<String> pathList = new ArrayList<>();
      for (CustomGallery item : selectedList) {
        pathList.add(item.getSdcardPath());
      }
      Bundle bundle = new Bundle();
      bundle.putStringArrayList(KEYRETURNPATHS, pathList);
      Intent intent = new Intent();
      intent.putExtras(bundle);
      setResult(RESULT_OK, intent);
      finish();
    }
  };
  protected AdapterView.OnItemClickListener mItemMulClickListener =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          CustomGallery item = adapter.getItem(position);
          // A tap is refused once the count has reached the limit, unless the count equals the
          // limit and the item is already selected, so deselecting stays possible. With limit 9
          // and count 9, tapping a selected item is accepted and tapping an unselected one shows
          // the alert.
          if (selectedCount >= selectedLimit && (selectedCount != selectedLimit || !item.isSeleted())) {
            DialogUtil.showAlert("", getResources().getString(R.string.choose_photo_num_limit_notice));
          } else {
            adapter.changeSelection(view, position);
            // The item's flag is read after changeSelection, so the count follows the item's new
            // state.
            if (item.isSeleted()) {
              selectedCount++;
            } else {
              selectedCount--;
            }
            setTitleMiddleByCount(selectedCount);
          }
        }
      };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_multiple_image_choose);
    ButterKnife.bind(this);
    gridGallery.setFastScrollEnabled(true);
    initAdapter();
    gridGallery.setAdapter(adapter);
    gridGallery.setOnItemClickListener(mItemMulClickListener);

    // The adapter is attached before the extras are read. It stays empty and the Complete button
    // stays hidden unless all three BundleKey entries are present; IMAGECOUNT is only checked,
    // never read here.
    Bundle bundle = getIntent().getExtras();
    selectedLimit =
        bundle.getInt("KEY_MULTI_SELECT_LIMIT", -1);
    selectedCount = bundle.getInt("KEY_CHOSEN_PIC_NUM");
    List<Map<String, Boolean>> pathList = new ArrayList<Map<String, Boolean>>();
    if (bundle.containsKey(BundleKey.PATHS) && bundle.containsKey(BundleKey.ALBUMNAME)
        && bundle.containsKey(BundleKey.IMAGECOUNT)) {
      // Each map in the list pairs a path with a Boolean and is handed as is to the adapter.
      pathList = (List<Map<String, Boolean>>) bundle.get(BundleKey.PATHS);
      albumName = bundle.getString(BundleKey.ALBUMNAME);
      lib_title_middle_text.setText(albumName);
      setRightButtonEnabled(true);
      lib_title_right_layout.setVisibility(View.VISIBLE);
      lib_title_right_text.setText(getResources().getString(R.string.complete));
      lib_title_right_layout.setOnClickListener(mOkClickListener);
      adapter.addAllByPaths(pathList);
    }
  }

  protected void initAdapter() {
    adapter = new GalleryAdapter(getApplicationContext());
  }

  /**
   * Shows the album name when the count is zero and the formatted count up to selectedLimit; a
   * count above the limit leaves the title unchanged.
   */
  protected void setTitleMiddleByCount(int count) {
    if(count == 0){
      lib_title_middle_text.setText(albumName);
      return;
    }
    if (count <= selectedLimit) {
      String res = String.format(getResources().getString(R.string.already_choose_photo_count), count);
      lib_title_middle_text.setText(res);
      return;
    }
  }

  /**
   * Extra names the launcher must supply, all three together, for the grid to be filled.
   */
  public interface BundleKey {

    String PATHS = "paths";
    String ALBUMNAME = "albumName";
    String IMAGECOUNT = "imageCount";
  }
}
