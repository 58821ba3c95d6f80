/*
 * Log event of the "default" category with no extra fields; the constants are event names meant to
 * be passed to setName.
 */
package com.alvivel.axt.event.kibananew.model;

public class DefaultKibanaLogEvent extends KibanaLogEventNew {

    /**
     * 注册成功
     */
    public static final String REGISTER_SUCC = "register_succ";
    /**
     * 按下联系家长按钮
     */
    public static final String PRESS_IM_CONTACT_PARENT_BTN = "press_im_contact_parent_btn";

    /**
     * 点击电话图标
     */
    public static final String PRESS_PHONE_CALL_BTN = "press_phone_call_btn";


    /**
     * The category is fixed to DEFAULT_CATEGORY, and the base constructor takes the timestamp
     * here.
     */
    public DefaultKibanaLogEvent() {
        super(DEFAULT_CATEGORY);
    }

    public static DefaultKibanaLogEvent create() {
        return new DefaultKibanaLogEvent();
    }


}
