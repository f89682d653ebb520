/*
 * Defines the three nearby-place kinds, each a constant that bundles its search category with
 * everything needed to draw its pin. The constructor only stores its five arguments and the
 * getters return them unchanged, so each constant's data is fixed for the life of the app.
 */
package app.renvatia.travel.ui;

import app.renvatia.travel.data.PlaceSearch;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

// The "what's near here" categories. Each one carries its search category, the pin image
// name, the pin colour as a hex string, the pin glyph as an SVG path, and an emoji.
public enum NearKind {
    STAY(
        PlaceSearch.Category.LODGING, "near-stay", "#8E24AA",
        "M10,20v-6h4v6h5v-8h3L12,3 2,12h3v8z",
        "🏠"),
    FUEL(
        PlaceSearch.Category.FUEL, "near-fuel", "#E37400",
        "M19.77,7.23l0.01,-0.01 -3.72,-3.72L15,4.56l2.11,2.11c-0.94,0.36 -1.61,1.26 -1.61,2.33 0,1.38 1.12,2.5 2.5,2.5 0.36,0 0.69,-0.08 1,-0.21v7.21c0,0.55 -0.45,1 -1,1s-1,-0.45 -1,-1V14c0,-1.1 -0.9,-2 -2,-2h-1V5c0,-1.1 -0.9,-2 -2,-2H6c-1.1,0 -2,0.9 -2,2v16h10v-7.5h1.5v5c0,1.38 1.12,2.5 2.5,2.5s2.5,-1.12 2.5,-2.5V9c0,-0.69 -0.28,-1.32 -0.73,-1.77zM12,10H6V5h6v5zM18,10c-0.55,0 -1,-0.45 -1,-1s0.45,-1 1,-1 1,0.45 1,1 -0.45,1 -1,1z",
        "⛽"),
    FOOD(
        PlaceSearch.Category.FOOD, "near-food", "#D93025",
        "M11,9H9V2H7v7H5V2H3v7c0,2.12 1.66,3.84 3.75,3.97V22h2.5v-9.03C11.34,12.84 13,11.12 13,9V2h-2V9zM16,6v8h2.5v8H21V2C18.24,2 16,4.24 16,6z",
        "🍜");

    /**
     * Built once from values() at class load, and getEntries returns that same object on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final PlaceSearch.Category cat;
    private final String image;
    /**
     * Kept as a "#RRGGBB" string; nothing here parses it, so callers must convert it themselves.
     */
    private final String colour;
    private final String glyph;
    private final String emoji;

    /**
     * Four of the five arguments are Strings, so swapping two of them in a constant still compiles
     * but draws the wrong pin.
     */
    NearKind(PlaceSearch.Category cat, String image, String colour, String glyph, String emoji) {
        this.cat = cat;
        this.image = image;
        this.colour = colour;
        this.glyph = glyph;
        this.emoji = emoji;
    }

    public final PlaceSearch.Category getCat() {
        return cat;
    }

    public final String getColour() {
        return colour;
    }

    public final String getEmoji() {
        return emoji;
    }

    public final String getGlyph() {
        return glyph;
    }

    public final String getImage() {
        return image;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
