#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
# app's and the libraries' resources with aapt into target/res.apk, writes R (the libraries' compiled
# here, the app's as a source in target/generated-sources/app-r) and the Robolectric test config.
# Usage: android-res.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aars; unpacked=$target/aar; resfix=$target/resfix; rgen=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes"

# 1. Unzip each AAR once; its classes go into target/classes.
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
done

# 2. Link resources when the app's resources, the manifest or the AARs changed.
stamp=$target/res.apk
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$aars" "$0" "$base/build/fix-res.py" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$resfix" "$rgen"; mkdir -p "$resfix" "$rgen"
  packages=()
  for dir in "$unpacked"/*/; do
    name=$(basename "$dir")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$resfix/$name"; packages+=("$pkg")
    elif [ -s "$dir/R.txt" ]; then
      packages+=("$pkg")
    fi
  done
  python3 "$base/build/fix-res.py" "$resfix" "$framework"
  sargs=(-S "$base/src/main/res")
  for dir in "$resfix"/*; do sargs+=(-S "$dir"); done
  assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.bm.ronglemini$' | paste -sd:)
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" "${assets[@]}" \
    -I "$framework" -J "$rgen" -F "$target/res.apk.tmp" --extra-packages "$extra"
  # The libraries' R classes are compiled once here; the app's R is compiled with the app.
  find "$rgen" -name R.java ! -path '*/com/bm/ronglemini/*' > "$target/lib-r.txt"
  javac -nowarn -encoding UTF-8 -d "$target/classes" @"$target/lib-r.txt"
  mv "$target/res.apk.tmp" "$stamp"
fi

# 3. The Robolectric config, read from the test class path.
conf=$target/generated-test-resources/android/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/res.apk
android_custom_package=com.bm.ronglemini
EOF

# 4. The app's R, compiled with the app.
mkdir -p "$target/generated-sources/app-r/com/bm/ronglemini"
cp "$rgen/com/bm/ronglemini/R.java" "$target/generated-sources/app-r/com/bm/ronglemini/R.java"
