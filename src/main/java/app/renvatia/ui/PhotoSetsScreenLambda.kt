package app.renvatia.ui

import app.renvatia.net.PhotoSharesApi
import app.renvatia.net.TripApi

// Binds two strings to a per-friend callback.
internal fun bindFriend(
    first: String,
    second: String,
    body: (String, String, PhotoSharesApi.Friend) -> Any?,
): (PhotoSharesApi.Friend) -> Any? = { friend -> body(first, second, friend) }

// Binds two strings to a per-stop callback.
internal fun bindStop(
    first: String,
    second: String,
    body: (String, String, TripApi.Stop) -> Any?,
): (TripApi.Stop) -> Any? = { stop -> body(first, second, stop) }
