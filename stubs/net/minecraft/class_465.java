package net.minecraft;

/**
 * Stand-in for Minecraft's HandledScreen (class_465): a menu's screen, centred, with its slots and
 * the item on the cursor; clicks on a slot go to the server as the game sends them.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected int field_2792 = 176, field_2779 = 166, field_2776, field_2800;
    protected int field_25269 = 8, field_25270;
    protected class_1735 field_2787;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = field_2779 - 94;
    }

    public T method_17577() {
        return field_2797;
    }

    @Override protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override public void method_25393() {
        method_37432();
    }

    protected void method_37432() {}

    @Override public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }

    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, 8, 6, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.translate(field_2776, field_2800);
        field_2787 = method_2386(mouseX, mouseY);
        for (class_1735 slot : field_2797.field_7761) context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
        if (field_2787 != null)
            context.method_25294(field_2787.field_7873, field_2787.field_7872, field_2787.field_7873 + 16, field_2787.field_7872 + 16, 0x80FFFFFF);
        method_2388(context, mouseX, mouseY);
        context.translate(-field_2776, -field_2800);
        context.method_51427(field_2797.method_34255(), mouseX - 8, mouseY - 8);
    }

    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681())
            context.method_51446(field_22793, field_2787.method_7677(), mouseX, mouseY);
    }

    private class_1735 method_2386(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            double x = mouseX - field_2776 - slot.field_7873, y = mouseY - field_2800 - slot.field_7872;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    /** A click on no widget picks up or puts down at the slot under the mouse. */
    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = method_2386(mouseX, mouseY);
        if (slot == null) return false;
        // The game also throws items on clicks outside, moves stacks with Shift and spreads
        // dragged stacks; here a slot click sends one fixed action.
        field_22787.field_1761.method_2906(field_2797.field_7763, slot.field_7874, button, class_1713.field_7790, field_22787.field_1724);
        return true;
    }

    /** Drags and releases stay with the slots, as the game's HandledScreen keeps them: no widget hears them. */
    @Override public boolean method_25406(double mouseX, double mouseY, int button) { return true; }
    @Override public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return true; }

    /** The inventory key (E, 69) closes the screen like Escape. */
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        // The game matches the player's bound inventory key, and uses number keys and the drop key
        // on the hovered slot; this stub takes only E.
        if (keyCode != 69) return false;
        method_25419();
        return true;
    }
}
