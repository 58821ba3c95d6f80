/*
 * Two icon-and-label buttons inflated from one layout, with helpers to set icons, text, colors,
 * visibility and click handling, plus a favourite flow for a classroom record.
 * initClazzRecordCornerBtn shows the fav icon and sets the count label. It enables the first
 * button only when the current user has not faved the record. A tap sends a create-fav request
 * through a FavResourceHelper taken from the hosting MainFrameActivity, appends a locally built
 * FavResource to the record and runs an optional FavCustomProcessor. It then disables the button,
 * so the same record cannot be faved twice from it.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.service.retrofitservice.helper.FavResourceHelper;
import com.alvivel.axt.view.AxtLinearLayout;
import com.google.common.collect.Lists;

public class DoubleImageTextButton extends AxtLinearLayout {
    /**
     * Counts above this are shown as OVER_THRESHOLD_FAV_COUNT: 100 displays "99+", while 99
     * displays "99".
     */
    private final static int FAV_COUNT_THRESHOLD = 99;
    private final static String OVER_THRESHOLD_FAV_COUNT = "99+";
    RelativeLayout firstBtn;
    RelativeLayout secondBtn;
    ImageView firstIcon;
    ImageView secondIcon;
    TextView firstText;
    TextView secondText;

    public DoubleImageTextButton(Context context) {
        this(context, null);
    }

    public DoubleImageTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleImageTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View inflate = LayoutInflater.from(context).inflate(R.layout.double_image_text_button, this);

        firstBtn = (RelativeLayout) inflate.findViewById(R.id.first_button);
        secondBtn = (RelativeLayout) inflate.findViewById(R.id.second_button);
        firstIcon = (ImageView) inflate.findViewById(R.id.first_icon);
        secondIcon = (ImageView) inflate.findViewById(R.id.second_icon);
        firstText = (TextView) inflate.findViewById(R.id.first_text);
        secondText = (TextView) inflate.findViewById(R.id.second_text);

        // Attributes are read by position within the DoubleImageTextButton styleable: 0 is the
        // first text, 2 the second text and 1 the double flag, which defaults to true. The array
        // is recycled once read, as TypedArray requires.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DoubleImageTextButton);
        setFirstText(array.getString(0));
        setSecondText(array.getString(2));
        setIsDouble(array.getBoolean(1, true));
        array.recycle();
    }

    public void setFirstIcon(int resourceId) {
        firstIcon.setImageResource(resourceId);
    }

    public void setSecondIcon(int resourceId) {
        secondIcon.setImageResource(resourceId);
    }

    public void setFirstText(String text) {
        firstText.setText(text);
    }

    public void setSecondText(String text) {
        secondText.setText(text);
    }

    public void setFirstTextColor(int color) {
        firstText.setTextColor(color);
    }

    public void setSecondTextColor(int color) {
        secondText.setTextColor(color);
    }

    /**
     * Sets both icons and both labels in one call; the int overloads of setFirstIcon and
     * setSecondIcon are the ones chosen here.
     */
    public void setButton(int firstResource, String firstText, int scondResource, String secondText) {
        setFirstIcon(firstResource);
        setFirstText(firstText);
        setSecondIcon(scondResource);
        setSecondText(secondText);
    }

    /**
     * A null listener is ignored, so this cannot clear an existing one;
     * setFirstBtnStatusForClazzRecord with enabled false does that instead.
     */
    public void setFirstOnClick(OnClickListener firstOnClickListener) {
        if (null != firstOnClickListener) {
            firstBtn.setOnClickListener(firstOnClickListener);
        }
    }

    public void setSecondOnClick(OnClickListener secondOnClickListener) {
        if (null != secondOnClickListener) {
            secondBtn.setOnClickListener(secondOnClickListener);
        }
    }

    public void setSecondButtonClickable(boolean clickable) {
        secondBtn.setClickable(clickable);
    }

    /**
     * Only false has an effect; passing true does not restore anything hidden earlier.
     */
    public void setIsDouble(boolean isDouble) {
        if (!isDouble) {
            setOneOfButtonGone();
        }
    }

    public void setOneOfButtonGone() {
        ViewUtil.setGone(firstIcon);
    }

    public void setFirstBtnVisible(int visible) {
        firstBtn.setVisibility(visible);
    }

    public void setSecondBtnVisible(int visible) {
        secondBtn.setVisibility(visible);
    }

    public RelativeLayout getFirstBtn() {
        return firstBtn;
    }

    /**
     * The view-field setters below replace the stored reference only; the inflated views stay in
     * the layout, and later calls act on the new reference.
     */
    public void setFirstBtn(RelativeLayout firstBtn) {
        this.firstBtn = firstBtn;
    }

    public RelativeLayout getSecondBtn() {
        return secondBtn;
    }

    public void setSecondBtn(RelativeLayout secondBtn) {
        this.secondBtn = secondBtn;
    }

    public ImageView getFirstIcon() {
        return firstIcon;
    }

    public void setFirstIcon(ImageView firstIcon) {
        this.firstIcon = firstIcon;
    }

    public TextView getFirstText() {
        return firstText;
    }

    public void setFirstText(TextView firstText) {
        this.firstText = firstText;
    }

    public ImageView getSecondIcon() {
        return secondIcon;
    }

    public void setSecondIcon(ImageView secondIcon) {
        this.secondIcon = secondIcon;
    }

    public TextView getSecondText() {
        return secondText;
    }

    public void setSecondText(TextView secondText) {
        this.secondText = secondText;
    }

    /**
     * Applies the enabled flag to the icon and to the container's clickability together. Disabling
     * also drops the listener, so no earlier fav handler can fire.
     */
    public void setFirstBtnStatusForClazzRecord(final ClazzRecord clazzRecord, boolean enabled, final FavCustomProcessor favCustomProcessor) {
        firstIcon.setEnabled(enabled);
        firstBtn.setClickable(enabled);
        if (enabled) {
            setClazzRecordFavClickListener(clazzRecord, favCustomProcessor);
        } else {
            firstBtn.setOnClickListener(null);
        }
    }

    /**
     * Overload without a custom processor; the click handler uses it to disable the button after a
     * fav.
     */
    public void setFirstBtnStatusForClazzRecord(final ClazzRecord clazzRecord, boolean enabled) {
        this.setFirstBtnStatusForClazzRecord(clazzRecord, enabled, null);
    }

    public void setSecondBtnStatus(boolean enabled) {
        secondIcon.setEnabled(enabled);
        secondBtn.setClickable(enabled);
    }

    public void setClazzRecordFavClickListener(final ClazzRecord clazzRecord, final FavCustomProcessor favCustomProcessor) {
        firstBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeat taps on the button for 1000 ms.
                ViewUtil.preventViewMultipleClick(v, 1000);
                // The helper comes from the host, so this view must sit inside a
                // MainFrameActivity; FAV_SUCC is the key passed to getHelper.
                FavResourceHelper favResourceHelper = ((MainFrameActivity)context).getHelper("FAV_SUCC", FavResourceHelper.class);
                // Teacher and parent clients use separate create calls, and the local FavResource
                // is built with the matching role flag.
                if(AxtApplication.isTeacherClient()){
                    favResourceHelper.teaceherCreateFav("ClazzroomRecord", clazzRecord.getId());
                    setMockedFavResource(clazzRecord, true);
                }else{
                    favResourceHelper.parentCreateFav("ClazzroomRecord", clazzRecord.getId());
                    setMockedFavResource(clazzRecord, false);
                }
                // The processor runs after the record's list has grown, so it sees the count that
                // includes the new fav.
                if (favCustomProcessor != null) {
                    favCustomProcessor.customProcessor();
                }
                // 设置fav图片和点击事件
                setFirstBtnStatusForClazzRecord(clazzRecord, false);
            }
        });
    }

    /**
     * Adds a client-side FavResource for the current user and role, so the record shows the fav
     * without waiting for the server. A non-empty list gets it appended in place; a null or empty
     * list is replaced by a new one-element list.
     */
    private void setMockedFavResource(ClazzRecord clazzRecord, boolean isTeacher){
        FavResource mockedFavResource = FavResource.mockFavResourceForCurrentRole(AxtApplication.getCurrentSession().getUser(),
                                                                                  AxtApplication.getCurrentUserRoleId(),
                                                                                  isTeacher);
        if (CollectionUtils.isNotEmpty(clazzRecord.getFavResources())) {
            clazzRecord.getFavResources().add(mockedFavResource);
        } else {
            clazzRecord.setFavResources(Lists.newArrayList(mockedFavResource));
        }
    }

    /**
     * A null record leaves the button unchanged. Otherwise the label is the size of
     * getFavResources, capped by getDisplayFavCount, or "0" when that list is null or empty.
     */
    public void initClazzRecordCornerBtn(ClazzRecord clazzRecord, boolean isClazzRecordFavedByCurrentUser, FavCustomProcessor favCustomProcessor) {
        if (null != clazzRecord) {
            setFirstIcon(R.drawable.button_fav);
            setFirstBtnStatusForClazzRecord(clazzRecord, !isClazzRecordFavedByCurrentUser, favCustomProcessor);
            if (CollectionUtils.isNotEmpty(clazzRecord.getFavResources())) {
                setFirstText(getDisplayFavCount(clazzRecord.getFavResources().size()));
            } else {
                setFirstText("0");
            }
        }
    }

    private String getDisplayFavCount(int originRecordCount) {
        if (originRecordCount > FAV_COUNT_THRESHOLD) {
            return OVER_THRESHOLD_FAV_COUNT;
        } else {
            return String.valueOf(originRecordCount);
        }
    }

    /**
     * Optional callback, run inside the fav click handler after the request is sent and the record
     * updated.
     */
    public interface FavCustomProcessor {
        void customProcessor();
    }
}
