/*
 * Base screen for a swipeable guide. Subclasses supply the image resource ids and decide how each
 * image, the last page's buttons and the page dots look. onCreate asks the subclass for resource
 * ids, builds one page view and one dot per id, then attaches the adapter and a page listener that
 * marks the current dot. The last page comes from its own layout so subclasses can wire up
 * enter-app and custom buttons. The back key is swallowed.
 */
package com.alvivel.axt.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;

import java.util.ArrayList;
import java.util.List;

public abstract class GuideActivity extends Activity{
    @BindView(R.id.view_pager_picture) protected ViewPager view_pager_picture;
    @BindView(R.id.dots_layout) protected LinearLayout dots_layout;

    /**
     * Built in setImage; index i matches photoResource and dots.
     */
    protected List<View> views;
    protected List<View> dots = new ArrayList<View>();
    /**
     * Filled by the subclass in addPhotoResource, which must run before setImage reads it.
     */
    protected List<Integer> photoResource = new ArrayList<Integer>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        addPhotoResource();
        setImage();

        PagerAdapter photoAdapter = new MyAdapter();
        view_pager_picture.setAdapter(photoAdapter);
        // The listener's constructor calls onPageSelected(0), so the first dot starts selected
        // before any swipe.
        view_pager_picture.setOnPageChangeListener(new MyPageChangeListener(0));
    }

    /** 设置引导图片 */
    private void setImage(){
        // Rebuilt from scratch; dots and the dot layout are cleared so that a repeat call does not
        // duplicate them.
        views = new ArrayList<View>();
        dots.clear();
        dots_layout.removeAllViews();

        for (int i = 0; i < photoResource.size(); i++) {
            View dot = LayoutInflater.from(this).inflate(R.layout.activity_viewpager_dots_item,null);

            // Only the last index uses the last-item layout, so with a single photo the only page
            // is the last page. An empty list gives no pages and no dots.
            if(i == photoResource.size()-1){
                View item = LayoutInflater.from(this).inflate(R.layout.activity_guide_last_item,null);
                ImageView imageView = (ImageView)item.findViewById(R.id.last_item);
                /**设置进入app继续按钮*/
                setAccessAppButton(item);
                /**设置自定义按钮*/
                setButtonCustom(item);

                setGuideImage(photoResource.get(i),imageView);
                views.add(item);

            }else{
                ImageView imageView = new ImageView(this);
                setGuideImage(photoResource.get(i),imageView);
                views.add(imageView);
            }

            dots.add(dot);
            // Each dot is 5dp square, with 3dp side margins and 10dp top and bottom margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UnitUtil.dip2px(5f),UnitUtil.dip2px(5f));
            lp.setMargins(UnitUtil.dip2px(3f), UnitUtil.dip2px(10f),UnitUtil.dip2px(3f),UnitUtil.dip2px(10f));
            dots_layout.addView(dot, lp);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true; other keys go to the default handling.
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    private class MyAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // One page per resource id.
            return photoResource.size();
        }

        /**
         * Page views are built once and reused; a view is added only when it has no parent, so
         * adding it twice is avoided.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            //如果View没有添加到ViewPager才添加
            if(views.get(position).getParent() == null){
                ((ViewPager)container).addView(views.get(position));
            }
            return views.get(position);
        }

        /**
         * The view is removed from the pager but kept in views for reuse.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView((View)object);
        }

        //判断view来源于同一个对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * No pager state is saved or restored.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int position;

        public MyPageChangeListener(int position) {
            this.position = position;
            onPageSelected(position);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Exactly one dot is selected when position lies within dots; a position beyond it leaves
         * every dot unselected.
         */
        @Override public void onPageSelected(int position) {
            for(int i = 0; i < dots.size(); i++){
                if(position == i){
                    setDotSelected(dots.get(i));
                }else{
                    setDotUnselected(dots.get(i));
                }
            }
        }

        /**页面滑动监听回调*/
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**页面状态切换监听回调*/
        @Override
        public void onPageScrollStateChanged(int state) {
            /**禁止ViewPager的父控件拦截触摸事件*/
            view_pager_picture.getParent().requestDisallowInterceptTouchEvent(true);

        }
    }

    /** 设置导航配图 */
    protected abstract void setGuideImage(int resId,ImageView imageView);

    /** 添加欢迎页的导航图片 */
    protected abstract void addPhotoResource();

    /** 设置进入app */
    protected abstract void setAccessAppButton(View accessAppView);

    /** 设置自定义按钮 */
    protected abstract void setButtonCustom(View v);

    /**设置选中状态*/
    protected abstract void setDotSelected(View selectedDot);

    /**设置未选中状态*/
    protected abstract void setDotUnselected(View unselectedDot);

}
