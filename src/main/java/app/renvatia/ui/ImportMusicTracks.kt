/*
 * Imports tracks, reports how many failed, then clears the importing flag and bumps reload so the
 * list is fetched again.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

import java.util.concurrent.CancellationException

/** 항목들을 가져온 뒤 실패 수가 있으면 토스트로 알리고 목록을 다시 읽게 한다. */
internal suspend fun importMusicTracks(
    toImport: List<MusicApi.Importable>,
    ctx: Context,
    importing: MutableState<Boolean>,
    reload: MutableState<Int>,
) {
    // 예외가 나면 전부 실패로 센다 (취소는 그대로 전파)
    val failed = try {
        MusicApi.importAll(ctx, toImport)
    } catch (e: CancellationException) {
        // Cancellation is rethrown, so a cancelled import is never counted as failed and the state
        // updates below are skipped.
        throw e
    } catch (e: Throwable) {
        toImport.size
    }
    if (failed > 0) {
        // For example, 2 failures out of 5 append " · 2/5" to the error text.
        Toast.makeText(
            ctx,
            ctx.getString(R.string.common_error) + " · ${failed}/${toImport.size}",
            Toast.LENGTH_LONG,
        ).show()
    }
    importing.value = false
    // Incrementing the counter changes its value every time, which signals a reload even when
    // nothing else changed.
    reload.value++
}
