/*
 * A full-screen pager that shows a list of images and, depending on a mode value passed in, offers
 * save, delete or "fan" actions on the visible one. onCreate reads the intent extras: a list of
 * paths, or Resource objects from which paths are built, plus a ClazzRecord, the start index and
 * the mode. The adapter builds one page per path, and loadImage fetches each bitmap with Glide.
 * For each loaded page, loadImage stores an mClick listener on the image view. onPageSelected
 * moves that listener onto the two shared buttons, refreshes their look for the new index, and
 * then records the index in mCurrentPosition. On close, finish posts the remaining photos if one
 * was deleted and returns the resource list as the activity result.
 */
package com.alvivel.axt.lib.image;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.view.ImageButtonWithAnim;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.InterceptPressLayout;
import com.alvivel.axt.event.common.EventStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;

/**
 * Serves as its own page-change and long-click listener, so the pager and every page image report
 * back to this instance.
 */
public class ImageViewActivity extends MainFrameActivity implements ViewPager.OnPageChangeListener,
														View.OnLongClickListener {

	/**
	 * Mode values read from the KEY_CONTROL_TYPE extra into type. Any other value, including 0
	 * when the extra is absent, falls to the default branch of showOperation.
	 */
	public static final int UNPUBLISH = 16;
	public static final int PUBLISH = 17;
	public static final int SAVE_AND_HIDE_DELETE = 18;
	public static final int HISTORY_PIC = 19;

	public static final Logger LOGGER = LoggerFactory.getLogger(ImageViewActivity.class);

	/**
	 * When this boolean extra is false, initView hides the like count and the right button; when
	 * it is absent it counts as true.
	 */
	public static final String KEY_NEED_SAVE = "KEY_NEED_SAVE";
	public static final String KEY_CONTROL_TYPE = "KEY_CONTROL_TYPE";
	/**
	 * Index of the page shown first; it defaults to 0.
	 */
	public static final String KEY_CUURENT_POSITION = "KEY_CUURENT_POSITION";
	/**
	 * A string list of paths or URLs; when it has entries, it is used instead of building paths
	 * from resources.
	 */
	public static final String KEY_PHOTOLIST = "KEY_PHOTOLIST";
	// 保存Resource 的list
	public static final String KEY_IMAGE_RESOURCES = "KEY_IMAGE_RESOURCES";
	/**
	 * Directory for saved JPEGs, computed once when the class loads.
	 */
	public static final String PATH = AxtUtil.getSaveFilePath("image");

	/**
	 * The mode chosen by the caller; it decides what each button shows and does.
	 */
	protected int type;

	/**
	 * Index of the visible page. onPageSelected updates it only at its end, so code run earlier in
	 * that method still sees the previous page.
	 */
	protected int mCurrentPosition;


	/**
	 * One event object, reused each time postDelPohotoPaths posts.
	 */
	private final Delete_image_response response = new Delete_image_response();

	private Unbinder unbinder;
	@BindView(R.id.intercept_press_layout)
	protected InterceptPressLayout interceptPressLayout;
	@BindView(R.id.top_layout)
	protected LinearLayout topLayout;
	@BindView(R.id.bottom_layout)
	protected LinearLayout bottomLayout;
	@BindView(R.id.pic_original_layout)
	protected LinearLayout picOriginalLayout;
	@BindView(R.id.back)
	protected ImageView back;
	@BindView(R.id.pic_original_check)
	protected CheckBox picOriginalCheck;
	@BindView(R.id.pic_original_text)
	protected TextView picOriginalText;
	@BindView(R.id.select_img)
	protected ImageButtonWithAnim selectImg;
	@BindView(R.id.position_of_pic_in_bottom)
	protected TextView positionOfPicInBottom;
	@BindView(R.id.chosen_pic_num)
	protected TextView chosenPicNum;
	@BindView(R.id.pic_send)
	protected TextView picSend;
	@BindView(R.id.image_view_pager)
	protected ViewPager image_view_pager;

	@BindView(R.id.save_btn)
	protected Button leftOpertionBtn;
	@BindView(R.id.operation2_btn)
	protected Button rightOperationBtn;
	@BindView(R.id.picture_postion)
	protected TextView picturePostion;
	@BindView(R.id.picture_zan_count)
	TextView zanCount;
	/**
	 * Recreated by initPageView; its getCount follows imagePaths.
	 */
	private ImageViewAdapter mPagerAdapter;
	/**
	 * One entry per pager page.
	 */
	protected List<String> imagePaths = new ArrayList<>();
	/**
	 * Set only by a confirmed delete; it makes finish post the remaining photos.
	 */
	private boolean isDelete = false;
	private ClazzRecord currentClazzRecord;
	/**
	 * Read by page index in showFanIconAndFanCount, showSaveBtn and savePicture. It is null when
	 * the extra is absent, which is why several callers check for null.
	 */
	private List<Resource> imageResources = new ArrayList<>();

	@Override
	public void onCreate(Bundle state) {
		// A window feature must be requested before content is added, so this comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(state);
		// Hides the title views inherited from the parent activity.
		ViewUtil.setGone(lib_title_layout);
		ViewUtil.setGone(lib_title_line);
		//全屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_view);
		unbinder = ButterKnife.bind(this);
		// Both lists are filled before initView, because the adapter and the position label read
		// them.
		getClazzRecord();
		setImagePaths();
		type = getIntent().getExtras().getInt(KEY_CONTROL_TYPE);
		mCurrentPosition = getIntent().getExtras().getInt(KEY_CUURENT_POSITION, 0);
		initView();

	}

	/**
	 * The path-list extra wins when it is not empty. Otherwise each resource adds pathInfo if set;
	 * failing that, if its files are non-null, photoOrigin or else photo120x120; with neither it
	 * is skipped. For example, A (pathInfo "p") and B (no pathInfo, files set, empty origin) give
	 * ["p", B's 120x120 path].
	 */
	@SuppressWarnings("unchecked")
	protected void setImagePaths(){
		imagePaths = getIntent().getStringArrayListExtra(KEY_PHOTOLIST);
		// A raw cast of the serializable extra; the unchecked warning is suppressed above.
		imageResources = (List)getIntent().getExtras().getSerializable(KEY_IMAGE_RESOURCES);
		if (imagePaths == null || imagePaths.isEmpty()) {
			imagePaths = new LinkedList<>();
			if (CollectionUtils.isNotEmpty(imageResources)) {
				for (Resource resource : imageResources) {
					String path;
					if (Validator.isEmpty(resource.getPathInfo())) {
                        if (resource.getFiles() != null) {
                            if (!Validator.isEmpty(resource.getPhotoOrigin())) {
                                path = resource.getPhotoOrigin();
                            } else {
                                path = resource.getPhoto120x120();
                            }
                            imagePaths.add(path);
                        }
					} else {
						path = resource.getPathInfo();
						imagePaths.add(path);
					}
				}
			}
		}
	}

	private void initView() {
		// Kept invisible until loadImage has a bitmap to act on.
		leftOpertionBtn.setVisibility(View.INVISIBLE);
		image_view_pager.setOffscreenPageLimit(0);
		if (!getIntent().getBooleanExtra(KEY_NEED_SAVE, true)) {
			ViewUtil.setInVisible(zanCount);
			ViewUtil.setInVisible(rightOperationBtn);
		}
		initPageView();
	}

	/**
	 * Reads the record from the intent only the first time; later calls keep the stored one.
	 */
	protected void getClazzRecord() {
		if (currentClazzRecord == null) {
			currentClazzRecord = (ClazzRecord) getIntent().getExtras().getSerializable("KEY_CLAZZ_RECORD");
		}
	}

	/**
	 * Sets the label and fan state for the start index, then registers the listener and moves the
	 * pager to that index.
	 */
	private void initPageView() {
		mPagerAdapter = new ImageViewAdapter();
		image_view_pager.setAdapter(mPagerAdapter);
		setPicturePosition(mCurrentPosition);
		if (imageResources != null && type == PUBLISH) {
			showFanIconAndFanCount(mCurrentPosition);
		}
		image_view_pager.setOnPageChangeListener(this);
		image_view_pager.setCurrentItem(mCurrentPosition);
	}

    /**
     * Does nothing here. onPageSelected calls it after mCurrentPosition has been updated.
     */
    protected void setCheckByChange(){

    }

	/**
	 * Chooses the filled or outline favourite drawable from isFan and shows the fan count.
	 */
	private void showFanIconAndFanCount(Resource picture) {
		rightOperationBtn.setBackgroundResource(picture.isFan() ? R.drawable.album_favorited : R.drawable.album_favorite);
		zanCount.setText(String.valueOf(picture.getFansCount()));
	}

	private void showFanIconAndFanCount(int position) {
		Resource picture = imageResources.get(position);
		showFanIconAndFanCount(picture);
	}

	/**
	 * The button mirrors the resource's canSave flag. savePicture clears that flag after saving,
	 * so in those modes each picture saves once.
	 */
	private void showSaveBtn(View view, int position) {
		if (imageResources.get(position).canSave) {
			view.setBackgroundResource(R.drawable.icon_save);
			view.setEnabled(true);
		} else {
			view.setBackgroundResource(R.drawable.icon_save_gray);
			view.setEnabled(false);
		}
	}

	/**
	 * Inflates a fresh page on every call; nothing is recycled.
	 */
	protected View getView(int position){
		Log.i("getView", position + "");
		View view = LayoutInflater.from(this).inflate(R.layout.activity_image_view_item, null);
		loadItem(position, view);
		return view;
	}

	/**
	 * Wires one page's image view: a single tap goes to clickPicEvent and a long press goes to
	 * onLongClick.
	 */
	protected void loadItem(int position, View view){
		final PagerImageViewTouch mImageView = (PagerImageViewTouch) view.findViewById(R.id.imageView);
		ImageView bigPlayBtn = (ImageView) view.findViewById(R.id.big_play_btn);

		mImageView.setViewPager(image_view_pager);
		mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		mImageView.setAdjustViewBounds(true);
		mImageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
			@Override
			public void onSingleTapConfirmed() {
				clickPicEvent();
			}
		});
		mImageView.setOnLongClickListener(this);
		// Passes mCurrentPosition rather than position, so building a neighbouring page refreshes
		// the controls for the visible page.
		showOperation(mCurrentPosition);
		loadImage(position, getPath(position), mImageView, bigPlayBtn);
	}

	/**
	 * Closes through the overridden finish, so a tap also returns the result.
	 */
	protected void clickPicEvent () {
		finish();
	}

	/**
	 * Each finished load keeps a listener bound to this page's bitmap and path on the image view,
	 * and gives it to both buttons when this page is the visible one.
	 */
	public void loadImage(final int position, String path, final ImageView mImageView, ImageView bigPlayBtn) {
		// Decodes to a bitmap fitted to the view, with disk caching for both source and result.
		// onResourceReady runs only on success, so a page whose load fails never gets a click
		// listener.
		Glide.with(this)
				.load(path)
				.asBitmap()
				.fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.error(R.drawable.lib_loading_error)
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady (Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
						mImageView.setImageBitmap(bitmap);
						// The save-and-hide mode keeps the left button hidden.
						if (SAVE_AND_HIDE_DELETE != type) {
							leftOpertionBtn.setVisibility(View.VISIBLE);
						}
						mClick clickListener = new mClick(bitmap, imagePaths.get(position), position);
						mImageView.setTag(clickListener);
						if (position == mCurrentPosition) {
							leftOpertionBtn.setOnClickListener(clickListener);
							rightOperationBtn.setOnClickListener(clickListener);
						}
					}
				});
	}



	/**
	 * Returns the entry as stored, whether a local path or a URL.
	 */
	public String getPath(int position) {
		String localPath = imagePaths.get(position);
		return localPath;
	}

	/**
	 * With no images, only the default layout is applied and the position label is not refreshed.
	 */
	public void showOperation(int position) {
		if (imagePaths.size() >= 1) {
			switch (type){
				case UNPUBLISH:
					showUnpublish();
					break;
				case PUBLISH:
					showPublishType();
					break;
				case SAVE_AND_HIDE_DELETE:
					showSaveAndHideDelete();
					break;
				case HISTORY_PIC:
					displayHistoryOperation();
					break;
				default:
					displayDefalutOperation();
					break;
			}
			setPicturePosition(position);
		} else {
			displayDefalutOperation();
		}
	}

	/**
	 * The history layout, with the right button removed.
	 */
	private void displayDefalutOperation() {
		displayHistoryOperation();
		rightOperationBtn.setVisibility(View.GONE);
	}

	private void displayHistoryOperation() {
		picturePostion.setVisibility(View.VISIBLE);
		zanCount.setVisibility(View.GONE);
	}

	/**
	 * Fills the format string with a one-based index and the total; position 0 of 5 gives
	 * arguments 1 and 5.
	 */
	protected void setPicturePosition(int position){
		String str = getString(R.string.image_view_size);
		str = String.format(str, (position+1), imagePaths.size());
		picturePostion.setText(str);
	}

	/**
	 * saveEnable first gives the right button its save look, then showFanIconAndFanCount replaces
	 * that background with a fan drawable.
	 */
	void showPublishType() {
		saveEnable();
		if (imageResources != null) {
			showFanIconAndFanCount(mCurrentPosition);
		}
		zanCount.setVisibility(View.VISIBLE);
	}

	/**
	 * In this mode the left button deletes and the right button saves, matching mClick.
	 */
	void showUnpublish() {
		leftOpertionBtn.setBackgroundResource(R.drawable.icon_delete);
		rightOperationBtn.setBackgroundResource(R.drawable.icon_save);
		leftOpertionBtn.setVisibility(View.VISIBLE);
		zanCount.setVisibility(View.GONE);
	}

	private void showSaveAndHideDelete() {
		saveEnable();
		leftOpertionBtn.setVisibility(View.GONE);
		zanCount.setVisibility(View.GONE);
	}
	/**
	 * Acts on the resource of the visible page.
	 */
	private void fanPicture() {
		Resource picture = imageResources.get(mCurrentPosition);
		playFanAnimate(rightOperationBtn, picture);
	}

	/**
	 * The listener is set on the view's shared property animator, so each call replaces it.
	 * picture.fan() runs at the start; at the end the scale and alpha are restored and the icon
	 * and count are redrawn from the updated resource.
	 */
	private void playFanAnimate(final Button fanBtn, final Resource picture) {
		fanBtn.animate().scaleX(1.5F).scaleY(1.5F).alpha(0.3F)
				.setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
						picture.fan();
					}

					@Override
					public void onAnimationEnd(Animator animator) {
						fanBtn.setScaleX(1.0F);
						fanBtn.setScaleY(1.0F);
						fanBtn.setAlpha(1.0F);
						showFanIconAndFanCount(picture);
					}

					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				}).start();
	}

	private void savePicture(final Bitmap bitmap) {
		// These modes keep a per-resource flag and gray the button that holds save in that mode:
		// left for PUBLISH, right for the others. Any other mode saves every time and grays the
		// right button.
		if (type == UNPUBLISH || type == PUBLISH || type == SAVE_AND_HIDE_DELETE) {
			if (imageResources.get(mCurrentPosition).canSave) {
                saveToSDCard(bitmap);
                imageResources.get(mCurrentPosition).canSave = false;

				// 在发布界面
				if (imageResources != null && type == PUBLISH) {
					showSaveBtn(leftOpertionBtn, mCurrentPosition);
					// 在未发布界面
				} else if (imageResources != null && (type == UNPUBLISH || type == SAVE_AND_HIDE_DELETE)) {
					showSaveBtn(rightOperationBtn, mCurrentPosition);
				}
			}
		} else {
			saveToSDCard(bitmap);
			saveDisable();
		}
	}

	protected void saveEnable() {
		rightOperationBtn.setBackgroundResource(R.drawable.icon_save);
		rightOperationBtn.setEnabled(true);
	}

	protected void saveDisable() {
		rightOperationBtn.setBackgroundResource(R.drawable.icon_save_gray);
		rightOperationBtn.setEnabled(false);
	}

	/**
	 * Encodes at JPEG quality 100 and names the file with a timestamp plus a random UUID, so saves
	 * in the same moment do not collide. Every outcome shows a toast.
	 */
	private void saveToSDCard(Bitmap bitmap) {
		if (IOUtil.makedirs(PATH)) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] bitmapdata = stream.toByteArray();
			UUID u = UUID.randomUUID();
			File file = new File(PATH + File.separator + AxtDateTimeUtils.getNowWithTimeStr() + u.toString() + ".jpeg");
			if (IOUtil.writeToFile(file, bitmapdata)) {
				DialogUtil.showToast(getString(R.string.saved_succ));
				// Asks the media scanner to index the new file so it appears in the gallery.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
			} else {
				DialogUtil.showToast(getString(R.string.error_message_save_error));
			}
		} else {
			DialogUtil.showToast(getString(R.string.image_view_create_failed));
		}
	}

	private void deletePicture(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);

		// The positive button is labelled cancel and does nothing; the negative button is labelled
		// confirm and performs the delete.
		builder.setMessage(getResources().getString(R.string.confirm_delete_image_notice)).setPositiveButton(
				getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isDelete = true;
						if (imagePaths.get(mCurrentPosition).startsWith("http")) {
						}
						// Removes the visible resource and hands it to the record, then removes
						// the matching path so both lists shrink together.
						currentClazzRecord.deletePhotos(imageResources.remove(mCurrentPosition));
						String path = imagePaths.get(mCurrentPosition);
						// Removing by value drops the first entry equal to this string.
						imagePaths.remove(path);

						// Because getItemPosition returns POSITION_NONE, this rebuilds every page
						// with fresh position tags.
						mPagerAdapter.notifyDataSetChanged();
						// The activity closes once the record has no photos left.
						if (currentClazzRecord.getModelPhotoResources().size() == 0) {
							finish();
						}
					}
				});
		builder.create().show();
	}


	/**
	 * Runs only after a confirmed delete, posting the record's remaining photo resources with
	 * success status on the application event bus.
	 */
	private void postDelPohotoPaths() {
		if (isDelete) {
			response.statusCode = EventStatus.success;
			response.data = currentClazzRecord.getModelPhotoResources();
			CommonApplication.getEventBus().post(response);
		}
	}

	/**
	 * Every normal close, such as the back key, a single tap or the last delete, goes through
	 * here. It returns the current resource list as RESULT_OK, while justFinish skips both the
	 * event and the result.
	 */
	@Override
	public void finish() {
		postDelPohotoPaths();
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		bd.putSerializable(KEY_IMAGE_RESOURCES, (Serializable)imageResources);
		intent.putExtras(bd);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	public void justFinish() {
		super.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
		if (type == UNPUBLISH && mCurrentPosition == 0) {
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		Log.i("onPageSelected", position + "");
		// Pages are found by the position tag set in instantiateItem; a page not yet built yields
		// null and is skipped.
		View page = image_view_pager.findViewWithTag(position);
		final ImageViewTouch imageViewTouch = page == null ? null : (ImageViewTouch) page.findViewById(R.id.imageView);
		if (imageViewTouch != null) {
			// The listener exists only if this page's bitmap has loaded; otherwise the buttons
			// keep their previous listener.
			if (imageViewTouch.getTag() instanceof mClick) {
				leftOpertionBtn.setOnClickListener((mClick) imageViewTouch.getTag());
				rightOperationBtn.setOnClickListener((mClick) imageViewTouch.getTag());
			}
			// After a second, resets the newly shown page's zoom to the fit-to-screen display.
			imageViewTouch.postDelayed(new Runnable() {
				@Override
				public void run() {
					imageViewTouch.resetDisplay();
				}
			}, 1000);
		}
		showOperation(position);
		if (imageResources != null && type == PUBLISH) {
			showFanIconAndFanCount(position);
			showSaveBtn(leftOpertionBtn, position);
		}
		if (imageResources != null && (type == UNPUBLISH || type == SAVE_AND_HIDE_DELETE)) {
			showSaveBtn(rightOperationBtn, position);
		}
		mCurrentPosition = position;
		setCheckByChange();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Holds one page's bitmap. The actions themselves use mCurrentPosition, not the stored
	 * position.
	 */
	class mClick implements View.OnClickListener {
		private Bitmap bitmap;
		private String URL;
		private int position;

		public mClick(Bitmap bitmap, String URL, int position) {
			this.bitmap = bitmap;
			this.URL = URL;
			this.position = position;
		}

		public int getPosition () {
			return position;
		}

		public void setPosition (int position) {
			this.position = position;
		}

		public String getURL () {
			return URL;
		}

		public void setURL (String URL) {
			this.URL = URL;
		}

		@Override
		public void onClick(View v) {
			// Left button: delete in UNPUBLISH, save otherwise. Right button: save in UNPUBLISH or
			// SAVE_AND_HIDE_DELETE, fan otherwise.
			switch (v.getId()){
				case R.id.save_btn:
					if (type == UNPUBLISH) {
						deletePicture();
					} else {
						savePicture(bitmap);
					}
					break;
				case R.id.operation2_btn:
					if (type == UNPUBLISH || type == SAVE_AND_HIDE_DELETE) {
						savePicture(bitmap);
					} else {
						fanPicture();
					}
					break;
			}
		}
	}


	/**
	 * Each page view is tagged with its position so onPageSelected can find it. Returning
	 * POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages.
	 */
	protected class ImageViewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = getView(position);
			view.setTag(position);
			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null) {
				((ViewPager)container).removeView((View)object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
