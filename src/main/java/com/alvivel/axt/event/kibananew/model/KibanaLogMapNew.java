package com.alvivel.axt.event.kibananew.model;

import java.util.HashMap;

/**
 * Kibana 的埋点格式如下：
 * {
 *   "device": {
 *     "resolution": "1776x1080",
 *     "name": "Redmi Note 7",
 *     "model": "Redmi Note 7",
 *     "type": "android",
 *     "os": {
 *       "version": "9",
 *       "name": "android"
 *     },
 *     "manufacture": "Xiaomi"
 *   },
 *   "app": {
 *     "build": "2.34.14",
 *     "environment": "release",
 *     "name": "teacher",
 *     "version": "2.34.14"
 *   },
 *   "user": {
 *     "uid": "...",
 *     "mobile": "..."
 *   },
 *   "event": {
 *     "payload": "",
 *     "duration": 43,
 *     "name": "GET /v22/statistics/upload_data",
 *     "category": "network",
 *     "ctimestamp": "2019-02-01T02:42:23.469Z"
 *   }
 * }
 */
public class KibanaLogMapNew extends HashMap<String, Object> {
}
