#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class path and makes R and the binary resource
# package with Debian's aapt; then points Robolectric at them. Run by Maven in generate-sources.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aars/unpacked
rm -rf "$unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ "$scope" = test ] && [ -e "$target/aars/main/$name.aar" ]; then continue; fi
    dir=$unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -q -o "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; }
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -rf "$target/aars/main" "$target/aars/test"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.alviren.app.education.practice
PROPS
# The stub server's TLS key for the API host, and a trust store holding its certificate, which the
# test JVM trusts as this machine's certificate authorities (made once per build directory).
if [ ! -e "$target/stub-trust.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.practice-app.example \
    -ext SAN=dns:api.practice-app.example -keystore "$target/stub-tls.p12" -storetype PKCS12 -storepass changeit -noprompt
  keytool -exportcert -alias stub -keystore "$target/stub-tls.p12" -storepass changeit -file "$target/stub-tls.crt"
  keytool -importcert -alias stub -file "$target/stub-tls.crt" -keystore "$target/stub-trust.p12" -storetype PKCS12 \
    -storepass changeit -noprompt
fi
