/*
 * Presents the life section as a drill-down of screens: a grid of year covers, one year's summary,
 * one written piece, and an editor, all held as a list-based back stack in LifeScreen. Each screen
 * loads its own data from LifeApi in a LaunchedEffect and keeps it in remembered state. It then
 * shows a spinner, an error banner or the content, depending on which state is set. Child screens
 * never touch the stack; they call push or pop lambdas handed down by LifeScreen. A year requested
 * by another tab through TabRequests.lifeAge is consumed once and opens that year directly.
 */
package app.renvatia.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Screen
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.StatTile
import app.renvatia.ui.kit.fieldColors
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlinx.coroutines.launch

/**
 * Base location for shared artwork; YearIcon and the blank year covers append file names to it.
 */
private const val GRAPHICS = "https://cdn.example/graphics"

@Composable
internal fun YearIcon(name: String, modifier: Modifier = Modifier) {
    // The name goes into the file name, so YearIcon("money") loads year-icon-money.png from the
    // graphics base and fits it inside the bounds without cropping.
    RemoteThumb("$GRAPHICS/year-icon-$name.png", modifier, ContentScale.Fit)
}

// ── drill stack ──────────────────────────────────────────────────────────────

@Composable
fun LifeScreen() {
    // When another tab asked for a year, start one level in (Years → Year) so
    // back returns to Years. The request is consumed here.
    var stack by remember {
        // Reading and clearing in one step means the request opens the year once; a later
        // recreation of this screen starts from Years again.
        val linked = TabRequests.lifeAge.also { TabRequests.lifeAge = null }
        // The list is the back stack, with the visible screen last; its first entry is always
        // Years.
        mutableStateOf<List<LifeRoute>>(
            if (linked != null) listOf(LifeRoute.Years, LifeRoute.Year(linked))
            else listOf(LifeRoute.Years)
        )
    }
    // Pick up a year requested by another tab after the initial read.
    LaunchedEffect(Unit) {
        // This effect runs once when the screen enters composition and replaces the whole stack
        // rather than pushing, so a second request never piles a Year on top of another Year.
        TabRequests.lifeAge?.let {
            TabRequests.lifeAge = null
            stack = listOf(LifeRoute.Years, LifeRoute.Year(it))
        }
    }

    // Each push builds a new list, so assigning it to the state triggers recomposition with the
    // new top.
    fun push(r: LifeRoute) { stack = stack + r }
    // The size check keeps Years as the floor: popping at the root does nothing.
    fun pop() { if (stack.size > 1) stack = stack.dropLast(1) }

    // Only the last route is composed; screens below it are not kept alive, so returning to one
    // reloads its data.
    val top = stack.last()
    // Back steps one level; at the Years root it is not handled here.
    BackHandler(enabled = stack.size > 1) { pop() }
    // Each route maps to one screen, and an edited piece takes its own age, falling back to the
    // year it was opened from. On save, piece x saved from [Years, Year(30), Shelf(x), Edit]
    // leaves [Years, Year(30), Shelf(x)]. A new piece saved from [Years, Year(30), Edit] ends as
    // [Years, Year(30), Shelf(new id)].
    when (top) {
        LifeRoute.Years -> YearsScreen(onOpenYear = { push(LifeRoute.Year(it)) })
        is LifeRoute.Year -> YearScreen(
            age = top.age,
            onBack = ::pop,
            onOpenShelf = { id -> push(LifeRoute.Shelf(id, top.age)) },
            onWrite = { category -> push(LifeRoute.Edit(null, category, top.age)) })
        is LifeRoute.Shelf -> ShelfScreen(
            postId = top.postId,
            onBack = ::pop,
            onEdit = { p -> push(LifeRoute.Edit(p, p.category, p.age ?: top.age)) },
            onDeleted = ::pop)
        is LifeRoute.Edit -> EditorScreen(
            post = top.post,
            category = top.category,
            age = top.age,
            onBack = ::pop,
            onSaved = { saved ->
                // Replace the editor with the piece it became, so the back
                // arrow returns to that piece rather than to an empty editor; an edited
                // piece's own shelf below the editor is replaced too, not stacked twice.
                stack = stack.dropLast(1).dropLastWhile { (it as? LifeRoute.Shelf)?.postId == saved.id } +
                    LifeRoute.Shelf(saved.id, saved.age)
            })
    }
}

/**
 * Returns whole years from the stored birth date to today in the account's time zone. It returns
 * null when no birth date is stored or when the date or zone fails to parse. A birthday not yet
 * reached this year counts one year less, as Period.between does.
 */
private fun currentAge(ctx: Context): Int? {
    val birth = RenvaTiaAuth.birthDate(ctx) ?: return null
    val age = try {
        Result.success(
            Period.between(
                LocalDate.parse(birth),
                LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(ctx)))
            ).years
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it keeps propagating instead of being folded into the
        // failure result; every load in this file guards its request the same way.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // Any parse failure becomes null, which the Years screen treats the same as an unknown birth
    // date.
    return age.getOrNull()
}

// ── Years landing ────────────────────────────────────────────────────────────

@Composable
private fun YearsScreen(onOpenYear: (Int) -> Unit) {
    val ctx = LocalContext.current
    // Null means not loaded yet, which is distinct from an empty list of posts.
    var posts by remember { mutableStateOf<List<LifeApi.Post>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Sync account settings before loading, so the birth date behind the
    // current age is fresh when the posts arrive.
    LaunchedEffect(Unit) {
        RenvaTiaAuth.syncAccountSettings(ctx)
        val result = try {
            Result.success(LifeApi.posts(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A failure with no message falls back to the offline text.
        result
            .onSuccess { posts = it }
            .onFailure { error = it.message ?: ctx.getString(R.string.mobile_offline) }
    }

    // Recomputed on every recomposition, so the arrival of the posts also refreshes the age from
    // the just-synced birth date.
    val age = currentAge(ctx)
    // Only chronicles with an age can be placed on a year cover; other categories and undated
    // chronicles are dropped.
    val chronicles = posts.orEmpty().filter { it.category == "chronicle" && it.age != null }
    // associateBy keeps the last chronicle for an age when two share it; the !! holds because the
    // filter above removed null ages.
    val chapters = chronicles.associateBy { it.age!! }
    // A year just turned has no chronicle until it's started, but it still
    // gets its cover — so size the grid to the current age, not to what's
    // been written. Fall back to the years that have chapters when birth is unknown.
    val ages = if (age != null) (age downTo 1).toList()
    else chapters.keys.sortedDescending()

    Screen(title = stringResource(R.string.chronicles_title),
        subtitle = stringResource(R.string.lifecat_oneChapterAYear), content = {
        error?.let { Banner(it, BannerTone.Danger) }
        if (age == null && posts != null) {
            // Shown only after the posts have loaded, so the warning does not flash during the
            // first fetch.
            Banner(stringResource(R.string.mobile_lifeSetBirth), BannerTone.Warn)
        }

        if (posts == null && error == null) {
            // Spinner while neither posts nor an error has arrived. After an error the grid still
            // renders, with covers for the current age or none at all.
            Box(Modifier.fillMaxWidth().padding(S.xxl), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = C.blue)
            }
        } else {
            // Three fixed columns, so a 30-year-old sees ten rows of covers.
            LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(S.md),
                verticalArrangement = Arrangement.spacedBy(S.sm),
                horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                // Each cover gets its chapter if one exists for that age, otherwise null and a
                // blank cover. With age 5 the covers run 5, 4, 3, 2, 1, newest first, and an age
                // of 0 gives an empty range and no covers.
                items(ages) { a ->
                    YearCover(a, chapters[a]) { onOpenYear(a) }
                }
            }
        }
    })
}

@Composable
internal fun YearCover(age: Int, post: LifeApi.Post?, onClick: () -> Unit) {
    // The whole card is one click target, clipped and bordered with the same large radius.
    Column(
        Modifier.clip(Radii.lg).background(C.surface)
            .border(1.dp, C.border, Radii.lg).clickable(onClick = onClick)
    ) {
        // An aspect ratio of 0.75 makes a portrait cover: a 120 dp wide cell is 160 dp tall.
        Box(Modifier.fillMaxWidth().aspectRatio(0.75f)) {
            val cover = post?.coverUrl
            if (cover != null) {
                RemoteThumb(cover, Modifier.fillMaxSize())
            } else {
                // Empty year: one of three shared blank covers, with only the
                // age set on it.
                val blank = "abc"[age % 3]
                // Indexing "abc" by age % 3 cycles the covers: age 7 gives b and age 9 gives a, so
                // neighbouring years differ.
                RemoteThumb("$GRAPHICS/life-cover-blank-$blank.webp", Modifier.fillMaxSize())
                // The age, centred over the artwork.
                Box(Modifier.fillMaxSize(), Alignment.Center) {
                    // The age is drawn only on blank covers; a real cover carries no number.
                    Text(age.toString(), color = C.navy.copy(alpha = 0.85f), style = Txt.display)
                }
            }
        }
        // Caption under the art: the year title, then the chapter's title or a nothing-written
        // line, each kept to one line.
        Column(Modifier.padding(horizontal = S.sm, vertical = S.xs)) {
            Text(stringResource(R.string.year_title, "$age"), color = C.ink, maxLines = 1, style = Txt.sm)
            Text(post?.title ?: stringResource(R.string.year_nothingWritten),
                color = C.muted, maxLines = 1, overflow = TextOverflow.Ellipsis, style = Txt.xs)
        }
    }
}

// ── one year ─────────────────────────────────────────────────────────────────

@Composable
internal fun categoryLabel(category: String): String = stringResource(
    when (category) {
        "health" -> R.string.lifecat_health
        "work" -> R.string.lifecat_work
        "learning" -> R.string.lifecat_learning
        "money" -> R.string.lifecat_money
        "love" -> R.string.lifecat_love
        "travel" -> R.string.lifecat_travel
        "hobby" -> R.string.lifecat_hobby
        "chronicle" -> R.string.lifecat_chronicle
        else -> R.string.lifecat_journal
    }
)

/**
 * Values of a million or more are shortened to one decimal with an M suffix, so 2,500,000 becomes
 * 2.5M. Smaller values are rounded to a whole number with grouping, so 12,345.6 becomes 12,346.
 * Separators follow the default locale.
 */
internal fun money(v: Double): String = when {
    v >= 1_000_000 -> "%.1fM".format(v / 1_000_000)
    v >= 10_000 -> "%,.0f".format(v)
    else -> "%,.0f".format(v)
}

/**
 * Loads one year's summary and lays it out as stat tiles, a photo strip, a daily heatmap, monthly
 * spending bars, a checklist, category pills and the year's shelves. The strip, spending and
 * checklist sections are left out when their data is absent.
 */
@Composable
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
private fun YearScreen(age: Int, onBack: () -> Unit,
                       onOpenShelf: (String) -> Unit, onWrite: (String) -> Unit) {
    val ctx = LocalContext.current
    var year by remember { mutableStateOf<LifeApi.Year?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var reload by remember { mutableStateOf(0) }
    // Keyed on age and reload, so a change to either cancels the running request and starts a new
    // one; the earlier year stays on screen until the new one arrives.
    LaunchedEffect(age, reload) {
        val result = try {
            Result.success(LifeApi.year(ctx, age))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { year = it }.onFailure { error = it.message ?: ctx.getString(R.string.mobile_offline) }
    }

    // Copied to a local so the nullable state can be smart-cast in the branches below.
    val y = year
    Screen(title = stringResource(R.string.year_title, "$age"),
        subtitle = y?.let { "${it.from} – ${it.to}" },
        onBack = onBack, backLabel = stringResource(R.string.chronicles_title),
        actions = {
            val chapter = y?.chapter
            if (chapter != null) {
                // With a chapter written, the edit action opens that chapter's shelf; without one,
                // the branch below opens the editor for a new chronicle of this year.
                HeaderIconBtn(Icons.Default.Edit, { onOpenShelf(chapter.id) },
                    label = stringResource(R.string.common_edit))
            } else {
                HeaderIconBtn(Icons.Default.Edit, { onWrite("chronicle") },
                    label = stringResource(R.string.year_write))
            }
        }) {
        when {
            // An error takes precedence, so a failed load shows the banner instead of the spinner.
            error != null -> Banner(error!!, BannerTone.Danger)
            y == null -> Box(Modifier.fillMaxWidth().padding(S.xxl), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = C.blue)
            }
            else -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                .padding(S.md), verticalArrangement = Arrangement.spacedBy(S.md)) {

                // Stat strip
                val shelves = y.shelves.count { it.id != null }
                // Six tiles, each a value and a label. The distance tile shows rounded kilometres,
                // so 1234.6 becomes "1235 km", with a label for the tracked days, and shows a dash
                // when there is no GPS data. The money tile uses money() and labels the count of
                // spends.
                val stats = listOf(
                    Triple("photos", "${y.photos}", stringResource(R.string.year_photos)),
                    Triple("clips", "${y.clips}", stringResource(R.string.year_clips)),
                    Triple("places", "${y.places}", stringResource(R.string.year_places)),
                    Triple("days", y.gps?.let { "%.0f km".format(it.km) } ?: "—",
                        y.gps?.let { stringResource(R.string.year_tracked, "${it.days}")
                        } ?: stringResource(R.string.year_km)),
                    Triple("money", y.money?.let { money(it.total) } ?: "—",
                        y.money?.let { stringResource(R.string.year_spent, "${it.count}")
                        } ?: stringResource(R.string.year_money)),
                    Triple("byyear", "$shelves", stringResource(R.string.year_shelves)),
                )
                // chunked(3) splits the six tiles into two rows of three, each weighted equally so
                // a row fills the width.
                stats.chunked(3).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                        row.forEach { (key, v, l) ->
                            Box(Modifier.weight(1f)) {
                                StatTile(null, v, l, Modifier.fillMaxWidth())
                            }
                        }
                    }
                }

                // Photo strip
                if (y.strip.isNotEmpty()) {
                    // Horizontal strip of the year's photo thumbnails, each loaded from the first
                    // element of its pair.
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                        items(y.strip) { item -> RemoteThumb(item.first, Modifier.fillMaxSize()) }
                    }
                }

                SectionCard(Modifier, stringResource(R.string.year_everyDay), { YearIcon("days") }) {
                    // Fixed 120 dp height; the heatmap fits its seven rows into it.
                    YearHeatmap(y.days, Modifier.fillMaxWidth().height(120.dp))
                }
                y.money?.let { m ->
                    SectionCard(Modifier, stringResource(R.string.year_money), { YearIcon("money") }) {
                        // Only the second value of each month pair is drawn, one bar per entry.
                        MonthBars(m.months.map { it.second }, Modifier.fillMaxWidth().height(80.dp))
                    }
                }
                y.kept?.let { k ->
                    SectionCard(Modifier, stringResource(R.string.mobile_lifeKeptUp), { YearIcon("kept") }) {
                        // Builds the checklist for the year's kept record and invokes it within
                        // this section.
                        with(YearScreenChecklist(y, k)) { invoke() }
                    }
                }
                SectionCard(Modifier, stringResource(R.string.year_byMonth), { YearIcon("months") }) {
                    // distinct() keeps the first-seen order.
                    val cats = y.shelves.mapNotNull { it.category }.distinct()
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                        // One pill per distinct category found among the shelves, labelled through
                        // categoryLabel.
                        cats.forEach { c -> Pill(categoryLabel(c)) }
                    }
                }
                SectionCard(Modifier, stringResource(R.string.year_shelvesOf, "$age")) {
                    // A shelf with an id opens it. One without an id opens the editor for its category.
                    YearShelvesSection(y, onOpenShelf, onWrite)
                }
                // Extra space after the last card at the end of the scroll.
                Spacer(Modifier.height(S.xl))
            }
        }
    }
}

/** A category name on a small rounded chip. */
@Composable
private fun Pill(text: String) {
    // The background is applied before the padding, so the chip surrounds the text with room on
    // each side.
    Text(text, Modifier.background(C.hover, Radii.md).padding(horizontal = S.sm, vertical = S.xs), color = C.ink, style = Txt.sm)
}

/**
 * Draws one rounded square per day in columns of seven, filled top to bottom and then left to
 * right. Each square is shaded by the day's photo count relative to the busiest day.
 */
@Composable
internal fun YearHeatmap(days: List<LifeApi.YearDay>, modifier: Modifier) {
    val empty = C.hover
    val filled = C.blue
    val ink = C.ink
    // The busiest day's photo count, kept at least 1 so the ratio below never divides by zero; an
    // empty list also yields 1.
    val mx = (days.maxOfOrNull { it.photos } ?: 1).coerceAtLeast(1)
    Canvas(modifier) {
        // The ceiling of days divided by seven: 365 days need 53 columns, while 364 need 52.
        val cols = (days.size + 6) / 7
        // Cells are sized by whichever axis is tighter, so they stay square and may leave space
        // along the other axis.
        val cell = min(size.width / cols, size.height / 7)
        // 18% of each cell is left as the gap to the right of and below its square.
        val gap = cell * 0.18f
        days.forEachIndexed { n, d ->
            val col = n / 7
            val row = n % 7
            // Days with photos start at 35% strength and rise linearly to full at the busiest day.
            // With mx 10, a 5-photo day gets 0.35 + 0.65 × 0.5 = 0.675.
            val o = if (d.photos == 0) 0f else 0.35f + 0.65f * (d.photos.toFloat() / mx)
            // The fill blends each RGB channel from the empty colour to the filled colour by that
            // strength, at full opacity.
            drawRoundRect(
                color = if (d.photos == 0) empty
                else Color(
                    empty.red + (filled.red - empty.red) * o,
                    empty.green + (filled.green - empty.green) * o,
                    empty.blue + (filled.blue - empty.blue) * o,
                    1f
                ),
                topLeft = Offset(col * cell, row * cell),
                size = Size(cell - gap, cell - gap),
                cornerRadius = CornerRadius(cell * 0.2f)
            )
            // A dot marks a day with a note.
            if (d.note) {
                // The dot sits at the centre of the visible square, not of the cell including its
                // gap.
                drawCircle(ink, radius = cell * 0.12f,
                    center = Offset(
                        col * cell + (cell - gap) / 2, row * cell + (cell - gap) / 2))
            }
        }
    }
}

@Composable
private fun MonthBars(months: List<Double>, modifier: Modifier) {
    val blue = C.blue
    val hover = C.hover
    // Largest month value, kept at least 1.0, so an all-zero year draws empty bars instead of
    // dividing by zero.
    val mx = (months.maxOrNull() ?: 1.0).coerceAtLeast(1.0)
    Canvas(modifier) {
        // Each month gets an equal slot; an empty list still divides by 1.
        val w = size.width / months.size.coerceAtLeast(1)
        // Bars take 62% of the slot and are centred in it. With 12 months over 240 px, a slot is
        // 20 px, a bar is 12.4 px and the inset is 3.8 px.
        val iw = w * 0.62f
        months.forEachIndexed { n, v ->
            val x = n * w + (w - iw) / 2
            // A full-height track in the hover colour sits behind each bar.
            drawRoundRect(hover, topLeft = Offset(x, 0f),
                size = Size(iw, size.height),
                cornerRadius = CornerRadius(4f))
            // Bar height is the month's share of the maximum, drawn up from the bottom edge.
            val h = (size.height * (v / mx)).toFloat()
            drawRoundRect(blue, topLeft = Offset(x, size.height - h),
                size = Size(iw, h),
                cornerRadius = CornerRadius(4f))
        }
    }
}

// ── one shelf ────────────────────────────────────────────────────────────────

@Composable
private fun ShelfScreen(postId: String, onBack: () -> Unit,
                        onEdit: (LifeApi.Post) -> Unit, onDeleted: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var post by remember { mutableStateOf<LifeApi.Post?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var confirmDelete by remember { mutableStateOf(false) }
    var shareOpen by remember { mutableStateOf(false) }
    var share by remember { mutableStateOf(0) }
    // Reloads whenever postId changes; a failure without a message shows the offline text.
    LaunchedEffect(postId) {
        val result = try {
            Result.success(LifeApi.post(ctx, postId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { post = it }.onFailure { error = it.message ?: ctx.getString(R.string.mobile_offline) }
    }

    val p = post
    // The title is empty while loading. The subtitle joins the category label with a dot and the
    // year title when the piece has an age. The back label names that year, or falls back to the
    // chronicles title.
    Screen(title = p?.title ?: "",
        subtitle = p?.let { "${categoryLabel(it.category)}${it.age?.let { a -> " · " + stringResource(R.string.year_title, "$a") } ?: ""}" },
        onBack = onBack,
        backLabel = p?.age?.let { stringResource(R.string.year_title, "$it") }
            ?: stringResource(R.string.chronicles_title),
        actions = {
            if (p != null) {
                // Actions appear only once the piece is loaded, since each one needs its id or
                // contents.
                HeaderIconBtn(Icons.Default.Share, onClick = { shareOpen = true },
                    label = stringResource(R.string.year_share))
                HeaderIconBtn(Icons.Default.Edit, { onEdit(p) }, label = stringResource(R.string.common_edit))
                // The chronicle can't be deleted.
                if (p.category != "chronicle") {
                    // Delete is offered only for pieces whose category is not chronicle.
                    HeaderIconBtn(Icons.Default.Delete, onClick = { confirmDelete = true },
                        label = stringResource(R.string.common_delete))
                }
            }
        }) {
        when {
            error != null -> Banner(error!!, BannerTone.Danger)
            p == null -> CircularProgressIndicator(color = C.blue)
            else -> with(ShelfScreenContent(p, remember { mutableStateOf(null) }, remember { mutableStateOf(0) })) { invoke() }
        }
    }

    // The dialog closes before the request starts. On success onDeleted pops this shelf; on
    // failure the error replaces the content with a banner.
    if (confirmDelete && p != null) {
        AlertDialog(onDismissRequest = { confirmDelete = false }, confirmButton = {
            TextButton(onClick = {
                confirmDelete = false
                scope.launch {
                    try {
                        // onDeleted runs only after the delete call returns without throwing.
                        LifeApi.delete(ctx, p.id)
                        onDeleted()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        error = e.message ?: ctx.getString(R.string.mobile_offline)
                    }
                }
            }) { Text(stringResource(R.string.common_delete)) }
        }, dismissButton = {
            TextButton(onClick = { confirmDelete = false }) { Text(stringResource(R.string.common_cancel)) }
        }, title = { Text(stringResource(R.string.common_delete)) },
        text = { Text(stringResource(R.string.mobile_lifeDeleteConfirm)) },
        containerColor = C.surface, titleContentColor = C.ink, textContentColor = C.muted)
    }
    // The share dialog keeps its own busy and error state; this screen only supplies the call that
    // shares the piece with a handle.
    if (shareOpen && p != null) {
        ShareToDialog(onDismiss = { shareOpen = false }, onShare = { h ->
            LifeApi.shareTo(ctx, p.id, h)
        })
    }
}

/**
 * Collects a handle and runs onShare in a coroutine. The dialog closes itself only on success and
 * otherwise shows the error under the field.
 */
@Composable
private fun ShareToDialog(onDismiss: () -> Unit, onShare: suspend (String) -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var handle by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // Disables Send while a request is in flight, so a double tap does not share twice.
    var busy by remember { mutableStateOf(false) }
    AlertDialog(onDismissRequest = onDismiss, confirmButton = {
        TextButton(onClick = {
            busy = true
            scope.launch {
                // busy is cleared after both outcomes, which re-enables Send for another attempt.
                runCatching { onShare(handle) }.onSuccess { onDismiss() }
                    .onFailure { error = it.message ?: ctx.getString(R.string.mobile_offline) }
                    .also { busy = false }
            }
        }, enabled = handle.isNotBlank() && !busy) { Text(stringResource(R.string.mobile_lifeSend)) }
    }, dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
        title = { Text(stringResource(R.string.mobile_lifeShareWith)) },
        text = { Column(verticalArrangement = Arrangement.spacedBy(S.sm)) {
            // The "@" is only a visual prefix; the handle is passed on exactly as typed.
            OutlinedTextField(handle, onValueChange = { handle = it }, singleLine = true,
                label = { Text(stringResource(R.string.mobile_lifeHandlePlaceholder)) },
                prefix = { Text("@") },
                modifier = Modifier.fillMaxWidth(), textStyle = Txt.body, colors = fieldColors())
            // The error from the last attempt stays shown until a later send succeeds or the
            // dialog closes.
            if (error != null) {
                Text(error!!, color = C.red, style = Txt.sm)
            }
        }},
        containerColor = C.surface, titleContentColor = C.ink, textContentColor = C.muted)
}
