package net.minecraft;

/** Stand-in for Minecraft's TypedActionResult (class_1271): a result with the stack it concerns. */
public class class_1271<T> {
    private final String result;
    private final T value;

    private class_1271(String result, T value) {
        this.result = result;
        this.value = value;
    }

    /** Success swings the hand; consume does not. */
    public static <T> class_1271<T> method_29237(T data, boolean swingHand) {
        return new class_1271<>(swingHand ? "SUCCESS" : "CONSUME", data);
    }

    public static <T> class_1271<T> method_22430(T data) {
        return new class_1271<>("PASS", data);
    }

    public T method_5466() {
        return value;
    }

    @Override public String toString() {
        return result;
    }
}
