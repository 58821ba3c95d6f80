package com.alvivel.axt.model;

/**
 * Sortable by the link of the current teacher to it.
 */
public interface ISortableByLinkedClazzTeacher {
    LinkedClazzTeacher getClazzTeacherForSort();
}
