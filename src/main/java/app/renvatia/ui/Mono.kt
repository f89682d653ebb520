/*
 * Compose helpers for a single-colour icon and an icon-plus-text label, where MonoText places a
 * MonoIcon before the text.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** 单色小图标,默认用 muted 色。 */
@Composable
fun MonoIcon(icon: ImageVector, modifier: Modifier = Modifier, size: Dp = 14.dp, tint: Color = C.muted) {
    // With a null contentDescription, accessibility services skip the icon, and the size is added
    // to the caller's modifier.
    Icon(icon, contentDescription = null, modifier = modifier.size(size), tint = tint)
}

/** 图标 + 文字的标签单元:超出部分以省略号截断。 */
@Composable
fun MonoText(
    icon: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = Txt.xs,
    color: Color = C.ink,
    fontWeight: FontWeight? = null,
    size: Dp = 13.dp,
    maxLines: Int = 1,
) {
    // The icon and text are centred vertically, with a fixed 3 dp gap between them.
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
        // Only size is passed on, so the icon keeps the muted default tint even when color changes
        // the text.
        MonoIcon(icon, size = size)
        Text(text, style = style, color = color, fontWeight = fontWeight, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * The per-kind glyph map: a stable lowercase key → glyph.  An unknown key
 * falls back to a plain dot.
 */
object Mono {
    /**
     * Example: "Note" or "note " matches no case and returns the Circle dot, while "note" and
     * "daynote" both return NotePencil, so keys must be normalised before the call.
     */
    fun of(key: String?): ImageVector = when (key) {
        "note" -> note
        "checklist" -> checklist
        // "photo" and "story" both land on getStory's Image glyph rather than getPhoto's
        // Camera.
        "photo" -> story
        "music" -> music
        // "video", "short" and "clip" all resolve through getClip to FilmStrip.
        "video" -> clip
        "location", "gps", "place" -> place
        // "bill", "debt" and the later "bills" all reach getBill's Receipt glyph.
        "bill", "debt" -> bill
        "fuel" -> fuel
        "short" -> clip
        "clip" -> clip
        "story" -> story
        // "expense" and "money" return Money, the same glyph as Ink.getPayments.
        "expense", "money" -> expense
        "bills" -> bill
        "service" -> service
        "birthday" -> birthday
        "shared" -> shared
        "playlist" -> music
        // These call Ph's FilmStrip directly instead of getClip but get the same glyph, so
        // every video-like kind, including "anime" below, looks identical.
        "series", "movie" -> Ph.filmStrip
        "gym" -> gym
        "plan" -> plan
        "anime" -> Ph.filmStrip
        // Same BookOpen glyph as Ink.getBook.
        "blog", "chapter", "life" -> book
        // "countdown" goes through getSoon to the Hourglass glyph.
        "countdown" -> soon
        "daynote" -> note
        "file", "files" -> files
        "holiday" -> holiday
        // PassCat keys resolve here: kind or category "song" gives MusicNote; "movie",
        // "series" and "anime" give FilmStrip; "adult" has no case and falls to the dot.
        "song", "track" -> music
        "wash" -> wash
        // "cycle" returns Drop, the same glyph as getHumidity and Ink.getWaterDrop.
        "cycle" -> cycle
        else -> dot
    }

    val expense: ImageVector get() = Ph.money
    val files: ImageVector get() = Ph.folder
    val soon: ImageVector get() = Ph.hourglass
    val holiday: ImageVector get() = Ph.confetti
    val birthday: ImageVector get() = Ph.cake
    val shared: ImageVector get() = Ph.usersThree
    val plan: ImageVector get() = Ph.flag
    val checklist: ImageVector get() = Ph.checkCircle
    val note: ImageVector get() = Ph.notePencil
    val book: ImageVector get() = Ph.bookOpen
    val gym: ImageVector get() = Ph.barbell
    val fuel: ImageVector get() = Ph.gasPump
    val wash: ImageVector get() = Ph.dropHalf
    val bill: ImageVector get() = Ph.receipt
    val service: ImageVector get() = Ph.wrench
    val car: ImageVector get() = Ph.car
    val cycle: ImageVector get() = Ph.drop
    val photo: ImageVector get() = Ph.camera
    val clip: ImageVector get() = Ph.filmStrip
    val story: ImageVector get() = Ph.image
    val music: ImageVector get() = Ph.musicNote
    val place: ImageVector get() = Ph.mapPin
    val dot: ImageVector get() = Ph.circle

    // Weather glyphs, one per condition.
    val sun: ImageVector get() = Ph.sun
    /**
     * Rain and drizzle use Umbrella and DotsNine rather than the cloud variants used by the other
     * conditions here.
     */
    val partly: ImageVector get() = Ph.cloudSun
    val cloud: ImageVector get() = Ph.cloud
    val fog: ImageVector get() = Ph.cloudFog
    val rain: ImageVector get() = Ph.umbrella
    val drizzle: ImageVector get() = Ph.dotsNine
    val thunder: ImageVector get() = Ph.cloudLightning

    // Finance glyphs.
    val gold: ImageVector get() = Ph.coins
    val stocks: ImageVector get() = Ph.chartLine
    val bitcoin: ImageVector get() = Ph.currencyBtc
    /**
     * getForex uses ArrowsLeftRight rather than a currency glyph.
     */
    val forex: ImageVector get() = Ph.arrowsLeftRight

    /**
     * These remaining getters are used directly and never through of(); getMoto shares Motorcycle
     * with Ink.getTwoWheeler.
     */
    val battery: ImageVector get() = Ph.batteryHigh
    val humidity: ImageVector get() = Ph.drop
    val oil: ImageVector get() = Ph.gasCan
    val lock: ImageVector get() = Ph.lock
    val bike: ImageVector get() = Ph.bicycle
    val moto: ImageVector get() = Ph.motorcycle
    val record: ImageVector get() = Ph.trophy
    val run: ImageVector get() = Ph.personSimpleRun
    val store: ImageVector get() = Ph.storefront
    val walk: ImageVector get() = Ph.personSimpleWalk
}
