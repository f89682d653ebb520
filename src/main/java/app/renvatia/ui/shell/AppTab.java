/*
 * Ten tabs, each bound at construction to a singleton FeatureEntry that getFeature returns
 * unchanged. Declaration order sets each tab's ordinal and the order of getEntries, so reordering
 * the constants changes both.
 */
package app.renvatia.ui.shell;

import app.renvatia.pen.PenEntry;
import app.renvatia.ui.CalendarEntry;
import app.renvatia.ui.ChatEntry;
import app.renvatia.ui.FeatureEntry;
import app.renvatia.ui.FilesEntry;
import app.renvatia.ui.GpsEntry;
import app.renvatia.ui.HomeEntry;
import app.renvatia.ui.LifeEntry;
import app.renvatia.ui.MoreEntry;
import app.renvatia.ui.PlayEntry;
import app.renvatia.ui.StoriesEntry;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * The primary app tabs, each mapped to a top-level [FeatureEntry].
 */
public enum AppTab {
    Home(HomeEntry.INSTANCE),
    Calendar(CalendarEntry.INSTANCE),
    Stories(StoriesEntry.INSTANCE),
    Life(LifeEntry.INSTANCE),
    Gps(GpsEntry.INSTANCE),
    Play(PlayEntry.INSTANCE),
    Files(FilesEntry.INSTANCE),
    More(MoreEntry.INSTANCE),
    Pen(PenEntry.INSTANCE),
    Chat(ChatEntry.INSTANCE);

    /**
     * Built once from values() during class initialization, so every getEntries call returns this
     * same object rather than a fresh array copy.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final FeatureEntry feature;

    AppTab(FeatureEntry feature) {
        this.feature = feature;
    }

    public final FeatureEntry getFeature() {
        return feature;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
