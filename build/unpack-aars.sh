#!/bin/sh
# Unpacks each AAR copied to <build dir>/aar-files into <build dir>/aar/<name>/ and its classes into <build dir>/classes.
# Library resources are rewritten for aapt 1: <id name=".."/> becomes <item type="id" ../>, and
# attributes that the linked framework (API 29) lacks are dropped from styleables.
set -e
b=$(cd "$(dirname "$0")" && pwd)
cd "${1:-$b/../target}"
mkdir -p aar classes
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -f "aar/$n/.done" ] || [ "$f" -nt "aar/$n/.done" ]; then
    rm -rf "aar/$n" && mkdir -p "aar/$n"
    (cd "aar/$n" && jar xf "../../$f")
    [ -d "aar/$n/res" ] && find "aar/$n/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
    touch "aar/$n/.done"
  fi
  for j in "aar/$n/classes.jar" aar/$n/libs/*.jar; do
    [ -f "$j" ] && (cd classes && jar xf "../$j")
  done
done
python3 "$b/fix-res.py" "$PWD"
true
