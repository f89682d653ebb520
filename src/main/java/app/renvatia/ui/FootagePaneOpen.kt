/*
 * Defers FootageApi.open(context, name) into a no-argument suspend function whose result it
 * returns unchanged.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.FootageApi

internal class FootagePaneOpen(private val context: Context, private val name: String) :
    suspend () -> Any? {
  override suspend fun invoke(): Any? = FootageApi.open(context, name)
}
