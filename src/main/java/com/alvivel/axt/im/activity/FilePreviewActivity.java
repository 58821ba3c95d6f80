/*
 * Base for screens that show a chat file. onCreate uses the cached copy for fileUrl if that file
 * exists. Otherwise it downloads the file, with a progress dialog, into an IM download folder
 * under fileName. Once the file is present, fileReady calls the subclass's onDownloadFileSuccess.
 * Unless showOpenWithOtherApp returns false, fileReady also turns the title's right button into a
 * menu for opening the file in another app or forwarding the intent's messages. The name, url and
 * messages all come from intent extras.
 */
package com.alvivel.axt.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.OkHttpDownload;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public abstract class FilePreviewActivity extends MainFrameActivity {
	public static final String KEY_FILE_NAME = "KEY_FILE_NAME";
	public static final String KEY_FILE_URL = "KEY_FILE_URL";
	protected String filePath;
	protected String fileName;
	protected String fileUrl;
	protected ArrayList<AVIMMessage> avimMessages;


	@Override
	public void onCreate(Bundle savedInstanceState, @LayoutRes int layoutResId) {
		super.onCreate(savedInstanceState, layoutResId);
		// filePath starts as the cache location for the url; it is replaced by the download target
		// when no file exists there.
		filePath = Resource.getCachedFilePath(fileUrl);
		if (!FileUtils.existsFile(filePath)) {
			File downloadFolder = new File(AxtUtil.getIMSaveFilePath("download"));
			String targetPath = downloadFolder + File.separator + fileName;
			// The target is used only if the folder exists or could be made and the resolved
			// target stays inside it, so a fileName such as ../x cannot send the download
			// elsewhere. Otherwise onCreate returns with no download and no fileReady.
			if (IOUtil.makedirs(downloadFolder.getPath()) && isInsideFolder(downloadFolder, new File(targetPath))) {
				filePath = targetPath;
			} else {
				return;
			}
			showProgressDialog();
			new OkHttpDownload(fileUrl, new File(filePath)).addListener(new OkHttpDownload.DownloadListener() {
				@Override
				public void downloadSuccess(File file) {
					hideProgressDialog();
					// The downloaded file is recorded in the cache under the url before the
					// subclass is notified.
					Resource.saveCachedFile(fileUrl, file);
				  	fileReady();
				}

				@Override
				public void downloadFailure() {
					hideProgressDialog();
					DialogUtil.showToast(getResources().getString(R.string.loading_error_from_net));
				}

				@Override
				public void downloadProgress(int progress) {
				}
			}).startDownload();
		} else {
			fileReady();
		}
	}

	protected abstract void onDownloadFileSuccess();

	private static boolean isInsideFolder(File folder, File file) {
		try {
			// The trailing separator stops a sibling folder with the same prefix, such as
			// download2 next to download, from counting as inside.
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private void fileReady() {
		onDownloadFileSuccess();
		if (showOpenWithOtherApp()) {
			makeRightButtonToIconButton(R.drawable.icon_more);
			lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.showListDialog(FilePreviewActivity.this, null, new String[] { getString(R.string.open_with_other_app),getString(R.string.forward)}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Index 0 is the open option and any other index is forward, matching
							// the array order.
							if (which == 0) {
								openFileWithOtherApp(); //打开文件
							} else {
								getActivityJumper().to(ForwardMessageActivity.class)
										.addParcelableArrayList("KEY_OPERATIONMESSAGE", avimMessages)
										.jump();
							}

						}
					});
				}
			});
		}

	}


	public void openFileWithOtherApp() {
		// Does nothing if the file is not on disk.
		if (FileUtils.existsFile(filePath)) {
			try {
				// The MIME type comes from the file name. Any failure to start a viewer, such as
				// no app for that type, shows a toast instead.
				Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(filePath)), FileUtils.getMIMEType(fileName));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				DialogUtil.showToast(getString(R.string.unable_open_file));
			}
		}
	}

	protected boolean showOpenWithOtherApp() {
		return true;
	}

	@Override
	protected void handleBundleData() {
		fileName = getIntent().getStringExtra(KEY_FILE_NAME);
		fileUrl = getIntent().getStringExtra(KEY_FILE_URL);
		avimMessages = getIntent().getParcelableArrayListExtra("KEY_OPERATIONMESSAGE");

	}

	@Override
	protected void setTopTitleBar() {
		// A blank name leaves the title unchanged; this override does not call the parent's title
		// setup.
		if (StringUtils.isNotBlank(fileName)) {
			lib_title_middle_text.setText(fileName);
		}

	}
}
