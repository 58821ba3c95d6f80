/*
 * Toggles a gallery item in and out of a selection list owned by the caller, swapping the button
 * background between the chosen and unchosen drawables and refusing new picks once the list
 * reaches the limit. A rebound spring drives the button's scale: each spring update maps the
 * spring value to a scale, and checking an item sets the end value to 0 so the button settles at
 * full size. The check flag must match whether the item is in the list, because the limit test and
 * the toggle both read it.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.lib.image.CustomGallery;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.Iterator;
import java.util.List;

public class ImageButtonWithAnim extends ImageButton {

	public static interface ControlSelectedCount{

		public void addVideoCount();
		public void cutVideoCount();
	}

	private Context context;
	private boolean check;
	private Spring spring;
	private static double TENSION = 800;
	private static double DAMPER = 20;

	private int selectedLimit=9;

	public ImageButtonWithAnim(Context context) {
		this(context, null);
	}

	public ImageButtonWithAnim(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageButtonWithAnim(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		SpringSystem springSystem = SpringSystem.create();
		spring = springSystem.createSpring();
		spring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				float mappedValue = (float) spring.getCurrentValue();
				// A spring value of 1 gives scale 0.8 and a value of 0 gives 1.0, so driving the
				// spring toward 0 restores the normal size.
				float scale = 1f - 0.2f * mappedValue;
				setScaleX(scale);
				setScaleY(scale);

			}
		});
		SpringConfig config = new SpringConfig(TENSION, DAMPER);
		spring.setSpringConfig(config);
	}



	public boolean isCheck() {
		return check;
	}

	private void setVideoCheck(CustomGallery item){
		item.setSeleted(true);
		setEndValue(0);
		setChecked();
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setEndValue(double value) {
		spring.setEndValue(value);
	}

	public void setUnCheck() {
		setBackgroundResource(R.drawable.icon_unchoose_image);
	}

	public void setChecked() {
		setBackgroundResource(R.drawable.icon_choose_image);
	}

	public void setCheckStatus(boolean isChecked) {
		if (isChecked) {
			setChecked();
		} else {
			setUnCheck();
		}
	}


	public boolean isChecked() {
		return check;
	}


	public void controlDisByChooseLimit(CustomGallery item,List<CustomGallery> selectedPicList){
          // With the limit of 9, a list of 9 still lets a checked button be unchecked, but an
          // unchecked button shows the limit alert instead; a list of 8 always toggles.
          if(selectedPicList.size()>=selectedLimit && !(selectedPicList.size()==selectedLimit && isCheck())){
			   DialogUtil.showAlert("", context.getResources().getString(R.string.choose_photo_num_limit_notice));
		 }else{
			 if(isCheck()){
				 setPicUnCheck(selectedPicList,item);
			 }else{
				 setPicCheck(selectedPicList,item);
			 }
			 // The flag flips only after the list and background are updated, so the branch above
			 // acts on the state from before this tap.
			 setCheck(!isCheck());
		 }

	}

		private void setVideoUnCheck(CustomGallery item){
		setUnCheck();
		item.setSeleted(false);
		}

		private void setPicUnCheck(List<CustomGallery> selectedPicList,CustomGallery item){
		setUnCheck();
		item.setSeleted(false);
		remove(selectedPicList,item);
		}

		private void setPicCheck(List<CustomGallery> selectedPicList,CustomGallery item){
			item.setSeleted(true);
			setEndValue(0);
			setChecked();
			selectedPicList.add(item);
		}

	/**
	 * Matches by sdcard path rather than by identity, so every entry sharing the item's path is
	 * removed, not just the first.
	 */
	private void remove(List<CustomGallery> customGalleries, CustomGallery item) {
		Iterator<CustomGallery> iterator = customGalleries.iterator();
		while (iterator.hasNext()) {
			CustomGallery tmp = iterator.next();
			if (tmp.getSdcardPath().equals(item.getSdcardPath())) {
				iterator.remove();
			}
		}
	}

}
