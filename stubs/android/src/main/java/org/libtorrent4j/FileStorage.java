/*
 * Stand-in for libtorrent4j's FileStorage (see TorrentInfo): the file paths and sizes read from a
 * .torrent file's info dictionary.
 */
package org.libtorrent4j;

import java.util.List;

public final class FileStorage {
    private final List<String> paths;
    private final List<Long> sizes;

    FileStorage(List<String> paths, List<Long> sizes) { this.paths = paths; this.sizes = sizes; }

    public int numFiles() { return paths.size(); }
    public String filePath(int index) { return paths.get(index); }
    public long fileSize(int index) { return sizes.get(index); }
}
