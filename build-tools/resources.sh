#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res rewritten for aapt 1),
# links src/main/res with them and the npm packages' res into target/resources.ap_ with Debian's aapt, writes
# R.java for the app's package and each package of build-tools/r-packages.txt, of the AARs and of the npm
# packages, and the config Robolectric reads.
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
aar_dir=$out/aar; res_dir=$out/aar-res; gen=$out/generated-sources/r
mkdir -p "$aar_dir" "$res_dir" "$out/classes" "$out/test-classes"

unpack() { # $1 aar, $2 folder for its classes
  local name; name=$(basename "$1" .aar)
  local dir=$aar_dir/$name
  if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    touch "$dir/.done"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}
for aar in "$out"/aars/*.aar; do unpack "$aar" "$out/classes"; done
for aar in "$out"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$out/test-classes"; done

# Rewrite each AAR's res so that aapt 1 (Android 10) links it.
res_args=(); packages=()
for dir in "$aar_dir"/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
    [ -n "$p" ] && packages+=("$p")
  fi
  [ -d "$dir/res" ] || continue
  [ -n "$(ls -A "$dir/res")" ] || continue
  dst=$res_dir/$name
  if [ ! -f "$dst.done" ] || [ "$dir/.done" -nt "$dst.done" ]; then
    rm -rf "$dst"; mkdir -p "$dst"
    for sub in "$dir"/res/*/; do
      s=$(basename "$sub")
      # aapt 1 links against API 29: folders for API 30 and later go.
      if [[ $s =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
      cp -r "$sub" "$dst/$s"
    done
    perl "$base/build-tools/rewrite-res.pl" "$dst"
    touch "$dst.done"
  fi
  res_args+=(-S "$dst")
done

# The npm packages' res (build-tools/npm-packages.sh lists each package's android/src/main) and their R packages.
while read -r main; do
  p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$main/AndroidManifest.xml")
  [ -n "$p" ] && packages+=("$p")
  if [ -d "$main/res" ]; then res_args+=(-S "$main/res"); fi
done < "$out/npm-packages.txt"

extra=$(printf '%s\n' "${packages[@]}" $(grep -v '^\s*#' "$base/build-tools/r-packages.txt") | grep -v '^com.tellaza.imouinstaller$' | sort -u | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -F "$out/resources.ap_" -J "$gen" --extra-packages "$extra"

# The app's R holds every id; each other package's R hands on to it (its inner classes extend the app's).
app=$gen/com/tellaza/imouinstaller/R.java
perl -pi -e 's/public static final class (\w+) \{/public static class $1 {/' "$app"
find "$gen" -name R.java ! -path "$app" | while read -r r; do
  pkg=$(perl -ne 'print $1 if /^package ([\w.]+);/' "$r")
  perl -e '
    my ($pkg, $file) = @ARGV; open my $in, "<", $file or die; my @types;
    while (<$in>) { push @types, $1 if /^    public static (?:final )?class (\w+) \{/ }
    open my $o, ">", $file or die;
    print $o "package $pkg;\n\npublic final class R {\n";
    print $o "    public static final class $_ extends com.tellaza.imouinstaller.R.$_ {}\n" for @types;
    print $o "}\n";' "$pkg" "$r"
done
# R classes that the first commit holds stay as they are.
for keep in com/lc/netsdk com/velvara/mobile/utility com/lc/sign/jni com/lc/rest/sdk com/lc/bs/jni; do rm -f "$gen/$keep/R.java"; done

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.tellaza.imouinstaller
PROPS
