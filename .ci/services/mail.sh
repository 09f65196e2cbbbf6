#!/usr/bin/env bash
# Mail servers for the PIM's email jobs, on loopback: postfix (SMTP, port 25) delivers into
# ~/Maildir of local users, dovecot serves it by POP3 (110) and IMAP (143).
# Test account: user "pimtest", password "pimtest", address pimtest@localhost.
# Idempotent: installs the Debian packages if missing, writes the config from .ci/services/mail,
# (re)starts both servers and waits until they answer.
set -euo pipefail
cd "$(dirname "$0")"
export DEBIAN_FRONTEND=noninteractive
if ! command -v dovecot >/dev/null || ! command -v postfix >/dev/null; then
  echo "postfix postfix/main_mailer_type select Local only" | debconf-set-selections
  echo "postfix postfix/mailname string localhost" | debconf-set-selections
  apt-get update -q
  apt-get install -y -q postfix dovecot-imapd dovecot-pop3d >/dev/null
fi
id pimtest >/dev/null 2>&1 || useradd -m -s /usr/sbin/nologin pimtest
echo 'pimtest:pimtest' | chpasswd
install -d -o pimtest -g pimtest /home/pimtest/Maildir /home/pimtest/Maildir/cur /home/pimtest/Maildir/new /home/pimtest/Maildir/tmp
cp mail/dovecot.conf /etc/dovecot/dovecot.conf
cp mail/main.cf /etc/postfix/main.cf
[ -f /etc/aliases ] || echo "postmaster: root" > /etc/aliases
newaliases
# restart so the shipped config is in force
postfix stop >/dev/null 2>&1 || true
dovecot stop >/dev/null 2>&1 || true
sleep 1
postfix start
dovecot
for port in 25 110 143; do
  for i in $(seq 1 30); do
    (exec 3<>/dev/tcp/127.0.0.1/$port && head -c 3 <&3 >/dev/null) 2>/dev/null && break
    sleep 1
  done
  (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null || { echo "mail: port $port does not answer" >&2; exit 1; }
done
echo "mail: SMTP 127.0.0.1:25, POP3 127.0.0.1:110, IMAP 127.0.0.1:143 ready (user pimtest/pimtest)"
