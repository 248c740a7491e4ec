#!/usr/bin/env bash
# Runs before compiling: copies ../src/main/java, less the files on ../out-of-build.txt, to target/src;
# makes the R classes and target/resources.ap_ with Debian's aapt from ../src/main/res and the
# libraries' res/; writes the test_config.properties through which Robolectric reads them.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
top=$(dirname "$app")
target="$app/target"
rm -rf "$target/src" "$target/generated-sources/r"
mkdir -p "$target/src" "$target/generated-sources/r" "$target/test-config/com/android/tools"
cp -r "$top/src/main/java/." "$target/src/"
{ grep -v '^\s*#' "$top/out-of-build.txt" || true; } | awk 'NF {print $1}' | while read -r f; do rm -f "$target/src/$f"; done

res_args=(-S "$top/src/main/res")
packages=(com.selrevik.video com.selrevik.framework com.selrevik.video.util.video)
for lib in "$top"/libs/android/target/aar/*/; do
  [ -d "$lib/res" ] || continue
  res_args+=(-S "$lib/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.selrevik.video.olcs --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.selrevik.video.olcs
PROPS
