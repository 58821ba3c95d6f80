/*
 * Shows one ranked student in a row. The constructor inflates the row layout into this view, binds
 * its child views, then reads a rank string from the XML attributes and passes it to
 * setDisplayRank. setDisplayRank writes the rank number, looks up an English ordinal suffix in a
 * static map, and colors the rank badge and the whole row for ranks "1" to "3". setDisplayModel
 * fills the avatar and the name from an IDisplayModel. Binding must come before setDisplayRank in
 * the constructor, because that method writes to the bound views.
 */
package com.alvivel.axt.view.parent.homework;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.model.IDisplayModel;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.custom.IDisplayModelView;
import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RankItemView extends AxtLinearLayout implements IDisplayModelView {

    @BindView(R.id.rank_layout)
    RelativeLayout rankLayout;
    @BindView(R.id.rank)
    TextView rank;
    @BindView(R.id.suffix_text)
    TextView rankSuffixText;
    @BindView(R.id.student_name)
    TextView studentName;
    @BindView(R.id.student_avatar)
    ImageView studentAvatar;

    public final static String FIRST_RANK = "1";
    public final static String SECOND_RANK = "2";
    public final static String THIRD_RANK = "3";
    /**
     * Keys are rank strings. Any other rank, such as "4" or null, has no entry, so get returns
     * null and the suffix view is given null text.
     */
    private final static Map<String, String> RANK_WITH_SUFFIX = Maps.newHashMap();

    static {
        RANK_WITH_SUFFIX.put(FIRST_RANK, "st");
        RANK_WITH_SUFFIX.put(SECOND_RANK, "nd");
        RANK_WITH_SUFFIX.put(THIRD_RANK, "rd");
    }

    public RankItemView(Context context) {
        this(context, null);
    }

    public RankItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_rank_item, this, true);
        ButterKnife.bind(this);
        // getString(0) reads the first attribute of the RankItemView styleable. If the XML does
        // not set it, the value is null, so no suffix is set and no colors are applied.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RankItemView);
        setDisplayRank(attributes.getString(0));
        // Returns the TypedArray for reuse; it must not be read after this line.
        attributes.recycle();
    }

    @Override
    public void setDisplayModel(IDisplayModel iDisplayModel) {
        ImageUtil.loadToImageView(iDisplayModel.getDisplayAvatarUrl(),
                studentAvatar);
        // The name goes in as the hint, not the text, so it shows only while the TextView has no
        // text of its own.
        studentName.setHint(iDisplayModel.getDisplayName());
    }

    public void setDisplayRank(String rankText) {
        rank.setText(rankText);
        rankSuffixText.setText(RANK_WITH_SUFFIX.get(rankText));
        // Example: "2" gives the suffix "nd", the badge second_rank_color and the row
        // title_bar_bg_color. Any rank other than "1", "2" or "3" leaves both backgrounds as they
        // were.
        if(StringUtils.equals(FIRST_RANK,rankText)){
            rankLayout.setBackgroundColor(context.getResources().getColor(R.color.parent_theme_color));
            setBackgroundColor(context.getResources().getColor(R.color.white));
        }else if(StringUtils.equals(SECOND_RANK,rankText)){
            rankLayout.setBackgroundColor(context.getResources().getColor(R.color.second_rank_color));
            setBackgroundColor(context.getResources().getColor(R.color.title_bar_bg_color));
        }else if(StringUtils.equals(THIRD_RANK,rankText)){
            rankLayout.setBackgroundColor(context.getResources().getColor(R.color.third_rank_color));
            setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }
}
