#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks each AAR (its classes onto the class paths),
# makes R and the resource apk with Debian's aapt, tells Robolectric where they are, and makes the
# key store of the stand-in servers (stubs/).
set -e
basedir=$1
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=''
for a in aar/*.aar; do
  d=aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case $a in *monitor*|*espresso*) out=test-classes;; *) out=classes;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition:com.ogaclejapan.smarttablayout
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.welsatra.secreatelock\n' \
  "$basedir/src/main/AndroidManifest.xml" "$PWD/app.ap_" > test-classes/com/android/tools/test_config.properties
if [ ! -f stub.p12 ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=apps.example \
    -ext SAN=dns:apps.example,dns:api.flickr.com -storetype PKCS12 -keystore stub.p12 -storepass changeit
fi
