#!/usr/bin/env bash
# Unpacks the AARs and apklibs that maven-dependency-plugin copied into target/, puts the AARs'
# classes into target/classes, and runs aapt for the app's R, the libraries' R classes and the
# resource apk that Robolectric reads. Called by exec-maven-plugin in generate-sources.
set -euo pipefail
target=$1
framework_res=$2
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$target"
mkdir -p classes generated-sources/r

unpack() { # archive dir
  if [ ! -d "$2" ] || [ "$1" -nt "$2" ]; then rm -rf "$2"; mkdir -p "$2"; unzip -qo "$1" -d "$2"; fi
}

for a in aar/*.aar aar-test/*.aar; do unpack "$a" "${a%.aar}"; done
classes_of() { # jar: its classes into target/classes (unzip says 11 for a jar of META-INF alone)
  unzip -qo "$1" -d classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
}
for d in aar/*/; do
  [ ! -f "$d/classes.jar" ] || classes_of "$d/classes.jar"
  for j in "$d"/libs/*.jar; do [ ! -f "$j" ] || classes_of "$j"; done
done

for a in apklib/*.apklib; do unpack "$a" "${a%.apklib}"; done
# viewpagerindicator's private IcsLinearLayout.hasDividerBeforeChildAt clashes with the hidden
# LinearLayout method of the same name in android-all: give the private one another name.
ics=apklib/com.viewpagerindicator.library/src/com/viewpagerindicator/IcsLinearLayout.java
sed -i 's/\bhasDividerBeforeChildAt\b/hasIcsDividerBeforeChildAt/g' "$ics"
# The app used a fork of TabPageIndicator with setItemTextColor(position): the tab at position
# gets the selected colour, the others the normal one.
tpi=apklib/com.viewpagerindicator.library/src/com/viewpagerindicator/TabPageIndicator.java
grep -q setItemTextColor "$tpi" || sed -i 's/^    public void notifyDataSetChanged() {/    public void setItemTextColor(int position) {\n        for (int i = 0; i < mTabLayout.getChildCount(); i++) {\n            ((TextView) mTabLayout.getChildAt(i)).setTextColor(i == position ? 0xFFFF6A3D : 0xFF666666);\n        }\n    }\n\n&/' "$tpi"

# aapt: the app's res first, then each library's res; every library package gets its R class
res_args=(-S "$base/src/main/res")
packages=()
for d in aar/*/ apklib/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
packages+=(com.ixnetor.community.surface_animation)  # GiftAnimation imports this R
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ ! -d "$base/src/main/assets" ] || assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I "$framework_res" \
  -J generated-sources/r -F resources.ap_
