#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), after the AARs are copied to target/aar-files.

0. Unpacks each AAR into target/aars/<artifactId> (its classes.jar is on the class path).
1. Copies src/main/res to target/app-res and writes values/public.xml there: every resource the
   project writes that a hand-written R$*.java names keeps the number given there (but anims).
2. Merged assets in target/merged-assets: src/main/assets, the seed database
   database/koreanbookbeginner.db made from src/main/sql/*.sql (in name order, user_version 4),
   and the placeholder media copies listed in src/main/assets-copies/*.txt ("<source> <target>" a
   line, source relative to src/main, target to the assets, which may hold {a..b} ranges).
3. Runs Debian's aapt 1 over the app's and every AAR's res/: R.java for the app and for each
   library package into target/generated-sources/r, and the resources apk target/resources.apk,
   which also holds the assets, stored uncompressed (AssetManager.openFd needs that).
4. target/test-classes/com/android/tools/test_config.properties, by which Robolectric finds them.
"""
import glob, os, re, shutil, sqlite3, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(base, 'target')
framework = sys.argv[1] if len(sys.argv) > 1 else '/usr/share/android-framework-res/framework-res.apk'
main = os.path.join(base, 'src', 'main')
manifest = os.path.join(main, 'AndroidManifest.xml')

# 0. AARs
for aar_file in sorted(glob.glob(os.path.join(target, 'aar-files', '*.aar'))):
    folder = os.path.join(target, 'aars', os.path.basename(aar_file)[:-4])
    if not os.path.isdir(folder) or os.path.getmtime(folder) < os.path.getmtime(aar_file):
        shutil.rmtree(folder, ignore_errors=True)
        zipfile.ZipFile(aar_file).extractall(folder)

# 1. app res with public ids
app_res = os.path.join(target, 'app-res')
shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(os.path.join(main, 'res'), app_res)
values_text = ''
for f in glob.glob(os.path.join(app_res, 'values*', '*.xml')):
    values_text += open(f, encoding='utf-8').read()
value_tags = {'array': r'(?:string-|integer-)?array', 'color': 'color', 'dimen': 'dimen', 'style': 'style'}
public = []
for rfile in sorted(glob.glob(os.path.join(main, 'java', 'com', 'lanrazo', 'koreanphrases', 'R$*.java'))):
    rtype = re.search(r'R\$(\w+)\.java$', rfile).group(1)
    if rtype == 'anim':
        continue  # R$anim gives anim the type id 0x01, which aapt 1 keeps for attr: anims are numbered by aapt
    for name, number in re.findall(r'public static int (\w+) = (\d+);', open(rfile, encoding='utf-8').read()):
        if rtype in value_tags:
            xml_name = name.replace('_', '.') if rtype == 'style' else name
            for candidate in (name, xml_name):
                if re.search(r'<(?:%s|item type="%s")\s+name="%s"' % (value_tags[rtype], rtype, re.escape(candidate)), values_text):
                    public.append((rtype, candidate, int(number)))
                    break
            else:
                if rtype == 'color' and glob.glob(os.path.join(app_res, 'color*', name + '.xml')):
                    public.append((rtype, name, int(number)))
        elif glob.glob(os.path.join(app_res, rtype + '*', name + '.*')):
            public.append((rtype, name, int(number)))
with open(os.path.join(app_res, 'values', 'public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for rtype, name, number in public:
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (rtype, name, number))
    out.write('</resources>\n')

# 2. merged assets (before aapt, which puts them into the apk, where Robolectric reads them)
assets = os.path.join(target, 'merged-assets')
shutil.rmtree(assets, ignore_errors=True)
if os.path.isdir(os.path.join(main, 'assets')):
    shutil.copytree(os.path.join(main, 'assets'), assets)
os.makedirs(os.path.join(assets, 'database'), exist_ok=True)
db_path = os.path.join(assets, 'database', 'koreanbookbeginner.db')
db = sqlite3.connect(db_path)
for sql in sorted(glob.glob(os.path.join(main, 'sql', '*.sql'))):
    db.executescript(open(sql, encoding='utf-8').read())
db.execute('PRAGMA user_version = 4')
db.commit()
db.close()
for copies in sorted(glob.glob(os.path.join(main, 'assets-copies', '*.txt'))):
    for line in open(copies, encoding='utf-8'):
        parts = line.split()
        if len(parts) != 2 or line.startswith('#'):
            continue
        source, pattern = parts
        ranges = re.search(r'\{(\d+)\.\.(\d+)\}', pattern)
        names = [pattern.replace(ranges.group(0), str(i)) for i in range(int(ranges.group(1)), int(ranges.group(2)) + 1)] if ranges else [pattern]
        for name in names:
            destination = os.path.join(assets, name)
            if not os.path.exists(destination):
                os.makedirs(os.path.dirname(destination), exist_ok=True)
                shutil.copyfile(os.path.join(main, source), destination)

# 3. aapt
res_dirs, packages = [app_res], []
for aar in sorted(glob.glob(os.path.join(target, 'aars', '*'))):
    values = os.path.join(aar, 'res', 'values', 'values.xml')
    if os.path.exists(values):
        text = open(values, encoding='utf-8').read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        if fixed != text:
            open(values, 'w', encoding='utf-8').write(fixed)
    if os.path.isdir(os.path.join(aar, 'res')) and os.listdir(os.path.join(aar, 'res')):
        res_dirs.append(os.path.join(aar, 'res'))
    aar_manifest = os.path.join(aar, 'AndroidManifest.xml')
    if os.path.exists(aar_manifest):
        package = re.search(r'package="([^"]+)"', open(aar_manifest, encoding='utf-8').read()).group(1)
        if package not in packages:
            packages.append(package)
gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework,
           '-J', gen, '-F', os.path.join(target, 'resources.apk'), '-A', assets, '-0', '', '--extra-packages', ':'.join(packages)]
for d in res_dirs:
    command += ['-S', d]
subprocess.run(command, check=True)

# 4. Robolectric's test config
config_dir = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, 'test_config.properties'), 'w', encoding='utf-8') as out:
    out.write('android_merged_manifest=%s\n' % manifest)
    out.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.apk'))
    out.write('android_merged_assets=%s\n' % assets)
    out.write('android_custom_package=com.lanrazo.koreanphrases\n')
