#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1):
#   - R.java for the app package and for every AAR package that has resources (--extra-packages),
#     all holding the same ids, so library code finds e.g. androidx.appcompat.R$styleable
#   - a resource APK (resources.arsc + binary manifest + compiled xml) that Robolectric loads
#     (android_resource_apk in com/android/tools/test_config.properties)
# usage: aapt.sh MANIFEST APP_RES_DIR AAR_UNPACK_DIR FRAMEWORK_RES_APK R_JAVA_OUT_DIR RES_APK_OUT
set -euo pipefail
manifest=$1; appres=$2; aars=$3; fw=$4; rout=$5; apk=$6

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$fw" ]; then
  echo "ERROR: Debian's aapt and/or $fw missing." >&2
  echo "       Install them with:  apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

args=()
[ -d "$appres" ] && args+=(-S "$appres")      # first -S wins: the app overrides its libraries
[ -d "$(dirname "$appres")/assets" ] && args+=(-A "$(dirname "$appres")/assets")   # src/main/assets into the resource APK
pkgs=()
while IFS= read -r m; do
  d=$(dirname "$m")
  pkg=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -d "$d/res" ] && args+=(-S "$d/res")
  # an AAR whose R.txt is non-empty has code that reads its own R class
  [ -s "$d/R.txt" ] && [ -n "$pkg" ] && pkgs+=("$pkg")
done < <(find "$aars" -name AndroidManifest.xml | sort)

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$rout"; mkdir -p "$rout" "$(dirname "$apk")"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" "${args[@]}" \
  -J "$rout" -F "$apk" ${extra:+--extra-packages "$extra"}
