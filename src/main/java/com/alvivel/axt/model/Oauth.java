package com.alvivel.axt.model;


public class Oauth extends BaseModel<String> {
}
