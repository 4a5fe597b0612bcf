#!/bin/bash
# 1. Extracts every .aar that maven-dependency-plugin:copy-dependencies put in <aar files dir>/{main,test}
#    into <aars dir>/{main,test}/<artifact>/ (maven-dependency-plugin cannot unpack .aar: "No such archiver: 'aar'").
# 2. Compiles the app's res/ plus every main AAR's res/ with Debian's aapt (aapt1), with the app's assets:
#    - R.java for the app package and for every library package that has resources (non-empty R.txt)
#    - a resource apk (resources.arsc + compiled xml + binary manifest) for Robolectric's binary resource mode
# Usage: aapt.sh <jar tool> <AndroidManifest.xml> <app res dir> <app assets dir> <aar files dir> <aars dir> <R.java out dir> <resource apk out>
set -euo pipefail
jar=$1 manifest=$2 app_res=$3 assets=$4 aar_files=$5 aars=$6 gen=$7 apk=$8
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

# --- extract AARs
rm -rf "$aars"
for scope in main test; do
  mkdir -p "$aars/$scope"
  for f in "$aar_files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$aars/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"
    if command -v unzip >/dev/null; then
      unzip -q -o "$f" -d "$d"            # ~0.4 s for 37 AARs
    else
      (cd "$d" && "$jar" xf "$f")         # works everywhere, but one JVM per AAR: ~6 s for 37 AARs
    fi
  done
done

# --- aapt
res_args=(-S "$app_res")        # app first: the first -S wins for a resource defined twice
packages=()
for aar in "$aars"/main/*/; do
  aar=${aar%/}
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  # A library needs its own R class when it has resources (its classes.jar references <package>.R$...).
  if [ -s "$aar/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$apk")"
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m \
  -M "$manifest" \
  -I "$framework" \
  -A "$assets" \
  "${res_args[@]}" \
  --auto-add-overlay \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$apk"

echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R.java for app + ${#packages[@]} library packages -> $gen, $apk"
