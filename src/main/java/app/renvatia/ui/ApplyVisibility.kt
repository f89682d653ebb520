package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

// Looks up the visibility key whose label was picked; throws if no entry has that label.
internal suspend fun applyVisibility(context: Context, file: DriveApi.File, vis: LinkedHashMap<String, String>, visibilityLabel: String) {
    // If several entries share the label, the first in insertion order wins.
    val key = vis.entries.first { it.value == visibilityLabel }.key;
    DriveApi.setVisibility(context, file.id, key);
}
