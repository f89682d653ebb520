/*
 * Turns a shared target into a bucket key, recognises such keys, and filters the library down to
 * one bucket's tracks. sharedMusicGroup builds the key that the other two functions later read, so
 * a key's prefix decides which filter rule applies.
 */
package app.renvatia.ui

import app.renvatia.net.MusicApi
import kotlin.text.removePrefix
import kotlin.text.startsWith

// Pure helpers for the Shared tab's "Shared with me" browsing.
//
// Songs others have shared reach us two ways:
//   • Whole batch — every song in the grant lands with `sharedGrantId = grantId`
//     and `sharedFrom` set, so those are grouped by grantId.
//   • Manual pick — a single `targetType:"song"` target lands as one track with
//     `id = targetId`, `sharedFrom` set, and NO `sharedGrantId` — so it is
//     keyed by song id.
//
// This file carries those two buckets plus the pure grouping/filtering the
// browse UI renders.

/** Prefix marking a per-grant bucket. Starts with NUL so it cannot collide with a group name. */
const val SHARED_GRANT_PREFIX = "\u0000grant:"

/** Prefix marking a "Shared songs" bucket keyed by song id. */
const val SHARED_SONG_PREFIX = "\u0000song:"

/**
 * A null group gives false. Any key built by sharedMusicGroup gives true, while an ordinary group
 * name cannot start with NUL and so gives false.
 */
fun isSharedMusicGroup(group: String?): Boolean =
    group != null &&
        (group.startsWith(SHARED_GRANT_PREFIX) || group.startsWith(SHARED_SONG_PREFIX))

/**
 * The bucket key a playable target lands its track(s) under. Single-song targets
 * are matched by song id (no `sharedGrantId` on that shape); batch targets by grantId.
 */
fun sharedMusicGroup(target: TabRequests.SharedTarget): String =
    if (target.type == "song" && target.targetId != null) {
        "$SHARED_SONG_PREFIX${target.targetId}"
    } else {
        "$SHARED_GRANT_PREFIX${target.grantId}"
    }

/**
 * Carve a bucket's track list out of the full library. For `$SHARED_SONG_PREFIX…`
 * it keeps the single shared song (`sharedFrom != null` guards against an own
 * library song that happens to share the id); for `$SHARED_GRANT_PREFIX…` it keeps
 * every track from that grant.
 */
fun sharedMusicTracks(tracks: List<MusicApi.Track>, group: String): List<MusicApi.Track> =
    when {
        group.startsWith(SHARED_SONG_PREFIX) -> tracks.filter {
            it.sharedFrom != null && it.id == group.removePrefix(SHARED_SONG_PREFIX)
        }
        // The grant rule does not check sharedFrom. A track with a null sharedGrantId never
        // matches, since the stripped key is never null.
        group.startsWith(SHARED_GRANT_PREFIX) -> tracks.filter {
            it.sharedGrantId == group.removePrefix(SHARED_GRANT_PREFIX)
        }
        else -> emptyList()
    }
