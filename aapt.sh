#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the aar libraries (their classes go to
# target/classes, as an APK bundles them; the test aars' to target/test-classes) and compiles
# the resources with aapt into R classes and target/resources.ap_, which Robolectric loads.
# $1 is the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar-x
mkdir -p target/aar-x target/classes target/test-classes target/generated-sources/r
res=() packages=()
for aar in target/aar/*.aar target/aar-test/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=target/classes
    [[ $aar == target/aar-test/* ]] && out=target/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    if [ -d "$dir/res" ] && [[ $aar == target/aar/* ]]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$1" -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
