/*
 * Renders the shelf screen's body inside a caller's column, choosing one of three states from the
 * post and error it was built with. An error message takes precedence, a null post shows a
 * spinner, and otherwise the post is laid out in a scrolling column. The tab state is shared with
 * the caller: the chip bar writes the chosen index, and the same index picks which text is
 * rendered below it.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource

import app.renvatia.net.LifeApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ChipBar

/**
 * Body of the shelf screen: an error banner, a spinner while the post loads,
 * or the post with its cover, status, tags, excerpt and section tabs.
 */
internal class ShelfScreenContent(
    private val post: LifeApi.Post?,
    private val error: MutableState<String?>,
    private val tab: MutableState<Int>,
) {
    @Composable
    public operator fun ColumnScope.invoke() {
        val err = error.value
        val p = post
        // The error branch is checked first, so an error shows even while the post is still null.
        when {
            err != null -> Banner(err, BannerTone.Danger)
            p == null -> Box(Modifier.fillMaxWidth().padding(S.xxl), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = C.blue)
            }
            else -> Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(S.md),
                verticalArrangement = Arrangement.spacedBy(S.md),
            ) {
                p.coverUrl?.let {
                    RemoteThumb(it, Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(Radii.lg))
                }
                Row(horizontalArrangement = Arrangement.spacedBy(S.xs), verticalAlignment = Alignment.Top) {
                    // Any status other than exactly "published" gets the private label in muted
                    // colour, so "draft" shows as private.
                    Text(
                        stringResource(if (p.status == "published") app.renvatia.core.design.R.string.mobile_published else app.renvatia.core.design.R.string.mobile_private),
                        style = Txt.label, color = if (p.status == "published") C.green else C.muted,
                    )
                    for (t in p.tags) Text("#$t", style = Txt.label, color = C.muted)
                }
                p.excerpt?.let { Text(it, style = Txt.body, color = C.muted) }
                val sections = p.sections
                // The first label is cut before " (", so a label like "Notes (md)" becomes
                // "Notes". With two sections the list has three labels, and index i maps to
                // sections[i - 1].
                val tabs = listOf(stringResource(app.renvatia.core.design.R.string.mobile_mdContent).substringBefore(" (")) + sections.map { it.title }
                if (sections.isNotEmpty()) {
                    // indexOf returns the first match, so if two labels are equal, choosing either
                    // one selects the earlier index.
                    ChipBar(tabs, tabs[tab.value], { tab.value = tabs.indexOf(it) })
                }
                // Tab 0 shows the post's own content; any other tab joins the
                // section's articles into one markdown run, titles as headings.
                val content = if (tab.value == 0) {
                    p.content.orEmpty()
                } else {
                    // Each article gives "## title" then its content, skipping whichever is null.
                    // Articles are separated by a blank line.
                    sections[tab.value - 1].articles.joinToString("\n\n") { art ->
                        listOfNotNull(art.title?.let { "## $it" }, art.content).joinToString("\n\n")
                    }
                }
                // Blank covers empty and whitespace-only text, including null post content or a
                // section with no articles.
                if (content.isBlank()) {
                    Text(stringResource(app.renvatia.core.design.R.string.year_nothingWritten), style = Txt.sm, color = C.muted)
                } else {
                    Markdown(content, Modifier.fillMaxWidth())
                }
                // Adds room after the last item so the scrolled end does not sit flush against the
                // bottom edge.
                Spacer(Modifier.height(S.xl))
            }
        }
    }
}
