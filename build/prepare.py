#!/usr/bin/env python3
"""prepare.py: the steps the Maven build needs first (run from the repo root, before mvn).

1. Libraries: every dependency of pom.xml must be a jar in the local Maven repository. Many Android libraries
   are served only as AARs, and Maven puts no AAR on a class path, so for each of those the AAR is fetched and
   its classes.jar (with any libs/*.jar) is written beside it as <artifact>-<version>.jar, which Maven then takes
   as installed. The AARs are also copied to target/deps/aar/ for the resource step.
2. Resources: build/resources.py links res/ and the libraries' resources and writes the R classes.
3. Native: the stand-in for the native library sskit-native (stubs/sskit-native) is built with gcc into
   target/native, which the tests and the start command put on java.library.path.
4. Sources: target/src gets a link to every source file of the source roots, except the files listed in
   build/held-out.txt (files that do not compile yet) and the repo's R files whose package now has a generated R.
"""
import glob, hashlib, io, os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
# MAVEN_REPO_LOCAL names another local repository (also give it to mvn as -Dmaven.repo.local)
M2 = os.environ.get('MAVEN_REPO_LOCAL') or os.path.expanduser('~/.m2/repository')
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
SOURCE_ROOTS = ['001_unnamed/src/main/java', '002_app/src/main/java'] + sorted(
    os.path.join('stubs', d, 'src/main/java') for d in (os.listdir(os.path.join(ROOT, 'stubs'))
                                                        if os.path.isdir(os.path.join(ROOT, 'stubs')) else []))


def artifact_dir(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v)


def pom_dependencies():
    tree = ET.parse(os.path.join(ROOT, 'pom.xml'))
    props = {p.tag.split('}')[1]: p.text for p in tree.find('m:properties', NS)}
    deps = []
    for d in tree.findall('m:dependencies/m:dependency', NS):
        g, a, v = (d.find('m:' + k, NS).text for k in ('groupId', 'artifactId', 'version'))
        v = re.sub(r'\$\{([^}]+)\}', lambda m: props[m.group(1)], v)
        scope = d.find('m:scope', NS)
        if scope is not None and scope.text == 'system':
            continue  # made by this script (the R classes)
        if (scope is not None and scope.text == 'test') and d.find('m:exclusions', NS) is None:
            continue  # resolved by Maven with its own dependencies (robolectric, junit)
        deps.append((g, a, v))
    return deps


def fetch(deps, kind):
    """Downloads the given artifacts (one mvn call) as type kind ('pom', or a dict of types)."""
    body = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>{kind if isinstance(kind, str) else kind[(g, a, v)]}</type>'
        '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
        for g, a, v in deps)
    os.makedirs(os.path.join(ROOT, 'target/deps'), exist_ok=True)
    pom = os.path.join(ROOT, 'target/deps/fetch-pom.xml')
    with open(pom, 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>fetch</groupId><artifactId>fetch</artifactId><version>1</version>'
                f'<dependencies>{body}</dependencies></project>')
    subprocess.run(['mvn', '-q', '-B', '-Dmaven.repo.local=' + M2, '-f', pom, 'dependency:resolve'], check=True)


def aar_to_jar(aar, jar):
    seen = set()
    with zipfile.ZipFile(aar) as z, zipfile.ZipFile(jar + '.tmp', 'w', zipfile.ZIP_DEFLATED) as out:
        for n in [n for n in z.namelist() if n == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', n)]:
            with zipfile.ZipFile(io.BytesIO(z.read(n))) as inner:
                for e in inner.namelist():
                    if e not in seen and not e.endswith('/'):
                        seen.add(e)
                        out.writestr(e, inner.read(e))
        if not seen:
            out.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\n')
    os.replace(jar + '.tmp', jar)


def libraries():
    deps = pom_dependencies()
    missing = [d for d in deps if not os.path.exists(os.path.join(artifact_dir(*d), f'{d[1]}-{d[2]}.jar'))]
    if missing:
        fetch(missing, 'pom')
        types = {}
        for g, a, v in missing:
            packaging = ET.parse(os.path.join(artifact_dir(g, a, v), f'{a}-{v}.pom')).find('m:packaging', NS)
            types[(g, a, v)] = 'aar' if packaging is not None and packaging.text == 'aar' else 'jar'
        fetch(missing, types)
        for g, a, v in missing:
            if types[(g, a, v)] == 'aar':
                base = os.path.join(artifact_dir(g, a, v), f'{a}-{v}')
                aar_to_jar(base + '.aar', base + '.jar')
    aar_dir = os.path.join(ROOT, 'target/deps/aar')
    os.makedirs(aar_dir, exist_ok=True)
    for g, a, v in deps:
        aar = os.path.join(artifact_dir(g, a, v), f'{a}-{v}.aar')
        if os.path.exists(aar) and not os.path.exists(os.path.join(aar_dir, os.path.basename(aar))):
            shutil.copy(aar, aar_dir)
    open(os.path.join(aar_dir, '.done'), 'w').close()


def resources():
    subprocess.run([sys.executable, os.path.join(ROOT, 'build/resources.py'), os.path.join(ROOT, 'target/deps/aar')],
                   check=True, cwd=ROOT)
    # The R classes (70 packages, about 50 MB of source) are compiled once into target/res-gen/r.jar, which the
    # pom puts on the class path, instead of being parsed again by every compile.
    gen = os.path.join(ROOT, 'target/res-gen')
    stamp = os.path.join(gen, 'r.jar.stamp')
    with open(os.path.join(gen, 'R.txt'), 'rb') as f:
        key = hashlib.sha1(f.read()).hexdigest()
    if os.path.exists(os.path.join(gen, 'r.jar')) and os.path.exists(stamp) and open(stamp).read() == key:
        return
    classes = os.path.join(gen, 'r-classes')
    shutil.rmtree(classes, ignore_errors=True)
    sources = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(gen, 'java')) for f in fs if f.endswith('.java')]
    with open(os.path.join(gen, 'r-sources.txt'), 'w') as f:
        f.write('\n'.join(sources))
    subprocess.run(['javac', '-J-Xmx2g', '--release', '17', '-nowarn', '-d', classes, '@' + os.path.join(gen, 'r-sources.txt')],
                   check=True)
    subprocess.run(['jar', 'cf', os.path.join(gen, 'r.jar'), '-C', classes, '.'], check=True)
    with open(stamp, 'w') as f:
        f.write(key)


def native():
    src = os.path.join(ROOT, 'stubs/sskit-native/sskit_native.c')
    out = os.path.join(ROOT, 'target/native')
    os.makedirs(out, exist_ok=True)
    javac = shutil.which('javac')
    homes = [os.environ.get('JAVA_HOME', ''), os.path.dirname(os.path.dirname(os.path.realpath(javac))) if javac else '']
    include = next(os.path.join(h, 'include') for h in homes + sorted(glob.glob('/usr/lib/jvm/*'))
                   if h and os.path.isfile(os.path.join(h, 'include', 'jni.h')))
    subprocess.run(['gcc', '-shared', '-fPIC', '-O2', '-I', include, '-I', os.path.join(include, 'linux'),
                    '-o', os.path.join(out, 'libsskit-native.so'), src], check=True)
    # The other native stand-ins: the gomobile tunnel bindings and the natural-sort collator.
    for name, lib in [('gojni/gojni.c', 'libgojni.so'), ('native_collator/native_collator.c', 'libnative_collator.so')]:
        subprocess.run(['gcc', '-shared', '-fPIC', '-O2', '-I', include, '-I', os.path.join(include, 'linux'),
                        '-o', os.path.join(out, lib), os.path.join(ROOT, 'stubs', name), '-lpthread'], check=True)


def sources():
    held = set()
    with open(os.path.join(ROOT, 'build/held-out.txt')) as f:
        for line in f:
            line = line.split('#')[0].strip()
            if line:
                held.add(line)
    generated_r = set()
    r_root = os.path.join(ROOT, 'target/res-gen/java')
    for d, _, fs in os.walk(r_root):
        if 'R.java' in fs:
            generated_r.add(os.path.relpath(d, r_root))
    farm = os.path.join(ROOT, 'target/src')
    shutil.rmtree(farm, ignore_errors=True)
    count = 0
    for src_root in SOURCE_ROOTS:
        for d, _, fs in os.walk(os.path.join(ROOT, src_root)):
            for f in fs:
                if not f.endswith(('.kt', '.java')):
                    continue
                path = os.path.relpath(os.path.join(d, f), ROOT)
                rel = os.path.relpath(os.path.join(d, f), os.path.join(ROOT, src_root))
                if path in held or (re.fullmatch(r'R(\$\w+)?\.java', f) and os.path.dirname(rel) in generated_r):
                    continue
                # each source root gets its own subfolder, so that equal relative paths cannot collide
                link = os.path.join(farm, src_root.replace('/', '_'), rel)
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(os.path.join(ROOT, path), link)
                count += 1
    print(f'prepare: {count} source files in the build, {len(held)} held out')


if __name__ == '__main__':
    steps = sys.argv[1:] or ['libraries', 'resources', 'native', 'sources']
    for step in steps:
        globals()[step]()
