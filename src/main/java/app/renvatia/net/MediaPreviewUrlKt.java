/*
 * Normalises a media link so callers get either a usable https URL or null: root-relative paths
 * get the site origin, https URLs pass through.
 */
package app.renvatia.net;

import androidx.annotation.Nullable;

import kotlin.text.StringsKt;

/**
 * 播放/缩略链接补全:以 "/" 开头(非 "//")的相对路径补域名;已是 https 绝对 URL 原样;其余返回 null。
 */
public final class MediaPreviewUrlKt {

    @Nullable
    public static String mediaPreviewUrl(@Nullable String u) {
        if (u == null || StringsKt.isBlank(u)) return null;
        if (StringsKt.startsWith(u, "/", false) && !StringsKt.startsWith(u, "//", false))
            return "https://portal.example" + u;
        if (StringsKt.startsWith(u, "https://", false)) return u;
        return null;
    }
}
