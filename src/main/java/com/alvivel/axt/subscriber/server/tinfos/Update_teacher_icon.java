/*
 * A subscriber type that adds nothing to BaseSubscriber: no fields, handlers or constants.
 */
package com.alvivel.axt.subscriber.server.tinfos;

import com.alvivel.axt.subscriber.BaseSubscriber;

public class Update_teacher_icon extends BaseSubscriber{}
