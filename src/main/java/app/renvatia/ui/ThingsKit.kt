/*
 * Holds the data types a capture session edits, two app-wide state lists, date and money helpers,
 * suspend wrappers that send contacts, plans and bills through ThingsApi or ApiClient, and the
 * composables the sheets lay out. The contact and plan wrappers go through runApi, so a failure
 * reaches the caller's onError as text while coroutine cancellation still propagates, and onSaved
 * runs only after the request returned. Vm and SyncStatus keep snapshot state lists, so
 * composables reading them recompose when entries are appended. thingsContactBirthday yields a
 * text and a day count that thingsBirthdayCell then formats for display.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.renvatia.net.ApiClient
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.SecondaryButton
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

/* Pieces that ThingsSheets.kt calls and no other file holds, written from its calls. */

/** An activity draft as the capture sheet edits it. */
data class AcBody(
    val title: String = "", val kind: String = "note", val date: String = "", val time: String = "",
    val allDay: Boolean = false, val tz: String = "", val attendees: List<String> = emptyList(), val notes: String = "",
)

/** A named entity found in a capture: its type (PER, LOC, ...) and canonical name. */
data class Ent(val type: String, val canonical: String)
data class CodingMap(val entities: List<Ent> = emptyList())
data class ActEntry(val category: String?, val desc: String, val entities: List<Ent>, val hardcoded: Boolean)

/** Holds the logged activities of a capture session. */
class Vm {
    val acts = mutableStateListOf<ActEntry>()
    fun act(e: ActEntry) { acts += e }
}

/** Which list the capture page shows: "todos" or "semantic". */
var captureTab by mutableStateOf("todos")

/**
 * Shows the description of each non-hardcoded entry in insertion order. With no such entry, the
 * column stays empty.
 */
@Composable
fun TodoList(vm: Vm) = Column { vm.acts.filter { !it.hardcoded }.forEach { Text(it.desc, style = Txt.sm, color = C.ink) } }

@Composable
fun SemanticCaptureList(vm: Vm) = Column {
    // Joins category and description with a middle dot and drops a null category. With desc
    // "Lunch", a null category gives "Lunch" and category "food" gives "food · Lunch".
    vm.acts.forEach { Text(listOfNotNull(it.category, it.desc).joinToString(" · "), style = Txt.sm, color = C.ink) }
}

/**
 * Parser for loosely formed JSON. Unknown keys are skipped and non-strict syntax is accepted. A
 * null or unknown enum value for a property that has a default falls back to that default.
 */
val lenientJson = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }

/** The last notes of a sync run, newest last. */
object SyncStatus {
    /**
     * note only appends to this list, and nothing in this object removes entries.
     */
    val notes = mutableStateListOf<String>()
    fun note(text: String) { notes += text }
}

/** Today's date in the given time zone id. */
fun today(tz: String): LocalDate = LocalDate.now(ZoneId.of(tz))

/**
 * Children are separated by exactly the given space, with none before the first child or after the
 * last.
 */
@Composable
fun Col(space: Dp, content: @Composable ColumnScope.() -> Unit) = Column(verticalArrangement = Arrangement.spacedBy(space), content = content)

/** A tinted, not clickable chip. */
@Composable
fun Chip(label: String, color: Color) =
    Text(label, style = Txt.xs, color = color, modifier = Modifier.background(color.copy(alpha = 0.12f), Radii.pill).padding(horizontal = S.sm))

/**
 * The separator RowLine draws below every row except the last.
 */
@Composable
fun SettingsDivider() = HorizontalDivider(color = C.border)

/** A round avatar with the initials of [seed]. */
@Composable
fun ContactAvatar(seed: String, size: Dp) = Box(Modifier.size(size).background(C.blue, CircleShape), contentAlignment = Alignment.Center) {
    // Builds the initials from the first two non-blank words, so "ada  lovelace king" gives "AL"
    // and "  " gives an empty label. Filtering blanks stops doubled spaces from producing empty
    // words.
    Text(seed.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }, color = C.onBlue, style = Txt.smBold)
}

/**
 * Declared as a getter, so Fonts.mono is read on every access rather than stored once.
 */
val JetBrainsMonoFamily get() = Fonts.mono

fun thingsServedByUser(user: String) = "@$user"
fun thingsOwnerLine(owner: String?): String? = owner?.let { "Shared by $it" }

/** The age text ("Today", "Turns 31") and the days until the next birthday. */
fun thingsContactBirthday(ctx: Context, birthday: String): Pair<String, Int> {
    // An unparsable or empty date gives an empty text and Int.MAX_VALUE days. LocalDate.parse only
    // accepts the ISO yyyy-MM-dd form.
    val bd = runCatching { LocalDate.parse(birthday) }.getOrNull() ?: return "" to Int.MAX_VALUE
    val now = today(ctx)
    // withYear turns 29 February into 28 February in a non-leap year, so such a birthday still
    // gets a date.
    var next = bd.withYear(now.year)
    // A birthday already past this year rolls over to next year. A birthday on today's date is not
    // before now, so it stays at 0 days.
    if (next.isBefore(now)) next = next.plusYears(1)
    // Born 1993-05-10 and today 2024-06-01 gives next 2025-05-10, 343 days away, with the text
    // "Turns 32". That is the age reached on that date, not the current age.
    val days = ChronoUnit.DAYS.between(now, next).toInt()
    return (if (days == 0) "Today" else "Turns ${next.year - bd.year}") to days
}

/**
 * Day zero shows only the text. Other days append the count, so ("Turns 32", 343) gives "Turns 32
 * · 343d".
 */
fun thingsBirthdayCell(ageText: String, days: Int) = if (days == 0) ageText else "$ageText · ${days}d"

data class TrustBadge(val label: String, val color: Color)
/**
 * Only a linked contact gets a badge; null means the caller shows none.
 */
fun thingsTrustBadge(linked: Boolean, ctx: Context): TrustBadge? = if (linked) TrustBadge("Linked", C.green) else null

/** Runs [block], reporting a failure's message (or [failMessage]) through [onError]. */
suspend fun runApi(ctx: Context, onError: (String) -> Unit, failMessage: String, block: suspend () -> Unit) {
    // CancellationException is rethrown before the catch-all, so a cancelled coroutine stops
    // instead of reporting an error. Any other throwable becomes onError text, including one
    // thrown by onSaved inside block.
    try { block() } catch (e: CancellationException) { throw e } catch (e: Throwable) { onError(e.message ?: failMessage) }
}

suspend fun saveContact(
    ctx: Context, contact: ThingsApi.Contact?, name: String, nickname: String, company: String, email: String, birthday: String,
    phone1: String, phone2: String, phone3: String, coords: String, notes: String, onSaved: () -> Unit, onError: (String) -> Unit,
) = runApi(ctx, onError, "Save failed") {
    // A null contact sends a null id. The name is trimmed while the other fields go as typed.
    // Blank phone slots are dropped, so "081", "", " " sends ["081"].
    ThingsApi.saveContact(ctx, contact?.id, name.trim(), nickname, company, email, birthday, listOf(phone1, phone2, phone3).filter { it.isNotBlank() }, coords, notes)
    onSaved()
}

/**
 * onSaved runs only if deleteContact returned without throwing.
 */
suspend fun deleteContact(ctx: Context, contact: ThingsApi.Contact, onSaved: () -> Unit, onError: (String) -> Unit) =
    runApi(ctx, onError, "Delete failed") { ThingsApi.deleteContact(ctx, contact.id); onSaved() }

suspend fun savePlan(
    ctx: Context, plan: ThingsApi.Plan?, title: String, body: String, status: String, starts: String, due: String, progress: String,
    onSaved: () -> Unit, onError: (String) -> Unit,
) = runApi(ctx, onError, "Save failed") {
    // Progress text is sent as an Int or null: "40" sends 40, while "" or "4o" sends null.
    ThingsApi.savePlan(ctx, plan?.id, title.trim(), body, status, starts, due, progress.toIntOrNull())
    onSaved()
}

/** Stores a bill to pay: one line for the vendor's amount, due on [due]. */
suspend fun createBill(ctx: Context, vendor: String, biller: String, amount: Int, due: String, recurrence: String, autopay: Boolean) {
    // The vendor serves as both the bill title and the label of its single item. That item has qty
    // 1 and an empty people list, and the due date is sent as spentOn. Nothing here catches a
    // failure of the post.
    ApiClient.post(ctx, "/api/bills", JSONObject().put("title", vendor).put("spentOn", due).put("biller", biller)
        .put("recurrence", recurrence).put("autopay", autopay).put("people", JSONArray())
        .put("items", JSONArray().put(JSONObject().put("label", vendor).put("amount", amount).put("qty", 1).put("people", JSONArray()))))
}

/** Whole baht with thousands separators. */
fun fmtMoney(v: Double) = "฿%,.0f".format(v)
/**
 * Keeps only digits, and at most nine of them, so "12a34" gives "1234". Nine digits top out at
 * 999,999,999, so any non-empty result parses into an Int.
 */
fun sanitizeIntInput(s: String) = s.filter(Char::isDigit).take(9)

val billers = listOf("card", "bank", "promptpay", "cash")
val recurrences = listOf("once", "monthly", "yearly")

object LocalizedStrings {
    // Capitalises only the first character, so "promptpay" gives "Promptpay"; an empty string
    // stays empty.
    fun quickSend(method: String) = method.replaceFirstChar { it.uppercase() }
    fun txnLabel(kind: String) = kind.replaceFirstChar { it.uppercase() }
}

/** Text sizes. */
object Type {
    val callout = 16.sp
    val body = 14.sp
}

/**
 * mute switches the text to the muted colour. The text is padded on all sides.
 */
@Composable
fun Line(text: String, mute: Boolean = false) = Text(text, style = Txt.sm, color = if (mute) C.muted else C.ink, modifier = Modifier.padding(S.md))

@Composable
fun RowLine(title: String, sub: String?, value: String, last: Boolean, onClick: () -> Unit) {
    // The whole padded row takes taps because clickable comes before padding in the modifier
    // chain. The title column takes the remaining width, which pushes the value to the row's end.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = S.md, vertical = S.sm), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, style = Txt.md, color = C.ink)
            if (sub != null) Text(sub, style = Txt.xs, color = C.muted)
        }
        Text(value, style = Txt.mono, color = C.ink)
    }
    // last leaves out the divider, so the final row of a list has no rule under it.
    if (!last) SettingsDivider()
}

@Composable
fun CancellableListRow(overline: String, title: String, sub: String, action: () -> Unit, onClick: () -> Unit) {
    // Overline, title and subtitle stack in that order, and the whole padded column handles the
    // click.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = S.md, vertical = S.sm)) {
        Text(overline, style = Txt.label, color = C.muted)
        Text(title, style = Txt.md, color = C.ink)
        Text(sub, style = Txt.xs, color = C.muted)
    }
}

@Composable
fun EmptyState(icon: ImageVector, title: String, subtitle: String) = Column(Modifier.fillMaxWidth().padding(S.md), horizontalAlignment = Alignment.CenterHorizontally) {
    // The icon has a null content description, so accessibility services treat it as decorative
    // and read only the texts.
    Icon(icon, null, tint = C.muted)
    Text(title, style = Txt.md, color = C.ink)
    Text(subtitle, style = Txt.sm, color = C.muted)
}

/**
 * text is a string resource id, resolved during composition and shown muted.
 */
@Composable
fun EmptyState(text: Int) = Text(stringResource(text), style = Txt.sm, color = C.muted, modifier = Modifier.padding(S.md))

enum class PillVariant { Solid, Ghost }

/**
 * Solid draws onBlue text on a blue pill, and Ghost draws ink text on a transparent one. small
 * only shrinks the text. clickable precedes padding, so the padded area also takes taps.
 */
@Composable
fun PillButton(label: String, onClick: () -> Unit, variant: PillVariant = PillVariant.Solid, small: Boolean = false) =
    Text(label, style = if (small) Txt.xs else Txt.sm, color = if (variant == PillVariant.Solid) C.onBlue else C.ink,
        modifier = Modifier.background(if (variant == PillVariant.Solid) C.blue else Color.Transparent, Radii.pill)
            .clickable(onClick = onClick).padding(horizontal = S.md, vertical = S.xs))

/** A link to share: its title, the text, and a button to the system share sheet. */
@Composable
fun ShareSheet(url: String, title: String, text: String) {
    val ctx = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(S.xs)) {
        Text(title, style = Txt.smBold, color = C.ink)
        Text(url, style = Txt.mono, color = C.muted)
        // The button shares text, not url, as plain text through ACTION_SEND. The system chooser
        // is titled with title.
        SecondaryButton(title, { ctx.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), title)) })
    }
}

/**
 * The field is single-line and full width. A null placeholder or help yields a null slot, so no
 * empty placeholder or supporting row is drawn.
 */
@Composable
fun TextValueField(value: String, onValueChange: (String) -> Unit, label: String, placeholder: String? = null, help: String? = null) =
    OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        placeholder = placeholder?.let { { Text(it) } }, supportingText = help?.let { { Text(it) } })

/**
 * Each option becomes a chip, marked when it equals selected. A tap calls onSelect with the raw
 * option, while label only changes the text shown. FlowRow wraps chips onto new lines when they
 * don't fit.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SegmentedControl(options: List<String>, selected: String, onSelect: (String) -> Unit, label: (String) -> String) =
    FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) { options.forEach { o -> Chip(label(o), o == selected) { onSelect(o) } } }

/** An asset's figures, services and accessories, with the actions to add to them or edit it. */
@Composable
fun AssetDetailContent(
    asset: ThingsApi.Asset, error: MutableState<String?>, onLogService: () -> Unit, onAddAccessory: () -> Unit,
    onEditAsset: () -> Unit, onSaleClosed: () -> Unit, onSaleDismiss: () -> Unit,
) = Col(S.sm) {
    // A non-null error is shown first, above the figures.
    error.value?.let { Text(it, style = Txt.sm, color = C.red) }
    Text("${asset.status} · ${baht(asset.currentValue)} · ${baht(asset.totalCost)}", style = Txt.sm, color = C.ink)
    // listOfNotNull drops null parts, so a service without a date or type still shows its
    // remaining parts joined by middle dots.
    asset.maintenance.forEach { m -> Line(listOfNotNull(m.servicedOn, m.type, baht(m.cost)).joinToString(" · ")) }
    asset.accessories.forEach { a -> Line(listOfNotNull(a.boughtOn, a.name, baht(a.cost)).joinToString(" · ")) }
    Row(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
        // Each button only calls its callback; what opens next is up to the caller.
        TextButton(onLogService) { Text(stringResource(app.renvatia.core.design.R.string.mobile_thServiceAdd)) }
        TextButton(onAddAccessory) { Text(stringResource(app.renvatia.core.design.R.string.mobile_thAccessoryAdd)) }
        TextButton(onEditAsset) { Text(stringResource(app.renvatia.core.design.R.string.common_edit)) }
    }
}
