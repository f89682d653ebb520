/*
 * Pairs each pose with a drawable resource id fixed at construction; getRes hands that id back,
 * and getEntries gives one shared list of all nine poses.
 */
package app.renvatia.ui.kit;

import app.renvatia.core.design.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** A cat pose — each one a drawable sprite of the one cat. */
public enum CatPose {
    Hello(R.drawable.game_cat_hello),
    Cheer(R.drawable.game_cat_cheer),
    Wait(R.drawable.game_cat_wait),
    Search(R.drawable.game_cat_search),
    Sleep(R.drawable.game_cat_sleep),
    Oops(R.drawable.game_cat_oops),
    Loading(R.drawable.game_cat_loading),
    Map(R.drawable.game_cat_map),
    /**
     * Unlike the other poses, Safe points at a game_scene drawable rather than a game_cat one.
     */
    Safe(R.drawable.game_scene_pin);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int res;

    CatPose(int res) {
        this.res = res;
    }

    public final int getRes() {
        return res;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
