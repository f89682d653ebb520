#!/usr/bin/env bash
# The source list: copies src/main/java to <target>/src-main, less the files that excluded-sources.txt names
# (one path a line, relative to src/main/java).
# usage: sources.sh <root> <target dir>
set -euo pipefail
ROOT=$1; OUT=$2/src-main
# a full compile each time: classes of files that left the build must not linger (stale classes)
rm -rf "$OUT" "$2/classes" "$2/test-classes"; mkdir -p "$OUT"
cp -a "$ROOT/src/main/java/." "$OUT/"
if [ -f "$ROOT/excluded-sources.txt" ]; then
  (cd "$OUT" && grep -v '^\s*$' "$ROOT/excluded-sources.txt" | tr '\n' '\0' | xargs -0 -r rm -f)
fi
