// Stands in for the museum's resource server and the update server: serves language packs, the database and update.json.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ResourceServer {
    private static final List<String> LANGS = Arrays.asList("CHINESE", "ENGLISH", "JAPANESE");
    private final File samples;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "resource-server");
        t.setDaemon(true);
        return t;
    });

    private ResourceServer(int port, File samples) throws IOException {
        this.samples = samples;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port), serving from the samples folder. */
    public static ResourceServer start(int port, File samples) {
        try {
            return new ResourceServer(port, samples);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/zip";
        byte[] body = null;
        try {
            if (!"GET".equals(ex.getRequestMethod())) path = "(" + ex.getRequestMethod() + ") " + path;
            else if (path.equals("/update")) {
                File f = new File(samples, "update.json");
                if (f.isFile()) body = Files.readAllBytes(f.toPath());
                type = "application/json; charset=utf-8";
            } else if (path.matches("/resources/(CHINESE|ENGLISH|JAPANESE|database)\\.zip")) {
                body = pack(path.substring(11, path.length() - 4));
            }
        } catch (RuntimeException | IOException e) { // e.g. a sample file is missing
            path = e.toString();
            type = null;
        }
        int code = body != null ? 200 : type == null ? 500 : 404;
        if (body == null) { body = (code + " " + path).getBytes("UTF-8"); type = "text/plain; charset=utf-8"; }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /**
     * The zip a route serves: "database" holds res.db; "CHINESE"/"ENGLISH"/"JAPANESE" hold, under LANG/,
     * samples/common/ merged with samples/LANG/ (the language's file wins). Each folder's entry precedes its files.
     */
    public byte[] pack(String name) {
        TreeMap<String, File> files = new TreeMap<>();
        if (name.equals("database")) {
            File db = new File(samples, "database/res.db");
            if (!db.isFile()) throw new UncheckedIOException(new IOException("missing " + db));
            files.put("res.db", db);
        } else if (LANGS.contains(name)) {
            collect(new File(samples, "common"), name + "/", files);
            collect(new File(samples, name), name + "/", files);
            files.put(name + "/", null);
        } else {
            throw new IllegalArgumentException("no pack " + name);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            Set<String> dirs = new HashSet<>();
            for (String entry : files.keySet()) {
                for (int i = entry.indexOf('/'); i >= 0; i = entry.indexOf('/', i + 1)) {
                    String dir = entry.substring(0, i + 1);
                    if (dirs.add(dir)) put(zip, dir, null);
                }
                if (!entry.endsWith("/")) put(zip, entry, files.get(entry));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, File file) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(946684800000L); // fixed time: the same samples give the same bytes
        zip.putNextEntry(e);
        if (file != null) zip.write(Files.readAllBytes(file.toPath()));
        zip.closeEntry();
    }

    private static void collect(File dir, String prefix, TreeMap<String, File> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) collect(f, prefix + f.getName() + "/", out);
            else if (f.isFile()) out.put(prefix + f.getName(), f);
        }
    }

    /** args: [port [samplesDir]]; prints the base URL and serves until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File samples = new File(args.length > 1 ? args[1] : "stubs/server/samples");
        ResourceServer server = start(port, samples);
        System.out.println(server.getBaseUrl());
        System.out.flush();
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
