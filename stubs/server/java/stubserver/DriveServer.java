// A small working replacement of Google Drive's REST API (v3) for the app's Drive backup, served on
// the AppServer's HTTP server at Drive's own paths (/drive/v3/files, /upload/..., /download/...):
// the Drive client reaches it when its root URL is the server's (DriveServiceHelper, with the system
// property yesai.server set). Each account, named by the bearer token of the sign-in stand-in
// ("token:<email>", see GoogleAuthUtil), has its own files, kept in memory with their content.
// Served: files list (spaces, 100 files a page as Drive's default, pageToken), create, get (metadata, or the content with alt=media), update
// (PATCH, or POST with X-HTTP-Method-Override as the client sends it), delete, and the resumable
// upload that the client uses for content (uploadType=resumable, then PUT to the session URL). A test
// may make the download of a file fail (failedDownloads).
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;

public class DriveServer implements HttpHandler {

    /** A Drive file: its metadata as Drive answers it, and its content. */
    public static class DriveFile {
        public String id;
        public String name;
        public String mimeType;
        public List<String> parents;
        transient byte[] content = new byte[0];
    }

    /** A resumable upload: the file it makes (create) or changes (update), and the bytes so far. */
    private static class Upload {
        String account;
        String fileId;
        DriveFile metadata;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    }

    private static final Map<AppServer, DriveServer> SERVERS = new WeakHashMap<>();
    private static final String APP_DATA = "appDataFolder";
    private static final int PAGE_SIZE = 100;

    /** The files of each account by id, in creation order. */
    private final Map<String, Map<String, DriveFile>> accounts = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Gson gson = new Gson();
    private int nextId;
    /** Set by a test: the content of files of these names can't be downloaded (404, as for a file gone meanwhile). */
    public final Set<String> failedDownloads = Collections.synchronizedSet(new HashSet<>());

    /** The Drive replacement of this server. */
    public static synchronized DriveServer of(AppServer server) {
        return SERVERS.computeIfAbsent(server, s -> new DriveServer());
    }

    /** Serves Drive's paths on the server's HTTP server. */
    static void attach(AppServer server, HttpServer http) {
        DriveServer drive = of(server);
        http.createContext("/drive/v3/files", drive);
        http.createContext("/upload/drive/v3/files", drive);
        http.createContext("/download/drive/v3/files", drive);
    }

    /** The names of the account's app-data files. */
    public synchronized List<String> names(String email) {
        List<String> names = new ArrayList<>();
        for (DriveFile file : files(email).values()) if (file.parents != null && file.parents.contains(APP_DATA)) names.add(file.name);
        return names;
    }

    /** The content of the account's file of that name, or null. */
    public synchronized byte[] content(String email, String name) {
        for (DriveFile file : files(email).values()) if (name.equals(file.name)) return file.content;
        return null;
    }

    /** Stores a file in the account's app-data folder, as the app would. */
    public synchronized void put(String email, String name, byte[] content) {
        DriveFile file = new DriveFile();
        file.name = name;
        file.parents = List.of(APP_DATA);
        file.content = content;
        add(email, file);
    }

    private Map<String, DriveFile> files(String email) {
        return accounts.computeIfAbsent(email, k -> new LinkedHashMap<>());
    }

    private DriveFile add(String email, DriveFile file) {
        file.id = "file" + (++nextId);
        files(email).put(file.id, file);
        return file;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        byte[] body = in.readAllBytes();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer token:")) {
            send(exchange, 401, null, null);
            return;
        }
        String account = auth.substring("Bearer token:".length());
        String method = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (method == null) method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq < 0 ? pair.length() : eq),
                    eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String id = path.contains("/files/") ? path.substring(path.indexOf("/files/") + 7) : null;
        synchronized (this) {
            Map<String, DriveFile> files = files(account);
            DriveFile file = id == null ? null : files.get(id);
            if (id != null && file == null) {
                send(exchange, 404, null, null);
            } else if (query.containsKey("upload_id")) {
                upload(exchange, uploads.get(query.get("upload_id")), body);
            } else if (path.startsWith("/upload/")) {
                Upload upload = new Upload();
                upload.account = account;
                upload.fileId = id;
                upload.metadata = body.length == 0 ? new DriveFile() : gson.fromJson(new String(body, StandardCharsets.UTF_8), DriveFile.class);
                if (upload.metadata.mimeType == null) upload.metadata.mimeType = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
                String uploadId = "upload" + (++nextId);
                uploads.put(uploadId, upload);
                exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + path + "?uploadType=resumable&upload_id=" + uploadId);
                send(exchange, 200, null, null);
            } else if (method.equals("GET") && id == null) {
                boolean appData = APP_DATA.equals(query.get("spaces"));
                List<DriveFile> list = new ArrayList<>();
                for (DriveFile f : files.values()) if (appData == (f.parents != null && f.parents.contains(APP_DATA))) list.add(f);
                int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("files", list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
                if (from + PAGE_SIZE < list.size()) page.put("nextPageToken", String.valueOf(from + PAGE_SIZE));
                send(exchange, 200, "application/json", gson.toJson(page).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET")) {
                if ("media".equals(query.get("alt"))) {
                    if (failedDownloads.contains(file.name)) send(exchange, 404, null, null);
                    else send(exchange, 200, file.mimeType, file.content);
                }
                else send(exchange, 200, "application/json", gson.toJson(file).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("DELETE")) {
                files.remove(id);
                send(exchange, 204, null, null);
            } else {
                DriveFile metadata = gson.fromJson(new String(body, StandardCharsets.UTF_8), DriveFile.class);
                DriveFile result = id == null ? add(account, new DriveFile()) : file;
                apply(result, metadata);
                send(exchange, 200, "application/json", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** A chunk of a resumable upload (Content-Range bytes a-b/total); the last one stores the file. */
    private void upload(HttpExchange exchange, Upload upload, byte[] body) throws IOException {
        if (upload == null) {
            send(exchange, 404, null, null);
            return;
        }
        upload.bytes.write(body);
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        String total = range == null ? "*" : range.substring(range.indexOf('/') + 1);
        if (total.equals("*") || upload.bytes.size() < Long.parseLong(total)) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.bytes.size() - 1));
            send(exchange, 308, null, null);
            return;
        }
        uploads.values().remove(upload);
        Map<String, DriveFile> files = files(upload.account);
        DriveFile file = upload.fileId == null ? add(upload.account, new DriveFile()) : files.get(upload.fileId);
        if (file == null) {
            send(exchange, 404, null, null);
            return;
        }
        apply(file, upload.metadata);
        file.content = upload.bytes.toByteArray();
        send(exchange, 200, "application/json", gson.toJson(file).getBytes(StandardCharsets.UTF_8));
    }

    /** Sets the metadata fields that a request gives. */
    private static void apply(DriveFile file, DriveFile metadata) {
        if (metadata == null) return;
        if (metadata.name != null) file.name = metadata.name;
        if (metadata.mimeType != null) file.mimeType = metadata.mimeType;
        if (metadata.parents != null) file.parents = metadata.parents;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }
}
