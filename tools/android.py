#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Lays out the sources to compile: target/src-in mirrors src/main/java with links, leaving out the
   files named in left-out.txt; with --all, target/src-all holds those left out.
2. Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes.jar and libs/*.jar
   go to target/classes (androidx.test ones to target/test-classes), their res/ folders are prepared for
   Debian's aapt2, which knows the API 29 framework only: folders qualified -v30 and above are left out,
   Material's <macro> entries are expanded where they are named, and android:lStar becomes lStar.
3. Compiles and links the app's and the libraries' resources with aapt2 against framework-res.apk, giving
   R for the app's package and every library package, and target/app.ap_ for Robolectric.
4. Writes BuildConfig and Robolectric's test_config.properties.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = next((a.split("=", 1)[1] for a in sys.argv if a.startswith("--target=")), os.path.join(ROOT, "target"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.paytronix.parkers"


def sh(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(f"{' '.join(cmd[:3])} ... failed:\n{r.stdout}{r.stderr}")


def stage_sources(out, left):
    """Links each file of src/main/java into out, but those named in left."""
    src = os.path.join(ROOT, "src/main/java")
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for f in files:
            path = os.path.join(d, f)
            rel = os.path.relpath(path, ROOT)
            if rel in left:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def unpack_jar(jar, dest, modules):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or re.match(r"META-INF/.*\.(SF|RSA|DSA|MF)$", n):
                continue
            data = z.read(n)
            if n.endswith(".kotlin_module"):
                # the compiler reads every *.kotlin_module in META-INF: keep both where names collide
                while n in modules and modules[n] != data:
                    n = n[:-len(".kotlin_module")] + "_.kotlin_module"
                modules[n] = data
            target = os.path.join(dest, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as f:
                f.write(data)


def prepare_res(src, dest):
    """Copies a library's res/ for the API 29 aapt2."""
    macros, files = {}, []
    for d in sorted(os.listdir(src)):
        v = re.search(r"-v(\d+)(-|$)", d)
        if v and int(v.group(1)) >= 30:
            continue
        for f in os.listdir(os.path.join(src, d)):
            files.append((d, f))
            if d.startswith("values") and f.endswith(".xml"):
                text = open(os.path.join(src, d, f), encoding="utf-8").read()
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[name] = value
    for d, f in files:
        path = os.path.join(src, d, f)
        os.makedirs(os.path.join(dest, d), exist_ok=True)
        if not f.endswith(".xml"):
            shutil.copy(path, os.path.join(dest, d, f))
            continue
        text = open(path, encoding="utf-8").read()
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = text.replace("android:lStar", "lStar")
        if 'name="lStar"' in text and "format=" not in text.split('name="lStar"')[1].split(">")[0]:
            text = text.replace('<attr name="lStar"/>', '<attr name="lStar" format="float"/>')
        open(os.path.join(dest, d, f), "w", encoding="utf-8").write(text)


def compile_res(res, flat):
    """aapt2 compile, skipped while the folder's files are unchanged."""
    stamp = hashlib.sha1()
    for d, _, files in sorted(os.walk(res)):
        for f in sorted(files):
            p = os.path.join(d, f)
            stamp.update(f"{p}:{os.path.getmtime(p)}".encode())
    stamp = stamp.hexdigest()
    if os.path.exists(flat) and open(flat + ".stamp").read() == stamp:
        return
    sh("aapt2", "compile", "--dir", res, "-o", flat)
    open(flat + ".stamp", "w").write(stamp)


def main():
    all_files = "--all" in sys.argv
    base_url = next((a.split("=", 1)[1] for a in sys.argv if a.startswith("--base-url=")), "http://localhost:8080/")
    left = set()
    for line in open(os.path.join(ROOT, "left-out.txt")):
        line = line.split("#")[0].strip()
        if line:
            left.add(line)
    stage_sources(os.path.join(T, "src-in"), left)
    everything = {os.path.relpath(os.path.join(d, f), ROOT)
                  for d, _, fs in os.walk(os.path.join(ROOT, "src/main/java")) for f in fs}
    if all_files:
        stage_sources(os.path.join(T, "src-all"), everything - left)

    classes, test_classes = os.path.join(T, "classes"), os.path.join(T, "test-classes")
    modules, overlays, packages = {}, [], []
    for aar in sorted(glob.glob(os.path.join(T, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        x = os.path.join(T, "aar-x", name)
        if not os.path.isdir(x):
            with zipfile.ZipFile(aar) as z:
                z.extractall(x)
        dest = test_classes if name.startswith("androidx.test") else classes
        for jar in [os.path.join(x, "classes.jar")] + sorted(glob.glob(os.path.join(x, "libs", "*.jar"))):
            if os.path.exists(jar):
                unpack_jar(jar, dest, modules)
        if dest == test_classes:
            continue
        manifest = open(os.path.join(x, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(x, "res")
        if os.path.isdir(res) and os.listdir(res):
            ready = os.path.join(T, "aar-res", name)
            if not os.path.isdir(ready):
                prepare_res(res, ready)
            flat = os.path.join(T, "aapt", name + ".zip")
            os.makedirs(os.path.dirname(flat), exist_ok=True)
            compile_res(ready, flat)
            overlays.append(flat)

    app_flat = os.path.join(T, "aapt", "app.zip")
    compile_res(os.path.join(ROOT, "src/main/res"), app_flat)
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = sorted(set(p for p in packages if p != APP_PACKAGE))
    link = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
            "-o", os.path.join(T, "app.ap_"), "--java", gen, "--auto-add-overlay",
            "--extra-packages", ":".join(extra)]
    for flat in overlays + [app_flat]:
        link += ["-R", flat]
    sh(*link)
    # the libraries' classes name the styleable entry of android:lStar, which is lStar here
    for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(r).read()
        text, n = re.subn(r"(public static final int ColorStateListItem_lStar=(\d+);)",
                          r"\1\n    public static final int ColorStateListItem_android_lStar=\2;", text)
        if n:
            open(r, "w").write(text)

    pkg = os.path.join(gen, *APP_PACKAGE.split("."))
    open(os.path.join(pkg, "BuildConfig.java"), "w").write(
        f"package {APP_PACKAGE};\n\n"
        "public final class BuildConfig {\n"
        f"  public static final String APPLICATION_ID = \"{APP_PACKAGE}\";\n"
        "  /** The backend; the system property app.base_url points it elsewhere at run time. */\n"
        f"  public static final String BASE_URL = System.getProperty(\"app.base_url\", \"{base_url}\");\n"
        "}\n")

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, "test_config.properties"), "w").write(
        f"android_resource_apk={os.path.join(T, 'app.ap_')}\n"
        f"android_merged_manifest={os.path.join(ROOT, 'src/main/AndroidManifest.xml')}\n"
        f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
