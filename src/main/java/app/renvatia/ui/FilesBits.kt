/*
 * Small pieces the Files screens share: the file sheet's action runner, byte sizes as text, the
 * sheet rows with their icons, and the thin divider between rows.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DriveFileMove
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Link
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.renvatia.net.DriveApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.renvatia.media.MediaOriginal
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlin.coroutines.cancellation.CancellationException

/** Runs a file sheet action; success reports the change, a failure shows its message. */
internal fun CoroutineScope.fileSheetAct(onChanged: () -> Unit, error: MutableState<String?>, block: suspend () -> Unit) {
    launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error.value = resolveError(e)
            return@launch
        }
        onChanged()
    }
}

/** The visibility whose label is [label]. */
internal suspend fun updateVisibility(ctx: Context, file: DriveApi.File, labels: Map<String, String>, label: String) =
    DriveApi.setVisibility(ctx, file.id, labels.entries.first { it.value == label }.key)

internal suspend fun updateTags(ctx: Context, file: DriveApi.File, tags: List<String>) = DriveApi.setTags(ctx, file.id, tags)

/** The message an action's failure shows. */
internal fun resolveError(e: Throwable): String = e.message ?: e.javaClass.simpleName

/** Icons of the Files sheets. */
object RenvaTiaIcons {
    val Pencil: ImageVector get() = Icons.Filled.Edit
    val DriveFileMove: ImageVector get() = Icons.AutoMirrored.Filled.DriveFileMove
    val Link: ImageVector get() = Icons.Filled.Link
    val Trash: ImageVector get() = Icons.Filled.Delete
    val Delete: ImageVector get() = Icons.Filled.DeleteForever
}

/** One action row of a bottom sheet. */
@Composable
fun SheetRow(icon: ImageVector, text: String, color: Color, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = S.lg, vertical = S.md),
        horizontalArrangement = Arrangement.spacedBy(S.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(20.dp))
        Text(text, style = Txt.body, color = color)
    }
}

@Composable
fun HairlineDivider() = Box(Modifier.fillMaxWidth().height(1.dp).background(C.border))

/** The label of a form field. */
@Composable
fun FieldLabel(text: String) = Text(text, style = Txt.label, color = C.muted)

/** A small status pill. */
@Composable
fun Badge(text: String) = Text(
    text, style = Txt.xs, color = C.ink,
    modifier = Modifier.background(C.hover, RoundedCornerShape(S.r)).padding(horizontal = S.sm, vertical = 2.dp),
)

/** The gallery's buckets as (name, item count). */
internal fun loadBuckets(ctx: Context): List<Pair<String, Int>> = MediaOriginal.buckets(ctx).map { it.name to it.count }

/** [size] gallery items from [offset]: all, photos only (videos false) or videos only, in the bucket named [bucket]. */
internal fun loadItems(ctx: Context, size: Int, videos: Boolean?, bucket: String?, offset: Long = 0): List<MediaOriginal.Item> {
    val kind = when (videos) { null -> MediaOriginal.Kind.All; false -> MediaOriginal.Kind.Photos; true -> MediaOriginal.Kind.Videos }
    val b = bucket?.let { name -> MediaOriginal.buckets(ctx).firstOrNull { it.name == name } ?: return emptyList() }
    return MediaOriginal.gallery(ctx, offset.toInt(), 0, kind, b, size)
}
