/*
 * Shows a pageable gallery of image chat messages passed in the intent, and lets the user save or
 * forward the image on the current page. Each message is turned into an S3Resource, and its remote
 * URL fills imagePaths. Loading and saving prefer the resource's local file when one exists.
 * getPath stores the resource it resolves in currentS3Resource, which loadImage then checks. The
 * save button and the long-press menu both end in savePictureFromImageLoaderDisCache.
 */
package com.alvivel.axt.im.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.handler.SaveImageTask;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class HistoryPicViewActivity extends ImageViewActivity  implements View.OnClickListener {

	/**
	 * Image messages shown by the gallery, one per page; mCurrentPosition indexes this list and
	 * imagePaths alike.
	 */
	List<AVIMImageMessage> messageList = new ArrayList<AVIMImageMessage>();
	private S3Resource currentS3Resource;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the list is already set if the base class calls an
		// overridden hook such as setImagePaths while it creates itself.
		messageList = (List<AVIMImageMessage>) getIntent().getExtras().get("KEY_PHOTOLIST");
		super.onCreate(savedInstanceState);
		rightOperationBtn.setVisibility(View.VISIBLE);
		leftOpertionBtn.setVisibility(View.GONE);
		rightOperationBtn.setBackgroundColor(getResources().getColor(R.color.transparence));
		rightOperationBtn.setText(R.string.save);
		rightOperationBtn.setTextColor(getResources().getColor(R.color.white));
		// Only a start on the first page attaches the save listener here; other pages get it from
		// onPageSelected.
		if(mCurrentPosition == 0){
			rightOperationBtn.setOnClickListener(this);//设置保存监听	
		}
	}
	
	@Override
	protected void setImagePaths() {
		setImagePaths(messageList);	
	}
	
	protected void setImagePaths(List<AVIMImageMessage> messageList){
		// A null or empty list adds nothing to imagePaths.
		if(CollectionUtils.isNotEmpty(messageList)){
			for(AVIMImageMessage message:messageList){
				imagePaths.add(getMessageS3Resource(message).getRemoteUrlString());
			}
		}
	}
	
	
	
	private S3Resource getMessageS3Resource(AVIMImageMessage message){
		return AXTIMMessage.getS3Resource(message);
	}
	
	/**
	 * Prefers the locally stored copy of the image, otherwise loads the remote URL.
	 */
	@Override
	public void loadImage(int position, String imagePath, ImageView mImageView, ImageView bigPlayBtn) {
		// Checks the resource last stored by getPath; the else branch calls getPath(position),
		// which also replaces currentS3Resource with the resource at that position.
		if (currentS3Resource.isLocalPathExist()) {
			loadImageByPath(currentS3Resource.getLocalPath(), mImageView);
		} else {
			loadImageByPath(getPath(position), mImageView);
		}
	}


	private void loadImageByPath(String path, ImageView mImageView){
		Glide.with(this)
				.load(path)
				.asBitmap()
				.fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.error(R.drawable.lib_loading_error)
				.into(mImageView);
	}

	@Override
	public String getPath(int position) {
		// Side effect: remembers the resolved resource for loadImage.
		currentS3Resource = getMessageS3Resource(messageList.get(position));
		return currentS3Resource.getRemoteUrlString();
	}
	

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		rightOperationBtn.setEnabled(true);
		rightOperationBtn.setOnClickListener(this);
	}
	
	/**
	 * Saving tries the message's local file first, then the given URL, and shows an error toast
	 * only when both are missing; the button is re-enabled before any branch runs.
	 */
	protected void savePictureFromImageLoaderDisCache(final String currentImagePath){
		rightOperationBtn.setEnabled(true);
		S3Resource s3Resource = getMessageS3Resource(messageList.get(mCurrentPosition));
        if (s3Resource.isLocalPathExist()) {
        	SaveImageTask task = new SaveImageTask(this);
        	task.execute(s3Resource.getLocalPath());
		} else if (!TextUtils.isEmpty(currentImagePath)){
			SaveImageTask task = new SaveImageTask(this);
        	task.execute(currentImagePath);
		}else {
			DialogUtil.showToast(getString(R.string.error_message_save_error));
		}
	}

	
	@Override
	public void onClick(View v) {
		preventViewMultipleClick(v,1500);
		// imagePaths holds the remote URL for each index, so it is the fallback when no local copy
		// exists.
		savePictureFromImageLoaderDisCache(imagePaths.get(mCurrentPosition));
	}




	@Override
	public boolean onLongClick(View view) {
		DialogUtil.showListDialog(this, null,
				new String[]{getString(R.string.forward), getString(R.string.save)},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// Index 0 is the first dialog entry, forward; any other index saves.
						if (which == 0) {
							getActivityJumper()
									.to(ForwardMessageActivity.class)
									.addParcelableArrayList("KEY_OPERATIONMESSAGE",
											Lists.newArrayList(messageList.get(mCurrentPosition)))
									.jump();
						} else {
							savePictureFromImageLoaderDisCache(imagePaths.get(mCurrentPosition));
						}
					}
				}
		);

		// Returning true consumes the long press.
		return true;
	}

}
