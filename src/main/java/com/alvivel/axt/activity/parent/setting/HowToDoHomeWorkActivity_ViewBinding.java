package com.alvivel.axt.activity.parent.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class HowToDoHomeWorkActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private HowToDoHomeWorkActivity target;

  private View studyInPcView;

  private View studyInPadView;

  private View vwLinkView;

  private View downloadIhomeworkLinkView;

  private View libTitleLeftLayoutView;

  @UiThread
  public HowToDoHomeWorkActivity_ViewBinding(HowToDoHomeWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowToDoHomeWorkActivity_ViewBinding(final HowToDoHomeWorkActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.studentPassportId = Utils.findRequiredViewAsType(source, R.id.student_passportid, "field 'studentPassportId'", TextView.class);
    target.initialPassword = Utils.findRequiredViewAsType(source, R.id.initial_password, "field 'initialPassword'", TextView.class);
    target.howToStudyInPc = Utils.findRequiredViewAsType(source, R.id.how_to_study_in_pc, "field 'howToStudyInPc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.study_in_pc, "field 'studyInPc' and method 'showHow2StudyInPc'");
    target.studyInPc = Utils.castView(view, R.id.study_in_pc, "field 'studyInPc'", ImageView.class);
    studyInPcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHow2StudyInPc();
      }
    });
    target.howToStudyInPad = Utils.findRequiredViewAsType(source, R.id.how_to_study_in_pad, "field 'howToStudyInPad'", LinearLayout.class);
    target.newLayout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'newLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.study_in_pad, "field 'studyInPad' and method 'showHow2StudyInPad'");
    target.studyInPad = Utils.castView(view, R.id.study_in_pad, "field 'studyInPad'", ImageView.class);
    studyInPadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHow2StudyInPad();
      }
    });
    target.studentOpenedVisaNoteLayout = Utils.findRequiredViewAsType(source, R.id.student_opened_visa_note_layout, "field 'studentOpenedVisaNoteLayout'", LinearLayout.class);
    target.studentOpenedVisaNote = Utils.findRequiredViewAsType(source, R.id.student_opened_visa_note, "field 'studentOpenedVisaNote'", TextView.class);
    target.studentInfoLayout = Utils.findRequiredViewAsType(source, R.id.student_info_layout, "field 'studentInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vw_link, "method 'jump2VW'");
    vwLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump2VW();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_ihomework_link, "method 'downloadIHomework'");
    downloadIhomeworkLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadIHomework();
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'backToParentPackage'");
    libTitleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToParentPackage();
      }
    });
  }

  @Override
  public void unbind() {
    HowToDoHomeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentName = null;
    target.studentPassportId = null;
    target.initialPassword = null;
    target.howToStudyInPc = null;
    target.studyInPc = null;
    target.howToStudyInPad = null;
    target.newLayout = null;
    target.studyInPad = null;
    target.studentOpenedVisaNoteLayout = null;
    target.studentOpenedVisaNote = null;
    target.studentInfoLayout = null;

    studyInPcView.setOnClickListener(null);
    studyInPcView = null;
    studyInPadView.setOnClickListener(null);
    studyInPadView = null;
    vwLinkView.setOnClickListener(null);
    vwLinkView = null;
    downloadIhomeworkLinkView.setOnClickListener(null);
    downloadIhomeworkLinkView = null;
    libTitleLeftLayoutView.setOnClickListener(null);
    libTitleLeftLayoutView = null;

    super.unbind();
  }
}

