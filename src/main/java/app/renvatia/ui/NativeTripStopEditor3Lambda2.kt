/*
 * Dispatches one editor field change to the matching NativeTripStopEditor3 handler, passing along
 * the captured stop and state. The value arrives untyped and is cast per variant, so a value of
 * the wrong type throws ClassCastException.
 */
package app.renvatia.ui

import app.renvatia.net.TripApi

/** Field change handler of the stop editor; [variant] selects the field (0-7 text, 8-9 numbers). */
internal class NativeTripStopEditor3Lambda2(
    private val state: NativeTripState,
    private val stop: TripApi.Stop,
    private val variant: Int
) : (Any?) -> Any? {
    /**
     * Takes the stop first and always builds the time-field handler, variant 3.
     */
    constructor(stop: TripApi.Stop, state: NativeTripState) : this(state, stop, 3)

    override fun invoke(value: Any?): Any? = when (variant) {
        0 -> NativeTripStopEditor3.onNameChange(stop, state, value as String)
        1 -> NativeTripStopEditor3.onAddressChange(stop, state, value as String)
        2 -> NativeTripStopEditor3.onNoteChange(stop, state, value as String)
        3 -> NativeTripStopEditor3.onTimeChange(stop, state, value as String)
        4 -> NativeTripStopEditor3.onDurationChange(stop, state, value as String)
        5 -> NativeTripStopEditor3.onCostChange(stop, state, value as String)
        6 -> NativeTripStopEditor3.onUrlChange(stop, state, value as String)
        7 -> NativeTripStopEditor3.onPhoneChange(stop, state, value as String)
        // Variant 8 and everything above it take a nullable Double, and any variant past 8 falls
        // through to longitude.
        8 -> NativeTripStopEditor3.onLatChange(state, stop, value as Double?)
        else -> NativeTripStopEditor3.onLngChange(state, stop, value as Double?)
    }
}
