/*
 * Reads the stored area hierarchy, where each area points to its parent by id and parent id 0
 * marks a province. Callers can fetch an area with its parent, list the children of an area, or
 * rebuild the province, city and district chain of an area. They can also format the names of
 * chosen levels as one space-separated string, picking levels by bit flags summed into one number.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.activity.teacher.clazz.create.SchoolAreaActivity;
import com.alvivel.axt.activity.teacher.clazz.create.SchoolAreaActivity.RegionLevel;
import com.alvivel.axt.model.Area;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AreaManager extends BaseManager<Area, Integer> {

    /**
     * Bit flags: province 1, city 2, district 4; getAreaByFlag takes their sum, so 7 asks for all
     * three levels.
     */
    private static final int TYPE_CITY = 1 << 1;
    private static final int TYPE_PROVINCE = 1 << 0;
    private static final int TYPE_DISTINCT = 1 << 2;

    protected AreaManager(Class<Area> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AreaManager getInstance() {
        return BaseManager.getInstance();
    }

    public Area getWithParent(int areaId) {
        // Only one parent level is attached; the parent's own parent is not loaded.
        Area result = runtimeDao.queryForId(areaId);
        if (result != null && result.hasParent()) {
            result.setParent(runtimeDao.queryForId(result.getParentId()));
        }
        return result;
    }

    public List<Area> getAllProvinces() {
        return getAllRegionsByParentId(0);
    }

    public List<Area> getAllRegionsByParentId(final int id) {
        return queryAllEqualField("parent_id", id);
    }


    public SchoolAreaActivity.Region getRegionByAreaId(int areaId) {
        SchoolAreaActivity.Region region = new SchoolAreaActivity.Region();
        List<Area> areas = Lists.newArrayList();
        int parentId = areaId;
        // Walks up the parent chain until parent id 0 or a missing row, inserting at the front so
        // the list runs top down; e.g. district 3 under city 2 under province 1 gives [1, 2, 3].
        // Only the first three entries are used, and an area id of 0 gives an empty region.
        while (parentId != 0) {
            Area area = queryForId(parentId);
            if (area == null) {
                break;
            }
            areas.add(0, area);
            parentId = area.getParentId();
        }
        if (areas.size() >= 1) {
            region.setProvince(areas.get(0));
        }
        if (areas.size() >= 2) {
            region.setCity(areas.get(1));
        }
        if (areas.size() >= 3) {
            region.setDistinct(areas.get(2));
        }
        return region;
    }

    private Map<RegionLevel, Area> getAreaMap(int districtId) {
        Map<RegionLevel, Area> map = new Hashtable<>();
        // The given id is taken as a district; its parent and grandparent become city and
        // province, and null is returned when the id is not found.
        Area distinctArea = getInstance().queryForId(districtId);
        if (distinctArea == null) {
            return null;
        } else {
            Area cityArea = getInstance().queryForId(distinctArea.getParentId());
            Area provinceArea;
            // With no parent row the area alone is the province; with a parent but no grandparent
            // the parent becomes the province and the area the city, so shorter chains shift up.
            if (cityArea == null) {
                provinceArea = distinctArea;
                cityArea = null;
                distinctArea = null;
            } else {
                provinceArea = getInstance().queryForId(cityArea.getParentId());
                if (provinceArea == null) {
                    provinceArea = cityArea;
                    cityArea = distinctArea;
                    distinctArea = null;
                }

            }
            map.put(RegionLevel.PROVINCE, provinceArea);
            // The null checks are needed because Hashtable rejects null values with a
            // NullPointerException.
            if (cityArea != null) {
                map.put(RegionLevel.CITY, cityArea);
            }

            if (distinctArea != null) {
                map.put(RegionLevel.DISTINCT, distinctArea);
            }
        }
        return map;
    }

    public String getArea(int id) {
        return getAreaByFlag(id, TYPE_PROVINCE + TYPE_CITY + TYPE_DISTINCT);
    }

    public String getAreaByFlag(int id, int type) {
        Map<RegionLevel, Area> areaMap = getAreaMap(id);
        if (areaMap == null) {
            return "";
        } else {
            String province = "", city = "", district = "", str = "";
            if (areaMap.get(RegionLevel.PROVINCE) != null) {
                province = areaMap.get(RegionLevel.PROVINCE).getName();
            }
            if (areaMap.get(RegionLevel.CITY) != null) {
                city = areaMap.get(RegionLevel.CITY).getName();
            }
            if (areaMap.get(RegionLevel.DISTINCT) != null) {
                district = areaMap.get(RegionLevel.DISTINCT).getName();
            }
            // Any sum not listed, such as 0 or 8, returns an empty string; a missing level adds an
            // empty name, so asking for all three levels when only a province exists gives the
            // province name followed by two spaces.
            switch (type) {
                case TYPE_PROVINCE:
                    str = province;
                    break;
                case TYPE_CITY:
                    str = city;
                    break;
                case TYPE_DISTINCT:
                    str = district;
                    break;
                case TYPE_PROVINCE + TYPE_CITY:
                    str = StringUtils.join(new String[]{province, " ", city});
                    break;
                case TYPE_CITY + TYPE_DISTINCT:
                    str = StringUtils.join(new String[]{city, " ", district});
                    break;
                case TYPE_PROVINCE + TYPE_DISTINCT:
                    str = StringUtils.join(new String[]{province, " ", district});
                    break;
                case TYPE_PROVINCE + TYPE_CITY + TYPE_DISTINCT:
                    str = StringUtils.join(new String[]{province, " ", city, " ", district});
                    break;
                default:
                    break;
            }
            return str;
        }
    }
}
