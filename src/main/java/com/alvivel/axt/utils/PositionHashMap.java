package com.alvivel.axt.utils;


public class PositionHashMap {
}
