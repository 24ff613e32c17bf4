#!/usr/bin/env bash
# Run by Maven in target/aars, where the AARs are copied: unpacks each AAR's classes into the classes
# folder, then makes the resource apk and R with Debian's aapt from our res and each AAR's res, with an
# R class for each AAR's package too, and compiles R into the classes folder.
# Usage: aapt.sh BASEDIR CLASSES_DIR R_SOURCES_DIR RESOURCE_APK FRAMEWORK_RES
set -euo pipefail
basedir=$1 classes=$2 sources=$3 apk=$4 framework=$5
res=() packages=
for aar in *.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"); fi
done
mkdir -p "$sources"
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" "${res[@]}" \
  --extra-packages "${packages#:}" -I "$framework" -J "$sources" -F "$apk"
javac --release 17 -nowarn -d "$classes" $(find "$sources" -name R.java)
