// Stand-in for Fabric Loader: only what EPOD calls.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
