/*
 * Saves the edited profile fields through SettingsApi.update and drives the busy, error and note
 * states that the screen observes. It must run inside a coroutine. On success, take refreshes the
 * field states from the returned account and the account settings are synced again. On failure,
 * the exception message is shown.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SettingsApi

import java.util.concurrent.CancellationException

import kotlin.text.trim

// ─── 资料：保存 ───────────────────────────────────────────────────────

internal suspend fun saveProfile(
    context: Context,
    name: MutableState<String>,
    bio: MutableState<String>,
    gender: MutableState<String?>,
    country: MutableState<String?>,
    tz: MutableState<String>,
    timeFormat: MutableState<String>,
    vis: MutableState<String>,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    note: MutableState<String?>,
    acc: MutableState<SettingsApi.Account?>,
) {
    // Error and note are cleared first so that a message from the previous attempt does not show
    // while this one runs.
    busy.value = true
    error.value = null
    note.value = null
    // 只有请求本身的失败记为错误；取消照常抛出
    val result = try {
        // Text fields are trimmed, so " Ann " becomes "Ann". A timezone that is only spaces trims
        // to "" and becomes null. A null gender or country is sent with its clear flag set to
        // true.
        val updated = SettingsApi.update(
            context = context,
            nickname = name.value.trim(),
            bio = bio.value.trim(),
            gender = gender.value,
            genderClear = gender.value == null,    // null → 清空
            timezone = tz.value.trim().ifBlank { null },
            countryCode = country.value,
            countryClear = country.value == null,  // null → 清空
            contentVisibility = vis.value,
            timeFormat = timeFormat.value,
        )
        Result.success(updated)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { updated ->
        take(acc, name, bio, gender, country, tz, timeFormat, vis, updated)
        RenvaTiaAuth.syncAccountSettings(context)
        note.value = context.getString(R.string.settings_saved)
    }.onFailure { error.value = it.message }
    // This line runs after both success and ordinary failure, so the busy flag is released in
    // either case.
    busy.value = false
}
