/*
 * Re-locks the adult API after a five-minute picker budget, but only if the given hold is still
 * current.
 */
package app.renvatia.net

import android.content.Context

import kotlinx.coroutines.delay

suspend fun adultApiPreparePicker(hold: AdultApi.PickerHold, application: Context) {
    // After the picker budget, re-lock unless the hold has since been replaced or cleared.
    delay(300_000L)
    // The check and the lock run inside one block synchronized on AdultApi.
    synchronized(AdultApi) {
        if (AdultApi.pickerHold === hold) AdultApi.lock(application)
    }
}
