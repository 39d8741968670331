#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: unpacks the AARs that Maven downloaded
# (target/aars, target/test-aars), puts their classes on the class paths, and links the app's and the
# AARs' resources with Debian's aapt (v1) into R sources and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages whose R the code reads besides the app's own (the AARs' packages are added below).
EXTRA=app.binding:com.tordeno.login:com.zalvelin.ad:com.hy.paymodule:res:resources
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=()
unpack() { # aar, classes folder
  local n d; n=$(basename "$1" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -s "$j" ] && { unzip -q -o "$j" -d "$2" || true; }; done
    [ -d "$d/res" ] && python3 scripts/aapt1-fix.py "$d/res"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    EXTRA=$EXTRA:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do [ -f "$T/aars/${aar##*/}" ] || unpack "$aar" $T/test-classes; done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK -S src/main/res \
  "${res_args[@]}" --extra-packages "$EXTRA" "${assets[@]}" -J $T/generated-sources/r -F $T/resources.ap_ \
  2>&1 | { grep -v "nothing matches overlay file" || true; }
# The stand-in for the app's native MP3 encoder (stubs/jni) over Debian's libmp3lame; the tests load it from target/native.
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p $T/native && gcc -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" stubs/jni/*.c -lmp3lame -o $T/native/liblame-encode.so
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.tordeno.yesaipro
PROPS
