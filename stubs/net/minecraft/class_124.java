package net.minecraft;

/** Stand-in for Minecraft's Formatting (class_124): GREEN, WHITE and GRAY. */
public enum class_124 {
    field_1060,
    field_1068,
    field_1080
}
