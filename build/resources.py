#!/usr/bin/env python3
"""Resource step of the build: compile the libraries' and the app's resources with aapt2 and link
them into target/res-gen (R sources, resources.ap_, Robolectric's test_config.properties).

Usage (from the repository root, before Maven compiles):
    python3 build/resources.py [AAR_DIR]        # AAR_DIR defaults to target/deps/aar

The ids in build/stable-ids.txt are kept exactly; the step fails when any of them comes out
different. Compiled inputs are cached by content under target/res-gen/cache.
"""
import hashlib, os, re, shutil, subprocess, sys, tempfile, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = 'com.lorviro.app'
MANIFEST = os.path.join(ROOT, '001_unnamed/src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, '001_unnamed/src/main/res')
STABLE_IDS = os.path.join(ROOT, 'build/stable-ids.txt')
OUT = os.path.join(ROOT, 'target/res-gen')
CACHE = os.path.join(OUT, 'cache')
FW_DIR = os.path.join(ROOT, 'target/fw')
FW_APK = os.path.join(FW_DIR, 'framework-33.apk')
FW_ARTIFACT = 'org.robolectric:android-all:13-robolectric-9030017'
MAX_API = 33  # API of the framework table; resource folders qualified -vNN above it are dropped
MIN_SDK, TARGET_SDK = '21', '34'
# Packages whose R class the code uses besides the libraries': the repo's R packages (the app package
# gets its R anyway) and three packages with no R file of their own.
CODE_PACKAGES = [
    'com.lorviro.native_collator', 'com.lorviro.nativevideo', 'com.lorviro.player',
    'com.lorviro.trim_base_plugin', 'com.lorviro.trim_common_plugin', 'com.lorviro.trim_common_plugin2',
    'com.lorviro.trim_media_plugin', 'com.lorviro.trim_music_plugin', 'com.tencent.bugly.pro.common',
    'com.welririx.libframework', 'com.welririx.libnetwork', 'com.welririx.libphoto', 'com.welririx.libtrimkit',
    'com.welririx.skin', 'com.welririx.trimphotolib', 'com.welririx.trimzoomimage',
    'com.welririx.libstyle', 'com.angcyo.tablayout', 'com.angcyo.dsladapter',
]
PREP_VERSION = b'prep-1'


def fail(msg):
    sys.exit('resources.py: error: ' + msg)


def run(cmd):
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if p.returncode != 0:
        fail('command failed (exit %d): %s\n%s' % (p.returncode, ' '.join(cmd[:6]) + ' ...', p.stdout[-6000:]))
    return p.stdout


def framework_apk():
    """AndroidManifest.xml + resources.arsc of android-all 13 in a small zip (aapt2 can't read the Zip64 jar)."""
    if os.path.isfile(FW_APK):
        return FW_APK
    os.makedirs(FW_DIR, exist_ok=True)
    repo = ['-Dmaven.repo.local=' + os.environ['MAVEN_REPO_LOCAL']] if os.environ.get('MAVEN_REPO_LOCAL') else []
    run(['mvn', '-q', '-B'] + repo + ['dependency:copy', '-Dartifact=' + FW_ARTIFACT, '-DoutputDirectory=' + FW_DIR])
    jar = os.path.join(FW_DIR, 'android-all-13-robolectric-9030017.jar')
    tmp = FW_APK + '.tmp'
    with zipfile.ZipFile(jar) as src, zipfile.ZipFile(tmp, 'w', zipfile.ZIP_STORED) as dst:
        for name in ('AndroidManifest.xml', 'resources.arsc'):
            dst.writestr(name, src.read(name))
    os.replace(tmp, FW_APK)
    os.remove(jar)
    return FW_APK


def prep_res(src, dst):
    """Copy a res/ folder for aapt2 2.19: drop -vNN folders above MAX_API and inline <macro>s."""
    shutil.copytree(src, dst)
    for d in os.listdir(dst):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(os.path.join(dst, d))
    macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
    files = [os.path.join(d, f) for d, _, fs in os.walk(dst) for f in fs if f.endswith('.xml')]
    macros, texts = {}, {}
    for p in files:
        t = open(p, encoding='utf-8').read()
        if '<macro' in t or '@macro/' in t:
            macros.update((m.group(1), m.group(2).strip()) for m in macro_re.finditer(t))
            texts[p] = macro_re.sub('', t)

    def expand(v, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1)
                      if depth < 10 and m.group(1) in macros else m.group(0), v)
    for p, t in texts.items():
        open(p, 'w', encoding='utf-8').write(expand(t))


def compile_aar(aar, tmp):
    """Returns (package, has_symbols, compiled zip or None)."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else ''
        rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
        m = re.search(r'<manifest[^>]*?\bpackage\s*=\s*"([^"]+)"', manifest, re.S)
        package = m.group(1) if m else None
        res_files = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        if not res_files:
            return package, bool(rtxt.strip()), None
        key = hashlib.sha256(PREP_VERSION + str(MAX_API).encode() + open(aar, 'rb').read()).hexdigest()[:24]
        out = os.path.join(CACHE, 'lib-%s.zip' % key)
        if not os.path.isfile(out):
            base = os.path.join(tmp, key)
            z.extractall(base, res_files)
            prep_res(os.path.join(base, 'res'), os.path.join(base, 'res-prep'))
            run(['aapt2', 'compile', '--dir', os.path.join(base, 'res-prep'), '-o', out + '.tmp'])
            os.replace(out + '.tmp', out)
    return package, bool(rtxt.strip()), out


def compile_app():
    h = hashlib.sha256(PREP_VERSION)
    for d, dirs, fs in sorted(os.walk(APP_RES)):
        dirs.sort()
        for f in sorted(fs):
            p = os.path.join(d, f)
            h.update(os.path.relpath(p, APP_RES).encode() + b'\0' + open(p, 'rb').read() + b'\0')
    out = os.path.join(CACHE, 'app-%s.zip' % h.hexdigest()[:24])
    if not os.path.isfile(out):
        for old in os.listdir(CACHE):
            if old.startswith('app-'):
                os.remove(os.path.join(CACHE, old))
        run(['aapt2', 'compile', '--dir', APP_RES, '-o', out + '.tmp'])
        os.replace(out + '.tmp', out)
    return out


def read_stable():
    ids = {}
    for line in open(STABLE_IDS, encoding='utf-8'):
        if not line.strip():
            continue
        m = re.fullmatch(r'([\w.]+):(\w+)/(\w+) = 0x([0-9a-fA-F]{8})', line.strip())
        if not m or m.group(1) != APP_PACKAGE:
            fail('bad line in %s: %r' % (STABLE_IDS, line))
        ids[(m.group(2), m.group(3))] = int(m.group(4), 16)
    return ids


def strip_javadoc(java_dir):
    """The generated R sources are mostly styleable javadoc; drop it so javac reads a quarter as much."""
    for d, _, fs in os.walk(java_dir):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(d, f)
                t = open(p, encoding='utf-8').read()
                open(p, 'w', encoding='utf-8').write(re.sub(r'[ \t]*/\*\*.*?\*/[ \t]*\n', '', t, flags=re.S))


def main():
    aar_dir = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target/deps/aar'))
    if not os.path.isdir(aar_dir):
        fail('no AAR folder %s' % aar_dir)
    for p in (MANIFEST, APP_RES, STABLE_IDS):
        if not os.path.exists(p):
            fail('missing ' + p)
    os.makedirs(CACHE, exist_ok=True)
    fw = framework_apk()

    aars = sorted(os.path.join(aar_dir, f) for f in os.listdir(aar_dir) if f.endswith('.aar'))
    if not aars:
        fail('no .aar files in %s' % aar_dir)
    lib_zips, packages = [], []
    with tempfile.TemporaryDirectory() as tmp:
        for aar in aars:
            package, has_symbols, compiled = compile_aar(aar, tmp)
            if compiled:
                lib_zips.append(compiled)
            if has_symbols and package and package not in packages:
                packages.append(package)
    app_zip = compile_app()
    extra = [p for p in CODE_PACKAGES + packages if p != APP_PACKAGE]
    extra = list(dict.fromkeys(extra))

    java_dir = os.path.join(OUT, 'java')
    shutil.rmtree(java_dir, ignore_errors=True)
    os.makedirs(java_dir)
    ap = os.path.join(OUT, 'resources.ap_')
    rtxt = os.path.join(OUT, 'R.txt')
    cmd = ['aapt2', 'link', '-o', ap, '-I', fw, '--manifest', MANIFEST,
           '--min-sdk-version', MIN_SDK, '--target-sdk-version', TARGET_SDK, '--auto-add-overlay',
           '--warn-manifest-validation',  # aapt2 2.19 (API 29) does not know <queries>
           '--stable-ids', STABLE_IDS, '--non-final-ids', '--java', java_dir,
           '--extra-packages', ':'.join(extra), '--output-text-symbols', rtxt]
    for z in lib_zips + [app_zip]:
        cmd += ['-R', z]
    assets = os.path.join(ROOT, '001_unnamed/src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    run(cmd)

    # every pinned id must come out with its value
    got = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split()
        if len(parts) == 4 and parts[0] == 'int' and parts[1] != 'styleable':
            got[(parts[1], parts[2])] = int(parts[3], 16)
    bad = ['%s/%s: want 0x%08x, got %s' % (t, n, v, ('0x%08x' % got[(t, n)]) if (t, n) in got else 'missing')
           for (t, n), v in sorted(read_stable().items()) if got.get((t, n)) != v]
    if bad:
        fail('%d stable ids not kept:\n  %s' % (len(bad), '\n  '.join(bad[:50])))
    for p in [APP_PACKAGE] + extra:
        if not os.path.isfile(os.path.join(java_dir, p.replace('.', '/'), 'R.java')):
            fail('no R.java generated for ' + p)
    strip_javadoc(java_dir)

    props_dir = os.path.join(OUT, 'test-resources/com/android/tools')
    os.makedirs(props_dir, exist_ok=True)
    with open(os.path.join(props_dir, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (ap, MANIFEST, APP_PACKAGE))
    print('resources.py: linked %d libraries + app; %d stable ids kept; R for %d packages in %s'
          % (len(lib_zips), len(read_stable()), len(extra) + 1, java_dir))


if __name__ == '__main__':
    main()
