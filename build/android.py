#!/usr/bin/env python3
"""Android side of the Maven build (shared/BUILD.md): run by exec-maven-plugin in generate-sources.

1. Unpacks every AAR that Maven resolved (target/aar-paths.txt) into target/aar/NAME and puts its
   classes.jar and libs/*.jar into target/classes.
2. Rewrites the unpacked AAR resources so that Debian's aapt (API 29) takes them.
3. Runs aapt over src/main/res and every AAR's res: R for com.jalrivan.app, target/resources.ap_.
4. Writes an R for each library package and each other R package the code names, whose nested
   classes extend the app's, and Robolectric's test_config.properties.
5. Copies the files of src/main/java that build/include/PART.txt list into TARGET/included: only
   those are compiled (the -Pall trial compiles the whole tree). A line is a file, a folder (all
   under it) or a glob such as com/jalrivan/app/roundtable/*.kt; # starts a comment.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.getcwd()
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(BASE, "target")
FW = "/usr/share/android-framework-res/framework-res.apk"
APP_PKG = "com.jalrivan.app"
# R packages that the code names besides the app's and the libraries'
EXTRA_R = ["com.beldetro.pro.uikit"]
# The old support library under material-calendarview 1.4.3: classes only, since its resources
# are androidx core's under the same names
CLASSES_ONLY = {"support-compat-28.0.0", "customview-28.0.0", "viewpager-28.0.0",
                "versionedparcelable-28.0.0", "runtime-1.1.1"}


def unpack(aars):
    stamp = os.path.join(T, "aar", ".list")
    listing = "\n".join(sorted(aars))
    if os.path.exists(stamp) and open(stamp).read() == listing:
        return
    shutil.rmtree(os.path.join(T, "aar"), ignore_errors=True)
    shutil.rmtree(os.path.join(T, "classes"), ignore_errors=True)
    os.makedirs(os.path.join(T, "classes"))
    for a in aars:
        d = os.path.join(T, "aar", os.path.basename(a)[:-4])
        with zipfile.ZipFile(a) as z:
            z.extractall(d)
        for j in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
            if os.path.exists(j):
                with zipfile.ZipFile(j) as z:
                    for n in z.namelist():
                        if n.endswith("/") or n in ("META-INF/MANIFEST.MF", "module-info.class") \
                                or n.endswith("/module-info.class"):
                            continue
                        z.extract(n, os.path.join(T, "classes"))
        if os.path.isdir(os.path.join(d, "res")):
            rewrite(os.path.join(d, "res"))
    open(stamp, "w").write(listing)


def include():
    out = os.path.join(T, "included", "src", "main", "java")
    shutil.rmtree(os.path.join(T, "included"), ignore_errors=True)
    root = os.path.join(BASE, "src", "main", "java")
    for lst in sorted(glob.glob(os.path.join(BASE, "build", "include", "*.txt"))):
        for line in open(lst):
            line = line.split("#")[0].strip()
            if not line:
                continue
            path = os.path.join(root, line)
            if os.path.isdir(path):
                hits = [os.path.join(d, f) for d, _, fs in os.walk(path) for f in fs]
            else:
                hits = [h for h in glob.glob(path) if os.path.isfile(h)]
            if not hits:
                sys.exit(f"{lst}: nothing matches {line}")
            for h in hits:
                dst = os.path.join(out, os.path.relpath(h, root))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(h, dst)


def framework():
    attrs, res = set(), set()
    out = subprocess.run(["aapt", "dump", "resources", FW], capture_output=True, text=True).stdout
    for m in re.finditer(r"resource 0x[0-9a-f]+ android:(\w+)/([\w.]+):", out):
        res.add((m.group(1), m.group(2)))
        if m.group(1) == "attr":
            attrs.add(m.group(2))
    return attrs, res


FW_ATTRS, FW_RES = set(), set()
MACROS = {}


def rewrite(res):
    """The rewrites BUILD.md lists, applied to one AAR's res folder (never to the app's)."""
    files = [f for f in glob.glob(os.path.join(res, "*", "*.xml"))]
    for f in files:
        s = open(f, encoding="utf-8").read()
        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', s, re.S):
            MACROS[m.group(1)] = m.group(2).strip()
    for f in files:
        s = o = open(f, encoding="utf-8").read()
        values = os.path.basename(os.path.dirname(f)).startswith("values")
        s = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", s, flags=re.S)
        for _ in range(3):
            s = re.sub(r"@macro/([\w.]+)", lambda m: MACROS.get(m.group(1), m.group(0)), s)
        s = re.sub(r'@android:color/system_[\w]+', "#FF808080", s)
        s = re.sub(r'@android:(\w+)/([\w.]+)', lambda m: m.group(0) if m.group(1) != "color"
                   or (m.group(1), m.group(2)) in FW_RES else "#FF808080", s)
        if values:
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            s = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, s, flags=re.S)
            s = re.sub(r'\s*<item name="android:(\w+)"[^>]*>.*?</item>',
                       lambda m: m.group(0) if m.group(1) in FW_ATTRS else "", s, flags=re.S)
            s = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>',
                       lambda m: m.group(0) if m.group(1) in FW_ATTRS else "", s)
        else:
            s = s.replace('"@id/', '"@+id/')
            s = re.sub(r'\s+android:(\w+)="[^"]*"',
                       lambda m: m.group(0) if m.group(1) in FW_ATTRS else "", s)
        if s != o:
            open(f, "w", encoding="utf-8").write(s)


def styleable(m):
    seen, out = set(), []
    for part in re.split(r"(<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>)", m.group(0), flags=re.S):
        a = re.match(r'<attr\b[^>]*name="([^"]+)"', part)
        if a:
            name = a.group(1)
            if name in seen:
                continue
            seen.add(name)
            if name == "android:lStar":
                part = '<attr name="android_lStar" format="float"/>'
            elif name.startswith("android:"):
                if name[8:] not in FW_ATTRS:
                    continue
                part = re.sub(r'\s+format="[^"]*"', "", part)
        out.append(part)
    return "".join(out)


def package_of(manifest):
    m = re.search(r'\bpackage="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def main():
    global FW_ATTRS, FW_RES
    os.makedirs(T, exist_ok=True)
    include()
    aars = [p for p in open(os.path.join(T, "aar-paths.txt")).read().strip().split(os.pathsep) if p]
    FW_ATTRS, FW_RES = framework()
    unpack(aars)
    dirs = sorted(glob.glob(os.path.join(T, "aar", "*")))
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"), "-S", os.path.join(BASE, "src/main/res")]
    for d in dirs:
        if os.path.isdir(os.path.join(d, "res")) and os.path.basename(d) not in CLASSES_ONLY:
            cmd += ["-S", os.path.join(d, "res")]
    cmd += ["-I", FW, "-J", gen, "-F", os.path.join(T, "resources.ap_")]
    assets = os.path.join(BASE, "src/main/assets")
    merged = os.path.join(T, "merged-assets")
    shutil.rmtree(merged, ignore_errors=True)
    os.makedirs(merged)
    if os.path.isdir(assets):
        shutil.copytree(assets, merged, dirs_exist_ok=True)
        cmd += ["-A", assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    sys.stdout.write(r.stdout)
    sys.stderr.write(r.stderr)
    if r.returncode:
        sys.exit("aapt failed")
    rjava = os.path.join(gen, *APP_PKG.split("."), "R.java")
    src = open(rjava).read().replace("public static final class", "public static class")
    open(rjava, "w").write(src)
    types = re.findall(r"public static class (\w+) \{", src)
    pkgs = {package_of(os.path.join(d, "AndroidManifest.xml")) for d in dirs
            if os.path.exists(os.path.join(d, "AndroidManifest.xml"))}
    pkgs = sorted(p for p in pkgs | set(EXTRA_R) if p and p != APP_PKG)
    for p in pkgs:
        out = os.path.join(gen, *p.split("."))
        os.makedirs(out, exist_ok=True)
        body = "".join(f"    public static final class {t} extends {APP_PKG}.R.{t} {{}}\n" for t in types)
        open(os.path.join(out, "R.java"), "w").write(f"package {p};\n\npublic final class R {{\n{body}}}\n")
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, "test_config.properties"), "w").write(
        f"android_merged_manifest={BASE}/src/main/AndroidManifest.xml\n"
        f"android_resource_apk={T}/resources.ap_\n"
        f"android_merged_assets={merged}\n"
        f"android_custom_package={APP_PKG}\n")


if __name__ == "__main__":
    main()
