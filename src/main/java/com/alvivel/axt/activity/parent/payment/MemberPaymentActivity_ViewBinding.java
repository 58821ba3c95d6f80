/*
 * Connects MemberPaymentActivity's fields and click handlers to its layout through Butter Knife.
 * The pager, the dot row and the three price labels are looked up by ID. The three term layouts
 * and the member-rights button get debouncing click listeners that call the matching pay or show
 * method. Views that carry listeners are kept in fields so unbind can detach them after clearing
 * the activity's references. The parent binding is set up first and torn down last.
 */
package com.alvivel.axt.activity.parent.payment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.viewpager.FitHeightViewPager;

public class MemberPaymentActivity_ViewBinding extends MainFrameActivity_ViewBinding {
    private MemberPaymentActivity target;

    /**
     * These four fields hold the views whose click listeners this binding set, so unbind can
     * remove them. The member-rights button has no matching field on the activity.
     */
    private View view7256;

    private View view5526;

    private View view5505;

    private View view5249;

    @UiThread
    public MemberPaymentActivity_ViewBinding(MemberPaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberPaymentActivity_ViewBinding(final MemberPaymentActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FitHeightViewPager.class);
        target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.dots_layout, "field 'dotsLayout'", LinearLayout.class);
        // One lookup serves both the halfYearPayment field and its click handler. castView checks
        // that the found view is a LinearLayout and throws if it is not.
        view = Utils.findRequiredView(source, R.id.half_year_payment, "field 'halfYearPayment' and method 'payForHalfYearMember'");
        target.halfYearPayment = Utils.castView(view, R.id.half_year_payment, "field 'halfYearPayment'", LinearLayout.class);
        view7256 = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier click from any
        // such listener has been handled. This adds to the activity's own
        // preventViewMultipleClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payForHalfYearMember(p0);
            }
        });
        target.halfYearPriceText = Utils.findRequiredViewAsType(source, R.id.half_year_price, "field 'halfYearPriceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.one_year_payment, "field 'oneYearPayment' and method 'payForOneYearMember'");
        target.oneYearPayment = Utils.castView(view, R.id.one_year_payment, "field 'oneYearPayment'", LinearLayout.class);
        view5526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payForOneYearMember(p0);
            }
        });
        target.oneYearPriceText = Utils.findRequiredViewAsType(source, R.id.one_year_price, "field 'oneYearPriceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.two_years_payment, "field 'twoYearsPayment' and method 'payForTwoYearsMember'");
        target.twoYearsPayment = Utils.castView(view, R.id.two_years_payment, "field 'twoYearsPayment'", LinearLayout.class);
        view5505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payForTwoYearsMember(p0);
            }
        });
        target.twoYearsPriceText = Utils.findRequiredViewAsType(source, R.id.two_years_price, "field 'twoYearsPriceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.show_member_rights_btn, "method 'showMemberRights'");
        view5249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMemberRights(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberPaymentActivity target = this.target;
        // A second unbind throws here, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.dotsLayout = null;
        target.halfYearPayment = null;
        target.halfYearPriceText = null;
        target.oneYearPayment = null;
        target.oneYearPriceText = null;
        target.twoYearsPayment = null;
        target.twoYearsPriceText = null;

        // Each listener captures the activity, so removing them stops these views from keeping it
        // reachable.
        view7256.setOnClickListener(null);
        view7256 = null;
        view5526.setOnClickListener(null);
        view5526 = null;
        view5505.setOnClickListener(null);
        view5505 = null;
        view5249.setOnClickListener(null);
        view5249 = null;

        super.unbind();
    }
}
