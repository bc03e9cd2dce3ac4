#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the classpath (target/classes) and makes R and the resources apk with Debian's aapt.
set -e
T=target
X=$T/aar/x
rm -rf $X
mkdir -p $X $T/classes $T/generated-sources/r $T/assets $T/test-classes/com/android/tools
RES=""
PKGS=""
for f in $T/aar/*.aar; do
    d=$X/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
    if [ -d "$d/res" ]; then
        # aapt v1 rejects <id name=>, format= on android: attrs and forward "@id/ refs.
        find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
        RES="$RES -S $d/res"
    fi
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=es.evriria.minijob
END
