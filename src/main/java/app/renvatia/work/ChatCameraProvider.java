/*
 * Declares no members of its own, so all URI behavior is inherited from FileProvider.
 */
package app.renvatia.work;

import androidx.core.content.FileProvider;

/** [FileProvider] that hands out `content://` URIs for chat camera captures. */
public final class ChatCameraProvider extends FileProvider {
    public static final int $stable = 0;
}
