package net.minecraft;

/** Stand-in for Minecraft's Property (class_3915): an int a menu syncs to the client. */
public abstract class class_3915 {
    public abstract int method_17407();

    public abstract void method_17404(int value);
}
