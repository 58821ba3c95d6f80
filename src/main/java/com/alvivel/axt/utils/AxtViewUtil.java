package com.alvivel.axt.utils;


public class AxtViewUtil {
}
