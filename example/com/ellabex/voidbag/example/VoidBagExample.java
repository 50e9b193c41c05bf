/*
 * Runs the void bag mod the way the game would, without the game: startMods fires every Fabric
 * entrypoint once and registers a second-namespace item, and Session joins a server player and its
 * client copy through itself, acting as both connections. Every call between the two sides is
 * delivered synchronously. Stacks that cross sides go through the packet codec. Session.tick fixes
 * one order: entities, pickups, END_SERVER_TICK, menu closing, inventory sync, screen tick. main
 * plays one scripted session through the screen's own input methods and prints what the mod's code
 * returns; the tests reuse Session and the public helpers.
 */
package com.ellabex.voidbag.example;

import com.ellabex.voidbag.Platform;
import com.ellabex.voidbag.VoidBagLogic;
import com.ellabex.voidbag.gui.VoidBagContainer;
import com.ellabex.voidbag.gui.VoidBagScreen;
import com.ellabex.voidbag.item.FilterType;
import com.ellabex.voidbag.item.VoidBagFilter;
import com.ellabex.voidbag.item.VoidBagItem;
import com.ellabex.voidbag.network.MenuCommands;
import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_636;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9331;
import net.minecraft.server.MinecraftServer;

/**
 * The example plays the game's part around the mod, which the game would play: it loads the mod as
 * Fabric does, joins a server player and that player's client as the game's connection does
 * (Session, which the tests reuse), and plays one session, printing what the mod's code returned.
 */
public final class VoidBagExample {
    /** An item of a second namespace, which the example registers as another mod would. */
    public static class_1792 ruby;
    /**
     * Set by the first startMods call, so later calls, including the one each Session constructor
     * makes, return at once and registries are filled only once per JVM.
     */
    private static boolean started;

    private VoidBagExample() {}

    /** Like Fabric: every main entrypoint of every fabric.mod.json, then every client one; once, as registries fill once. */
    public static synchronized void startMods() {
        if (started) return;
        // The flag is set before any entrypoint runs, so an entrypoint that calls startMods again
        // returns at once instead of recursing.
        started = true;
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // The ruby goes into the item registry under the "gems" namespace only after every
        // entrypoint has run; MOD filters and the '@gems' search in the tests are built from it.
        ruby = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("gems", "ruby"), new class_1792(new class_1792.class_1793()));
    }

    /** The Tools tab's entries, filled as the game fills a creative tab. */
    public static List<class_1799> toolsTab() {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        // A fresh entries object goes through every listener registered for the tab key
        // field_41060, so only entries that listeners add come back.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(entries);
        return entries.getDisplayStacks();
    }

    /** The rows that a bag screen lists now, which it keeps to itself, each as "type name". */
    public static List<String> rows(VoidBagScreen screen) {
        try {
            // Both field names must match the screen's private fields exactly; renaming either
            // turns every call into an IllegalStateException.
            Field field = VoidBagScreen.class.getDeclaredField("filteredFilters");
            field.setAccessible(true);
            Field offset = VoidBagScreen.class.getDeclaredField("scrollOffset");
            offset.setAccessible(true);
            List<String> rows = new ArrayList<>();
            List<?> filters = (List<?>) field.get(screen);
            // Reading starts at the screen's scroll offset and stops at the list's end or after
            // three rows, whichever comes first; an offset past the end gives an empty list.
            for (int i = offset.getInt(screen); i < filters.size() && rows.size() < 3; i++) {
                VoidBagFilter filter = (VoidBagFilter) filters.get(i);
                // A MOD row shows the filter's modName and any other type shows its stack's name
                // string, so the tests expect rows such as "ITEM Cobblestone" or "MOD Shiny Gems".
                rows.add(filter.type() + " " + (filter.type() == FilterType.MOD ? filter.modName() : filter.stack().method_7964().getString()));
            }
            return rows;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One server world with one player, and that player's client, joined as the game's connection joins them. */
    public static final class Session implements class_3222.ClientConnection, class_636.ServerConnection {
        public final MinecraftServer server = new MinecraftServer();
        public final class_1937 world = server.method_30002();
        public final class_3222 player;
        public final class_1657 clientPlayer;
        public final class_310 client;

        public Session() {
            startMods();
            // The session is the server player's connection, so the menu and screen calls the
            // server makes arrive in the overrides below.
            player = new class_3222(world, this);
            world.method_8649(player);
            server.method_3760().method_14571().add(player);
            // The client's copy of the player has its own inventory; closing its menu tells the server, as the game's packet does.
            clientPlayer = new class_1657(new class_1937(true)) {
                // Closing the client's menu calls the server player's method_7346 as well, so a
                // screen closed on the client also ends the server menu.
                @Override public void method_7346() {
                    super.method_7346();
                    player.method_7346();
                }
            };
            // The client copy takes the server player's id and UUID, so code that matches a player
            // by either finds the same one on both sides.
            clientPlayer.method_5838(player.method_5628());
            clientPlayer.method_5826(player.method_5667());
            client = new class_310(clientPlayer, new class_636(this));
        }

        /** The screen shown now, or null. */
        public VoidBagScreen screen() {
            // Null when no screen is open or when the open one is not a bag screen; click, type
            // and rows dereference it, so calling them then throws NullPointerException.
            return client.field_1755 instanceof VoidBagScreen screen ? screen : null;
        }

        /** The window's left and top edges as the screen centres it. */
        public int left() { return (client.width - VoidBagContainer.IMAGE_WIDTH) / 2; }
        /**
         * Integer division floors, so when the leftover space is odd the extra pixel falls below
         * or to the right of the window.
         */
        public int top() { return (client.height - VoidBagContainer.IMAGE_HEIGHT) / 2; }

        /** A left click, pressed and released, at a point of the window. */
        public void click(int x, int y) {
            // x and y are relative to the window's top-left corner and are turned into absolute
            // screen coordinates here; the press and release are sent at the same point, with
            // button 0.
            screen().method_25402(left() + x, top() + y, 0);
            screen().method_25406(left() + x, top() + y, 0);
        }

        public void type(String text) {
            // Each character is sent once through method_25400 with modifiers 0, so the text
            // reaches the focused widget in order.
            for (char c : text.toCharArray()) screen().method_25400(c, 0);
        }

        // From the client to the server.
        @Override public void clickButton(int syncId, int buttonId) {
            // Button presses go straight to MenuCommands.handle along with their syncId.
            MenuCommands.handle(player, syncId, buttonId);
        }

        /** The server takes a slot click only for its open menu while that menu is usable. */
        @Override public void clickSlot(int syncId, int slotId, int button, class_1713 actionType) {
            class_1703 menu = player.field_7512;
            // A click is dropped when no menu is open, when the syncId is stale after the menu was
            // closed or replaced, or when method_7597 says the player can no longer use the menu.
            if (menu == null || menu.field_7763 != syncId || !menu.method_7597(player)) return;
            menu.method_7593(slotId, button, actionType, player);
            // method_7623 runs after every accepted click, so any changes the click made can be
            // sent on through the callbacks below.
            menu.method_7623();
        }

        // From the server to the client.
        @Override public void openScreen(int syncId, class_3917<?> type, class_2561 title) {
            // Builds the client screen registered for the menu type and passes on the server's
            // syncId, which clientMenu later compares to route updates.
            class_3929.method_17541(type, client, syncId, title);
        }

        @Override public void closeScreen() {
            // The client menu is cleared before the screen, so an update arriving after the close
            // finds no menu in clientMenu and is dropped.
            clientPlayer.field_7512 = null;
            client.method_1507(null);
        }

        @Override public void method_34261(class_1703 handler, int slot, class_1799 stack) {
            class_1703 menu = clientMenu(handler);
            // The stack goes through send, so the client slot holds a decoded copy, never the
            // server's own object.
            if (menu != null) menu.method_7611(slot).method_7673(send(stack));
        }

        @Override public void method_34262(class_1703 handler, class_1799 stack) {
            class_1703 menu = clientMenu(handler);
            if (menu != null) menu.method_34254(send(stack));
        }

        @Override public void method_34260(class_1703 handler, int property, int value) {
            class_1703 menu = clientMenu(handler);
            if (menu != null) menu.method_7606(property, value);
        }

        private class_1703 clientMenu(class_1703 handler) {
            class_1703 menu = clientPlayer.field_7512;
            // Pairs the server menu with the client menu only while their syncIds match; updates
            // for any other menu return null and are ignored.
            return menu != null && menu.field_7763 == handler.field_7763 ? menu : null;
        }

        /** A stack as the other side receives it: through ItemStack's packet codec. */
        public static class_1799 send(class_1799 stack) {
            class_9129 buf = new class_9129();
            // Encoding and then decoding through the same buffer gives a separate object that
            // carries only what the codec writes; the saved-bag test relies on it not being the
            // sender's stack.
            class_1799.field_49268.encode(buf, stack);
            return class_1799.field_49268.decode(buf);
        }

        /**
         * One tick of the server, then of the client: entities move, items that touch the player are
         * picked up, END_SERVER_TICK runs, a menu no longer usable closes, the inventory syncs and the
         * screen ticks.
         */
        public void tick() {
            // Entities move first, so an item the magnet pulls into reach this tick can be touched
            // within the same tick.
            world.tickEntities();
            // The query box is the player's box grown by method_1009(1, 0.5, 1); every item entity
            // in it gets the mod's pickup first.
            for (class_1542 item : world.method_18467(class_1542.class, player.method_5829().method_1009(1, 0.5, 1))) {
                // What the mod's mixin makes of the game's pickup: the game's own runs only when no bag voided the item.
                if (!VoidBagLogic.pickup(player, item)) item.method_5694(player);
            }
            // END_SERVER_TICK runs after pickups, so a listener sees the inventory as this tick's
            // pickups left it.
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            // A menu that method_7597 rejects is closed here; the slot test reaches this by
            // putting a copy of the bag in place of the bag itself.
            if (player.field_7512 != null && !player.field_7512.method_7597(player)) player.method_7346();
            for (int i = 0; i < player.method_31548().method_5439(); i++)
                clientPlayer.method_31548().method_5447(i, send(player.method_31548().method_5438(i)));
            // The screen ticks last, after the sync, so it works from this tick's inventory.
            if (client.field_1755 != null) client.field_1755.method_25393();
        }
    }

    public static void main(String[] args) throws IOException {
        // Set before any AWT class loads, so that the image code in the render step needs no
        // display.
        System.setProperty("java.awt.headless", "true");
        Session session = new Session();
        class_3222 player = session.player;

        System.out.println("== a. The mod as registered");
        print("item", class_7923.field_41178.method_10221(Platform.BAG));
        print("menu type", class_7923.field_41187.method_10221(Platform.MENU));
        List<String> components = new ArrayList<>();
        for (class_9331<?> type : class_7923.field_49658)
            if (type.toString().startsWith("voidbag:")) components.add(type.toString());
        print("components", components);
        print("Tools tab", toolsTab());
        class_1799 bag = new class_1799(Platform.BAG);
        // The bag goes into inventory slot 0; each later main-hand use in main acts on this same
        // object.
        player.method_31548().method_5447(0, bag);
        print("tooltip", tooltip(bag));

        System.out.println("== b. Sneak + use");
        // While sneaking, use toggles the bag's mode and opens no menu.
        player.method_5660(true);
        print("use", Platform.BAG.method_7836(session.world, player, class_1268.field_5808));
        print("action bar", player.lastMessage);
        print("isActive / hasGlint", VoidBagItem.isActive(bag) + " / " + Platform.BAG.method_7886(bag));
        // A second sneak-use toggles the mode back, so the bag ends this section inactive.
        Platform.BAG.method_7836(session.world, player, class_1268.field_5808);
        print("again", player.lastMessage + ", isActive " + VoidBagItem.isActive(bag));
        player.method_5660(false);

        System.out.println("== c. Use opens the menu");
        // Inventory slots 9 to 13 form the left of the main grid's top row, which the screen steps
        // click at x = 40, 58, 76, 94 and 112, 18 pixels apart.
        player.method_31548().method_5447(9, new class_1799(class_7923.item("cobblestone"), 64));
        player.method_31548().method_5447(10, new class_1799(class_7923.item("oak_log"), 16));
        class_1799 pickaxe = new class_1799(class_7923.item("iron_pickaxe"));
        // Damage 12 makes this pickaxe differ from a plain one in its data, which is what an NBT
        // filter compares.
        pickaxe.method_57379(damage(), 12);
        player.method_31548().method_5447(11, pickaxe);
        player.method_31548().method_5447(12, new class_1799(ruby, 3));
        player.method_31548().method_5447(13, new class_1799(Platform.BAG));
        print("use", Platform.BAG.method_7836(session.world, player, class_1268.field_5808));
        VoidBagContainer menu = (VoidBagContainer) player.field_7512;
        int locked = 0;
        while (menu.method_7611(locked).method_7674(player)) locked++;
        print("server menu", "syncId " + menu.field_7763 + ", bag " + menu.getBagStack() + " locked in menu slot " + locked
                + " (inventory " + menu.method_7611(locked).method_34266() + "), title " + session.screen().method_25440().getString());
        // openScreen already ran inside the use call, so the screen exists before this tick; the
        // tick only syncs the inventory to the client.
        session.tick();
        print("client screen", session.screen().getClass().getSimpleName() + ", bag " + ((VoidBagContainer) session.clientPlayer.field_7512).getBagStack());

        System.out.println("== d. On the screen");
        step(session, "pick cobblestone from slot 0 (inventory 9) onto the cursor", () -> session.click(40, 152));
        // The cobblestone now rides the client's cursor, which is what the new-filter slot reads
        // when clicked.
        print("client cursor", session.screen().method_17577().method_34255());
        step(session, "click the new-filter slot (Item)", () -> session.click(20, 28));
        // The same cobblestone is clicked in a second time to show what the bag does with a
        // duplicate filter.
        step(session, "add it again (duplicate)", () -> session.click(20, 28));
        step(session, "put it back, take the oak logs, add them", () -> {
            // Clicking slot 0 again puts the cobblestone back before addFrom picks up the oak logs
            // at x = 58.
            session.click(40, 152);
            addFrom(session, 58);
        });
        step(session, "mode button to NBT, add the damaged pickaxe", () -> {
            session.click(60, 24);
            addFrom(session, 76);
        });
        step(session, "mode button to Mod, add the ruby of gems", () -> {
            session.click(60, 24);
            addFrom(session, 94);
        });
        step(session, "take the second bag and try it (refused)", () -> addFrom(session, 112));
        // Scroll amount 1 at the middle of the list moves the offset up by one row, which changes
        // what rows prints.
        step(session, "scroll up one row", () -> session.screen().method_25401(session.left() + 100, session.top() + 90, 0, 1));
        step(session, "type chip of row 1 (cycle)", () -> session.click(40, 100));
        step(session, "search '@gems', then the x of its only row (remove)", () -> {
            // (20, 64) focuses the search field; typing then goes to it, and the tick comes before
            // rows is read.
            session.click(20, 64);
            session.type("@gems");
            session.tick();
            print("rows", rows(session.screen()));
            // (212, 84) is the remove button of the first visible row; with '@gems' typed, the
            // only visible row is the ruby's MOD filter.
            session.click(212, 84);
        });
        step(session, "search 'log'", () -> {
            for (int i = 0; i < 5; i++) session.screen().method_25404(259, 0, 0);
            session.type("log");
        });
        step(session, "search '#minecraft:logs'", () -> {
            for (int i = 0; i < 3; i++) session.screen().method_25404(259, 0, 0);
            session.type("#minecraft:logs");
        });
        step(session, "clear the search, Escape leaves the field", () -> {
            for (int i = 0; i < 15; i++) session.screen().method_25404(259, 0, 0);
            session.screen().method_25404(256, 0, 0);
        });
        step(session, "magnet button", () -> session.click(180, 24));
        step(session, "drag the radius slider to the middle and release", () -> {
            // The press lands on the slider's left end, 20 and 48 pixels into the window, and the
            // drag moves it 100 pixels right.
            int x = session.left() + 20, y = session.top() + 48;
            session.screen().method_25402(x, y, 0);
            session.screen().method_25403(x + 100, y, 0, 100, 0);
            // The server radius stays as it was during the drag; the tests see 8 here and 17 only
            // after the release.
            print("while dragging, server radius", VoidBagItem.getMagnetRadius(bag));
            session.screen().method_25406(x + 100, y, 0);
        });

        System.out.println("== e. Render");
        BufferedImage image = new BufferedImage(session.client.width, session.client.height, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        // Fills the whole image first, so areas the screen leaves undrawn show this colour instead
        // of transparency.
        context.method_25294(0, 0, image.getWidth(), image.getHeight(), 0xFF6B8CBF);
        // The mouse is placed 52 and 88 pixels into the window, so any hover drawing shows in the
        // saved picture.
        session.screen().method_25394(context, session.left() + 52, session.top() + 88, 0);
        File png = new File("target/voidbag-screen.png");
        // Creates target/ when absent, so ImageIO.write does not fail on a fresh checkout.
        png.getParentFile().mkdirs();
        ImageIO.write(image, "png", png);
        print("wrote", png);

        System.out.println("== f. Close, then the world ticks");
        // Pressing key 256 on the screen ends both menus, printed as null on both sides.
        session.screen().method_25404(256, 0, 0);
        print("server menu / client screen", player.field_7512 + " / " + session.client.field_1755);
        // Section b left the bag inactive, so this sneak-use turns it on for the world ticks that
        // follow.
        player.method_5660(true);
        Platform.BAG.method_7836(session.world, player, class_1268.field_5808);
        player.method_5660(false);
        print("bag", "active " + VoidBagItem.isActive(bag) + ", magnet " + VoidBagItem.isMagnetEnabled(bag) + ", radius " + VoidBagItem.getMagnetRadius(bag));
        // The three drops are 6 blocks in +x, 4 blocks in −x, and 0.5 blocks in +x with a random
        // owner, so each distance shows how its case is treated.
        class_1542 cobblestone = drop(session, "cobblestone", 6, null);
        class_1542 dirt = drop(session, "dirt", -4, null);
        class_1542 owned = drop(session, "cobblestone", 0.5, UUID.randomUUID());
        // 40 ticks, printing the three distances every fifth one, i.e. eight lines.
        for (int tick = 1; tick <= 40; tick++) {
            session.tick();
            if (tick % 5 == 0)
                print("tick " + tick, "cobblestone " + distance(player, cobblestone) + ", dirt " + distance(player, dirt) + ", owned cobblestone " + distance(player, owned));
        }
        print("inventory", inventory(player));
        // This sneak-use turns the bag off again, so the item dropped next is handled by the
        // game's own pickup alone.
        player.method_5660(true);
        Platform.BAG.method_7836(session.world, player, class_1268.field_5808);
        player.method_5660(false);
        class_1542 late = drop(session, "cobblestone", 0.5, null);
        session.tick();
        // method_31481 says whether the entity was removed, whichever pickup took it; the
        // inventory shows whether the item landed there.
        print("bag off, cobblestone touching", "removed " + late.method_31481() + ", inventory " + inventory(player));

        System.out.println("== g. Save and load");
        // field_24671 turns the bag into JSON and back, the form a saved stack takes.
        JsonElement saved = class_1799.field_24671.encode(bag);
        print("saved", saved);
        class_1799 loaded = class_1799.field_24671.decode(saved);
        print("loaded", "active " + VoidBagItem.isActive(loaded) + ", magnet " + VoidBagItem.isMagnetEnabled(loaded)
                + ", radius " + VoidBagItem.getMagnetRadius(loaded) + ", filters " + filters(loaded));
        // True only if decoding loses nothing that encoding writes.
        print("loaded equals saved", class_1799.field_24671.encode(loaded).equals(saved));
    }

    /** The game's damage component, which the stand-in data holds. */
    public static class_9331<Integer> damage() {
        @SuppressWarnings("unchecked")
        class_9331<Integer> type = (class_9331<Integer>) class_7923.field_49658.method_10223(class_2960.method_60654("damage"));
        return type;
    }

    public static List<String> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        // Asks the stack's own item for its tooltip lines with the context field_51353 and type
        // field_41070, then keeps each line's plain string.
        stack.method_7909().method_7851(stack, class_1792.class_9635.field_51353, lines, class_1836.field_41070);
        return lines.stream().map(class_2561::getString).toList();
    }

    public static List<String> filters(class_1799 bag) {
        // One entry per filter as type then stack, e.g. "NBT 1 minecraft:cobblestone".
        return VoidBagItem.getFilters(bag).stream().map(f -> f.type() + " " + f.stack()).toList();
    }

    private static List<String> inventory(class_1657 player) {
        List<String> stacks = new ArrayList<>();
        // Only the first 36 inventory indexes are listed, each non-empty one as "index: stack".
        for (int i = 0; i < 36; i++) if (!player.method_31548().method_5438(i).method_7960()) stacks.add(i + ": " + player.method_31548().method_5438(i));
        return stacks;
    }

    /** Picks the stack in the main grid's top row at x, clicks the new-filter slot, puts the stack back. */
    private static void addFrom(Session session, int x) {
        // x picks main-grid slot 9 + (x − 40) / 18 of the inventory: 58 gives slot 10, the oak
        // logs.
        session.click(x, 152);
        session.click(20, 28);
        // The second click at the same x puts the stack back, since the new-filter slot leaves the
        // cursor as it was.
        session.click(x, 152);
    }

    private static void step(Session session, String what, Runnable action) {
        System.out.println("-- " + what);
        action.run();
        session.tick();
        // Needs a bag menu still open on the server; a step that closes it would make this cast
        // fail.
        class_1799 bag = ((VoidBagContainer) session.player.field_7512).getBagStack();
        print("server bag", "filters " + filters(bag) + ", magnet " + VoidBagItem.isMagnetEnabled(bag) + ", radius " + VoidBagItem.getMagnetRadius(bag));
        print("screen rows", rows(session.screen()));
    }

    /** An item entity that far along x from the player, owned by owner, or by nobody when null. */
    public static class_1542 drop(Session session, String item, double x, UUID owner) {
        // Placed x blocks from the player along the x axis, at height 0.75 and z 0, holding a
        // single item.
        class_1542 entity = new class_1542(session.world, session.player.method_19538().field_1352 + x, 0.75, 0, new class_1799(class_7923.item(item)));
        entity.field_41893 = owner;
        session.world.method_8649(entity);
        return entity;
    }

    private static String distance(class_1657 player, class_1542 item) {
        // "gone" for a removed entity; otherwise the distance to the player with two decimals.
        return item.method_31481() ? "gone" : String.format("%.2f", item.method_19538().method_1022(player.method_19538()));
    }

    private static void print(String label, Object value) {
        System.out.println("   " + label + ": " + value);
    }
}
