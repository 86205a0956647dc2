#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

Unpacks the classes of each AAR onto the class path, rewrites the AARs' aapt2 resources for Debian's aapt v1,
runs aapt over the app's res and theirs (res.ap_ and R.txt), writes R.java for the app and each AAR package,
and the test_config.properties that Robolectric reads.
Usage: android_build.py <project dir>
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.selvara.player2030"


def aar_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                tmp = os.path.join(target, "aar-tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(z.read(entry))
                with zipfile.ZipFile(tmp) as jar:
                    for name in jar.namelist():
                        if name.endswith(".class") and not name.startswith("META-INF/"):
                            jar.extract(name, dest)
                os.remove(tmp)


def framework_names():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def rewrite_xml(text, known_attrs):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'@android:color/system_\w+', '#808080', text)

    def unknown(name):
        return name not in known_attrs

    # re-declared android: attrs take no format; attributes newer than the framework aapt knows go
    text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<attr name="android:(\w+)"\s+format="[^"]*"\s*/>',
                  lambda m: "" if unknown(m.group(1)) else '<attr name="android:%s"/>' % m.group(1), text)
    text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: "" if unknown(m.group(1)) and m.group(1) not in ("id",) else m.group(0), text)
    # forward @id references in layouts
    text = re.sub(r'"@id/', '"@+id/', text)
    return text


def dedupe_styleables(text):
    def fix(m):
        seen, out = set(), []
        for line in m.group(2).splitlines(True):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and line.strip().endswith("/>"):
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return m.group(1) + "".join(out) + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', fix, text, flags=re.S)


def expand_macros(res_dirs):
    macros = {}
    for d in res_dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml"):
                    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding="utf-8").read()):
                        macros[name] = value.strip()
    for d in res_dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml"):
                    p = os.path.join(root, f)
                    t = open(p, encoding="utf-8").read()
                    n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
                    for _ in range(3):
                        n = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), n)
                    if n != t:
                        open(p, "w", encoding="utf-8").write(n)


def copy_res(aar, dest, known_attrs):
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
        for entry in names:
            if entry.startswith("res/") and not entry.endswith("/"):
                out = os.path.join(dest, entry[4:])
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(entry)
                if entry.endswith(".xml"):
                    text = rewrite_xml(data.decode("utf-8"), known_attrs)
                    if "/values" in entry:
                        text = dedupe_styleables(text)
                    data = text.encode("utf-8")
                with open(out, "wb") as f:
                    f.write(data)
    return package, rtxt


def parse_rtxt(text):
    rows = {}
    for line in text.splitlines():
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)', line.strip())
        if m:
            rows[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return rows


def write_r(package, rows, symbols, gen):
    by_type = {}
    for (rtype, name) in sorted(set(symbols)):
        if (rtype, name) in rows:
            by_type.setdefault(rtype, []).append((name, rows[(rtype, name)]))
    out = ["package %s;\n\npublic final class R {" % package]
    for rtype in sorted(by_type):
        out.append("  public static final class %s {" % rtype)
        for name, (jtype, value) in sorted(by_type[rtype]):
            out.append("    public static final %s %s = %s;" % (jtype, name, value))
        out.append("  }")
    out.append("}\n")
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("\n".join(out))


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    main_aars = aar_list("aars-main.txt")
    test_only = [a for a in aar_list("aars-test.txt") if a not in main_aars]
    stamp = os.path.join(target, "aar-classes.stamp")
    if not os.path.exists(stamp) or open(stamp).read() != "\n".join(main_aars + test_only):
        for a in main_aars:
            unpack_classes(a, classes)
        for a in test_only:
            unpack_classes(a, test_classes)
        open(stamp, "w").write("\n".join(main_aars + test_only))

    known = framework_names()
    res_root = os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    libs = []
    for i, a in enumerate(main_aars):
        dest = os.path.join(res_root, "%02d" % i)
        package, rtxt = copy_res(a, dest, known)
        libs.append((package, rtxt, dest))
    expand_macros([d for _, _, d in libs])

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(base, "src/main/res")]
    for _, _, d in libs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    aapt_gen = os.path.join(target, "aapt-gen")
    os.makedirs(aapt_gen, exist_ok=True)
    cmd += ["-I", FRAMEWORK, "-F", os.path.join(target, "res.ap_"), "-J", aapt_gen, "--output-text-symbols", target]
    subprocess.run(cmd, check=True)

    rows = parse_rtxt(open(os.path.join(target, "R.txt")).read())
    write_r(APP_PACKAGE, rows, rows.keys(), gen)
    done = {APP_PACKAGE}
    for package, rtxt, _ in libs:
        if package in done or not rtxt:
            continue
        done.add(package)
        # aapt v1 drops android:lStar (API 31); the library's own lStar attr stands in its place
        syms = [(k[0], k[1].replace("ColorStateListItem_android_lStar", "ColorStateListItem_lStar")) for k in parse_rtxt(rtxt)]
        write_r(package, rows, [s for s in syms if s in rows], gen)

    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "res.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
