#!/bin/sh
# Builds the host loader for Realm's own Android native library (run by Maven, phase generate-resources):
#   build.sh REALM_AAR OUT [ABI...]      ABI: x86_64 | arm64-v8a (default: this machine's)
# For each ABI, OUT/ABI/ gets the AAR's jni/ABI/librealm-jni.so, a stand-in bionic libc.so (glibc underneath;
# gen.py + special.c), empty libm/libdl/liblog/libandroid/libz.so, and librealmboot.so (boot.c), which
# stubs/com/getkeepsafe/relinker/ReLinker.java loads.  Needs gcc, python3, readelf; for the other arch,
# Debian's cross gcc (gcc-aarch64-linux-gnu + libc6-dev-arm64-cross, or gcc-x86-64-linux-gnu).
# JAVA_HOME: a JDK (for jni.h; the same header serves both arches).
set -eu
AAR=$1; OUT=$2; shift 2
HERE=$(cd "$(dirname "$0")" && pwd)
[ $# -gt 0 ] && [ -n "$*" ] || set -- "$(uname -m | sed 's/aarch64/arm64-v8a/')"
JAVA_INC=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}/include
for ABI in $*; do
  case $ABI in
    x86_64) ARCH=x86_64 ;;
    arm64-v8a) ARCH=aarch64 ;;
    *) echo "unknown ABI $ABI" >&2; exit 2 ;;
  esac
  if [ "$(uname -m)" = "$ARCH" ]; then CC=gcc; else CC=$ARCH-linux-gnu-gcc; fi
  D=$OUT/$ABI
  mkdir -p "$D"
  python3 -c 'import sys, zipfile; open(sys.argv[3], "wb").write(zipfile.ZipFile(sys.argv[1]).read(sys.argv[2]))' \
    "$AAR" "jni/$ABI/librealm-jni.so" "$D/librealm-jni.so"
  # arm64: Android's stack-protector canary slot is glibc-internal TLS; make the canary a constant
  [ "$ARCH" = aarch64 ] && python3 "$HERE/patch_guard.py" "$D/librealm-jni.so" "$D/librealm-jni.so"
  # the bionic symbols the library imports
  readelf --dyn-syms -W "$D/librealm-jni.so" | awk '$7=="UND" && $8!="" {print $8}' | sed 's/@.*//' | sort > "$D/und.txt"
  python3 "$HERE/gen.py" "$ARCH" "$D/und.txt" "$D"
  CFLAGS="-O2 -fPIC -Wall"
  $CC $CFLAGS -shared -o "$D/libc.so" -Wl,-soname,libc.so -Wl,--version-script,"$D/libc.map" \
      -I"$HERE" "$D/tramp.S" "$D/tramp_init.c" "$HERE/special.c" -ldl
  for l in libm libdl liblog libandroid libz; do
    $CC $CFLAGS -shared -o "$D/$l.so" -Wl,-soname,$l.so -Wl,--version-script,"$HERE/stub.map" "$HERE/stub.c"
  done
  $CC $CFLAGS -shared -o "$D/librealmboot.so" -I"$JAVA_INC" -I"$JAVA_INC/linux" "$HERE/boot.c" -ldl
  rm -f "$D/und.txt" "$D/libc.map" "$D/tramp.S" "$D/tramp_init.c"
done
