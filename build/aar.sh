#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied into target/aar, puts its classes into
# target/classes, and makes R (app and library packages) and target/resources.ap_ with aapt.
set -eu
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=$(pwd)/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-config/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        # an empty classes.jar (support-v4) makes unzip exit 11
        unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]
        for j in "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; fi
        done
    fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    "${res[@]}" "${assets[@]}" -I "$FRAMEWORK_RES" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.pelvelin.management_course.financialcourse
PROPS
