package com.alvivel.axt.utils;


public class AxtImageUtil {
}
