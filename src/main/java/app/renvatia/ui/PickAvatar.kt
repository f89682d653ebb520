/*
 * Uploads a new avatar chosen by URI. squareJpeg turns the image into JPEG data and
 * SettingsApi.uploadAvatar sends it. The account that comes back refreshes the profile field
 * states, the same way a profile save does. The busy and error states track the attempt, and
 * avatarKey is bumped so the avatar image reloads.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SettingsApi

import java.util.concurrent.CancellationException

// ─── 头像：上传 ───────────────────────────────────────────────────────

internal suspend fun pickAvatar(
    context: Context,
    uri: Uri,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    acc: MutableState<SettingsApi.Account?>,
    name: MutableState<String>,
    bio: MutableState<String>,
    gender: MutableState<String?>,
    country: MutableState<String?>,
    tz: MutableState<String>,
    timeFormat: MutableState<String>,
    vis: MutableState<String>,
    avatarKey: MutableState<Int>,
) {
    busy.value = true
    error.value = null
    // 只有裁剪和上传的失败记为错误；取消照常抛出
    val result = try {
        val jpeg = squareJpeg(context, uri)
        val updated = SettingsApi.uploadAvatar(context, jpeg)
        Result.success(updated)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { updated ->
        take(acc, name, bio, gender, country, tz, timeFormat, vis, updated)
        RenvaTiaAuth.syncAccountSettings(context)
        avatarKey.value++   // 换头像缓存键，让头像重新加载
    }.onFailure { error.value = it.message }
    // This line runs after both success and failure, so the busy flag is cleared in both cases.
    busy.value = false
}
