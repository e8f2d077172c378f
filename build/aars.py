#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
app's and the libraries' resources with aapt v1 and writes one R class per library package.

Reads target/aars-main.txt and target/aars-test.txt (maven-dependency-plugin build-classpath).
Argument: the framework-res.apk that aapt links against.
"""
import os, re, shutil, subprocess, sys, zipfile

T = "target"
APP = "com.velrivel.android.consumer"


def listed(name):
    path = os.path.join(T, name)
    text = open(path).read().strip() if os.path.exists(path) else ""
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def rewrite(res):
    """aapt v1 against API 29 refuses some library resources; these rewrites keep their meaning."""
    for d in os.listdir(res):
        if re.search(r"-v(3[1-9]|[4-9][0-9])(-|$)", d):
            shutil.rmtree(os.path.join(res, d))
            continue
        for f in os.listdir(os.path.join(res, d)):
            if not f.endswith(".xml"):
                continue
            p = os.path.join(res, d, f)
            s = open(p, encoding="utf-8").read()
            if d.startswith("values"):
                s = re.sub(r"<id(\s)", r'<item type="id"\1', s).replace("</id>", "</item>")
                s = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r"\1", s)
                s = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", s)
                s = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>',
                           r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            else:
                s = s.replace('"@id/', '"@+id/')
            open(p, "w", encoding="utf-8").write(s)


def unpack(aar, classes):
    out = os.path.join(T, "aars", os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for j in jars:
            if os.path.exists(j):
                with zipfile.ZipFile(j) as z:
                    z.extractall(classes)
        if os.path.isdir(os.path.join(out, "res")):
            rewrite(os.path.join(out, "res"))
    return out


def symbols(path):
    table = {}
    for line in filter(str.strip, open(path)):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        table[(typ, name)] = (kind, value)
    return table


def main():
    main_aars = listed("aars-main.txt")
    test_aars = [a for a in listed("aars-test.txt") if a not in main_aars]
    libs = [unpack(a, os.path.join(T, "classes")) for a in main_aars]
    for a in test_aars:
        unpack(a, os.path.join(T, "test-classes"))

    gen, txt = os.path.join(T, "generated-sources", "r"), os.path.join(T, "rtxt")
    for d in (gen, txt):
        os.makedirs(d, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", sys.argv[1], "-S", "src/main/res"]
    cmd += [x for lib in libs if os.path.isdir(os.path.join(lib, "res")) for x in ("-S", os.path.join(lib, "res"))]
    cmd += ["-A", "src/main/assets", "-J", gen, "-F", os.path.join(T, "resources.ap_"), "--output-text-symbols", txt]
    subprocess.run(cmd, check=True)

    app = symbols(os.path.join(txt, "R.txt"))
    packages = {}
    for lib in libs:
        rtxt = os.path.join(lib, "R.txt")
        if os.path.exists(rtxt):
            package = re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml")).read()).group(1)
            packages.setdefault(package, set()).update(k for k in symbols(rtxt) if k in app)
    for package, keys in packages.items():
        types = {}
        for typ, name in sorted(keys):
            kind, value = app[(typ, name)]
            types.setdefault(typ, []).append(f"    public static final {kind} {name} = {value};")
        body = "".join(f"  public static final class {t} {{\n" + "\n".join(v) + "\n  }\n" for t, v in types.items())
        folder = os.path.join(gen, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        open(os.path.join(folder, "R.java"), "w").write(f"package {package};\n\npublic final class R {{\n{body}}}\n")

main()
