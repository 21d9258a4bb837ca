// Puts the AARs' classes on the class paths and links the app's and their resources with aapt,
// for Robolectric (no Android SDK or Gradle here).
def target = new File(project.build.directory)
def classes = new File(target, 'classes'), aars = new File(target, 'aars'), rDir = new File(target, 'r')
[classes, aars, rDir].each { it.mkdirs() }
def unzip = { File zip, File dest, Closure wanted ->
    new java.util.zip.ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory && wanted(it.name) }.each { e ->
            def out = new File(dest, e.name)
            out.parentFile.mkdirs()
            out.bytes = z.getInputStream(e).bytes
        }
    }
}
def resDirs = [], packages = [], activities = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aars, "${a.groupId}.${a.artifactId}")
    unzip(a.file, dir) { true }
    dir.eachFileRecurse { if (it.name.endsWith('.jar')) unzip(it, classes) { it != 'META-INF/MANIFEST.MF' } }
    def manifest = new File(dir, 'AndroidManifest.xml').text
    packages << (manifest =~ /package="([^"]+)"/)[0][1]
    activities.addAll(manifest.findAll(/(?s)<activity\b[^>]*?(\/>|>.*?<\/activity>)/))
    def res = new File(dir, 'res')
    if (!res.directory) return
    res.eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            f.text = f.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                           .replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        }
    }
    resDirs << res
}
def merged = new File(target, 'AndroidManifest.xml')
merged.text = new File(project.basedir, 'src/main/AndroidManifest.xml').text
        .replace('</application>', activities.join('\n') + '\n</application>')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', merged.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk'] +
        resDirs.collectMany { ['-S', it.path] } +
        ['--extra-packages', packages.unique().join(':'), '-J', rDir.path, '-F', new File(target, 'aero_x.ap_').path]
def proc = new ProcessBuilder(cmd).directory(project.basedir).redirectErrorStream(true).start()
def out = proc.text
if (proc.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + out)
def sources = []
rDir.eachFileRecurse { if (it.name == 'R.java') sources << it.path }
if (javax.tools.ToolProvider.systemJavaCompiler.run(null, null, null, ['-nowarn', '-d', classes.path] + sources as String[]) != 0)
    throw new RuntimeException('javac of R failed')
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${merged.path}\nandroid_resource_apk=${target}/aero_x.ap_\nandroid_custom_package=com.android.aero_x\n"
