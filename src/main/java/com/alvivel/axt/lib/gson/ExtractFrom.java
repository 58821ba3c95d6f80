package com.alvivel.axt.lib.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * - 这个注解的目的, 是从提取的其他数据中接着去提取本对象的信息
 *
 * 例子:
 * 1.原来获取学生信息的json里面是没有年级信息的
 * 2.需要提取年级信息, 应该在linked数据的classes数组中找到所有的班级信息
 * 3.比对所有的班级中的学生列表classStudentMappings, 找到这个学生在哪个班级, 再根据班级id, 找到这个班级对应的年级
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface ExtractFrom {

    /**
     * 表示是否是处理meta元素
     * meta元素长这样
     *   "meta": {
     *   "ae1b7468-9a18-4ca1-86bc-edcbe807965a": [
     *     "key1",
     *     "key2",
     *     "key2"
     *   ]
     * },
     */
    boolean isMeta() default false;

    /**
     * 表示提取的key值
     * 每一层用括号分隔
     * ehr(idKey)*-ehr(idKey)*
     */
    String fromKey() default "";

    /**
     * 在这里指明额外的需要提取的信息
     */
    String toProperty() default "";

    /**
     * 提取到linked中的元素,是否是数组格式
     * 如果为false, 表示至少要花三层括号
     * ehr(firstCustomMatchField)*-ehr(firstCustomMatchField)*-ehr(firstCustomMatchField)*
     */
    boolean linkedIsArray() default true;

    /**
     * 表示linked用什么字段当作索引
     * 只有在linkedIsArray为true时, 这个字段有效
     */
    String firstCustomMatchField() default "";

    /**
     * 表示host用什么字段来查找linked的id
     * 只有在linkedIsArray为true时, 这个字段有效
     * 举例:
     * subjects[0].teachers存放的不是教师id, teacherTeach存储上下文id
     * 因此在这里填写teacherTeach的id是合适的
     */
    String secondCustomMatchField() default "";

    /**
     * 表示linked的类型
     */
    Class classType() default Object.class;
}
