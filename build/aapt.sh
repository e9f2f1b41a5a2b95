#!/usr/bin/env bash
# Android build step run by Maven (generate-sources): unpacks the AAR dependencies, puts their classes
# on the class path, and compiles the resources with Debian's aapt into R.java and target/resources.ap_.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # $1 = aar file, $2 = classes dir
  local name dir
  name=$(basename "$1" .aar); dir=$t/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; touch "$dir/.done"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$2"
  done
  echo "$name"
}
main_aars=$(for f in "$t"/aar-files/main/*.aar; do unpack "$f" "$t/classes"; done)
for f in "$t"/aar-files/test/*.aar; do
  n=$(basename "$f" .aar)
  grep -qx "$n" <<<"$main_aars" || unpack "$f" "$t/test-classes" >/dev/null
done

res_args=(-S "$root/src/main/res")
support_res=()
androidx_res=()
packages=()
for n in $(grep -E 'design|appcompat-v7' <<<"$main_aars"; grep -vE 'design|appcompat-v7' <<<"$main_aars"); do
  d=$t/aar/$n
  if [ -d "$d/res" ]; then
    if [[ $n == androidx.* ]]; then androidx_res+=("$d/res"); else support_res+=("$d/res"); fi
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# androidx (PhotoEditor's) defines some of the support library's attributes in other formats: an aapt-readable
# copy of its resources goes first, so that its newer styleables are the ones kept.
if [ ! -d "$t/androidx-res" ] || [ -n "$(find "$t/aar" -maxdepth 1 -newer "$t/androidx-res" -print -quit)" ]; then
  rm -rf "$t/androidx-res"
  aapt dump resources "$framework" | grep -o 'android:attr/[A-Za-z_0-9]*' | sed 's#attr/##' | sort -u > "$t/framework-attrs.txt"
  java "$root/build/AndroidxRes.java" "$t/androidx-res" "$t/framework-attrs.txt" "${support_res[@]}" -- "${androidx_res[@]}"
fi
for d in "${androidx_res[@]}"; do res_args+=(-S "$t/androidx-res/$(basename "$(dirname "$d")")"); done
for d in "${support_res[@]}"; do res_args+=(-S "$d"); done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.torladex.admin.sensafe
PROPS
[ -f "$t/dep-cp.txt" ] && echo "$t/classes:$(cat "$t/dep-cp.txt")" > "$t/cp.txt"
exit 0
