/*
 * Declares the single callback a screen implements to start joining a class.
 */
package com.alvivel.axt.activity.clazzs.clazzinfo;

public interface IClazzJoin {
    /**
     * 加入班级
     */
    void operation();
}
