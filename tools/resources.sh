#!/usr/bin/env bash
# Build step (run by Maven in generate-sources, from the project root): puts the unpacked AARs' classes on the
# class path (target/classes), compiles the app's resources with theirs through Debian's aapt into R classes and
# the resource apk, and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
t=target
mkdir -p $t/classes
pkgs=(); res=()
for a in $t/aars/*.aar; do
    d=${a%.aar}/
    mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")")
    [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "../aars/$(basename "$d")/classes.jar")
    for j in "$d"libs/*.jar; do [ -f "$j" ] && (cd $t/classes && jar xf "$OLDPWD/$j"); done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf $t/classes/META-INF
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.misavio.sharecar
PROPS
