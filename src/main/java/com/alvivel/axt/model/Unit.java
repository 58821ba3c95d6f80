package com.alvivel.axt.model;

import org.apache.commons.lang3.StringUtils;

/**
 * A unit of a course textbook, optionally with its lesson and an alias the teacher gave it.
 */
public class Unit {

    public long id;

    public String name;

    public String alias;

    public Lesson lesson;

    public static class Lesson {
        public String name;
    }

    public long getId() {
        return id;
    }

    public boolean hasModifiedName() {
        return StringUtils.isNotBlank(alias);
    }

    /**
     * The alias when set, else the unit name followed by the lesson name: "Unit 1 Lesson 2".
     */
    public String getCombinationName() {
        if (hasModifiedName()) {
            return alias;
        }
        return StringUtils.trim(StringUtils.defaultString(name) + " " + (lesson == null ? "" : StringUtils.defaultString(lesson.name)));
    }
}
