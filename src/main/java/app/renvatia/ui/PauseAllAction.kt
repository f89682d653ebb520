package app.renvatia.ui

import android.content.Context

import app.renvatia.work.Uploads

/** Pauses all uploads. */
internal suspend fun pauseAllAction(context: Context) = Uploads.pauseAll(context)
