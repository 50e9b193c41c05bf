/*
 * Tests each job of the void bag from its entry point in the game: registration, sneak-use and
 * use, tooltip, the filter screen, the magnet slider, search and scroll, the locked bag slot,
 * voiding and magnet pickup, and saving. Each test builds its own Session from VoidBagExample, so
 * every test starts with a fresh world and player. Screen input goes through the screen's own
 * methods at window-relative points, and assertions read both the server's bag and the rows the
 * screen lists.
 */
package com.ellabex.voidbag;

import static org.junit.jupiter.api.Assertions.*;

import static com.ellabex.voidbag.example.VoidBagExample.*;

import com.ellabex.voidbag.example.VoidBagExample;
import com.ellabex.voidbag.example.VoidBagExample.Session;
import com.ellabex.voidbag.gui.VoidBagContainer;
import com.ellabex.voidbag.item.FilterType;
import com.ellabex.voidbag.item.VoidBagDataComponents;
import com.ellabex.voidbag.item.VoidBagItem;
import com.ellabex.voidbag.mixin.ItemEntityMixin;
import com.google.gson.JsonElement;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_3929;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** One test a job, each driven from where the game starts it. */
class VoidBagJobsTest {
    static class_1799 stack(String item) {
        return new class_1799(class_7923.item(item));
    }

    /** A new bag in the player's inventory at that index. */
    static class_1799 give(Session session, int slot) {
        // The new bag object is returned, so tests can compare the stack a menu holds with it by
        // identity.
        class_1799 bag = new class_1799(Platform.BAG);
        session.player.method_31548().method_5447(slot, bag);
        return bag;
    }

    /** Uses the selected bag, then lets the client tick once. */
    static VoidBagContainer open(Session session) {
        // Uses the main hand, so the selected inventory slot must hold the bag; the tick that
        // follows gives the client the synced bag.
        Platform.BAG.method_7836(session.world, session.player, class_1268.field_5808);
        session.tick();
        return (VoidBagContainer) session.player.field_7512;
    }

    static void search(Session session, String text) {
        // (20, 64) focuses the search field before the key presses and typing; the tick lets the
        // screen process the new text.
        session.click(20, 64);
        for (int i = 0; i < 20; i++) session.screen().method_25404(259, 0, 0);
        session.type(text);
        session.tick();
    }

    @Test void startRegistersTheItemMenuComponentsTabAndScreen() {
        VoidBagExample.startMods();
        // Each entry is looked up by its id and must be the very object the mod holds, not just an
        // equal one.
        assertSame(Platform.BAG, class_7923.field_41178.method_10223(Platform.id("void_bag")));
        assertSame(Platform.MENU, class_7923.field_41187.method_10223(Platform.id("void_bag")));
        assertSame(VoidBagDataComponents.FILTERS.get(), class_7923.field_49658.method_10223(Platform.id("filters")));
        for (String name : List.of("active", "magnet_enabled", "magnet_radius", "revision"))
            assertNotNull(class_7923.field_49658.method_10223(Platform.id(name)), name);
        assertTrue(VoidBagExample.toolsTab().stream().anyMatch(s -> s.method_7909() == Platform.BAG));
        // Non-null here means a screen factory is registered for the bag's menu type.
        assertNotNull(class_3929.method_17540(Platform.MENU));
    }

    @Test void sneakUseTogglesTheModeAndUseOpensTheMenuOnTheBagsSlot() {
        Session session = new Session();
        class_1657 player = session.player;
        class_1799 bag = give(session, 3);
        // Points the selected index at slot 3, where the bag lies, so main-hand use reaches it.
        player.method_31548().field_7545 = 3;
        player.method_5660(true);
        Platform.BAG.method_7836(session.world, player, class_1268.field_5808);
        assertTrue(VoidBagItem.isActive(bag) && Platform.BAG.method_7886(bag));
        assertEquals("Void Bag: on", player.lastMessage.getString());
        // The toggle message goes to the action bar, not to chat.
        assertTrue(player.lastMessageOverlay);
        Platform.BAG.method_7836(session.world, player, class_1268.field_5808);
        assertFalse(VoidBagItem.isActive(bag) || Platform.BAG.method_7886(bag));
        assertEquals("Void Bag: off", player.lastMessage.getString());
        // Sneak-use only toggles; no menu is opened.
        assertNull(player.field_7512);

        player.method_5660(false);
        assertSame(bag, open(session).getBagStack());
        assertNotNull(session.screen());
        // Slot 40 holds the off-hand bag; using with field_5810 must open the menu on that second
        // bag, not the first.
        class_1799 offHand = give(session, 40);
        Platform.BAG.method_7836(session.world, player, class_1268.field_5810);
        assertSame(offHand, ((VoidBagContainer) player.field_7512).getBagStack());
    }

    @Test void tooltipShowsModeFiltersAndMagnet() {
        class_1799 bag = give(new Session(), 0);
        VoidBagItem.setActive(bag, true);
        VoidBagItem.addFilter(bag, stack("dirt"), FilterType.ITEM);
        VoidBagItem.setMagnetRadius(bag, 12);
        // Filters: 1/1024 counts one filter; the magnet shows Inactive with the set radius of 12.
        assertEquals(List.of("Mode: Active", "Filters: 1/1024", "Magnet: Inactive (radius 12)",
                "Sneak + use to toggle, use to edit filters"), tooltip(bag));
    }

    @Test void cursorItemOnTheNewFilterSlotAddsAFilterOfTheChosenMode() {
        Session session = new Session();
        class_1799 bag = give(session, 0);
        session.player.method_31548().method_5447(9, new class_1799(class_7923.item("cobblestone"), 64));
        open(session);
        // Picks the 64 cobblestone from inventory 9, switches the mode once from Item to NBT, then
        // clicks the new-filter slot.
        session.click(40, 152);
        session.click(60, 24);
        session.click(20, 28);
        session.tick();
        // The filter stores a single cobblestone although 64 were on the cursor.
        assertEquals(List.of("NBT 1 minecraft:cobblestone"), filters(bag));
        assertEquals(List.of("NBT Cobblestone"), VoidBagExample.rows(session.screen()));
        // The cursor still holds all 64, so adding a filter consumes nothing.
        assertEquals(64, session.player.field_7512.method_34255().method_7947());
    }

    @Test void rowsRemoveAndRetypeByTheirRealIndexWhileASearchHidesOthers() {
        Session session = new Session();
        class_1799 bag = give(session, 0);
        for (String item : List.of("cobblestone", "dirt", "stone")) VoidBagItem.addFilter(bag, stack(item), FilterType.ITEM);
        open(session);
        search(session, "stone");
        // "stone" shows real indexes 0 and 2, hiding dirt at index 1.
        assertEquals(List.of("ITEM Cobblestone", "ITEM Stone"), VoidBagExample.rows(session.screen()));
        // The chip of visible row 1 is Stone, real index 2, which cycles from ITEM to NBT; then
        // the x of visible row 0 removes Cobblestone at real index 0.
        session.click(40, 100);
        session.tick();
        session.click(212, 84);
        session.tick();
        // Dirt is untouched, which holds only if both buttons used real indexes and not visible
        // row numbers.
        assertEquals(List.of("ITEM 1 minecraft:dirt", "NBT 1 minecraft:stone"), filters(bag));
        assertEquals(List.of("NBT Stone"), VoidBagExample.rows(session.screen()));
    }

    @Test void magnetButtonTogglesAndTheSliderSendsItsRadiusOnceOnRelease() {
        Session session = new Session();
        class_1799 bag = give(session, 0);
        open(session);
        session.click(180, 24);
        session.tick();
        assertTrue(VoidBagItem.isMagnetEnabled(bag));
        // Kept before the drag so the test can show that the release writes exactly one change.
        int revision = VoidBagItem.getRevision(bag);
        int x = session.left() + 20, y = session.top() + 48;
        session.screen().method_25402(x, y, 0);
        session.screen().method_25403(x + 100, y, 0, 100, 0);
        session.tick();
        // The radius still holds its earlier value of 8 while the mouse is down.
        assertEquals(8, VoidBagItem.getMagnetRadius(bag));
        session.screen().method_25406(x + 100, y, 0);
        session.tick();
        // Releasing 100 pixels along the slider sets 17, and the revision goes up by one.
        assertEquals(17, VoidBagItem.getMagnetRadius(bag));
        assertEquals(revision + 1, VoidBagItem.getRevision(bag));
    }

    @Test void searchScrollAndResizeKeepTheRows() {
        Session session = new Session();
        class_1799 bag = give(session, 0);
        for (String item : List.of("cobblestone", "oak_log", "birch_log", "dirt")) VoidBagItem.addFilter(bag, stack(item), FilterType.ITEM);
        // The ruby's MOD filter is the only one in the gems namespace, so '@gems' must show it
        // alone.
        VoidBagItem.addFilter(bag, new class_1799(VoidBagExample.ruby), FilterType.MOD);
        open(session);
        search(session, "log");
        assertEquals(List.of("ITEM Oak Log", "ITEM Birch Log"), VoidBagExample.rows(session.screen()));
        search(session, "#minecraft:logs");
        // The tag search gives the same two logs as the name search.
        assertEquals(List.of("ITEM Oak Log", "ITEM Birch Log"), VoidBagExample.rows(session.screen()));
        search(session, "@gems");
        assertEquals(List.of("MOD Shiny Gems"), VoidBagExample.rows(session.screen()));
        search(session, "");
        // With the search cleared, scroll amount −1 moves the offset down one, so the three
        // visible rows start at index 1, Oak Log.
        session.screen().method_25401(session.left() + 100, session.top() + 90, 0, -1);
        assertEquals(List.of("ITEM Oak Log", "ITEM Birch Log", "ITEM Dirt"), VoidBagExample.rows(session.screen()));
        search(session, "dirt");
        // method_25410 with a new 400 by 250 size must keep the filtered list of one row.
        session.screen().method_25410(session.client, 400, 250);
        session.tick();
        assertEquals(List.of("ITEM Dirt"), VoidBagExample.rows(session.screen()));
    }

    @Test void theBagsSlotIsLockedAndShiftClickMovesBetweenGridAndHotbar() {
        Session session = new Session();
        class_1657 player = session.player;
        class_1799 bag = give(session, 0);
        player.method_31548().method_5447(9, stack("dirt"));
        VoidBagContainer menu = open(session);
        // Menu slot 27 shows inventory 0, the bag; clicks of type field_7790 and field_7791 there
        // must leave it in place and the cursor empty.
        menu.method_7593(27, 0, class_1713.field_7790, player);
        menu.method_7593(0, 0, class_1713.field_7791, player);
        assertSame(bag, player.method_31548().method_5438(0));
        assertTrue(menu.method_34255().method_7960());
        // The bag's slot neither gives up its stack nor accepts dirt, while main-grid slot 0 does
        // both.
        assertFalse(menu.method_7611(27).method_7674(player) || menu.method_7611(27).method_7680(stack("dirt")));
        assertTrue(menu.method_7611(0).method_7674(player) && menu.method_7611(0).method_7680(stack("dirt")));

        // Shift-clicking menu slot 0, inventory 9, moves the dirt to inventory 1, as inventory 0
        // holds the bag.
        menu.method_7593(0, 0, class_1713.field_7794, player);
        assertEquals("1 minecraft:dirt", player.method_31548().method_5438(1).toString());
        // Menu slot 28 is inventory 1, so shift-clicking it returns the dirt to inventory 9.
        menu.method_7593(28, 0, class_1713.field_7794, player);
        assertEquals("1 minecraft:dirt", player.method_31548().method_5438(9).toString());

        // An equal copy in place of the bag makes the menu unusable, and the next tick closes it
        // on both sides.
        player.method_31548().method_5447(0, bag.method_7972());
        assertFalse(menu.method_7597(player));
        session.tick();
        assertNull(player.field_7512);
        assertNull(session.screen());
    }

    @Test void touchedItemsAreVoidedByAnActiveBagAndTheMagnetPullsThemIn() throws NoSuchMethodException {
        Inject inject = ItemEntityMixin.class.getDeclaredMethod("voidbag$voidOnPickup", class_1657.class, CallbackInfo.class)
                .getAnnotation(Inject.class);
        // Pins the injection target's name and shows that class_1542 declares that method, so the
        // mixin hooks a method that exists.
        assertEquals("method_5694(Lnet/minecraft/class_1657;)V", inject.method()[0]);
        assertNotNull(class_1542.class.getMethod("method_5694", class_1657.class));

        Session session = new Session();
        class_1799 bag = give(session, 0);
        VoidBagItem.addFilter(bag, stack("cobblestone"), FilterType.ITEM);
        VoidBagItem.setActive(bag, true);
        VoidBagItem.setMagnetEnabled(bag, true);
        // One cobblestone touches the player, dirt touches from the other side, and a second
        // cobblestone lies 5 blocks away for the magnet.
        class_1542 touching = drop(session, "cobblestone", 0.5, null), dirt = drop(session, "dirt", -0.5, null), far = drop(session, "cobblestone", 5, null);
        session.tick();
        assertTrue(touching.method_31481() && dirt.method_31481());
        // Dirt matches no filter, so the game's pickup puts it in inventory 1, next to the bag in
        // slot 0.
        assertEquals("1 minecraft:dirt", session.player.method_31548().method_5438(1).toString());
        double before = far.method_19538().field_1352;
        for (int i = 0; i < 4; i++) session.tick();
        // Within four ticks the far item must have moved more than half a block toward the player.
        assertTrue(far.method_19538().field_1352 < before - 0.5);
        for (int i = 0; i < 20; i++) session.tick();
        assertTrue(far.method_31481());
        // After 20 more ticks it is gone, voided not picked up, since inventory 2 stays empty.
        assertTrue(session.player.method_31548().method_5438(2).method_7960());
    }

    @Test void aSavedBagLoadsWithItsSettingsAndSyncsToTheClient() {
        Session session = new Session();
        class_1799 bag = give(session, 0);
        class_1799 pickaxe = stack("iron_pickaxe");
        pickaxe.method_57379(VoidBagExample.damage(), 7);
        // An NBT filter on a damaged pickaxe and a MOD filter built from dirt test both kinds of
        // stored data.
        VoidBagItem.addFilter(bag, pickaxe, FilterType.NBT);
        VoidBagItem.addFilter(bag, stack("dirt"), FilterType.MOD);
        VoidBagItem.setActive(bag, true);
        VoidBagItem.setMagnetEnabled(bag, true);
        VoidBagItem.setMagnetRadius(bag, 20);
        JsonElement saved = class_1799.field_24671.encode(bag);
        open(session);
        class_1799 synced = ((VoidBagContainer) session.clientPlayer.field_7512).getBagStack();
        // The JSON round trip and the client's synced copy must each be a new object with every
        // setting intact.
        for (class_1799 copy : List.of(class_1799.field_24671.decode(saved), synced)) {
            assertNotSame(bag, copy);
            assertTrue(VoidBagItem.isActive(copy) && VoidBagItem.isMagnetEnabled(copy));
            assertEquals(20, VoidBagItem.getMagnetRadius(copy));
            assertEquals(filters(bag), filters(copy));
            // A fresh copy of the damaged pickaxe still matches, so the NBT filter kept the damage
            // value.
            assertTrue(VoidBagItem.matchesAnyFilter(copy, pickaxe.method_7972()));
            assertEquals(saved, class_1799.field_24671.encode(copy));
        }
    }
}
