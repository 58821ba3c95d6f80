/*
 * Lists the voice clips of a class record, and each row shows the clip's duration, a play area and
 * a delete button. Tapping play goes through togglePlay and tryPlay. These play a local file or,
 * if there is none, post a download request on the event bus; a DownloadResponseSubscriber then
 * saves the file and plays it. While a clip plays, PlayRunner polls AudioUtil for its session and
 * animates the row's icon level. The playing state is one flag for the whole adapter, not one per
 * row. Deleting asks for confirmation, stops audio, removes any local file, and drops the clip
 * from the record and the list. addAllVoices switches add_voice_layout between shown and hidden.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.event.download.Download_request;
import com.alvivel.axt.event.download.Download_response;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.event.common.EventStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClazzRecordVoiceAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Resource> data;
	private ClazzRecord record;
	private LinearLayout add_voice_layout;
	/**
	 * Session id returned by AudioUtil.playStart for the latest play call, exposed through
	 * getPlayingSessionId.
	 */
	private volatile long playingSessionId;
	/**
	 * One flag shared by all rows: while it is true, tapping any row's play area stops playback
	 * instead of starting that row's clip. It is cleared by stop or when PlayRunner sees the
	 * session end.
	 */
	private volatile boolean isPlaying;
	
	ClazzRecordVoiceAdapter(Activity activity, ClazzRecord record , LinearLayout voice_layout) {
		this.activity = activity;
		data = new ArrayList<Resource>();
		this.record = record;
		this.add_voice_layout = voice_layout;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Resource getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// The fresh holder is filled only for a newly inflated view; for a recycled view it is
    	// replaced by the one in the tag.
    	ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.layout_clazz_record_voice, null);
            holder.unpublish_play_voice_layout = (LinearLayout) convertView.findViewById(R.id.play_voice_layout_item);
            holder.unpublish_play_voice_fram = (FrameLayout) convertView.findViewById(R.id.unpublish_play_voice_fram);
            holder.voice_player_icon = convertView.findViewById(com.alvivel.axt.R.id.unpublish_player_icon);
            holder.unpublish_play_voice_time = (TextView) convertView.findViewById(R.id.unpublish_play_voice_time);
            holder.delete_voice_img = (ImageView) convertView.findViewById(R.id.delete_voice_img);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        
		// Duration comes from the "audioDuration" entry of the resource's model meta. When that
		// entry is absent, AudioUtil's current getDuration is shown instead, and either value gets
		// the ″ suffix.
		if (data.get(position).getModelMeta().get("audioDuration") == null) {
			holder.unpublish_play_voice_time.setText(AudioUtil.getInstance().getDuration() + "″");
		} else {
			holder.unpublish_play_voice_time.setText(data.get(position).getModelMeta().get("audioDuration") + "″");
		}

        // Listeners are rebound on every getView so that a recycled row acts on its current
        // position, not the one it was first built for.
        playVoice(position, holder);
        deleteViewOfVoice(position, holder);
        return convertView;
    }
    

    private void playVoice(final int position, final ViewHolder holder) {
    	holder.unpublish_play_voice_fram.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View arg0) {
 				togglePlay(data.get(position),holder);
 			}
 		});
    }
    
    private void deleteViewOfVoice(final int position, final ViewHolder holder) {
    	holder.delete_voice_img.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View arg0) {
 				DialogUtil.showAlertWithConfirmAndCancel(activity.getString(R.string.confirm_delete_voice_notice), new DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteVoice(position);
					}
				}); 					
 			}
 		});
    }

	/**
	 * Playback is stopped before removal, so no clip keeps playing after its row is gone. A local
	 * file is deleted only when pathInfo is set; the resource then leaves both the record and this
	 * adapter, and an unpublished-detail activity is asked to refresh its voice section.
	 */
	private void deleteVoice(int position) {
		AudioUtil.getInstance().playStop();
		Resource voice = getItem(position);
		if (voice.getFiles() != null && voice.getPathInfo() == null) {
				record.removeVoiceResource(voice);
				remove(voice);
		} else {
			if (voice.getPathInfo() != null) {
				deleteVoiceInSD(voice);
			}
			record.removeVoiceResource(voice);
			remove(voice);
		}
		notifyDataSetChanged();
		if (activity instanceof ClazzRecordDetailUnPublishedActivity) {
			((ClazzRecordDetailUnPublishedActivity) activity).showVoice();
		}
	}

	/**
	 * pathInfo is cleared only when the file existed, so a path to a missing file stays on the
	 * resource.
	 */
	void deleteVoiceInSD(Resource resource) {
		File file = new File(resource.getPathInfo());
		if (file.exists()) {
			file.delete();
			resource.setPathInfo(null);
		}
	}
   
	 /**
	  * Matches are gathered first and removed afterwards, because removing while iterating data
	  * with for-each would throw ConcurrentModificationException. Every element equal to item is
	  * removed, not just the first.
	  */
	 public void remove(Resource item) {
		 ArrayList<Resource> delItems = new ArrayList<Resource>();
	      for (Resource obj : data) {
	             if (obj.equals(item)) {
	                    delItems.add(obj);
	             }
	      }
	      data.removeAll(delItems);
	      notifyDataSetChanged();
	  }

	public void addAllVoices( final List<Resource> voices) {
		Log.i("添加到adapter的voice数量", voices.size() + "");
			// With an empty list only the add layout is shown and the current data stays. A
			// non-empty list replaces data entirely.
			if(voices.size() == 0){
				playVoiceGone();		 
			}else{
				playVoiceVisible();
				 data.clear();
				 for(Resource item :voices){
					 data.add(item);
			      }
					notifyDataSetChanged();
			}
	}

	private synchronized void tryPlay(Resource resource,final ViewHolder holder) {
		boolean fileIsOk = false;
		// A local copy is used only if pathInfo is non-empty and names an existing regular file.
		if (!Validator.isEmpty(resource.getPathInfo())) {
			File file = new File(resource.getPathInfo());
			if (file.exists() && file.isFile()) {
				fileIsOk = true;
			}
		} 
		if (fileIsOk) {
			play(new File(resource.getPathInfo()).getAbsolutePath(),holder);
		} else {
			// Without a local file, a download needs both files and a non-empty origin key, which
			// is used as the download URL.
			if (resource == null || resource.getFiles() == null
					|| Validator.isEmpty(resource.getPhotoOfOriginKey())) {
				DialogUtil.showToast("Test无录音文件");
			} else {
				downloadVoice(resource,holder);
			}
		}
	}
	
	private void togglePlay(Resource resource,final ViewHolder holder) {
		if (isPlaying) {
			stop(holder);
		} else {
			tryPlay(resource,holder);
		}
	}
	
	
	/**
	 * The flag is set before playStart, and the first icon update runs 100 ms later on the icon
	 * view's handler.
	 */
	void play(String filePath,ViewHolder holder) {
		isPlaying = true;
		playingSessionId = AudioUtil.getInstance().playStart(filePath);
		holder.voice_player_icon.postDelayed(new PlayRunner(playingSessionId,holder), 100);
	}

	public long getPlayingSessionId() {
		return playingSessionId;
	}
	
	/**
	 * Holds its own session id, so a runner left over from an earlier clip stops once that session
	 * ends, even if a newer one is playing. While playing, it reschedules itself every 300 ms.
	 */
	private class PlayRunner implements Runnable {
        int i = 1;

        private long playingSessionId;
        private ViewHolder holder;

        PlayRunner(long playingSessionId,ViewHolder holder) {
            this.playingSessionId = playingSessionId;
            this.holder=holder;
        }

        @Override
        public void run() {
            if (!AudioUtil.getInstance().isPlaying(playingSessionId)) {
                isPlaying = false;
                holder.voice_player_icon.getBackground().setLevel(0);

            } else {
                // i starts at 1 and cycles 2, 3, 4, 1, so the level steps through 50, 75, 100, 25
                // and then repeats.
                i = i % 4 + 1;
                int k = i * 25;
                holder.voice_player_icon.getBackground().setLevel(k);
                holder.voice_player_icon.postDelayed(this, 300);

            }
        }
    }

	private void setIconLevel(int level,ViewHolder holder) {
         holder.voice_player_icon.getBackground().setLevel(level);
}
	
	/**
	 * Clears the flag, stops AudioUtil and resets the icon to level 0 without waiting for
	 * PlayRunner's next tick.
	 */
	private synchronized void stop(ViewHolder holder) {
		isPlaying = false;
		AudioUtil.getInstance().playStop();
		setIconLevel(0,holder);
	}
	/**
	 * Called when there are no voices: it makes add_voice_layout visible.
	 */
	void playVoiceGone(){
		add_voice_layout.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Called when voices exist: it hides add_voice_layout.
	 */
	void playVoiceVisible(){
		add_voice_layout.setVisibility(View.GONE);
	}

	static class ViewHolder{
		FrameLayout unpublish_play_voice_fram;
		LinearLayout unpublish_play_voice_layout;
		TextView unpublish_play_voice_time;
		View voice_player_icon;
		ImageView delete_voice_img;
	}
	
    /**
     * Downloads to appData/voice_temp/<resource id>. A new subscriber is registered on every call
     * and unregisters itself when the response for its resource arrives.
     */
    private synchronized void downloadVoice(Resource resource, ViewHolder holder) {
        String fileDir = CommonApplication.getAppDataPath() + File.separator + "voice_temp";
        IOUtil.makedirs(fileDir);
        // The file is named by resource id, so downloading the same resource again targets the
        // same path.
        String fileName = fileDir + File.separator + resource.getId();

        if (null == null) {
            DownloadResponseSubscriber listener = new DownloadResponseSubscriber(resource);
            CommonApplication.getEventBus().register(listener);
        }

        // The target File travels in the request's data field; the resource and row holder ride
        // along as extra data, so the subscriber can match the response and play in that row.
        Download_request requestEvent = new Download_request();
        requestEvent.url = resource.getPhotoOfOriginKey();
        requestEvent.data = new File(fileName);

        requestEvent.setExtraData("KEY_RESOURCE", resource);
        requestEvent.setExtraData("HOLDER", holder);
        CommonApplication.getEventBus().post(requestEvent);
    }

	
    /**
     * Created per download and bound to one resource, it ignores responses whose "KEY_RESOURCE"
     * extra is not that same object (compared by reference).
     */
    class DownloadResponseSubscriber {
        private Resource resource;

        public DownloadResponseSubscriber(Resource resource) {
            this.resource = resource;
        }

        public void onEvent(Download_response responseEvent) {
            Resource getResource = (Resource) responseEvent.requestEvent.getExtraData("KEY_RESOURCE");

            if (getResource == resource) {
                // It unregisters before looking at the status, so it handles only its first
                // matching response, whether success or failure.
                CommonApplication.getEventBus().unregister(this);
                // status 1: download finished, status 2: download failed
                if (responseEvent.statusCode == EventStatus.success) {
                    try {
                        Resource.saveAXTResourceWithFile(resource, responseEvent.requestEvent.data);
                    } catch (Exception e) {
                        DialogUtil.showToast(activity.getString(R.string.error_message_save_error));
                        LogUtil.e(e);
                        return;
                    }
                    
                  // Playback is attempted only when saving succeeded.
                  play(resource.getPathInfo(),(ViewHolder) responseEvent.requestEvent.getExtraData("HOLDER"));
                } else if (responseEvent.statusCode == EventStatus.fail) {
                    // On failure the toast joins the download-failed text and the response
                    // description with "。" between them.
                    DialogUtil.showToast(activity.getString(com.alvivel.axt.R.string.player_button_download_fail) + "。" + responseEvent.description);
                }
            }
        }
       
    }

}
