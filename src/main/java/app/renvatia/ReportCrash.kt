/*
 * Sends a crash report through ApiClient, passing this activity.
 */
package app.renvatia

import app.renvatia.net.ApiClient
import app.renvatia.net.reportCrash

internal suspend fun RenvaTiaActivity.sendCrashReport() {
    ApiClient.reportCrash(this)
}
