#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, then runs Debian's aapt over the app's resources and
# every AAR's res/, producing R.java for the app and for each library package, and the
# resource apk (target/resources.ap_) that Robolectric loads.
# usage: build/android-res.sh <target-dir> <framework-res.apk>
set -euo pipefail
T=$1
FW=$2

unpack() {  # unpack() <dir of .aar files> <dest root>: one folder per AAR
  local f d
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    rm -rf "$d" && mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -qo "$f" -d "$d"; else f=$(realpath "$f"); (cd "$d" && jar xf "$f"); fi
  done
}
unpack "$T/aar-files" "$T/aars"
unpack "$T/test-aar-files" "$T/test-aars"

# the app's code reads ids through these packages' R classes too
res_args=() pkgs=(com.jph.takephoto butterknife)
for d in "$T"/aars/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library needs its own R class if it declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I "$FW" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
