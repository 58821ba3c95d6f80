package com.alvivel.axt.model.util;

import com.alvivel.axt.model.BaseModel;

public class StudentPath extends BaseModel<String> {
}
