/*
 * Suspend action that answers the series' shared grant with accept = false; requireNotNull throws
 * IllegalArgumentException when sharedGrantId is null.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.HomeApi
import app.renvatia.net.MusicApi

internal class SeriesMenuAnswerShare(
    private val context: Context,
    private val show: MusicApi.Series,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        HomeApi.answer(context, requireNotNull(show.sharedGrantId), accept = false)
    }
}
