package net.minecraft;

/** Stand-in for Minecraft's ItemGroups (class_7706): the keys of the creative tabs. */
public final class class_7706 {
    public static final class_5321<class_1761> field_41060 = class_5321.method_29179(
            class_5321.method_29180(class_2960.method_60654("item_group")), class_2960.method_60654("tools_and_utilities"));

    private class_7706() {}
}
