/*
 * Holds small shared steps: measure policies spaced by sm or xs, a Gson adapter lookup, a message
 * builder, a warning logger, and composer helpers that close one group, open a replace group and
 * test whether a key changed.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnit
import app.renvatia.net.SharedCalendarApi
import app.renvatia.player.VideoSource
import app.renvatia.travel.util.AppLog
import coil.size.Dimension
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken

fun sumOfSizes(size1: Int, size2: Int, size3: Int, size4: Int): Int {
    // computeUInt32SizeNoTag counts size1 as an unsigned varint of 1 to 5 bytes, with negatives
    // taking 5; e.g. sumOfSizes(300, 4, 5, 6) is 2 + 15 = 17.
    return CodedOutputStream.computeUInt32SizeNoTag(size1) + size2 + size3 + size4
}

/**
 * Spaces children by the sm value, while createColumnPolicy below uses xs.
 */
fun createColumnPolicySm(spacing: S, horizontal: BiasAlignment.Horizontal, composer: ComposerImpl, changed: Int): ColumnMeasurePolicy {
    return columnMeasurePolicy(Arrangement.spacedBy(spacing.sm), horizontal, composer, changed)
}

fun packScaledDimension(textUnit: TextUnit, target: Long, scale: Float): Long {
    // The TextUnit's raw value is scaled and its sp or em unit dropped; e.g. 12 at scale 1.5 packs
    // 18f with target.
    return Dimension.pack(target, textUnit.value * scale)
}

fun createColumnPolicy(spacing: S, horizontal: BiasAlignment.Horizontal, composer: ComposerImpl, changed: Int): ColumnMeasurePolicy {
    return columnMeasurePolicy(Arrangement.spacedBy(spacing.xs), horizontal, composer, changed)
}

fun createRowPolicyXs(spacing: S, vertical: BiasAlignment.Vertical, composer: ComposerImpl, changed: Int): RowMeasurePolicy {
    return rowMeasurePolicy(Arrangement.spacedBy(spacing.xs), vertical, composer, changed)
}

fun createRowPolicy(spacing: S, vertical: BiasAlignment.Vertical, composer: Composer, changed: Int): RowMeasurePolicy {
    return rowMeasurePolicy(Arrangement.spacedBy(spacing.sm), vertical, composer, changed)
}

fun createRowPolicyImpl(spacing: S, vertical: BiasAlignment.Vertical, composer: ComposerImpl, changed: Int): RowMeasurePolicy {
    return rowMeasurePolicy(Arrangement.spacedBy(spacing.sm), vertical, composer, changed)
}

fun getTypeAdapter(gson: Gson, type: Class<*>): TypeAdapter<*> {
    // A raw Class carries no type arguments, so a generic class gets the adapter for its raw type.
    return gson.getAdapter(TypeToken.get(type))
}

fun buildString(prefix: String, klass: Class<*>, delimiter: String, suffix: Int): String {
    // Appending a Class writes its toString; e.g. ("Bad ", String::class.java, "#", 3) gives "Bad
    // class java.lang.String#3".
    return StringBuilder(prefix).append(klass).append(delimiter).append(suffix).toString()
}

fun makePair(first: ImageVector, second: String, composer: ComposerImpl, block: Boolean): Pair<ImageVector, String> {
    val pair: Pair<ImageVector, String> = Pair(first, second)
    composer.end(block)
    return pair
}

fun logWarning(prefix: String, message: String, log: AppLog, tag: String) {
    log.w(tag, prefix + message)
}

fun sourceKeyChanged(composer: ComposerImpl, videoSource: VideoSource, groupKey: Int): Boolean {
    // Ends the caller's replace group and opens one under groupKey, so changed compares key with
    // the value stored at that slot last composition and is true the first time.
    composer.endReplaceGroup()
    val key = videoSource.key
    composer.startReplaceGroup(groupKey)
    return composer.changed(key)
}

fun spaceIdChanged(composer: ComposerImpl, block: Boolean, space: SharedCalendarApi.Space, groupKey: Int): Boolean {
    // Like sourceKeyChanged, but closes the current group with end(block) before keying the new
    // one by space.id.
    composer.end(block)
    val id = space.id
    composer.startReplaceGroup(groupKey)
    return composer.changed(id)
}
