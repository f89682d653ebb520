/*
 * The shared calendar sheet (Calendar → Shared): the user's spaces, a create form, and for the
 * selected space its invitation answer, members and roles, notes and events (with recurrence and
 * local drafts), tasks, and leave / delete behind a confirm step. Every write goes through
 * sharedCalendarSheetSend as one command; loadLoop polls the space every 15 seconds.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ApiClient
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedCalendarDrafts
import app.renvatia.net.SharedFinanceApi
import app.renvatia.net.SharedPlannerApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SmallButton
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** A row of choice chips; [options] are value to label. */
@Composable
internal fun SharedChoices(options: List<Pair<String, String>>, selected: String, onPick: (String) -> Unit) {
    // The chip whose value equals selected is marked. A tap only reports the value, so the caller
    // must store it for the mark to move.
    Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
        options.forEach { (value, label) -> SmallButton(label, { onPick(value) }, selected = value == selected) }
    }
}

/**
 * The sheet shows exactly one of four views, picked in this order and each ended by an early
 * return. A pending confirmation comes first. With no loaded selected space, it shows the space
 * list and create form. For an invited space, it shows the accept/decline answer. Otherwise it
 * shows the full space view.
 */
@Composable
fun SharedCalendarSheet(date: LocalDate, onDismiss: () -> Unit, onOpenChat: () -> Unit) {
    val context = LocalContext.current
    // Without a signed-in user id the sheet composes nothing. The id is remembered once, so a
    // later account switch is caught by the owner check in sharedCalendarSheetLoad.
    val owner = remember { RenvaTiaAuth.userId(context) } ?: return
    val scope = rememberCoroutineScope()
    // The selection starts from TabRequests.calendarSpace. Every selection change below is written
    // back there too, so the same space reopens next time.
    val selected = remember { mutableStateOf(TabRequests.calendarSpace.value) }
    val page = remember { mutableStateOf(SharedCalendarApi.Page()) }
    val error = remember { mutableStateOf<String?>(null) }
    val draft = remember { mutableStateOf<SharedCalendarApi.Note?>(null) }
    val seriesBase = remember { mutableStateOf<JSONObject?>(null) }
    val occurrenceBase = remember { mutableStateOf<JSONObject?>(null) }
    val occurrence = remember { mutableStateOf<JSONObject?>(null) }
    val editing = remember { mutableStateOf<JSONObject?>(null) }
    val history = remember { mutableStateOf<JSONObject?>(null) }
    val latest = remember { mutableStateOf<JSONObject?>(null) }
    val manage = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    // This holds the command currently being sent. sharedCalendarSheetSend sets it and clears it
    // in its finally block.
    val pendingCommand = remember { mutableStateOf<JSONObject?>(null) }
    // This holds a command waiting for the user's confirmation. While it is non-null, only the
    // confirm view is shown.
    val confirm = remember { mutableStateOf<JSONObject?>(null) }
    val awaitingNote = remember { mutableStateOf<String?>(null) }
    val name = remember { mutableStateOf("") }
    val kind = remember { mutableStateOf("couple") }
    val handle = remember { mutableStateOf("") }
    val title = remember { mutableStateOf("") }
    val repeat = remember { mutableStateOf("none") }
    val task = remember { mutableStateOf("") }
    val taskRepeat = remember { mutableStateOf("none") }
    // The texts are resolved here because stringResource needs composition. Load and send run in
    // coroutines, so they receive plain strings.
    val texts = listOf(
        stringResource(R.string.shared_conflict), stringResource(R.string.shared_limit),
        stringResource(R.string.shared_exists), stringResource(R.string.shared_archived),
        stringResource(R.string.shared_invalid), stringResource(R.string.shared_unavailable),
        stringResource(R.string.shared_error), stringResource(R.string.shared_failed),
    )
    // Kotlin destructures a List only up to component5, so the last three texts are taken by
    // index.
    val (conflict, limit, exists, archived, invalid) = texts
    val unavailable = texts[5]
    val generic = texts[6]
    val failed = texts[7]
    // Failures are turned into a message, not thrown. Cancellation is rethrown so that a key
    // change or leaving composition ends the coroutine quietly. A 403 also forgets the space,
    // which returns the sheet to the list.
    val load: suspend () -> Unit = {
        try {
            sharedCalendarSheetLoad(context, owner, selected, page, error, draft, seriesBase, occurrenceBase, occurrence, editing,
                conflict, limit, exists, archived, invalid, unavailable, generic, failed, manage, history, latest)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            sharedCalendarSheetFail(conflict, limit, exists, archived, invalid, unavailable, generic, failed, error, e)
            if (e is ApiClient.ApiException && e.status == 403) sharedCalendarSheetClearAccess(page, manage, draft, history, latest, selected)
        }
    }
    val send: (JSONObject, () -> Unit) -> Unit = { cmd, done ->
        sharedCalendarSheetSend(scope, selected, busy, pendingCommand, error, context, owner, onDismiss, page, draft, seriesBase,
            occurrenceBase, occurrence, editing, conflict, limit, exists, archived, invalid, unavailable, generic, failed,
            manage, history, latest, cmd, done)
    }
    // The space is reloaded whenever the selection changes, including a change to null, which
    // reads the space list.
    LaunchedEffect(selected.value) { load() }
    // Started once for the sheet's lifetime. It receives the same shared state as load, so polling
    // follows selection changes.
    LaunchedEffect(Unit) {
        loadLoop(context, selected, page, owner, error, draft, seriesBase, occurrenceBase, occurrence, editing,
            conflict, limit, exists, archived, invalid, unavailable, generic, failed, manage, history, latest)
    }
    // The space is null when nothing is selected, or when the selected id is not yet in the loaded
    // page. In both cases the list view is shown.
    val space = page.value.spaces.firstOrNull { it.id == selected.value }
    ToolSheet(stringResource(R.string.mobile_csShared), space?.name ?: date.toString(), onDismiss) {
        error.value?.let { Banner(it, BannerTone.Danger) }
        // The confirm view replaces the whole sheet body. It is given all the state that a send
        // needs.
        confirm.value?.let { payload ->
            SharedCalendarSheetConfirmLabel(payload)
            SharedCalendarSheetConfirmButton(payload, draft, context, awaitingNote, selected, scope, owner, page, occurrence,
                conflict, limit, exists, archived, invalid, unavailable, generic, failed, onDismiss, confirm, manage, busy,
                pendingCommand, error, seriesBase, occurrenceBase, editing, history, latest)
            SharedCalendarSheetCancelButton(confirm, busy)
            return@ToolSheet
        }
        if (space == null) {
            // Invited spaces are subtitled as pending, and other spaces show their kind. A tap
            // selects the space and records it for the tab.
            page.value.spaces.forEach { s ->
                ListRow(s.name, subtitle = if (s.status == "invited") stringResource(R.string.mobile_csPending) else s.kind,
                    onClick = { selected.value = s.id; TabRequests.calendarSpace.value = s.id })
            }
            // Local note drafts are listed too. A tap opens the draft's space and puts the draft
            // back into draft.
            SharedCalendarDrafts.list(context).forEach { d ->
                ListRow(d.note.title, subtitle = d.note.startsOn, onClick = { selected.value = d.note.spaceId; draft.value = d.note })
            }
            with(SharedSpaceCreateFields(null, name, kind)) { Content() }
            // The name is trimmed before sending and cleared only after the server accepts. A
            // create has no selected space; sharedCalendarSheetSend selects the returned one.
            with(SharedSpaceCreateSaveButton({ n, k ->
                send(JSONObject().put("action", "create").put("name", n.trim()).put("kind", k)) { name.value = "" }
            }, busy.value, name, kind)) { Content() }
            return@ToolSheet
        }
        // An invited space offers only an answer. Accepting keeps it selected, and the reload
        // after the send brings in its new status. Declining clears the selection and returns to
        // the list.
        if (space.status == "invited") {
            Text(stringResource(R.string.mobile_csIntro), color = C.muted, style = Txt.body)
            PrimaryButton(stringResource(R.string.mobile_csAccept), { send(JSONObject().put("action", "respond").put("accept", true)) {} }, !busy.value)
            SecondaryButton(stringResource(R.string.mobile_csDecline), {
                send(JSONObject().put("action", "respond").put("accept", false)) { selected.value = null; TabRequests.calendarSpace.value = null }
            }, !busy.value)
            return@ToolSheet
        }
        // Owners and editors may edit. Any other role sees the rows without add, delete or toggle
        // controls.
        val canEdit = space.role == "owner" || space.role == "editor"
        SharedSection(stringResource(R.string.mobile_csMembers))
        // Only the owner sees controls, and only on non-owner members. Removing goes through the
        // confirm step as a role change to "revoked".
        space.members.forEach { m ->
            ListRow("@" + m.handle, subtitle = m.role + if (m.status == "invited") " · " + stringResource(R.string.mobile_csPending) else "",
                trailing = if (space.role == "owner" && m.role != "owner") { {
                    SmallButton(stringResource(R.string.mobile_csRemove), {
                        confirm.value = JSONObject().put("action", "member").put("userId", m.userId).put("role", "revoked")
                    }, danger = true)
                } } else null)
            // Role chips send at once with no confirm step. Picking the role a member already has
            // still sends.
            if (space.role == "owner" && m.role != "owner") {
                SharedChoices(listOf("editor" to stringResource(R.string.mobile_csEditor), "viewer" to stringResource(R.string.mobile_csViewer)), m.role) {
                    send(JSONObject().put("action", "member").put("userId", m.userId).put("role", it)) {}
                }
            }
        }
        if (space.role == "owner") {
            // Each keystroke is trimmed and loses one leading "@". For example, " @demo" becomes
            // "demo".
            SharedField(handle.value, { handle.value = it.trim().removePrefix("@") }, stringResource(R.string.settings_handle))
            SmallButton(stringResource(R.string.shared_invite), {
                // Invites always grant the editor role. The field is cleared only after the server
                // accepts.
                send(JSONObject().put("action", "invite").put("handle", handle.value).put("role", "editor")) { handle.value = "" }
            }, enabled = !busy.value && handle.value.isNotBlank())
        }
        SharedSection(stringResource(R.string.mobile_csAddNote))
        // The window runs from the first to the last day of the sheet date's month. It is computed
        // as the first day plus one month minus one day, so a 30-day month gives the 1st through
        // the 30th.
        val from = date.withDayOfMonth(1)
        // A recurring note adds one row per occurrence date inside the window.
        page.value.notes.forEach { n ->
            n.occurrences(from, from.plusMonths(1).minusDays(1)).forEach { on ->
                ListRow(n.title, subtitle = on + (n.recurrence?.let { " · $it" } ?: ""), trailing = if (canEdit) { {
                    SmallButton(stringResource(R.string.common_delete), {
                        // A one-off note is deleted outright with its version. For a recurring
                        // note only the tapped date is excluded, through an exception, and the
                        // series stays. Both go through confirm.
                        confirm.value = if (n.recurrence == null) JSONObject().put("action", "note.delete").put("id", n.id).put("version", n.version)
                        else JSONObject().put("action", "entry.exception").put("id", n.id).put("on", on).put("version", n.version)
                    }, danger = true)
                } } else null)
            }
        }
        if (canEdit) {
            SharedField(title.value, { title.value = it }, stringResource(R.string.mobile_csTitle))
            SharedChoices(listOf("none" to stringResource(R.string.mobile_spNone), "weekly" to stringResource(R.string.shared_weekly),
                "monthly" to stringResource(R.string.shared_monthly)), repeat.value) { repeat.value = it }
            PrimaryButton(stringResource(R.string.mobile_csAddNote), {
                // The note gets a random id, the sheet's date and version 0. Its recurrence is
                // null when "none" is picked.
                val note = SharedCalendarApi.Note(UUID.randomUUID().toString(), space.id, title.value.trim(), date.toString(), "shared",
                    repeat.value.takeIf { it != "none" }, emptyList(), 0)
                // The draft is stored before sending, so a failed send leaves it listed on the
                // space list. It is removed, and the title cleared, only once the server accepts.
                SharedCalendarDrafts.save(context, note)
                // The id and spaceId are stripped from the command because the envelope carries
                // the selected space.
                send(note.json().put("action", "note.create").apply { remove("id"); remove("spaceId") }) {
                    SharedCalendarDrafts.remove(context, note.spaceId, note.id); title.value = ""
                }
            }, !busy.value && title.value.isNotBlank())
        }
        SharedSection(stringResource(R.string.mobile_spTaskTitle))
        // Tasks show their bucket and repeat joined with " · ". A missing value is skipped.
        page.value.tasks.forEach { t ->
            ListRow(t.title, subtitle = listOfNotNull(t.bucket, t.repeat).joinToString(" · "), trailing = if (canEdit) { {
                Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                    // The button toggles between done and reopen. The command comes from
                    // t.complete.
                    SmallButton(stringResource(if (t.bucket == "done") R.string.mobile_passReopen else R.string.common_done),
                        { send(t.complete(t.bucket != "done")) {} }, enabled = !busy.value)
                    // Unlike note delete, task delete has no confirm step.
                    SmallButton(stringResource(R.string.common_delete), {
                        send(JSONObject().put("action", "task.delete").put("id", t.id).put("version", t.version)) {}
                    }, enabled = !busy.value, danger = true)
                }
            } } else null)
        }
        if (canEdit) {
            SharedField(task.value, { task.value = it }, stringResource(R.string.mobile_spTaskTitle))
            SharedChoices(listOf("none" to stringResource(R.string.mobile_spNone), "daily" to stringResource(R.string.mobile_calDaily),
                "weekly" to stringResource(R.string.shared_weekly)), taskRepeat.value) { taskRepeat.value = it }
            SmallButton(stringResource(R.string.shared_addTask), {
                // JSONObject.put drops a key whose value is null. JSONObject.NULL keeps "repeat"
                // present as JSON null when no repeat is chosen.
                send(JSONObject().put("action", "task.create").put("title", task.value.trim()).put("dueOn", date.toString())
                    .put("repeat", taskRepeat.value.takeIf { it != "none" } ?: JSONObject.NULL)) { task.value = "" }
            }, enabled = !busy.value && task.value.isNotBlank())
        }
        // The remaining collections of the space are drawn here, using the same edit rule and the
        // same send.
        SharedThings(page.value, canEdit, busy.value, send)
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            // Back clears both the local and the tab selection, which brings up the space list.
            SmallButton(stringResource(R.string.common_back), { selected.value = null; TabRequests.calendarSpace.value = null })
            SmallButton(stringResource(R.string.chat_title), onOpenChat)
            // The owner deletes the space along with its version, and everyone else leaves it.
            // Both go through the confirm view.
            if (space.role == "owner") SmallButton(stringResource(R.string.mobile_gDelete), {
                confirm.value = JSONObject().put("action", "delete").put("version", space.version)
            }, danger = true)
            else SmallButton(stringResource(R.string.shared_leave), { confirm.value = JSONObject().put("action", "leave") }, danger = true)
        }
    }
}

/** Lists and items, wishes, savings and deposits, money entries, bills and claims, trips of a space. */
@Composable
private fun ColumnScope.SharedThings(page: SharedCalendarApi.Page, canEdit: Boolean, busy: Boolean, send: (JSONObject, () -> Unit) -> Unit) {
    // Every command starts as a JSON object holding only its action name.
    fun cmd(action: String) = JSONObject().put("action", action)
    SharedSection(stringResource(R.string.mobile_ptLists))
    // The subtitle is the done count over the total, so 2 done out of 5 items gives "2/5".
    page.lists.forEach { l ->
        ListRow(l.name, subtitle = "${l.items.count { it.done }}/${l.items.size}")
        // A tap sends the opposite of the item's current done flag. For viewers the tap does
        // nothing.
        l.items.forEach { i ->
            ListRow((if (i.done) "✓ " else "○ ") + i.name, onClick = {
                if (canEdit) send(cmd("item.toggle").put("parentId", l.id).put("id", i.id).put("done", !i.done)) {}
            })
        }
        if (canEdit) SharedAdd(stringResource(R.string.mobile_spItemName), null, stringResource(R.string.common_add), busy) { t, _ ->
            send(cmd("item.create").put("parentId", l.id).put("name", t)) {}
        }
    }
    if (canEdit) SharedAdd(stringResource(R.string.mobile_spListName), null, stringResource(R.string.common_add), busy) { t, _ ->
        send(cmd("list.create").put("name", t)) {}
    }
    SharedSection(stringResource(R.string.shared_wishes))
    page.wishes.forEach { ListRow(it.title) }
    if (canEdit) SharedAdd(stringResource(R.string.mobile_swPlan), null, stringResource(R.string.common_add), busy) { t, _ ->
        send(cmd("wish.create").put("title", t)) {}
    }
    SharedSection(stringResource(R.string.shared_savings))
    page.savings.forEach { v ->
        ListRow(v.title, subtitle = "${money(v.savedMinor)} / ${money(v.goalMinor)}")
        // The single field here is the amount, with no separate amount field. If it does not parse
        // to minor units, nothing is sent, yet the field is still cleared.
        if (canEdit) SharedAdd(stringResource(R.string.mobile_sgAmount), null, stringResource(R.string.mobile_sgRecordMoney), busy) { t, _ ->
            SharedFinanceApi.amountMinor(t)?.let { send(cmd("deposit.create").put("parentId", v.id).put("amountMinor", it)) {} }
        }
    }
    // SharedAdd only enables this button once the goal parses, so goalMinor is always a number
    // here.
    if (canEdit) SharedAdd(stringResource(R.string.shared_savings), stringResource(R.string.mobile_sgTarget), stringResource(R.string.common_add), busy) { t, a ->
        send(cmd("saving.create").put("title", t).put("goalMinor", a)) {}
    }
    // Plain money entries are paired with null and bills with their own record, so one loop draws
    // both. Only bill rows add their claim count to the subtitle.
    SharedSection(stringResource(R.string.year_money))
    (page.money.map { it to null } + page.bills.map { it.money to it }).forEach { (m, bill) ->
        ListRow(m.title, subtitle = money(m.amountMinor) + " · " + m.status + (bill?.let { " · ${it.claims.size}" } ?: ""), trailing = if (canEdit && m.status != "void") { {
            // Editors get controls only on entries whose status is not "void".
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                if (bill != null) SmallButton(stringResource(R.string.mobile_sfClaim), {
                    // A claim always asks for the full amount of the bill.
                    send(cmd("claim.create").put("parentId", m.id).put("amountMinor", m.amountMinor)) {}
                }, enabled = !busy)
                SmallButton(stringResource(R.string.mobile_sfVoid), {
                    // The void action is picked by whether the row is a bill.
                    send(cmd(if (bill == null) "money.void" else "bill.void").put("id", m.id).put("version", m.version)) {}
                }, enabled = !busy, danger = true)
            }
        } } else null)
    }
    if (canEdit) {
        SharedAdd(stringResource(R.string.mobile_ptNote), stringResource(R.string.mobile_calAmount), stringResource(R.string.mobile_sfNewEntry), busy) { t, a ->
            send(cmd("money.create").put("title", t).put("amountMinor", a)) {}
        }
        SharedAdd(stringResource(R.string.mobile_sfBills), stringResource(R.string.mobile_thAmount), stringResource(R.string.mobile_sfNewBill), busy) { t, a ->
            send(cmd("bill.create").put("title", t).put("amountMinor", a)) {}
        }
    }
    SharedSection(stringResource(R.string.gps_uxTrips))
    // The reaction button appears for every role, not only editors. The command comes from
    // SharedPlannerApi.reaction.
    page.trips.forEach { t ->
        ListRow(t.title, subtitle = t.startsOn, trailing = {
            SmallButton(stringResource(R.string.mobile_phYes), { send(SharedPlannerApi.reaction("trip", t.id, "👍", true)) {} }, enabled = !busy)
        })
    }
    // A new trip starts on the device's current date, not on the sheet's date.
    if (canEdit) SharedAdd(stringResource(R.string.mobile_phTripName), null, stringResource(R.string.common_add), busy) { t, _ ->
        send(cmd("trip.create").put("title", t).put("startsOn", LocalDate.now().toString())) {}
    }
}

/**
 * Minor units become a two-decimal string, so 12345 gives "123.45" and -5 gives "-0.05".
 */
private fun money(minor: Long) = java.math.BigDecimal.valueOf(minor, 2).toPlainString()

/** A name field (and, with [amountLabel], an amount field) with an add button; the amount must parse. */
@Composable
private fun ColumnScope.SharedAdd(label: String, amountLabel: String?, button: String, busy: Boolean, onAdd: (String, Long?) -> Unit) {
    // Each SharedAdd call keeps its own field state, remembered at its place in the composition.
    val text = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    SharedField(text.value, { text.value = it }, label)
    amountLabel?.let { SharedField(amount.value, { amount.value = it }, it) }
    // The amount is parsed on every recomposition. Callers without an amount field ignore the
    // second value passed to onAdd.
    val minor = SharedFinanceApi.amountMinor(amount.value)
    // Both fields are cleared right after onAdd, whether or not the command later succeeds.
    SmallButton(button, { onAdd(text.value.trim(), minor); text.value = ""; amount.value = "" },
        enabled = !busy && text.value.isNotBlank() && (amountLabel == null || minor != null))
}

/**
 * This is a muted label that heads each group of rows.
 */
@Composable
private fun ColumnScope.SharedSection(text: String) = Text(text, style = Txt.label, color = C.muted)

/** Reads the page of the selected space (or the space list) into [page]. */
internal suspend fun sharedCalendarSheetLoad(
    context: Context, owner: String, selected: MutableState<String?>, page: MutableState<SharedCalendarApi.Page>,
    error: MutableState<String?>, draft: MutableState<SharedCalendarApi.Note?>, seriesBase: MutableState<JSONObject?>,
    occurrenceBase: MutableState<JSONObject?>, occurrence: MutableState<JSONObject?>, editing: MutableState<JSONObject?>,
    conflictText: String, limitText: String, existsText: String, archivedText: String, invalidText: String,
    unavailableText: String, genericText: String, failedText: String, manage: MutableState<Boolean>,
    history: MutableState<JSONObject?>, latest: MutableState<JSONObject?>,
) {
    // Nothing loads if the signed-in user has changed since the sheet opened. This keeps another
    // account's data out of this sheet.
    if (RenvaTiaAuth.userId(context) != owner) return
    // A null selection reads the space list. The error is cleared only after a read succeeds.
    page.value = SharedCalendarApi.read(context, selected.value)
    error.value = null
}

/** Maps a failure to the text the sheet shows: the server's code picks it, anything else is [failedText]. */
internal fun sharedCalendarSheetFail(
    conflictText: String, limitText: String, existsText: String, archivedText: String, invalidText: String,
    unavailableText: String, genericText: String, failedText: String, error: MutableState<String?>, exception: Exception,
) {
    // Any exception that is not an API error gets failedText. An API error is mapped by its code,
    // and an unknown code gets genericText.
    error.value = if (exception !is ApiClient.ApiException) failedText else when (exception.code) {
        "conflict" -> conflictText
        "limit" -> limitText
        "exists" -> existsText
        "archived" -> archivedText
        "invalid" -> invalidText
        "unavailable" -> unavailableText
        else -> genericText
    }
}

/** Access to the selected space was refused: forget it and what was open in it. */
internal fun sharedCalendarSheetClearAccess(
    page: MutableState<SharedCalendarApi.Page>, manage: MutableState<Boolean>, draft: MutableState<SharedCalendarApi.Note?>,
    history: MutableState<JSONObject?>, latest: MutableState<JSONObject?>, selected: MutableState<String?>,
) {
    // The spaces list is kept and everything inside the space is emptied. Clearing the selection
    // then shows the list.
    page.value = page.value.copy(notes = emptyList(), tasks = emptyList(), revisions = emptyList(), lists = emptyList(),
        wishes = emptyList(), savings = emptyList(), money = emptyList(), bills = emptyList(), trips = emptyList())
    manage.value = false
    draft.value = null
    history.value = null
    latest.value = null
    selected.value = null
    TabRequests.calendarSpace.value = null
}

/** Sends [command] for the selected space (a create has none), reloads, then runs [onDone]; failures become [error]. */
internal fun sharedCalendarSheetSend(
    scope: CoroutineScope, selected: MutableState<String?>, busy: MutableState<Boolean>, pendingCommand: MutableState<JSONObject?>,
    error: MutableState<String?>, context: Context, owner: String, onBack: () -> Unit, page: MutableState<SharedCalendarApi.Page>,
    draft: MutableState<SharedCalendarApi.Note?>, seriesBase: MutableState<JSONObject?>, occurrenceBase: MutableState<JSONObject?>,
    occurrence: MutableState<JSONObject?>, editing: MutableState<JSONObject?>, conflictText: String, limitText: String,
    existsText: String, archivedText: String, invalidText: String, unavailableText: String, genericText: String,
    failedText: String, manage: MutableState<Boolean>, history: MutableState<JSONObject?>, latest: MutableState<JSONObject?>,
    command: JSONObject, onDone: () -> Unit,
) {
    // A second command while one is in flight is dropped, not queued.
    if (busy.value) return
    busy.value = true
    pendingCommand.value = command
    scope.launch {
        try {
            // For a create the selected space is null, and the envelope is built from that.
            val out = SharedCalendarApi.send(context, SharedCalendarApi.envelope(selected.value, command), owner)
            // After a create, the new space's id from the response becomes the selection, so the
            // sheet opens it.
            if (command.optString("action") == "create") out.optJSONObject("space")?.optString("id")?.let { selected.value = it }
            // onDone runs as soon as the server accepts, before the reload. A failing reload still
            // reports an error even though the command took effect.
            onDone()
            error.value = null
            sharedCalendarSheetLoad(context, owner, selected, page, error, draft, seriesBase, occurrenceBase, occurrence, editing,
                conflictText, limitText, existsText, archivedText, invalidText, unavailableText, genericText, failedText, manage, history, latest)
        } catch (e: Exception) {
            // Cancellation propagates, and the finally block below still runs.
            if (e is CancellationException) throw e
            sharedCalendarSheetFail(conflictText, limitText, existsText, archivedText, invalidText, unavailableText, genericText, failedText, error, e)
            // A refused space is forgotten just as in load.
            if (e is ApiClient.ApiException && e.status == 403) sharedCalendarSheetClearAccess(page, manage, draft, history, latest, selected)
        } finally {
            // The flags are reset on success, failure and cancellation alike, which re-enables the
            // buttons.
            busy.value = false
            pendingCommand.value = null
        }
    }
}
