#!/bin/sh
# Builds the resource table with aapt2 for the Maven build: unpacks the aar libraries (their classes go to
# target/classes), links their resources with the app's under the ids of the committed R.java, and writes the
# generated library R classes and Robolectric's test_config.properties.
set -e
T=$(pwd)/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/flat" "$T/generated-sources/aapt"
mkdir -p "$T/aar-unpacked" "$T/flat" "$T/classes" "$T/generated-sources/aapt" "$T/test-classes/com/android/tools"

LIBRARIES=""
PACKAGES=""
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-unpacked/$name"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$T/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
        LIBRARIES="$LIBRARIES -R $T/flat/$name.zip"
    fi
    if [ -f "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        PACKAGES="$PACKAGES${PACKAGES:+:}$package"
    fi
done

# The committed R.java holds the app's ids: pin each of them in the table.
awk '/static final class/ { type = $5 }
     /public static final int/ { name = $5; sub(/;/, "", $7); if (type == "style") gsub(/_/, ".", name);
         printf "cn.belvinex.smartedge:%s/%s = 0x%08x\n", type, name, $7 }' \
    src/main/java/cn/belvinex/smartedge/R.java > "$T/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    $LIBRARIES -R "$T/flat/app.zip" --stable-ids "$T/stable-ids.txt" \
    --java "$T/generated-sources/aapt" --extra-packages "$PACKAGES" -o "$T/resources.apk"
rm "$T/generated-sources/aapt/cn/belvinex/smartedge/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=cn.belvinex.smartedge
EOF
