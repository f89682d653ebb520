/*
 * Resolves a settings-row mark to the two things a row draws: a game_set_ drawable id and a vector
 * from Ph. The checks run in sequence and stop at the first match. No state is kept, so every call
 * through INSTANCE behaves the same.
 */
package app.renvatia.ui;

import app.renvatia.core.design.R;

import kotlin.Pair;

/**
 * For each settings-row mark resource, the matching `game_set_*` sticker id and its vector icon.
 */
public final class SettingsMarks {

    public static final int $stable = 0;
    public static final SettingsMarks INSTANCE = new SettingsMarks();

    private SettingsMarks() {
    }

    /** The `(sticker id, icon)` pair for [markResId], or null if it is unmapped. */
    public Pair of(int markResId) {
        // Each line matches one settings_ic_ id and pairs it with the game_set_ id of the same
        // suffix. The Pair's first value is the int resource id, boxed as an Integer, and its
        // second is the ImageVector.
        if (markResId == R.drawable.settings_ic_profile) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_profile, Ph.INSTANCE.getIdentificationCard());
        if (markResId == R.drawable.settings_ic_security) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_security, Ph.INSTANCE.getShieldCheck());
        if (markResId == R.drawable.settings_ic_sessions) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_sessions, Ph.INSTANCE.getClock());
        if (markResId == R.drawable.settings_ic_links) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_links, Ph.INSTANCE.getLink());
        // The storage mark is handled here even though SetPage has no Storage value, because
        // matching is by resource id, not by enum.
        if (markResId == R.drawable.settings_ic_storage) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_storage, Ph.INSTANCE.getHardDrives());
        if (markResId == R.drawable.settings_ic_appearance) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_appearance, Ph.INSTANCE.getPalette());
        if (markResId == R.drawable.settings_ic_notifications) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_notifications, Ph.INSTANCE.getBell());
        if (markResId == R.drawable.settings_ic_uploads) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_uploads, Ph.INSTANCE.getCloudArrowUp());
        if (markResId == R.drawable.settings_ic_offline_music) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_offline_music, Ph.INSTANCE.getHeadphones());
        if (markResId == R.drawable.settings_ic_devices) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_devices, Ph.INSTANCE.getDevices());
        if (markResId == R.drawable.settings_ic_permissions) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_permissions, Ph.INSTANCE.getLockOpen());
        if (markResId == R.drawable.settings_ic_tools) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_tools, Ph.INSTANCE.getWrench());
        // getGearSix is also what PlainIcons returns for more_ic_settings, so both lookups show
        // the same gear.
        if (markResId == R.drawable.settings_ic_advanced) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_advanced, Ph.INSTANCE.getGearSix());
        if (markResId == R.drawable.settings_ic_map_card) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_map_card, Ph.INSTANCE.getMapTrifold());
        // Sign-in and sign-out have separate marks and separate icons.
        if (markResId == R.drawable.settings_ic_sign_in) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_sign_in, Ph.INSTANCE.getSignIn());
        if (markResId == R.drawable.settings_ic_sign_out) return kotlin.TuplesKt.to(app.renvatia.core.design.R.drawable.game_set_sign_out, Ph.INSTANCE.getSignOut());
        // Any unlisted id returns null, so callers must check the result before reading either
        // value.
        return null;
    }
}
