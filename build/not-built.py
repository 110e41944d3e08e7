#!/usr/bin/env python3
"""Finds the largest set of sources that compiles, dropping failing files round by round (Kotlin, then javac with
the generated R), and writes the NOT-BUILT list of pom.xml. Usage, from the project root after `mvn -q initialize`:
    python3 build/not-built.py [FILE_TO_KEEP_OUT ...]
"""
import os, re, shutil, subprocess, sys, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
W = os.path.join(ROOT, "target", "not-built")
# Files named on the command line stay out.
PRE = set(sys.argv[1:])


def all_sources():
    out = []
    for base in ("src/main/java", "stubs"):
        for dp, _, fs in os.walk(base):
            for f in fs:
                if f.endswith((".java", ".kt")):
                    out.append(os.path.join(dp, f))
    return sorted(out)


def relpath(f):
    return f.split("/", 3)[-1] if f.startswith("src/main/java/") else f.split("/", 1)[1]


SCANS = {}


def scan(f):
    if f not in SCANS:
        text = open(f, encoding="utf-8", errors="replace").read()
        text = re.sub(r'/\*.*?\*/|//[^\n]*|"(?:\\.|[^"\\\n])*"', " ", text, flags=re.S)
        SCANS[f] = (set(re.findall(r"(?<![\w.])\w+", text)), set(re.findall(r"^import\s+([\w.]+)", text, re.M)))
    return SCANS[f]


def is_piece(p):
    return re.search(r"\.\d+\.(java|kt)$", p) is not None


def stage(files):
    shutil.rmtree(W + "/src", ignore_errors=True)
    for f in files:
        rel = f.split("/", 3)[-1] if f.startswith("src/main/java/") else f.split("/", 1)[1]
        d = os.path.join(W, "src", os.path.dirname(rel))
        os.makedirs(d, exist_ok=True)
        shutil.copy(f, os.path.join(W, "src", rel))
    return {os.path.join(W, "src", (f.split("/", 3)[-1] if f.startswith("src/main/java/") else f.split("/", 1)[1])): f for f in files}


M2 = os.path.expanduser("~/.m2/repository/org/jetbrains")
KCP = ":".join(glob.glob(M2 + "/kotlin/kotlin-compiler-embeddable/2.2.21/*.jar") + glob.glob(M2 + "/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar")
               + glob.glob(M2 + "/kotlin/kotlin-script-runtime/2.2.21/*.jar") + glob.glob(M2 + "/kotlin/kotlin-reflect/*/kotlin-reflect-*[0-9].jar")
               + glob.glob(M2 + "/kotlin/kotlin-daemon-embeddable/2.2.21/*.jar") + glob.glob(M2 + "/intellij/deps/trove4j/*/*.jar")
               + glob.glob(M2 + "/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar") + glob.glob(M2 + "/annotations/13.0/*.jar"))
CP = ROOT + "/target/aar-classes:" + open("target/classpath.txt").read().strip()


def main():
    files = [f for f in all_sources() if not is_piece(f) and f not in PRE]
    excluded = set(f for f in all_sources() if is_piece(f) or f in PRE)
    rnd = 0
    need_kotlin = True
    while True:
        rnd += 1
        mapping = stage(files)
        shutil.rmtree(W + "/t", ignore_errors=True)
        os.makedirs(W + "/t")
        os.symlink(ROOT + "/target/aars", W + "/t/aars")
        subprocess.run(["python3", "build/resources.py", W + "/t", W + "/src"], check=True)
        kts = [p for p in mapping if p.endswith(".kt")]
        bad = set()
        if kts and need_kotlin:
            shutil.rmtree(W + "/kout", ignore_errors=True)
            r = subprocess.run(["java", "-Xmx6g", "-cp", KCP, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib", "-no-reflect",
                                "-jvm-target", "17", "-nowarn", "-Xnullability-annotations=@android.annotation:warn", "-module-name", "ssplib_1_6_6_glide4xRelease", "-cp", CP, "-d", W + "/kout", "-Xjava-source-roots=" + W + "/src"] + kts,
                               capture_output=True, text=True)
            open(W + "/kotlin-round%d.log" % rnd, "w").write(r.stdout + r.stderr)
            for m in re.finditer(r"^(?:e: file://)?(\S+?\.kt):\d+:\d+:? (?:error)?", r.stdout + r.stderr, re.M):
                bad.add(os.path.abspath(m.group(1)))
            if r.returncode != 0 and not bad:
                print((r.stdout + r.stderr)[-3000:])
                sys.exit("kotlin failed without file errors")
        if not bad:
            javas = [p for p in mapping if p.endswith(".java")]
            javas += [os.path.join(dp, f) for dp, _, fs in os.walk(W + "/src") for f in fs
                      if f == "R.java" and os.path.join(dp, f) not in mapping]
            with open(W + "/args", "w") as fh:
                fh.write("\n".join(javas))
            shutil.rmtree(W + "/jout", ignore_errors=True)
            r = subprocess.run(["javac", "-J-Xmx8g", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-proc:none", "-Xmaxerrs", "1000000",
                                "-XDshould-stop.ifError=FLOW", "-cp", W + "/kout:" + CP, "-d", W + "/jout", "@" + W + "/args"],
                               capture_output=True, text=True)
            open(W + "/javac-round%d.log" % rnd, "w").write(r.stderr)
            for m in re.finditer(r"^(\S+\.java):\d+: error", r.stderr, re.M):
                bad.add(os.path.abspath(m.group(1)))
            if r.returncode != 0 and not bad:
                print(r.stderr[-3000:])
                sys.exit("javac failed without file errors")
        print("round", rnd, "files", len(files), "bad", len(bad), flush=True)
        if not bad:
            break
        if not any(b in mapping for b in bad):
            sys.exit("errors only in generated files: " + ", ".join(sorted(bad)))
        for b in bad:
            if b in mapping:
                excluded.add(mapping[b])
        # Files that import a dropped class, or name it in its own package, fail next round: drop them now.
        newly = set(mapping[b] for b in bad if b in mapping)
        while newly:
            gone = {}
            for f in newly:
                rel = relpath(f)
                gone.setdefault(rel.rsplit(".", 1)[0].rsplit("/", 1)[-1], []).append(rel.rsplit(".", 1)[0])
            more = set()
            for f in files:
                if f in excluded:
                    continue
                words, imports = scan(f)
                pkg = os.path.dirname(relpath(f))
                for simple in words & gone.keys():
                    own = not any(i.endswith("." + simple) for i in imports)
                    if any(q.replace("/", ".") in imports or (own and os.path.dirname(q) == pkg) for q in gone[simple]):
                        more.add(f)
                        break
            excluded |= more
            newly = more
        files = [f for f in files if f not in excluded]
        # Kotlin needs another run only if a remaining .kt file names a class of a newly dropped file.
        names = set(os.path.basename(b).split(".")[0] for b in bad)
        kt_text = "".join(open(f, encoding="utf-8", errors="replace").read() for f in files if f.endswith(".kt"))
        need_kotlin = any(b.endswith(".kt") for b in bad) or any(re.search(r"\b%s\b" % re.escape(n), kt_text) for n in names)
    first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", "b7a9604"], capture_output=True, text=True).stdout.split())
    lines = []
    for f in sorted(excluded):
        if f.startswith("src/main/java/"):
            lines.append('                  <exclude name="%s"/>%s' % (f[len("src/main/java/"):], "" if f in first else " <!-- new -->"))
    pom = open("pom.xml").read()
    a = pom.index("<!-- NOT-BUILT-BEGIN -->") + len("<!-- NOT-BUILT-BEGIN -->")
    b = pom.index("                  <!-- NOT-BUILT-END -->")
    pom = pom[:a] + "\n" + "\n".join(lines) + "\n" + pom[b:]
    open("pom.xml", "w").write(pom)
    print("built", len(files), "excluded", len(excluded))


main()
