package net.fabricmc.loader.api.metadata;

/** Stand-in for Fabric Loader's ModMetadata: what a fabric.mod.json declares. */
public interface ModMetadata {
    String getName();
}
