package net.minecraft;

/** Stand-in for Minecraft's SlotActionType (class_1713): PICKUP, SWAP and QUICK_MOVE. */
public enum class_1713 {
    field_7790,
    field_7791,
    field_7794
}
