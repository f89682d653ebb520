/*
 * Stand-in for libtorrent4j's resume_data_flags_t (see TorrentHandle): a bit set of flags.
 */
package org.libtorrent4j.swig;

public final class resume_data_flags_t {
    private final long bits;

    public resume_data_flags_t(long bits) { this.bits = bits; }

    public resume_data_flags_t or_(resume_data_flags_t other) { return new resume_data_flags_t(bits | other.bits); }
}
