package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.AdultApi
import java.util.concurrent.CancellationException

/**
 * One log page, appended to the entries already loaded. Never clears the existing entries first.
 */
internal class AccessLogLoader<T>(private val ctx: Context, private val before: Long, private val entries: MutableState<List<T>>, private val next: MutableState<Long?>, private val error: MutableState<String?>, private val loadingMore: MutableState<Boolean>) { suspend fun load() { try { val (page, cursor) = AdultApi.accessLog(ctx, before); @Suppress("UNCHECKED_CAST") entries.value = entries.value + (page as List<T>); next.value = cursor } catch (e: CancellationException) { throw e } catch (e: Exception) { error.value = e.message } finally { loadingMore.value = false } } }
