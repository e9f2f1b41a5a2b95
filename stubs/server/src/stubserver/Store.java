// Stand-in for the app's backend, for local runs and tests: the in-memory store and its seed data.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Store {
    static final class Emp {
        String no, personId, name, email, mobile, designation, org, country, type, projectId, locationId;
        String password, deviceId, deviceToken, img;
    }

    /** A seeded reference row: id, a code or number ("" if none) and a display name. */
    static final class Ref {
        final String id, code, name;

        Ref(String id, String code, String name) {
            this.id = id;
            this.code = code;
            this.name = name;
        }
    }

    static final class Sor {
        int id;
        String obsNo, projectId, locationId, deptId, manualLocation, lat, lon, categoryId, detail;
        String involvedId, corrective, inchargeId, status, createdBy, initiatedAt, updatedByTime;
        LocalDateTime createdAt;
        String actionType, holder, forwardedBy, remarks;
        final List<Img> images = new ArrayList<>();
    }

    static final class Act {
        int id, sorId;
        String type, by, to, remarks, clientTime;
        LocalDateTime at;
    }

    static final class Img {
        final int id;
        final String file;

        Img(int id, String file) {
            this.id = id;
            this.file = file;
        }
    }

    static final class Blob {
        final String type;
        final byte[] data;

        Blob(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private final Path seed;
    final Map<String, Emp> emps = new LinkedHashMap<>();
    final Map<String, Ref> categories = new LinkedHashMap<>();
    final Map<String, Ref> projects = new LinkedHashMap<>();
    final Map<String, Ref> locations = new LinkedHashMap<>();
    final Map<String, Ref> departments = new LinkedHashMap<>();
    final Map<String, Ref> sorTypes = new LinkedHashMap<>();
    final TreeMap<Integer, Sor> sors = new TreeMap<>();
    final List<Act> acts = new ArrayList<>();
    final Map<String, Blob> files = new HashMap<>();
    int nextSor, nextAct, nextImg, nextFile;

    Store(Path seed) throws IOException {
        this.seed = seed;
        reset();
    }

    /** Back to the seed: no SORs, actions, files or registrations. */
    synchronized void reset() throws IOException {
        emps.clear();
        categories.clear();
        projects.clear();
        locations.clear();
        departments.clear();
        sorTypes.clear();
        sors.clear();
        acts.clear();
        files.clear();
        nextSor = 1;
        nextAct = 1;
        nextImg = 1;
        nextFile = 1;
        int n = 0;
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            n++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) {
                f[i] = f[i].trim();
            }
            int need = f[0].equals("employee") ? 12 : f[0].equals("department") ? 3 : 4;
            if (f.length != need) {
                throw new IOException(seed + ":" + n + ": expected " + need + " fields: " + line);
            }
            switch (f[0]) {
                case "employee":
                    Emp e = new Emp();
                    e.no = f[1];
                    e.personId = f[2];
                    e.name = f[3];
                    e.email = f[4];
                    e.mobile = f[5];
                    e.designation = f[6];
                    e.org = f[7];
                    e.country = f[8];
                    e.type = f[9];
                    e.projectId = f[10];
                    e.locationId = f[11];
                    emps.put(e.no, e);
                    break;
                case "category": categories.put(f[1], new Ref(f[1], f[2], f[3])); break;
                case "project": projects.put(f[1], new Ref(f[1], f[2], f[3])); break;
                case "location": locations.put(f[1], new Ref(f[1], f[2], f[3])); break;
                case "department": departments.put(f[1], new Ref(f[1], "", f[2])); break;
                case "sortype": sorTypes.put(f[1], new Ref(f[1], f[3], f[2])); break;
                default: throw new IOException(seed + ":" + n + ": unknown record kind " + f[0]);
            }
        }
    }

    /** Keeps an uploaded file and returns the name it is served under. */
    String addFile(String prefix, String origName, byte[] data) {
        String ext = "";
        int dot = origName == null ? -1 : origName.lastIndexOf('.');
        if (dot >= 0 && origName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = origName.substring(dot + 1).toLowerCase();
        } else if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            ext = "jpg";
        } else if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            ext = "png";
        } else {
            ext = "bin";
        }
        String name = prefix + "_" + (nextFile++) + "." + ext;
        String type;
        switch (ext) {
            case "jpg": case "jpeg": type = "image/jpeg"; break;
            case "png": type = "image/png"; break;
            case "gif": type = "image/gif"; break;
            case "webp": type = "image/webp"; break;
            case "bmp": type = "image/bmp"; break;
            default: type = "application/octet-stream";
        }
        files.put(name, new Blob(type, data));
        return name;
    }

    Emp emp(String no) {
        return no == null ? null : emps.get(no);
    }

    String empName(String no) {
        Emp e = emp(no);
        return e == null ? "" : e.name;
    }

    /** The seeded type name matching s case-insensitively, else s. */
    String canonType(String s) {
        for (Ref t : sorTypes.values()) {
            if (t.name.equalsIgnoreCase(s)) {
                return t.name;
            }
        }
        return s;
    }

    static String nameOf(Map<String, Ref> m, String id) {
        Ref r = id == null ? null : m.get(id);
        return r == null ? "" : r.name;
    }

    static String codeOf(Map<String, Ref> m, String id) {
        Ref r = id == null ? null : m.get(id);
        return r == null ? "" : r.code;
    }
}
