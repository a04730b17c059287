#!/usr/bin/env bash
# Copies the sources that are built into <target>: src/main/java and stubs/ into src-main, src/test/java into
# src-test, less the files that src/build/excluded.txt lists (paths from the project's root; '#' starts a comment).
# Usage: sync.sh <basedir> <target-dir>   (run by exec-maven-plugin before kotlinc and javac)
set -euo pipefail
BASE=$1; T=$2
rm -rf "$T/src-main" "$T/src-test"; mkdir -p "$T/src-main" "$T/src-test"
cp -a "$BASE/src/main/java/." "$T/src-main/"
[ -d "$BASE/stubs" ] && cp -a "$BASE/stubs/." "$T/src-main/"
[ -d "$BASE/src/test/java" ] && cp -a "$BASE/src/test/java/." "$T/src-test/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/src/build/excluded.txt" | while read -r f; do
  case "$f" in
    src/main/java/*) rm -f "$T/src-main/${f#src/main/java/}" ;;
    src/test/java/*) rm -f "$T/src-test/${f#src/test/java/}" ;;
  esac
done
echo "sync.sh: $(find "$T/src-main" -name '*.java' -o -name '*.kt' | wc -l) main and $(find "$T/src-test" -name '*.java' -o -name '*.kt' | wc -l) test source files built"
