#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (androidx.test ones on the test class path only) and compiles src/main/res with every
# library's res in one aapt run: R classes for the app, com.telsario, com.alrizo.sharesdk and
# each library package, plus the resource APK that Robolectric loads.
set -e
BUILD="$1"; FRAMEWORK="$2"; ANDROID_ALL="$3"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$BUILD/aar" "$BUILD/classes" "$BUILD/test-classes" "$BUILD/generated-sources/r"
RES_ARGS=(); PACKAGES="com.telsario:com.alrizo.sharesdk"
for aar in $(find "$BUILD/aars" -name '*.aar' | sort); do
  name=$(echo "${aar#$BUILD/aars/}" | tr / _)
  dir="$BUILD/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    dest="$BUILD/classes"
    case "$aar" in */androidx/test/*) dest="$BUILD/test-classes";; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
  fi
  case "$aar" in */androidx/test/*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PACKAGES="$PACKAGES:$pkg"
  fi
done
ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$PACKAGES" \
  -J "$BUILD/generated-sources/r" -F "$BUILD/resources.ap_"

# android-all for the tests' class path, less android.os.Build: outside Robolectric's sandbox
# that class cannot initialise, and RxJava looks it up there to tell whether it runs on Android
if [ ! -f "$BUILD/android-all-outside.jar" ]; then
  cp "$ANDROID_ALL" "$BUILD/android-all-outside.jar.tmp"
  zip -q -d "$BUILD/android-all-outside.jar.tmp" 'android/os/Build.class' 'android/os/Build$*'
  mv "$BUILD/android-all-outside.jar.tmp" "$BUILD/android-all-outside.jar"
fi
