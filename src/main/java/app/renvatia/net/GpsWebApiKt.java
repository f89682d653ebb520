/*
 * Turns a root-relative path into a full URL by prefixing the site origin; other non-blank strings
 * pass through unchanged, and null or blank gives null.
 */
package app.renvatia.net;

import androidx.annotation.Nullable;

import kotlin.text.StringsKt;

/**
 * 相对路径补全:以 "/" 开头的补上站点域名,其余原样;空白返回 null。
 */
public final class GpsWebApiKt {

    @Nullable
    public static String absoluteUrl(@Nullable String u) {
        if (u == null || StringsKt.isBlank(u)) return null;
        return StringsKt.startsWith(u, "/", false) ? "https://portal.example" + u : u;
    }
}
