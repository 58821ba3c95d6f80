/*
 * Shows a student's honors as swipeable cards and shares the visible card as an image. init loads
 * and sorts the honor list from the intent, builds the pager and jumps to a preselected honor.
 * Paging keeps mCurrentPosition, currentStudent and the title in step, and every later share step
 * reads them. The share button either asks the IM handler for members linked to the current
 * student, whose reply arrives in beginSingleChatShare or showChooseIMMembersDialog, or goes
 * straight to processNoIMMemberToShare. Each path captures the visible card with screenShots and
 * gives it to the share board, whose button listener records the honor as shared.
 */
package com.alvivel.axt.activity.teacher.report;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.im.handler.AxtIMShareHandler;
import com.alvivel.axt.im.model.AXTIMShareVO;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.view.ShareCardAndAddInfoView;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Honor;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.retrofitservice.helper.HonorHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.utils.AxtViewUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.custom.report.PagerContainer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShareAchievementActivity extends ShareActivity {
    /**
     * Broadcast action sent after an honor is shared, carrying its id under KEY_SELECTED_HONOR_ID;
     * it is also the event key for the HonorHelper call.
     */
    public static final String EVENT_MARK_SHARED = "EVENT_MARK_SHARED";
    @BindView(R.id.pagerContainer)
    PagerContainer pagerContainer;
    ViewPager image_view_pager;
    ImageViewAdapter mPagerAdapter;
    School school;
    /**
     * Index of the visible card, read by getView to dim the other cards, by screenShots to find
     * the page and by the share listener to pick the honor.
     */
    int mCurrentPosition = 0;
    private UMShareListener umShareListener;
    /**
     * The capture that the shared listener recycles; getUmShareListener overwrites it on each
     * call, so the single listener always acts on the latest bitmap.
     */
    private Bitmap umShareBitmap;
    private View.OnClickListener shareBtnClickListener;
    private Student currentStudent;
    private Clazz clazz;
    private ShareCardAndAddInfoView cardAndAddInfoView;
    /**
     * Replaced by the intent's "honors" list in init and then sorted in place, so pager indexes
     * follow the sorted order.
     */
    private List<Honor> datas = new ArrayList<>();
    @BindView(R.id.share_btn)
    Button shareBtn;
    String selectedHonorId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_achievement);
        ButterKnife.bind(this);
        // Hides the right-hand title area.
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        init();
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no resolved student, for example when the honor's passport is not stored
                // locally, the IM member lookup is skipped.
                if (currentStudent == null) {
                    processNoIMMemberToShare();
                } else {
                    // The lookup answers later through the overridden callbacks below, and each of
                    // them hides the progress dialog shown here.
                    AxtIMShareHandler.getInstance(ShareAchievementActivity.this).getRelateIMMembers(clazz.getId(), currentStudent.getPassportId());
                    showProgressDialogCancelByTimeout("");
                }
            }
        });
    }

    private void init() {
        datas.clear();
        datas = (List<Honor>) getIntent().getExtras().getSerializable("honors");
        clazz = getModelFromIntent(Clazz.class);
        selectedHonorId = getIntent().getExtras().getString("KEY_SELECTED_HONOR_ID");
        // An empty list hides the share button; the pager then has zero pages.
        if (CollectionUtils.isEmpty(datas)) {
            shareBtn.setVisibility(View.GONE);
        } else {
            // Sorts ascending by changeShareToInt, so a value of 0 comes before 1. When two values
            // are equal, the honor whose calc date string compares greater comes first.
            Collections.sort(datas, new Comparator<Honor>() {
                @Override
                public int compare(Honor honor, Honor honor2) {
                    int tlLevelCompare = honor.changeShareToInt().compareTo(honor2.changeShareToInt());
                    if (tlLevelCompare == 0) {
                        return honor2.getCalcDate().compareTo(honor.getCalcDate());
                    } else {
                        return tlLevelCompare;
                    }
                }
            });
            shareBtn.setVisibility(View.VISIBLE);
        }
        // clazz must be non-null here, because its school is read without a check.
        school = clazz.getSchool();
        initPageView();
        //初始页面滑到指定荣誉页面
        if (StringUtils.isNotBlank(selectedHonorId)) {
            for (int i = 0; i < datas.size(); i++) {
                if (selectedHonorId.equals(datas.get(i).getId())) {
                    mCurrentPosition = i;
                    break;
                }
            }
        }
        image_view_pager.setCurrentItem(mCurrentPosition);
        // The student is set here only for a start index of 0 with a non-empty list; for any other
        // index, currentStudent depends on onPageSelected.
        if (mCurrentPosition == 0 && !CollectionUtils.isEmpty(datas)) {
            setCurrentStudent(0);
        }
        setTitle();
    }

    private void setTitle() {
        // The subtitle shows a 1-based position out of the total; index 2 of 5 cards gives 3 and
        // 5.
        setDoubleLineMiddleTitle(getString(R.string.newest_archievement), String.format(getString(R.string.image_view_size), mCurrentPosition + 1, datas.size()));
    }

    @Override
    protected void initShareBoard() {
        super.initShareBoard();
        shareView.enableShareToAXTIM();
    }

    @Override
    public void setShareContent() {
        // The share content is a capture of the visible card, with no preset target (-1) and empty
        // text fields.
        Bitmap bitmap = screenShots();
        UMImage image = new UMImage(this, bitmap);
        shareView.setShareContent(-1, "", "", "", image, getUmShareListener(bitmap), getShareBtnClickListener());

    }

    /**
     * Creates the listener once. Whether sharing succeeds, fails or is cancelled, the listener
     * recycles whichever bitmap was passed most recently.
     */
    private UMShareListener getUmShareListener(final Bitmap bitmap) {
        umShareBitmap = bitmap;
        if (umShareListener == null) {
            umShareListener = new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    umShareBitmap.recycle();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    DialogUtil.showToast(ShareAchievementActivity.this.getString(R.string.share_failed));
                    umShareBitmap.recycle();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    umShareBitmap.recycle();
                }
            };
        }
        return umShareListener;
    }

    /**
     * Created once. On click it marks the current honor shared in memory and refreshes the pager
     * so the stamp appears. It then reports the share through HonorHelper and broadcasts the honor
     * id.
     */
    private View.OnClickListener getShareBtnClickListener() {
        if (shareBtnClickListener == null) {
            shareBtnClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    datas.get(mCurrentPosition).setShared(true);
                    mPagerAdapter.notifyDataSetChanged();
                    getHelper(EVENT_MARK_SHARED, HonorHelper.class).markHonorShare(datas.get(mCurrentPosition).getId());
                    Intent intent = new Intent();
                    intent.setAction(EVENT_MARK_SHARED);
                    intent.putExtra("KEY_SELECTED_HONOR_ID", datas.get(mCurrentPosition).getId());
                    ShareAchievementActivity.this.sendBroadcast(intent);
                }
            };
        }
        return shareBtnClickListener;
    }

    @Override
    public void beginSingleChatShare(final List<IMMember> imMembers) {
        setShare(imMembers);
    }

    @Override
    public void showChooseIMMembersDialog(final List<IMMember> imMembers) {
        setShare(imMembers);
    }

    /**
     * Builds a card from the teacher's name, a coloured QR caption, a 360 by 360 QR code of the
     * official URL, the captured honor image and the teacher's avatar. Once the avatar loads, it
     * renders the whole card to a bitmap, saves it to a file and shows the share board with that
     * image.
     */
    private void setShare(final List<IMMember> imMembers) {
        hideProgressDialog();
        Bitmap bitmap = screenShots();
        if (cardAndAddInfoView == null) {
            cardAndAddInfoView = new ShareCardAndAddInfoView(this);
        }
        // The teacher is looked up by the logged-in user id.
        Teacher teacher = TeacherManager.getInstance().getByUserId(AxtApplication.getUserID());
        cardAndAddInfoView.setInfoTop(teacher.getDisplayName());
        // The string resource is formatted with the theme colour's int value, and the result is
        // parsed as HTML.
        cardAndAddInfoView.setInfoBottom(Html.fromHtml(String.format(this.getBaseContext().getResources().getString(R.string.share_qc_code), this.getResources().getColor(R.color.teacher_theme_color))));
        cardAndAddInfoView.setQrCode(CodeUtils.createImage(AxtApplication.getMetaData("current_official_url"), 360, 360, null));
        cardAndAddInfoView.setShareImage(bitmap);
        // Everything after this point runs in the avatar callback, so the card is only rendered
        // once the avatar has loaded.
        cardAndAddInfoView.setAvatarImage(teacher.getIcon().getPhoto120x120(), new ShareCardAndAddInfoView.AvatarImageListener() {
            @Override
            public void loadingComplete() {
                Bitmap imageViewBitmap = AxtViewUtil.getViewToImage(cardAndAddInfoView);
                UMImage image = new UMImage(ShareAchievementActivity.this.getBaseContext(), imageViewBitmap);

                File pictureFile = AxtImageUtil.saveBitmapLocal(imageViewBitmap);
                AXTIMShareVO imData = null;
                // With more than one member, the whole list goes in the last argument; otherwise
                // the first member goes in the single-member slot.
                if (imMembers.size() > 1) {
                    imData = new AXTIMShareVO(null, null, null, null, null, null,
                            CommonApplication.getContext().getString(R.string.leave_a_message), 5, pictureFile, imMembers);
                } else {
                    imData = new AXTIMShareVO(null, null, null, null, null, imMembers.get(0),
                            CommonApplication.getContext().getString(R.string.leave_a_message), 5, pictureFile, null);
                }
                shareView.setShareContent(-1, "", "", "", image,
                        getUmShareListener(imageViewBitmap), getShareBtnClickListener(), imData);
                shareView.show();
            }
        });
    }

    @Override
    public void processNoIMMemberToShare() {
        hideProgressDialog();
        Bitmap bitmap = screenShots();
        UMImage image = new UMImage(this, bitmap);
        shareView.setShareContent(-1, "", "", "", image, getUmShareListener(bitmap), getShareBtnClickListener(), null);
        shareView.show();
    }

    private void initPageView() {

        // The pager belongs to the container view that Butter Knife bound.
        image_view_pager = pagerContainer.getViewPager();
        mPagerAdapter = new ImageViewAdapter();
        // Pages are 5dp apart, and 3 pages on each side stay alive off-screen.
        image_view_pager.setPageMargin(UnitUtil.dip2px(5));
        image_view_pager.setOffscreenPageLimit(3);
        image_view_pager.setAdapter(mPagerAdapter);
        image_view_pager.setCurrentItem(mCurrentPosition);
        // Every page change updates the index, the student and the title, in that order.
        image_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.i("onPageSelected", "" + position);
                mCurrentPosition = position;
                setCurrentStudent(position);
                setTitle();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * The student is found by the honor's passport and is null if it is not stored locally.
     */
    private void setCurrentStudent(int position) {
        currentStudent = StudentManager.getInstance().queryForId(datas.get(position).getPassport());
    }

    private View getView(int position) {
        return getView(position, false);
    }

    /**
     * Inflates a new card for each call and tags it with its position so screenShots can find it
     * with findViewWithTag. Cards other than the current one are drawn at 0.8 alpha.
     * removeHasShareMark hides the shared stamp.
     */
    private View getView(int position, boolean removeHasShareMark) {
        Log.i("getView", "" + position);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_share_achievement_item, null);
        LinearLayout bkg = (LinearLayout) view.findViewById(R.id.bkg);
        ImageView company_logo = (ImageView) view.findViewById(R.id.company_logo);
        TextView company_name = (TextView) view.findViewById(R.id.company_name);
        ImageView medal = (ImageView) view.findViewById(R.id.medal);
        TextView who = (TextView) view.findViewById(R.id.who);
        TextView medal_desc = (TextView) view.findViewById(R.id.medal_desc);
        TextView medal_date = (TextView) view.findViewById(R.id.medal_date);
        ImageView has_share = (ImageView) view.findViewById(R.id.has_share);
        Honor honor = datas.get(position);
        if (school != null) {
            company_name.setText(school.getHonorCardDisplaySchoolName());
            ImageUtil.loadToImageView(school.getCustomerLogo(), company_logo);
        }

        // Integer.parseInt throws NumberFormatException if the template id is not a decimal
        // integer.
        setMedal(bkg, medal, Integer.parseInt(honor.getTemplatId()));
        Student student = StudentManager.getInstance().queryForId(honor.getPassport());
        who.setText(student != null ? student.getDisplayName() : "");
        // A non-blank date of at least 8 characters without hyphens is parsed as yyyyMMdd;
        // anything else is parsed as yyyy-MM-dd. Both are shown in the resource's format.
        if (StringUtils.isNotBlank(honor.getCalcDate()) && honor.getCalcDate().length() >= 8 && !honor.getCalcDate().contains("-")) {
            medal_date.setText(AxtDateTimeUtils.getDateWithTimeStr(AxtDateTimeUtils.getDate(honor.getCalcDate(), "yyyyMMdd"), getString(R.string.yyyymmddwithhypen)));
        } else {
            medal_date.setText(AxtDateTimeUtils.getDateWithTimeStr(AxtDateTimeUtils.getDate(honor.getCalcDate(), "yyyy-MM-dd"), getString(R.string.yyyymmddwithhypen)));
        }
        medal_desc.setText(honor.getText());
        //已经分享过，显示分享图章
        if (honor.isShared() && !removeHasShareMark) {
            has_share.setVisibility(View.VISIBLE);
        } else {
            has_share.setVisibility(View.GONE);
        }
        view.setTag(position);
        if (position != mCurrentPosition) {
            view.setAlpha(0.8f);
        }
        return view;
    }

    /**
     * Maps a template id to a medal icon and a card background colour; ids not listed keep the
     * layout's defaults.
     */
    private void setMedal(View bkg, ImageView medal, int templateID) {
        switch (templateID) {
            case 1:
            case 8:
                ImageUtil.loadToImageView(R.drawable.icon_type1_star1_green, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_green);
                break;
            case 20:
                ImageUtil.loadToImageView(R.drawable.icon_type1_star2_green, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_green);
                break;
            case 24:
                ImageUtil.loadToImageView(R.drawable.icon_type1_star1_blue, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_blue);
                break;
            case 9:
                ImageUtil.loadToImageView(R.drawable.icon_type1_star3_blue, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_blue);
                break;
            case 10:
                ImageUtil.loadToImageView(R.drawable.icon_type1_star1_lightblue, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_lightblue);
                break;
            case 12:
            case 13:
            case 14:
            case 27:
            case 28:
            case 26:
                ImageUtil.loadToImageView(R.drawable.icon_type1_star2_red, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_red);
                break;
            case 5:
                ImageUtil.loadToImageView(R.drawable.icon_type1_star1_red, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_red);
                break;
            case 11:
                ImageUtil.loadToImageView(R.drawable.icon_type1_star2_lightblue, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_lightblue);
                break;
            case 6:
                ImageUtil.loadToImageView(R.drawable.icon_type2_star1_red, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_red);
                break;
            case 15:
            case 16:
            case 17:
            case 25:
                ImageUtil.loadToImageView(R.drawable.icon_type2_star2_red, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_red);
                break;
            case 4:
                ImageUtil.loadToImageView(R.drawable.icon_type3_star1_green, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_green);
                break;
            case 23:
                ImageUtil.loadToImageView(R.drawable.icon_type3_star2_green, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_green);
                break;
            case 7:
            case 18:
            case 19:
                ImageUtil.loadToImageView(R.drawable.icon_type3_star2_red, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_red);
                break;
            case 3:
                ImageUtil.loadToImageView(R.drawable.icon_type2_star1_green, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_green);
                break;
            case 22:
                ImageUtil.loadToImageView(R.drawable.icon_type2_star2_green, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_green);
                break;
            case 2:
                ImageUtil.loadToImageView(R.drawable.icon_type4_star1_green, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_green);
                break;
            case 21:
                ImageUtil.loadToImageView(R.drawable.icon_type4_star2_green, medal);
                bkg.setBackgroundResource(R.drawable.bkg_prize_green);
                break;
        }

    }

    /**
     * Feeds the pager from datas, building a fresh card view for each page it needs.
     */
    private class ImageViewAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getView(position);
            // The new page view is inserted at child index 0 of the container.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged destroy and recreate every page, which
            // is how the shared stamp and the dimming are redrawn.
            return POSITION_NONE;
        }
    }

    /**
     * Finds the current page by its tag and hides the shared stamp so the image carries no mark.
     * It then draws the page's background, or white if there is none, followed by the page itself
     * into a bitmap of the page's size.
     */
    private Bitmap screenShots() {
        View currentPageView = image_view_pager.findViewWithTag(mCurrentPosition);
        ImageView has_share = (ImageView) currentPageView.findViewById(R.id.has_share);
        if (has_share.getVisibility() == View.VISIBLE) {
            has_share.setVisibility(View.GONE);
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 600 by 800 page takes 1,920,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(currentPageView.getWidth(),
                currentPageView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgImage = currentPageView.getBackground();
        if (bgImage != null) {
            bgImage.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        currentPageView.draw(canvas);
        if (has_share.getVisibility() == View.VISIBLE) {
            has_share.setVisibility(View.GONE);
        }
        return bitmap;
    }

}
