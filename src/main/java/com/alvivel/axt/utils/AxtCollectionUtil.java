/*
 * Sorts name-sortable models by an alphabet abbreviation, and compares string lists while ignoring
 * order.
 */
package com.alvivel.axt.utils;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.ISortableByFieldAbbr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AxtCollectionUtil {
    /**
     * Sorts in place; null or empty lists are left alone.
     */
    public static <T extends ISortableByFieldAbbr> void sortByNameAbbr(List<T> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            Collections.sort(list, new Comparator<T>() {
                @Override
                public int compare(T abbr1, T abbr2) {
                    return AxtCollectionUtil.sortByNameRule(abbr1, abbr2);
                }
            });
        }
    }

    /**
     * A blank abbreviation is computed and stored on the element itself, so sorting also fills
     * that cache. For example, "Zh" and "ab" compare as "zh" against "ab", which puts "ab" first.
     */
    public static <T extends ISortableByFieldAbbr> int sortByNameRule(T abbr1, T abbr2) {
        if (StringUtils.isBlank(abbr1.getSortableAbbr())) {
            abbr1.setSortableAbbr(AxtStringUtils.getAlphabetAbbr(abbr1.getSortableField()));
        }

        if (StringUtils.isBlank(abbr2.getSortableAbbr())) {
            abbr2.setSortableAbbr(AxtStringUtils.getAlphabetAbbr(abbr2.getSortableField()));
        }
        // 保证abbr的大小写不影响实际的排序结果
        return abbr1.getSortableAbbr().toLowerCase().compareTo(abbr2.getSortableAbbr().toLowerCase());
    }

    /**
     * Two nulls are equal and one null is not. Same-size lists compare as multisets: [b, a, a] and
     * [a, b, a] both sort to [a, a, b] and match, while [a, b] and [a, a] do not.
     */
    public static boolean equalLists(List<String> one, List<String> two){
        if (one == null && two == null){
            return true;
        }

        if((one == null && two != null)
                        || one != null && two == null
                        || one.size() != two.size()){
            return false;
        }

        //to copy the List<T> so will not effect origin list.
        List<String> oneTemp = new ArrayList<String>(one);
        List<String> twoTemp = new ArrayList<String>(two);

        // the value in list can be unsorted, so sort them.
        Collections.sort(oneTemp);
        Collections.sort(twoTemp);
        return oneTemp.equals(twoTemp);
    }
}
