/*
 * Shows the display names of a list of favourites' fans as one line joined with full-width commas,
 * and hides the whole layout when there is nothing to show. The constructor inflates the layout
 * and binds fanNamesTextView. setFanNames then sorts the favourites, maps each to a name and
 * either sets the text or hides the view.
 */
package com.alvivel.axt.view.fav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.view.AxtLinearLayout;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FanNamesLayout extends AxtLinearLayout {
    @BindView(R.id.fan_names)
    TextView fanNamesTextView;


    public FanNamesLayout(Context context) {
        this(context, null);
    }

    public FanNamesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FanNamesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_fan_names_layout, this);
        // Fills fanNamesTextView through its binding class; the view must be inflated first so the
        // id can be found.
        ButterKnife.bind(this);
    }

    public void setFanNames(List<FavResource> favResourceList) {
        // A null or empty list hides the view, and the text is left as it was.
        if (CollectionUtils.isEmpty(favResourceList)) {
            ViewUtil.setGone(this);
        } else {
            // Sorted with ClazzRecord.sortFavResources before mapping, so the joined names follow
            // that order.
            ClazzRecord.sortFavResources(favResourceList);
            ImmutableList<String> fanNameList = FluentIterable.from(favResourceList).transform(new Function<FavResource, String>() {
                @Override
                public String apply(FavResource favResource) {
                    // A missing fan or a blank name becomes an empty string rather than being
                    // dropped, so every favourite keeps its slot.
                    if (favResource.getFan() == null) {
                        return "";
                    } else {
                        String fanName = favResource.getFan().getDisplayName();
                        return StringUtils.isBlank(fanName) ? "" : fanName;
                    }
                }
            }).toList();
            // Empty slots still produce separators; for example, the names "A", "" and "B" give
            // "A，，B".
            String fanNames = Joiner.on("，").join(fanNameList);
            // Blank only when the joined text has no visible characters, as with a single entry
            // whose name mapped to empty. Two or more entries always leave separators behind.
            if (StringUtils.isBlank(fanNames)) {
                ViewUtil.setGone(this);
            } else {
                ViewUtil.setVisible(this);
                fanNamesTextView.setText(fanNames);
            }
        }
    }
}
