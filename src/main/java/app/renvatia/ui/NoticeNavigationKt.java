/*
 * Exposes a static composition local whose default factory returns null, so reading it with no
 * provider above yields no handler, and the Function1 must be null-checked before it is invoked.
 */
package app.renvatia.ui;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function1;

/**
 * Composition local carrying the handler for navigation opened from notices;
 * it holds no handler unless one is provided.
 */
public final class NoticeNavigationKt {
    /**
     * Because the local is static, providing a new handler recomposes the whole provided subtree,
     * not only the code that reads it.
     */
    private static final ProvidableCompositionLocal LocalNoticeNavigation =
        CompositionLocalKt.staticCompositionLocalOf(NoticeNavigationKt::LocalNoticeNavigation$lambda$0);

    public static final ProvidableCompositionLocal getLocalNoticeNavigation() {
        return LocalNoticeNavigation;
    }

    private static final Function1 LocalNoticeNavigation$lambda$0() {
        return null;
    }
}
