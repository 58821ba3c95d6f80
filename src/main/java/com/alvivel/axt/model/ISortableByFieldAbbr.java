package com.alvivel.axt.model;

/**
 * Sortable by the alphabet abbreviation of a text field (for example a name).
 */
public interface ISortableByFieldAbbr {
    String getSortableField();

    String getSortableAbbr();

    void setSortableAbbr(String abbr);
}
