package net.minecraft;

/** Stand-in for Minecraft's FeatureSet (class_7699); the stand-ins have no feature flags. */
public final class class_7699 {
}
