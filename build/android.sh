#!/usr/bin/env bash
# Explodes the support aars onto the class paths and runs aapt over the app's and the aars' resources:
# R for every package that reads it, and the binary resources Robolectric loads (target/resources.ap_).
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/.."

explode() { # aar folder, classes destination
  for aar in "$target/aars/$1"/*.aar "$target/aars/$1"/*.apklib; do # an apklib: src/ and res/
    [ -e "$aar" ] || continue
    name=$(basename "${aar%.*}")
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
    fi
    if [ -f "$dir/classes.jar" ]; then
      mkdir -p "$2"
      (cd "$2" && jar xf "$dir/classes.jar")
    fi
  done
}
explode main "$target/classes"
explode test "$target/test-classes"
for dir in "$target"/aar/*/src; do
  [ -d "$dir" ] && mkdir -p "$target/generated-sources/apklib" && cp -r "$dir"/. "$target/generated-sources/apklib"
done
# viewpagerindicator's private hasDividerBeforeChildAt clashes with the framework LinearLayout's protected one.
ics="$target/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java"
[ ! -f "$ics" ] || sed -i 's/\bhasDividerBeforeChildAt\b/icsHasDividerBeforeChildAt/g' "$ics"

res_dirs=(-S src/main/res)
for dir in "$target"/aar/*/res; do
  [ -d "$dir" ] && [ "$(ls -A "$dir")" ] && res_dirs+=(-S "$dir")
done
packages=com.quanovel.common:com.quanovel.library
for manifest in "$target"/aar/*/AndroidManifest.xml; do
  packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_dirs[@]}" -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"
