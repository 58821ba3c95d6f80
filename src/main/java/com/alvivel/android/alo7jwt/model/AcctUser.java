package com.alvivel.android.alo7jwt.model;

import at.rags.morpheus.Resource;

/**
 * The account user resource that users/profile answers (JSON:API type "users").
 */
public class AcctUser extends Resource {
}
