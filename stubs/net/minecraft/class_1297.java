package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Minecraft's Entity (class_1297): position, velocity, box, age, id and removal. */
public abstract class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    public boolean field_6007;
    public int field_6012;
    public final class_1937 field_6002;
    private final double width, height;
    private int id = CURRENT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353, velocity = class_243.field_1353;
    private boolean removed, sneaking;

    protected class_1297(class_1937 world, double width, double height) {
        this.field_6002 = world;
        this.width = width;
        this.height = height;
    }

    /** Ages the entity; the game moves it here too. */
    public void method_5773() {
        field_6012++;
    }

    public class_1937 method_37908() { return field_6002; }
    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_243 method_19538() { return pos; }
    public void method_33574(class_243 pos) { this.pos = pos; }
    public void method_5814(double x, double y, double z) { method_33574(new class_243(x, y, z)); }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    /**
     * Only sets the flag; Minecraft's discard also records a removal reason and notifies the
     * world's entity tracking.
     */
    public void method_31472() { removed = true; }
    public boolean method_7325() { return false; }

    public class_238 method_5829() {
        return new class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2,
                pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2);
    }
}
