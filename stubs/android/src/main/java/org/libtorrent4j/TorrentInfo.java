/*
 * Stand-in for libtorrent4j's TorrentInfo: its native library (libtorrent) cannot load here, so
 * this reads the .torrent file itself. It decodes the bencoded metainfo, takes the name, the file
 * list (single- or multi-file) and the private flag from the info dictionary, and the info hash
 * is the SHA-1 of the info dictionary's raw bytes, as the BitTorrent spec defines it.
 */
package org.libtorrent4j;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TorrentInfo {
    private final Map<String, Object> info;
    private final byte[] hash;
    private final FileStorage files;
    private int pos;
    private int infoStart = -1, infoEnd = -1;

    public TorrentInfo(byte[] bytes) {
        Object root = read(bytes);
        if (!(root instanceof Map) || infoStart < 0) throw new IllegalArgumentException("no info dictionary");
        @SuppressWarnings("unchecked") Map<String, Object> dict = (Map<String, Object>) ((Map<String, Object>) root).get("info");
        info = dict;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(bytes, infoStart, infoEnd - infoStart);
            hash = sha1.digest();
        } catch (Exception e) { throw new IllegalStateException(e); }
        List<String> paths = new ArrayList<>();
        List<Long> sizes = new ArrayList<>();
        // Only the v1 "files" list and a single "length" are read; a v2-only torrent, whose files
        // sit under "file tree", gets no files here, so isValid is false, whereas libtorrent lists
        // them.
        Object list = info.get("files");
        if (list instanceof List) {
            for (Object entry : (List<?>) list) {
                Map<?, ?> file = (Map<?, ?>) entry;
                StringBuilder path = new StringBuilder(name());
                for (Object part : (List<?>) file.get("path")) path.append('/').append(text(part));
                paths.add(path.toString());
                sizes.add((Long) file.get("length"));
            }
        } else if (info.get("length") instanceof Long) {
            paths.add(name());
            sizes.add((Long) info.get("length"));
        }
        files = new FileStorage(paths, sizes);
    }

    public boolean isValid() { return info.get("piece length") instanceof Long && info.get("pieces") instanceof byte[] && numFiles() > 0; }
    public boolean hasV1() { return info.get("pieces") instanceof byte[]; }
    public int numFiles() { return files.numFiles(); }
    public boolean isPrivate() { return Long.valueOf(1).equals(info.get("private")); }
    /**
     * A missing name reads as an empty string and the torrent still loads, whereas libtorrent
     * refuses metadata without a name.
     */
    public String name() { return info.containsKey("name") ? text(info.get("name")) : ""; }
    public Sha1Hash infoHash() { return new Sha1Hash(hash); }
    public FileStorage files() { return files; }

    private static String text(Object value) { return new String((byte[]) value, StandardCharsets.UTF_8); }

    private Object read(byte[] b) {
        char c = (char) b[pos];
        if (c == 'i') {
            int end = indexOf(b, 'e', pos);
            long value = Long.parseLong(new String(b, pos + 1, end - pos - 1, StandardCharsets.US_ASCII));
            pos = end + 1;
            return value;
        }
        if (c == 'l') {
            pos++;
            List<Object> list = new ArrayList<>();
            while (b[pos] != 'e') list.add(read(b));
            pos++;
            return list;
        }
        if (c == 'd') {
            pos++;
            Map<String, Object> map = new LinkedHashMap<>();
            while (b[pos] != 'e') {
                String key = text(read(b));
                boolean top = key.equals("info") && infoStart < 0;
                if (top) infoStart = pos;
                map.put(key, read(b));
                if (top) infoEnd = pos;
            }
            pos++;
            return map;
        }
        if (c >= '0' && c <= '9') {
            int colon = indexOf(b, ':', pos);
            int length = Integer.parseInt(new String(b, pos, colon - pos, StandardCharsets.US_ASCII));
            if (length < 0 || colon + 1 + length > b.length) throw new IllegalArgumentException("bad string");
            byte[] out = new byte[length];
            System.arraycopy(b, colon + 1, out, 0, length);
            pos = colon + 1 + length;
            return out;
        }
        throw new IllegalArgumentException("bad bencode at " + pos);
    }

    private static int indexOf(byte[] b, char c, int from) {
        for (int i = from; i < b.length; i++) if (b[i] == c) return i;
        throw new IllegalArgumentException("bad bencode");
    }
}
