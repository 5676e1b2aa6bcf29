#!/usr/bin/env python3
"""Builds the app's resources as Android's build would: unpacks the libraries' aars (classes into
target/classes), runs Debian's aapt on the app's and the libraries' res/ to make R and the resource apk,
writes one R per library package aliased to the app's R, and Robolectric's test_config.properties.

Usage: android-resources.py <target dir>   (run by Maven in generate-sources)
"""
import glob, os, re, subprocess, sys, zipfile

APP = "com.rensazo.zarinservice"
OWN_R = {APP, "com.fxn.cue"}  # com/fxn/cue/R.java is the project's own file
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1])
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
symbols = os.path.join(target, "r")


def unpack(aar):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    if os.path.isdir(out):
        return out
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.endswith("module-info.class")])
    # aapt v1 reads neither aapt2's <id name=""/> nor a format on a redeclared android: attribute
    for xml in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
        with open(xml, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", fixed)
        fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", fixed)
        if fixed != text:
            with open(xml, "w", encoding="utf-8") as f:
                f.write(fixed)
    return out


def main():
    libs = [unpack(a) for a in sorted(glob.glob(os.path.join(target, "aars", "*.aar")))]
    res_dirs = [os.path.join(base, "src", "main", "res")]
    res_dirs += [os.path.join(l, "res") for l in libs if glob.glob(os.path.join(l, "res", "*"))]

    # aapt v1 resolves no @id/x that comes before its @+id/x in a file: declare every id up front
    ids = set()
    for d in res_dirs:
        for xml in glob.glob(os.path.join(d, "*", "*.xml")):
            with open(xml, encoding="utf-8") as f:
                ids.update(re.findall(r'@\+id/([^"\s]+)"', f.read()))
    ids_res = os.path.join(target, "aapt-ids", "res")
    os.makedirs(os.path.join(ids_res, "values"), exist_ok=True)
    with open(os.path.join(ids_res, "values", "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '<item type="id" name="%s"/>\n' % i for i in sorted(ids)))

    os.makedirs(gen, exist_ok=True)
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml")]
    for d in res_dirs + [ids_res]:
        cmd += ["-S", d]
    cmd += ["-A", os.path.join(base, "src", "main", "assets"), "-I", FRAMEWORK, "-J", gen,
            "--output-text-symbols", symbols, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)

    app = {}
    with open(os.path.join(symbols, "R.txt"), encoding="utf-8") as f:
        for line in f:
            kind, typ, name = line.split()[:3]
            app[(typ, name)] = kind
    packages = {}
    for lib in libs:
        rtxt = os.path.join(lib, "R.txt")
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as f:
            pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
        if pkg in OWN_R:
            continue
        with open(rtxt, encoding="utf-8") as f:
            for line in f:
                kind, typ, name = line.split()[:3]
                if (typ, name) in app:
                    packages.setdefault(pkg, {}).setdefault(typ, {})[name] = app[(typ, name)]
    for pkg, types in packages.items():
        folder = os.path.join(gen, *pkg.split("."))
        os.makedirs(folder, exist_ok=True)
        body = ["package %s;\n\npublic final class R {\n" % pkg]
        for typ in sorted(types):
            body.append("    public static final class %s {\n" % typ)
            for name, kind in sorted(types[typ].items()):
                body.append("        public static final %s %s = %s.R.%s.%s;\n" % (kind, name, APP, typ, name))
            body.append("    }\n")
        body.append("}\n")
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
            f.write("".join(body))

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
            os.path.join(base, "src", "main", "AndroidManifest.xml"),
            os.path.join(target, "resources.ap_"), APP))


main()
