/*
 * Builds the bottom-sheet screens for contacts, assets, investment holdings, plans and bills. It
 * also holds the shared form pieces, Room entity definitions, keyword sets and small helpers for
 * money formatting, timestamp padding, lenient JSON decoding and QR bitmaps. Each list sheet loads
 * its data from ThingsApi in a LaunchedEffect keyed on an integer counter. Child forms bump that
 * counter after a successful save or delete, and the load runs again. The asset, holding, plan and
 * bill sheets keep the opened item in state and re-point it after each reload to the fresh copy
 * with the same id, or clear it when the item is gone. Every sheet here is drawn inside ToolSheet.
 */
package app.renvatia.ui

import android.app.DatePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.renvatia.ui.kit.fieldColors
import java.time.LocalDate
import kotlinx.serialization.json.decodeFromJsonElement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.SettingsApi
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import java.util.concurrent.CancellationException
import androidx.compose.foundation.layout.Box
import app.renvatia.ui.kit.DangerButton
import kotlinx.coroutines.launch
import app.renvatia.ui.kit.ChipBar
import androidx.compose.foundation.horizontalScroll
import androidx.compose.ui.text.font.FontWeight
import app.renvatia.ui.kit.EmptyState
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.StatTile
import androidx.compose.runtime.MutableState
import app.renvatia.ui.kit.Meter
import app.renvatia.ui.kit.SecondaryButton
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.TextButton
import androidx.compose.ui.graphics.asImageBitmap
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.PromptPay
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Colour codes that colourOf understands. Each of these six codes has its own branch there, and
 * any other code falls back to blue.
 */
internal val COLOURS = listOf("blue", "green", "red", "yellow", "navy", "muted")

/** Formats an amount in baht, dropping a trailing ".00". */
internal fun baht(v: Double) = "฿%,.2f".format(v).removeSuffix(".00")
/* ============================== shared sheet shell ============================== */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ToolSheet(title: String, subtitle: String? = null, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The sheets in this file use this shell. A swipe-down or scrim tap calls onDismiss, and the
    // caller must then stop composing the sheet for it to go away.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = C.bg, contentColor = C.ink,
    ) {
        // fillMaxHeight(0.92f) leaves a strip of the screen above the sheet. verticalScroll wraps
        // the whole column, so the title scrolls away together with long forms instead of staying
        // pinned.
        Column(Modifier.fillMaxWidth().fillMaxHeight(0.92f).verticalScroll(rememberScrollState())
            .padding(horizontal = S.md).padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm)) {
            Text(title, style = Txt.h3, color = C.ink)
            // A null subtitle emits no row at all. An empty string still emits an empty Text that
            // takes part in the spacing.
            if (subtitle != null) Text(subtitle, style = Txt.xs, color = C.muted)
            // Content runs in ColumnScope, so callers can use weight, and the spacedBy(S.sm) gap
            // applies between every child they emit, including the title.
            content()
        }
    }
}

/* ============================== shared form atoms ============================== */

@Composable
internal fun Field(value: String, onChange: (String) -> Unit, label: String, modifier: Modifier = Modifier, mono: Boolean = false, maxLines: Int = 1, enabled: Boolean = true) {
    // singleLine is only true for maxLines 1. For larger values, minLines reserves that many lines
    // and maxLines is not passed on, so the field starts at that height and can grow. mono
    // switches both the monospace style and a decimal keyboard.
    OutlinedTextField(value = value, onValueChange = onChange, modifier = modifier.fillMaxWidth(), enabled = enabled,
        singleLine = maxLines == 1, minLines = maxLines, textStyle = if (mono) Txt.mono else Txt.body, label = { Text(label, style = Txt.sm) },
        keyboardOptions = if (mono) KeyboardOptions(keyboardType = KeyboardType.Decimal) else KeyboardOptions.Default,
        colors = fieldColors())
}

/** Date field: a disabled, read-only OutlinedTextField that opens a DatePickerDialog on tap;
 *  the date stays an ISO yyyy-MM-dd string. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateField(value: String, onChange: (String) -> Unit, label: String, modifier: Modifier = Modifier) {
    // The context serves both the platform DatePickerDialog and the today(ctx) fallback below.
    val ctx = LocalContext.current
    // With enabled = false the field never takes focus or opens a keyboard, so typing cannot call
    // onValueChange. The only writes come from the picker callback, reached through the clickable
    // modifier.
    OutlinedTextField(value = value, onValueChange = onChange, enabled = false, readOnly = true,
        modifier = modifier.fillMaxWidth().clickable {
            // A blank or malformed value makes LocalDate.parse throw. The picker then opens on
            // today's date from today(ctx) instead of failing, and the field text stays as it was
            // until a date is picked.
            val d = try { LocalDate.parse(value) } catch (e: Throwable) { today(ctx) }
            // DatePickerDialog months are zero-based. Picking month index 2 writes "03", and
            // monthValue - 1 converts back when opening. Zero-padding keeps the output parseable
            // by LocalDate.parse on the next tap.
            DatePickerDialog(ctx, { _, y, m, day -> onChange("%04d-%02d-%02d".format(y, m + 1, day)) },
                d.year, d.monthValue - 1, d.dayOfMonth).show()
        },
        textStyle = Txt.mono, label = { Text(label, style = Txt.sm) }, singleLine = true, colors = fieldColors())
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipRow(options: List<String>, value: String, onSelect: (String) -> Unit, label: ((String) -> String)? = null) {
    // FlowRow wraps chips onto more lines when they do not fit, with the same xs gap both ways.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs), verticalArrangement = Arrangement.spacedBy(S.xs)) {
        // The chip text is label(o) when a mapper is given, else the raw value. Selection is plain
        // string equality with value, so with distinct options at most one chip is lit.
        options.forEach { o -> Chip(label = label?.invoke(o) ?: o, selected = value == o, onClick = { onSelect(o) }) }
    }
}

/**
 * Edits an AcBody without mutating it: every change calls onBody with a copy. The caller owns the
 * state and must pass the new body back for the UI to reflect it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SheetBody(body: AcBody, onBody: (AcBody) -> Unit, participants: List<String>, coding: CodingMap, ctx: android.content.Context, vm: Vm) {
    Col(S.sm) {
        Field(body.title, { onBody(body.copy(title = it)) }, "Title")
        // Kinds come from ATTENDEE_KINDS, and each chip shows "kind:" plus the value, e.g.
        // "kind:call".
        ChipRow(ATTENDEE_KINDS, body.kind, { onBody(body.copy(kind = it)) }) { "kind:$it" }
        DateField(body.date, { onBody(body.copy(date = it)) }, "Date")
        // The time field and the all-day checkbox are independent, so ticking all-day keeps
        // whatever time was typed.
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
            Field(body.time, { onBody(body.copy(time = it)) }, "Time", Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = body.allDay, onCheckedChange = { onBody(body.copy(allDay = it)) })
                Text("All-day", style = Txt.sm, color = C.ink)
            }
        }
        // Timezone is free text. mono = true also brings up the decimal keyboard here.
        Field(body.tz, { onBody(body.copy(tz = it)) }, "Timezone", mono = true)
        // The heading carries a count only when attendees exist: two attendees give "Attendees
        // (2)", none give "Attendees".
        Text("Attendees" + if (body.attendees.isEmpty()) "" else " (${body.attendees.size})", style = Txt.sm, color = C.muted)
        // Candidate names are the participants when that list is non-empty. Otherwise they are the
        // canonical names of entities typed "PER" in coding, deduplicated by toSet, which keeps
        // first-seen order.
        val names = participants.ifEmpty {
            coding.entities.filter { it.type == "PER" }.map { it.canonical }.toSet().toList()
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs), verticalArrangement = Arrangement.spacedBy(S.xs)) {
            // Tapping a chip toggles the name: it is removed when already present and appended
            // otherwise. Attendees that are not among the candidate names stay in the body but get
            // no chip.
            names.forEach { n ->
                Chip(label = n, selected = n in body.attendees, onClick = {
                    onBody(body.copy(attendees = if (n in body.attendees) body.attendees - n else body.attendees + n))
                })
            }
        }
        // Notes start three lines tall and use the monospace style.
        Field(body.notes, { onBody(body.copy(notes = it)) }, "Notes", mono = true, maxLines = 3)
    }
}

val ACT_CATEGORIES = listOf("work", "eat", "home", "social", "transport", "health", "other")
const val AUTHOR = "phone"

/** Pads a short or date-only timestamp to a full local ISO datetime. */
fun normLocal(x: String?): String? {
    // Null and empty input come back unchanged, so callers keep their own null or "".
    if (x.isNullOrEmpty()) return x
    // Anything of 16 or more characters with 'T' at index 10 already has a time part and is
    // returned as is. A 16-character "yyyy-MM-ddTHH:mm" value therefore gets no seconds added.
    if (x.length >= 16 && x[10] == 'T') return x
    // A 10-character date-only value gets midnight appended.
    if (x.length == 10) return "${x}T00:00:00"
    // Only 16-character values without 'T' at index 10 reach this line, such as a space-separated
    // form, because the 'T' forms returned above. They get ":00" appended.
    if (x.length == 16) return "$x:00"
    // Every other length passes through untouched.
    return x
}

/**
 * Rows of the "acts" table. The ColumnInfo defaultValue entries set schema-level defaults for
 * those columns. version defaults to 1 both in Kotlin and in the schema, while the provenance
 * columns default to null in Kotlin but to "" in the schema.
 */
@Entity(tableName = "acts")
data class ActEntity(
    @PrimaryKey val id: String, val ts: String, val category: String?, val desc: String,
    val entities: String?, val needs: String?, val envelope: String, val hardcoded: Int, val placeId: String?,
    val lat: Double?, val lng: Double?, val durationMin: Int?, val sourceId: String?,
    @ColumnInfo(name = "version", defaultValue = "1") val version: Int = 1,
    // sync provenance
    @ColumnInfo(defaultValue = "") val origin: String? = null, @ColumnInfo(defaultValue = "") val authored_by: String? = null,
    @ColumnInfo(defaultValue = "") val full: String? = null,
)

/**
 * Kinds offered by the chip row in SheetBody.
 */
val ATTENDEE_KINDS = listOf("meeting", "call", "letter", "food", "travel", "appointment", "meal", "hangout", "note")

/**
 * Rows of "emails_local". Only fossil has both a Kotlin default and a schema default (0). Every
 * other column must be supplied when building an instance. Flags such as starred and unread are
 * stored as Int.
 */
@Entity(tableName = "emails_local")
data class EmailEntity(
    @PrimaryKey val id: String, val accountId: String?, val uid: Int?, val ts: String?, val validArc: String?,
    val from: String?, val subject: String?, val direction: String, val needs: String?,
    val body: String, val text: String?, val html: String?, val links: String?, val attachments: String?,
    val assignment: String?, val slipCount: Int, val lastSeen: String?, val status: String,
    val folder: String?, val splitId: String?, val messageId: String?, val inReplyTo: String?,
    val threadParentId: String?, val threadRootId: String?, val labelIds: String?, val starred: Int, val unread: Int,
    val origin: String, val placeId: String?, val entities: String?, val coding: String?,
    val needsScan: Int, val version: Int, val sourceId: String?, val lastFetchedAt: String?,
    @ColumnInfo(defaultValue = "0") val fossil: Int = 0,
)

/**
 * Rows of "artifacts_local". The two provenance columns are nullable, with Kotlin default null and
 * schema default "".
 */
@Entity(tableName = "artifacts_local")
data class ArtifactEntity(
    @PrimaryKey val id: String, val kind: String, val origin: String, val createdAt: String,
    val sourceId: String?, val hash: String?, val inserted: Int, val grade: String?, val version: Int,
    val excerpt: String?, val fields: String?, val facts: String?,
    // sync provenance
    @ColumnInfo(defaultValue = "") val authored_by: String? = null, @ColumnInfo(defaultValue = "") val full: String? = null,
)

/**
 * Rows of "places_local". placeKindOf reads bucket and favorite, where only the value 1 counts as
 * set. Both set gives "bucket", and null flags give "place". isCuratedPlace reads pointsCount. adj
 * defaults to 500, the same figure as DAY_M.
 */
@Entity(tableName = "places_local")
data class PlaceEntity(
    @PrimaryKey val id: String, val name: String,
    val lat: Double, val lng: Double, val pointsCount: Int?, // null = curated place
    val createdAt: String,
    // sync provenance
    @ColumnInfo(defaultValue = "") val origin: String? = null,
    @ColumnInfo(defaultValue = "") val authored_by: String? = null,
    // kind flags: bucket list, favorite, plus an optional personal note
    @ColumnInfo(defaultValue = "0") val bucket: Int? = 0,
    @ColumnInfo(defaultValue = "0") val favorite: Int? = 0,
    @ColumnInfo(defaultValue = "") val note: String? = "",
    // manual alternative name
    @ColumnInfo(defaultValue = "") val dayName: String? = "",
    // radius in meters
    @ColumnInfo(defaultValue = "500") val adj: Int? = 500,
)

/** Kind from a place's flags: bucket > favorite > place. null pointsCount = curated. */
fun placeKindOf(p: PlaceEntity): String = if (p.bucket == 1) "bucket" else if (p.favorite == 1) "fav" else "place"
/**
 * Only null means curated: a place with pointsCount 0 is not curated.
 */
fun isCuratedPlace(p: PlaceEntity): Boolean = p.pointsCount == null

/**
 * A stay at one place from start to end, with its acts held as a single string column.
 */
@Entity(tableName = "places_visits")
data class PlaceVisitEntity(@PrimaryKey val id: String, val placeId: String, val start: String, val end: String, val acts: String?, val version: Int)

/**
 * The same three strings that placeKindOf returns.
 */
val PLACE_KINDS = listOf("place", "bucket", "fav")
val POI_TYPES = listOf("cafe", "food", "bar", "park", "store", "sight", "lodging")
/**
 * Matches the default of PlaceEntity.adj.
 */
const val DAY_M = 500 // base "same place" radius in meters

const val SRC_ACT = "leap-log-v1"
const val SRC_RECEIPT = "leap-receipt-v1"
const val SRC_IMPORT = "leap-docx-v1"

/** Decodes each element to T, skipping any that fails. A failure logs the element's keys (no values)
 *  and the error, and notes them in the sync status. */
inline fun <reified T> decodeLeniently(el: kotlinx.serialization.json.JsonElement?, table: String): List<T> =
    ((el as? kotlinx.serialization.json.JsonArray) ?: kotlinx.serialization.json.JsonArray(emptyList())).mapNotNull { e ->
        try { lenientJson.decodeFromJsonElement<T>(e) } catch (err: Throwable) {
            // Only key names are logged. A non-object element, such as an array or primitive, has
            // no keys and logs "[keys=]".
            val keys = ((e as? kotlinx.serialization.json.JsonObject)?.keys?.toList() ?: emptyList()).joinToString(",")
            // One stderr line per skipped element, naming the table and the decoder's message.
            java.lang.System.err.println("Session pull: skipped one malformed `$table` row — ${err.message} [keys=$keys]")
            // The status note cuts the message to 120 characters. A null message prints as "null".
            SyncStatus.note("$table skip: ${err.message?.take(120)} [keys=$keys]")
            // mapNotNull drops the null, so one bad row never fails the whole table. The result
            // can be shorter than the input array, and a null or non-array input yields an empty
            // list.
            null
        }
    }

/**
 * Every piece of state here is keyed on query, so a new query resets the amount, date and
 * category.
 */
@Composable
fun ReceiptComposer(query: String, places: List<PlaceEntity>, onCommit: (LocalDate, Double, String, String) -> Unit, onCancel: () -> Unit) {
    val (payee, merchantCode, intentTz) = query.split('\u0001')
    var amt by remember(query) { mutableStateOf("") }
    // Default the date to the day in the intent timezone.
    var deal by remember(query) { mutableStateOf(today(intentTz)) }
    // null means no category has been chosen yet.
    var cat by remember(query) { mutableStateOf<String?>(null) }
    var found by mutableStateOf<Boolean?>(null)
    var suggestion by mutableStateOf<String?>(null)
}

@Composable
fun PlacePicker(prompt: String, places: List<PlaceEntity>, onLink: (PlaceEntity) -> Unit, onCreate: (String) -> Unit, onDismiss: () -> Unit) {
    var q by mutableStateOf("")
}

/**
 * Rows of "location_pings". The embedding is stored as a BLOB column and may be null, as may
 * accuracy.
 */
@Entity(tableName = "location_pings")
data class LocationPingEntity(
    @PrimaryKey val id: String, val lat: Double, val lng: Double, val ts: String,
    val accuracy: Double?, val provider: String, val sourceId: String?, val createdAt: String,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB) val embedding: ByteArray?,
)

/**
 * A lighter ping shape that carries only id, position, time and provider.
 */
data class LocationPing(val id: String, val lat: Double, val lng: Double, val ts: String, val provider: String)

/**
 * Entries are lowercase.
 */
val FOOD_WORDS = setOf("dinner", "lunch", "eat", "coffee", "food", "breakfast", "brunch", "snack", "meal")
val SLEEP_WORDS = setOf("sleep", "overnight", "nap", "slept", "bedtime")
val NOTE_WORDS = setOf("note", "idea", "remember", "remind", "thought", "recap", "brief", "summary")
/**
 * Some entries are phrases or end in a space, such as "i'm ", so the space is part of the text to
 * match.
 */
val ME_WORDS = setOf("feel", "feeling", "mood", "this morning", "how i", "i'm ", "im ")
/**
 * Every entry here is a multi-word phrase.
 */
val QUESTION_WORDS = setOf("how far", "how much did i travel", "geography", "travel radius")
/* CoinGecko simple-price endpoint for current token prices. */

const val CG_URL = "https://api.coingecko.com/api/v3/simple/price"

/**
 * Normalises the description, then records it through act() with the given category and entities.
 */
fun Vm.logAct(category: String?, desc: String, entities: List<Ent>) {
    // Splits on runs of whitespace, drops the empty piece that leading whitespace produces, and
    // rejoins with single spaces. "  Lunch   WITH [AB-1234] " becomes "lunch with [AB-1234]".
    // "[AB-12]" fails the four-digit part of the pattern and is lowercased to "[ab-12]".
    val line = desc.split(Regex("\\s+")).filter { it.isNotEmpty() }
        .joinToString(" ") { w -> if (w.matches(Regex("\\[..-\\d{4}]"))) w else w.lowercase() }
    // hardcoded is true exactly when a category was passed.
    act(ActEntry(category = category, desc = line, entities = entities, hardcoded = category != null))
}


@Composable
fun CapturePage(vm: Vm, ctx: android.content.Context) {
    if (captureTab == "todos") TodoList(vm)
    else if (captureTab == "semantic") SemanticCaptureList(vm)
}

/**
 * Loads all contacts, filters them locally by the search text and opens ContactForm for a new or
 * tapped contact. A successful save or delete bumps reloadTick, which reruns the load.
 */
@Composable
fun ContactsSheet(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var items by remember { mutableStateOf<List<ThingsApi.Contact>>(emptyList()) }
    var search by remember { mutableStateOf("") }
    var editing by remember { mutableStateOf<ThingsApi.Contact?>(null) }
    var creating by remember { mutableStateOf(false) }
    var reloadTick by remember { mutableStateOf(0) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Keyed on reloadTick: the first composition loads once, and each increment loads again.
    LaunchedEffect(reloadTick) {
        // Cancellation must propagate; any other failure is shown as an error banner.
        val result = try {
            Result.success(ThingsApi.contacts(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A successful load replaces the whole list. A failure keeps the previous list and sets
        // the banner text.
        result.onSuccess { items = it }.onFailure { loadError = it.message }
    }
    // A blank search shows everyone. Name and nickname match case-insensitively, while phones use
    // a plain substring test, so "081" matches "0812345678" but spacing must match exactly. Emails
    // are not searched.
    val shown = items.filter {
        search.isBlank() || it.name.contains(search, true) ||
                it.nickname.orEmpty().contains(search, true) || it.phones.any { p -> p.contains(search) }
    }
    // The subtitle is the total number of contacts, not the filtered count.
    ToolSheet(stringResource(R.string.tools_contacts), items.size.toString(), onDismiss) {
        loadError?.let { Banner(it, BannerTone.Danger) }
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
            SearchField(search, { search = it }, stringResource(R.string.mobile_thSearch), Modifier.weight(1f))
            PrimaryButton(stringResource(R.string.mobile_thNew), { creating = true })
        }

        SectionCard {
            // The same empty state appears when there are no contacts and when the search matches
            // none.
            if (shown.isEmpty()) {
                EmptyState(
                    icon = Icons.Filled.Person,
                    title = stringResource(R.string.tools_contactsEmpty),
                    subtitle = stringResource(R.string.mobile_thNoContactsHelp),
                )
            } else {
                // This is computed over the filtered list, so served-by text appears only while at
                // least one visible contact has servedBy.
                val showServedBy = shown.any { it.servedBy != null }
                shown.forEachIndexed { i, c ->
                    if (i > 0) SettingsDivider()
                    // The first phone, or "" when there is none. It is combined with the nickname
                    // or name and trimmed, so a contact without phones passes just "Name" to
                    // ContactAvatar.
                    val anchor = c.phones.firstOrNull().orEmpty()
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable { editing = c }
                            .padding(horizontal = S.md, vertical = S.sm + 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(S.md),
                    ) {
                        ContactAvatar("${c.nickname ?: c.name} $anchor".trim(), 40.dp)
                        Column(Modifier.weight(1f)) {
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                                Text(c.name, style = MaterialTheme.typography.titleSmall,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
                                c.nickname?.let {
                                    Text(it, style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                }
                            }
                            // The meta line lists phones, then emails, then the served-by text,
                            // joined with " · ". It is hidden when all three are absent.
                            val meta = buildList {
                                addAll(c.phones)
                                addAll(c.emails)
                                if (showServedBy) c.servedBy?.let { add(thingsServedByUser(it)) }
                            }
                            if (meta.isNotEmpty()) {
                                Text(meta.joinToString(" · "),
                                    style = MaterialTheme.typography.bodySmall.copy(fontFamily = JetBrainsMonoFamily),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                            // The owner line appears only when thingsOwnerLine returns text for
                            // c.owner.
                            thingsOwnerLine(c.owner)?.let {
                                Text(it, style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.primary,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                        }
                        c.birthday?.let { bd ->
                            val (ageText, days) = remember(bd) { thingsContactBirthday(ctx, bd) }
                            val d = days
                            // An ageText of exactly "Today" gets the primary colour. A birthday
                            // within 7 days, e.g. 5, gets tertiary. Later ones stay muted.
                            val tone = when {
                                ageText == "Today" -> MaterialTheme.colorScheme.primary
                                d <= 7 -> MaterialTheme.colorScheme.tertiary
                                else -> MaterialTheme.colorScheme.onSurfaceVariant
                            }
                            Text(thingsBirthdayCell(ageText, days),
                                style = MaterialTheme.typography.bodySmall, color = tone,
                                maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                        // The badge depends only on whether the contact has an externalRef, and it
                        // is shown only when thingsTrustBadge returns a chip.
                        thingsTrustBadge(c.externalRef != null, ctx)?.let { chip ->
                            Chip(chip.label, chip.color)
                        }
                    }
                }
            }
        }
    }
    // One form serves both cases. A non-null editing prefills it, and creating with editing null
    // opens it blank. Dismiss clears both flags, and save also bumps reloadTick.
    if (creating || editing != null) {
        ContactForm(editing, { creating = false; editing = null }) {
            creating = false; editing = null; reloadTick++
        }
    }
}

// Contact form: keeps the field values in state, lays out the name, nickname, company,
// phone, email, birthday, coordinates and notes fields, and wires the save button
// (plus a delete button for an existing contact).
@Composable
private fun ContactForm(contact: ThingsApi.Contact?, onDismiss: () -> Unit, onSaved: () -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var name by remember { mutableStateOf(contact?.name ?: "") }
    var nickname by remember { mutableStateOf(contact?.nickname ?: "") }
    var company by remember { mutableStateOf(contact?.company ?: "") }
    // The first three phones fill the three fields, and missing ones stay blank. Phones past the
    // third have no field here.
    var phone1 by remember { mutableStateOf(contact?.phones?.getOrNull(0) ?: "") }
    var phone2 by remember { mutableStateOf(contact?.phones?.getOrNull(1) ?: "") }
    var phone3 by remember { mutableStateOf(contact?.phones?.getOrNull(2) ?: "") }
    var email by remember { mutableStateOf(contact?.email ?: "") }
    var birthday by remember { mutableStateOf(contact?.birthday ?: "") }
    var coords by remember { mutableStateOf(contact?.coordinates ?: "") }
    var notes by remember { mutableStateOf(contact?.notes ?: "") }
    var err by remember { mutableStateOf<String?>(null) }
    // An existing contact titles the sheet with its stored name, not the one being typed.
    val title = contact?.name ?: stringResource(R.string.mobile_thNew)
    ToolSheet(title, null, onDismiss) {
        // err is set by the failure callbacks of saveContact and deleteContact and stays until
        // replaced.
        if (err != null) Banner(err!!, BannerTone.Danger)
        Field(name, { name = it }, stringResource(R.string.mobile_thName))
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Field(nickname, { nickname = it }, stringResource(R.string.mobile_thNickname), modifier = Modifier.weight(1f))
            Field(company, { company = it }, stringResource(R.string.mobile_thCompany), modifier = Modifier.weight(1f))
        }
        Field(phone1, { phone1 = it }, stringResource(R.string.mobile_thPhone) + " 1")
        Field(phone2, { phone2 = it }, stringResource(R.string.mobile_thPhone) + " 2")
        Field(phone3, { phone3 = it }, stringResource(R.string.mobile_thPhone) + " 3")
        Field(email, { email = it }, stringResource(R.string.mobile_thEmailF))
        DateField(birthday, { birthday = it }, stringResource(R.string.mobile_thBirthday))
        Field(coords, { coords = it }, stringResource(R.string.mobile_thCoords))
        Field(notes, { notes = it }, stringResource(R.string.mobile_thNotes), maxLines = 3)
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // Save runs saveContact in this composable's scope with every field's current
                // text. onSaved runs on success, and the last lambda writes err.
                PrimaryButton(
                    stringResource(R.string.common_save),
                    { scope.launch { saveContact(context, contact, name, nickname, company, email, birthday, phone1, phone2, phone3, coords, notes, onSaved, { err = it }) } },
                    enabled = name.isNotBlank(),
                )
            }
            // Delete appears only for an existing contact and reuses onSaved, so the list also
            // reloads after a deletion.
            if (contact != null) {
                Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    DangerButton(stringResource(R.string.common_delete), {
                        scope.launch { deleteContact(context, contact, onSaved, { err = it }) }
                    })
                }
            }
        }
    }
}

/** Assets bottom sheet. */
@Composable
fun AssetsSheet(onDismiss: () -> Unit) {
    val context = LocalContext.current
    var list by remember { mutableStateOf<List<ThingsApi.Asset>>(emptyList()) }
    var open by remember { mutableStateOf<ThingsApi.Asset?>(null) }
    var adding by remember { mutableStateOf(false) }
    var refresh by remember { mutableStateOf(0) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on refresh, which the add form and the detail sheet bump after changes.
    LaunchedEffect(refresh) {
        // Cancellation is passed on so the effect can stop; other failures become the error banner.
        val result = try {
            Result.success(ThingsApi.assets(context))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // After a reload, open is swapped for the asset with the same id from the new list. It
        // becomes null when that asset is gone, which closes the detail sheet.
        result.onSuccess { a ->
            list = a; open = open?.let { o -> a.firstOrNull { it.id == o.id } }
        }.onFailure { error = it.message }
    }
    // Disposed assets are left out of the value. Assets worth 1000 and 2500.5 plus a disposed one
    // worth 400 give "3 · … ฿3,500.50". A total of exactly 1200 shows "฿1,200" because baht drops
    // ".00".
    ToolSheet(
        title = stringResource(R.string.tools_assets),
        subtitle = "${list.size} · " + stringResource(R.string.mobile_thValue) + " " +
            baht(list.filter { it.status != "disposed" }.sumOf { it.currentValue }),
        onDismiss = onDismiss,
    ) {
        error?.let { Banner(it, BannerTone.Danger) }
        PrimaryButton(stringResource(R.string.mobile_thNew), { adding = true })
        SectionCard {
            when {
                // An empty list shows a single muted line instead of rows.
                list.isEmpty() -> Line(stringResource(R.string.mobile_thAssetsEmpty), mute = true)
                else -> list.forEach { a ->
                    RowLine(title = a.name, sub = "${a.category} · ${a.status}", value = baht(a.currentValue), last = true, onClick = { open = a })
                }
            }
        }
    }
    // AssetForm with null creates a new asset. Saving closes the form and triggers a reload.
    if (adding) AssetForm(null, onClose = { adding = false }, onSaved = { adding = false; refresh++ })
    // onChanged only reloads and leaves the detail open. The re-pointing in the load keeps it
    // showing the fresh asset.
    open?.let { a -> AssetDetail(a, onDismiss = { open = null }, onChanged = { refresh++ }) }
}

@Composable
private fun AssetDetail(asset: ThingsApi.Asset, onDismiss: () -> Unit, onChanged: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var showAssetForm by remember { mutableStateOf(false) }
    var showServiceForm by remember { mutableStateOf(false) }
    var showAccessoryForm by remember { mutableStateOf(false) }
    // The error is kept as a MutableState object rather than a delegate, so AssetDetailContent and
    // both forms below write the same holder.
    val error = remember { mutableStateOf<String?>(null) }

    val titleText = "${asset.code} · ${asset.name}"
    // Only non-null parts are joined. When all four are null, ifBlank turns "" into null and
    // ToolSheet skips the subtitle row.
    val subtitleText = listOfNotNull(asset.category, asset.brand, asset.model, asset.location)
        .joinToString(" · ").ifBlank { null }

    ToolSheet(titleText, subtitleText, onDismiss) {
        AssetDetailContent(
            asset = asset,
            error = error,
            onLogService = { showServiceForm = true },
            onAddAccessory = { showAccessoryForm = true },
            onEditAsset = { showAssetForm = true },
            onSaleClosed = onChanged,
            onSaleDismiss = onDismiss,
        )
        // The vehicle screen appears only for the category string "vehicles", exactly.
        if (asset.category == "vehicles") VehicleDetailScreen(asset.id, asset.name)
    }

    // The edit form is prefilled from this asset. Saving closes it and reloads the parent, which
    // re-points this detail.
    if (showAssetForm) {
        AssetForm(
            asset = asset,
            onClose = { showAssetForm = false },
            onSaved = {
                showAssetForm = false
                onChanged()
            },
        )
    }

    // The form's state is declared inside the if, so it is discarded when the form closes. Each
    // opening starts blank, with the date set to today.
    if (showServiceForm) {
        var type by remember { mutableStateOf("") }
        var on by remember { mutableStateOf(today(context).toString()) }
        var cost by remember { mutableStateOf("") }
        var desc by remember { mutableStateOf("") }
        var odo by remember { mutableStateOf("") }
        var next by remember { mutableStateOf("") }
        ToolSheet(stringResource(R.string.mobile_thServiceAdd), asset.name, { showServiceForm = false }) {
            Field(type, { type = it }, stringResource(R.string.mobile_thType))
            DateField(on, { on = it }, stringResource(R.string.mobile_calDate))
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                Field(cost, { cost = it }, stringResource(R.string.mobile_thCost), Modifier.weight(1f), mono = true)
                Field(odo, { odo = it }, stringResource(R.string.mobile_thOdometer), Modifier.weight(1f), mono = true)
            }
            DateField(next, { next = it }, stringResource(R.string.mobile_thNextDue))
            Field(desc, { desc = it }, stringResource(R.string.mobile_thNotes), maxLines = 2)
            PrimaryButton(stringResource(R.string.common_save), onClick = {
                scope.launch {
                    runCatching {
                        ThingsApi.addMaintenance(
                            context, asset.id, type.trim(), on.trim(), cost.trim().toDoubleOrNull(),
                            desc.trim(), odo.trim().toDoubleOrNull(), next.trim(),
                        )
                    }.onSuccess {
                        // Success closes the form and reloads. A failure leaves the form open and
                        // puts the message in the shared error holder.
                        showServiceForm = false
                        onChanged()
                    }.onFailure { error.value = it.message }
                }
            })
        }
    }

    // Same pattern as the service form, but save needs a non-blank name.
    if (showAccessoryForm) {
        var name by remember { mutableStateOf("") }
        var on by remember { mutableStateOf(today(context).toString()) }
        var cost by remember { mutableStateOf("") }
        var desc by remember { mutableStateOf("") }
        ToolSheet(stringResource(R.string.mobile_thAccessoryAdd), asset.name, { showAccessoryForm = false }) {
            Field(name, { name = it }, stringResource(R.string.mobile_thName))
            DateField(on, { on = it }, stringResource(R.string.mobile_calDate))
            Field(cost, { cost = it }, stringResource(R.string.mobile_thCost), mono = true)
            Field(desc, { desc = it }, stringResource(R.string.mobile_thNotes), maxLines = 2)
            PrimaryButton(
                stringResource(R.string.common_save),
                enabled = name.isNotBlank(),
                onClick = {
                    scope.launch {
                        // A cost that does not parse is sent as null.
                        runCatching {
                            ThingsApi.addAccessory(
                                context, asset.id, name.trim(), on.trim(), cost.trim().toDoubleOrNull(), desc.trim(),
                            )
                        }.onSuccess {
                            showAccessoryForm = false
                            onChanged()
                        }.onFailure { error.value = it.message }
                    }
                },
            )
        }
    }
}

@Composable
private fun AssetForm(asset: ThingsApi.Asset?, onClose: () -> Unit, onSaved: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // 编辑预填当前值,新建留空
    var name by remember { mutableStateOf(asset?.name ?: "") }
    var type by remember { mutableStateOf(asset?.category ?: "") }
    // The price is shown without decimals: 1499.6 appears as "1500". Saving an untouched field
    // therefore sends 1500.0.
    var price by remember { mutableStateOf(asset?.purchasePrice?.let { "%.0f".format(it) } ?: "") }
    var buyDate by remember { mutableStateOf(asset?.purchaseDate ?: "") }
    var brand by remember { mutableStateOf(asset?.brand ?: "") }
    var model by remember { mutableStateOf(asset?.model ?: "") }
    var location by remember { mutableStateOf(asset?.location ?: "") }
    // A new asset starts as "active".
    var status by remember { mutableStateOf(asset?.status ?: "active") }
    var notes by remember { mutableStateOf(asset?.description ?: "") }
    var error by remember { mutableStateOf<String?>(null) }

    ToolSheet(
        title = asset?.name ?: stringResource(R.string.mobile_thNew),
        onDismiss = onClose,
    ) {
        error?.let { Banner(it, tone = BannerTone.Danger) }
        Field(
            name, { name = it },
            label = stringResource(R.string.mobile_thName),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Field(
                type,
                { type = it },
                label = stringResource(R.string.mobile_thType),
                modifier = Modifier.weight(1f),
            )
            Field(
                location,
                { location = it },
                label = stringResource(R.string.mobile_thLocation),
                modifier = Modifier.weight(1f),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Field(
                brand,
                { brand = it },
                label = stringResource(R.string.mobile_thBrand),
                modifier = Modifier.weight(1f),
            )
            Field(
                model,
                { model = it },
                label = stringResource(R.string.mobile_thModel),
                modifier = Modifier.weight(1f),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            // The fifth positional argument true is mono, which gives the price a monospace style
            // and a decimal keyboard.
            Field(
                price,
                { price = it },
                label = stringResource(R.string.mobile_thPurchasePrice),
                modifier = Modifier.weight(1f),
                true,
            )
            DateField(
                buyDate, { buyDate = it }, stringResource(R.string.mobile_thPurchaseDate),
                modifier = Modifier.weight(1f),
            )
        }
        // 状态 chip-bar: active / maintenance / stored / disposed
        ChipBar(listOf("active", "maintenance", "stored", "disposed"), status, { status = it })
        Field(
            notes, { notes = it },
            label = stringResource(R.string.mobile_thNotes), maxLines = 2,
        )
        PrimaryButton(
            stringResource(R.string.common_save),
            onClick = {
                scope.launch {
                    // runApi gets the error setter and a save-failed message. A failure from the
                    // block below lands in the banner.
                    runApi(
                        ctx, onError = { error = it },
                        failMessage = ctx.getString(R.string.mobile_thSaveFailed),
                    ) {
                        // A blank status falls back to "active".
                        val st = status.ifBlank { "active" }
                        // A null asset sends id null, which creates. Otherwise asset.id updates
                        // that asset. A blank purchase date becomes null, while the other text
                        // fields are sent as typed, without trimming.
                        if (asset == null) {
                            ThingsApi.saveAsset(
                                ctx, null, name, type, price.toDoubleOrNull(), buyDate.ifBlank { null },
                                brand, model, status = st, location = location, description = notes,
                            )
                        } else {
                            ThingsApi.saveAsset(
                                ctx, id = asset.id,
                                name = name, category = type, purchasePrice = price.toDoubleOrNull(),
                                purchaseDate = buyDate.ifBlank { null },
                                brand = brand, model = model, location = location,
                                status = st, description = notes,
                            )
                        }
                        // This runs only after saveAsset returns. A throw skips it and the form
                        // stays open.
                        onSaved()
                    }
                }
            },
            enabled = name.isNotBlank(),
        )
    }
}

@Composable
fun PortfolioSheet(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var list by remember { mutableStateOf<List<ThingsApi.Holding>>(emptyList()) }
    var open by remember { mutableStateOf<ThingsApi.Holding?>(null) }
    var adding by remember { mutableStateOf(false) }
    var reload by remember { mutableStateOf(0) }
    var error by remember { mutableStateOf<String?>(null) }

    // Uses the last price when known, else the average cost. 10 units at lastPrice 12.5 give 125,
    // and with lastPrice null and avgCost 11 they give 110.
    fun value(h: ThingsApi.Holding): Double = (h.lastPrice ?: h.avgCost) * h.units

    // Keyed on reload, which the add, trade and delete actions bump.
    LaunchedEffect(reload) {
        try {
            list = ThingsApi.holdings(ctx)
            // keep the open detail sheet pointing at the reloaded holding, or close it if it is gone
            open = open?.let { cur -> list.firstOrNull { it.id == cur.id } }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error = e.message
        }
    }

    // Only open holdings, those with closedAt null, count toward total and cost, and only they get
    // rows below.
    val total = list.filter { it.closedAt == null }.sumOf { value(it) }
    val cost = list.filter { it.closedAt == null }.sumOf { it.units * it.avgCost }
    // With total 11000 and cost 10000 the subtitle ends "+฿1,000". A loss of 500 gets no plus and
    // shows as "฿-500" from the number format.
    ToolSheet(
        stringResource(R.string.tools_portfolio),
        "${stringResource(R.string.mobile_thTotal)} ${baht(total)} · ${if (total >= cost) "+" else ""}${baht(total - cost)}",
        onDismiss,
    ) {
        error?.let { Banner(it, BannerTone.Danger) }
        PrimaryButton(stringResource(R.string.mobile_thHoldingAdd), { adding = true })
        SectionCard {
            // Units use four decimals with trailing zeros and any bare dot trimmed: 12.5 shows
            // "12.5" and 3.0 shows "3".
            list.filter { it.closedAt == null }.forEach { h ->
                ListRow(
                    h.name,
                    subtitle = "${"%,.4f".format(h.units).trimEnd('0').trimEnd('.')} ${h.symbol ?: ""} · ฿${"%,.2f".format(h.avgCost)}".trim(),
                    trailing = { Text(baht(value(h)), fontSize = Type.callout, fontWeight = FontWeight.SemiBold) },
                    onClick = { open = h },
                )
            }
        }
    }
    // The add form's state lives inside the if, so every opening starts with kind "stock" and
    // currency "THB".
    if (adding) {
        var name by remember { mutableStateOf("") }
        var symbol by remember { mutableStateOf("") }
        var kind by remember { mutableStateOf("stock") }
        var currency by remember { mutableStateOf("THB") }
        var note by remember { mutableStateOf("") }
        ToolSheet(stringResource(R.string.mobile_thHoldingAdd), null, { adding = false }) {
            Field(name, { name = it }, stringResource(R.string.mobile_thName))
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                // The symbol is uppercased on each keystroke.
                Field(symbol, { symbol = it.uppercase() }, stringResource(R.string.mobile_thSymbol), Modifier.weight(2f))
                // The currency is uppercased and cut to three characters. Save needs exactly
                // three.
                Field(currency, { currency = it.uppercase().take(3) }, "CCY", Modifier.weight(1f))
            }
            ChipBar(listOf("stock", "fund", "crypto", "gold", "deposit", "other"), kind, { kind = it }, Modifier.horizontalScroll(rememberScrollState()))
            Field(note, { note = it }, stringResource(R.string.mobile_thNotes))
            PrimaryButton(
                stringResource(R.string.common_save),
                enabled = name.isNotBlank() && currency.length == 3,
                onClick = {
                    scope.launch {
                        // Success closes the form and reloads the list. A failure shows in the
                        // main sheet's banner.
                        runCatching { ThingsApi.addHolding(ctx, name.trim(), kind, symbol.trim(), currency, note.trim()) }
                            .onSuccess { adding = false; reload++ }
                            .onFailure { error = it.message }
                    }
                },
            )
        }
    }
    open?.let { h ->
        var trades by remember(h.id) { mutableStateOf<List<ThingsApi.Trade>>(emptyList()) }
        var side by remember { mutableStateOf("buy") }
        var units by remember { mutableStateOf("") }
        var price by remember { mutableStateOf("") }
        var fee by remember { mutableStateOf("") }
        var on by remember { mutableStateOf(today(ctx).toString()) }
        var treload by remember { mutableStateOf(0) }
        // Reloads trades when the holding changes or treload is bumped.
        LaunchedEffect(h.id, treload) {
            try {
                trades = ThingsApi.trades(ctx, h.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // the trade list keeps its last value when loading fails
            }
        }
        // The subtitle is kind, then symbol, then value. A null symbol drops its segment, e.g.
        // "fund · ฿1,250".
        ToolSheet(h.name, "${h.kind}${h.symbol?.let { " · $it" } ?: ""} · ${baht(value(h))}", onDismiss = { open = null }) {
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                StatTile(value = "%,.4f".format(h.units).trimEnd('0').trimEnd('.'), label = stringResource(R.string.mobile_thUnits), modifier = Modifier.weight(1f))
                StatTile(value = baht(h.avgCost), label = stringResource(R.string.mobile_thAvgCost), modifier = Modifier.weight(1f))
                // A dash stands in when no last price is known.
                StatTile(value = h.lastPrice?.let { baht(it) } ?: "—", label = stringResource(R.string.mobile_thLastPrice), modifier = Modifier.weight(1f))
            }
            SectionCard(title = stringResource(R.string.mobile_thTradeAdd)) {
                ChipBar(listOf("buy", "sell", "dividend", "fee"), side, { side = it }, Modifier.horizontalScroll(rememberScrollState()))
                Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                    Field(units, { units = it }, stringResource(R.string.mobile_thUnits), Modifier.weight(1f))
                    Field(price, { price = it }, stringResource(R.string.mobile_thPricePer), Modifier.weight(1f))
                    Field(fee, { fee = it }, stringResource(R.string.mobile_thFee), Modifier.weight(1f))
                }
                // The trade date is a plain text field, not a DateField, and is sent trimmed.
                Field(on, { on = it }, stringResource(R.string.common_date))
                PrimaryButton(
                    stringResource(R.string.mobile_thTradeAdd),
                    enabled = units.toDoubleOrNull()?.let { it > 0 } == true,
                    onClick = {
                        scope.launch {
                            // A blank price is sent as 0.0 and a blank fee as null. Success clears
                            // units, price and fee but keeps side and date, then bumps treload and
                            // reload so both the trades and the holding's figures refresh.
                            runCatching {
                                ThingsApi.trade(ctx, h.id, on.trim(), side, units.toDoubleOrNull() ?: 0.0,
                                    price.toDoubleOrNull() ?: 0.0, fee.toDoubleOrNull(), null)
                            }.onSuccess { units = ""; price = ""; fee = ""; treload++; reload++ }
                                .onFailure { error = it.message }
                        }
                    },
                )
            }
            // The title is the first word of the trade-add label.
            SectionCard(title = stringResource(R.string.mobile_thTradeAdd).substringBefore(" ")) {
                if (trades.isEmpty()) EmptyState(R.string.mobile_noData)
                // The trailing amount is units × price + fee: 2 units at 100 with fee 5 show
                // "฿205".
                trades.forEach { t ->
                    ListRow(
                        "${t.side.uppercase()} ${"%,.4f".format(t.units).trimEnd('0').trimEnd('.')}",
                        subtitle = "${t.tradedOn} @ ฿${"%,.2f".format(t.price)}",
                        trailing = { Text(baht(t.units * t.price + t.fee), fontSize = Type.body) },
                    )
                }
            }
            // Deletion closes the detail and reloads the list. A failure shows in the banner.
            DangerButton(stringResource(R.string.common_delete), onClick = {
                scope.launch {
                    runCatching { ThingsApi.deleteHolding(ctx, h.id) }
                        .onSuccess { open = null; reload++ }.onFailure { error = it.message }
                }
            })
        }
    }
}

// State accessors and value helpers used by the portfolio sheet.

internal fun holdings(state: MutableState<List<ThingsApi.Holding>>): List<ThingsApi.Holding> = state.value
/**
 * These accessors return the holder's current value. Reading it during composition registers a
 * read, so a composable using them recomposes when the holder changes.
 */
private fun selectedHolding(state: MutableState<ThingsApi.Holding>): ThingsApi.Holding = state.value
private fun showPortCreate(state: MutableState<Boolean>): Boolean = state.value
/**
 * Writing the holder schedules recomposition of every composable that read it.
 */
internal fun setShowPortCreate(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
internal fun portfolioIndex(state: MutableState<Int>): Int = state.value
internal fun setPortfolioIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}
private fun portfolioStatus(state: MutableState<String>): String = state.value

// Market value of a holding: last price when known, otherwise the average cost.
internal fun holdingValue(holding: ThingsApi.Holding): Double =
    holding.units * (holding.lastPrice ?: holding.avgCost)

internal fun pcName(state: MutableState<String>): String = state.value
internal fun pcBroker(state: MutableState<String>): String = state.value
internal fun pcInstr(state: MutableState<String>): String = state.value
internal fun pcCcy(state: MutableState<String>): String = state.value
internal fun pcInitialCash(state: MutableState<String>): String = state.value
internal fun trades(state: MutableState<List<ThingsApi.Trade>>): List<ThingsApi.Trade> = state.value
internal fun tSym(state: MutableState<String>): String = state.value
internal fun tUnits(state: MutableState<String>): String = state.value
internal fun tPrice(state: MutableState<String>): String = state.value
internal fun tFees(state: MutableState<String>): String = state.value
internal fun tSide(state: MutableState<String>): String = state.value
internal fun tPid(state: MutableState<Int>): Int = state.value
internal fun setTPid(state: MutableState<Int>, value: Int) {
    state.value = value
}

// Plans sheet: loads the plans, lists them, and opens a plan for editing or deleting.
@Composable
fun PlansSheet(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The list is a MutableState object read through list.value, not a delegate.
    val list = remember { mutableStateOf<List<ThingsApi.Plan>>(emptyList()) }
    var open by remember { mutableStateOf<ThingsApi.Plan?>(null) }
    var editing by remember { mutableStateOf<ThingsApi.Plan?>(null) }
    var adding by remember { mutableStateOf(false) }
    var reload by remember { mutableStateOf(0) }
    var trips by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on reload, which form saves, step adds and deletes bump.
    LaunchedEffect(reload) {
        try {
            val fetched = ThingsApi.plans(context)
            list.value = fetched
            // Keep the opened plan's snapshot in step with the latest fetch
            // (progress %, status) — open is otherwise captured once, frozen.
            open = open?.let { cur -> fetched.find { it.id == cur.id } }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            error = e.message
        }
    }
    // Status is compared exactly. Five plans with two "active" give "2 active · 5".
    ToolSheet(stringResource(R.string.tools_plans), "${list.value.count { it.status == "active" }} active · ${list.value.size}", onDismiss) {
        error?.let { Banner(it, BannerTone.Danger) }
        PrimaryButton(stringResource(R.string.mobile_thPlanAdd), { adding = true })
        // Trip plans (places, dates) keep their own list and workspace.
        SecondaryButton(stringResource(R.string.gps_uxTrips), { trips = true })
        SectionCard {
        // A row with progress 40 and only a due date reads "40% · … X". With neither date it reads
        // "40% · ".
        list.value.forEach { p ->
            CancellableListRow(
                overline = p.status.uppercase(),
                title = p.title,
                sub = "${p.progress}% · " + listOfNotNull(p.startsOn?.let { stringResource(R.string.mobile_thStarts) + " " + it }, p.dueOn?.let { stringResource(R.string.mobile_thDue) + " " + it }).joinToString(" · "),
                action = {},
                onClick = { open = p },
            )
        }
        }
    }
    // The trips workspace is its own sheet, and its close callback clears trips.
    if (trips) NativePlans { trips = false }
    // Add and edit share PlanForm. Edit is started from the detail, which stays open underneath
    // and is re-pointed after the reload.
    if (adding || editing != null) {
        PlanForm(editing, { adding = false; editing = null }) { adding = false; editing = null; reload++ }
    }
    // The step inputs live inside this block, so they reset whenever the detail closes.
    open?.let { p ->
        var step by remember { mutableStateOf("") }
        var stepDate by remember { mutableStateOf("") }
        ToolSheet(p.title, listOfNotNull(p.status, p.startsOn?.let { stringResource(R.string.mobile_thStarts) + " $it" }, p.dueOn?.let { stringResource(R.string.mobile_thDue) + " $it" }).joinToString(" · "), { open = null }) {
            // Progress is shown against a maximum of 100.
            Meter(stringResource(R.string.mobile_thProgress), p.progress.toLong(), 100L)
            // Read-only Markdown notes; a missing or blank body renders nothing.
            p.body?.takeIf { it.isNotBlank() }?.let { Markdown(it, Modifier.fillMaxWidth()) }
            SectionCard(title = stringResource(R.string.mobile_thStep)) {
                // Each step shows its title, plus its entry date when one exists.
                p.steps.forEach { s -> Row { Text(s.title, Modifier.weight(1f)); s.entryDate?.let { Text(it, style = MaterialTheme.typography.labelMedium) } } }
            OutlinedTextField(step, { step = it }, label = { Text(stringResource(R.string.mobile_thNextStep)) }, modifier = Modifier.fillMaxWidth(), singleLine = true)
            OutlinedTextField(stepDate, { stepDate = it }, label = { Text(stringResource(R.string.mobile_thOptionalDate)) }, modifier = Modifier.fillMaxWidth(), singleLine = true)
            PrimaryButton(stringResource(R.string.mobile_thAddStep), {
                // A blank date is sent as null. Success clears the step text but keeps the date,
                // and the reload refreshes this plan's steps through the re-pointing above.
                scope.launch { try { ThingsApi.addStep(context, p.id, step, stepDate.ifBlank { null }); step = ""; reload++ } catch (e: Throwable) { if (e is CancellationException) throw e; error = e.message } }
            }, enabled = step.isNotBlank())
            }
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                Box(Modifier.weight(1f)) {
                    SecondaryButton(stringResource(R.string.common_edit), { editing = p })
                }
                Box(Modifier.weight(1f)) {
                    DangerButton(stringResource(R.string.common_delete), {
                        // A successful delete closes the detail and reloads. A failure goes to the
                        // banner.
                        scope.launch { try { ThingsApi.deletePlan(context, p.id); open = null; reload++ } catch (e: Throwable) { if (e is CancellationException) throw e; error = e.message } }
                    })
                }
            }
        }
    }
}

// Plan form: edits a plan's title, body, status, start and due dates and progress, and saves it.
@Composable
private fun PlanForm(plan: ThingsApi.Plan?, onClose: () -> Unit, onSaved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var title by remember { mutableStateOf(plan?.title ?: "") }
    var body by remember { mutableStateOf(plan?.body ?: "") }
    // A new plan starts as "active" with blank dates.
    var status by remember { mutableStateOf(plan?.status ?: "active") }
    var starts by remember { mutableStateOf(plan?.startsOn ?: "") }
    var due by remember { mutableStateOf(plan?.dueOn ?: "") }
    // Progress is edited as text. A new plan shows "0".
    var progress by remember { mutableStateOf((plan?.progress ?: 0).toString()) }
    var error by remember { mutableStateOf<String?>(null) }
    ToolSheet(plan?.title ?: stringResource(R.string.mobile_thPlanAdd), null, onClose) {
        error?.let { Banner(it, BannerTone.Danger) }
        Field(title, { title = it }, stringResource(R.string.mobile_thTitle))
        // The four status values offered.
        ChipBar(listOf("draft", "active", "done", "dropped"), status, { status = it })
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            DateField(starts, { starts = it }, stringResource(R.string.mobile_thStarts), Modifier.weight(1f))
            DateField(due, { due = it }, stringResource(R.string.mobile_thDue), Modifier.weight(1f))
        }
        // Progress keeps only digits, at most three of them
        Field(progress, { progress = it.filter(Char::isDigit).take(3) }, stringResource(R.string.mobile_thProgress) + " %")
        Field(body, { body = it }, "Markdown", maxLines = 5)
        PrimaryButton(stringResource(R.string.common_save), {
            scope.launch {
                // savePlan receives the raw strings, progress included. Its last lambda writes the
                // banner.
                savePlan(context, plan, title, body, status, starts, due, progress, onSaved) { error = it }
            }
        }, title.isNotBlank())
    }
}

/**
 * Every code in COLOURS has a branch. Any other code, including "", falls back to blue, the same
 * as "blue".
 */
@Composable
internal fun colourOf(code: String): Color = when (code) {
    "blue" -> C.blue
    "red" -> C.red
    "green" -> C.green
    "yellow" -> C.yellow
    "muted" -> C.muted
    "navy" -> C.navy
    else -> C.blue
}

// ---- Bills ----
@Composable
fun BillsSheet(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // bills and open are kept as state objects and delegated locally. The objects themselves go to
    // BillsList, so it can read bills and set open.
    val billsState = remember { mutableStateOf<List<ThingsApi.Bill>>(emptyList()) }
    var bills by billsState
    val openState = remember { mutableStateOf<ThingsApi.Bill?>(null) }
    var open by openState
    var adding by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf<BillDraft?>(null) }
    var tick by remember { mutableStateOf(0) }
    var error by remember { mutableStateOf<String?>(null) }
    var settings by remember { mutableStateOf(false) }
    // The account's PromptPay, which a new draft starts with.
    var defaultPp by remember { mutableStateOf<String?>(null) }
    // Fetched once per sheet. A failed lookup leaves it null, and new drafts then start with an
    // empty PromptPay.
    LaunchedEffect(Unit) { defaultPp = runCatching { SettingsApi.account(ctx).promptpay }.getOrNull() }

    // Keyed on tick, which draft saves and detail changes bump.
    LaunchedEffect(tick) {
        // Cancellation is rethrown so the effect can be cancelled; other failures become a Result
        val result = try {
            Result.success(ThingsApi.bills(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result
            .onSuccess { list ->
                bills = list
                // After a reload the open bill is replaced by its fresh copy, or cleared when it
                // no longer exists.
                open = open?.let { cur -> list.firstOrNull { b -> b.id == cur.id } }
            }
            .onFailure { error = it.message }
    }

    ToolSheet(
        title = stringResource(R.string.mobile_thBills),
        subtitle = "${bills.size}",
        onDismiss = onDismiss,
    ) {
        error?.let { Banner(it, BannerTone.Danger) }
        PrimaryButton(stringResource(R.string.mobile_thBillAdd), { adding = true })
        SecondaryButton(stringResource(R.string.bills_settings), { settings = true })
        // Each bill with its date, people and how many paid; a row opens the bill.
        SectionCard { BillsList(billsState, openState) }
    }

    // Editing passes the draft built from the bill. A new bill gets a draft dated today with the
    // default PromptPay. Close clears both flags, and save also bumps tick.
    if (adding || editing != null) BillDraftSheet(
        editing ?: BillDraft(date = today(ctx).toString(), pp = defaultPp.orEmpty()),
        onClose = { adding = false; editing = null },
        onSaved = { adding = false; editing = null; tick++ },
    )
    // The settings callback updates defaultPp locally, so the next new draft picks it up without a
    // reload.
    if (settings) BillSettingsSheet(defaultPp.orEmpty(), { defaultPp = it }) { settings = false }
    // onEdit turns the bill into a draft and clears open, so only the draft sheet shows.
    open?.let { bill ->
        BillDetail(
            bill = bill,
            onDismiss = { open = null },
            onChanged = { tick++ },
            onEdit = { editing = BillDraft.open(bill); open = null },
        )
    }
}

@Composable
private fun BillForm(onClose: () -> Unit, onSaved: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var vendor by remember { mutableStateOf("") }
    // The biller starts as "card" and the recurrence as "monthly".
    var biller by remember { mutableStateOf("card") }
    var amount by remember { mutableStateOf("") }
    // The due date defaults to 14 days after today in the device's zone, as an ISO string.
    var due by remember { mutableStateOf(java.time.LocalDate.now().plusDays(14).toString()) }
    var recurrence by remember { mutableStateOf("monthly") }
    var autopay by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    ToolSheet(title = stringResource(R.string.mobile_thBillAdd), onDismiss = onClose) {
        FormSection(stringResource(R.string.mobile_thVendor)) {
            TextValueField(
                value = vendor,
                onValueChange = { vendor = it },
                label = stringResource(R.string.mobile_thVendor),
            )
        }
        FormSection(stringResource(R.string.mobile_thBiller)) { SegmentedControl(
            options = billers, selected = biller,
            onSelect = { biller = it }, label = { LocalizedStrings.quickSend(it) },
        ) }
        FormSection(stringResource(R.string.mobile_thAmount)) {
            // sanitizeIntInput cleans each keystroke, and the amount is later read with
            // toIntOrNull, so blank counts as 0.
            MoneyField(
                value = amount,
                onValueChange = { amount = sanitizeIntInput(it) },
                label = stringResource(R.string.mobile_thAmount),
                required = true,
            )
        }
        FormSection(stringResource(R.string.mobile_thDueDate)) {
            TextValueField(
                value = due,
                onValueChange = { due = it },
                label = stringResource(R.string.mobile_thDueDate),
                placeholder = "2026-07-14",
                help = stringResource(R.string.mobile_thDueHint),
            )
        }
        FormSection(stringResource(R.string.mobile_thRepeats)) { SegmentedControl(
            options = recurrences, selected = recurrence,
            onSelect = { recurrence = it }, label = { LocalizedStrings.txnLabel(it) },
        ) }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                stringResource(R.string.mobile_thAutopay),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
            )
            Switch(checked = autopay, onCheckedChange = { autopay = it })
        }
        // Enabled only with a non-blank vendor, an amount above 0 and no request running.
        PrimaryButton(
            stringResource(R.string.mobile_thBillSave),
            {
                scope.launch {
                    // busy disables the button while the request runs, so a second tap cannot
                    // submit twice. It is cleared after either outcome.
                    busy = true
                    runCatching {
                        // A failure is swallowed and the form stays open without a message.
                        createBill(ctx, vendor, biller, amount.toIntOrNull() ?: 0,
                            due, recurrence, autopay)
                    }
                        .onSuccess { onSaved() }
                        .onFailure { /* keep open */ }
                    busy = false
                }
            },
            enabled = vendor.isNotBlank() && (amount.toIntOrNull() ?: 0) > 0 && !busy,
        )
    }
}

internal fun qrBitmap(text: String, px: Int): android.graphics.Bitmap {
    // The matrix is px × px, including a four-module quiet zone set by the MARGIN hint.
    val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, px, px, mapOf(EncodeHintType.MARGIN to 4))
    // RGB_565 has no alpha channel, which is enough for a black and white code.
    val bmp = android.graphics.Bitmap.createBitmap(px, px, android.graphics.Bitmap.Config.RGB_565)
    // This makes px² setPixel calls, e.g. 262,144 for 512 px. Set modules are black and the rest
    // white.
    for (x in 0 until px) for (y in 0 until px) bmp.setPixel(x, y, if (m.get(x, y)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
    return bmp
}

@Composable
internal fun BillDetail(bill: ThingsApi.Bill, onDismiss: () -> Unit, onChanged: () -> Unit, onEdit: () -> Unit = {}) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Shares are computed once per bill instance. They map a person's id to an amount, as the QR
    // sheet reads below.
    val shares = remember(bill) { ThingsApi.shares(bill) }
    // These holders are passed as objects to the helper composables, so they can read and write
    // the same state as this sheet.
    val qrForState = remember { mutableStateOf<ThingsApi.Person?>(null) }
    var qrFor by qrForState
    val payErrorState = remember { mutableStateOf<String?>(null) }
    var payError by payErrorState
    val acting = remember { mutableStateOf<String?>(null) }
    val original = remember { mutableStateOf<OriginalMediaState?>(null) }
    val paymentsBusy = remember { mutableStateOf(false) }
    val deleting = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }

    // The handle is empty when no account is signed in.
    val acct = RenvaTiaAuth.account(ctx); val handle = acct?.handle.orEmpty()
    // The share link is built from the handle and the bill's shareToken.
    val splitUrl = "https://bills.example/$handle/calendar/bill/${bill.shareToken}"

    ToolSheet(bill.title, "${bill.spentOn} · ${baht(bill.items.sumOf { it.amount * it.qty })}" + (bill.note?.let { " · $it" } ?: ""), onDismiss) {
        // A settled bill is kept for reading: its people and lines, its link to share, and delete.
        if (bill.settledAt != null) {
            // A settled bill renders read-only content and returns from the sheet lambda, skipping
            // the banner, payments, settle, edit and delete below.
            BillDetailSheetContent(scope, ctx, bill, onChanged, onDismiss, payErrorState, shares, qrForState, splitUrl)
            return@ToolSheet
        }
        // This banner is shown only for unsettled bills, since settled ones return above.
        Banner("จ่าย PromptPay ให้ไหน → แสดง QR · กดคนที่โอนแล้วเพื่อ “จ่ายแล้ว”", BannerTone.Info)
        // Payment failures from any action in this sheet appear here as a warning.
        payError?.let { Banner(it, BannerTone.Warn) }

        SectionCard(title = stringResource(R.string.mobile_thPeople)) {
            // Tapping a person sets qrForState, which opens the QR sheet below.
            BillDetailPeopleSection(bill, shares, scope, onChanged, ctx, qrForState, acting, payErrorState, original)
        }
        SectionCard(title = stringResource(R.string.mobile_thItems)) { BillDetailItems(bill) }
        // Cash payments that wait for approval, oldest last.
        bill.payments.sortedPayments.filter { it.status == "pending" }.forEach { pay ->
            SectionCard { BillPaymentActions(bill, pay, acting.value == null, {}, scope, ctx, onChanged, paymentsBusy, payErrorState) }
        }

        if (splitUrl.isNotBlank()) ShareSheet(splitUrl, "ดูบิลค่าหาร", splitUrl)

        // Sends the link through a plain ACTION_SEND intent with text/plain, started directly
        // without a chooser.
        TextButton(onClick = {
            ctx.startActivity(Intent(Intent.ACTION_SEND).apply { type = "text/plain"; putExtra(Intent.EXTRA_TEXT, splitUrl) })
        }) { Text("แชร์ URL นี้", color = C.ink) }

        PillButton("✓ ยอดนี้เคลียร์หมดแล้ว → เก็บไว้อ่าน", onClick = {
            scope.launch {
                // Success refreshes the parent and closes the detail. A failure shows in the
                // warning banner and the sheet stays.
                try { ThingsApi.settle(ctx, bill.id); onChanged(); onDismiss() } catch (e: Exception) { payError = e.message }
            }
        })
        SecondaryButton(stringResource(R.string.common_edit), onEdit)
        // Deleting asks once more; the confirm step closes on a failure.
        if (confirmDelete.value) Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            // The first tap only shows this row. The delete button refreshes and closes on
            // success, and cancel hides the row again.
            BillDetailDeleteButton(scope, ctx, bill, { onChanged(); onDismiss() }, deleting, payErrorState, confirmDelete)
            BillDetailCancelButton(deleting, confirmDelete)
        } else PillButton("ลบบิล (ไม่แนะนำ — ใช้ settle ดีกว่า)", onClick = { confirmDelete.value = true },
            variant = PillVariant.Ghost, small = true)
    }
    // The media dialog appears while original is set. Null id or url become empty strings, and
    // dismissing clears it.
    original.value?.let { (id, url) ->
        Dialog({ original.value = null }) { BillDetailMediaContent(id.orEmpty(), url.orEmpty(), original) }
    }

    // PromptPay QR for the tapped person
    val target = qrFor
    if (target != null) {
        // A person without an entry in shares pays 0.0.
        val amt = shares[target.id] ?: 0.0
        // The payload is remembered per person id. It is null when the bill has no PromptPay, and
        // that null goes to BillDetailPayment.
        val payload = remember(target.id) { bill.promptpay?.let { PromptPay.payload(it, amt) } }
        ToolSheet(target.name + " · " + baht(amt), "PromptPay " + (bill.promptpay ?: ""), onDismiss = { qrFor = null }) {
            // The QR with its save and share buttons, or a warning when the bill has no PromptPay.
            with(BillDetailPayment(payload, scope, ctx, bill, target, payErrorState, amt)) { Content() }
        }
    }
}

