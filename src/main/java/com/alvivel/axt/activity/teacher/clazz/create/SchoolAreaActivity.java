/*
 * Walks the user down province, city and, if asked, district lists to pick a region, then returns
 * it to the caller. One ChooseRegionInfo holds the level on screen, its list and the picked row;
 * initViewFromModel draws it and sets the row click handler. Each click stores a copy of the
 * current model for its level. It then either loads the children of the clicked area into the
 * model and moves down a level, or, at the end level given in the intent, builds a Region from the
 * stored copies and returns it under KEY_REGION. Back swaps in the stored copy of the level above.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.adapter.BaseListAdapter;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.create.ViewModel;
import com.alvivel.axt.ext.app.data.local.AreaManager;
import com.alvivel.axt.model.Area;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class SchoolAreaActivity extends ViewModelActivity<SchoolAreaActivity.ChooseRegionInfo> {

    private static final Logger LOGGER = LoggerFactory.getLogger(SchoolAreaActivity.class);
    public static final String KEY_REGION = "KEY_REGION";
    public static final String KEY_REGION_LEVEL_END = "KEY_REGION_LEVEL_END";
    /**
     * Snapshot of each level's list and picked position. It belongs to this instance and goes
     * away with the activity. It is read both on back navigation and by
     * getChooseRegion.
     */
    private Map<RegionLevel, ChooseRegionInfo> regionLevelToInfo = Maps.newHashMap();

    @BindView(R.id.region_list) ListView regionListView;
    @BindView(R.id.title) TextView title;

    private RegionListAdapter regionListAdapter = new RegionListAdapter();
    /**
     * Deepest level the user must reach. The caller may lower it through KEY_REGION_LEVEL_END;
     * otherwise all three levels are shown.
     */
    private RegionLevel regionLevelEnd = RegionLevel.DISTINCT;
    private AreaManager regionManager = AreaManager.getInstance();
    private ChooseRegionInfo chooseRegionInfo = new ChooseRegionInfo();

    /**
     * Used only to build the title that shows the path picked so far.
     */
    private Area lastChosenProvince;
    private Area lastChosenCity;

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
            public void onClick(View view) {
                // Sends the title bar's left button through the same back handling as the hardware
                // key.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        });
    }

    private void initViewModel() {
        Bundle extras = getIntent().getExtras();
        // A missing or null level keeps the default. Picking always starts at the province list.
        RegionLevel regionLevel = (RegionLevel) extras.getSerializable(KEY_REGION_LEVEL_END);
        if (regionLevel != null) {
            regionLevelEnd = regionLevel;
        }
        chooseRegionInfo.regionLevel = RegionLevel.PROVINCE;
        chooseRegionInfo.regionList = regionManager.getAllProvinces();
        onDataSetChanged();
    }

    @Override
    public void initViewFromModel(final ChooseRegionInfo chooseRegionInfo) {
        // setDataList sorts regionList in place, so the model's list has the same order as the
        // rows and choosePosition indexes both alike.
        regionListAdapter.setDataList(chooseRegionInfo.regionList);
        regionListView.setAdapter(regionListAdapter);
        String levelText = "";
        // The province level hides the path title. Lower levels show the province, or the province
        // and city joined with no separator.
        switch (chooseRegionInfo.regionLevel) {
            case PROVINCE:
                levelText = getString(R.string.choose_province);
                ViewUtil.setGone(title);
                break;
            case CITY:
                levelText = getString(R.string.choose_city);
                if (lastChosenProvince != null) {
                    title.setText(lastChosenProvince.getName());
                    ViewUtil.setVisible(title);
                }
                break;
            case DISTINCT:
                levelText = getString(R.string.choose_distinct);
                if (lastChosenCity != null) {
                    title.setText(StringUtils.join(new String[] {lastChosenProvince.getName(), lastChosenCity.getName()}));
                    ViewUtil.setVisible(title);
                }
                break;
        }
        setTitleMiddleText(levelText);
        // Set again on each draw so the listener uses the model now shown, which back navigation
        // may have swapped.
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                chooseRegionInfo.choosePosition = position;
                // The copy is taken before the model moves down, so it keeps this level's list and
                // position. getChooseRegion reads the end level's copy, which this line has just
                // stored.
                recordCurrentRegionInfo();
                Area chooseRegion = regionListAdapter.getItem(position);
                // Example with end level CITY: clicking row 2 of the provinces stores PROVINCE
                // with position 2 and loads that province's children as the CITY list. Clicking
                // row 0 there stores CITY with position 0, and because the end level is reached, a
                // Region with both parts set is returned.
                if (chooseRegionInfo.regionLevel != regionLevelEnd) {
                    if (chooseRegionInfo.regionLevel == RegionLevel.PROVINCE) {
                        lastChosenProvince = chooseRegion;
                        title.setText(chooseRegion.getName());
                    } else {
                        lastChosenCity = chooseRegion;
                        title.setText(StringUtils.join(new String[] {lastChosenProvince.getName(), chooseRegion.getName()}));
                    }
                    ViewUtil.setVisible(title);

                    chooseRegionInfo.goNextRegionInfo(chooseRegion);
                    onDataSetChanged();
                } else {
                    getReturnDataHelper().add(KEY_REGION, getChooseRegion()).returnData();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        RegionLevel currentRegionLevel = chooseRegionInfo.regionLevel;
        // Back above province level restores the previous level's snapshot, list and position
        // included. Back at province level finishes. Other keys go to the default handling; the
        // back key is reported as handled.
        if (currentRegionLevel != RegionLevel.PROVINCE) {
            // The level above always has a stored copy here, because a level is only left downward
            // after a click stored it.
            chooseRegionInfo = regionLevelToInfo.get(currentRegionLevel.getPreviousRegionLevel());
            onDataSetChanged();
        } else {
            finish();
        }
        return true;
    }

    private void recordCurrentRegionInfo() {
        try {
            // A copy is stored because the live model is changed in place when moving to the next
            // level.
            regionLevelToInfo.put(chooseRegionInfo.regionLevel, chooseRegionInfo.clone());
        } catch (CloneNotSupportedException e) {
            LOGGER.error("Clone ChooseRegion Info Failed");
        }
    }

    public Region getChooseRegion() {
        // Only levels down to regionLevelEnd are filled; deeper parts of the Region stay null.
        Region region = new Region();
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

    public static enum RegionLevel {
        PROVINCE, CITY, DISTINCT;

        /**
         * Null for PROVINCE, which the back handler never asks for.
         */
        public RegionLevel getPreviousRegionLevel() {
            if (this.equals(DISTINCT)) {
                return CITY;
            }
            if (this.equals(CITY)) {
                return PROVINCE;
            }
            return null;
        }

        /**
         * Null for DISTINCT. The click handler never reaches that case, because a click at the end
         * level returns instead of moving down, and DISTINCT is the deepest end.
         */
        public RegionLevel getNextRegionLevel() {
            if (this.equals(PROVINCE)) {
                return CITY;
            }
            if (this.equals(CITY)) {
                return DISTINCT;
            }
            return null;
        }
    }

    /**
     * Inner class so that goNextRegionList can use the activity's AreaManager.
     */
    class ChooseRegionInfo extends ViewModel {
        public RegionLevel regionLevel;
        public List<Area> regionList;
        public int choosePosition;

        @Override
        protected ChooseRegionInfo clone() throws CloneNotSupportedException {
            ChooseRegionInfo newChooseRegionInfo = new ChooseRegionInfo();
            newChooseRegionInfo.regionLevel = this.regionLevel;
            // The list is copied, but the Area objects inside it are shared.
            newChooseRegionInfo.regionList = Lists.newArrayList(this.regionList);
            newChooseRegionInfo.choosePosition = this.choosePosition;
            return newChooseRegionInfo;
        }

        public void goNextRegionInfo(Area parent) {
            goNextRegionLevel();
            goNextRegionList(parent);
        }

        private void goNextRegionList(Area parent) {
            // Replaces the list with the children of the clicked area, looked up by its id.
            regionList = regionManager.getAllRegionsByParentId(parent.getId());
        }

        private void goNextRegionLevel() {
            regionLevel = regionLevel.getNextRegionLevel();
        }

        public Area getChooseRegion() {
            // Throws if choosePosition is outside the list.
            return regionList.get(choosePosition);
        }
    }

    /**
     * Serializable result carried back in the intent; any part may be null.
     */
    public static class Region implements Serializable{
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

        @Override
        public String toString() {
            // Names are joined with no separator, and a null part adds nothing; a Region with only
            // a province gives just that province's name.
            return (province == null ? "" : province.getName()) + (city == null ? "" : city.getName())
                    + (distinct == null ? "" : distinct.getName());
        }
    }

    private class RegionListAdapter extends BaseListAdapter<Area> {
        @Override
        public void setDataList(List<Area> dataList) {
            // Sorts by Area's natural order, so Area must be comparable.
            Collections.sort(dataList);
            super.setDataList(dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call; convertView is not reused.
            convertView = getLayoutInflater().inflate(R.layout.simple_text_item, null);
            TextView textView = ButterKnife.findById(convertView, R.id.text);
            textView.setText(getItem(position).getName());
            return convertView;
        }
    }
}
