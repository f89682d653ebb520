/*
 * Sends a crash report through ApiClient, passing this activity.
 */
package app.renvatia

import app.renvatia.net.ApiClient

internal suspend fun RenvaTiaActivity.sendCrashReport() {
    ApiClient.reportCrash(this)
}
