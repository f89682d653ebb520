/*
 * Builds the import-choice request body, turning an optional raw details string into catalogType
 * and details fields.
 */
package app.renvatia.net

import org.json.JSONObject

object MovieImportChoice {
    fun payload(fileId: String, title: String, detailsJson: String?): JSONObject = JSONObject()
        .put("fileId", fileId)
        .put("title", title)
        .apply {
            if (detailsJson != null) {
                // A null argument leaves out details, while the literal text null sends an
                // explicit JSON null.
                if (detailsJson == "null") put("details", JSONObject.NULL)
                else {
                    val details = JSONObject(detailsJson)
                    details.stringOrNull("catalogType")?.let {
                        require(it in listOf("movie", "series", "anime"))
                        put("catalogType", it)
                    }
                    // With autoDetails true, only catalogType is sent. Otherwise withoutDetails is
                    // removed and, if it was true, details is sent as null.
                    if (!details.optBoolean("autoDetails")) {
                        val withoutDetails = details.optBoolean("withoutDetails"); details.remove("withoutDetails")
                        put("details", if (withoutDetails) JSONObject.NULL else details)
                    }
                }
            }
        }
}
