#!/usr/bin/env python3
"""Finds which sources under src/main/java compile today and writes the rest into the pom's one
exclude list. A developer's aid, not part of the build.

usage: python3 tools/excludes.py [--dir BUILD_DIR] [--pom]
  --dir  a private build directory (default target/excludes), so that several work trees or
         people can run it at once without touching target/
  --pom  rewrite the <excludes> block of pom.xml with what does not compile
It runs `mvn -o generate-sources` into BUILD_DIR (AARs unpacked, R.java from src/main/res), then javac
on every source, dropping each file that has an error until the rest compiles. BUILD_DIR/errors.txt
keeps the first round's errors of every file.
"""
import hashlib, os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
args = sys.argv[1:]
d = os.path.abspath(args[args.index('--dir') + 1]) if '--dir' in args else os.path.join(root, 'target/excludes')
os.makedirs(d, exist_ok=True)
subprocess.run(['mvn', '-B', '-q', '-o', 'generate-sources', '-Dbuild.dir=' + d], check=True)
cpfile = os.path.join(d, 'cp.txt')
if not os.path.exists(cpfile):
    subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dbuild.dir=' + d,
                    '-Dmdep.outputFile=' + cpfile, '-Dmdep.includeScope=compile'], check=True, stdout=subprocess.DEVNULL)
cp = open(cpfile).read().strip() + ':' + os.path.join(d, 'classes')
rdir = os.path.join(d, 'generated-sources/r')
rfiles = sorted(os.path.join(p, f) for p, _, fs in os.walk(rdir) for f in fs if f.endswith('.java'))
h = hashlib.sha1(b''.join(open(f, 'rb').read() for f in rfiles if f.endswith('quick/R.java'))).hexdigest()
rcls = os.path.join(d, 'rcls')
if not os.path.exists(os.path.join(rcls, h)):
    subprocess.run(['rm', '-rf', rcls]); os.makedirs(rcls)
    open(os.path.join(d, 'rsrcs.txt'), 'w').write('\n'.join(rfiles))
    subprocess.run(['javac', '-nowarn', '-proc:none', '-d', rcls, '-cp', cp, '@' + os.path.join(d, 'rsrcs.txt')], check=True)
    open(os.path.join(rcls, h), 'w').close()
cp += ':' + rcls
# stand-ins for libraries no registry serves: main source roots of their own, always compiled
stubsrc = sorted(os.path.join(p, f) for p, _, fs in os.walk('stubs') for f in fs
                 if f.endswith('.java') and '/src/main/java/' in os.path.join(p, f))
if stubsrc:
    open(os.path.join(d, 'stubsrcs.txt'), 'w').write('\n'.join(stubsrc))
    scls = os.path.join(d, 'stubcls')
    subprocess.run(['javac', '-nowarn', '-proc:none', '-d', scls, '-cp', cp, '@' + os.path.join(d, 'stubsrcs.txt')], check=True)
    cp += ':' + scls
files = sorted(os.path.join(p, f) for p, _, fs in os.walk('src/main/java') for f in fs if f.endswith('.java'))
cur = list(files)
for it in range(100):
    open(os.path.join(d, 'srcs.txt'), 'w').write('\n'.join(cur))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-XDshould-stop.ifError=FLOW',
                        '-d', os.path.join(d, 'iter-classes'), '-cp', cp, '@' + os.path.join(d, 'srcs.txt')],
                       capture_output=True, text=True)
    if it == 0:
        open(os.path.join(d, 'errors.txt'), 'w').write(r.stderr)
    bad = set(re.findall(r'^(src/main/java/\S+\.java):\d+: error', r.stderr, re.M))
    if not bad:
        if r.returncode:
            sys.exit(r.stderr[-3000:])
        break
    cur = [f for f in cur if f not in bad]
out = [f[len('src/main/java/'):] for f in files if f not in set(cur)]
open(os.path.join(d, 'excluded.txt'), 'w').write(''.join(f + '\n' for f in out))
print('compiles: %d of %d files; excluded list: %s' % (len(cur), len(files), os.path.join(d, 'excluded.txt')))
if '--pom' in args:
    pom = open('pom.xml').read()
    block = ''.join('            <exclude>%s</exclude>\n' % f for f in out)
    pom = re.sub(r'(<excludes>\n)(.*?)(          </excludes>)', lambda m: m.group(1) + block + m.group(3), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
