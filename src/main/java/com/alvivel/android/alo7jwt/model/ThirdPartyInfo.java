package com.alvivel.android.alo7jwt.model;

import at.rags.morpheus.Resource;

/**
 * A third-party account bound to the user, included in JSON:API answers.
 */
public class ThirdPartyInfo extends Resource {
}
