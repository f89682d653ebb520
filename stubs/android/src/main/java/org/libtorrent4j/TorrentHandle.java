/*
 * Stand-in for libtorrent4j's TorrentHandle: the handle of one torrent in the engine's stand-in
 * session (no BitTorrent swarm can be reached here). It keeps the paused flag, and a resume-data
 * request is answered at once through the listener the session gave it.
 */
package org.libtorrent4j;

import java.util.function.Consumer;
import org.libtorrent4j.swig.resume_data_flags_t;

public final class TorrentHandle {
    public static final resume_data_flags_t FLUSH_DISK_CACHE = new resume_data_flags_t(1);
    public static final resume_data_flags_t SAVE_INFO_DICT = new resume_data_flags_t(2);
    public static final resume_data_flags_t ONLY_IF_MODIFIED = new resume_data_flags_t(4);

    private final String hash;
    private final Consumer<String> saved;
    private volatile boolean paused;

    public TorrentHandle(String hash, Consumer<String> saved) { this.hash = hash; this.saved = saved; }

    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public boolean isPaused() { return paused; }
    public void saveResumeData(resume_data_flags_t flags) { saved.accept(hash); }
    public void saveResumeData() { saveResumeData(new resume_data_flags_t(0)); }
}
