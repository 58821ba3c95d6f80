/*
 * Paged request for a clazz's ClazzWork list. refreshType is kept so the response can tell,
 * through requestEvent, which refresh it answers.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.activity.clazzs.works.ClazzWorkListActivity;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.ClazzWork;

import java.util.List;

public class Get_clazz_work_list_request extends AbstractEvent<List<ClazzWork>> {

    public String clazz_id;
    public String since_id;
    public String max_id;

    // default 10
    public int count = 10;
    public ClazzWorkListActivity.RefreshType refreshType;

    public String passport_id;

}
