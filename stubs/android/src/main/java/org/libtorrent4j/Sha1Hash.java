/*
 * Stand-in for libtorrent4j's Sha1Hash (see TorrentInfo): a 20-byte info hash.
 */
package org.libtorrent4j;

public final class Sha1Hash {
    private final byte[] bytes;

    public Sha1Hash(byte[] bytes) { this.bytes = bytes; }

    public String toHex() {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }
}
