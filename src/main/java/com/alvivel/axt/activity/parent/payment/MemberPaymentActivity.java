/*
 * Sells memberships for a student in half-year, one-year or two-year terms through Alipay. On
 * create it builds an image pager with matching navigation dots and requests prices, which arrive
 * as a GET_CHARGE_PRIZE event and fill the three price labels. A term click builds an Order for
 * the student's passport ID and sends it to AlipayOrderHelper. The signed order string then goes
 * to AlipayPayment, and PAY_SUCCESS_EVENT starts a student refresh whose GET_STUDENT_SUCC reply
 * closes the screen with RESULT_OK. Each event handler is matched to its request by the tag
 * strings declared here.
 */
package com.alvivel.axt.activity.parent.payment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.base.adapter.SimplePagerAdapter;
import com.alvivel.axt.model.Order;
import com.alvivel.axt.model.PriceInfo;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.payment.alipay.AlipayPayment;
import com.alvivel.axt.service.retrofitservice.helper.AlipayOrderHelper;
import com.alvivel.axt.service.retrofitservice.helper.ChargeHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.view.viewpager.FitHeightViewPager;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class MemberPaymentActivity extends MainFrameActivity {

    /**
     * Month counts passed to Order by the three term buttons: 6, 12 and 24.
     */
    private static final int HALF_YEAR_MONTHS = 6;

    private static final int ONE_YEAR_MONTHS = 12;

    private static final int TWO_YEAR_MONTHS = 24;

    @BindView(R.id.view_pager)
    FitHeightViewPager viewPager;

    @BindView(R.id.half_year_payment)
    LinearLayout halfYearPayment;

    @BindView(R.id.half_year_price)
    TextView halfYearPriceText;

    @BindView(R.id.one_year_payment)
    LinearLayout oneYearPayment;

    @BindView(R.id.one_year_price)
    TextView oneYearPriceText;

    @BindView(R.id.two_years_payment)
    LinearLayout twoYearsPayment;

    @BindView(R.id.two_years_price)
    TextView twoYearsPriceText;

    @BindView(R.id.dots_layout)
    LinearLayout dotsLayout;

    /**
     * dots and contentViews are filled in the same loop, so index i in each list belongs to the
     * same page.
     */
    private List<View> dots = new ArrayList<>();

    private List<View> contentViews = new ArrayList<>();

    /**
     * Static, so it is rebuilt on each onCreate and shared by all instances. It must be set before
     * initViewPager adds dots with it.
     */
    private static LinearLayout.LayoutParams navigationDotLayoutParam;

    /**
     * Read from the intent in handleBundleData. Its passport ID feeds every payment click and the
     * post-payment refresh.
     */
    protected Student currentStudent;

    public static final String GET_STUDENT_SUCC = "GET_STUDENT_SUCC";

    public static final String GET_SIGNED_ORDER_SUCC = "GET_SIGNED_ORDER_SUCC";

    public static final String GET_SIGNED_ORDER_FAILED = "GET_SIGNED_ORDER_FAILED";

    public static final String GET_CHARGE_PRIZE = "GET_CHARGE_PRIZE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_member_payment);
        // Each dot is a 5dp square with 3dp side margins and 10dp top and bottom margins,
        // converted to pixels by UnitUtil.dip2px.
        navigationDotLayoutParam = new LinearLayout.LayoutParams(UnitUtil.dip2px(5.0F), UnitUtil.dip2px(5.0F));
        navigationDotLayoutParam.setMargins(UnitUtil.dip2px(3.0F), UnitUtil.dip2px(10.0F), UnitUtil.dip2px(3.0F), UnitUtil.dip2px(10.0F));
        initViewPager();
        syncChargePrize();
    }

    @Override
    protected void handleBundleData() {
        currentStudent = getModelFromIntent(Student.class);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_layout.setBackgroundColor(getColorByResId(R.color.bg_color_gray));
        makeLeftButtonToIconButton(R.drawable.close_button);
        lib_title_left_icon.setBackgroundColor(getColorByResId(R.color.transparence));
    }

    private void initViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // There are three ad images, and each yields one pager page and one dot, so both lists
        // always hold three entries and dots.get(0) below exists.
        List<Integer> imageResIdList = Lists.newArrayList(R.drawable.payment_ad_1, R.drawable.payment_ad_2, R.drawable.payment_ad_3);
        for (Integer imageResId : imageResIdList) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(imageResId);
            contentViews.add(imageView);
            // Inflated with a null parent, so its size and margins come from
            // navigationDotLayoutParam when it is added to dotsLayout.
            View dotLayout = inflater.inflate(R.layout.activity_viewpager_dots_item, null);
            dotsLayout.addView(dotLayout, navigationDotLayoutParam);
            dots.add(dotLayout);
        }
        // The pager starts on page 0, so the first dot is highlighted before any page change is
        // reported.
        setDotFocused(dots.get(0));

        SimplePagerAdapter viewPagerAdapter = new SimplePagerAdapter(contentViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot at the selected position and resets all the others. For
                // example, selecting page 2 sets dots 0 and 1 to dot_normal and dot 2 to
                // parent_dot_focus.
                for (int i = 0; i < dots.size(); i++) {
                    if (position == i) {
                        setDotFocused(dots.get(i));
                        continue;
                    }
                    setDotUnfocused(dots.get(i));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void syncChargePrize() {
        // The price list comes back asynchronously to setChargePrize through the GET_CHARGE_PRIZE
        // tag.
        getHelper(GET_CHARGE_PRIZE, ChargeHelper.class).getChargePriceInfo();
    }

    @OnEvent(GET_CHARGE_PRIZE)
    public void setChargePrize(List<PriceInfo> priceInfoList) {
        setPrices(priceInfoList);
    }

    /**
     * Expects at least three entries, in the order half year, one year, two years. A shorter list
     * makes get throw IndexOutOfBoundsException, and any extra entries are ignored.
     */
    private void setPrices(List<PriceInfo> priceInfoList) {
        setPrice(priceInfoList, 0);
        setPrice(priceInfoList, 1);
        setPrice(priceInfoList, 2);
    }

    /**
     * Reads the entry at index, formats its price with the price_value string and writes it to the
     * label for that index. An index other than 0 to 2 still reads the list but changes no label.
     */
    private void setPrice(List<PriceInfo> priceInfoList, int index) {
        Integer price = priceInfoList.get(index).getPrice();
        switch (index) {
            case 0:
                halfYearPriceText.setText(String.format(getString(R.string.price_value), price));
                break;
            case 1:
                oneYearPriceText.setText(String.format(getString(R.string.price_value), price));
                break;
            case 2:
                twoYearsPriceText.setText(String.format(getString(R.string.price_value), price));
                break;
            default:
                break;
        }

    }

    @OnClick(R.id.half_year_payment)
    void payForHalfYearMember(View view) {
        preventViewMultipleClick(view);
        // The order pairs the student's passport ID with the month count. The one-year and
        // two-year handlers below differ only in that count.
        Order order = new Order(currentStudent.getPassportId(), HALF_YEAR_MONTHS);
        sendPayOpenVisa(order);
    }

    @OnClick(R.id.one_year_payment)
    void payForOneYearMember(View view) {
        preventViewMultipleClick(view);
        Order order = new Order(currentStudent.getPassportId(), ONE_YEAR_MONTHS);
        sendPayOpenVisa(order);
    }

    @OnClick(R.id.two_years_payment)
    void payForTwoYearsMember(View view) {
        preventViewMultipleClick(view);
        Order order = new Order(currentStudent.getPassportId(), TWO_YEAR_MONTHS);
        sendPayOpenVisa(order);
    }

    @OnClick(R.id.show_member_rights_btn)
    void showMemberRights(View view) {
        preventViewMultipleClick(view);
        // Opens MemberRightsActivity with no extras. This screen stays open underneath.
        getActivityJumper().to(MemberRightsActivity.class).jump();
    }

    private void sendPayOpenVisa(Order order) {
        // A new helper is made for each click. Its success and failure reach getSignedOrderSucc
        // and getSignedOrderFailed through the two tags.
        AlipayOrderHelper paymentHelper = new AlipayOrderHelper(this, GET_SIGNED_ORDER_SUCC, GET_SIGNED_ORDER_FAILED);
        paymentHelper.send(order);
    }

    @OnEvent(GET_SIGNED_ORDER_SUCC)
    public void getSignedOrderSucc(String orderInfo) {
        // Passes the signed order string to the Alipay client. The flow goes on in the
        // PAY_SUCCESS_EVENT handler.
        AlipayPayment alipayment = AlipayPayment.getAlipayment(this);
        alipayment.pay(orderInfo);
    }

    @OnEvent(GET_SIGNED_ORDER_FAILED)
    public void getSignedOrderFailed(HelperError errors) {
        // The screen stays open, and the error goes to the base class's handler.
        globalErrorHandler(errors);
    }

    @OnEvent("PAY_SUCCESS_EVENT")
    public void alipaySuccess(Boolean success) {
        // Re-queries the student's info by the same passport ID. The reply arrives at
        // getStudentSucc through GET_STUDENT_SUCC.
        HelperCenter.get(ParentHelper.class, this, GET_STUDENT_SUCC).queryChildInfos(currentStudent.getPassportId());
    }

    @OnEvent(GET_STUDENT_SUCC)
    void getStudentSucc(Student student) {
        // Once the refresh reply arrives, the screen returns RESULT_OK to its caller and closes.
        setResult(RESULT_OK);
        finish();
    }

    private void setDotUnfocused(View view) {
        view.setBackgroundResource(R.drawable.dot_normal);
    }

    private void setDotFocused(View view) {
        view.setBackgroundResource(R.drawable.parent_dot_focus);
    }
}
