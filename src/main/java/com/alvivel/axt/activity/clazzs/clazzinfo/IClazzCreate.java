/*
 * Declares the single callback a screen implements to create a class.
 */
package com.alvivel.axt.activity.clazzs.clazzinfo;

public interface IClazzCreate {
    /**
     * 创建班级
     */
    void create();
}
