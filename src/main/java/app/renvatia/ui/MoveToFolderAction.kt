/*
 * Wraps moving a file into a given folder as a suspendable, no-argument action that sets folderId
 * through AdultApi.edit.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi
import org.json.JSONObject

class MoveToFolderAction(
    private val context: Context,
    private val file: AdultApi.File,
    private val folder: AdultApi.Folder,
) : suspend () -> Unit {
    /**
     * The folder is sent by id alone, taken from the folder passed in when the action was built.
     */
    override suspend fun invoke() {
        AdultApi.edit(
            context,
            file.id,
            JSONObject().put("folderId", folder.id),
        )
    }
}
