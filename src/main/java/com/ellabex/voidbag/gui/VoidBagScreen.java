/*
 * Draws and drives the void bag's client screen over a VoidBagContainer replica: a slot that adds
 * a filter when clicked with a non-empty stack, widgets for match type, magnet state and radius, a
 * search box, and a three-row scrolling list of filters. Every tick, rebuildFiltered re-derives
 * the visible list from the container's filters and the trimmed query, then scroll position and
 * widget labels are brought in line with the container. The screen never edits the container; send
 * encodes a MenuAction kind and value together with shownRevision and hands it to MenuTransport.
 * Row clicks are mapped through filteredIndices, so actions carry positions in the container's
 * full list rather than in the searched view.
 */
package com.ellabex.voidbag.gui;

import com.ellabex.voidbag.client.FilterQuery;
import com.ellabex.voidbag.client.MenuTransport;
import com.ellabex.voidbag.core.MenuAction;
import com.ellabex.voidbag.item.FilterType;
import com.ellabex.voidbag.item.VoidBagFilter;
import com.ellabex.voidbag.item.VoidBagItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * GUI мешка пустоты: слот нового фильтра, кнопка типа совпадения, кнопка
 * магнита и слайдер его радиуса, строка поиска и прокручиваемый список фильтров.
 *
 * <p>Клиент держит реплику фильтров в {@link VoidBagContainer} и шлёт действия
 * серверному меню через {@link MenuTransport}.
 */
public class VoidBagScreen extends class_465<VoidBagContainer> {

    // Позиции секций (в координатах GUI-окна).
    private static final int INPUT_X = 14;
    private static final int INPUT_Y = 22;

    /**
     * Sits 26 px right of the input slot, so the mode widget spans x 40..135 and the magnet widget
     * starts at 40 + 96 + 8 = 144.
     */
    private static final int MODE_BUTTON_X = INPUT_X + 26;
    private static final int MODE_BUTTON_Y = 18;
    private static final int MODE_BUTTON_WIDTH = 96;
    private static final int CTRL_HEIGHT = 18;

    private static final int MAGNET_BUTTON_X = MODE_BUTTON_X + MODE_BUTTON_WIDTH + 8;
    private static final int MAGNET_BUTTON_Y = 18;
    private static final int MAGNET_BUTTON_WIDTH = 80;

    private static final int SLIDER_X = INPUT_X;
    private static final int SLIDER_Y = 40;
    private static final int SLIDER_WIDTH = 210;
    private static final int SLIDER_HEIGHT = CTRL_HEIGHT;

    private static final int SEARCH_X = INPUT_X;
    private static final int SEARCH_Y = 60;
    private static final int SEARCH_WIDTH = 210;
    private static final int SEARCH_HEIGHT = 16;

    /**
     * The list area is 60 px tall, which holds three 18 px rows (54 px), matching visibleRows; the
     * remaining 6 px below the last row are padding.
     */
    private static final int LIST_X = 10;
    private static final int LIST_Y = 80;
    private static final int LIST_WIDTH = 218;
    private static final int LIST_HEIGHT = 60;
    private static final int ROW_HEIGHT = 18;
    /**
     * The chip and delete boxes share the DELETE_SIZE height of 12, placed 1 px below each row's
     * top.
     */
    private static final int TYPE_CHIP_WIDTH = 36;
    private static final int DELETE_SIZE = 12;

    private static final int CHIP_ITEM_BG = 0xFFC7D1DD;
    private static final int CHIP_NBT_BG = 0xFFC8D6C3;
    private static final int CHIP_MOD_BG = 0xFFE6C79A;
    private static final int CHIP_BORDER = 0xFF766D60;
    private static final int CHIP_TEXT = 0x3F3327;
    private static final int CHIP_DELETE_BG = 0xFFD9B6AB;
    private static final int CHIP_DELETE_BR = 0xFF7A4B43;
    private static final int CHIP_DELETE_TX = 0x7A2018;

    private class_4185 modeButton;
    private class_4185 magnetButton;
    private RadiusSlider radiusSlider;
    private class_342 searchField;
    /**
     * Kept only on the client; the server sees it solely as the ordinal sent with ADD_FILTER.
     */
    private FilterType newFilterType = FilterType.ITEM;
    /**
     * Index of the first visible entry in filteredFilters, kept within 0..maxScroll() by
     * clampScroll.
     */
    private int scrollOffset;
    /**
     * Always rebuilt together with filteredIndices, so both lists have the same length and entry i
     * of one matches entry i of the other.
     */
    private List<VoidBagFilter> filteredFilters = List.of();
    /** Индекс ({@link #filteredFilters}) → реальный индекс в серверном списке (для действий). */
    private List<Integer> filteredIndices = List.of();
    private List<VoidBagFilter> lastFilters; // ссылка, по которой закэширован filteredFilters
    /**
     * Holds the trimmed query, so queries that differ only in surrounding spaces hit the cache.
     */
    private String lastQuery = "";
    /** Ревизия меню, для которой построены индексы {@link #filteredIndices}. */
    private int shownRevision;

    /**
     * Отправить действие серверному меню через {@link MenuTransport}, вместе с
     * ревизией, под которую построены показанные индексы.
     */
    private void send(MenuAction.Kind kind, int value) {
        // Nothing is sent while field_22787 or its field_1761 is null.
        if (field_22787 == null || field_22787.field_1761 == null) return;
        // Addressed by the container's field_7763; shownRevision travels with the value so a row
        // index can be tied to the list it was taken from.
        MenuTransport.send(field_2797.field_7763, MenuAction.encode(kind, value, shownRevision));
    }

    public VoidBagScreen(VoidBagContainer container, class_1661 inventory, class_2561 title) {
        super(container, inventory, title);

        // These sizes define the background rectangle painted in method_2389.
        this.field_2792 = VoidBagContainer.IMAGE_WIDTH;
        this.field_2779 = VoidBagContainer.IMAGE_HEIGHT;

        this.field_25269 = VoidBagContainer.PLAYER_INV_X;
        // field_25269 and field_25270 position both the second title and the right-aligned filter
        // counter in method_2388.
        this.field_25270 = 139;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Сбросить кэш списка, чтобы фильтры пересобрались заново.
        lastFilters = null;

        // Clicking only cycles the local type and relabels the widget; no action is sent to the
        // server.
        modeButton = class_4185.method_46430(modeButtonText(), b -> {
            newFilterType = newFilterType.next();
            updateModeButton();
        }).method_46434(field_2776 + MODE_BUTTON_X, field_2800 + MODE_BUTTON_Y, MODE_BUTTON_WIDTH, CTRL_HEIGHT)
                .method_46431();
        modeButton = this.method_37063(modeButton);

        // Sends 0 when the container reports the magnet enabled and 1 otherwise; the label itself
        // changes only when updateMagnetButton reads the new state on a later tick.
        magnetButton = class_4185.method_46430(magnetButtonText(),
                b -> send(MenuAction.Kind.MAGNET_ENABLED, field_2797.isMagnetEnabled() ? 0 : 1))
                .method_46434(field_2776 + MAGNET_BUTTON_X, field_2800 + MAGNET_BUTTON_Y,
                        MAGNET_BUTTON_WIDTH, CTRL_HEIGHT)
                .method_46431();
        magnetButton = this.method_37063(magnetButton);

        // The callback reads the radiusSlider field when it runs rather than capturing the new
        // slider, so it sends whatever currentRadius() returns at that moment.
        radiusSlider = this.method_37063(new RadiusSlider(field_2776 + SLIDER_X, field_2800 + SLIDER_Y,
                SLIDER_WIDTH, SLIDER_HEIGHT, field_2797.getMagnetRadius(),
                () -> send(MenuAction.Kind.MAGNET_RADIUS, radiusSlider.currentRadius())));

        searchField = this.method_37063(new class_342(this.field_22793, field_2776 + SEARCH_X,
                field_2800 + SEARCH_Y, SEARCH_WIDTH, SEARCH_HEIGHT,
                class_2561.method_43471("screen.voidbag.search")));
        searchField.method_47404(class_2561.method_43471("screen.voidbag.search_hint"));
        searchField.method_1880(128);
        searchField.method_1858(true);
        // Each text change rebuilds the filtered list first and then jumps back to the top, so a
        // narrower search never leaves the view scrolled past its results.
        searchField.method_1863(s -> { rebuildFiltered(); scrollOffset = 0; });
    }

    @Override
    public void method_25410(class_310 client, int width, int height) {
        // Сохранить текст строки поиска через пересоздание виджетов.
        String query = searchField == null ? "" : searchField.method_1882();
        super.method_25410(client, width, height);
        // Runs after super, so the text is written into the search widget that exists once super
        // returns.
        searchField.method_1852(query);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Пока поле поиска в фокусе, клавиши уходят в него: ESC лишь снимает фокус,
        // а клавиша инвентаря не закрывает экран при наборе текста.
        if (searchField.method_25370()) {
            if (keyCode == 256 /* ESCAPE */) {
                searchField.method_25365(false);
                return true;
            }
            // Returns true whatever the field does with the key, so no key falls through to the
            // screen while the field is focused.
            searchField.method_25404(keyCode, scanCode, modifiers);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (searchField.method_25370()) {
            // Typed characters go only to the field while it is focused; otherwise the screen
            // handles them.
            return searchField.method_25400(chr, modifiers);
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    protected void method_37432() {
        super.method_37432();

        // Реплика меню меняется при синхронизации — пересобрать список, подрезать
        // скролл и обновить виджеты на каждом тике.
        rebuildFiltered();
        clampScroll();
        updateModeButton();
        updateMagnetButton();
        updateSlider();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int bgX = this.field_2776;
        int bgY = this.field_2800;

        // Фон окна.
        context.method_25294(bgX, bgY, bgX + this.field_2792, bgY + this.field_2779, 0xFFDED6C6);
        // Inset by 1 px on each side, leaving a 1 px rim of the outer fill visible; drawBorder
        // then redraws that rim in the frame colour.
        context.method_25294(bgX + 1, bgY + 1, bgX + this.field_2792 - 1,
                bgY + this.field_2779 - 1, 0xFFEDE4D1);
        drawBorder(context, bgX, bgY, this.field_2792, this.field_2779, 0xFF4A4034);

        // Слот нового фильтра.
        drawSlot(context, field_2776 + INPUT_X, field_2800 + INPUT_Y);

        // Прокручиваемый список.
        drawList(context, mouseX, mouseY);

        // Сетка 27 слотов инвентаря + хотбар.
        drawPlayerInventorySlots(context);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Заголовки и счётчик фильтров, выровненный по правому краю.
        context.method_51439(this.field_22793, this.field_22785, 10, 7, 0x3F3327, false);
        context.method_51439(this.field_22793, this.field_29347,
                this.field_25269, this.field_25270, 0x3F3327, false);
        // Counts every filter in the container, not just those matching the search, against
        // VoidBagItem.MAX_FILTERS.
        class_2561 count = class_2561.method_43470(field_2797.getFilters().size() + "/" + VoidBagItem.MAX_FILTERS);
        // Right-aligned to x 228: the text starts at 228 minus its rendered width, so it ends at
        // the same point whatever its length.
        context.method_51439(this.field_22793, count,
                228 - this.field_22793.method_27525(count),
                this.field_25270, 0x625747, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);

        // Called after every other draw step, so the filter tooltip is painted last.
        renderFilterTooltip(context, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int relX = (int) mouseX - this.field_2776;
        int relY = (int) mouseY - this.field_2800;

        // Слот нового фильтра: берёт то, что игрок несёт курсором.
        if (button == 0 && isInside(relX, relY, INPUT_X, INPUT_Y, 18, 18)) {
            class_1799 carried = field_2797.method_34255();
            // A click with an empty stack sends nothing, but still returns true below, so the
            // click never reaches super.
            if (!carried.method_7960()) {
                send(MenuAction.Kind.ADD_FILTER, newFilterType.ordinal());
                // Прокрутить к концу списка, где появится новый фильтр.
                scrollOffset = Math.max(0, field_2797.getFilters().size() - visibleRows() + 1);
            }
            return true;
        }

        // Кнопки удаления фильтра и типа совпадения внутри строки.
        int row = rowAt(relX, relY);
        // rowAt returns -1 outside the list area, so only the three visible row bands get here.
        if (button == 0 && row >= 0) {
            // Индекс строки относится к {@link #filteredFilters}, действию нужен
            // реальный индекс из {@link #filteredIndices}.
            int index = scrollOffset + row;
            // A click on an empty row below the last match is consumed with no action.
            if (index >= filteredFilters.size()) return true;
            VoidBagFilter target = filteredFilters.get(index);
            int realIndex = filteredIndices.get(index);

            // The delete box spans x 208..219 relative to the window and sits 1 px below the row
            // top, matching where drawList paints it.
            if (isInside(relX, relY, deleteX(), rowY(row) + 1, DELETE_SIZE, DELETE_SIZE)) {
                if (realIndex >= 0) {
                    send(MenuAction.Kind.REMOVE_FILTER, realIndex);
                    // Clamps against the current filtered list, which stays unchanged until the
                    // next rebuildFiltered.
                    clampScroll();
                }
                return true;
            }
            // The type chip spans x 34..69 relative; a click sends CYCLE_FILTER with the filter's
            // position in the full list.
            if (isInside(relX, relY, typeChipX(), rowY(row) + 1, TYPE_CHIP_WIDTH, DELETE_SIZE)) {
                if (realIndex >= 0) send(MenuAction.Kind.CYCLE_FILTER, realIndex);
                return true;
            }
        }

        // Clicks elsewhere in a row, such as on the icon or the name, fall through to super.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // HandledScreen keeps drags and releases for its slots, so the slider hears them only from here.
        if (radiusSlider.isInteracting()) radiusSlider.method_25403(mouseX, mouseY, button, deltaX, deltaY);
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releases are forwarded to the slider only while it is interacting, as with drags.
        if (radiusSlider.isInteracting()) radiusSlider.method_25406(mouseX, mouseY, button);
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int relX = (int) mouseX - field_2776;
        int relY = (int) mouseY - field_2800;
        // Scrolling works only over the list, and only when there are more matches than rows;
        // otherwise super gets the event.
        if (isInside(relX, relY, LIST_X, LIST_Y, LIST_WIDTH, LIST_HEIGHT)) {
            int max = maxScroll();
            if (max > 0) {
                // signum makes each wheel event move exactly one row whatever its size; a positive
                // vertical amount moves towards the top.
                scrollOffset = class_3532.method_15340(scrollOffset - (int) Math.signum(verticalAmount), 0, max);
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    // ===== Отрисовка списка/строк =====

    /**
     * Пересобирает {@link #filteredFilters} с учётом текущего запроса поиска.
     * Кэшируется по списку фильтров, строке запроса и ревизии меню, чтобы
     * пофильтровый поиск вызывался только когда действительно что-то изменилось.
     */
    private void rebuildFiltered() {
        List<VoidBagFilter> all = field_2797.getFilters();
        String queryText = searchField.method_1882().trim();
        // The list is compared by reference, not contents, and the revision check lets a sync that
        // reuses the same list object still force a rebuild.
        if (all == lastFilters && queryText.equals(lastQuery) && shownRevision == field_2797.getRevision()) return;
        lastFilters = all;
        lastQuery = queryText;
        // Updated together with the lists, so the revision sent with later actions always matches
        // the indices on screen.
        shownRevision = field_2797.getRevision();

        // Each filter in the container is tested against the parsed query, in order, so matches
        // keep their relative order and indices come out ascending.
        FilterQuery query = FilterQuery.parse(queryText);
        List<VoidBagFilter> result = new ArrayList<>();
        List<Integer> indices = new ArrayList<>();
        // Индекс каждого совпадения в реальном (серверном) списке — для действий над строкой.
        for (int i = 0; i < all.size(); i++) {
            if (query.matches(all.get(i))) {
                result.add(all.get(i));
                indices.add(i);
            }
        }
        // List.copyOf gives unmodifiable lists, so other methods can read them but not change
        // them.
        filteredFilters = List.copyOf(result);
        filteredIndices = List.copyOf(indices);
        // Keeps the offset valid when the search or a sync shrinks the result.
        clampScroll();
    }

    /** Сам список строк: вьюпорт, по строке на фильтр, скроллбар. */
    private void drawList(class_332 context, int mouseX, int mouseY) {
        int lx = this.field_2776 + LIST_X;
        int ly = this.field_2800 + LIST_Y;
        // Fills the list area, then an inner fill 1 px smaller, then a 1 px frame, the same
        // layering as the window background.
        context.method_25294(lx, ly, lx + LIST_WIDTH, ly + LIST_HEIGHT, 0xFFB9AF9C);
        context.method_25294(lx + 1, ly + 1, lx + LIST_WIDTH - 1, ly + LIST_HEIGHT - 1, 0xFFE8DFC9);
        drawBorder(context, lx, ly, LIST_WIDTH, LIST_HEIGHT, 0xFF6A5E4B);

        // Фон каждой видимой строки рисуется всегда (строка под курсором подсвечена),
        // содержимое — только если для строки есть фильтр.
        int relMouseX = mouseX - this.field_2776;
        int relMouseY = mouseY - this.field_2800;
        // Computed once per frame; the same row index also drives the hover highlight below.
        int hoveredRow = rowAt(relMouseX, relMouseY);
        for (int row = 0; row < visibleRows(); row++) {
            int index = scrollOffset + row;
            // Rows start 3 px inside the list at relative x 13 and are LIST_WIDTH - 10 = 208 px
            // wide, leaving room for the scrollbar at relative x 222.
            int rx = this.field_2776 + LIST_X + 3;
            int ry = this.field_2800 + rowY(row);
            int rowBg = hoveredRow == row ? 0xFFF4EEDC : 0xFFD7CCB7;
            // Drawn ROW_HEIGHT - 1 = 17 px tall, leaving a 1 px gap between rows.
            context.method_25294(rx, ry, rx + LIST_WIDTH - 10, ry + ROW_HEIGHT - 1, rowBg);

            // Empty rows keep their background but get no icon, chip, name or delete box.
            if (index >= filteredFilters.size()) continue;

            VoidBagFilter filter = filteredFilters.get(index);

            // Иконка предмета в первое поле строки.
            int iconX = rx + 1;
            int iconY = ry + 1;
            // The icon sits at relative x 14, the same x that renderFilterTooltip tests for the
            // icon hover.
            context.method_51427(filter.stack(), iconX, iconY);

            // Кнопка типа совпадения.
            class_2561 typeLabel = class_2561.method_43471(typeLabelKey(filter.type()));
            int chipX = this.field_2776 + typeChipX();
            int chipY = ry + 1;
            context.method_25294(chipX, chipY, chipX + TYPE_CHIP_WIDTH, chipY + DELETE_SIZE,
                    chipBackground(filter.type()));
            drawBorder(context, chipX, chipY, TYPE_CHIP_WIDTH, DELETE_SIZE, CHIP_BORDER);
            // Centres the label in the 36 px chip: a 20 px label starts at chipX + (36 - 20) / 2 =
            // chipX + 8.
            context.method_51439(this.field_22793, typeLabel,
                    chipX + (TYPE_CHIP_WIDTH - this.field_22793.method_27525(typeLabel)) / 2,
                    chipY + 2, CHIP_TEXT, false);

            // Имя предмета, усечённое до ширины области.
            String name = filter.type() == FilterType.MOD
                    ? filter.modName()
                    : filter.stack().method_7964().getString();
            // Worked numbers: the chip ends at relative x 70, so the name starts at 74 and may use
            // 208 - 74 - 4 = 130 px before the delete box.
            int nameX = chipX + TYPE_CHIP_WIDTH + 4;
            int nameMaxWidth = this.field_2776 + deleteX() - nameX - 4;
            // MOD filters show modName, while the other types show the stack's name.
            class_2561 trimmed = clampText(name, nameMaxWidth);
            context.method_51439(this.field_22793, trimmed, nameX, chipY + 2, CHIP_TEXT, false);

            // Кнопка удаления в правом углу.
            int dx = this.field_2776 + deleteX();
            // The delete box is 12 px square at relative x 208, with an "x" drawn 3 px in from its
            // left edge.
            context.method_25294(dx, chipY, dx + DELETE_SIZE, chipY + DELETE_SIZE, CHIP_DELETE_BG);
            drawBorder(context, dx, chipY, DELETE_SIZE, DELETE_SIZE, CHIP_DELETE_BR);
            context.method_51439(this.field_22793, class_2561.method_43470("x"), dx + 3, chipY + 2,
                    CHIP_DELETE_TX, false);
        }

        // Скроллбар, когда список переполнен.
        drawScrollbar(context, filteredFilters.size());
    }

    /** Тонкий скроллбар в границе списка, рисуется только когда список переполнен. */
    private void drawScrollbar(class_332 context, int filterCount) {
        // Also guarantees maxScroll() is at least 1 below, so the division for the handle position
        // never divides by zero.
        if (filterCount <= visibleRows()) return;

        int barX = this.field_2776 + LIST_X + LIST_WIDTH - 6;
        int barY = this.field_2800 + LIST_Y + 3;
        int barHeight = LIST_HEIGHT - 6;
        context.method_25294(barX, barY, barX + 3, barY + barHeight, 0xFF8C806E);

        // Worked numbers: the track is 54 px; with 6 matches the handle is max(12, 54 * 3 / 6) =
        // 27 px, and at the last offset 3 it sits at barY + (54 - 27) * 3 / 3 = barY + 27, flush
        // with the bottom.
        int handle = Math.max(12, barHeight * visibleRows() / filterCount);
        int handleY = barY + (barHeight - handle) * scrollOffset / maxScroll();
        context.method_25294(barX - 1, handleY, barX + 4, handleY + handle, 0xFF4F463B);
    }

    /** Стандартная сетка 3×9 инвентаря + хотбар, начинающаяся с нижней половины GUI. */
    private void drawPlayerInventorySlots(class_332 context) {
        // Paints 27 slot frames at an 18 px pitch from the container's PLAYER_INV_X and
        // PLAYER_INV_Y offsets.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int sx = this.field_2776 + VoidBagContainer.PLAYER_INV_X + col * 18;
                int sy = this.field_2800 + VoidBagContainer.PLAYER_INV_Y + row * 18;
                drawSlot(context, sx, sy);
            }
        }
        // Nine more frames on one row at HOTBAR_Y, giving 36 in total.
        for (int col = 0; col < 9; col++) {
            int sx = this.field_2776 + VoidBagContainer.PLAYER_INV_X + col * 18;
            int sy = this.field_2800 + VoidBagContainer.HOTBAR_Y;
            drawSlot(context, sx, sy);
        }
    }

    /** Подсказки над слотом нового фильтра, иконкой фильтра, кнопкой типа и кнопкой удаления. */
    private void renderFilterTooltip(class_332 context, int mouseX, int mouseY) {
        int relX = mouseX - this.field_2776;
        int relY = mouseY - this.field_2800;

        // The input-slot tooltip wins and returns early, so row tooltips are only considered
        // outside that slot.
        if (isInside(relX, relY, INPUT_X, INPUT_Y, 18, 18)) {
            context.method_51437(this.field_22793, List.of(
                    class_2561.method_43469("screen.voidbag.input_tooltip",
                            class_2561.method_43471(typeLabelKey(newFilterType)).method_27692(class_124.field_1068))),
                    Optional.empty(), mouseX, mouseY);
            return;
        }

        int row = rowAt(relX, relY);
        if (row < 0) return;
        int index = scrollOffset + row;
        if (index >= filteredFilters.size()) return;

        VoidBagFilter filter = filteredFilters.get(index);
        int iconY = rowY(row) + 1;
        // Tests a 16 px square at INPUT_X (14), which equals LIST_X + 3 + 1, where drawList places
        // the row icon.
        if (isInside(relX, relY, INPUT_X, iconY, 16, 16)) {
            context.method_51446(this.field_22793, filter.stack(), mouseX, mouseY);
        } else if (isInside(relX, relY, typeChipX(), rowY(row) + 1, TYPE_CHIP_WIDTH, DELETE_SIZE)) {
            // MOD chips name the mod; NBT and ITEM chips use fixed translation keys.
            class_2561 tip = filter.type() == FilterType.MOD
                    ? class_2561.method_43469("screen.voidbag.tooltip_mod", filter.modName())
                    : class_2561.method_43471(filter.type() == FilterType.NBT
                            ? "screen.voidbag.tooltip_nbt" : "screen.voidbag.tooltip_item");
            context.method_51437(this.field_22793, List.of(tip), Optional.empty(), mouseX, mouseY);
        } else if (isInside(relX, relY, deleteX(), rowY(row) + 1, DELETE_SIZE, DELETE_SIZE)) {
            context.method_51437(this.field_22793,
                    List.of(class_2561.method_43471("screen.voidbag.remove_filter")),
                    Optional.empty(), mouseX, mouseY);
        }
    }

    // ===== Текст кнопки =====

    /** Подпись кнопки типа: метка и тип нового фильтра. */
    private class_2561 modeButtonText() {
        // The type name is appended to the label and styled with class_124.field_1068.
        return class_2561.method_43471("screen.voidbag.mode_label")
                .method_10852(class_2561.method_43471(typeLabelKey(newFilterType)).method_27692(class_124.field_1068));
    }

    /** Подпись кнопки магнита с состоянием вкл/выкл. */
    private class_2561 magnetButtonText() {
        boolean on = field_2797.isMagnetEnabled();
        return class_2561.method_43471("screen.voidbag.magnet_label")
                .method_10852(class_2561.method_43471(on ? "screen.voidbag.on" : "screen.voidbag.off")
                        .method_27692(on ? class_124.field_1060 : class_124.field_1080));
    }

    /** Обновить состояние ВКЛ/ВЫКЛ на кнопке магнита по синхронизированной реплике. */
    private void updateMagnetButton() {
        if (magnetButton != null) magnetButton.method_25355(magnetButtonText());
    }

    /** Протянуть слайдер на актуальный (синхронизированный) радиус. */
    private void updateSlider() {
        // Runs every tick, so the slider keeps resetting to the radius the container reports.
        if (radiusSlider != null) radiusSlider.setRadius(field_2797.getMagnetRadius());
    }

    /** Обновить текст кнопки типа. */
    private void updateModeButton() {
        if (modeButton != null) modeButton.method_25355(modeButtonText());
    }

    // ===== Вспомогательные методы =====

    private static int chipBackground(FilterType type) {
        // A switch expression on an enum with no default compiles only when every constant is
        // covered, so adding a FilterType constant needs a case here and in typeLabelKey.
        return switch (type) {
            case ITEM -> CHIP_ITEM_BG;
            case NBT -> CHIP_NBT_BG;
            case MOD -> CHIP_MOD_BG;
        };
    }

    private static String typeLabelKey(FilterType type) {
        return switch (type) {
            case ITEM -> "screen.voidbag.match_item";
            case NBT -> "screen.voidbag.match_nbt";
            case MOD -> "screen.voidbag.match_mod";
        };
    }

    private class_2561 clampText(String text, int maxWidth) {
        // Text that fits is returned whole, with no ellipsis.
        if (this.field_22793.method_1727(text) <= maxWidth) return class_2561.method_43470(text);
        String ellipsis = "...";
        int ellipsisWidth = this.field_22793.method_1727(ellipsis);
        // Набирать по одному символу, пока текст с многоточием влезает; дешёво для имени предмета.
        StringBuilder sb = new StringBuilder();
        // Adds one character at a time and stops at the first one that would push prefix plus
        // ellipsis past maxWidth, then removes it; if maxWidth is narrower than the ellipsis
        // itself, the result is just "...".
        for (int i = 0; i < text.length(); i++) {
            sb.append(text.charAt(i));
            if (this.field_22793.method_1727(sb.toString()) + ellipsisWidth > maxWidth) {
                sb.setLength(Math.max(0, sb.length() - 1));
                break;
            }
        }
        sb.append(ellipsis);
        return class_2561.method_43470(sb.toString());
    }

    private static void drawSlot(class_332 context, int x, int y) {
        // Three nested fills: an 18 px outer square, a 16 px inner square and a 14 px inner
        // square, each inset 1 px from the one before.
        context.method_25294(x, y, x + 18, y + 18, 0xFF756957);
        context.method_25294(x + 1, y + 1, x + 17, y + 17, 0xFFE6DDC9);
        context.method_25294(x + 2, y + 2, x + 16, y + 16, 0xFFCFC2AD);
    }

    /**
     * Draws four 1 px strips along the inside edges of the rectangle, so the border stays within
     * width by height.
     */
    private static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y, x + 1, y + height, color);
        context.method_25294(x + width - 1, y, x + width, y + height, color);
    }

    /** Видимая строка под относительной позицией или {@code -1}. */
    private int rowAt(int relX, int relY) {
        if (!isInside(relX, relY, LIST_X, LIST_Y, LIST_WIDTH, LIST_HEIGHT)) return -1;
        // Worked example: relY 116 gives (116 - 80) / 18 = 2, the third row; relY 134 gives 3,
        // which is out of range and returns -1.
        int row = (relY - LIST_Y) / ROW_HEIGHT;
        return (row >= 0 && row < visibleRows()) ? row : -1;
    }

    /**
     * Fixed at three rows, matching LIST_HEIGHT / ROW_HEIGHT.
     */
    private int visibleRows() { return 3; }
    private int rowY(int row) { return LIST_Y + row * ROW_HEIGHT; }
    private int typeChipX() { return 20 + 14; } // правее иконки предмета
    private int deleteX() { return LIST_X + LIST_WIDTH - 20; } // у правого края строки
    /**
     * Zero whenever three or fewer entries match, which turns off wheel scrolling and the
     * scrollbar.
     */
    private int maxScroll() { return Math.max(0, filteredFilters.size() - visibleRows()); }
    private void clampScroll() { scrollOffset = class_3532.method_15340(scrollOffset, 0, maxScroll()); }

    /**
     * Half-open bounds: the input slot at 14 with width 18 covers relative x 14..31, not 32.
     */
    private static boolean isInside(int relX, int relY, int x, int y, int width, int height) {
        return relX >= x && relY >= y && relX < x + width && relY < y + height;
    }
}
