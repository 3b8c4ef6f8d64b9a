#!/bin/bash
# Makes R.java for com.mil.kt.pr and the resource apk Robolectric reads, with Debian's aapt,
# and unpacks the classes of the support aars (target/aar, copied by the dependency plugin).
set -e
cd "$(dirname "$0")"
T=${1:-target}
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
EXTRA=""
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    unzip -qo "$aar" -d "$dir"
    out=$T/classes
    case $name in monitor|espresso-*) out=$T/test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && EXTRA="$EXTRA -S $dir/res"
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res $EXTRA \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.recyclerview \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.mil.kt.pr
PROPS
