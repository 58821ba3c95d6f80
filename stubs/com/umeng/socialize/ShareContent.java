package com.umeng.socialize;

/**
 * Stand-in for Umeng's share content holder; the app only creates one.
 */
public class ShareContent {
}
