/*
 * Orders payments newest first by createdAt; equal timestamps keep their order.
 */
package app.renvatia.ui

import app.renvatia.net.ThingsApi

internal val List<ThingsApi.Payment>.sortedPayments get() = sortedByDescending { it.createdAt }
