/*
 * Replaces the keep plan at one index of a torrent record, but only for the expected engine owner.
 * It fills in missing file ids from the previous plan, then stores the updated record and
 * refreshes snapshots.
 */
package app.renvatia.torrent

suspend fun keepPlan(
    expectedOwner: String,
    hash: String,
    index: Int,
    plan: TorrentKeepPlan?
) {
    TorrentEngine.checkOwner()
    if (TorrentEngine.owner != expectedOwner) throw IllegalStateException("torrent_account")
    val record = TorrentEngine.records.getValue(hash)
    val currentPlan = TorrentLibraryState.plans(record)
    // previous is null when no plan exists at index, so every missing file id stays null.
    val previous = currentPlan[index]
    // Parts without a file id inherit it from the matching part of the previous plan.
    val normalized = plan?.copy(
        parts = plan.parts.map { part ->
            part.copy(
                fileId = part.fileId
                    ?: previous?.parts?.firstOrNull {
                        it.index == part.index && it.jobId == part.jobId && it.uri == part.uri
                    }?.fileId
            )
        }
    )
    // A null plan is passed on as null.
    val now = TorrentLibraryState.plan(record, index, normalized)
    TorrentEngine.put(record.copy(keepJson = now))
    TorrentEngine.snapshots()
}
