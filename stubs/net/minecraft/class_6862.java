package net.minecraft;

/** Stand-in for Minecraft's TagKey (class_6862): a tag's id. */
public record class_6862<T>(class_2960 comp_327) {
}
