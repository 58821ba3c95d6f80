/*
 * Runs a fixed three-tab bottom bar. The constructor inflates the bar, gathers the three TabLayout
 * children into tabs and sends their clicks to one listener. init fills in labels and icons and
 * highlights the first tab. setTabState recolors every tab and reports the chosen index to the
 * callback. select simulates a click, so a selection made in code follows the same path as a
 * touch. The red-dot methods address tabs by position in the tabs list, while setTabState and
 * select work on the three fields directly.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.view.custom.TabLayout;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 主页底部TAB
 */
public class BottomTabView extends RelativeLayout{
	
	/**
	 * Number of entries init reads from each resource list, so both lists must hold at least this
	 * many.
	 */
	private static final int TAB_SIZE = 3 ;

	public BottomTabView(Context context) {
		this(context, null);
	}

	public BottomTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.tab_bottom_bar, this, true);

		tabLayout1 = (TabLayout) this.findViewById(R.id.first_tab);
		tabLayout2 = (TabLayout) this.findViewById(R.id.second_tab);
		tabLayout3 = (TabLayout) this.findViewById(R.id.third_tab);

		// tabs and mClick are field initializers, so they are already set here. Clearing keeps the
		// list at exactly three entries in the order first, second, third, matching indices 0 to
		// 2.
		tabs.clear();
		tabs.add(tabLayout1);
		tabs.add(tabLayout2);
		tabs.add(tabLayout3);

		tabLayout1.setOnClickListener(mClick);
		tabLayout2.setOnClickListener(mClick);
		tabLayout3.setOnClickListener(mClick);
	}


	/**
	 * Sentinel index: setTabState treats it like index 0 for appearance but skips the callback, so
	 * the initial highlight is not reported as a selection.
	 */
	private final int INITSTATUE = -1;

	BottomTabClickerCallback callback;

	Context context;
	View view;
	private TabLayout tabLayout1;
	private TabLayout tabLayout2;
	private TabLayout tabLayout3;

	private List<TabLayout> tabs = Lists.newArrayList();

	/**
	 * Call once after construction. Entry i of each list goes to the i-th tab, and a list shorter
	 * than TAB_SIZE makes get(i) throw. The callback is stored before setTabState so that later
	 * clicks report to it.
	 */
	public void init(List<Integer> stringRes, List<Integer> drawableRes, BottomTabClickerCallback callback) {
		this.callback = callback;
		for (int i=0; i<TAB_SIZE; i++) {
			String text = context.getString(stringRes.get(i));
			int drawableId = drawableRes.get(i);
			tabs.get(i).setText(text);
			tabs.get(i).setButtonImage(drawableId);
		}
		setTabState(INITSTATUE);
	}

	private View.OnClickListener mClick = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// An id other than the three tab ids leaves index at 0, which selects the first tab.
			int index = 0;
			switch (view.getId()) {
			case R.id.first_tab:
				index = 0;
				break;
			case R.id.second_tab:
				index = 1;
				break;
			case R.id.third_tab:
				index = 2;
				break;
			}
			setTabState(index);
		}
	};

	/**
	 * Goes through performClick so the tab's listener runs, which recolors the tabs and notifies
	 * the callback. Indices outside 0 to 2 do nothing.
	 */
	public void select(int index){
		switch (index){
			case 0:
				tabLayout1.performClick();
				break;
			case 1:
				tabLayout2.performClick();
				break;
			case 2:
				tabLayout3.performClick();
				break;
		}
	}

	/**
	 * Each case highlights one tab in the client's theme color, grays the other two and marks only
	 * the chosen image button as selected. For example, index 1 highlights the second tab and
	 * calls clickItem(1). An unknown index changes no colors but still reaches the callback.
	 */
	public void setTabState(int index) {
		switch (index) {
		case 0:
		case INITSTATUE:
			if (AxtApplication.isTeacherClient()) {
				tabLayout1.setTextColor(getColorByResId(R.color.teacher_theme_color));
			} else {
				tabLayout1.setTextColor(getColorByResId(R.color.parent_theme_color));
			}
			tabLayout2.setTextColor(getColorByResId(R.color.gray_text_cd));
			tabLayout3.setTextColor(getColorByResId(R.color.gray_text_cd));
			tabLayout1.getImageButton().setSelected(true);
			tabLayout2.getImageButton().setSelected(false);
			tabLayout3.getImageButton().setSelected(false);
			break;
		case 1:
			if (AxtApplication.isTeacherClient()) {
				tabLayout2.setTextColor(getColorByResId(R.color.teacher_theme_color));
			} else {
				tabLayout2.setTextColor(getColorByResId(R.color.parent_theme_color));
			}
			tabLayout1.setTextColor(getColorByResId(R.color.gray_text_cd));
			tabLayout3.setTextColor(getColorByResId(R.color.gray_text_cd));
			tabLayout1.getImageButton().setSelected(false);
			tabLayout2.getImageButton().setSelected(true);
			tabLayout3.getImageButton().setSelected(false);
			break;
		case 2:
			if (AxtApplication.isTeacherClient()) {
				tabLayout3.setTextColor(getColorByResId(R.color.teacher_theme_color));
			} else {
				tabLayout3.setTextColor(getColorByResId(R.color.parent_theme_color));
			}
			tabLayout1.setTextColor(getColorByResId(R.color.gray_text_cd));
			tabLayout2.setTextColor(getColorByResId(R.color.gray_text_cd));
			tabLayout1.getImageButton().setSelected(false);
			tabLayout2.getImageButton().setSelected(false);
			tabLayout3.getImageButton().setSelected(true);
			break;
		}
		// The callback is skipped when it is unset or when the index is the initial sentinel.
		if(callback!=null && index != INITSTATUE){
			callback.clickItem(index);
		}
	}

	protected int getColorByResId(int id) {
		return getResources().getColor(id);
	}

	public void hideTabRedDotByIndex(int index) {
		tabs.get(index).hideRedDot();
	}

	public void showTabRedDotByIndex(int index) {
		tabs.get(index).showRedDot();
	}

    public void showTabRedDotWithTextByIndex(int index, int count) {
	    this.hideTabRedDotByIndex(index);
        tabs.get(index).showRedDotWithText(String.valueOf(count));
    }

	/**
	 * Always targets the tab at position 1. A positive count shows its dot and the number; zero or
	 * less hides both forms of the dot.
	 */
	public void showTabRedDotWithText(int count) {
		if(count > 0) {
			this.showTabRedDotByIndex(1);
			tabs.get(1).showRedDotWithText(String.valueOf(count));
		} else {
            this.hideTabRedDotByIndex(1);
            this.hideTabRedDotWithTextByIndex(1);
        }
	}

	public void hideTabRedDotWithTextByIndex(int i) {
		tabs.get(i).hideRedDotWithText();
	}

	public List<TabLayout> getTabs() {
		return tabs;
	}

	/**
	 * Replacing the list changes what init and the red-dot methods touch, but setTabState and
	 * select keep using the original three fields.
	 */
	public void setTabs(List<TabLayout> tabs) {
		this.tabs = tabs;
	}
}
