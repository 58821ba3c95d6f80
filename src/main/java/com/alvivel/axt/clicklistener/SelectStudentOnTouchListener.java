/*
 * Hides the student container once a touch moves more than 20 pixels vertically from where it went
 * down, and returns false in every case so the touch still reaches other handlers.
 */
package com.alvivel.axt.clicklistener;

import android.view.MotionEvent;
import android.view.View;

import com.alvivel.axt.view.custom.clazz.SelectStudentView;

public class SelectStudentOnTouchListener implements View.OnTouchListener {
   public SelectStudentOnTouchListener(SelectStudentView selectStudentView) {
      this.selectStudentView = selectStudentView;
   }
   private SelectStudentView selectStudentView;
   // y of the last ACTION_DOWN, kept across events to measure the drag distance
   private float downY;

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // Actions other than down, move and up leave endY at downY, so they never hide; down at 100
      // then move to 125 gives 25 > 20 and hides.
      float endY = downY;
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            endY = downY;
            break;
         case MotionEvent.ACTION_MOVE:
         case MotionEvent.ACTION_UP:
            endY = event.getY();
            break;
      }
      if (Math.abs(endY - downY) > 20) {
         selectStudentView.goneStudentsContainerParentLayout();
         return false;
      }
      return false;
   }
}
