/*
 * Paged request for a child's HomeWork list. count defaults to 10, and the matching response reads
 * refreshType back through requestEvent.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.activity.clazzs.homeworks.ClazzHomeworkListActivity;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.HomeWork;

import java.util.List;

public class Get_child_home_work_list_request extends AbstractEvent<List<HomeWork>> {
    public String clazz_id;//这里的 clazz_id 对于家长来说就是 student_clazz_id
    public String since_id;
    public String max_id;
    public String passport_id;
    public int count = 10;
    public ClazzHomeworkListActivity.RefreshType refreshType;

}
