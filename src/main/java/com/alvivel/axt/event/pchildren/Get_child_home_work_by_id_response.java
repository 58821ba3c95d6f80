package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.HomeWork;

/**
 * <p>根据passport_id, homework_id获取课后作业详情</p>
 */
public class Get_child_home_work_by_id_response extends AbstractEvent<HomeWork> {
}
