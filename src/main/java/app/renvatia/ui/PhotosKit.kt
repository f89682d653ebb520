/*
 * The small pieces the photo screens (PhotosScreens) use: thumbnail colours and corner, images
 * that load from the Drive, error and loading rows, the staging view model, and the photo calls
 * that the selection actions make.
 */
package app.renvatia.ui

import android.app.Application
import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.renvatia.net.ApiClient
import app.renvatia.net.DriveApi
import app.renvatia.net.PhotosApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.objects
import coil.map.Mapper
import coil.request.Options
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

val PlaceholderGray = Color(0xFF9E9E9E)
val Scrim = Color(0x99000000)

object Radius { val md = 16.dp }

/** Look-and-feel switches; "roundRect" rounds the photo cells. */
object Tweaks { var longPressAction = "" }

/** Photos picked on this device that the timeline marks as selectable. */
object ThumbCache {
    val localSelected = mutableStateListOf<String>()
    fun isLocalSelected(p: PhotosApi.Photo): Boolean = p.id in localSelected
}

/** A photo's full-size image; the app's image loader maps it to the file's view address. */
data class PhotoFull(val id: String) {
    object ToUrl : Mapper<PhotoFull, String> {
        override fun map(data: PhotoFull, options: Options) = RenvaTiaAuth.apiBase(options.context) + "/api/files/${data.id}/view"
    }
}

@Composable
fun AuthedImage(url: String, contentDescription: String?, height: Int, modifier: Modifier = Modifier) =
    RemoteThumb(url, modifier.height(height.dp))

@Composable
fun AuthImage(url: String, modifier: Modifier = Modifier) = RemoteThumb(url, modifier)

@Composable
fun ErrorState(message: String, onRetry: () -> Unit) = Column(Modifier.padding(S.md)) {
    Text(message, color = C.redText, style = Txt.body)
    TextButton(onClick = onRetry) { Text("↻") }
}

@Composable
fun LoadingRows() = CircularProgressIndicator(Modifier.padding(S.lg))

/** A shape by name ("rect") filled with [fill] and outlined in [line]. */
@Composable
fun AppIcon(name: String, fill: List<Color>, line: Color, modifier: Modifier = Modifier, stroke: Float = 1f) = Canvas(modifier) {
    drawRect(Brush.linearGradient(fill))
    drawRect(line, style = Stroke(stroke.dp.toPx()))
}

object Gradients {
    val Photo = listOf(
        listOf(Color(0xFF5B8DEF), Color(0xFF9C6ADE)), listOf(Color(0xFFF6A35B), Color(0xFFE9576E)),
        listOf(Color(0xFF3CC19A), Color(0xFF2D8CB5)), listOf(Color(0xFFF4D35E), Color(0xFF8AC926)),
    )
}

/** Values that stay the same for the same index and seeds. */
object Stable {
    private fun hash(i: Int, a: Int, b: Int): Int = ((i * 31 + a) * 1_000_003 + b).let { it xor (it ushr 15) } and Int.MAX_VALUE
    fun floatRange(i: Int, a: Int, b: Int, steps: Int): Float = (hash(i, a, b) % (steps + 1)).toFloat() / steps
    fun <T> pick(i: Int, a: Int, b: Int, from: List<T>): T = from[hash(i, a, b) % from.size]
    fun intRange(i: Int, a: Int, b: Int, lo: Int, hi: Int): Int = lo + hash(i, a, b) % (hi - lo + 1)
}

/** Sends [call]; a failure's message goes to [error]. */
object Popup {
    suspend fun <T> run(ctx: Context, error: MutableState<String?>, call: suspend () -> T): Result<T> = try {
        Result.success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        error.value = e.message ?: ctx.getString(app.renvatia.core.design.R.string.common_error)
        Result.failure(e)
    }
}

/** Staging: uploaded files waiting to be put in place in the timeline (`/api/photos/staging`). */
class PhotosViewModel(app: Application) : AndroidViewModel(app) {
    data class StagedFile(val id: String, val name: String, val width: Int?, val height: Int?)
    data class Ui(val staging: List<StagedFile> = emptyList(), val stagingLoading: Boolean = true, val stagingError: String? = null) {
        val stagingCount get() = staging.size
        val stagingEmpty get() = !stagingLoading && stagingError == null && staging.isEmpty()
    }

    private val ctx get() = getApplication<Application>()
    private val state = MutableStateFlow(Ui())
    val ui = state.asStateFlow()

    init { reloadStaging() }

    fun reloadStaging() {
        viewModelScope.launch {
            state.value = state.value.copy(stagingLoading = true, stagingError = null)
            state.value = runCatching {
                (ApiClient.get(ctx, STAGING) as JSONObject).objects("staging").map {
                    StagedFile(it.optString("id"), it.optString("name"), it.optInt("width").takeIf { w -> w > 0 }, it.optInt("height").takeIf { h -> h > 0 })
                }
            }.fold({ Ui(it, false) }, { Ui(state.value.staging, false, it.message ?: "Failed") })
        }
    }

    fun stagingFullUrl(id: String) = RenvaTiaAuth.apiBase(ctx) + "/api/files/$id/view"

    fun putInPlace(id: String) = forget(listOf(id))

    fun clearStaging() = forget(state.value.staging.map { it.id })

    private fun forget(ids: List<String>) {
        viewModelScope.launch {
            runCatching { for (id in ids) ApiClient.delete(ctx, "$STAGING/$id") }
            reloadStaging()
        }
    }

    private companion object { const val STAGING = "/api/photos/staging" }
}

fun clearStagingAction(vm: PhotosViewModel): () -> Unit = { vm.clearStaging() }

/** The photo calls the selection actions make. */
internal object exports {
    suspend fun loadAlbumPhotos(ctx: Context, album: String?) = PhotosApi.photos(ctx, album)
    suspend fun loadAlbums(ctx: Context) = PhotosApi.albums(ctx)
    suspend fun setPhotoCover(ctx: Context, album: String, id: String) = PhotosApi.updateAlbum(ctx, album, coverFileId = id)
    suspend fun removeFromAlbum(ctx: Context, album: String, ids: Set<String>) = PhotosApi.removeFromAlbum(ctx, album, ids.toList())
    suspend fun starPhotos(ctx: Context, ids: Set<String>) = DriveApi.star(ctx, ids.toList())
    suspend fun trashPhotos(ctx: Context, ids: Set<String>) = DriveApi.trash(ctx, ids.toList())
    /** Checks the albums are still there before one opens; a missing one fails the call. */
    suspend fun symlinkAlbums(ctx: Context, ids: List<String>) {
        val known = PhotosApi.albums(ctx).map { it.id }
        ids.firstOrNull { it !in known }?.let { throw IllegalStateException("No album $it") }
    }
}

@Composable
fun EmptyState(text: String) = Text(text, style = Txt.sm, color = C.muted, modifier = Modifier.padding(S.md))
