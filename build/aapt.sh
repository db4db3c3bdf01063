#!/bin/sh
# Generates R.java for the app and every library, and the resource APK Robolectric reads.
set -e
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
cd "$base"
out=$t/generated-sources/r
mkdir -p "$out"
S="" pk=""
for d in "$t"/aar/*; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" -o -f "$d/R.txt" ] && pk="$pk:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$out" -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pk#:}" -F "$t/resources.ap_"
# The linked framework (API 29) has no android:lStar, so its styleable entries were dropped (unpack-aars.sh); androidx
# code still reads ColorStateListItem_android_lStar: point it at the library's own lStar entry of the same styleable.
find "$out" -name R.java -exec sed -i 's/^\(\s*public static final int ColorStateListItem_\)lStar\( = [0-9]*;\)$/&\n\1android_lStar\2/' {} +
