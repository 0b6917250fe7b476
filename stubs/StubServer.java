/*
 * Stand-in for the university's XML web service, which can't be had here. A small HTTP server on
 * 127.0.0.1:8765 answers every page the app calls (see SERVER.md in the shared folder), computing
 * each answer from the plain data file stubs/data.txt and the request's parameters.
 * Run alone from the project's root: java stubs/StubServer.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Serves XML answers on loopback port 8765, computed from the rows of stubs/data.txt, which
 * start() loads once and groups by their first column, the kind of row. handle() passes the
 * request path without its leading slash, along with the decoded query, to answer(). answer()
 * picks the page and builds records from the student, grade, course, class and event rows, and
 * handle() writes each record as a <data> element inside <root>. Any RuntimeException while
 * answering, such as an unknown page, a missing parameter or a code with no matching course, gives
 * status 400 and an empty <root>. start() does nothing when the port is already bound.
 */
public class StubServer {
    static final int PORT = 8765;

    // Columns of the data file's rows; column 0 names the kind of row.
    static final int NIM = 1, PASSWORD = 2, NAME = 3;
    static final int CODE = 1, TITLE = 2, TYPE = 3, SKS = 4;
    static final int G_CODE = 2, YEAR = 3, SEM = 4, GROUP = 5, ABS = 6, TGS = 7, MID = 8, FIN = 9, GRADE = 10;
    static final int C_YEAR = 2, C_SEM = 3, C_GROUP = 4, DAY = 5, TIME = 6, ROOM = 7, LECTURER = 8, ATTENDED = 9;
    static final int DATE = 1, EVENT = 2, PLACE = 3;

    final Map<String, List<String[]>> data = new HashMap<>();
    static HttpServer running;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stub server on http://127.0.0.1:" + PORT + "/");
    }

    /** Starts the server in the background, unless one already listens on the port. */
    public static synchronized void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            return;
        }
        StubServer stub = new StubServer();
        for (String line : Files.readAllLines(Paths.get("stubs", "data.txt"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] row = line.split("\\|");
                stub.data.computeIfAbsent(row[0], k -> new ArrayList<>()).add(row);
            }
        }
        server.createContext("/", stub::handle);
        server.start();
        running = server;
    }

    /** Stops the server that start() began, so that the app meets a service it cannot reach. */
    public static synchronized void stop() {
        running.stop(0);
        running = null;
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n");
        try {
            String page = exchange.getRequestURI().getPath().substring(1);
            for (Map<String, String> record : answer(page, query(exchange.getRequestURI().getRawQuery()))) {
                xml.append("<data>");
                record.forEach((k, v) -> xml.append('<').append(k).append('>').append(escape(v)).append("</").append(k).append('>'));
                xml.append("</data>\n");
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] body = xml.append("</root>\n").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    List<Map<String, String>> answer(String page, Map<String, String> q) {
        List<Map<String, String>> records = new ArrayList<>();
        String nim = q.getOrDefault("n", "");
        switch (page) {
        case "login.php":
            for (String[] s : rows("student")) {
                if (s[NIM].equals(nim) && s[PASSWORD].equals(q.get("p"))) {
                    records.add(record("nama", s[NAME], "ipk", gpa(grades(nim, null, null))));
                }
            }
            break;
        case "ta.php":
            for (String year : new TreeSet<>(grades(nim, null, null).stream().map(g -> g[YEAR]).toList())) {
                records.add(record("tahun", year));
            }
            break;
        case "nilai.php":
            for (String[] g : grades(nim, year(q.get("ta")), q.get("smt"))) {
                records.add(record("nama", course(g[G_CODE])[TITLE], "kel", g[GROUP], "abs", g[ABS], "tgs", g[TGS],
                        "mid", g[MID], "fin", g[FIN], "gra", g[GRADE]));
            }
            break;
        case "jummatkulteori.php":
            for (String type : new LinkedHashSet<>(rows("course").stream().map(c -> c[TYPE]).toList())) {
                int passedSks = 0, notPassed = 0, sks = 0;
                for (String[] c : rows("course")) {
                    if (c[TYPE].equals(type)) {
                        sks += Integer.parseInt(c[SKS]);
                        if (passed(nim, c[CODE])) {
                            passedSks += Integer.parseInt(c[SKS]);
                        } else {
                            notPassed++;
                        }
                    }
                }
                records.add(record("tipe", type, "sudah", "" + passedSks, "belum", "" + notPassed, "sks", "" + sks));
            }
            break;
        case "detilmatkulteori.php":
            boolean wantPassed = q.getOrDefault("status", "").isEmpty();
            for (String[] c : rows("course")) {
                if (c[TYPE].startsWith(q.getOrDefault("tipe", "")) && passed(nim, c[CODE]) == wantPassed) {
                    records.add(record("kode", c[CODE], "nama", c[TITLE], "sks", c[SKS]));
                }
            }
            break;
        case "ip.php":
            TreeSet<String> semesters = new TreeSet<>(Comparator.comparing((String s) -> s.substring(0, 9))
                    .thenComparing(s -> s.endsWith("O") ? 0 : 1));
            grades(nim, null, null).forEach(g -> semesters.add(g[YEAR] + g[SEM]));
            List<String[]> upTo = new ArrayList<>();
            for (String s : semesters) {
                List<String[]> those = grades(nim, s.substring(0, 9), s.substring(9));
                upTo.addAll(those);
                records.add(record("ta", s.substring(0, 9), "sem", s.endsWith("O") ? "Gasal" : "Genap",
                        "ips", gpa(those), "ipk", gpa(upTo)));
            }
            break;
        case "jadwal.php":
            for (String[] g : grades(nim, year(q.get("ta")), q.get("smt"))) {
                String[] c = classOf(g);
                records.add(record("matkul", course(g[G_CODE])[TITLE], "kelas", c[DAY] + " " + c[TIME] + " " + c[ROOM],
                        "kelompok", g[GROUP]));
            }
            break;
        case "hdosen.php":
            String first = q.getOrDefault("ta", "");
            String sem = "Gasal".equals(q.get("smt")) ? "O" : "E";
            for (String[] g : grades(nim, first + "/" + (Integer.parseInt(first) + 1), sem)) {
                String[] c = classOf(g);
                records.add(record("matkul", course(g[G_CODE])[TITLE], "dosen", c[LECTURER], "hadir", c[ATTENDED]));
            }
            break;
        case "event.php":
            int month = Integer.parseInt(q.getOrDefault("b", "0"));
            for (String[] e : rows("event")) {
                if (Integer.parseInt(e[DATE].substring(3, 5)) == month) {
                    records.add(record("tanggal", e[DATE], "acara", e[EVENT], "tempat", e[PLACE]));
                }
            }
            break;
        default:
            throw new IllegalArgumentException("no page " + page);
        }
        return records;
    }

    List<String[]> rows(String kind) {
        return data.getOrDefault(kind, List.of());
    }

    /** The student's grades, of one year and semester where they are given. */
    List<String[]> grades(String nim, String year, String sem) {
        return rows("grade").stream().filter(g -> g[NIM].equals(nim)
                && (year == null || g[YEAR].equals(year)) && (sem == null || g[SEM].equals(sem))).toList();
    }

    /** A course is passed with any grade but E. */
    boolean passed(String nim, String code) {
        return grades(nim, null, null).stream().anyMatch(g -> g[G_CODE].equals(code) && !g[GRADE].equals("E"));
    }

    String[] course(String code) {
        return rows("course").stream().filter(c -> c[CODE].equals(code)).findFirst().orElseThrow();
    }

    String[] classOf(String[] g) {
        return rows("class").stream().filter(c -> c[CODE].equals(g[G_CODE]) && c[C_YEAR].equals(g[YEAR])
                && c[C_SEM].equals(g[SEM]) && c[C_GROUP].equals(g[GROUP])).findFirst().orElseThrow();
    }

    /** Grade points weighted by SKS: A=4, B=3, C=2, D=1, E=0, with two decimals. */
    String gpa(List<String[]> grades) {
        int points = 0, sks = 0;
        for (String[] g : grades) {
            int s = Integer.parseInt(course(g[G_CODE])[SKS]);
            points += s * (4 - "ABCDE".indexOf(g[GRADE]));
            sks += s;
        }
        return String.format(Locale.US, "%.2f", sks == 0 ? 0.0 : (double) points / sks);
    }

    /** "20112012" is the academic year 2011/2012. */
    static String year(String ta) {
        return ta.substring(0, 4) + "/" + ta.substring(4, 8);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
