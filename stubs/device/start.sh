#!/bin/bash
# The start console (a stand-in for the Android device): builds, then runs stub.device.Console on the
# test class path, commands on standard input. Run from anywhere:
#   stubs/device/start.sh [--activity CLASS [--extra KEY=VALUE]...] [--login ACCOUNT PASSWORD] [--photos DIR]
# OUT_DIR=... builds elsewhere than target/ (Maven's -Dout.dir).
set -e
cd "$(dirname "$0")/../.."
out="${OUT_DIR:-$PWD/target}"
mvn -q -B -Dout.dir="$out" test-compile dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile="$out/test-classpath.txt" </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx3g --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "$out/test-classes:$out/classes:$(cat "$out/test-classpath.txt")" stub.device.Console "$@"
