#!/usr/bin/env bash
# Directory server for the EPIC services: Debian's slapd on 127.0.0.1, with the project's schema
# and seed data (src/main/resources/epic/services/directory), settings from EPIC.conf.
# Also makes the Management service's key pair (novkey.der, novcert.der) if missing.
# Idempotent: installs slapd if missing, seeds an empty database, starts it, waits until it answers.
set -euo pipefail
cd "$(dirname "$0")/../.."
ROOT=$(pwd)
RES=$ROOT/src/main/resources/epic/services/directory
STATE=${EPIC_SLAPD_STATE:-/var/lib/epic-slapd}
conf() { sed -n "s/^$1=//p" EPIC.conf | head -1; }
HOST=$(conf ldap_host); PORT=$(conf ldap_port); BASE=$(conf ldap_base); PW=$(conf ldap_credentials)
URL=ldap://$HOST:$PORT

if ! command -v slapd >/dev/null || ! command -v ldapsearch >/dev/null; then
  export DEBIAN_FRONTEND=noninteractive
  echo "slapd slapd/no_configuration boolean true" | debconf-set-selections
  apt-get install -y -q slapd ldap-utils openssl >/dev/null
fi

# the server's key pair, made here and never shipped
if [ ! -f novkey.der ] || [ ! -f novcert.der ]; then
  tmp=$(mktemp -d)
  openssl genrsa -out "$tmp/key.pem" 1024 2>/dev/null
  openssl rsa -in "$tmp/key.pem" -traditional -outform DER -out novkey.der 2>/dev/null
  printf '[req]\ndistinguished_name=dn\nstring_mask=nombstr\n[dn]\n' > "$tmp/req.cnf"
  openssl req -new -x509 -config "$tmp/req.cnf" -key "$tmp/key.pem" -days 3650 \
    -subj "/C=US/O=EPIC/CN=localhost" -outform DER -out novcert.der
  rm -rf "$tmp"
fi

answers() { ldapsearch -x -H "$URL" -b "$BASE" -s base dn >/dev/null 2>&1; }
if answers; then echo "slapd: answering on $URL"; exit 0; fi

mkdir -p "$STATE/data"
# Debian's core schema with groupOfUniqueNames' uniqueMember moved from MUST to MAY: the console
# creates a group before it has members, as the directory the code was written for allowed
sed '/NAME .groupOfUniqueNames./,/MAY/{s/MUST ( uniqueMember \$ cn )/MUST cn/;s/MAY ( /MAY ( uniqueMember $ /}' \
  /etc/ldap/schema/core.schema > "$STATE/core.schema"
cat > "$STATE/slapd.conf" <<CONF
include $STATE/core.schema
include /etc/ldap/schema/cosine.schema
include /etc/ldap/schema/inetorgperson.schema
include $RES/epic.schema
pidfile $STATE/slapd.pid
argsfile $STATE/slapd.args
modulepath /usr/lib/ldap
moduleload back_mdb
database mdb
suffix "$BASE"
rootdn "$BASE"
rootpw $PW
directory $STATE/data
index objectClass eq
CONF
if [ ! -f "$STATE/data/data.mdb" ]; then
  slapadd -f "$STATE/slapd.conf" -l "$RES/epic.ldif"
fi
slapd -f "$STATE/slapd.conf" -h "$URL/"
for i in $(seq 1 50); do
  if answers; then echo "slapd: answering on $URL"; exit 0; fi
  sleep 0.2
done
echo "slapd: not answering on $URL" >&2
exit 1
