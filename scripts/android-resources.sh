#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the libraries' AARs, puts their classes beside the app's,
# and has Debian's aapt compile the app's and the libraries' resources into R classes and the
# resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/android"

unpack() {  # $1: an .aar; unzips it beside itself, into a folder of the same name
    local dir="${1%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
}

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
    unpack "$aar"
    dir="${aar%.aar}"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/test-aars/*.aar; do
    unpack "$aar"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/android/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
