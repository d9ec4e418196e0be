#!/bin/sh
# Compiles the backend stand-in into target/server-classes and runs it in the foreground.
# Port: env SERVER_PORT (default 8787). Data: stubs/server/data.
set -e
cd "$(dirname "$0")"
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
mkdir -p target/server-classes
javac -d target/server-classes -cp "$GSON" src/stubserver/*.java
exec java -cp "target/server-classes:$GSON" -Dserver.port="${SERVER_PORT:-8787}" -Dserver.data=data stubserver.Main
