#!/usr/bin/env python3
"""Sorts the first commit's sources: what compiles stays in src/main/java, the rest waits in pending/.

Usage: python3 tools/stage.py [--all] [maven options, e.g. -Dres.dir=... -Dstubs.dir=...]
Each round runs `mvn compile`; every source file the compilers report an error in (or whose class has
a supertype Kotlin can't resolve) moves to pending/ under the same relative path (`git mv` if tracked).
--all first moves every file in pending/ back, so files whose gaps are filled come into the build.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC, PENDING = "src/main/java", "pending"
os.chdir(ROOT)


def move(path, src_root, dst_root):
    dst = os.path.join(dst_root, os.path.relpath(path, src_root))
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    if subprocess.run(["git", "ls-files", "--error-unmatch", path], capture_output=True).returncode:
        os.rename(path, dst)  # not tracked yet
    else:
        subprocess.run(["git", "mv", path, dst], check=True)


def class_file(fqn):
    parts = fqn.split(".")
    for i in range(len(parts), 0, -1):  # a nested class lives in its outer class's file
        base = os.path.join(SRC, *parts[:i])
        for ext in (".java", ".kt"):
            if os.path.exists(base + ext):
                return base + ext
    pkg = os.path.join(SRC, *parts[:-1])  # a Kotlin file may hold classes of other names
    for name in os.listdir(pkg) if os.path.isdir(pkg) else []:
        p = os.path.join(pkg, name)
        if name.endswith(".kt") and re.search(r"\b(class|interface|object)\s+%s\b" % parts[-1], open(p).read()):
            return p
    return None


if "--all" in sys.argv and os.path.isdir(PENDING):
    for d, _, files in os.walk(PENDING):
        for f in files:
            move(os.path.join(d, f), PENDING, SRC)

for round_no in range(1, 100):
    out = subprocess.run(["mvn", "-B", "-o", "compile"] + [a for a in sys.argv[1:] if a.startswith("-D")], capture_output=True, text=True).stdout
    if "BUILD SUCCESS" in out:
        print("compiles after %d rounds" % round_no)
        break
    bad = set()
    for m in re.finditer(r"^\[ERROR\] %s/(\S+?\.(?:kt|java))(?::\[|:\d+: error| *: *\()" % re.escape(ROOT), out, re.M):
        bad.add(m.group(1))
    for m in re.finditer(r"^\[ERROR\] %s/target/kaptStubs/compile/(\S+?)\.java:" % re.escape(ROOT), out, re.M):
        f = class_file(m.group(1).replace("/", "."))  # a kapt stub stands for a Kotlin class
        if f:
            bad.add(f)
    for m in re.finditer(r"^\[ERROR\]\s+class (\S+), unresolved supertypes", out, re.M):
        f = class_file(m.group(1))
        if f:
            bad.add(f)
    bad = {f for f in bad if not f.startswith("target/")}  # kapt's stubs, mapped above
    outside = [f for f in bad if not f.startswith(SRC + "/")]
    bad = [f for f in bad if f.startswith(SRC + "/") and os.path.exists(f)]
    if outside or not bad:
        sys.stdout.write(out[-5000:])
        sys.exit("errors outside %s, or none that names a file: see above" % SRC)
    print("round %d: %d files to pending/" % (round_no, len(bad)))
    for f in sorted(bad):
        move(f, SRC, PENDING)
