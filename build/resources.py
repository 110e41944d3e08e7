#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt and writes the R classes.

Usage: resources.py TARGET_DIR [SOURCE_DIR [SCAN_DIR ...]]
- unpacks the AARs that Maven copied to TARGET_DIR/aar-files (classes.jar and libs/*.jar into TARGET_DIR/aar-classes,
  then copied into TARGET_DIR/classes,
  res/ and the manifest into TARGET_DIR/aars/<artifact>/; those of TARGET_DIR/test-aar-files into
  TARGET_DIR/test-aars), and rewrites the parts of their res/ that
  Debian's aapt (API 29) cannot read into TARGET_DIR/aar-res/<artifact>/res;
- runs aapt over src/main/res and those folders: TARGET_DIR/resources.ap_ (read by Robolectric) and R.java for
  the app package;
- writes R for every other package that needs one (each AAR's package, and each package of the code that
  imports or uses an R of its own) as classes that extend the app R's nested classes.
SOURCE_DIR (default TARGET_DIR/src-build) is where the R sources go; the code scanned is SCAN_DIRs (default SOURCE_DIR).
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = "com.lanlevel.cameraaccts"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
NEW_API = re.compile(r"-v(3[0-9])\b")


def unpack_aars(target):
    for files, classes in (("aar-files", "aar-classes"), ("test-aar-files", "test-aars")):
        folder = os.path.join(target, files)
        for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            if not name.endswith(".aar"):
                continue
            dest = os.path.join(target, "aars", name[:-4])
            stamp = os.path.join(dest, ".unpacked")
            if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(folder, name)):
                continue
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(os.path.join(folder, name)) as aar:
                for entry in aar.namelist():
                    if entry == "AndroidManifest.xml" or entry.startswith("res/"):
                        aar.extract(entry, dest)
                    elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                            for member in jar.namelist():
                                if not member.startswith("META-INF/") or member.endswith(".kotlin_module"):
                                    jar.extract(member, os.path.join(target, classes))
            open(stamp, "w").close()
    if os.path.isdir(os.path.join(target, "aar-classes")):
        shutil.copytree(os.path.join(target, "aar-classes"), os.path.join(target, "classes"), dirs_exist_ok=True)


def aar_package(folder):
    with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def rewrite_values(text, macros):
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name + "<", value + "<").replace('"@macro/' + name + '"', '"' + value + '"')

    def styleable(m):
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", m.group(0))
        return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)

    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def prepare_aar_res(target):
    out = os.path.join(target, "aar-res")
    shutil.rmtree(out, ignore_errors=True)
    dirs, packages = [], []
    aars = os.path.join(target, "aars")
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        folder = os.path.join(aars, name)
        if not os.path.exists(os.path.join(folder, "AndroidManifest.xml")) or name in ("monitor", "espresso-idling-resource"):
            continue
        packages.append(aar_package(folder))
        res = os.path.join(folder, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        macros = {}
        for dp, _, fs in os.walk(res):
            for f in fs:
                if f.endswith(".xml") and os.path.basename(dp).startswith("values"):
                    with open(os.path.join(dp, f), encoding="utf-8") as fh:
                        for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", fh.read()):
                            macros[m.group(1)] = m.group(2).strip()
        dest = os.path.join(out, name, "res")
        used = set()
        for sub in os.listdir(res):
            if NEW_API.search(sub):
                continue
            for f in os.listdir(os.path.join(res, sub)):
                src = os.path.join(res, sub, f)
                os.makedirs(os.path.join(dest, sub), exist_ok=True)
                if not f.endswith(".xml"):
                    shutil.copy(src, os.path.join(dest, sub, f))
                    continue
                with open(src, encoding="utf-8") as fh:
                    text = fh.read()
                if sub.startswith("values"):
                    text = rewrite_values(text, macros)
                else:
                    for name_, value in macros.items():
                        text = text.replace('"@macro/' + name_ + '"', '"' + value + '"')
                used.update(re.findall(r"@id/(\w+)", text))
                with open(os.path.join(dest, sub, f), "w", encoding="utf-8") as fh:
                    fh.write(text)
        missing = sorted(used - set(re.findall(r'type="id" name="([^"]+)"', "".join(
            open(os.path.join(dp, f), encoding="utf-8").read() for dp, _, fs in os.walk(dest) for f in fs
            if f.endswith(".xml") and os.path.basename(dp).startswith("values")))))
        if missing:
            os.makedirs(os.path.join(dest, "values"), exist_ok=True)
            with open(os.path.join(dest, "values", "zz_declared_ids.xml"), "w", encoding="utf-8") as fh:
                fh.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in missing) + "</resources>\n")
        dirs.append(dest)
    return dirs, packages


def aapt(target, res_dirs, extra):
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST, "-I", FRAMEWORK]
    for d in res_dirs:
        cmd += ["-S", d]
    return subprocess.run(cmd + extra, capture_output=True, text=True)


def code_packages(srcs):
    """Packages whose R the code names: imported ones, and the own package of each file that uses a bare R."""
    found = set()
    imp = re.compile(r"^import\s+([\w.]+)\.R(?:\.\w+)*\s*;?\s*$", re.M)
    bare = re.compile(r"(?<![\w.])R\.(?:id|layout|string|drawable|color|dimen|style|styleable|anim|attr|array|raw|mipmap|xml|font|integer|bool|animator|menu|plurals)\b")
    pkg = re.compile(r"^package\s+([\w.]+)", re.M)
    fqn = re.compile(r"(?<![\w.])((?:[a-z]\w*\.)+[a-z]\w*)\.R\.(?:id|layout|string|drawable|color|dimen|style|styleable|anim|attr|array|raw|mipmap|xml|font)\b")
    for dp, _, fs in (w for src in srcs for w in os.walk(src)):
        for f in fs:
            if not f.endswith((".java", ".kt")):
                continue
            with open(os.path.join(dp, f), encoding="utf-8", errors="replace") as fh:
                text = fh.read()
            found.update(imp.findall(text))
            found.update(fqn.findall(text))
            if bare.search(text) and not re.search(r"^import\s+[\w.]+\.R\s*;?\s*$", text, re.M):
                m = pkg.search(text)
                if m:
                    found.add(m.group(1))
    return found


def main():
    target = os.path.abspath(sys.argv[1])
    src = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(target, "src-build")
    scan = [os.path.abspath(d) for d in sys.argv[3:]] or [src]
    unpack_aars(target)
    aar_dirs, packages = prepare_aar_res(target)
    res_dirs = [APP_RES] + aar_dirs
    assets = os.path.join(ROOT, "src/main/assets")
    r = aapt(target, res_dirs, ["-F", os.path.join(target, "resources.ap_")] + (["-A", assets] if os.path.isdir(assets) else []))
    if r.returncode != 0:
        sys.exit("aapt failed:\n" + r.stderr)
    gen = os.path.join(target, "r-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    aapt(target, res_dirs, ["-m", "-J", gen])  # exits 1 on core's android:lStar after writing all of R
    rpath = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    with open(rpath, encoding="utf-8") as fh:
        text = fh.read()
    text = text.replace("public static final class", "public static class")
    if text.rstrip().count("{") > text.rstrip().count("}"):
        text = text.rstrip() + "\n}\n"
    kinds = re.findall(r"public static class (\w+) \{", text)
    app_dir = os.path.join(src, *APP_PACKAGE.split("."))
    os.makedirs(app_dir, exist_ok=True)
    with open(os.path.join(app_dir, "R.java"), "w", encoding="utf-8") as fh:
        fh.write(text)
    for package in sorted((set(packages) | code_packages(scan)) - {APP_PACKAGE, "android"}):
        folder = os.path.join(src, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        body = "".join("    public static class %s extends %s.R.%s {}\n" % (k, APP_PACKAGE, k) for k in kinds)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as fh:
            fh.write("/* Generated by build/resources.py: the app's resources under this package's name. */\n"
                     "package %s;\n\npublic final class R {\n%s}\n" % (package, body))


if __name__ == "__main__":
    main()
