/*
 * Holds the Play screen's browse position as five observable values and flattens them into a list
 * of strings so it can be saved and restored. Restore builds a fresh instance by reading that list
 * by position. Save and restore must therefore keep the same order: query, playlist, group,
 * section, category.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

/**
 * Browse navigation state of the Play screen, saveable through [Saver].
 */
class PlayBrowseState(
    query: String = "",
    playlist: String? = null,
    group: String? = null,
    section: String = "categories",
    category: String? = null,
) {
    /**
     * With neverEqualPolicy every assignment counts as a change, so writing the same value again
     * still notifies readers.
     */
    val query: MutableState<String> = mutableStateOf(query, neverEqualPolicy())
    val playlist: MutableState<String?> = mutableStateOf(playlist, neverEqualPolicy())
    val group: MutableState<String?> = mutableStateOf(group, neverEqualPolicy())
    val section: MutableState<String> = mutableStateOf(section, neverEqualPolicy())
    val category: MutableState<String?> = mutableStateOf(category, neverEqualPolicy())

    /**
     * Because null is saved as an empty string, a playlist, group or category that was set to an
     * empty string also comes back as null.
     */
    companion object {
        // Nullable fields are stored as empty strings and restored as null.
        val Saver: Saver<PlayBrowseState, Any> = listSaver(
            save = {
                listOf(
                    it.query.value, it.playlist.value ?: "", it.group.value ?: "",
                    it.section.value, it.category.value ?: "",
                )
            },
            restore = {
                PlayBrowseState(
                    it[0] as String, (it[1] as String).ifEmpty { null },
                    (it[2] as String).ifEmpty { null }, it[3] as String,
                    (it[4] as String).ifEmpty { null },
                )
            },
        )
    }
}
