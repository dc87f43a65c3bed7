#!/usr/bin/env bash
# MariaDB for Simba: installs it from Debian's packages when missing, starts it when it is not
# running, creates the user simba/simba and the databases simba_wcs, simba_sorter01,
# simba_monitor and simba_sorterdb, and (re)loads their tables and seed rows from
# 001_services/src/main/resources/db/<database>.sql. Run as root, from anywhere; running it again
# resets every table to the seed rows.
set -euo pipefail

ROOT="$(cd "$(dirname "$0")/.." && pwd)"
SQL_DIR="$ROOT/001_services/src/main/resources/db"
DATABASES="simba_wcs simba_sorter01 simba_monitor simba_sorterdb"
LOG=/var/log/simba-mariadb.log

if [ "$(id -u)" -ne 0 ]; then
    echo "db-setup: run as root" >&2
    exit 1
fi

# 1. Install.
if ! command -v mariadb >/dev/null 2>&1 || ! command -v mysqld_safe >/dev/null 2>&1; then
    echo "db-setup: installing MariaDB"
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq >/dev/null
    apt-get install -y -qq mariadb-server mariadb-client >/dev/null
fi

# 2. Start (no systemd here: mysqld_safe runs in the background and restarts mariadbd if it dies).
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    echo "db-setup: starting MariaDB"
    install -d -o mysql -g mysql /run/mysqld
    if [ ! -d /var/lib/mysql/mysql ]; then
        mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
    fi
    setsid nohup mysqld_safe --bind-address=127.0.0.1 --port=3306 </dev/null >>"$LOG" 2>&1 &
    for _ in $(seq 1 60); do
        if mariadb-admin ping --silent >/dev/null 2>&1; then
            break
        fi
        sleep 1
    done
    if ! mariadb-admin ping --silent >/dev/null 2>&1; then
        echo "db-setup: MariaDB did not start; see $LOG and /var/lib/mysql/*.err" >&2
        exit 1
    fi
fi

# 3. User and databases (root logs in through the unix socket).
{
    for host in localhost 127.0.0.1; do
        echo "CREATE USER IF NOT EXISTS 'simba'@'$host' IDENTIFIED BY 'simba';"
        echo "ALTER USER 'simba'@'$host' IDENTIFIED BY 'simba';"
    done
    for db in $DATABASES; do
        echo "CREATE DATABASE IF NOT EXISTS \`$db\` CHARACTER SET utf8mb4;"
        for host in localhost 127.0.0.1; do
            echo "GRANT ALL PRIVILEGES ON \`$db\`.* TO 'simba'@'$host';"
        done
    done
    echo "FLUSH PRIVILEGES;"
} | mariadb

# 4. Tables and seed rows.
for db in $DATABASES; do
    mariadb --default-character-set=utf8mb4 "$db" <"$SQL_DIR/$db.sql"
done

# 5. The program connects over TCP as simba.
mariadb -h127.0.0.1 -P3306 -usimba -psimba simba_wcs -e 'select 1' >/dev/null
echo "db-setup: MariaDB ready on 127.0.0.1:3306 (user simba), databases: $DATABASES"
