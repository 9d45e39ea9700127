#!/usr/bin/env bash
# Unpacks every AAR copied to $1/aar: classes.jar and libs/*.jar are merged into $1/classes (this module's jar),
# res/ and the manifest go to $1/unpacked/<name>/, and $1/aapt-args.txt lists the res folders and packages for aapt.
set -euo pipefail
target=$1
rm -rf "$target/unpacked"
mkdir -p "$target/classes" "$target/unpacked"
: > "$target/res-dirs.txt"
: > "$target/packages.txt"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/unpacked/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
    # Kotlin finds a library's top-level declarations through its .kotlin_module file: keep each under its own name.
    rm -rf "$dir/meta" && unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$dir/meta" 2>/dev/null || true
    for module in "$dir"/meta/META-INF/*.kotlin_module; do
      [ -f "$module" ] && mkdir -p "$target/classes/META-INF" && cp "$module" "$target/classes/META-INF/$name-$(basename "$module")"
    done
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    echo "$dir/res" >> "$target/res-dirs.txt"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/packages.txt"
  fi
done
