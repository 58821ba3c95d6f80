/*
 * Builds a three-panel (left, center, right) screen on a SlidingMenu that fills the whole content
 * view. Menus can be toggled by direct calls or by events posted on the application event bus.
 * onCreate creates the menu first and then registers a subscriber, which reads the activity back
 * from lifeHolder and forwards TOGGLE_LEFT or TOGGLE_RIGHT to the toggle methods. Showing the
 * right view also posts a will-open or will-close event through onLCRToggle. The center panel can
 * host another activity, loaded into the menu's center container.
 */
package com.alvivel.android.lib.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.view.SlidingMenu;

public abstract class LCRTemplateActivity extends BaseFrameActivity implements ILCRActivity {

  SlidingMenu slidingMenu;
  ViewGroup leftContainer;
  ViewGroup rightContainer;
  /**
   * Read once, when onCreate constructs the SlidingMenu, so a new value only takes effect if it is
   * set before super.onCreate runs.
   */
  protected int leftMainViewWith = 50;

  @Override
  protected void onCreate(Bundle data) {
    super.onCreate(data);

    slidingMenu = new SlidingMenu<LCRTemplateActivity>(this, leftMainViewWith);
    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the menu fills the window in both directions.
    setContentView(slidingMenu, new ViewGroup.LayoutParams(-1, -1));
    slidingMenu.setCanSliding(true, false);

    // Registered only after slidingMenu exists, so forwarded events never reach a null menu.
    CommonApplication.getEventBus().register(new ToggleMenuSubscriber(this));
  }

  @Override
  public void toggleLeftMenu(EventFrom eventFrom) {
    slidingMenu.showLeftView();
  }

  @Override
  public void toggleRightMenu(EventFrom eventFrom) {
    slidingMenu.showRightView();

    // TOGGLE_RIGHT matches neither special case in onLCRToggle, so the event posted depends only
    // on whether the menu reports closed after showRightView has run.
    onLCRToggle(Event.TOGGLE_RIGHT, eventFrom);
  }

  public void setLeftContent(View v) {
    slidingMenu.setLeftView(v);
  }

  public void setCenterContent(View v) {
    slidingMenu.setCenterView(v);
  }

  public void setRightContent(View v) {
    slidingMenu.setRightView(v);
  }

  public void setCenterContentActivity(Class<? extends Activity> clazz, Bundle data) {
    setCenterContentActivity(clazz, data, false);
  }

  public void setCenterContentActivity(Class<? extends Activity> clazz, Bundle data,
      boolean refresh) {
    loadActivity(clazz, slidingMenu.getCenterContainer(), data, refresh);
  }

  public class ToggleMenuSubscriber extends SelfUnregisterSubscriber {
    protected ToggleMenuSubscriber(LCRTemplateActivity life) {
      super(life);
    }

    @SuppressWarnings("unused")
    public void onEvent(Event event) {
      LCRTemplateActivity life = (LCRTemplateActivity) lifeHolder.get();

      // A null targetActivity addresses every receiver; otherwise the event applies only when this
      // activity is an instance of that class, subclasses included.
      if (event != null && life != null
          && (event.targetActivity == null || event.targetActivity.isInstance(life))) {
        if (event == Event.TOGGLE_LEFT) {
          life.toggleLeftMenu(EventFrom.EVENT_TRIGGER);
        } else if (event == Event.TOGGLE_RIGHT) {
          life.toggleRightMenu(EventFrom.EVENT_TRIGGER);
        }
      }
    }
  }

  /**
   * 根据菜单当前状态广播菜单即将打开或即将关闭的事件
   */
  @Override
  public void onLCRToggle(Event event, EventFrom eventFrom) {
    // Cases: menu closed, or event MENU_WILL_CLOSE_TO_OPEN, posts MENU_WILL_BE_OPENED; menu open
    // with event MENU_WILL_BE_OPENED posts nothing; any other event posts MENU_WILL_BE_CLOSED.
    if (slidingMenu.isMenuClosed() || Event.MENU_WILL_CLOSE_TO_OPEN == event) {
      CommonApplication.getEventBus().post(Event.MENU_WILL_BE_OPENED);
    } else if (Event.MENU_WILL_BE_OPENED != event) {
      CommonApplication.getEventBus().post(Event.MENU_WILL_BE_CLOSED);
    }
  }
}
