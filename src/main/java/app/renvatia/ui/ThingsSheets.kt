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

internal val COLOURS = listOf("blue", "green", "red", "yellow", "navy", "muted")

/** Formats an amount in baht, dropping a trailing ".00". */
internal fun baht(v: Double) = "฿%,.2f".format(v).removeSuffix(".00")
/* ============================== shared sheet shell ============================== */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ToolSheet(title: String, subtitle: String? = null, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = C.bg, contentColor = C.ink,
    ) {
        // Height is capped at 92% of the sheet so the title stays reachable, and the scroll
        // modifier lets taller forms scroll inside that cap.
        Column(Modifier.fillMaxWidth().fillMaxHeight(0.92f).verticalScroll(rememberScrollState())
            .padding(horizontal = S.md).padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm)) {
            Text(title, style = Txt.h3, color = C.ink)
            if (subtitle != null) Text(subtitle, style = Txt.xs, color = C.muted)
            content()
        }
    }
}

/* ============================== shared form atoms ============================== */

@Composable
internal fun Field(value: String, onChange: (String) -> Unit, label: String, modifier: Modifier = Modifier, mono: Boolean = false, maxLines: Int = 1) {
    // maxLines does double duty: 1 gives a single-line field, and any larger value becomes
    // minLines, so the field opens that many lines tall. mono also switches to the Decimal
    // keyboard.
    OutlinedTextField(value = value, onValueChange = onChange, modifier = modifier.fillMaxWidth(),
        singleLine = maxLines == 1, minLines = maxLines, textStyle = if (mono) Txt.mono else Txt.body, label = { Text(label, style = Txt.sm) },
        keyboardOptions = if (mono) KeyboardOptions(keyboardType = KeyboardType.Decimal) else KeyboardOptions.Default,
        colors = fieldColors())
}

/** Date field: a disabled, read-only OutlinedTextField that opens a DatePickerDialog on tap;
 *  the date stays an ISO yyyy-MM-dd string. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateField(value: String, onChange: (String) -> Unit, label: String, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    // Disabled so tapping never raises the keyboard or lets the user type; taps reach the
    // clickable modifier instead, and the value changes only through the dialog.
    OutlinedTextField(value = value, onValueChange = onChange, enabled = false, readOnly = true,
        modifier = modifier.fillMaxWidth().clickable {
            // An empty or unparseable value opens the picker on today instead of failing.
            val d = try { LocalDate.parse(value) } catch (e: Throwable) { today(ctx) }
            // DatePickerDialog months are 0-based, hence m + 1 here and monthValue - 1 below. The
            // zero padding keeps the yyyy-MM-dd form that LocalDate.parse reads back.
            DatePickerDialog(ctx, { _, y, m, day -> onChange("%04d-%02d-%02d".format(y, m + 1, day)) },
                d.year, d.monthValue - 1, d.dayOfMonth).show()
        },
        textStyle = Txt.mono, label = { Text(label, style = Txt.sm) }, singleLine = true, colors = fieldColors())
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipRow(options: List<String>, value: String, onSelect: (String) -> Unit, label: ((String) -> String)? = null) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs), verticalArrangement = Arrangement.spacedBy(S.xs)) {
        // The label function changes only the displayed text. Selection still compares and reports
        // the raw option.
        options.forEach { o -> Chip(text = label?.invoke(o) ?: o, selected = value == o, onClick = { onSelect(o) }) }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SheetBody(body: AcBody, onBody: (AcBody) -> Unit, participants: List<String>, coding: CodingMap, ctx: android.content.Context, vm: Vm) {
    Col(S.sm) {
        Field(body.title, { onBody(body.copy(title = it)) }, "Title")
        ChipRow(ATTENDEE_KINDS, body.kind, { onBody(body.copy(kind = it)) }) { "kind:$it" }
        DateField(body.date, { onBody(body.copy(date = it)) }, "Date")
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
            Field(body.time, { onBody(body.copy(time = it)) }, "Time", Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = body.allDay, onCheckedChange = { onBody(body.copy(allDay = it)) })
                Text("All-day", style = Txt.sm, color = C.ink)
            }
        }
        Field(body.tz, { onBody(body.copy(tz = it)) }, "Timezone", mono = true)
        Text("Attendees" + if (body.attendees.isEmpty()) "" else " (${body.attendees.size})", style = Txt.sm, color = C.muted)
        // With no participants, fall back to the canonical names of PER entities. toSet drops
        // repeats and keeps first-seen order.
        val names = participants.ifEmpty {
            coding.entities.filter { it.type == "PER" }.map { it.canonical }.toSet().toList()
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs), verticalArrangement = Arrangement.spacedBy(S.xs)) {
            names.forEach { n ->
                Chip(text = n, selected = n in body.attendees, onClick = {
                    onBody(body.copy(attendees = if (n in body.attendees) body.attendees - n else body.attendees + n))
                })
            }
        }
        Field(body.notes, { onBody(body.copy(notes = it)) }, "Notes", mono = true, maxLines = 3)
    }
}

val ACT_CATEGORIES = listOf("work", "eat", "home", "social", "transport", "health", "other")
const val AUTHOR = "phone"

/** Pads a short or date-only timestamp to a full local ISO datetime. */
fun normLocal(x: String?): String? {
    if (x.isNullOrEmpty()) return x
    // The length check comes first so that x[10] is always in range. Any value of 16 or more
    // characters with 'T' at index 10 is taken as already full.
    if (x.length >= 16 && x[10] == 'T') return x
    // A date-only yyyy-MM-dd value becomes midnight, yyyy-MM-ddT00:00:00.
    if (x.length == 10) return "${x}T00:00:00"
    // This is reached only when index 10 is not 'T', so a 16-character value with another
    // separator just gets seconds appended. All other lengths pass through unchanged.
    if (x.length == 16) return "$x:00"
    return x
}

/**
 * defaultValue sets only the SQL column default. Rows written through this class still store the
 * Kotlin value, so origin, authored_by and full stay null rather than "".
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

val ATTENDEE_KINDS = listOf("meeting", "call", "letter", "food", "travel", "appointment", "meal", "hangout", "note")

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

@Entity(tableName = "artifacts_local")
data class ArtifactEntity(
    @PrimaryKey val id: String, val kind: String, val origin: String, val createdAt: String,
    val sourceId: String?, val hash: String?, val inserted: Int, val grade: String?, val version: Int,
    val excerpt: String?, val fields: String?, val facts: String?,
    // sync provenance
    @ColumnInfo(defaultValue = "") val authored_by: String? = null, @ColumnInfo(defaultValue = "") val full: String? = null,
)

/**
 * The adj default of 500 matches DAY_M.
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
 * Curated places are the ones with no pointsCount; they are independent of the bucket and favorite
 * flags.
 */
fun isCuratedPlace(p: PlaceEntity): Boolean = p.pointsCount == null

@Entity(tableName = "places_visits")
data class PlaceVisitEntity(@PrimaryKey val id: String, val placeId: String, val start: String, val end: String, val acts: String?, val version: Int)

val PLACE_KINDS = listOf("place", "bucket", "fav")
val POI_TYPES = listOf("cafe", "food", "bar", "park", "store", "sight", "lodging")
const val DAY_M = 500 // base "same place" radius in meters

const val SRC_ACT = "leap-log-v1"
const val SRC_RECEIPT = "leap-receipt-v1"
const val SRC_IMPORT = "leap-docx-v1"

/** Decodes each element to T, skipping any that fails. A failure logs the element's keys (no values)
 *  and the error, and notes them in the sync status. */
inline fun <reified T> decodeLeniently(el: kotlinx.serialization.json.JsonElement?, table: String): List<T> =
    ((el as? kotlinx.serialization.json.JsonArray) ?: return emptyList()).mapNotNull { e ->
        try { lenientJson.decodeFromJsonElement<T>(e) } catch (err: Throwable) {
            // Only key names are logged, never values. A non-object element logs an empty key
            // list.
            val keys = ((e as? kotlinx.serialization.json.JsonObject)?.keys?.toList() ?: emptyList()).joinToString(",")
            java.lang.System.err.println("Session pull: skipped one malformed `$table` row — ${err.message} [keys=$keys]")
            // The message is cut to 120 characters before it reaches the sync status.
            SyncStatus.note("$table skip: ${err.message?.take(120)} [keys=$keys]")
            // Returning null makes mapNotNull drop the row, so one bad element never fails the
            // whole table.
            null
        }
    }

@Composable
fun ReceiptComposer(query: String, places: List<PlaceEntity>, onCommit: (LocalDate, Double, String, String) -> Unit, onCancel: () -> Unit) {
    val (payee, merchantCode, intentTz) = query.split('\u0001')
    // Keyed on query, so amount, date and category reset whenever a new query arrives.
    var amt by remember(query) { mutableStateOf("") }
    // Default the date to the day in the intent timezone.
    var deal by remember(query) { mutableStateOf(today(intentTz)) }
    var cat by remember(query) { mutableStateOf<String?>(null) }
    var found by mutableStateOf<Boolean?>(null)
    var suggestion by mutableStateOf<String?>(null)
}

@Composable
fun PlacePicker(prompt: String, places: List<PlaceEntity>, onLink: (PlaceEntity) -> Unit, onCreate: (String) -> Unit, onDismiss: () -> Unit) {
    var q by mutableStateOf("")
}

@Entity(tableName = "location_pings")
data class LocationPingEntity(
    @PrimaryKey val id: String, val lat: Double, val lng: Double, val ts: String,
    val accuracy: Double?, val provider: String, val sourceId: String?, val createdAt: String,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB) val embedding: ByteArray?,
)

data class LocationPing(val id: String, val lat: Double, val lng: Double, val ts: String, val provider: String)

val FOOD_WORDS = setOf("dinner", "lunch", "eat", "coffee", "food", "breakfast", "brunch", "snack", "meal")
val SLEEP_WORDS = setOf("sleep", "overnight", "nap", "slept", "bedtime")
val NOTE_WORDS = setOf("note", "idea", "remember", "remind", "thought", "recap", "brief", "summary")
val ME_WORDS = setOf("feel", "feeling", "mood", "this morning", "how i", "i'm ", "im ")
val QUESTION_WORDS = setOf("how far", "how much did i travel", "geography", "travel radius")
/* CoinGecko simple-price endpoint for current token prices. */

const val CG_URL = "https://api.coingecko.com/api/v3/simple/price"

fun Vm.logAct(category: String?, desc: String, entities: List<Ent>) {
    // Collapses runs of whitespace and lowercases every word except tokens matching [xx-dddd],
    // which keep their case. For example, "  Lunch  with [AB-1234] " becomes "lunch with
    // [AB-1234]".
    val line = desc.split(Regex("\\s+")).filter { it.isNotEmpty() }
        .joinToString(" ") { w -> if (w.matches(Regex("\\[..-\\d{4}]"))) w else w.lowercase() }
    // An entry is marked hardcoded exactly when a category was given.
    act(ActEntry(category = category, desc = line, entities = entities, hardcoded = category != null))
}


@Composable
fun CapturePage(vm: Vm, ctx: android.content.Context) {
    // Any other captureTab value renders nothing.
    if (captureTab == "todos") TodoList(vm)
    else if (captureTab == "semantic") SemanticCaptureList(vm)
}
