package com.alvivel.axt.activity.parent;

/**
 * 标记接口：实现此接口的Activity在创建时会设置为首页内容样式。
 *
 * @see BaseParentActivity#setHomeContent()
 */
public interface IHomeContent {
}
