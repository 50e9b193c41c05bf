/*
 * Checks the rules that the bag's jobs depend on: how menu action ids are packed, how the menu
 * handles clicks, the limits on editing filters, magnet radius storage, filter matching and
 * search, the pickup and interaction checks, the magnet tick, the codecs and the radius slider.
 * Most tests build their own Session, hand out bags through the give helper imported from
 * VoidBagJobsTest, and read filters back through VoidBagExample.filters as text of the form type,
 * count and id. Tests that use mod items or data components call VoidBagExample.startMods first.
 */
package com.ellabex.voidbag;

import static com.ellabex.voidbag.VoidBagJobsTest.*;
import static com.ellabex.voidbag.example.VoidBagExample.drop;
import static com.ellabex.voidbag.example.VoidBagExample.filters;
import static org.junit.jupiter.api.Assertions.*;

import com.ellabex.voidbag.client.FilterQuery;
import com.ellabex.voidbag.core.MenuAction;
import com.ellabex.voidbag.core.MenuAction.Kind;
import com.ellabex.voidbag.example.VoidBagExample;
import com.ellabex.voidbag.example.VoidBagExample.Session;
import com.ellabex.voidbag.gui.RadiusSlider;
import com.ellabex.voidbag.gui.VoidBagContainer;
import com.ellabex.voidbag.item.BagStorage;
import com.ellabex.voidbag.item.FilterIndex;
import com.ellabex.voidbag.item.FilterType;
import com.ellabex.voidbag.item.VoidBagDataComponents;
import com.ellabex.voidbag.item.VoidBagFilter;
import com.ellabex.voidbag.item.VoidBagItem;
import com.ellabex.voidbag.network.MenuCommands;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on, grouped by the part that holds them. */
class VoidBagRulesTest {
    @Test void menuActionsPackIntoOneNonNegativeIdAndRefuseBadOnes() {
        assertEquals(16425, MenuAction.encode(Kind.REMOVE_FILTER, 5, 2));
        // Decoding the encoded id gives back an equal record, so a kind, value and revision in
        // range survive the packing.
        assertEquals(new MenuAction(Kind.REMOVE_FILTER, 5, 2), MenuAction.decode(16425));
        // Values 1024 and -1 cannot be packed, so encode throws instead of returning an id.
        assertThrows(IllegalArgumentException.class, () -> MenuAction.encode(Kind.ADD_FILTER, 1024, 0));
        assertThrows(IllegalArgumentException.class, () -> MenuAction.encode(Kind.ADD_FILTER, -1, 0));
        for (int id : new int[] {5, 7, -1}) assertNull(MenuAction.decode(id));
        // A revision past REVISION_MASK wraps. REVISION_MASK + 3 ends up current for both
        // REVISION_MASK + 3 and 2, but not for 3.
        MenuAction wrapped = MenuAction.decode(MenuAction.encode(Kind.CYCLE_FILTER, 0, MenuAction.REVISION_MASK + 3));
        assertTrue(wrapped.isCurrent(MenuAction.REVISION_MASK + 3) && wrapped.isCurrent(2));
        assertFalse(wrapped.isCurrent(3));
    }

    @Test void buttonClicksCheckRevisionOnlyForIndexesAndIgnoreUnchangedValues() {
        Session session = new Session();
        class_1799 bag = give(session, 0);
        VoidBagItem.addFilter(bag, stack("dirt"), FilterType.ITEM);
        VoidBagContainer menu = open(session);
        // Revision 5 does not match the bag, so the clicks that name a filter index are refused as
        // stale. The magnet toggle carries the same revision and still passes, because it names no
        // index.
        assertFalse(menu.method_7604(session.player, MenuAction.encode(Kind.REMOVE_FILTER, 0, 5)));
        assertFalse(menu.method_7604(session.player, MenuAction.encode(Kind.CYCLE_FILTER, 0, 5)));
        assertTrue(menu.method_7604(session.player, MenuAction.encode(Kind.MAGNET_ENABLED, 1, 5)));
        assertEquals(1, VoidBagItem.getRevision(bag));
        // The stone handed to the menu here is what the ADD_FILTER click below turns into a
        // filter, as the final list shows.
        menu.method_34254(stack("stone"));
        // Each pair is a Kind ordinal and a value. All six clicks are refused, and the revision
        // check after the loop shows that none of them changed the bag.
        for (int[] refused : new int[][] {{3, 1}, {3, 2}, {4, 0}, {4, 33}, {4, 8}, {0, 3}})
            assertFalse(menu.method_7604(session.player, MenuAction.encode(Kind.values()[refused[0]], refused[1], 1)));
        assertEquals(1, VoidBagItem.getRevision(bag));
        // Adding a filter and setting the radius both pass with revision 0, so their revision is
        // not checked. The removal at index 0 then drops the dirt and leaves only the stone, which
        // value 1 added as an NBT filter.
        assertTrue(menu.method_7604(session.player, MenuAction.encode(Kind.ADD_FILTER, 1, 0)));
        assertTrue(menu.method_7604(session.player, MenuAction.encode(Kind.MAGNET_RADIUS, 32, 0)));
        assertTrue(menu.method_7604(session.player, MenuAction.encode(Kind.REMOVE_FILTER, 0, 3)));
        assertEquals(List.of("NBT 1 minecraft:stone"), filters(bag));
    }

    @Test void buttonClicksAreRefusedOnTheClientForSpectatorsAndForAnotherOrUnusableMenu() {
        Session session = new Session();
        class_1799 bag = give(session, 0);
        VoidBagContainer menu = open(session);
        int magnetOn = MenuAction.encode(Kind.MAGNET_ENABLED, 1, 0);
        // The same click sent through the client player's open menu is refused, so clicks only act
        // on the server side.
        assertFalse(((VoidBagContainer) session.clientPlayer.field_7512).method_7604(session.clientPlayer, magnetOn));
        session.player.spectator = true;
        assertFalse(menu.method_7604(session.player, magnetOn));
        session.player.spectator = false;
        // A sync id one above the menu's field_7763 does not reach this menu, so the magnet stays
        // off.
        MenuCommands.handle(session.player, menu.field_7763 + 1, magnetOn);
        assertFalse(VoidBagItem.isMagnetEnabled(bag));
        // Slot 0 now holds the stack from method_7972 in place of the one the menu was opened on.
        // A correctly addressed click after that changes neither stack.
        class_1799 moved = bag.method_7972();
        session.player.method_31548().method_5447(0, moved);
        MenuCommands.handle(session.player, menu.field_7763, magnetOn);
        assertFalse(VoidBagItem.isMagnetEnabled(moved));
        assertFalse(VoidBagItem.isMagnetEnabled(bag));
    }

    @Test void addFilterRefusesEmptyBagsSourcesOtherBagsDuplicatesAndTheCap() {
        class_1799 bag = give(new Session(), 0);
        assertFalse(VoidBagItem.addFilter(class_1799.field_8037, stack("dirt"), FilterType.ITEM));
        assertFalse(VoidBagItem.addFilter(bag, class_1799.field_8037, FilterType.ITEM));
        assertFalse(VoidBagItem.addFilter(bag, new class_1799(Platform.BAG), FilterType.ITEM));
        // A stack of five dirt is accepted but stored with count 1, as the count check after the
        // NBT add shows.
        assertTrue(VoidBagItem.addFilter(bag, new class_1799(class_7923.item("dirt"), 5), FilterType.ITEM));
        // Duplicates are judged by item and type together: a second ITEM dirt is refused, while an
        // NBT dirt is accepted.
        assertFalse(VoidBagItem.addFilter(bag, stack("dirt"), FilterType.ITEM));
        assertTrue(VoidBagItem.addFilter(bag, stack("dirt"), FilterType.NBT));
        assertEquals(1, VoidBagItem.getFilters(bag).get(0).stack().method_7947());
        // Filling the list straight to MAX_FILTERS through BagStorage leaves no room, so a new
        // cobblestone filter is refused.
        BagStorage.filters(bag, Collections.nCopies(VoidBagItem.MAX_FILTERS, new VoidBagFilter(stack("stone"), FilterType.ITEM)));
        assertFalse(VoidBagItem.addFilter(bag, stack("cobblestone"), FilterType.ITEM));
    }

    @Test void removeAndCycleKeepToTheListAndRefuseADuplicateType() {
        class_1799 bag = give(new Session(), 0);
        VoidBagItem.addFilter(bag, stack("dirt"), FilterType.ITEM);
        VoidBagItem.addFilter(bag, stack("dirt"), FilterType.NBT);
        // Indexes -1 and 2 lie outside the two-filter list, so neither removing nor cycling may
        // succeed there.
        for (int index : new int[] {-1, 2}) assertFalse(VoidBagItem.removeFilter(bag, index) || VoidBagItem.cycleFilterType(bag, index));
        // Cycling the ITEM dirt filter is refused, since the type it would move to is already held
        // by the NBT dirt filter. The NBT one can move on to MOD because no dirt filter holds MOD.
        assertFalse(VoidBagItem.cycleFilterType(bag, 0));
        assertTrue(VoidBagItem.cycleFilterType(bag, 1));
        assertEquals(List.of("ITEM 1 minecraft:dirt", "MOD 1 minecraft:dirt"), filters(bag));
        assertTrue(VoidBagItem.removeFilter(bag, 0));
        assertEquals(List.of("MOD 1 minecraft:dirt"), filters(bag));
    }

    @Test void radiusReadsFallBackButWritesClampAndTheFirstBumpIsOne() {
        class_1799 bag = give(new Session(), 0);
        // A stored 40 is out of range, so reading falls back to the default 8 instead of clamping.
        // setMagnetRadius does clamp: 40 becomes 32 and 0 becomes 1.
        BagStorage.number(bag, "magnet_radius", 40);
        assertEquals(8, VoidBagItem.getMagnetRadius(bag));
        VoidBagItem.setMagnetRadius(bag, 40);
        assertEquals(32, VoidBagItem.getMagnetRadius(bag));
        VoidBagItem.setMagnetRadius(bag, 0);
        assertEquals(1, VoidBagItem.getMagnetRadius(bag));
        // A bag that was never bumped reaches revision 1 on its first bump.
        VoidBagItem.bumpRevision(bag);
        assertEquals(1, VoidBagItem.getRevision(bag));
    }

    @Test void theIndexAndEachFilterAgreeAndTheIndexFollowsChanges() {
        VoidBagExample.startMods();
        class_1799 pickaxe = stack("iron_pickaxe"), worn = stack("iron_pickaxe");
        // The two pickaxes differ only in the value set for VoidBagExample.damage(), 3 against 4.
        pickaxe.method_57379(VoidBagExample.damage(), 3);
        worn.method_57379(VoidBagExample.damage(), 4);
        List<VoidBagFilter> filters = List.of(new VoidBagFilter(stack("cobblestone"), FilterType.ITEM),
                new VoidBagFilter(pickaxe, FilterType.NBT), new VoidBagFilter(new class_1799(VoidBagExample.ruby), FilterType.MOD),
                new VoidBagFilter(class_1799.field_8037, FilterType.MOD));
        FilterIndex index = new FilterIndex(filters);
        List<class_1799> candidates = List.of(new class_1799(class_7923.item("cobblestone"), 9), pickaxe.method_7972(), worn,
                new class_1799(VoidBagExample.ruby), stack("dirt"), class_1799.field_8037);
        // Cobblestone counted nine still matches the ITEM filter, and the pickaxe copy matches the
        // NBT filter while the worn one with 4 does not. The ruby matches through its mod. Dirt
        // and the empty stack match nothing, even with a MOD filter on an empty stack in the list.
        List<Boolean> expected = List.of(true, true, false, true, false, false);
        for (int i = 0; i < candidates.size(); i++) {
            class_1799 candidate = candidates.get(i);
            // FilterIndex must give the same answer as testing each filter in turn, for every
            // candidate.
            assertEquals(expected.get(i), index.matches(candidate), candidate.toString());
            assertEquals(expected.get(i), filters.stream().anyMatch(f -> f.matches(candidate)), candidate.toString());
        }
        class_1799 bag = give(new Session(), 0);
        assertFalse(VoidBagItem.matchesAnyFilter(bag, stack("dirt")));
        VoidBagItem.addFilter(bag, stack("dirt"), FilterType.ITEM);
        assertTrue(VoidBagItem.matchesAnyFilter(bag, stack("dirt")));
    }

    private static class_1792 plainThing;

    @Test void searchesAndTheirWordsAndSkipBareMarkers() {
        VoidBagExample.startMods();
        if (plainThing == null)
            plainThing = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("plain", "thing"), new class_1792(new class_1792.class_1793()));
        VoidBagFilter log = new VoidBagFilter(stack("oak_log"), FilterType.ITEM);
        // Every word must match, so "oak log" passes and "oak birch" fails. A blank query and bare
        // @ and # markers also match the log. "@MINECRAFT" in capitals matches, and "#logs" is
        // read as a tag.
        for (String query : List.of("oak log", "  ", "@ #", "@MINECRAFT", "#logs")) assertTrue(FilterQuery.parse(query).matches(log), query);
        for (String query : List.of("oak birch", "#planks", "@gems")) assertFalse(FilterQuery.parse(query).matches(log), query);
        VoidBagFilter ruby = new VoidBagFilter(new class_1799(VoidBagExample.ruby), FilterType.MOD);
        assertTrue(FilterQuery.parse("@shiny").matches(ruby) && FilterQuery.parse("@gems").matches(ruby));
        // @plain finds plainThing, which is registered under the plain namespace.
        assertTrue(FilterQuery.parse("@plain").matches(new VoidBagFilter(new class_1799(plainThing), FilterType.MOD)));
    }

    @Test void canInteractNeedsTheServerALivingPlayerAndAFreeItem() {
        Session session = new Session();
        class_1542 item = new class_1542(session.world, 0, 0, 0, stack("dirt"));
        assertTrue(VoidBagLogic.canInteract(session.player, item));
        // The client player is refused for the same item, so interaction only happens on the
        // server.
        assertFalse(VoidBagLogic.canInteract(session.clientPlayer, item));
        // A pickup delay of 5 blocks interaction. Setting it back to 0 leaves the owner checks
        // below to decide.
        item.method_6982(5);
        assertFalse(VoidBagLogic.canInteract(session.player, item));
        item.method_6982(0);
        // An owner UUID belonging to someone else blocks interaction, while the player's own UUID
        // allows it.
        item.field_41893 = UUID.randomUUID();
        assertFalse(VoidBagLogic.canInteract(session.player, item));
        item.field_41893 = session.player.method_5667();
        assertTrue(VoidBagLogic.canInteract(session.player, item));
        // An item entity holding an empty stack is refused.
        assertFalse(VoidBagLogic.canInteract(session.player, new class_1542(session.world, 0, 0, 0, class_1799.field_8037)));
        session.player.spectator = true;
        assertFalse(VoidBagLogic.canInteract(session.player, item));
        session.player.spectator = false;
        // A removed player is refused as well.
        session.player.method_31472();
        assertFalse(VoidBagLogic.canInteract(session.player, item));
    }

    @Test void pickupNeedsAnActiveBagWhoseFiltersMatch() {
        Session session = new Session();
        class_1799 inactive = give(session, 0), other = give(session, 1);
        VoidBagItem.addFilter(inactive, stack("dirt"), FilterType.ITEM);
        VoidBagItem.addFilter(other, stack("stone"), FilterType.ITEM);
        // Only the stone bag is active, and its filter does not match dirt, so the first pickup is
        // refused. Once the dirt bag is activated it takes the item, and the entity is removed.
        VoidBagItem.setActive(other, true);
        class_1542 dirt = new class_1542(session.world, 0, 0, 0, stack("dirt"));
        assertFalse(VoidBagLogic.pickup(session.player, dirt));
        VoidBagItem.setActive(inactive, true);
        assertTrue(VoidBagLogic.pickup(session.player, dirt));
        assertTrue(dirt.method_31481());
    }

    @Test void magnetPullsOnAlternateTicksWithinTheLargestRadiusAndCapsSpeed() {
        Session session = new Session();
        // small pulls within 3 and large keeps its stored radius. disabled is given 32 but its
        // magnet stays off, so 32 never applies.
        class_1799 small = give(session, 0), large = give(session, 1), disabled = give(session, 2);
        VoidBagItem.setMagnetRadius(disabled, 32);
        VoidBagItem.setMagnetEnabled(small, true);
        VoidBagItem.setMagnetRadius(small, 3);
        VoidBagItem.setMagnetEnabled(large, true);
        class_1542 pulled = drop(session, "dirt", 4, null), outside = new class_1542(session.world, 6, 6.75, 0, stack("dirt")),
                near = drop(session, "dirt", 0.2, null), fast = drop(session, "dirt", 2, null);
        session.world.method_8649(outside);
        fast.method_18799(new net.minecraft.class_243(10, 0, 0));
        // The age is set so that age plus the player's id is odd. The tick at that parity pulls
        // nothing, and the pull happens one tick later.
        session.player.field_6012 = session.player.method_5628() % 2 == 0 ? 1 : 0;
        VoidBagLogic.tick(session.player);
        assertEquals(0, pulled.method_18798().method_1027());
        session.player.field_6012++;
        VoidBagLogic.tick(session.player);
        // The item at 4 lies beyond small's 3, so this pull comes from the larger radius among the
        // enabled bags.
        assertEquals(-0.23, pulled.method_18798().field_1352, 1e-9);
        assertTrue(pulled.field_6007);
        // outside lies beyond every enabled radius, and near, at 0.2, is left alone as well.
        assertEquals(0, outside.method_18798().method_1027() + near.method_18798().method_1027());
        // fast was given speed 10 and comes out at 1.15, the speed cap.
        assertEquals(1.15, Math.sqrt(fast.method_18798().method_1027()), 1e-9);
    }

    @Test void codecsKeepTheRulesTheComponentsDeclare() {
        VoidBagExample.startMods();
        // FilterType is written as its lower-case name, and an unknown name reads as ITEM instead
        // of failing.
        assertEquals(new JsonPrimitive("nbt"), FilterType.CODEC.encode(FilterType.NBT));
        assertEquals(FilterType.ITEM, FilterType.CODEC.decode(new JsonPrimitive("bogus")));
        // The radius component's codec refuses 33 on decode and 0 on encode, so the range 1 to 32
        // is enforced both ways.
        var radius = VoidBagDataComponents.MAGNET_RADIUS.get().method_57875();
        assertThrows(IllegalArgumentException.class, () -> radius.decode(new JsonPrimitive(33)));
        assertThrows(IllegalArgumentException.class, () -> radius.encode(0));
        // A count of 5 in JSON becomes 1 on decode, matching what addFilter stores.
        VoidBagFilter filter = VoidBagFilter.CODEC.decode(JsonParser.parseString("{\"stack\":{\"id\":\"minecraft:dirt\",\"count\":5},\"type\":\"mod\"}"));
        assertEquals("1 minecraft:dirt MOD", filter.stack() + " " + filter.type());
        // MAX_FILTERS + 1 entries are refused both when decoding JSON and when encoding to a
        // buffer.
        JsonArray tooMany = new JsonArray();
        for (int i = 0; i <= VoidBagItem.MAX_FILTERS; i++) tooMany.add(VoidBagFilter.CODEC.encode(filter));
        assertThrows(IllegalArgumentException.class, () -> VoidBagDataComponents.FILTERS.get().method_57875().decode(tooMany));
        List<VoidBagFilter> list = new ArrayList<>(Collections.nCopies(VoidBagItem.MAX_FILTERS + 1, filter));
        assertThrows(IllegalArgumentException.class, () -> VoidBagDataComponents.FILTERS.get().method_57878().encode(new class_9129(), list));
        // Stone counted seven followed by an NBT type reads back as a filter of count 1, so the
        // buffer path also normalises the count.
        class_9129 buf = new class_9129();
        class_1799.field_48349.encode(buf, new class_1799(class_7923.item("stone"), 7));
        class_9135.method_56368(FilterType.CODEC).encode(buf, FilterType.NBT);
        assertEquals(1, VoidBagFilter.STREAM_CODEC.decode(buf).stack().method_7947());
    }

    @Test void sliderIgnoresOutsideUpdatesWhileHeldAndMapsItsEnds() {
        AtomicInteger released = new AtomicInteger();
        // Built with 40, the slider clamps to 32. At a width of 210, x 206 maps to the top end and
        // x 4 to the bottom.
        RadiusSlider slider = new RadiusSlider(0, 0, 210, 18, 40, released::incrementAndGet);
        assertEquals(32, slider.currentRadius());
        slider.setRadius(0);
        assertEquals(1, slider.currentRadius());
        slider.method_25402(206, 5, 0);
        assertEquals(32, slider.currentRadius());
        // While the mouse is held, outside setRadius calls are ignored.
        slider.setRadius(5);
        assertEquals(32, slider.currentRadius());
        // Each release, by mouse or key, runs the callback once, giving 3 by the end.
        slider.method_25406(4, 5, 0);
        assertEquals(1, released.get());
        slider.method_25402(4, 5, 0);
        assertEquals(1, slider.currentRadius());
        slider.method_25406(4, 5, 0);
        slider.method_25365(true);
        // While the key is held the slider again ignores setRadius. The call takes effect only
        // after the key is released.
        assertTrue(slider.method_25404(262, 0, 0));
        slider.setRadius(20);
        assertEquals(1, slider.currentRadius());
        slider.method_16803(262, 0, 0);
        assertEquals(3, released.get());
        slider.setRadius(20);
        assertEquals(20, slider.currentRadius());
    }
}
