#!/usr/bin/env bash
# Installs the React Native community packages of package.json from the npm registry (as package-lock.json
# pins them; no install scripts, React Native itself not pulled in as a peer), mends them for android-all 35
# (build-tools/npm-packages.patch), copies the Android sources that each package's Gradle build compiles for
# the old architecture into the build's sources, and lists each package's android/src/main (manifest and res)
# for build-tools/resources.sh.
set -euo pipefail
base=$1; src=$2; list=$3
nm=$base/node_modules; stamp=$nm/.installed
if [ ! -f "$stamp" ] || [ "$base/package.json" -nt "$stamp" ] || [ "$base/package-lock.json" -nt "$stamp" ] \
   || [ "$base/build-tools/npm-packages.patch" -nt "$stamp" ]; then
  (cd "$base" && npm ci --ignore-scripts --legacy-peer-deps --prefer-offline --no-audit --no-fund)
  patch -d "$base" -p1 -s --forward --no-backup-if-mismatch < "$base/build-tools/npm-packages.patch"
  touch "$stamp"
fi

mkdir -p "$src"; : > "$list"
for p in $(node -p "Object.keys(require(process.argv[1]).dependencies).join('\n')" "$base/package.json"); do
  a=$nm/$p/android
  # src/main (java or kotlin), src/paper (the old architecture's view-manager delegates and interfaces),
  # and gesture handler's lib/ and common/ source sets
  for d in "$a"/{,lib/,common/}src/{main,paper}/{java,kotlin}; do
    [ -d "$d" ] || continue
    (cd "$d" && find . -type f \( -name '*.java' -o -name '*.kt' \) -print0 | xargs -0 -r cp -p --parents -t "$src")
  done
  echo "$a/src/main" >> "$list"
done
