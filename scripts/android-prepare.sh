#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aar, makes R (the app's with final ids, the libraries' with --non-constant-id) and
# target/resources.ap_ with Debian's aapt, and writes the file through which Robolectric finds the app.
# Run alone after a resource change, it reuses the AARs already unpacked.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "android-prepare: $fw missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
mkdir -p "$t/classes" "$t/test-classes/com/android/tools"

unpack() { # $1 aar file, $2 unpack folder, $3 classes folder
  local d="$2/$(basename "$1" .aar)"
  mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$3"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$3"; done
  # aapt v1 does not know aapt2's <id name="x"/> form
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  return 0
}
if compgen -G "$t/aar/main/*.aar" > /dev/null; then
  rm -rf "$t/aar/x" "$t/aar/xt"
  declare -A main_aars=()
  for a in "$t"/aar/main/*.aar; do main_aars[$(basename "$a")]=1; unpack "$a" "$t/aar/x" "$t/classes"; done
  for a in "$t"/aar/test/*.aar; do
    [ -z "${main_aars[$(basename "$a")]:-}" ] && unpack "$a" "$t/aar/xt" "$t/test-classes"
  done
  rm -rf "$t/aar/main" "$t/aar/test"
fi

res_args=() pkgs=()
for d in "$t"/aar/x/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$t/generated-sources/r" "$t/aar/app-r"; mkdir -p "$t/generated-sources/r" "$t/aar/app-r"
common=(-M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I "$fw" --auto-add-overlay)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^mn\.skytel\.selfcare$' | paste -sd: -)
aapt package -f -m -J "$t/generated-sources/r" "${common[@]}" --non-constant-id --extra-packages "$extra"
aapt package -f -m -J "$t/aar/app-r" "${common[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) -F "$t/resources.ap_"
cp "$t/aar/app-r/mn/skytel/selfcare/R.java" "$t/generated-sources/r/mn/skytel/selfcare/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$t/resources.ap_
android_custom_package=mn.skytel.selfcare
EOF
