/*
 * Shows a class's lessons as cards in a RecyclerView, with date section headers, and lets the user
 * act on each lesson. The class id comes from the "clazz_id" intent extra, and loadData fetches
 * that class's course list through AdvancedClazzHelper. It runs on create, on each ReloadEvent,
 * and after a hide or stop request completes. A finished lesson shows its end time and duration,
 * opens CourseDetailActivity on tap and can be hidden by long-press. An unfinished lesson shows a
 * stop button that asks for confirmation first. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.alvivel.axt.activity.aofc;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.base.BaseAppCompatActivity;
import com.alvivel.axt.activity.base.adapter.CommonAdapter;
import com.alvivel.axt.activity.base.adapter.CommonViewHolder;
import com.alvivel.axt.activity.base.adapter.SectionDecoration;
import com.alvivel.axt.event.ReloadEvent;
import com.alvivel.axt.model.CoursePrimaryInfo;
import com.alvivel.axt.model.RootObjectWrapper;
import com.alvivel.axt.service.retrofitservice.helper.AdvancedClazzHelper;
import com.alvivel.axt.utils.Alo7Dialog;
import com.bumptech.glide.Glide;
import com.google.common.eventbus.Subscribe;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;

import java.util.List;

public class CourseListActivity extends BaseAppCompatActivity {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.back_view)
  View backView;

  @BindView(R.id.group)
  Group emptyGroup;

  /**
   * Filled by loadData. The section decoration also reads its items by position to build headers.
   */
  private CommonAdapter<CoursePrimaryInfo> adapter;

  /**
   * Null when the intent has no "clazz_id" extra. loadData then does nothing.
   */
  String classId;

  AdvancedClazzHelper helper = new AdvancedClazzHelper();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_course_list);
    // Registration is paired with the unregister in onDestroy, so ReloadEvents reach this screen
    // only while it exists.
    EventBus.getDefault().register(this);
    // Must run before the recycler view, back view or empty group is used below.
    ButterKnife.bind(this);

    classId = getIntent().getStringExtra("clazz_id");
    // The bind callback runs for each card as it is shown. Holders are reused, so every visibility
    // and listener is set in both branches to overwrite what a previous item left.
    adapter = new CommonAdapter<>(R.layout.viewholder_course_card, new CommonAdapter.BindViewHolder<CoursePrimaryInfo>() {

      @Override
      public void onBind(CommonViewHolder holder, int position, final CoursePrimaryInfo info) {
        Glide.with(CourseListActivity.this)
             .load(info.getDisplayUnitCoverUrl())
             .placeholder(R.drawable.img_book_cover)
             .into((ImageView) holder.get(R.id.lesson_cover));
        ((TextView) holder.get(R.id.unit_name)).setText(info.getDisplayUnitName());
        ((TextView) holder.get(R.id.lesson_name)).setText(info.getDisplayCourseName());
        ((ImageView) holder.get(R.id.status_view))
            .setImageResource(info.getStateRes());

        // The stacked-card edges appear only when the lesson spans more than one unit, for example
        // a unit count of 2. A count of 1 or 0 hides them but keeps their space.
        if (info.getUnitCount() > 1) {
          holder.get(R.id.cascading_down).setVisibility(View.VISIBLE);
          holder.get(R.id.cascading_up).setVisibility(View.VISIBLE);
        } else {
          holder.get(R.id.cascading_down).setVisibility(View.INVISIBLE);
          holder.get(R.id.cascading_up).setVisibility(View.INVISIBLE);
        }

        TextView lessonTimeView = (TextView) holder.get(R.id.lesson_time);
        DateTime startTime = info.getStartTime();
        DateTime endTime = info.getEndTime();
        View arrowRightView = holder.get(R.id.arrow_right_view);
        View stopLessonView = holder.get(R.id.stop_lesson);
        TextView durationView = (TextView) holder.get(R.id.duration_view);
        // The text always starts with the start time, such as "09:00". The branch below adds
        // either the end time or the start label.
        StringBuilder stringBuilder = new StringBuilder(startTime.toString("HH:mm"));
        if (info.isFinished()) {
          String pattern = "-HH:mm";
          // The end date is added when the day of month or the year differs. For
          // example, 23:30 to 00:15 the next day reads "23:30-MM/dd 00:15" with that day filled
          // in, while a same-day lesson reads "09:00-09:45".
          if (startTime.getYear() == endTime.getYear()) {
            if (startTime.getDayOfMonth() != endTime.getDayOfMonth()) {
              pattern = "-MM/dd HH:mm";
            }
          } else {
            pattern = "-MM/dd HH:mm";
          }
          // Duration text is the minute count followed by the minute string resource, for example
          // 45 followed by that resource.
          durationView.setText(info.getCourseDuration() + CourseListActivity.this.getString(R.string.minute));
          stringBuilder.append(endTime.toString(pattern));
          arrowRightView.setVisibility(View.VISIBLE);
          durationView.setVisibility(View.VISIBLE);
          stopLessonView.setVisibility(View.INVISIBLE);
        } else {
          // An unfinished lesson has no end, so the start time is followed by the start label. The
          // stop button replaces the arrow and the duration.
          stringBuilder.append(CourseListActivity.this.getString(R.string.start));
          arrowRightView.setVisibility(View.INVISIBLE);
          stopLessonView.setVisibility(View.VISIBLE);
          durationView.setVisibility(View.INVISIBLE);
        }

        // Set on every card, but the button can only be seen and tapped while the lesson is
        // unfinished.
        stopLessonView.setOnClickListener(v -> showConfirmDialog(info.getId()));

        lessonTimeView.setText(stringBuilder.toString());
        // Tapping an unfinished lesson does nothing. A finished one opens its detail screen with
        // its id passed as "course_id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (info.isFinished()) {
              ActivityJumper.of(CourseListActivity.this).add("course_id", info.getId()).to
                  (CourseDetailActivity.class).jump();
            }
          }
        });

        // The long-press asks for confirmation, then sends hideCourse and reloads the list once
        // the request completes. Returning true consumes the press, so no normal click follows.
        View.OnLongClickListener onLongClickListener = v -> {
          new Alo7Dialog.Bulider()
              .setTitle(R.string.hide_course)
              .setMsg(R.string.hide_course_msg)
              .setTopImg(R.drawable.pic_popup_book)
              .setNegativeButton(R.string.cancel, null)
              .setPositiveButton(R.string.confirm_hide, (dialog, which) -> {
                CourseListActivity.this.doHttpRequest(helper.hideCourse(info.getId()), true, new HttpCallbackAdapter() {
                  @Override
                  public void onComplete() {
                    super.onComplete();
                    loadData(classId);
                  }
                });
              }).create(CourseListActivity.this);
          return true;
        };

        // Only finished, not yet hidden lessons can be hidden. Other cards get a null listener so
        // a reused holder cannot keep one from an earlier item.
        if (info.isFinished() && !info.isHidden()) {
          holder.itemView.setOnLongClickListener(onLongClickListener);
        } else {
          holder.itemView.setOnLongClickListener(null);
        }
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);

    // Items whose start dates give the same yyyyMMdd key share one header. The header text uses
    // the "yyyy-MM-dd E" pattern, which adds the short weekday name.
    recyclerView.addItemDecoration(new SectionDecoration(this, new SectionDecoration.DecorationCallback() {
      @Override
      public String getGroupId(int position) {
        return adapter.getItem(position).getStartTime().toString("yyyyMMdd");
      }

      @Override
      public String getGroupTitle(int position) {
        return adapter.getItem(position).getStartTime().toString("yyyy-MM-dd E");
      }
    }));


    handleBackClick(backView);
    registerForContextMenu(recyclerView);
    // The first load uses the class id read above; later loads reuse the same field.
    loadData(classId);
  }

  /**
   * RelatedReportActivity posts a ReloadEvent after it saves an association, which refreshes this
   * list.
   */
  @Subscribe
  public void onEvent(ReloadEvent event){
    loadData(classId);
  }

  public void loadData(String classId) {

    // Without a class id no request is made, and the empty group stays as the layout left it.
    if(classId == null) {
      return;
    }

    doHttpRequest(helper.getCourseList(classId), true, new HttpCallbackAdapter<RootObjectWrapper<List<CoursePrimaryInfo>>>() {
      @Override
      public void onSuccess(RootObjectWrapper<List<CoursePrimaryInfo>> rootObjectWrapper) {
        super.onSuccess(rootObjectWrapper);
        // An empty result shows the empty group. Otherwise the items go to the adapter and the
        // empty group is removed from the layout.
        if (rootObjectWrapper.getData().isEmpty()) {
          emptyGroup.setVisibility(View.VISIBLE);
        } else {
          adapter.addItems(rootObjectWrapper.getData());
          emptyGroup.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Asks before stopping a lesson. Confirming sends stopLesson for the id, then reloads the list
   * when the request completes. Cancel only dismisses the dialog.
   */
  final void showConfirmDialog(int id) {
    new AlertDialog.Builder(this)
        .setTitle(getString(R.string.stop_title))
        .setMessage(getString(R.string.stop_message))
        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
        .setPositiveButton(R.string.confirm, (dialog, which) -> {
          CourseListActivity.this.doHttpRequest(helper.stopLesson(id), true, new HttpCallbackAdapter() {
            @Override
            public void onComplete() {
              super.onComplete();
              loadData(classId);
            }
          });
        })
        .create()
        .show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops ReloadEvents from reaching this destroyed activity.
    EventBus.getDefault().unregister(this);
  }
}
