/*
 * Suspending UI wrapper that forwards clearing finished uploads to Uploads.clearDone with the
 * caller's context.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.work.Uploads

suspend fun clearDoneUploads(ctx: Context) { Uploads.clearDone(ctx) }
