// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK, served only from Fabric's own repository):
// the type of the kits Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
