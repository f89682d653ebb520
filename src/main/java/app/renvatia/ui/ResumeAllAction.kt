package app.renvatia.ui

import android.content.Context

import app.renvatia.work.Uploads

/** Resumes all uploads. */
internal suspend fun resumeAllAction(context: Context) = Uploads.resumeAll(context)
