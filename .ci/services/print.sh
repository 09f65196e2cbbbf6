#!/usr/bin/env bash
# Print queue for the print service (epic.services.print.Printer runs /usr/bin/lp): Debian's CUPS
# on this machine with one queue, "epic", whose device is the stand-in stubs/cups/epicprinter
# (each job lands as a file in /var/spool/epic-printer).
# Idempotent: installs CUPS if missing, installs the stand-in backend, starts cupsd, adds the queue.
set -euo pipefail
cd "$(dirname "$0")/../.."
if ! command -v cupsd >/dev/null || ! command -v lp >/dev/null; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -q >/dev/null
  apt-get install -y -q --no-install-recommends cups-daemon cups-client >/dev/null
fi
# a backend readable only by root runs as root, so it can write the spool directory
install -m 0700 stubs/cups/epicprinter /usr/lib/cups/backend/epicprinter
mkdir -p /var/spool/epic-printer
if ! lpstat -r 2>/dev/null | grep -q "is running"; then
  cupsd
  for i in $(seq 1 50); do lpstat -r 2>/dev/null | grep -q "is running" && break; sleep 0.2; done
fi
lpstat -r | grep -q "is running" || { echo "print: cupsd does not answer" >&2; exit 1; }
lpstat -p epic >/dev/null 2>&1 || lpadmin -p epic -E -v epicprinter:/var/spool/epic-printer -m raw 2>/dev/null
cupsenable epic
cupsaccept epic
echo "print: queue epic ready (jobs in /var/spool/epic-printer)"
