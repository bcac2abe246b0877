/*
 * Stand-in for Fabric (a crash-report service, not rebuilt here): a kit that Fabric starts.
 */
package io.fabric.sdk.android;

/**
 * Fabric's Kit declares abstract methods, but this one declares none.
 */
public abstract class Kit {
}
