package com.alvivel.axt.ext.app.callback;

/**
 * 用来表示这个类是和视图生命周期相关的请求回调接口,
 * <p/>
 * 适用于直接在视图层且与视图显示逻辑强相关的请求
 */
public interface ViewRelated {

}
