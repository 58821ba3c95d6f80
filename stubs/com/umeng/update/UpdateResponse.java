package com.umeng.update;

/**
 * Stand-in for Umeng's update description. The stand-in agent never finds an update, so none is
 * ever made.
 */
public class UpdateResponse {
}
