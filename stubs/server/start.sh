#!/bin/bash
# Stand-in for the app's backend, for local runs and tests: build if needed and start in the background.
set -eu
DIR=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
OUT="$DIR/out"
CLS="$OUT/classes"
KS="$OUT/stub.p12"
BIN="${JAVA_HOME:+$JAVA_HOME/bin/}"
HOST="${STUB_HOST:-127.0.0.1}"
mkdir -p "$CLS"

if [ ! -f "$OUT/.compiled" ] || [ -n "$(find "$DIR/src" "$DIR/start.sh" -newer "$OUT/.compiled" -print -quit)" ]; then
    rm -rf "$CLS" && mkdir -p "$CLS"
    "${BIN}javac" -encoding UTF-8 -d "$CLS" "$DIR"/src/stubserver/*.java
    touch "$OUT/.compiled"
fi

if [ ! -f "$KS" ]; then
    "${BIN}keytool" -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=db.sorserver.example \
        -ext SAN=dns:db.sorserver.example,dns:db.company.example,dns:db.observations.example,dns:db.safety-portal.example -storetype PKCS12 -keystore "$KS" -storepass changeit -keypass changeit
fi

listening() { (exec 3<>/dev/tcp/$HOST/80) 2>/dev/null; }
answers() {
    (
        exec 3<>/dev/tcp/$HOST/80 || exit 1
        printf 'GET / HTTP/1.0\r\nHost: 127.0.0.1\r\n\r\n' >&3
        IFS= read -r -t 3 line <&3 || exit 1
        timeout 3 cat <&3 >/dev/null || true
        case "$line" in HTTP/*" 200"*) exit 0 ;; *) exit 1 ;; esac
    ) 2>/dev/null
}

if listening; then
    if answers; then
        echo "stub server already running on $HOST:80"
        exit 0
    fi
    echo "something else is listening on $HOST:80" >&2
    exit 1
fi

nohup "${BIN}java" -Dstub.keystore="$KS" -Dstub.storepass=changeit -Dstub.host="$HOST" -cp "$CLS" stubserver.Main \
    >>"$OUT/server.log" 2>&1 </dev/null &
PID=$!
echo "$PID" >"$OUT/server.pid"

for _ in $(seq 1 40); do
    if answers; then
        echo "stub server running (pid $PID), log $OUT/server.log"
        exit 0
    fi
    if ! kill -0 "$PID" 2>/dev/null; then
        break
    fi
    sleep 0.5
done
echo "stub server did not come up; last log lines:" >&2
tail -n 20 "$OUT/server.log" >&2
exit 1
