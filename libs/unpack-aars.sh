#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aar-files: its classes go into $1/classes (the module's jar),
# its res/ into $1/aar/<name>/res, with the rewrites Debian's aapt 1 needs.
set -euo pipefail
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aar/$name"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$f")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$target/classes" && jar xf "$j")
  done
done
rm -rf "$target/classes/META-INF/MANIFEST.MF"
python3 "$(dirname "$0")/fix-res.py" "$target/aar"
