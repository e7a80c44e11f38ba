#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): Maven puts no AAR on a class path, so
# this unpacks each AAR, puts its classes where javac and surefire see them, and runs Debian's aapt
# over the app's and the AARs' resources. It writes R.java (target/generated-sources/r), the
# resource package with the assets (target/resources.ap_) and the file by which Robolectric finds
# the app (com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

IFS=: read -r -a main_aars < "$t/aars-main.txt" || true
IFS=: read -r -a all_aars < "$t/aars-test.txt" || true

res_args=() packages=()
unpack() { # $1: the AAR, $2: where its classes go
    local dir=$t/aar/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    [ "$2" = "$t/classes" ] || return 0
    if [ -d "$dir/res" ]; then
        # aapt1 rejects three forms that newer tools accept; write them as it reads them.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' \
            -e 's|<attr (name="android:[^"]*") format="[^"]*"|<attr \1|g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's|"@id/|"@+id/|g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "${main_aars[@]}"; do unpack "$aar" "$t/classes"; done
for aar in "${all_aars[@]}"; do
    case ":$(cat "$t/aars-main.txt"):" in *":$aar:"*) ;; *) unpack "$aar" "$t/test-classes" ;; esac
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    -J "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=mne.safeseame
PROPS
