/*
 * Shows two icons for a homework item: a type icon chosen from a task type code or an extend
 * unit's type string, and a corner badge chosen from a visa type string. The constructor inflates
 * the layout into the view itself and binds both ImageViews through ButterKnife, and every setter
 * below relies on that binding. Each setter only changes a background resource. A badge input that
 * matches no case leaves the badge as it was.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.utils.AxtStringUtils;

import org.apache.commons.lang3.StringUtils;

public class VisaIconView extends LinearLayout {

    /**
     * Both image fields are filled by ButterKnife.bind in the constructor and set back to null by
     * the binding's unbind().
     */
    @BindView(R.id.icon_book_type)
    ImageView iconBookType;
    @BindView(R.id.icon_visa_type)
    ImageView iconVisaType;

    public static final String EMPTY = "";

    public VisaIconView(Context context) {
        this(context, null);
    }

    public VisaIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisaIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so the bind call below targets
        // this VisaIconView and searches its children.
        View mRootView = mInflater.inflate(R.layout.visa_icon_view, this, true);
        ButterKnife.bind(mRootView);
    }

    public void setBookImage(int drawableResId) {
        iconBookType.setBackgroundResource(drawableResId);
    }

    public void setIconImage(int drawableResId) {
        iconVisaType.setBackgroundResource(drawableResId);
    }

    /**
     * The two listen-and-speak task types get the listen icon. Any other type code, unknown ones
     * included, falls to the exercise icon. The visa badge is then set on its own.
     */
    public void setPgTaskTypeIcon(int type, String visaType) {
        switch (type) {
            case HomeworkPackageGroup.BASIC_LISTEN_AND_SPEAK_TYPE:
            case HomeworkPackageGroup.MORE_LISTEN_AND_SPEAK_TYPE:
                setBookImage(R.drawable.icon_listen);
                break;
            default:
                setBookImage(R.drawable.icon_exercise);
        }

        setVisaTypeIcon(visaType);

    }

    public void setExtendUnitTypeIcon(ExtendUnit extendUnit, String visaType) {
        setBookImage(getIconResourceId(extendUnit));
        setVisaTypeIcon(visaType);
    }

    /**
     * extendUnit must be non-null because its type is read without a check. A blank or null type
     * yields tv_selector. A non-blank type outside the three listed strings yields icon_tv, the
     * same as kejian_unit.
     */
    public int getIconResourceId(ExtendUnit extendUnit) {
        if (StringUtils.isNotBlank(extendUnit.getExtendUnitType())) {
            switch (extendUnit.getExtendUnitType()) {
                case "kejian_unit":
                    return R.drawable.icon_tv;
                case "library_book_unit":
                    return R.drawable.icon_book;
                case "movie_unit":
                    return R.drawable.icon_video;
                default:
                    return R.drawable.icon_tv;
            }
        } else {
            return R.drawable.tv_selector;
        }
    }

    /**
     * A null visaType returns before the switch and keeps the current badge. Otherwise the string
     * is reduced by AxtStringUtils.getRawVisaType and matched exactly, so case matters. For
     * example, "Reader" sets the green badge, while the empty string or any unlisted value sets
     * nothing and the earlier badge stays.
     */
    public void setVisaTypeIcon(String visaType) {
        if (visaType == null) {
            return;
        }

        switch (AxtStringUtils.getRawVisaType(visaType)) {
            case "A":
                setIconImage(R.drawable.icon_corner_vip1_red);
                break;
            case "B":
                setIconImage(R.drawable.icon_corner_vip1_yellow);
                break;
            case "C":
                setIconImage(R.drawable.icon_corner_vip1_blue);
                break;
            case "D":
                setIconImage(R.drawable.icon_corner_vip3);
                break;
            case "FastPhonics":
                setIconImage(R.drawable.icon_corner_vip2_purple);
                break;
            case "FunPhonics":
                setIconImage(R.drawable.icon_corner_vip2_blue);
                break;
            case "Reader":
                setIconImage(R.drawable.icon_corner_vip2_green);
                break;
            case "ABCBooks":
                setIconImage(R.drawable.icon_corner_vip2_yellow);
                break;
            case "DQBooks":
                setIconImage(R.drawable.icon_corner_daqiao_orange);
                break;
            case EMPTY:
                break;
            default:
                break;
        }
    }

}
