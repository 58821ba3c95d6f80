package com.alvivel.axt.model.util;

import com.alvivel.axt.model.BaseModel;

public class AuthForRoute extends BaseModel<String> {
}
