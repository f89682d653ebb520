/*
 * Wraps a bill draft's JSON with its owner in one string for saved state, and rebuilds the draft
 * only when the same owner asks for it.
 */
package app.renvatia.ui

import org.json.JSONObject

object BillDraftSavedState {
    fun save(owner: String?, draft: BillDraft): String = JSONObject()
        .put("owner", owner)
        .put("draft", draft.json())
        .toString()

    // A draft saved for another owner, or one that fails to parse, is dropped.
    fun restore(owner: String?, saved: String): BillDraft? = runCatching {
        JSONObject(saved)
            .takeIf { (it.opt("owner") as? String) == owner }
            ?.getString("draft")
            ?.let(BillDraft.Companion::restore)
    }.getOrNull()
}
