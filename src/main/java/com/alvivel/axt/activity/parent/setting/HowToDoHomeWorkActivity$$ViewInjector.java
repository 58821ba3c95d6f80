package com.alvivel.axt.activity.parent.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds HowToDoHomeWorkActivity's views and wires its five click handlers. Every view listed must
 * be in the layout or inject throws.
 */
public class HowToDoHomeWorkActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HowToDoHomeWorkActivity target, Object source) {
    // Parent bindings run first and include the title bar views that onCreate uses.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.student_name);
    if (view == null) {
      // A missing view stops with IllegalStateException naming the field or method that needed it.
      throw new IllegalStateException("Required view with id '" + "2131362196" + "' for field 'studentName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentName = (TextView) view;
    view = finder.findById(source, R.id.student_passportid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362197" + "' for field 'studentPassportId' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentPassportId = (TextView) view;
    view = finder.findById(source, R.id.initial_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362198" + "' for field 'initialPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.initialPassword = (TextView) view;
    view = finder.findById(source, R.id.how_to_study_in_pc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362202" + "' for field 'howToStudyInPc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.howToStudyInPc = (LinearLayout) view;
    view = finder.findById(source, R.id.study_in_pc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362200" + "' for field 'studyInPc' and method 'showHow2StudyInPc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studyInPc = (ImageView) view;
// study_in_pc is both a bound field and a click target. The listener calls showHow2StudyInPc,
// which does not take the clicked view.
view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.showHow2StudyInPc();
        }
      });
    view = finder.findById(source, R.id.how_to_study_in_pad);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362204" + "' for field 'howToStudyInPad' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.howToStudyInPad = (LinearLayout) view;
    view = finder.findById(source, R.id.new_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362199" + "' for field 'newLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.newLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.study_in_pad);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362201" + "' for field 'studyInPad' and method 'showHow2StudyInPad' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studyInPad = (ImageView) view;
view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.showHow2StudyInPad();
        }
      });
    view = finder.findById(source, R.id.student_opened_visa_note_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362194" + "' for field 'studentOpenedVisaNoteLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentOpenedVisaNoteLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.student_opened_visa_note);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362195" + "' for field 'studentOpenedVisaNote' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentOpenedVisaNote = (TextView) view;
    view = finder.findById(source, R.id.student_info_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362193" + "' for field 'studentInfoLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentInfoLayout = (LinearLayout) view;
    // vw_link, download_ihomework_link and lib_title_left_layout are looked up only to attach
    // listeners. No field keeps them, so reset has nothing of theirs to clear.
    view = finder.findById(source, R.id.vw_link);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362203" + "' for method 'jump2VW' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.jump2VW();
        }
      });
    view = finder.findById(source, R.id.download_ihomework_link);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362205" + "' for method 'downloadIHomework' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.downloadIHomework();
        }
      });
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362629" + "' for method 'backToParentPackage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // setOnClickListener replaces any listener set earlier on this title view, so its tap runs
    // backToParentPackage only.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.backToParentPackage();
        }
      });
  }

  /**
   * Clears this class's fields and, through the parent, the inherited ones. Listeners stay
   * attached to the views.
   */
  public static void reset(HowToDoHomeWorkActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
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
  }
}
