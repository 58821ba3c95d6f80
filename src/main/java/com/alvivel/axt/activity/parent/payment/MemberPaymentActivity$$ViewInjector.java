/*
 * Binds the membership payment screen of a MemberPaymentActivity: a view pager with its dots row,
 * three plan rows for half a year, one year and two years, each with its price text, and a button
 * that shows member rights. The MainFrameActivity injector runs first, then each view is looked up
 * by id in a fixed order. The first missing view throws, leaving the fields after it unset. The
 * three plan rows and the rights button get click listeners that forward the tapped view to the
 * matching target method. Reset clears every stored field after the inherited ones, and the rights
 * button is never stored, so reset has nothing of it to clear.
 */
package com.alvivel.axt.activity.parent.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.viewpager.FitHeightViewPager;

public class MemberPaymentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.payment.MemberPaymentActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    // One local holds each looked-up view in turn; it is reassigned for every id, so each cast and
    // listener must use it before the next lookup.
    View view;
    view = finder.findById(source, R.id.view_pager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.view_pager + "' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id as a FitHeightViewPager; any other view type
    // throws ClassCastException here.
    target.viewPager = (FitHeightViewPager) view;
    view = finder.findById(source, R.id.dots_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.dots_layout + "' for field 'dotsLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dotsLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.half_year_payment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.half_year_payment + "' for field 'halfYearPayment' and method 'payForHalfYearMember' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.halfYearPayment = (LinearLayout) view;
    // The same row is both stored in a field and made clickable, so a tap anywhere in the
    // half-year row calls payForHalfYearMember with the row as its argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.payForHalfYearMember(p0);
        }
      });
    view = finder.findById(source, R.id.half_year_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.half_year_price + "' for field 'halfYearPriceText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.halfYearPriceText = (TextView) view;
    // Like the half-year row, a tap on this row forwards the row view to payForOneYearMember, and
    // its price text is bound just after.
    view = finder.findById(source, R.id.one_year_payment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.one_year_payment + "' for field 'oneYearPayment' and method 'payForOneYearMember' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.oneYearPayment = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.payForOneYearMember(p0);
        }
      });
    view = finder.findById(source, R.id.one_year_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.one_year_price + "' for field 'oneYearPriceText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.oneYearPriceText = (TextView) view;
    view = finder.findById(source, R.id.two_years_payment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.two_years_payment + "' for field 'twoYearsPayment' and method 'payForTwoYearsMember' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.twoYearsPayment = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.payForTwoYearsMember(p0);
        }
      });
    view = finder.findById(source, R.id.two_years_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.two_years_price + "' for field 'twoYearsPriceText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.twoYearsPriceText = (TextView) view;
    view = finder.findById(source, R.id.show_member_rights_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.show_member_rights_btn + "' for method 'showMemberRights' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.showMemberRights(p0);
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.parent.payment.MemberPaymentActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    // Fields are cleared in the same order they were bound; views left unset by a failed inject
    // are simply set to null again.
    target.viewPager = null;
    target.dotsLayout = null;
    target.halfYearPayment = null;
    target.halfYearPriceText = null;
    target.oneYearPayment = null;
    target.oneYearPriceText = null;
    target.twoYearsPayment = null;
    target.twoYearsPriceText = null;
  }
}
