#!/usr/bin/env bash
# Build step of pom.xml: unpacks every AAR that Maven copied and puts its classes beside the app's
# (androidx.test's, which only Robolectric needs, into a folder of the tests' class path); then runs
# Debian's aapt over the app's res and every AAR's res, making R for the app and each library
# package and the resource apk, and writes the file that tells Robolectric where they are.
# Usage: tools/aapt.sh AAR_DIR GEN_DIR RESOURCE_APK CLASSES_DIR TEST_CLASSPATH_DIR
set -euo pipefail
aars=$1 gen=$2 apk=$3 classes=$4 test_classes=$5
mkdir -p "$gen" "$classes" "$test_classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    case $(basename "$dir") in
        monitor|espresso-idling-resource) out=$test_classes ;;
        *) out=$classes ;;
    esac
    [ ! -f "$dir/classes.jar" ] || unzip -qqo "$dir/classes.jar" -x 'META-INF/*' -d "$out"
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    [ ! -s "$dir/R.txt" ] || pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -f "$apk"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$apk" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1 | { grep -v 'iCCP' || true; }
test -f "$apk"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.Ralnotor.jarvis\n' \
    "$apk" "$PWD/src/main/AndroidManifest.xml" > "$test_classes/com/android/tools/test_config.properties"
