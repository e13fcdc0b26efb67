#!/usr/bin/env python3
"""Compiles every file of src/main/java (mvn -Pall process-classes, left-out.txt ignored) and reports what still
fails, per file: the number of errors and the first of them, the files of left-out.txt that have no error of
their own, and files that the build takes in but that fail here. The whole log stays in target/all/compile.log."""
import collections, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
log = subprocess.run(["mvn", "-B", "-Pall", "process-classes"] + sys.argv[1:], capture_output=True, text=True).stdout
os.makedirs("target/all", exist_ok=True)
open("target/all/compile.log", "w").write(log)
errors = collections.defaultdict(list)
for m in re.finditer(r"^\[ERROR\] (?:file://)?\S*?(?:src/main/java|src-all)/(\S+?\.(?:kt|java))[:\[](\S+)\]? (.*)$", log, re.M):
    errors["src/main/java/" + m.group(1)].append(f"{m.group(2)} {m.group(3)}")
if not errors and "BUILD SUCCESS" not in log:
    sys.exit(log[-3000:])
left = {l.split("#")[0].strip() for l in open("left-out.txt")} - {""}
for path in sorted(errors):
    print(f"{len(errors[path]):5} {path}{'' if path in left else '  (in the build!)'}: {errors[path][0][:160]}")
ready = sorted(left - set(errors))
print(f"\n{len(errors)} files fail, {len(left)} left out; of those, {len(ready)} have no error of their own"
      " (they wait on files that fail, or compile now):")
for path in ready:
    print("  " + path)
