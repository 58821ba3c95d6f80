/*
 * Request event typed to a list of Category; it declares no fields.
 */
package com.alvivel.axt.event.categories;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Category;

import java.util.List;

public class Get_categories_request extends AbstractEvent<List<Category>> {
}
