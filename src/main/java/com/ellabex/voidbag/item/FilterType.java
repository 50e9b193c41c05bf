package com.ellabex.voidbag.item;

import com.mojang.serialization.Codec;

/**
 * Modo de comparación de un filtro: ITEM compara el item, NBT el item y sus
 * componentes, MOD el namespace.
 */
public enum FilterType {
    ITEM("item"),
    NBT("nbt"),
    MOD("mod");

    /**
     * Persisted by name, not ordinal, so reordering constants does not change saved data. It does
     * change the cycle order.
     */
    public static final Codec<FilterType> CODEC = Codec.STRING.xmap(FilterType::byName, FilterType::getSerializedName);

    private final String name;

    FilterType(String name) {
        this.name = name;
    }

    public String getSerializedName() {
        return name;
    }

    public FilterType next() {
        // Wraps around: ITEM to NBT, NBT to MOD, MOD back to ITEM.
        return values()[(ordinal() + 1) % values().length];
    }

    public static FilterType byName(String name) {
        for (FilterType type : values()) {
            if (type.name.equals(name))
                return type;
        }
        // Unknown names decode as ITEM instead of failing.
        return ITEM;
    }
}
