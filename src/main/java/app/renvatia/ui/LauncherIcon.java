/*
 * Enumerates the launcher icon choices. Each constant pairs an alias name with a string resource
 * for its label and a drawable resource for its preview, all fixed at construction and read
 * through getters. getEntries returns a collection built once from values() when the class is
 * initialised.
 */
package app.renvatia.ui;

import app.renvatia.core.design.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** One launcher-icon alias. */
public enum LauncherIcon {
    Black("LauncherBlack", R.string.mobile_appIconBlack, R.drawable.launcher_preview_black),
    White("LauncherWhite", R.string.mobile_appIconWhite, R.drawable.launcher_preview_white);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final @androidx.annotation.NonNull String alias;
    @androidx.annotation.StringRes private final int title;
    @androidx.annotation.DrawableRes private final int preview;

    LauncherIcon(
        @androidx.annotation.NonNull String alias,
        int title,
        @androidx.annotation.DrawableRes int preview
    ) {
        this.alias = alias;
        this.title = title;
        this.preview = preview;
    }

    public final String getAlias() {
        return alias;
    }

    public final int getPreview() {
        return preview;
    }

    public final int getTitle() {
        return title;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
