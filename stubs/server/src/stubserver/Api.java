// Stand-in for the app's backend, for local runs and tests: routes each request and answers it from the store.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Json.obj;

/**
 * Every request goes through handle. Paths under /files/ are served as raw blobs; everything else
 * is parsed into a Req, checked against the fault table, routed while holding the Store's monitor
 * and answered as JSON. Errors from routing still go out as HTTP 200, with error true in the body.
 * The Store and the faults map are the only state shared between requests, and route only ever
 * runs inside synchronized(st), so handlers can change the Store's maps and counters without
 * further locking.
 */
final class Api implements HttpHandler {
    /**
     * Every image and profile URL returned is this constant plus a stored file key; it does not
     * follow the address or port the server actually listens on.
     */
    static final String FILE_BASE = "http://db.company.example/files/";
    /**
     * The route name is whatever follows the first occurrence of this text anywhere in the path,
     * so any leading context path is accepted: /x/api/v1/sor/Project.get routes to Project.get.
     */
    private static final String PREFIX = "api/v1/sor/";
    /**
     * The English locale keeps month abbreviations such as Mar whatever the JVM's default locale
     * is. The three patterns serve list rows, remark times and the detail creation time.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter DMY_HM = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm", Locale.ENGLISH);
    private static final DateTimeFormatter DMY_HMS = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
    /**
     * Indexed by month value minus one. It gives the lower-cased keys in projectTable and the
     * labels in viewSorMonthwise and monthReport.
     */
    private static final String[] MON = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Page size for the ID-cursor paging of ViewSor.
     */
    private static final int VIEW_PAGE = 10;
    /**
     * Page size for page-numbered lists (sorPage, employeeWise): page n covers list indices
     * (n-1)*15 through n*15-1.
     */
    private static final int LIST_PAGE = 15;

    /**
     * Also locked by serveFile; every read or write of the Store in this class happens inside
     * synchronized(st).
     */
    private final Store st;
    /** Test switch (POST /__fail path=...&status=...): requests whose path ends so get that HTTP status, 0 a dropped connection. */
    private final Map<String, Integer> faults = new ConcurrentHashMap<>();

    Api(Store st) {
        this.st = st;
    }

    /**
     * File downloads skip parsing, logging and faults. Any other request gets exactly one
     * response, unless a matching fault has status 0 or less: then nothing is sent and the close
     * in finally drops the connection.
     */
    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                // substring(7) strips the leading /files/, and the rest is URL-decoded, so a
                // request for a%20b.jpg looks up the key a b.jpg.
                serveFile(ex, URLDecoder.decode(path.substring(7), StandardCharsets.UTF_8));
                return;
            }
            Object out;
            try {
                Req r = Req.parse(ex);
                log(ex, r);
                // The first fault whose key is a suffix of the raw path wins. When several keys
                // match, ConcurrentHashMap iteration order decides which one, not the order they
                // were set. The check also runs for /__fail and /__reset.
                Integer fault = faults.entrySet().stream().filter(f -> path.endsWith(f.getKey()))
                        .map(Map.Entry::getValue).findFirst().orElse(null);
                if (fault != null) {
                    // A positive status sends a short plain-text body with that code; 0 or less
                    // sends nothing at all.
                    if (fault > 0) {
                        send(ex, fault, "text/plain", "Fault set by a test".getBytes(StandardCharsets.UTF_8));
                    }
                    return;
                }
                // Holding the Store's monitor serialises all handlers, so counters such as nextSor
                // and the lists they feed never interleave between concurrent requests.
                synchronized (st) {
                    out = route(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = err("Server error: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("client went away: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    private Object route(Req r) throws IOException {
        // /__reset and /__fail are matched on the whole path, before the API prefix is looked for.
        if (r.path.equals("/__reset")) {
            if (!r.method.equals("POST")) {
                return err("Use POST");
            }
            st.reset();
            faults.clear();
            return ok("Reset done");
        }
        if (r.path.equals("/__fail")) {
            // Status 200 removes the fault for that path suffix; any other value, 0 included,
            // installs or replaces it.
            int status = Integer.parseInt(r.get("status"));
            if (status == 200) {
                faults.remove(r.get("path"));
            } else {
                faults.put(r.get("path"), status);
            }
            return ok("Fault set");
        }
        int i = r.path.indexOf(PREFIX);
        // A path without the prefix yields an empty name and falls to Unknown request. Names must
        // match exactly, including the capital S in SorActionTaken.Set and the .php endings.
        switch (i < 0 ? "" : r.path.substring(i + PREFIX.length())) {
            case "Userlogin.set": return login(r);
            case "Employee_reg_info.get": return regInfo(r);
            case "Emp_Register.set": return register(r);
            case "Employee_info.get": return employees(r, false);
            case "Forward_to.get": return employees(r, true);
            // The first argument names the JSON list key and the others name each row's fields. A
            // null codeKey leaves the code out, as for categories, locations and departments.
            case "Categories.get": return volley("list", st.categories, "CATEGORY_ID", null, "CATEGORY_DESCRIPTION");
            case "Project.get": return volley("list", st.projects, "PROJECT_ID", "PROJECT_NUMBER", "PROJECT_NAME");
            case "Location.get": return volley("list", st.locations, "LOCATION_ID", null, "LOCATION_NAME");
            case "Department.get": return volley("department_list", st.departments, "ORGANIZATION_ID", null, "NAME");
            case "SorType.get": return sorTypes();
            case "CreateSor.set": return createSor(r);
            case "SorActionTaken.Set": return actionTaken(r);
            case "ViewSor.get": return viewSor(r);
            case "SorImage.get": return images(r);
            case "SorRemarks.get": return remarks(r);
            case "SorDetails.get.php": return details(r);
            case "CommonSorList.get.php": return commonList(r);
            case "CurrentWeekSor.get.php": return weekList(r);
            case "DashboardOverview.set.php": return dashboard(r);
            case "EmployeeWiseSorListDetails.get.php": return employeeWiseDetails(r);
            case "EmployeeWiseSor.get.php": return employeeWise(r);
            case "MonthWiseSorGraph.get.php": return monthGraph(r);
            case "ProjectWiseSorGraphNew.get.php": return projectGraph(r);
            case "CategoryWiseSorGraphNew.get.php": return categoryGraph(r);
            case "ProjectWiseSorGraphTableData.get.php": return projectTable(r);
            case "ViewSorMonthwise.get": return viewSorMonthwise(r);
            case "MonthWiseSorGraphReport.get.php": return monthReport();
            case "UserProfileDetails.get.php": return profileDetails(r);
            case "UserProfileImageChanges.set.php": return profileUpload(r);
            default: return err("Unknown request");
        }
    }

    // ---- auth and registration ----

    private Object login(Req r) {
        // Checks run in order: unknown ID, not yet registered (no password), then a wrong
        // password. When check_access is "1", the password comparison is skipped.
        Store.Emp e = st.emp(r.get("employee_id"));
        if (e == null) {
            return loginErr("Invalid Employee ID");
        }
        if (e.password == null) {
            return loginErr("Employee not registered. Please register first");
        }
        if (!r.get("check_access").equals("1") && !e.password.equals(r.get("pswd"))) {
            return loginErr("Invalid password");
        }
        // Device data is updated only after the checks pass; empty values leave the stored ones.
        device(e, r);
        Map<String, Object> m = profile(e, "Login Successfully");
        // All counters are strings. pending_count counts SORs held by this employee with action
        // type "2". TOTAL_SOR and the per-status counts cover only SORs this employee created,
        // grouped by action type: "2" In Process, "1" Rejected, "3" Closed.
        List<Store.Sor> mine = sors(s -> s.createdBy.equals(e.no));
        m.put("pending_count", String.valueOf(sors(s -> pendingOn(s, e.no)).size()));
        m.put("TOTAL_SOR", String.valueOf(mine.size()));
        m.put("INPROCESS", String.valueOf(count(mine, "2")));
        m.put("REJECTED", String.valueOf(count(mine, "1")));
        m.put("CLOSED", String.valueOf(count(mine, "3")));
        return m;
    }

    /**
     * Lookup before registration: it succeeds only for a known employee with no password, and
     * returns the profile with an empty description.
     */
    private Object regInfo(Req r) {
        Store.Emp e = st.emp(r.get("employee_id"));
        if (e == null) {
            return loginErr("Employee ID not found");
        }
        if (e.password != null) {
            return loginErr("Employee already registered. Please login");
        }
        return profile(e, "");
    }

    /**
     * The password can be set only once, because a second call finds it no longer null. Empty
     * email or mobile values keep the seeded ones.
     */
    private Object register(Req r) {
        Store.Emp e = st.emp(r.get("employee_id"));
        if (e == null) {
            return loginErr("Employee ID not found");
        }
        if (e.password != null) {
            return loginErr("Employee already registered. Please login");
        }
        if (r.get("pswd").isEmpty()) {
            return loginErr("Enter password");
        }
        e.password = r.get("pswd");
        if (!r.get("email_id").isEmpty()) {
            e.email = r.get("email_id");
        }
        if (!r.get("mob_no").isEmpty()) {
            e.mobile = r.get("mob_no");
        }
        device(e, r);
        return profile(e, "Employee registered successfully");
    }

    /**
     * Empty strings never overwrite stored device data, so a client that leaves them out keeps the
     * last device ID and token.
     */
    private static void device(Store.Emp e, Req r) {
        if (!r.get("device_id").isEmpty()) {
            e.deviceId = r.get("device_id");
        }
        if (!r.get("device_token").isEmpty()) {
            e.deviceToken = r.get("device_token");
        }
    }

    /**
     * Payload shared by login, regInfo and register, with error false and code 200. PERSON_ID and
     * user_id both carry personId, emp_name and name both carry the name, and project and location
     * names are looked up through the Store.
     */
    private Map<String, Object> profile(Store.Emp e, String desc) {
        return obj("error", false, "error_code", 200, "error_description", desc,
                "emp_id", e.no, "user_id", e.personId, "SOR_USER_TYPE", e.type, "emp_name", e.name, "name", e.name,
                "email_id", e.email, "MOBILE_NO", e.mobile, "designation", e.designation, "COUNTRY", e.country,
                "ORGANIZATION", e.org, "PERSON_ID", e.personId,
                "PROJECT_ID", e.projectId, "PROJECT_NAME", Store.nameOf(st.projects, e.projectId),
                "LOCATION_ID", e.locationId, "LOCATION_NAME", Store.nameOf(st.locations, e.locationId));
    }

    /**
     * Carries the numeric error_code 401 in the body only; the HTTP status is still 200.
     */
    private static Map<String, Object> loginErr(String desc) {
        return obj("error", true, "error_code", 401, "error_description", desc);
    }

    // ---- people and reference data ----

    private Object employees(Req r, boolean canAct) {
        // Case-insensitive substring search on the employee number or name, so an empty query
        // lists everyone. For Forward_to (canAct), employees whose type is "3" are skipped. Order
        // follows iteration of the Store's emps map.
        String q = r.get("employee_id").toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (Store.Emp e : st.emps.values()) {
            if (canAct && e.type.equals("3")) {
                continue;
            }
            if (q.isEmpty() || e.no.toLowerCase(Locale.ROOT).contains(q) || e.name.toLowerCase(Locale.ROOT).contains(q)) {
                list.add(obj("person_id", e.personId, "name", e.name, "emp_no", e.no));
            }
        }
        // An empty result is flagged as error true, but the list key is still present.
        if (list.isEmpty()) {
            return obj("error", true, "error_description", "No records Found", "list", list);
        }
        return obj("error", false, "error_description", "", "list", list);
    }

    private static Object volley(String key, Map<String, Store.Ref> rows, String idKey, String codeKey, String nameKey) {
        List<Object> list = new ArrayList<>();
        for (Store.Ref ref : rows.values()) {
            Map<String, Object> m = obj(idKey, ref.id);
            if (codeKey != null) {
                m.put(codeKey, ref.code);
            }
            m.put(nameKey, ref.name);
            list.add(m);
        }
        // error_code is the string "200" here, unlike the numeric 200 used by profile and
        // createSor.
        return obj("error", false, "error_code", "200", "error_msg", "", key, list);
    }

    private Object sorTypes() {
        List<Object> list = new ArrayList<>();
        for (Store.Ref t : st.sorTypes.values()) {
            // The type's code field is sent as sor_icon; an empty array under list is always
            // included next to sor_type.
            list.add(obj("id", t.id, "sor_type", t.name, "sor_icon", t.code));
        }
        return obj("error", false, "error_description", "", "sor_type", list, "list", new ArrayList<>());
    }

    // ---- create and act ----

    private Object createSor(Req r) {
        Store.Emp by = st.emp(r.get("CREATED_BY"));
        Store.Emp to = st.emp(r.get("FORWARD_TO_EMP_ID"));
        // Both the creator and the first recipient must exist. When both are missing, the message
        // names only CREATED_BY.
        if (by == null || to == null) {
            return obj("error", true, "error_code", 400, "OBSERVATION_ID", "",
                    "error_description", by == null ? "Invalid CREATED_BY" : "Invalid FORWARD_TO_EMP_ID");
        }
        Store.Sor s = new Store.Sor();
        // IDs come from the Store's post-incremented counter, so each new SOR gets the next number
        // and higher IDs are newer.
        s.id = st.nextSor++;
        s.obsNo = r.get("OBSERVATION_NO");
        s.projectId = r.get("PROJECT_ID");
        s.locationId = r.get("LOCATION_ID");
        s.manualLocation = r.get("MANUAL_LOCATION");
        s.deptId = r.get("DEPARTMENT_ID");
        s.lat = r.get("LATITUDE");
        s.lon = r.get("LONGITUDE");
        s.categoryId = r.get("CATEGORY_ID");
        s.detail = r.get("OBSERVATION_DETAIL");
        s.involvedId = r.get("INVOLVED_EMP_ID");
        s.corrective = r.get("CORRECTIVE_PREVENTIVE_ACTION");
        s.inchargeId = r.get("IMMEDIATE_INCHARGE_EMP_ID");
        // monthGraph and employeeWiseDetails later compare status against SOR type names, so
        // whatever canonType returns decides which graph column and filter a SOR falls under.
        s.status = st.canonType(r.get("OBSERVATION_STATUS"));
        s.createdBy = by.no;
        s.initiatedAt = r.get("INITIATED_AT");
        s.updatedByTime = r.get("UPDATED_BY_TIME");
        // Creation time is server time, not the client's INITIATED_AT; every date filter, list
        // date and graph uses this value.
        s.createdAt = LocalDateTime.now();
        // A new SOR starts as In Process ("2") and is held by the forward-to employee, so it shows
        // as pending for them at once.
        s.actionType = "2";
        s.holder = to.no;
        s.forwardedBy = by.no;
        s.remarks = "";
        // Empty uploads are skipped. Each kept file gets the next image ID, and the key addFile
        // returns is what imageList later appends to FILE_BASE.
        for (Req.Part f : r.files) {
            if (f.data.length > 0) {
                s.images.add(new Store.Img(st.nextImg++, st.addFile("sor" + s.id, f.filename, f.data)));
            }
        }
        st.sors.put(s.id, s);
        return obj("error", false, "error_code", 200, "error_description", "SOR submitted successfully",
                "OBSERVATION_ID", String.valueOf(s.id));
    }

    /**
     * Validation runs in order: SOR, actor, action type (only "1", "2" or "3"), then recipient.
     * Every failure uses the err1 shape.
     */
    private Object actionTaken(Req r) {
        Store.Sor s = sor(r.get("SOR_ID"));
        Store.Emp by = st.emp(r.get("CREATED_BY"));
        String type = r.get("ACTION_TYPE");
        if (s == null) {
            return err1("Invalid SOR_ID");
        }
        if (by == null) {
            return err1("Invalid Employee ID");
        }
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            return err1("Invalid ACTION_TYPE");
        }
        String to = r.get("FORWARD_TO");
        // A missing FORWARD_TO defaults by type: reject ("1") goes back to the creator and close
        // ("3") stays with the actor. Forward ("2") has no default, so it needs an explicit
        // recipient.
        if (to.isEmpty()) {
            to = type.equals("1") ? s.createdBy : type.equals("3") ? by.no : "";
        }
        if (st.emp(to) == null) {
            return err1(to.isEmpty() ? "Enter Forward To" : "Invalid FORWARD_TO");
        }
        // Each action is appended to the history that remarks and actedBy read. Its type,
        // recipient, actor and remarks are then copied onto the SOR, so the latest action alone
        // decides the holder and status.
        Store.Act a = new Store.Act();
        a.id = st.nextAct++;
        a.sorId = s.id;
        a.type = type;
        a.by = by.no;
        a.to = to;
        a.remarks = r.get("REMARKS");
        a.clientTime = r.get("CREATED_AT");
        a.at = LocalDateTime.now();
        st.acts.add(a);
        s.actionType = type;
        s.holder = to;
        s.forwardedBy = by.no;
        s.remarks = a.remarks;
        return obj("error", false, "error_description", "Successfully Submitted", "last_id", "", "list", new ArrayList<>());
    }

    // ---- lists and details ----

    private Object viewSor(Req r) {
        String me = r.get("employee_id");
        String sel = r.get("sor_user_type");
        int last = num(r.get("last_id"), 0);
        List<Store.Sor> rows = sors(s -> (last <= 0 || s.id < last) && (
                sel.equals("1") ? pendingOn(s, me)
                        : sel.equals("2") ? s.createdBy.equals(me)
                        : (sel.equals("3") || sel.equals("4")) && actedBy(s, me, sel.equals("3") ? "1" : "3")));
        // No match, including a request past the last page, is reported as an error in the err1
        // shape.
        if (rows.isEmpty()) {
            return err1("No records Found");
        }
        List<Object> list = new ArrayList<>();
        for (Store.Sor s : rows.subList(0, Math.min(VIEW_PAGE, rows.size()))) {
            list.add(row(s));
        }
        // The cursor is the ID of the 10th row returned, and is set only when an 11th exists. With
        // 25 matches, IDs 30 down to 6, the first call gives next 21; the second returns 20 to 11
        // with next 11; the third returns 10 to 6 with next empty.
        String next = rows.size() > VIEW_PAGE ? String.valueOf(rows.get(VIEW_PAGE - 1).id) : "";
        return obj("error", false, "error_description", "", "last_id", next, "list", list);
    }

    private Object images(Req r) {
        Store.Sor s = sor(r.get("SOR_ID"));
        if (s == null) {
            // Unknown IDs still return the list and sor_type keys, so the response keeps the same
            // shape.
            return obj("error", true, "error_description", "Invalid SOR_ID", "list", new ArrayList<>(), "sor_type", new ArrayList<>());
        }
        return obj("error", false, "error_description", "", "list", imageList(s), "sor_type", new ArrayList<>());
    }

    private Object remarks(Req r) {
        Store.Sor s = sor(r.get("SOR_ID"));
        if (s == null) {
            return obj("error", true, "error_description", "Invalid SOR_ID", "list", new ArrayList<>());
        }
        List<Object> list = new ArrayList<>();
        // Actions come out in the order they were appended, oldest first. Employee numbers are
        // turned into names, and the time is server time formatted dd-MMM-yyyy HH:mm.
        for (Store.Act a : st.acts) {
            if (a.sorId == s.id) {
                list.add(obj("ID", String.valueOf(a.id), "REMARKS", a.remarks, "ACTION_TAKEN_BY", st.empName(a.by),
                        "ACTION_TAKEN_ON", a.at.format(DMY_HM), "FORWARD_TO", st.empName(a.to)));
            }
        }
        // A SOR with no actions yet, such as one just created, reports error true.
        if (list.isEmpty()) {
            return obj("error", true, "error_description", "No records Found", "list", list);
        }
        return obj("error", false, "error_description", "", "list", list);
    }

    private Object details(Req r) {
        // This endpoint takes lower-case sor_id, unlike SOR_ID in images and remarks. It starts
        // from the list row and adds coordinates, raw and full timestamps, codes and images.
        Store.Sor s = sor(r.get("sor_id"));
        if (s == null) {
            return err("Invalid sor_id");
        }
        Map<String, Object> d = row(s);
        d.put("LATITUDE", s.lat);
        d.put("LONGITUDE", s.lon);
        d.put("INITIATED_AT", s.initiatedAt);
        d.put("CREATION_DATE", s.createdAt.format(DMY_HMS));
        d.put("PROJECT_NUMBER", Store.codeOf(st.projects, s.projectId));
        d.put("LOCATION_CODE", Store.codeOf(st.locations, s.locationId));
        d.put("CATEGORY_CODE", Store.codeOf(st.categories, s.categoryId));
        d.put("FORWARDED_BY_ID", s.forwardedBy);
        d.put("SOR_IMAGES", imageList(s));
        return obj("error", false, "error_description", "", "sor_details", d);
    }

    private Object commonList(Req r) {
        boolean individual = r.get("filter_type").equals("individual");
        String me = r.get("enroll_id");
        String at = r.get("action_type");
        // filter_type "individual" limits the list to SORs created by enroll_id, and an empty
        // action_type takes every status. Here last_id is a page number (default 1), not an ID
        // cursor.
        return sorPage(num(r.get("last_id"), 1), sors(s -> (!individual || s.createdBy.equals(me))
                && (at.isEmpty() || s.actionType.equals(at))));
    }

    private Object weekList(Req r) {
        String ft = r.get("filter_type");
        // Only today, yesterday and weekly are accepted; the page number again comes from last_id.
        if (!ft.equals("today") && !ft.equals("yesterday") && !ft.equals("weekly")) {
            return obj("error", true, "error_description", "Invalid filter_type", "current_page", 1, "sor_list", new ArrayList<>());
        }
        return sorPage(num(r.get("last_id"), 1), sors(s -> inPeriod(s, ft)));
    }

    private Object employeeWiseDetails(Req r) {
        String who = r.get("enroll_id");
        String type = r.get("observation_status");
        String at = r.get("action_type");
        // observation_status matches the SOR status case-insensitively, empty filters match
        // everything, and paging uses page_no.
        return sorPage(num(r.get("page_no"), 1), sors(s -> s.createdBy.equals(who)
                && (type.isEmpty() || s.status.equalsIgnoreCase(type)) && (at.isEmpty() || s.actionType.equals(at))));
    }

    private Object employeeWise(Req r) {
        int page = Math.max(1, num(r.get("page_no"), 1));
        List<Map.Entry<String, Integer>> all = creators();
        List<Object> list = new ArrayList<>();
        // Pages the creator ranking 15 at a time. With 20 creators, page 1 holds indices 0 to 14,
        // page 2 holds 15 to 19, and page 3 is empty with No more records.
        for (int i = (page - 1) * LIST_PAGE; i < Math.min(all.size(), page * LIST_PAGE); i++) {
            Store.Emp e = st.emp(all.get(i).getKey());
            // Creators missing from the Store get an empty name and designation; status is always
            // the fixed label Total SOR.
            list.add(obj("created_by", all.get(i).getKey(), "created_by_name", e == null ? "" : e.name,
                    "designation", e == null ? "" : e.designation, "status", "Total SOR",
                    "count", String.valueOf(all.get(i).getValue()), "created_by_img", img(e)));
        }
        if (list.isEmpty()) {
            return obj("error", false, "error_description", "No more records", "current_page", page, "list", list);
        }
        return obj("error", false, "error_description", "", "current_page", page, "list", list);
    }

    private Object dashboard(Req r) {
        String me = r.get("enroll_id");
        List<Store.Sor> all = sors(s -> true);
        List<Store.Sor> mine = sors(s -> s.createdBy.equals(me));
        // The period counts cover every SOR regardless of enroll_id; only individual_sor is
        // limited to SORs that enroll_id created. employee_wise_total_sor is the number of
        // distinct creators.
        return obj("error", false, "error_description", "",
                "today_total_sor", sors(s -> inPeriod(s, "today")).size(),
                "yesterday_total_sor", sors(s -> inPeriod(s, "yesterday")).size(),
                "weekly_total_sor", sors(s -> inPeriod(s, "weekly")).size(),
                "employee_wise_total_sor", creators().size(),
                "orver_all_sor", tally(all), "individual_sor", tally(mine));
    }

    // ---- graphs and reports ----

    private Object monthGraph(Req r) {
        int y = num(r.get("year"), -1);
        List<Object> list = new ArrayList<>();
        // A missing or non-numeric year becomes -1, so the list stays empty and graph reports
        // Invalid year.
        if (y > 0) {
            for (int m = 1; m <= 12; m++) {
                final int month = m;
                List<Store.Sor> in = sors(s -> s.createdAt.getYear() == y && s.createdAt.getMonthValue() == month);
                Map<String, Object> row = obj("MONTH", m, "YEAR", y);
                for (Store.Ref t : st.sorTypes.values()) {
                    // One column per SOR type, keyed by its name with spaces turned into
                    // underscores. It counts SORs whose status equals that name exactly; a status
                    // that matches no type shows only in Grand_Total.
                    row.put(t.name.replace(' ', '_'), (int) in.stream().filter(s -> s.status.equals(t.name)).count());
                }
                row.put("Grand_Total", in.size());
                list.add(row);
            }
        }
        return graph(y, "Month Wise SOR", list);
    }

    private Object projectGraph(Req r) {
        int y = num(r.get("year"), -1);
        List<Object> list = new ArrayList<>();
        // The loop runs even for an invalid year, but every SOR has a positive creation year, so
        // nothing matches and the list stays empty. Projects with no SORs are left out, and
        // serial_no numbers the kept ones 1, 2, 3 in order.
        for (Store.Ref p : st.projects.values()) {
            int c = sors(s -> s.createdAt.getYear() == y && s.projectId.equals(p.id)).size();
            if (c > 0) {
                list.add(obj("pro_id", p.id, "pro_name", p.name, "pro_count", c, "serial_no", list.size() + 1));
            }
        }
        return graph(y, "Project Wise SOR", list);
    }

    private Object categoryGraph(Req r) {
        int y = num(r.get("year"), -1);
        List<Object> list = new ArrayList<>();
        for (Store.Ref c : st.categories.values()) {
            int n = sors(s -> s.createdAt.getYear() == y && s.categoryId.equals(c.id)).size();
            if (n > 0) {
                // cat_id is sent as a number; a category ID that is not numeric falls back to its
                // serial position.
                list.add(obj("cat_id", num(c.id, list.size() + 1), "cat_name", c.name, "cat_count", n,
                        "serial_no", list.size() + 1));
            }
        }
        return graph(y, "Category Wise SOR", list);
    }

    private Object projectTable(Req r) {
        int y = num(r.get("year"), -1);
        List<Object> list = new ArrayList<>();
        if (y > 0) {
            // Every project gets a row, even when all its months are zero; the keys jan to dec
            // come from MON lower-cased.
            for (Store.Ref p : st.projects.values()) {
                Map<String, Object> row = obj("pro_id", p.id, "serial_no", list.size() + 1, "pro_name", p.name);
                for (int m = 1; m <= 12; m++) {
                    final int month = m;
                    row.put(MON[m - 1].toLowerCase(Locale.ROOT), sors(s -> s.createdAt.getYear() == y
                            && s.createdAt.getMonthValue() == month && s.projectId.equals(p.id)).size());
                }
                list.add(row);
            }
        }
        return graph(y, "Project Wise SOR Monthly", list);
    }

    private Object viewSorMonthwise(Req r) {
        String who = r.get("employee_id");
        int y = num(r.get("year"), -1);
        int month = num(r.get("month"), -1);
        if (st.emp(who) == null) {
            return err("Invalid Employee ID");
        }
        // Checked after the employee. A missing month gives -1 and fails here.
        if (y <= 0 || month < 0 || month > 12) {
            return err("Invalid year or month");
        }
        List<Store.Sor> mine = sors(s -> s.createdBy.equals(who) && s.createdAt.getYear() == y);
        List<Object> days = new ArrayList<>();
        List<Object> months = new ArrayList<>();
        // Month 0 means the whole year, as 12 entries in list_month. Months 1 to 12 give one entry
        // per day in day_list, zero-padded like 01. The plain list key is always empty.
        if (month == 0) {
            for (int m = 1; m <= 12; m++) {
                final int mm = m;
                months.add(obj("MON", MON[m - 1], "COUNT",
                        String.valueOf(mine.stream().filter(s -> s.createdAt.getMonthValue() == mm).count())));
            }
        } else {
            // lengthOfMonth follows leap years: February gives 29 days in a leap year and 28
            // otherwise.
            int len = LocalDate.of(y, month, 1).lengthOfMonth();
            for (int d = 1; d <= len; d++) {
                final int dd = d;
                days.add(obj("date", String.format("%02d", d), "count", String.valueOf(mine.stream()
                        .filter(s -> s.createdAt.getMonthValue() == month && s.createdAt.getDayOfMonth() == dd).count())));
            }
        }
        return obj("error", false, "error_description", "", "list", new ArrayList<>(), "day_list", days, "list_month", months);
    }

    private Object monthReport() {
        // Uses the server's current year and reads no request parameters. names and counts are
        // parallel lists of 12 entries.
        int y = LocalDate.now().getYear();
        List<Object> names = new ArrayList<>();
        List<Object> counts = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            final int mm = m;
            names.add(MON[m - 1]);
            counts.add(sors(s -> s.createdAt.getYear() == y && s.createdAt.getMonthValue() == mm).size());
        }
        return obj("error", false, "error_description", "", "month", names, "tot_count", counts);
    }

    // ---- profile ----

    private Object profileDetails(Req r) {
        // Looks the employee up by enroll_id, unlike login, which uses employee_id.
        Store.Emp e = st.emp(r.get("enroll_id"));
        if (e == null) {
            return err("Invalid Employee ID");
        }
        return obj("error", false, "error_description", "", "emp_id", e.no, "emp_name", e.name, "email_id", e.email,
                "MOBILE_NO", e.mobile, "designation", e.designation, "COUNTRY", e.country, "ORGANIZATION", e.org,
                "PROJECT_NAME", Store.nameOf(st.projects, e.projectId),
                "LOCATION_NAME", Store.nameOf(st.locations, e.locationId), "profile_img", img(e));
    }

    private Object profileUpload(Req r) {
        Store.Emp e = st.emp(r.get("enroll_id"));
        if (e == null) {
            return obj("error", true, "error_description", "Invalid Employee ID", "profile_img", "");
        }
        Req.Part file = null;
        // Takes the first non-empty part, but any later non-empty part named profile_img replaces
        // it, so the last profile_img part wins when one is present.
        for (Req.Part f : r.files) {
            if (f.data.length > 0 && (file == null || f.field.equals("profile_img"))) {
                file = f;
            }
        }
        if (file == null) {
            return obj("error", true, "error_description", "Select an image", "profile_img", "");
        }
        // The new file key replaces the previous image reference; the response returns the full
        // URL.
        e.img = st.addFile("profile" + e.no, file.filename, file.data);
        return obj("error", false, "error_description", "Profile image updated", "profile_img", FILE_BASE + e.img);
    }

    // ---- helpers ----

    /** SORs matching the filter, newest (highest ID) first. */
    private List<Store.Sor> sors(Predicate<Store.Sor> f) {
        // Each call scans the whole map. monthGraph calls it 12 times, and projectTable once per
        // project per month.
        return st.sors.descendingMap().values().stream().filter(f).collect(Collectors.toList());
    }

    private Store.Sor sor(String id) {
        // Non-numeric IDs look up key -1.
        return st.sors.get(num(id, -1));
    }

    private static boolean pendingOn(Store.Sor s, String who) {
        // Pending means held by who and still In Process; a SOR rejected back to its creator is
        // held by them but not pending.
        return s.holder.equals(who) && s.actionType.equals("2");
    }

    private boolean actedBy(Store.Sor s, String who, String type) {
        // True if any recorded action on this SOR by who has the given type; it walks the whole
        // history each time.
        for (Store.Act a : st.acts) {
            if (a.sorId == s.id && a.by.equals(who) && a.type.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** today, yesterday, or weekly = Monday of the current week up to today. */
    private static boolean inPeriod(Store.Sor s, String period) {
        // Uses the server's current date. On a Wednesday, weekly covers Monday through Wednesday;
        // on a Monday, only that day.
        LocalDate d = s.createdAt.toLocalDate();
        LocalDate today = LocalDate.now();
        switch (period) {
            case "today": return d.equals(today);
            case "yesterday": return d.equals(today.minusDays(1));
            case "weekly": return !d.isBefore(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)))
                    && !d.isAfter(today);
            default: return false;
        }
    }

    /** Creators with their SOR counts, most SORs first, then by emp_no. */
    private List<Map.Entry<String, Integer>> creators() {
        Map<String, Integer> c = new LinkedHashMap<>();
        for (Store.Sor s : st.sors.values()) {
            c.merge(s.createdBy, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> l = new ArrayList<>(c.entrySet());
        // Negating the count sorts higher counts first, and ties compare employee numbers as
        // strings. So {B:3, A:3, C:1} becomes A, B, C, and E10 sorts before E9.
        l.sort(Comparator.comparing((Map.Entry<String, Integer> e) -> -e.getValue()).thenComparing(Map.Entry::getKey));
        return l;
    }

    private static int count(List<Store.Sor> l, String type) {
        // Counts by action type, not by the status field.
        return (int) l.stream().filter(s -> s.actionType.equals(type)).count();
    }

    private static Object tally(List<Store.Sor> l) {
        // open, close and rejected are action types "2", "3" and "1"; total is the size of the
        // whole list.
        return obj("open", count(l, "2"), "close", count(l, "3"), "rejected", count(l, "1"), "total", l.size());
    }

    private Object sorPage(int page, List<Store.Sor> rows) {
        // Page numbers below 1 are treated as 1. A page past the end returns error false with No
        // more records, so clients can only tell they reached the end from the message and the
        // empty list.
        page = Math.max(1, page);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * LIST_PAGE; i < Math.min(rows.size(), page * LIST_PAGE); i++) {
            Store.Sor s = rows.get(i);
            list.add(obj("id", String.valueOf(s.id), "observation_detail", s.detail,
                    "created_by_name", st.empName(s.createdBy), "created_at", s.createdAt.format(DMY),
                    "action_type", s.actionType, "status", status(s.actionType), "created_by_img", img(st.emp(s.createdBy))));
        }
        if (list.isEmpty()) {
            return obj("error", false, "error_description", "No more records", "current_page", page, "sor_list", list);
        }
        return obj("error", false, "error_description", "", "current_page", page, "sor_list", list);
    }

    private static String status(String actionType) {
        switch (actionType) {
            case "1": return "Rejected";
            case "2": return "In Process";
            case "3": return "Closed";
            default: return "";
        }
    }

    private Map<String, Object> row(Store.Sor s) {
        // Common SOR shape shared by viewSor and details. Employee numbers are turned into names
        // through empName, and FORWARD_TO_EMP_ID carries the current holder.
        return obj("ID", String.valueOf(s.id), "OBSERVATION_NO", s.obsNo,
                "DIVISION", Store.nameOf(st.departments, s.deptId), "DIVISION_ID", s.deptId,
                "MANUAL_LOCATION", s.manualLocation, "OBSERVATION_DETAIL", s.detail,
                "CORRECTIVE_PREVENTIVE_ACTION", s.corrective, "CREATED_AT", s.createdAt.format(DMY),
                "INVOLVED_EMP_ID", s.involvedId, "INVOLVED_EMP_NAME", st.empName(s.involvedId),
                "IMMEDIATE_INCHARGE_EMP_ID", s.inchargeId, "IMMEDIATE_INCHARGE_EMP_NAME", st.empName(s.inchargeId),
                "PROJECT_ID", s.projectId, "PROJECT_NAME", Store.nameOf(st.projects, s.projectId),
                "LOCATION_ID", s.locationId, "LOCATION_NAME", Store.nameOf(st.locations, s.locationId),
                "CATEGORY_ID", s.categoryId, "CATEGORY_DESCRIPTION", Store.nameOf(st.categories, s.categoryId),
                "OBSERVATION_STATUS", s.status, "ACTION_TYPE", s.actionType, "REMARKS", s.remarks,
                "CREATED_BY", s.createdBy, "CREATED_BY_EMP_NAME", st.empName(s.createdBy),
                "FORWARD_TO_EMP_ID", s.holder, "FORWARDED_TO_EMP_NAME", st.empName(s.holder),
                "FORWARDED_BY_NAME", st.empName(s.forwardedBy));
    }

    private static List<Object> imageList(Store.Sor s) {
        List<Object> list = new ArrayList<>();
        for (Store.Img i : s.images) {
            list.add(obj("ID", String.valueOf(i.id), "IMG_URL", FILE_BASE + i.file));
        }
        return list;
    }

    private static String img(Store.Emp e) {
        // Unknown employees, and those without an uploaded image, get an empty string instead of a
        // URL.
        return e == null || e.img == null ? "" : FILE_BASE + e.img;
    }

    private static Object graph(int year, String name, List<Object> list) {
        // The list is sent even for an invalid year; callers that loop only for valid years pass
        // it empty.
        if (year <= 0) {
            return obj("error", true, "error_description", "Invalid year", "graph_name", name, "list", list);
        }
        return obj("error", false, "error_description", "", "graph_name", name, "list", list);
    }

    private static int num(String s, int dflt) {
        try {
            // Trims before parsing, so " 7 " gives 7, while "" or "7a" gives dflt.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, Object> ok(String desc) {
        return obj("error", false, "error_description", desc);
    }

    private static Map<String, Object> err(String desc) {
        return obj("error", true, "error_description", desc);
    }

    /** An error in the GetRecordModal1 shape, with an empty cursor so the app never reads a null last_id. */
    private static Map<String, Object> err1(String desc) {
        return obj("error", true, "error_description", desc, "last_id", "", "list", new ArrayList<>());
    }

    // ---- transport ----

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Blob b;
        synchronized (st) {
            // Takes the same lock as routing, so a lookup sees every file added by a request that
            // has finished.
            b = st.files.get(name);
        }
        System.out.println(LocalTime.now().withNano(0) + " " + ex.getRequestMethod() + " /files/" + name
                + (b == null ? " (not found)" : ""));
        if (b == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, b.type, b.data);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        // HEAD requests and empty bodies announce length -1, which HttpServer treats as no body.
        // The body is written only when its length was announced, so the two always agree.
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static void log(HttpExchange ex, Req r) {
        // Copies the parameters so masking the password leaves the request untouched; uploads are
        // logged only as a count.
        Map<String, String> shown = new LinkedHashMap<>(r.params);
        if (shown.containsKey("pswd")) {
            shown.put("pswd", "***");
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        System.out.println(LocalTime.now().withNano(0) + " " + r.method + " " + host + " " + r.path + " " + shown
                + (r.files.isEmpty() ? "" : " files=" + r.files.size()));
    }
}
