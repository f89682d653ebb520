/*
 * Pairs each media category with the kind and category keys it stores. Movies, Series and Anime
 * all share kind "movie", so only the category key tells them apart. Songs and Adult use the same
 * string for both keys.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * A media category with its `kind` and `category` keys.
 */
public enum PassCat {
    Songs("song", "song"),
    Movies("movie", "movie"),
    Series("movie", "series"),
    Anime("movie", "anime"),
    Adult("adult", "adult");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String kind;
    private final String category;

    PassCat(String kind, String category) {
        this.kind = kind;
        this.category = category;
    }

    public final String getCategory() {
        return category;
    }

    public final String getKind() {
        return kind;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
