#!/bin/sh
# Run by Maven at generate-sources: puts the classes of the Android libraries (AARs) on the
# class path, links their resources and the app's with Debian's aapt2 into target/app.ap_ and
# R classes, and tells Robolectric where the manifest and the resources are.
set -e
cd "$(dirname "$0")"
BASE=$(pwd)
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.dradavik.divorceplanning

rm -rf "$T/aar" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/flat" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# unpack one folder of AARs: their classes go into $2; with $3 = link, their resources are linked
unpack() {
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    [ "$3" = link ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
      RES_ARGS="$RES_ARGS -R $T/flat/$name.zip"
    fi
    if [ -f "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
    fi
  done
}

RES_ARGS=""
PACKAGES=""
unpack "$T/aars" "$T/classes" link
unpack "$T/test-aars" "$T/test-classes"

aapt2 compile --dir "$BASE/src/main/res" -o "$T/flat/app.zip"
ASSETS=""
[ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"

# shellcheck disable=SC2086
aapt2 link -o "$T/app.ap_" -I "$FRAMEWORK" \
  --manifest "$BASE/src/main/AndroidManifest.xml" --auto-add-overlay \
  --java "$T/generated-sources/r" --extra-packages "${PACKAGES#:}" \
  $RES_ARGS -R "$T/flat/app.zip" $ASSETS

CONFIG=$T/test-classes/com/android/tools
mkdir -p "$CONFIG"
cat > "$CONFIG/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PACKAGE
EOF
