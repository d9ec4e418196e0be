#!/bin/sh
# Starts the app as a device would, under Robolectric: the backend stand-in (stubs/server/run.sh) in the background,
# then the launcher AppActivity and, with a URL argument, that link through the activity the manifest resolves it to.
# Writes what is on screen to target/start/screen.png and target/start/screen.txt. Usage: bash tools/start.sh [URL]
cd "$(dirname "$0")/.."
mkdir -p target
sh stubs/server/run.sh > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
sleep 3
mvn -o -B test -Dtest=StartApp -Dstubserver.running=true -Dstart.url="$1"
