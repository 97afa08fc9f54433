// Stand-in for Fabric Loader's client entrypoint type, for the stand-in game in stubs/.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
