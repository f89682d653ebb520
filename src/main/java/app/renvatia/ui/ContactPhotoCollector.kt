/*
 * Refreshes one contact's photo URL each time the upstream flow emits, ignoring the emitted Int
 * and refetching the whole contact list on every emission.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.FlowCollector

private class ContactPhotoCollector(
    private val ctx: Context,
    private val contact: ThingsApi.Contact,
    private val photoUrl: MutableState<String?>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Cancellation is rethrown; any other failure leaves the photo untouched
        val result = try {
            Result.success(ThingsApi.contacts(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // The lookup matches by id, so if the contact is no longer in the list the URL becomes
        // null instead of keeping its old value.
        result.onSuccess { all ->
            photoUrl.value = all.firstOrNull { it.id == contact.id }?.photoUrl
        }
    }
}
