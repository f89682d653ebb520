/*
 * Provides a Compose screen for writing a new Markdown post or editing an existing one, then
 * saving it through LifeApi. EditorScreen keeps the title, excerpt, body, published flag, preview
 * mode, busy flag and error message in remembered state. The toolbar keys change the body through
 * wrap and linePrefix, and the import launcher replaces the body with a file's text. save builds a
 * Draft, calls create or update, and then either passes the returned post to onSaved or shows the
 * failure message in the banner. The busy flag blocks a second save while one runs and disables
 * the auto-cover button.
 */
package app.renvatia.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Screen
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.Segmented
import app.renvatia.ui.kit.fieldColors

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

/** Markdown source editor with a write | preview toggle and a small symbol toolbar that wraps or
 *  prefixes the selection. A .md file can be imported too. Without a post, saving creates a new one. */
@Composable
fun EditorScreen(post: LifeApi.Post?, category: String, age: Int?, onBack: () -> Unit, onSaved: (LifeApi.Post) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember has no keys here, so these fields take their values from post only on first
    // composition and keep the user's edits on later recompositions.
    var title by remember { mutableStateOf(post?.title ?: "") }
    var excerpt by remember { mutableStateOf(post?.excerpt ?: "") }
    var body by remember { mutableStateOf(TextFieldValue(post?.content ?: "")) }
    // A missing post, or any status other than exactly "published", starts the switch off.
    var published by remember { mutableStateOf(post?.status == "published") }
    var previewing by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    /** Insert [left]/[right] around the selection. */
    fun wrap(left: String, right: String = left) {
        // min and max put the indices in order even when the selection was dragged backwards. For
        // example, wrap("**") on "ab cd" with 3..5 selected gives "ab **cd**" with 5..7 selected,
        // so "cd" stays highlighted; with an empty selection the cursor lands between the markers.
        val s = body.selection.min; val e = body.selection.max
        val text = body.text
        val sel = text.substring(s, e)
        val out = text.substring(0, s) + left + sel + right + text.substring(e)
        body = TextFieldValue(out, TextRange(s + left.length, s + left.length + sel.length))
    }

    /** Prefix the start of the current line. */
    fun linePrefix(prefix: String) {
        val text = body.text
        val pos = body.selection.min
        // When the cursor is at 0, lastIndexOf searches from -1, finds nothing and returns -1, so
        // lineStart becomes 0. For "a\nbc" with the cursor at 3, it finds the newline at 1 and
        // lineStart is 2.
        val lineStart = text.lastIndexOf('\n', pos - 1) + 1
        val out = text.substring(0, lineStart) + prefix + text.substring(lineStart)
        // Shifting the cursor by the prefix length keeps it on the same character it was on
        // before; any selection collapses to that point.
        body = TextFieldValue(out, TextRange(pos + prefix.length))
    }

    fun save() {
        // busy is set before the coroutine starts, so the header button's !busy check stops a
        // second tap from launching another save.
        busy = true; error = null
        scope.launch {
            // An existing post keeps its slug. Otherwise LifeApi.slugFor is tried, and if that is
            // blank the slug comes from the title: "My Trip!" becomes "my trip!", then "my-trip-",
            // then "my-trip", cut to at most 60 characters.
            val slug = post?.slug ?: LifeApi.slugFor(category, age).ifBlank { title.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-').take(60) }
            // A blank body is sent as null content. Fields this screen cannot edit are copied from
            // the post, and category and age from the post take priority over the screen
            // arguments.
            val draft = LifeApi.Draft(
                slug = slug, title = title.trim(), excerpt = excerpt, content = body.text.ifBlank { null },
                coverFileId = post?.coverFileId,
                status = if (published) "published" else "draft",
                category = post?.category ?: category, age = post?.age ?: age,
                tags = post?.tags ?: emptyList(), titleEn = post?.titleEn,
                tripDate = post?.tripDate, locationName = post?.locationName,
            )
            // Cancellation is rethrown so the coroutine can still end normally; every other
            // exception becomes a Result failure instead of crashing.
            val result: Result<LifeApi.Post> = try {
                Result.success(if (post == null) LifeApi.create(context, draft) else LifeApi.update(context, post.id, draft))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // A failure whose message is null leaves error null, so no banner appears.
            result.onSuccess(onSaved).onFailure { error = it.message }
            // busy is cleared after success and failure alike, which re-enables saving and
            // auto-cover.
            busy = false
        }
    }

    // These labels are read once and reused, because the Segmented callback finds the chosen mode
    // by comparing label text.
    val mdWrite = stringResource(R.string.mobile_mdWrite)
    val mdPreview = stringResource(R.string.mobile_mdPreview)

    // The uri is null when the picker is dismissed, and then nothing changes. If openInputStream
    // returns null, the text is null and the body is kept. On success the whole body is replaced
    // and the cursor goes to the end.
    val importMd = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            val result: Result<String?> = try {
                Result.success(context.contentResolver.openInputStream(it)?.bufferedReader()?.use { reader -> reader.readText() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { text -> if (text != null) body = TextFieldValue(text, TextRange(text.length)) }
                .onFailure { e -> error = e.message }
        }
    }

    // The save action runs only when the title is not blank and no save is already running;
    // otherwise a tap does nothing.
    Screen(
        title = post?.title ?: stringResource(R.string.year_write),
        subtitle = age?.let { stringResource(R.string.year_title, it.toString()) },
        onBack = onBack,
        actions = {
            HeaderIconBtn(
                Icons.Default.Check, contentDescription = stringResource(R.string.common_save), variant = BtnVariant.Primary,
                onClick = {
                    if (title.isNotBlank() && !busy) save()
                },
            )
        },
    ) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) {
            // Any failure from saving, importing or auto-cover appears here until the next save
            // clears it.
            error?.let { Banner(it, BannerTone.Danger) }
            OutlinedTextField(title, { title = it }, modifier = Modifier.fillMaxWidth(), textStyle = Txt.body, label = { Text("Title") }, singleLine = true, colors = fieldColors())
            OutlinedTextField(excerpt, { excerpt = it }, modifier = Modifier.fillMaxWidth(), textStyle = Txt.body, label = { Text("Excerpt") }, maxLines = 3, colors = fieldColors())

            // Write/preview toggle and the import button
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                // Switching modes only flips previewing; the body state is kept, so returning to
                // write mode restores the text and selection.
                Segmented(listOf(mdWrite, mdPreview), if (previewing) mdPreview else mdWrite, { previewing = (it == mdPreview) }, Modifier.weight(1f))
                // Generic types are listed next to the Markdown ones so that .md files reported as
                // plain text or binary can still be picked.
                SecondaryButton(stringResource(R.string.mobile_mdImport), onClick = {
                    importMd.launch(arrayOf("text/markdown", "text/plain", "text/x-markdown", "application/octet-stream"))
                })
            }

            // The toolbar and the editable field exist only in write mode; the preview below
            // renders the same body text.
            if (!previewing) {
                // Scrolls horizontally; each key inserts markdown syntax at the cursor or selection.
                Row(
                    Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(S.xs),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Bold, italic, link and code keys wrap the selection; the other keys prefix
                    // the current line.
                    ToolKey("B") { wrap("**") }
                    ToolKey("I") { wrap("_") }
                    ToolKey("H2") { linePrefix("## ") }
                    ToolKey("H3") { linePrefix("### ") }
                    ToolKey("•") { linePrefix("- ") }
                    ToolKey("1.") { linePrefix("1. ") }
                    ToolKey("☐") { linePrefix("- [ ] ") }
                    // The selection becomes the link text, followed by a placeholder URL.
                    ToolKey("🔗") { wrap("[", "](https://)") }
                    ToolKey("</>") { wrap("`") }
                    ToolKey("❝") { linePrefix("> ") }
                    // This prefix puts a blank line and a rule before the current line's text, so
                    // that text moves below the rule.
                    ToolKey("—") { linePrefix("\n---\n") }
                }
                OutlinedTextField(body, { body = it }, modifier = Modifier.fillMaxWidth().heightIn(min = 320.dp), textStyle = Txt.mono, label = { Text("Markdown") }, colors = fieldColors())
            } else {
                // The preview uses the same minimum height as the editor, so switching modes does
                // not shift the layout.
                Box(Modifier.fillMaxWidth().heightIn(min = 320.dp).background(C.surface, Radii.lg).border(1.dp, C.border, Radii.lg).padding(S.md), contentAlignment = Alignment.TopStart) {
                    if (body.text.isBlank()) Text(stringResource(R.string.year_nothingWritten), color = C.muted, style = Txt.sm)
                    else Markdown(body.text, Modifier.fillMaxWidth())
                }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.mobile_publish), color = C.ink, style = Txt.body, modifier = Modifier.weight(1f))
                // The switch only changes local state; the status is sent with the next save.
                Switch(published, { published = it }, colors = SwitchDefaults.colors(checkedThumbColor = C.onBlue, checkedTrackColor = C.blue))
            }

            // Auto-cover for an existing post.
            if (post != null) SecondaryButton(stringResource(R.string.mobile_mdAutoCover), onClick = {
                scope.launch { runCatching { LifeApi.autoCover(context, post.id) }.onFailure { error = it.message } }
            }, enabled = !busy)
            // Extra space at the end lets the last control scroll clear of the screen's bottom
            // edge.
            Spacer(Modifier.height(S.xl))
        }
    }
}

/** One symbol key of the markdown toolbar. */
@Composable
private fun ToolKey(label: String, onClick: () -> Unit) {
    // clickable comes before padding, so taps on the padded area also count; every key has the
    // same fixed 32 dp height.
    Box(
        Modifier.height(32.dp).background(C.surface, Radii.sm).border(1.dp, C.border, Radii.sm)
            .clickable(onClick = onClick).padding(horizontal = S.md),
        contentAlignment = Alignment.Center,
    ) { Text(label, color = C.ink, style = Txt.sm) }
}
