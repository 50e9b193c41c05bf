package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_3324;

/** Stand-in for Minecraft's MinecraftServer: one world and its players. */
public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final class_1937 world = new class_1937(false);

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_1937 method_30002() {
        return world;
    }
}
