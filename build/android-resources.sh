#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (test-only AARs into aar-test-classes, on the test class path only) and runs aapt over the manifest, src/main/res and the AARs' res/,
# giving R.java (app and library packages) and the resource package Robolectric reads.
set -euo pipefail
base=$1
target=$2
aars=$target/aar
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
res_args=()
while IFS= read -r aar; do
    dir=$aars/unpacked/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            case "$aar" in
                */androidx/test/*) unzip -q -o "$dir/classes.jar" -d "$target/aar-test-classes" ;;
                *) unzip -q -o "$dir/classes.jar" -d "$target/classes" ;;
            esac
        fi
    fi
    case "$aar" in
        */androidx/*) ;;
        *) if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi ;;
    esac
done < <(find "$aars/files" -name '*.aar' | sort)
rm -rf "$target/classes/META-INF" "$target/aar-test-classes/META-INF"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/app.ap_" \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout
