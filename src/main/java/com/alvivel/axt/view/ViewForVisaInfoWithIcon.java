/*
 * A compound LinearLayout that shows a visa's name, a "days left" line and a large icon. Each
 * constructor chains to the three-argument one, which inflates the layout into this view and binds
 * the three child fields. One of three setters then fills them from an add-on visa, a student or a
 * recharged card. setVisaDays picks the days text color by comparing the day count with
 * RED_NOTICE_LIMIT.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.AddOnVisa;
import com.alvivel.axt.model.RechargedCardInfo;
import com.alvivel.axt.model.Student;

import org.apache.commons.lang3.StringUtils;

public class ViewForVisaInfoWithIcon extends LinearLayout{
    /**
     * The limit is exclusive: 31 days gets the gray color, while 30 or fewer gets the failed-exam
     * color.
     */
    public static final int RED_NOTICE_LIMIT = 30;
    private Context context;

    @BindView(R.id.visa_name)
    TextView visaName;
    @BindView(R.id.visa_days)
    TextView visaDays;
    @BindView(R.id.visa_icon)
    ImageView visaIcon;


    public ViewForVisaInfoWithIcon(Context context) {
        this(context, null);
    }

    public ViewForVisaInfoWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewForVisaInfoWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this layout.
        // ButterKnife.bind must come after this step, or the bound fields would find no views.
        inflater.inflate(R.layout.layout_visa_info_with_icon, this, true);
        ButterKnife.bind(this);
    }

    public void setDisplayByAddOnVisa(AddOnVisa addOnVisa) {
        visaName.setText(addOnVisa.getVisaName());
        setVisaDays(Integer.valueOf(addOnVisa.getAddOnVisaDuration()));
        // This replaces the text that setVisaDays wrote, passing the raw duration value. The color
        // that setVisaDays chose is kept.
        visaDays.setText(String.format(context.getString(R.string.expired_after_n_days_with_quote), addOnVisa.getAddOnVisaDuration()));
        addOnVisa.setAddOnVisaBig(visaIcon);
    }

    public void setUIByStudent(Student student){
        visaName.setText(student.getVisaTypeString());
        // A null, empty or whitespace-only expiry date hides the days line. setVisaDays does not
        // change visibility.
        if (StringUtils.isBlank(student.getVisaExpiredDate())) {
            ViewUtil.setGone(visaDays);
        } else {
            setVisaDays(Integer.valueOf(student.getVisaDurationDays()));
        }
        visaIcon.setBackgroundResource(student.getVipBigIcon());
    }

    private void setVisaDays(int days){
        visaDays.setText(String.format(context.getString(R.string.expired_after_n_days_with_quote), days));
        if(days>RED_NOTICE_LIMIT){
            visaDays.setTextColor(context.getResources().getColor(R.color.text_gray_8e));
        }else{
            visaDays.setTextColor(context.getResources().getColor(R.color.failed_exam_score_color));
        }
    }

    public void setNameAndIcon(RechargedCardInfo rechargedCardInfo){
        // The days line is always hidden for recharged cards, and only the name and icon are
        // filled.
        ViewUtil.setGone(visaDays);
        visaName.setText(rechargedCardInfo.getVisaName());
        if(rechargedCardInfo.isUserVisa()){
            // A temporary Student holding only the visa type is built to reuse its big-icon
            // lookup. Non-user visas go through a temporary AddOnVisa instead.
            Student student = new Student();
            student.setVisaType(rechargedCardInfo.getVisaType());
            visaIcon.setBackgroundResource(student.getVipBigIcon());
        }else{
            AddOnVisa addOnVisa = new AddOnVisa();
            addOnVisa.setType(rechargedCardInfo.getVisaType());
            addOnVisa.setAddOnVisaBig(visaIcon);
        }
    }
}
