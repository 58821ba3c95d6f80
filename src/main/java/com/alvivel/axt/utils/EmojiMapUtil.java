package com.alvivel.axt.utils;


public class EmojiMapUtil {
}
