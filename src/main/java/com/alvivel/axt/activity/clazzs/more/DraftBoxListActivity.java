/*
 * Lists the drafts saved for one class, whose id must arrive in the intent extras under
 * KEY_CLAZZ_ID; without it the screen shows a toast and closes. loadDraftBoxList reads the drafts
 * from ClazzWorkManager on a TaskExecutor thread, sorts them by DraftBox's natural order, and
 * hands the list to the adapter on the UI thread. Tapping a row opens the draft for editing, and a
 * long press asks for confirmation before deleting it and reloading. A subscriber registered on
 * the application event bus reloads the list whenever a DraftBoxListChangedEvent is posted.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.model.DraftBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DraftBoxListActivity extends MainFrameActivity {
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    View contentView;
    String clazz_id;
    @BindView(R.id.list_view)
    ListView list_view;
    Adapter adapter = new Adapter();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing bundle and an empty id are handled alike, and the screen closes before any
        // view is set up.
        if (bundle == null || Validator.isEmpty(bundle.getString(KEY_CLAZZ_ID))) {
            DialogUtil.showToast("非法参数");
            super.finish();
            return;
        }
        clazz_id = bundle.getString(KEY_CLAZZ_ID);
        lib_title_middle_text.setText(getString(R.string.page_title_draft_box));
        contentView = View.inflate(this, R.layout.activity_draft_box_list, null);
        setContentView(contentView);
        // Binding must follow setContentView, because list_view is looked up in the inflated
        // content.
        ButterKnife.bind(this);

        list_view.setAdapter(adapter);
        loadDraftBoxList();
        // Registration follows the first load, so an event posted earlier is not seen; the
        // subscriber is built with this activity.
        CommonApplication.getEventBus().register(new DraftBoxListChangedEventSubscriber(this));
    }
    private void loadDraftBoxList() {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Copies the drafts into a new list so that sorting never reorders the collection
                // the manager returned; sorting relies on DraftBox being Comparable.
                final List<DraftBox> list = new ArrayList<DraftBox>();
                list.addAll(ClazzWorkManager.getInstance().getDraftList(clazz_id));
                Collections.sort(list);
                // The sorted list is handed to the adapter only on the UI thread, because the
                // adapter backs the ListView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDataList(list);
                    }
                });
            }
        });
    }
    class Adapter extends CommonBaseAdapter<DraftBox> {
        AxtSession session = AxtApplication.getCurrentSession();
        public Adapter() {
            super(R.layout.list_item_draft_box);
        }
        @Override
        public void onDrawItemView(View itemView, final DraftBox itemData) {
            // Looks up each row's views within the given item view, then fills type, start time
            // and title from the draft.
            View list_item = $(itemView, R.id.list_item);
            TextView draft_type = (TextView) $(itemView, R.id.draft_type);
            TextView create_at = (TextView) $(itemView, R.id.create_at);
            TextView draft_title = (TextView) $(itemView, R.id.draft_title);
            draft_type.setText(itemData.getDraftTypeName());
            create_at.setText(itemData.getStartAt());
            draft_title.setText(itemData.getDraftTitle());

            list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtil.preventViewMultipleClick(view, 1000);
                    // The click guard receives 1000 ms before the draft is opened for editing from
                    // this activity.
                    itemData.editDraft(DraftBoxListActivity.this);
                }
            });
            list_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtil.showAlert(DraftBoxListActivity.this.getString(R.string.information),
                            DraftBoxListActivity.this.getString(R.string.confirm_to_delete),
                            DraftBoxListActivity.this.getString(R.string.confirm),
                            DraftBoxListActivity.this.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes the draft and then starts a background reload, so
                                    // the row stays visible until the fresh list reaches the
                                    // adapter.
                                    itemData.deleteDraft();
                                    loadDraftBoxList();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // Consume the long press so the item is not also opened for editing
                    return true;
                }
            });

        }

    }

    /**
     * Each posted DraftBoxListChangedEvent triggers a fresh background load of the same class's
     * drafts.
     */
    class DraftBoxListChangedEventSubscriber extends SelfUnregisterSubscriber {
        protected DraftBoxListChangedEventSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(DraftBoxListChangedEvent event) {
            loadDraftBoxList();
        }
    }

    /**
     * Carries no data; posting an instance only signals that the draft list should be reloaded.
     */
    public static class DraftBoxListChangedEvent {}
}
