/*
 * Response event carrying a list of Category as its payload type.
 */
package com.alvivel.axt.event.categories;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Category;

import java.util.List;

public class Get_categories_response extends AbstractEvent<List<Category>> {
}
