#!/bin/bash
# Resource step of the build (run by maven-antrun at generate-sources, from the repo root):
# unpacks the AARs copied to target/aar, links src/main/res with their resources through
# Debian's aapt into R classes (target/generated-sources/r) and target/resources.ap_,
# writes Robolectric's test_config.properties and puts the AARs' classes into target/classes.
set -e
ROOT=$(pwd)
T=$ROOT/target
RDIR=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk

for f in "$T"/aar/*.aar; do
  [ -e "$f" ] || continue
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    # Debian's aapt predates the <id name=".."/> tag
    find "$d/res" -path '*/values*' -name '*.xml' 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    touch "$d"
  fi
done

RES_ARGS=()
PKGS=()
for d in "$T"/aar/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$RDIR"; mkdir -p "$RDIR"
APK=$T/resources.ap_
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  "${ASSETS[@]}" -I "$FW" -J "$RDIR" -F "$APK" --extra-packages "$EXTRA"

mkdir -p "$T/test-classes/com/android/tools" "$T/classes"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$APK
android_custom_package=com.CysaRio
PROPS

for d in "$T"/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'
  done
done
# AARs that only the tests use (Robolectric's androidx.test ones): their classes go to
# target/aar-test/classes, which surefire adds to the test class path
mkdir -p "$T/aar-test/classes"
for f in "$T"/aar-test/*.aar; do
  [ -e "$f" ] || continue
  unzip -p "$f" classes.jar > "$T/aar-test/classes.tmp.jar"
  unzip -q -o "$T/aar-test/classes.tmp.jar" -d "$T/aar-test/classes" -x 'META-INF/*'
  rm -f "$T/aar-test/classes.tmp.jar"
done
exit 0
