/*
 * Renders three buttons that apply a recurring note's edit or delete to one occurrence, to that
 * occurrence and the ones after it, or to the whole series, and shows the current error below
 * them. A click calls saveNote, which builds a JSON command whose shape depends on the chosen
 * scope key. Deletes go straight to send, with a follow-up command for splits. Edits go to
 * queueSave. The MutableState holders are shared with those callees, and recurrenceAction being
 * "delete" decides which path runs.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.SmallButton
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Implements the composable function type ColumnScope.() -> Unit, so an instance can be invoked
 * wherever such a lambda is expected. All state holders, message strings and the dismiss callback
 * come in through the constructor.
 */
private class SharedCalendarSheetLambda(
    private val note: SharedCalendarApi.Note,
    private val occurrence: MutableState<String>,
    private val selected: MutableState<LocalDate?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val owner: String?,
    private val page: MutableState<CalendarListApi.Page?>,
    private val draft: MutableState<AddDraft?>,
    private val conflict: String,
    private val limit: String,
    private val exists: String,
    private val archived: String,
    private val invalid: String,
    private val unavailable: String,
    private val generic: String,
    private val failed: String,
    private val onDismiss: () -> Unit,
    private val awaitingNote: MutableState<PendingBody?>,
    private val recurrenceAction: MutableState<String?>,
    private val seriesBase: MutableState<SharedCalendarApi.Note?>,
    private val occurrenceBase: MutableState<SharedCalendarApi.Note?>,
    private val busy: MutableState<Boolean>,
    private val pendingCommand: MutableState<PendingBody?>,
    private val error: MutableState<String?>,
    private val editing: MutableState<SharedCalendarApi.Note?>,
    private val manage: MutableState<CalendarCollectionApi.Page?>,
    private val history: MutableState<CalendarEventApi.Page?>,
    private val latest: MutableState<SharedCalendarApi.Note?>
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override operator fun invoke(ColumnScope: ColumnScope) {
        // The list order fixes the button order. The second element of each pair is the scope key
        // that saveNote's when expression matches: "this", "following", or anything else for the
        // whole series.
        listOf(
            R.string.mobile_spThisOne to "this",
            R.string.mobile_spFollowing to "following",
            R.string.mobile_spSeries to "series"
        ).forEach { option ->
            val action = stringResource(option.first)
            // The click lambda is rebuilt only when a key changes. recurrenceAction, seriesBase
            // and the other holders that are not keys are still read at click time, so they always
            // give their current values.
            val save = remember(
                note,
                option.second,
                occurrence,
                selected,
                scope,
                context,
                owner,
                page,
                draft,
                conflict,
                limit,
                exists,
                archived,
                invalid,
                unavailable,
                generic,
                failed,
                onDismiss,
                awaitingNote
            ) {
                {
                    // The option's key is passed as saveNote's String scope, and the
                    // CoroutineScope goes in separately as scope0.
                    saveNote(
                        note,
                        option.second,
                        recurrenceAction,
                        occurrence,
                        seriesBase,
                        occurrenceBase,
                        draft,
                        scope,
                        selected,
                        busy,
                        pendingCommand,
                        error,
                        context,
                        owner,
                        onDismiss,
                        page,
                        editing,
                        conflict,
                        limit,
                        exists,
                        archived,
                        invalid,
                        unavailable,
                        generic,
                        failed,
                        manage,
                        history,
                        latest,
                        awaitingNote
                    )
                }
            }
            // A single occurrence keeps the series visibility; a split needs a date after the series start
            val disabled = busy.value || option.second == "this" && note.visibility != seriesBase.value?.visibility ||
                option.second == "following" && occurrence.value <= (seriesBase.value?.startsOn ?: note.startsOn)
            // Since && binds tighter than ||, busy disables every button. "following" compares ISO
            // yyyy-MM-dd strings, whose text order matches date order. When seriesBase is unset,
            // "this" compares the note's visibility against null.
            SmallButton(
                action,
                save,
                enabled = !disabled
            )
        }
        // The banner shows whenever error holds a message and disappears once it is null.
        error.value?.let {
            Banner(it, BannerTone.Danger)
        }
    }

    companion object {
        /**
         * Builds the command for the chosen scope, then hands it to send for deletes or to
         * queueSave for edits. The String scope is the option key, and scope0 is the coroutine
         * scope that is passed on.
         */
        private fun saveNote(
            note: SharedCalendarApi.Note,
            scope: String,
            recurrenceAction: MutableState<String?>,
            occurrence: MutableState<String>,
            seriesBase: MutableState<SharedCalendarApi.Note?>,
            occurrenceBase: MutableState<SharedCalendarApi.Note?>,
            draft: MutableState<AddDraft?>,
            scope0: CoroutineScope,
            selected: MutableState<LocalDate?>,
            busy: MutableState<Boolean>,
            pendingCommand: MutableState<PendingBody?>,
            error: MutableState<String?>,
            context: Context,
            owner: String?,
            onDismiss: () -> Unit,
            page: MutableState<CalendarListApi.Page?>,
            editing: MutableState<SharedCalendarApi.Note?>,
            conflict: String,
            limit: String,
            exists: String,
            archived: String,
            invalid: String,
            unavailable: String,
            generic: String,
            failed: String,
            manage: MutableState<CalendarCollectionApi.Page?>,
            history: MutableState<CalendarEventApi.Page?>,
            latest: MutableState<SharedCalendarApi.Note?>,
            awaitingNote: MutableState<PendingBody?>
        ) {
            // Any other value, including null, is treated as saving edits.
            val delete = recurrenceAction.value == "delete"
            // apply mutates the object that command() returned. Stripping the identity, version,
            // visibility and rule fields leaves only occurrence-level fields, which "this" nests
            // as a payload and "following" extends.
            val payload = note.command().apply {
                remove("action")
                remove("id")
                remove("version")
                remove("visibility")
                remove("rrule")
            }
            val command = when (scope) {
                "this" -> {
                    // An exception addresses one occurrence by its date. A delete becomes "skip"
                    // with an empty payload, and an edit becomes "override" carrying the stripped
                    // payload.
                    JSONObject()
                        .put("action", "entry.exception")
                        .put("source", "note")
                        .put("id", note.id)
                        .put("occurrenceOn", occurrence.value)
                        .put("exceptionAction", if (delete) "skip" else "override")
                        .put(
                            "payload",
                            if (delete) {
                                JSONObject()
                            } else {
                                payload
                            }
                        )
                }
                "following" -> {
                    // The split reuses the stripped payload and puts back id, version and
                    // visibility. fromOn is the occurrence the new part starts from.
                    payload.apply {
                        put("action", "note.split")
                        put("id", note.id)
                        put("version", note.version)
                        put("fromOn", occurrence.value)
                        put("visibility", note.visibility)
                        // The rule is sent only when it differs from the series base.
                        // JSONObject.NULL sends an explicit null to clear it, because org.json's
                        // put with a Kotlin null would remove the key instead.
                        if (note.rrule != seriesBase.value?.rrule) put("rrule", note.rrule ?: JSONObject.NULL)
                        if (delete) put("status", "cancelled")
                    }
                }
                else -> {
                    // Deleting the whole series needs only the note's id and its version.
                    if (delete) {
                        JSONObject()
                            .put("action", "note.delete")
                            .put("id", note.id)
                            .put("version", note.version)
                    } else {
                        // When both the series and the original occurrence are known, the series
                        // bounds move by the same amount the occurrence was moved. Otherwise the
                        // note's own command is sent unchanged. Example: an occurrence moved from
                        // day 10 to day 12 gives a delta of +2, so a series starting on day 3 then
                        // starts on day 5.
                        seriesBase.value?.let { base ->
                            occurrenceBase.value?.let { occurrenceOriginal ->
                                // Moves a series bound by as far as the occurrence was moved
                                fun shifted(value: String, current: String, original: String) = LocalDate.parse(value).plusDays(
                                    ChronoUnit.DAYS.between(
                                        LocalDate.parse(original),
                                        LocalDate.parse(current)
                                    )
                                ).toString()
                                // If any of the three instants is missing, the edited value is
                                // returned as it is. Instant.parse accepts only ISO-8601 instants,
                                // and a parse failure throws out of saveNote.
                                fun shiftedTime(value: String?, current: String?, original: String?): String? {
                                    if (value == null || current == null || original == null) return current
                                    // The delta is an exact Duration, so moving the occurrence by
                                    // 90 minutes moves the series bound by 90 minutes.
                                    val delta = Duration.between(Instant.parse(original), Instant.parse(current))
                                    return Instant.parse(value).plus(delta).toString()
                                }
                                // copy keeps every other field the user edited and replaces only
                                // the four bounds before the command is built.
                                note.copy(
                                    startsOn = shifted(base.startsOn, note.startsOn, occurrenceOriginal.startsOn),
                                    endsOn = shifted(base.endsOn, note.endsOn, occurrenceOriginal.endsOn),
                                    startsAt = shiftedTime(base.startsAt, note.startsAt, occurrenceOriginal.startsAt),
                                    endsAt = shiftedTime(base.endsAt, note.endsAt, occurrenceOriginal.endsAt)
                                ).command()
                            }
                        } ?: note.command()
                    }
                }
            }
            // Deletes skip queueSave and go straight to send.
            if (delete) {
                // For a split, the reply names the new note by noteId and version, and the
                // follow-up deletes it so the later occurrences are removed. getString and getInt
                // throw if those fields are absent. afterReply clears the draft and the pending
                // recurrence action.
                send(
                    scope0,
                    selected,
                    busy,
                    pendingCommand,
                    error,
                    context,
                    owner,
                    onDismiss,
                    page,
                    draft,
                    seriesBase,
                    occurrenceBase,
                    occurrence,
                    editing,
                    conflict,
                    limit,
                    exists,
                    archived,
                    invalid,
                    unavailable,
                    generic,
                    failed,
                    manage,
                    history,
                    latest,
                    command,
                    followUp = if (scope == "following") {
                        // Deletes the note named in the reply
                        { reply: JSONObject ->
                            JSONObject()
                                .put("action", "note.delete")
                                .put("id", reply.getString("noteId"))
                                .put("version", reply.getInt("version"))
                        }
                    } else {
                        // A skip or a series delete is already complete in one command, so it
                        // needs no follow-up.
                        null
                    },
                    afterReply = {
                        draft.value = null
                        recurrenceAction.value = null
                    }
                )
                // This return keeps a delete from also being queued as a save.
                return
            }
            // For "this", the note is passed with its rule cleared, because an override covers a
            // single occurrence. The built command is passed alongside it.
            queueSave(
                context,
                scope0,
                awaitingNote,
                busy,
                onDismiss,
                conflict,
                unavailable,
                invalid,
                failed,
                draft,
                recurrenceAction,
                owner,
                selected,
                page,
                error,
                seriesBase,
                occurrenceBase,
                occurrence,
                editing,
                limit,
                exists,
                archived,
                generic,
                manage,
                history,
                latest,
                if (scope == "this") note.copy(rrule = null) else note,
                command
            )
        }
    }
}
