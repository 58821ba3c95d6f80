package com.alvivel.axt.model.util;

import com.alvivel.axt.model.BaseModel;

public class Auth2ForRoute extends BaseModel<String> {
}
