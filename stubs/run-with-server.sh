#!/usr/bin/env bash
# Starts the server stand-in (stubs/server) on 127.0.0.1:443 with a fresh self-signed certificate
# for the names in stubs/hosts, waits until it answers, runs the given command, then stops it.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=target/server
mkdir -p "$dir"
rm -f "$dir/keystore.jks" "$dir/truststore.jks" "$dir/server.crt"
san=$(awk '!/^#/ && NF>1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts),ip:127.0.0.1
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 30 -dname "CN=stub server" \
  -ext "san=$san" -keystore "$dir/keystore.jks" -storepass changeit -keypass changeit -storetype JKS >/dev/null 2>&1
keytool -exportcert -rfc -alias stub -keystore "$dir/keystore.jks" -storepass changeit -file "$dir/server.crt" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$dir/server.crt" -keystore "$dir/truststore.jks" -storepass changeit -storetype JKS >/dev/null 2>&1
java stubs/server/Server.java "$dir/keystore.jks" changeit 443 > "$dir/server.log" 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null || true' EXIT
for i in $(seq 1 60); do
  if grep -q listening "$dir/server.log" 2>/dev/null; then break; fi
  if ! kill -0 $pid 2>/dev/null; then cat "$dir/server.log"; exit 1; fi
  sleep 0.5
done
grep -q listening "$dir/server.log" || { echo "stub server did not start"; cat "$dir/server.log"; exit 1; }
"$@"
