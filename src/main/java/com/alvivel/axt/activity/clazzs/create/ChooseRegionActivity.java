/*
 * Walks the user through picking an area at the PROVINCE level, then CITY, then DISTINCT, and
 * returns the picked areas to the caller. The view model holds the level on screen, its sorted
 * area list and the picked index. Each pick stores a snapshot of that model in regionLevelToInfo
 * under its level. It then either loads the children of the picked area and redraws, or, once the
 * level from KEY_REGION_LEVEL_END (DISTINCT by default) is reached, builds the result from the
 * snapshots. Back steps up a level by restoring the previous level's snapshot, and closes the
 * screen only at PROVINCE.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.BaseListAdapter;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.clazz.create.SchoolAreaActivity;
import com.alvivel.axt.ext.app.data.local.AreaManager;
import com.alvivel.axt.model.Area;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class ChooseRegionActivity extends ViewModelActivity<ChooseRegionActivity.ChooseRegionInfo> {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChooseRegionActivity.class);

    public static final String KEY_REGION = "KEY_REGION";
    public static final String KEY_REGION_LEVEL_END = "KEY_REGION_LEVEL_END";

    /**
     * This map holds the snapshots of this screen instance. Each level's entry is overwritten on
     * the next pick at that level, and getChooseRegion reads the entries back.
     */
    private Map<RegionLevel, ChooseRegionInfo> regionLevelToInfo = Maps.newHashMap();

    @BindView(R.id.region_list)
    ListView regionListView;

    private RegionListAdapter regionListAdapter = new RegionListAdapter();

    /**
     * Deepest level the user must pick down to; the KEY_REGION_LEVEL_END extra replaces it when
     * present. Picking stops there, so with CITY no DISTINCT list is ever loaded.
     */
    private RegionLevel regionLevelEnd = RegionLevel.DISTINCT;

    /**
     * Model for the level on screen. On back it is replaced as a whole by a stored snapshot rather
     * than edited.
     */
    private ChooseRegionInfo chooseRegionInfo = new ChooseRegionInfo();
    private AreaManager regionManager = AreaManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_region);
        ButterKnife.bind(this);
        initViewModel();
    }

    @Override
    ChooseRegionInfo getViewModel() {
        return chooseRegionInfo;
    }

    @Override
    protected void setTopTitleBar() {
        setTitleLeftClickHandler(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the title bar's left button through the same back logic as the hardware
                // key, so it steps up a level instead of always closing.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        });
    }

    private void initViewModel() {
        // getExtras() must be non-null here, so callers have to start this screen with at least
        // one extra. A missing KEY_REGION_LEVEL_END just keeps the DISTINCT default.
        RegionLevel regionLevelEndInBundle = (RegionLevel) getIntent().getExtras().getSerializable(KEY_REGION_LEVEL_END);
        if (regionLevelEndInBundle != null) {
            regionLevelEnd = regionLevelEndInBundle;
        }

        // Every run starts at the top level, whatever the end level is.
        chooseRegionInfo.regionLevel = RegionLevel.PROVINCE;
        chooseRegionInfo.regionList = regionManager.getAllProvinces();
        onDataSetChanged();
    }

    @Override
    public void initViewFromModel(final ChooseRegionInfo chooseRegionInfo) {
        regionListAdapter.setDataList(chooseRegionInfo.regionList);
        regionListView.setAdapter(regionListAdapter);
        String titleMiddleText;
        switch (chooseRegionInfo.regionLevel) {
            case PROVINCE:
                titleMiddleText = getString(R.string.choose_province);
                break;
            case CITY:
                titleMiddleText = getString(R.string.choose_city);
                break;
            case DISTINCT:
                titleMiddleText = getString(R.string.choose_distinct);
                break;
            default:
                titleMiddleText = "";
        }

        setTitleMiddleText(titleMiddleText);

        // Inside this listener, chooseRegionInfo means the method's parameter, which shadows the
        // field of the same name.
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                chooseRegionInfo.choosePosition = position;
                // The snapshot is taken before goNextRegionInfo changes the model, so it keeps
                // this level's list and picked position. Back restores it, and getChooseRegion
                // reads it.
                recordCurrentRegionInfo();
                Area area = regionListAdapter.getItem(position);
                // The level only advances while it differs from regionLevelEnd, so it never moves
                // past DISTINCT, where getNextRegionLevel would return null.
                if (chooseRegionInfo.regionLevel != regionLevelEnd) {
                    chooseRegionInfo.goNextRegionInfo(area);
                    onDataSetChanged();
                } else {
                    getReturnDataHelper().add(KEY_REGION, getChooseRegion()).returnData();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        RegionLevel currentRegionLevel = chooseRegionInfo.regionLevel;
        if (keyCode == KeyEvent.KEYCODE_BACK && currentRegionLevel != RegionLevel.PROVINCE) {
            // Example: on CITY, back restores the PROVINCE snapshot recorded when the province was
            // picked, including its list, so the province list reappears without a new lookup. The
            // CITY snapshot stays in the map until the next CITY pick overwrites it.
            chooseRegionInfo = regionLevelToInfo.get(currentRegionLevel.getPreviousRegionLevel());
            onDataSetChanged();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On PROVINCE, back closes the screen. Other keys go to the default handling.
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Back is consumed in both branches, so the superclass never sees it.
        return true;
    }

    private void recordCurrentRegionInfo() {
        try {
            // A copy is stored, so later changes to the live model's level and list leave the
            // recorded pick intact. If cloning fails, only an error is logged, and any older entry
            // for that level stays.
            regionLevelToInfo.put(chooseRegionInfo.regionLevel, chooseRegionInfo.clone());
        } catch (CloneNotSupportedException e) {
            LOGGER.error("Clone ChooseRegion Info Failed");
        }
    }

    private class RegionListAdapter extends BaseListAdapter<Area> {

        @Override
        public void setDataList(List<Area> areas) {
            // Sorts the given list in place, so the model's regionList takes the same order as the
            // rows and choosePosition picks the same Area in both. Area must be Comparable.
            Collections.sort(areas);
            super.setDataList(areas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View regionView = getLayoutInflater().inflate(R.layout.simple_text_item, null);
            TextView textView = ButterKnife.findById(regionView, R.id.text);
            textView.setText(getItem(position).getName());
            return regionView;
        }
    }

    /**
     * State of one level: regionList and choosePosition together name the picked Area.
     */
    class ChooseRegionInfo extends ViewModel{
        public RegionLevel regionLevel;
        public List<Area> regionList;
        public int choosePosition;

        @Override
        protected ChooseRegionInfo clone() throws CloneNotSupportedException {
            ChooseRegionInfo regionInfo = new ChooseRegionInfo();
            regionInfo.regionLevel = this.regionLevel;
            // The list is copied into a new ArrayList so the snapshot keeps its own order; the
            // Area objects themselves are shared.
            regionInfo.regionList = Lists.newArrayList(this.regionList);
            regionInfo.choosePosition = this.choosePosition;
            return regionInfo;
        }

        public void goNextRegionInfo(Area area) {
            goNextRegionLevel();
            goNextRegionList(area);
        }

        private void goNextRegionList(Area area) {
            // Replaces the list with the children of the picked area, looked up by its id.
            // goNextRegionInfo advances the level first.
            this.regionList = regionManager.getAllRegionsByParentId(area.getId());
        }

        private void goNextRegionLevel() {
            this.regionLevel = this.regionLevel.getNextRegionLevel();
        }

        public Area getChooseRegion() {
            // Returns the Area at this snapshot's recorded position. This depends on the list
            // having been sorted in place before the pick was made.
            return regionList.get(choosePosition);
        }
    }

    public enum RegionLevel {
        PROVINCE, CITY, DISTINCT;

        public RegionLevel getPreviousRegionLevel() {
            // Returns null for PROVINCE; onKeyDown never asks for it at that level.
            return this.equals(DISTINCT) ? CITY : (this.equals(CITY) ? PROVINCE : null);
        }

        public RegionLevel getNextRegionLevel() {
            // Returns null for DISTINCT, the last level.
            return this.equals(PROVINCE) ? CITY : (this.equals(CITY) ? DISTINCT : null);
        }
    }

    public static class Region implements Serializable {
        private Area province;
        private Area city;
        private Area distinct;

        public Area getProvince() {
            return province;
        }

        public void setProvince(Area province) {
            this.province = province;
        }

        public Area getCity() {
            return city;
        }

        public void setCity(Area city) {
            this.city = city;
        }

        public Area getDistinct() {
            return distinct;
        }

        public void setDistinct(Area distinct) {
            this.distinct = distinct;
        }
    }

    /**
     * Builds the result from the per-level snapshots, filling only the levels down to
     * regionLevelEnd. For example, with CITY it sets the province and the city and leaves the
     * DISTINCT area unset. Each snapshot it needs exists, because the levels are picked in order
     * before this runs.
     */
    public SchoolAreaActivity.Region getChooseRegion() {
        SchoolAreaActivity.Region region = new SchoolAreaActivity.Region();
        switch (regionLevelEnd) {
            case PROVINCE:
                region.setProvince(regionLevelToInfo.get(RegionLevel.PROVINCE).getChooseRegion());
                break;
            case CITY:
                region.setProvince(regionLevelToInfo.get(RegionLevel.PROVINCE).getChooseRegion());
                region.setCity(regionLevelToInfo.get(RegionLevel.CITY).getChooseRegion());
                break;
            case DISTINCT:
                region.setProvince(regionLevelToInfo.get(RegionLevel.PROVINCE).getChooseRegion());
                region.setCity(regionLevelToInfo.get(RegionLevel.CITY).getChooseRegion());
                region.setDistinct(regionLevelToInfo.get(RegionLevel.DISTINCT).getChooseRegion());
                break;
        }
        return region;
    }
}
