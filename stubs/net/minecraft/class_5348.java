package net.minecraft;

/** Stand-in for Minecraft's StringVisitable (class_5348): text that reads as a plain string. */
public interface class_5348 {
    String getString();
}
