#!/usr/bin/env bash
# Runs in generate-sources: the sources to compile, the unpacked AARs, and the Android resources.
# Usage: build/prepare.sh TARGET_DIR ANDROID_ALL_JAR
set -euo pipefail
target=$1 android_all=$2
root=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || ! command -v python3 >/dev/null || [ ! -f $fw ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip python3 >/dev/null
fi

# 1. The first commit's sources less pending-sources.txt.
src=$target/src-main
rm -rf "$src" && mkdir -p "$src"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | grep -vxFf <(sed -e 's|^src/main/java/||' -e '/^\s*$/d' "$root/pending-sources.txt") \
  | (cd "$root/src/main/java" && xargs -r cp --parents -t "$src")

# 2. AARs: classes into the class directories, res/ rewritten for aapt v1.
resdirs=()
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aar/$scope/*.aar; do
    name=$(basename "$aar" .aar) x=$target/aar-x/$(basename "$aar" .aar)
    if [ ! -f "$x/.done" ] || [ ! -f "$classes/.aar-$name" ]; then
      rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
      [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$classes" 'META-INF/*.kotlin_module' '*.class' 2>/dev/null || true
      for jar in "$x"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" '*.class' || true; done
      [ -d "$x/res" ] && python3 "$root/build/aapt2to1.py" "$x/res"
      touch "$x/.done" "$classes/.aar-$name"
    fi
    [ -d "$x/res" ] && [ $scope = main ] && resdirs+=(-S "$x/res")
  done
done

# 3. Framework resources of API 30-35 that framework-res.apk (API 29) lacks.
supp=$target/android-supp.apk
if [ ! -f "$supp" ]; then
  python3 "$root/build/fw_supplement.py" "$android_all" $fw "$target/android-supp"
  aapt package -f -x -M "$target/android-supp/AndroidManifest.xml" -S "$target/android-supp/res" -F "$supp"
fi

# 4. aapt: the resource apk for Robolectric and R.txt.
mkdir -p "$target/aapt-r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  -I $fw -I "$supp" -J "$target/aapt-r" --output-text-symbols "$target/aapt-r" -F "$target/resources.ap_" 2>&1 \
  | grep -Ev 'entry count inconsistent|beyond type entryCount|larger than entry count|Package not found for resource #01' || true
[ -f "$target/aapt-r/R.txt" ]

# 5. R classes: the app's, each library's and each module's that the code names.
libs=()
for x in "$target"/aar-x/*/; do
  [ -s "$x/R.txt" ] && [ -f "$x/AndroidManifest.xml" ] && [ -d "$x/res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && libs+=("$pkg=${x}R.txt")
done
rm -rf "$target/generated-sources/r"
python3 "$root/build/r_classes.py" "$target/aapt-r/R.txt" "$target/generated-sources/r" com.my.mail "${libs[@]}" \
  $(sed -e 's/#.*//' -e '/^\s*$/d' "$root/build/module-r-packages.txt")

# 6. Robolectric reads the resources from this apk.
mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
