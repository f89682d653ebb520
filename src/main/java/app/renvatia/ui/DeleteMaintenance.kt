/*
 * Deletes one maintenance record of an asset by passing the asset id and maintenance id to
 * ThingsApi.deleteMaintenance, suspending until that call returns.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.ThingsApi

private suspend fun deleteMaintenance(
    context: Context,
    asset: ThingsApi.Asset,
    maintenance: ThingsApi.Maintenance
) {
  ThingsApi.deleteMaintenance(
    context,
    asset.id,
    maintenance.id
  )
}
