import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by Maven in generate-sources): unpacks the AARs that target/aars-*.txt list,
 * puts their classes on the class paths, and compiles the resources with Debian's aapt.
 * Arguments: project folder, framework-res.apk.
 */
public class Aapt {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        resDirs.add(base.resolve("stubs/res"));
        Set<String> packages = new TreeSet<>();
        packages.add("com.chu.mylibrary");
        Set<String> ids = new TreeSet<>();
        for (Path aar : list("aars-main.txt")) {
            Path dir = unpack(aar, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                rewrite(res, ids);
                resDirs.add(res);
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (Path aar : list("aars-test.txt")) {
            unpack(aar, target.resolve("test-classes"));
        }
        // aapt 1 wants every id that library XML references declared in values.
        Path idDir = target.resolve("aar/_ids/res/values");
        Files.createDirectories(idDir);
        StringBuilder sb = new StringBuilder("<resources>\n");
        for (String id : ids) sb.append("<item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idDir.resolve("ids.xml"), sb.append("</resources>\n"));
        resDirs.add(idDir.getParent());

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "--no-version-vectors", "-m", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The app compiles against its checked-in R.java.
        Files.delete(gen.resolve("com/selvobex/sealspeed/R.java"));

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=com.selvobex.sealspeed\n");
    }

    static List<Path> list(String name) throws IOException {
        List<Path> out = new ArrayList<>();
        for (String s : Files.readString(target.resolve(name)).trim().split(File.pathSeparator)) {
            if (!s.isEmpty()) out.add(Paths.get(s));
        }
        return out;
    }

    /** Unzips the AAR under target/aar and its jars' classes into the given folder. */
    static Path unpack(Path aar, Path classes) throws IOException {
        Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
        deleteTree(dir);
        unzip(Files.newInputStream(aar), dir, n -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                ds.forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            unzip(Files.newInputStream(jar), classes, n -> !n.startsWith("META-INF/"));
        }
        return dir;
    }

    static void unzip(InputStream in, Path to, Predicate<String> filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.test(e.getName())) continue;
                Path out = to.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static final Pattern ID_REF = Pattern.compile("@id/([A-Za-z0-9_.]+)");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL);
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr( format=\"[^\"]*\")? (name=\"android:[^\"]+\")( format=\"[^\"]*\")?");

    /** Rewrites a library's XML into what aapt 1 takes, and collects the ids it references. */
    static void rewrite(Path res, Set<String> ids) throws IOException {
        List<Path> files = new ArrayList<>();
        try (var walk = Files.walk(res)) {
            walk.filter(f -> f.toString().endsWith(".xml")).forEach(files::add);
        }
        for (Path f : files) {
            String s = Files.readString(f, StandardCharsets.UTF_8);
            String t = s.replaceAll("<id name=", "<item type=\"id\" name=");
            Matcher m = STYLEABLE.matcher(t);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(sb, Matcher.quoteReplacement(ANDROID_ATTR_FORMAT.matcher(m.group()).replaceAll("<attr $2")));
            }
            m.appendTail(sb);
            t = sb.toString();
            Matcher ref = ID_REF.matcher(t);
            while (ref.find()) ids.add(ref.group(1));
            if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
