package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit (a service started through Fabric.with).
 */
public abstract class Kit {
}
