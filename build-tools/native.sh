#!/usr/bin/env bash
# Builds each stand-in native library of stubs/native (lib<name>.so from <name>.c) into the given folder,
# which surefire names in java.library.path.
set -euo pipefail
base=$1; out=$2
mkdir -p "$out"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in "$base"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  so=$out/lib$(basename "$c" .c).so
  if [ ! -f "$so" ] || [ "$c" -nt "$so" ]; then
    gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$so" "$c"
  fi
done
