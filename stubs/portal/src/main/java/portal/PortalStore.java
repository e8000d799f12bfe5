// Stands in for the school's portal server (the PHP API behind ApiService): its data and the
// replies of every data endpoint, all computed from the state loaded from seed.json and changed by writes.
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Keeps all portal data as one Gson tree loaded from /portal/seed.json, with strings such as
 * "today+3 10:00" turned into dates relative to the day of loading. handle checks the HTTP method
 * for the endpoint and dispatches it. Endpoints read through rows, where and byId, shape replies
 * with o and ok, and write by changing the tree in place; nothing is written back to the seed.
 * handle, insert and the generated-file branch of file lock this object. Files are held in a map
 * by path, and receipt and notice PDFs are built on request.
 */
final class PortalStore {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)?(\\s.*)?");

    final JsonObject db;
    final String base;
    /** Files served under base + "files/": uploads and the seeded documents. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** A refusal: the message sent back as {"success":false,"message":...}, with the HTTP status for sign-in, OTP, the session and files (data endpoints answer it with 200). */
    static final class Refused extends RuntimeException {
        final int code;
        Refused(int code, String message) { super(message); this.code = code; }
    }

    /** One request: query, body fields (JSON, form or multipart), uploaded files, and the caller. */
    static final class Req {
        final String method, path;
        final Map<String, String> query;
        JsonObject body = new JsonObject();
        final Map<String, Upload> uploads = new ConcurrentHashMap<>();
        String type;
        int uid;
        Req(String method, String path, Map<String, String> query) { this.method = method; this.path = path; this.query = query; }
        String s(String k) { return query.containsKey(k) ? query.get(k) : str(body, k); }
        /**
         * Numbers are read through a double and truncated, so "12.0" gives 12, and a missing or
         * empty value gives 0 rather than a refusal.
         */
        int i(String k) { String v = s(k); try { return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v); } catch (NumberFormatException e) { throw new Refused(400, "Bad value for " + k); } }
        void post() { if (!"POST".equals(method)) throw new Refused(405, "Use POST"); }
    }

    record Upload(String fileName, String contentType, byte[] data) {}

    PortalStore(String base) {
        this.base = base;
        try (InputStreamReader in = new InputStreamReader(PortalStore.class.getResourceAsStream("/portal/seed.json"), StandardCharsets.UTF_8)) {
            db = resolveDates(JsonParser.parseReader(in)).getAsJsonObject();
        } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        for (JsonObject m : rows("materials"))
            files.put("materials/" + num(m, "id") + "/" + str(m, "file"), pdf(str(m, "title"), List.of(str(m, "content"))));
        for (JsonObject h : rows("homework"))
            if (str(h, "attachment") != null) files.put("homework/" + num(h, "id") + "/" + str(h, "attachment"), pdf(str(h, "title"), List.of(str(h, "description"))));
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return j;
    }
    static JsonObject ok(Object... kv) { JsonObject j = o(kv); j.addProperty("success", true); if (!j.has("message")) j.addProperty("message", "OK"); return j; }
    /**
     * A nested object or array comes back as its JSON text rather than null, so str never fails on
     * a non-primitive field.
     */
    static String str(JsonObject j, String k) { JsonElement e = j.get(k); return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static int num(JsonObject j, String k) { String v = str(j, k); return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v); }
    static double dbl(JsonObject j, String k) { String v = str(j, k); return v == null || v.isEmpty() ? 0 : Double.parseDouble(v); }
    /**
     * Both a JSON true and the strings "true" or "1" count as true; anything else, including
     * absence, is false.
     */
    static boolean bool(JsonObject j, String k) { String v = str(j, k); return "true".equals(v) || "1".equals(v); }
    static JsonArray arr(List<JsonObject> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }
    static LocalDate today() { return LocalDate.now(); }
    static String now() { return LocalDateTime.now().format(STAMP); }
    static String label(String date) { return date == null || date.length() < 10 ? "" : LocalDate.parse(date.substring(0, 10)).format(LABEL); }
    static String timeLabel(String t) { return t == null ? "" : LocalTime.parse(t).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)); }
    /**
     * Rounds to two decimals, e.g. 66.6666 becomes 66.67.
     */
    static double round(double v) { return Math.round(v * 100) / 100.0; }

    List<JsonObject> rows(String table) {
        // The list is new, but its elements are the tree's own row objects, so editing a row
        // changes the data while sorting or filtering the list does not.
        if (!db.has(table)) db.add(table, new JsonArray());
        List<JsonObject> l = new ArrayList<>();
        db.getAsJsonArray(table).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }
    List<JsonObject> where(String table, Predicate<JsonObject> p) { return rows(table).stream().filter(p).collect(Collectors.toList()); }
    JsonObject byId(String table, int id) { return rows(table).stream().filter(r -> num(r, "id") == id).findFirst().orElse(null); }
    JsonObject need(String table, int id, String what) { JsonObject r = byId(table, id); if (r == null) throw new Refused(404, what + " not found"); return r; }
    synchronized JsonObject insert(String table, JsonObject row) {
        // The new id is one above the highest present, so an empty table starts at 1 and deleting
        // the top row frees its id for the next insert.
        row.addProperty("id", rows(table).stream().mapToInt(r -> num(r, "id")).max().orElse(0) + 1);
        db.getAsJsonArray(table).add(row);
        return row;
    }
    void delete(String table, Predicate<JsonObject> p) { for (java.util.Iterator<JsonElement> it = db.getAsJsonArray(table).iterator(); it.hasNext(); ) if (p.test(it.next().getAsJsonObject())) it.remove(); }

    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) { e.getAsJsonObject().entrySet().forEach(en -> en.setValue(resolveDates(en.getValue()))); return e; }
        if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i))); return e; }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        Matcher m = RELATIVE.matcher(e.getAsString());
        if (!m.matches()) return e;
        // The optional signed offset moves the date and any tail is kept. Loaded on a Monday,
        // "today+3 10:00" becomes Thursday's ISO date followed by " 10:00", and "today" alone
        // gives the bare date.
        LocalDate d = today().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
        return new JsonPrimitive(d + (m.group(2) == null ? "" : m.group(2)));
    }

    JsonObject account(String type, int id) { return "teacher".equals(type) ? byId("teachers", id) : "student".equals(type) ? byId("students", id) : null; }
    JsonObject findLogin(String type, String login) {
        String table = "teacher".equals(type) ? "teachers" : "student".equals(type) ? "students" : null;
        if (table == null) throw new Refused(400, "Choose student or teacher");
        return rows(table).stream().filter(a -> login.equalsIgnoreCase(str(a, "email")) || login.equals(str(a, "registration_number"))
                || login.equals(str(a, "emp_code")) || login.equals(str(a, "phone"))).findFirst().orElse(null);
    }
    JsonObject student(Req r) { if (!"student".equals(r.type)) throw new Refused(403, "Only for students"); return need("students", r.uid, "Student"); }
    JsonObject teacher(Req r) { if (!"teacher".equals(r.type)) throw new Refused(403, "Only for teachers"); return need("teachers", r.uid, "Teacher"); }
    String className(int classId) { JsonObject c = byId("classes", classId); return c == null ? "" : str(c, "name"); }
    String section(int classId) { JsonObject c = byId("classes", classId); return c == null ? "" : str(c, "section"); }
    String classLabel(int classId) { return className(classId) + " - " + section(classId); }
    String subjectName(int id) { JsonObject s = byId("subjects", id); return s == null ? "" : str(s, "name"); }
    String teacherName(int id) { JsonObject t = byId("teachers", id); return t == null ? "" : str(t, "name"); }
    JsonObject currentYear() { return rows("academic_years").stream().filter(y -> bool(y, "is_current")).findFirst().orElseThrow(); }
    String yearName(int id) { JsonObject y = byId("academic_years", id); return y == null ? "" : str(y, "year_name"); }
    void teaches(JsonObject t, int classId, int subjectId) {
        // A subject id of 0 accepts any allocation of the teacher to the class.
        if (where("allocations", a -> num(a, "teacher_id") == num(t, "id") && num(a, "class_id") == classId && (subjectId == 0 || num(a, "subject_id") == subjectId)).isEmpty())
            throw new Refused(403, "You are not allocated to this class and subject");
    }
    List<JsonObject> classStudents(int classId) {
        List<JsonObject> l = where("students", s -> num(s, "class_id") == classId);
        l.sort(Comparator.comparingInt(s -> num(s, "roll_no")));
        return l;
    }
    void notify(String type, int userId, String title, String message, String kind) {
        insert("notifications", o("user_type", type, "user_id", userId, "title", title, "message", message, "type", kind, "is_read", false, "created_at", now()));
    }

    /** Profile block of the sign-in replies (LoginResponse / OtpResponse). */
    JsonObject loginProfile(String type, JsonObject a) {
        boolean st = "student".equals(type);
        return o("id", num(a, "id"), "name", str(a, "name"), "email", str(a, "email"), "role", type,
                "reg_no", st ? str(a, "registration_number") : str(a, "emp_code"), "class_grade", st ? classLabel(num(a, "class_id")) : null,
                "department", st ? null : str(a, "department"), "avatar", str(a, "photo_url"));
    }

    // ---------------------------------------------------------------- dispatch

    private static final Set<String> POST_ONLY = Set.of("upload_marks.php", "update_profile.php", "portal_change_password.php", "register_fcm_token.php");
    private static final Set<String> BOTH = Set.of("homework.php", "study_materials.php", "teacher_attendance.php", "notifications.php", "mock_tests.php");

    /**
     * Endpoints in POST_ONLY need POST, those in BOTH take either method and branch on it, and all
     * others need GET.
     */
    synchronized JsonObject handle(Req r) {
        if (POST_ONLY.contains(r.path)) r.post();
        else if (!BOTH.contains(r.path) && !"GET".equals(r.method)) throw new Refused(405, "Use GET");
        switch (r.path) {
            case "student_profile.php": return ok("profile", studentProfile(student(r)));
            case "attendance.php": return attendance(student(r), r.s("month"));
            case "exams.php": return exams(r.i("class_id"), r.i("subject_id"));
            case "subjects.php": return subjects(r);
            case "results.php": return results(student(r), r.i("academic_year_id"), r.i("exam_id"));
            case "exam_schedule.php": return examSchedule(student(r));
            case "admit_card.php": return admitCard(student(r));
            case "homework.php": return homework(r);
            case "fees.php": return fees(student(r));
            case "notices.php": return ok("notices", arr(rows("notices").stream().sorted(Comparator.comparing((JsonObject n) -> str(n, "created_at")).reversed())
                    .map(n -> o("id", num(n, "id"), "title", str(n, "title"), "date_label", label(str(n, "created_at")), "created_at", str(n, "created_at"),
                            "file_url", base + "files/notices/" + num(n, "id") + ".pdf")).collect(Collectors.toList())));
            case "events.php": return ok("events", arr(rows("events").stream().sorted(Comparator.comparing(e -> str(e, "event_date")))
                    .map(e -> o("id", num(e, "id"), "title", str(e, "title"), "description", str(e, "description"), "event_date", str(e, "event_date"),
                            "date_label", label(str(e, "event_date")), "is_upcoming", !LocalDate.parse(str(e, "event_date")).isBefore(today()))).collect(Collectors.toList())));
            // The seeded array itself goes into the reply, with every field of each year row.
            case "academic_years.php": return ok("years", db.getAsJsonArray("academic_years"));
            case "teacher_profile.php": return ok("profile", teacherProfile(teacher(r)));
            case "notifications.php": return notifications(r);
            case "teacher_classes.php": return teacherClasses(teacher(r));
            case "student_list.php": return studentList(teacher(r), r.i("class_id"), r.i("subject_id"));
            case "get_marks.php": return getMarks(teacher(r), r.i("class_id"), r.i("exam_id"), r.i("subject_id"));
            case "upload_marks.php": return uploadMarks(teacher(r), r);
            case "teacher_attendance.php": return teacherAttendance(teacher(r), r);
            case "study_materials.php": return materials(r);
            case "mock_tests.php": return "student".equals(r.type) ? studentMock(student(r), r) : teacherMock(teacher(r), r);
            case "update_profile.php": return updateProfile(r);
            case "portal_change_password.php": return changePassword(r);
            case "register_fcm_token.php": {
                String token = r.s("fcm_token");
                if (token == null || token.isEmpty()) throw new Refused(400, "fcm_token is required");
                account(r.type, r.uid).addProperty("fcm_token", token);
                return ok("message", "Token registered");
            }
            default: throw new Refused(404, "Unknown endpoint " + r.path);
        }
    }

    // ---------------------------------------------------------------- student side

    JsonObject studentProfile(JsonObject s) {
        int c = num(s, "class_id");
        return o("student_id", num(s, "id"), "name", str(s, "name"), "class_name", className(c), "section", section(c), "roll_no", str(s, "roll_no"),
                "registration_number", str(s, "registration_number"), "academic_year", str(currentYear(), "year_name"), "gender", str(s, "gender"),
                "dob", str(s, "dob"), "blood_group", str(s, "blood_group"), "phone", str(s, "phone"), "email", str(s, "email"), "address", str(s, "address"),
                "father_name", str(s, "father_name"), "mother_name", str(s, "mother_name"), "photo_url", str(s, "photo_url"),
                "aadhaar_number", str(s, "aadhaar_number"), "pen_number", str(s, "pen_number"), "apaar_id", str(s, "apaar_id"), "status", str(s, "status"));
    }

    /** The month's records of one student with the counts and the percentage attended (present + late). */
    JsonObject attendance(JsonObject s, String month) {
        // The month is matched as a prefix of the record dates, defaulting to today's "yyyy-MM".
        // Example: 15 present, 3 late and 2 absent give 18 × 100 / 20 = 90.0 percent.
        String m = month == null || month.isEmpty() ? today().toString().substring(0, 7) : month;
        List<JsonObject> recs = where("attendance", a -> num(a, "student_id") == num(s, "id") && str(a, "date").startsWith(m));
        recs.sort(Comparator.comparing((JsonObject a) -> str(a, "date")).reversed());
        int present = count(recs, "present"), absent = count(recs, "absent"), late = count(recs, "late");
        return ok("date", m, "present", present, "absent", absent, "late", late, "total", recs.size(),
                "percentage", recs.isEmpty() ? 0 : round((present + late) * 100.0 / recs.size()),
                "records", arr(recs.stream().map(a -> o("date", str(a, "date"), "status", str(a, "status"), "class_name", classLabel(num(a, "class_id")),
                        "subject", subjectName(num(a, "subject_id")), "time_in", str(a, "time_in"), "time_out", str(a, "time_out"))).collect(Collectors.toList())));
    }
    private static int count(List<JsonObject> recs, String status) { return (int) recs.stream().filter(a -> status.equalsIgnoreCase(str(a, "status"))).count(); }

    JsonObject exams(int classId, int subjectId) {
        return ok("exams", arr(where("exams", e -> num(e, "class_id") == classId && (subjectId == 0 || schedule(e).stream().anyMatch(x -> num(x, "subject_id") == subjectId)))
                .stream().map(e -> o("exam_id", num(e, "id"), "exam_name", str(e, "name"), "exam_class_id", classId, "total_marks", num(e, "total_marks"),
                        "marks_uploaded", rows("marks").stream().anyMatch(k -> num(k, "exam_id") == num(e, "id") && (subjectId == 0 || num(k, "subject_id") == subjectId))))
                .collect(Collectors.toList())));
    }
    List<JsonObject> schedule(JsonObject exam) { List<JsonObject> l = new ArrayList<>(); exam.getAsJsonArray("schedule").forEach(x -> l.add(x.getAsJsonObject())); return l; }
    String examStatus(JsonObject e) {
        List<JsonObject> sc = schedule(e);
        LocalDate first = LocalDate.parse(str(sc.get(0), "date")), last = LocalDate.parse(str(sc.get(sc.size() - 1), "date"));
        return today().isBefore(first) ? "upcoming" : today().isAfter(last) ? "completed" : "ongoing";
    }
    JsonArray scheduleItems(JsonObject e) {
        return arr(schedule(e).stream().map(x -> o("subject", subjectName(num(x, "subject_id")), "date", str(x, "date"), "date_label", label(str(x, "date")),
                "time", str(x, "time"), "time_label", timeLabel(str(x, "time")), "total_marks", num(e, "total_marks"))).collect(Collectors.toList()));
    }

    JsonObject subjects(Req r) {
        Predicate<JsonObject> mine = "teacher".equals(r.type) ? a -> num(a, "teacher_id") == num(teacher(r), "id") : a -> num(a, "class_id") == num(student(r), "class_id");
        Set<String> seen = new LinkedHashSet<>();
        // The subject/teacher key drops repeats, so a pair allocated to several classes is listed
        // once, in first-seen order.
        return ok("subjects", arr(where("allocations", mine).stream().filter(a -> seen.add(num(a, "subject_id") + "/" + num(a, "teacher_id"))).map(a -> {
            JsonObject s = byId("subjects", num(a, "subject_id"));
            return o("subject_id", num(s, "id"), "subject_name", str(s, "name"), "teacher_id", num(a, "teacher_id"), "teacher_name", teacherName(num(a, "teacher_id")), "department", str(s, "department"));
        }).collect(Collectors.toList())));
    }

    static String grade(double pct) {
        // Bands run from the top, so 72.5 gives "B+" and anything under 33 gives "F".
        return pct >= 90 ? "A+" : pct >= 80 ? "A" : pct >= 70 ? "B+" : pct >= 60 ? "B" : pct >= 50 ? "C" : pct >= 40 ? "D" : pct >= 33 ? "E" : "F";
    }

    /** Every exam with marks for the student (optionally one year or one exam), with subject marks, totals and grades. */
    JsonObject results(JsonObject s, int yearId, int examId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rows("exams")) {
            if (yearId > 0 && num(e, "academic_year_id") != yearId || examId > 0 && num(e, "id") != examId) continue;
            List<JsonObject> ms = where("marks", k -> num(k, "exam_id") == num(e, "id") && num(k, "student_id") == num(s, "id"));
            if (ms.isEmpty()) continue;
            double max = num(e, "total_marks"), got = 0;
            boolean pass = true;
            JsonArray subs = new JsonArray();
            for (JsonObject k : ms) {
                boolean absent = bool(k, "is_absent");
                // Each subject is scored against the exam's total_marks, and an absent subject
                // counts as 0 and fails the whole exam.
                double v = absent ? 0 : dbl(k, "marks_obtained"), pct = round(v * 100 / max);
                got += v;
                pass &= !absent && pct >= 33;
                subs.add(o("subject_name", subjectName(num(k, "subject_id")), "marks_obtained", absent ? "AB" : str(k, "marks_obtained"), "total_marks", max, "percentage", pct, "grade", absent ? "AB" : grade(pct)));
            }
            // Example: total_marks 100, one subject at 78 and one absent give 78 × 100 / 200 =
            // 39.0, grade "E", status "Fail".
            double pct = round(got * 100 / (max * ms.size()));
            out.add(o("exam_id", num(e, "id"), "exam_name", str(e, "name"), "class_name", classLabel(num(e, "class_id")), "academic_year", yearName(num(e, "academic_year_id")),
                    "reg_no", str(s, "registration_number"), "student_name", str(s, "name"), "total_obtained", got, "total_max", max * ms.size(), "overall_pct", pct,
                    "overall_grade", grade(pct), "result_status", pass ? "Pass" : "Fail", "exam_date", str(schedule(e).get(0), "date"), "subjects", subs));
        }
        out.sort(Comparator.comparing((JsonObject x) -> str(x, "exam_date")).reversed());
        return ok("results", arr(out));
    }

    List<JsonObject> classExams(JsonObject s) {
        List<JsonObject> l = where("exams", e -> num(e, "class_id") == num(s, "class_id") && num(e, "academic_year_id") == num(currentYear(), "id"));
        l.sort(Comparator.comparing(e -> str(schedule(e).get(0), "date")));
        return l;
    }

    JsonObject examSchedule(JsonObject s) {
        return ok("exams", arr(classExams(s).stream().map(e -> o("exam_id", num(e, "id"), "exam_name", str(e, "name"), "status", examStatus(e), "schedule", scheduleItems(e))).collect(Collectors.toList())));
    }

    /** Fee summary of the current year: the class's fee structure against the student's payments. */
    JsonObject feeSummary(JsonObject s) {
        JsonObject y = currentYear();
        // A missing fee structure becomes an empty object, so every part reads 0 and the summary
        // shows "Paid".
        JsonObject f = rows("fee_structures").stream().filter(x -> num(x, "class_id") == num(s, "class_id") && num(x, "academic_year_id") == num(y, "id")).findFirst().orElse(new JsonObject());
        String[] parts = {"admission_fee", "development_fee", "exam_fee", "lab_fee", "library_fee", "monthly_fee", "other_fee"};
        double total = 0;
        JsonObject sum = o("academic_year", str(y, "year_name"));
        for (String p : parts) { total += dbl(f, p); sum.addProperty(p, dbl(f, p)); }
        double paid = where("payments", p -> num(p, "student_id") == num(s, "id") && num(p, "academic_year_id") == num(y, "id")).stream().mapToDouble(p -> dbl(p, "amount")).sum();
        double balance = Math.max(0, total - paid);
        sum.addProperty("total_fee", total);
        sum.addProperty("total_paid", paid);
        sum.addProperty("balance", balance);
        // Example: fees 12000 against payments 5000 leave a balance of 7000 with status "Partial";
        // overpayment clamps the balance to 0.
        sum.addProperty("status", balance <= 0 ? "Paid" : paid > 0 ? "Partial" : "Pending");
        return sum;
    }

    JsonObject fees(JsonObject s) {
        List<JsonObject> pays = where("payments", p -> num(p, "student_id") == num(s, "id"));
        pays.sort(Comparator.comparing((JsonObject p) -> str(p, "date") + str(p, "time")).reversed());
        return ok("summary", feeSummary(s), "history", arr(pays.stream().map(p -> o("payment_date", str(p, "date"), "payment_time", str(p, "time"), "fee_type", str(p, "fee_type"),
                "amount", dbl(p, "amount"), "receipt_url", base + "files/receipts/" + num(p, "id") + ".pdf", "academic_year", yearName(num(p, "academic_year_id")))).collect(Collectors.toList())));
    }

    /** Admit cards are issued for released, not yet finished exams once the fees are clear; otherwise the fee alert lists those exams. */
    JsonObject admitCard(JsonObject s) {
        double balance = dbl(feeSummary(s), "balance");
        // Open means not past its last scheduled date; released further requires
        // admit_card_release on or before today.
        List<JsonObject> open = classExams(s).stream().filter(e -> !"completed".equals(examStatus(e))).collect(Collectors.toList());
        List<JsonObject> released = open.stream().filter(e -> !LocalDate.parse(str(e, "admit_card_release")).isAfter(today())).collect(Collectors.toList());
        int c = num(s, "class_id");
        JsonObject alert = o("show", balance > 0, "title", balance > 0 ? "Fee payment pending" : "", "message",
                balance > 0 ? String.format(Locale.US, "A balance of Rs. %.2f is due. Admit cards are issued once the fees are paid.", balance) : "",
                "contact_nos", db.getAsJsonObject("school").get("contact_nos"),
                "pending_exams", arr(balance > 0 ? open.stream().map(e -> o("exam_id", num(e, "id"), "exam_name", str(e, "name"),
                        "exam_date", str(schedule(e).get(0), "date"), "date_label", label(str(schedule(e).get(0), "date")))).collect(Collectors.toList()) : List.of()));
        return ok("student", o("name", str(s, "name"), "class_name", className(c), "section", section(c), "roll_no", str(s, "roll_no"),
                        "registration_number", str(s, "registration_number"), "father_name", str(s, "father_name"), "dob", str(s, "dob"), "photo_url", str(s, "photo_url")),
                "admit_cards", arr(balance > 0 ? List.of() : released.stream().map(e -> o("id", num(e, "id"), "class_name", className(c), "section", section(c),
                        "date_label", label(str(e, "admit_card_release")), "download_url", base + "admit_card_pdf.php?exam_id=" + num(e, "id"),
                        "release_date", str(e, "admit_card_release"))).collect(Collectors.toList())),
                "fee_alert", alert, "exam_schedule", open.isEmpty() ? new JsonArray() : scheduleItems(open.get(0)));
    }

    byte[] admitCardPdf(JsonObject s, int examId) {
        if (dbl(feeSummary(s), "balance") > 0) throw new Refused(403, "Admit card withheld: fees pending");
        // An exam id of 0 picks the earliest open, released exam of the student's class in the
        // current year.
        JsonObject e = classExams(s).stream().filter(x -> !"completed".equals(examStatus(x)) && !LocalDate.parse(str(x, "admit_card_release")).isAfter(today())
                && (examId == 0 || num(x, "id") == examId)).findFirst().orElseThrow(() -> new Refused(404, "No admit card released"));
        List<String> lines = new ArrayList<>(List.of(str(db.getAsJsonObject("school"), "name"), str(e, "name") + " (" + yearName(num(e, "academic_year_id")) + ")",
                "Name: " + str(s, "name"), "Registration no: " + str(s, "registration_number"), "Roll no: " + str(s, "roll_no"),
                "Class: " + classLabel(num(s, "class_id")), "Father's name: " + str(s, "father_name"), "Date of birth: " + str(s, "dob"), "", "Schedule:"));
        for (JsonObject x : schedule(e)) lines.add(label(str(x, "date")) + "  " + timeLabel(str(x, "time")) + "  " + subjectName(num(x, "subject_id")));
        return pdf("Admit Card", lines);
    }

    // ---------------------------------------------------------------- shared lists

    JsonObject homeworkRow(JsonObject h) {
        LocalDate due = LocalDate.parse(str(h, "due_date"));
        String att = str(h, "attachment");
        return o("id", num(h, "id"), "title", str(h, "title"), "description", str(h, "description"), "subject_name", subjectName(num(h, "subject_id")),
                "class_name", classLabel(num(h, "class_id")), "teacher_name", teacherName(num(h, "teacher_id")), "due_date", str(h, "due_date"),
                "due_label", due.isBefore(today()) ? "Overdue" : due.isEqual(today()) ? "Today" : label(str(h, "due_date")),
                "date_label", label(str(h, "created_at")), "created_at", str(h, "created_at"),
                "attachment_url", att == null ? null : base + "files/homework/" + num(h, "id") + "/" + att);
    }

    JsonObject homework(Req r) {
        if ("GET".equals(r.method)) {
            // Teachers see the homework they set; students see all homework of their class.
            Predicate<JsonObject> mine = "teacher".equals(r.type) ? h -> num(h, "teacher_id") == r.uid : h -> num(h, "class_id") == num(student(r), "class_id");
            List<JsonObject> l = where("homework", mine);
            l.sort(Comparator.comparing((JsonObject h) -> str(h, "created_at")).reversed());
            return ok("homework", arr(l.stream().map(this::homeworkRow).collect(Collectors.toList())));
        }
        JsonObject t = teacher(r);
        if ("delete".equals(r.s("action"))) {
            JsonObject h = need("homework", r.i("id"), "Homework");
            if (num(h, "teacher_id") != num(t, "id")) throw new Refused(403, "Not your homework");
            delete("homework", x -> num(x, "id") == num(h, "id"));
            return ok("message", "Homework deleted");
        }
        // Both "create" and "add" add homework; "delete" is handled above and only by the owning
        // teacher.
        if (!"create".equals(r.s("action")) && !"add".equals(r.s("action"))) throw new Refused(400, "Unknown action");
        String title = r.s("title"), due = r.s("due_date");
        if (title == null || title.isBlank() || due == null) throw new Refused(400, "Title and due date are required");
        teaches(t, r.i("class_id"), r.i("subject_id"));
        // The attachment is whichever upload is found first, under any field name.
        Upload up = r.uploads.values().stream().findFirst().orElse(null);
        JsonObject h = insert("homework", o("teacher_id", num(t, "id"), "class_id", r.i("class_id"), "subject_id", r.i("subject_id"), "title", title.trim(),
                "description", r.s("description"), "due_date", due, "created_at", now(), "attachment", up == null ? null : safe(up.fileName())));
        if (up != null) files.put("homework/" + num(h, "id") + "/" + safe(up.fileName()), up.data());
        classStudents(r.i("class_id")).forEach(s -> notify("student", num(s, "id"), "New homework", title + " (" + subjectName(r.i("subject_id")) + ")", "other"));
        return ok("message", "Homework added", "id", num(h, "id"));
    }

    JsonObject materials(Req r) {
        if ("GET".equals(r.method)) {
            int subj = r.i("subject_id");
            Predicate<JsonObject> mine = "teacher".equals(r.type) ? m -> num(m, "teacher_id") == r.uid : m -> num(m, "class_id") == num(student(r), "class_id");
            List<JsonObject> l = where("materials", m -> mine.test(m) && (subj == 0 || num(m, "subject_id") == subj));
            l.sort(Comparator.comparing((JsonObject m) -> str(m, "created_at")).reversed());
            return ok("materials", arr(l.stream().map(m -> o("id", num(m, "id"), "title", str(m, "title"), "content", str(m, "content"),
                    "file_url", base + "files/materials/" + num(m, "id") + "/" + str(m, "file"), "file_type", ext(str(m, "file")), "date_label", label(str(m, "created_at")),
                    "subject_name", subjectName(num(m, "subject_id")), "class_name", classLabel(num(m, "class_id")), "teacher_name", teacherName(num(m, "teacher_id")),
                    "created_at", str(m, "created_at"))).collect(Collectors.toList())));
        }
        JsonObject t = teacher(r);
        String title = r.s("title");
        Upload up = r.uploads.get("file");
        if (title == null || title.isBlank()) throw new Refused(400, "Title is required");
        if (up == null || up.data().length == 0) throw new Refused(400, "Choose a file to upload");
        teaches(t, r.i("class_id"), r.i("subject_id"));
        JsonObject m = insert("materials", o("teacher_id", num(t, "id"), "class_id", r.i("class_id"), "subject_id", r.i("subject_id"), "title", title.trim(),
                "content", r.s("content"), "file", safe(up.fileName()), "created_at", now()));
        files.put("materials/" + num(m, "id") + "/" + safe(up.fileName()), up.data());
        classStudents(r.i("class_id")).forEach(s -> notify("student", num(s, "id"), "New study material", title + " (" + subjectName(r.i("subject_id")) + ")", "other"));
        return ok("message", "Study material uploaded");
    }
    /**
     * Characters outside letters, digits, dot, underscore and hyphen become "_", e.g. "my
     * file(1).pdf" becomes "my_file_1_.pdf"; a blank name becomes "file".
     */
    static String safe(String name) { return name == null || name.isBlank() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"); }
    /**
     * The text after the last dot, lower-cased: "Notes.PDF" gives "pdf", a name with no dot gives
     * "".
     */
    static String ext(String name) { int i = name.lastIndexOf('.'); return i < 0 ? "" : name.substring(i + 1).toLowerCase(Locale.ROOT); }

    JsonObject notifications(Req r) {
        Predicate<JsonObject> mine = n -> r.type.equals(str(n, "user_type")) && num(n, "user_id") == r.uid;
        if ("POST".equals(r.method)) {
            if (!"read".equals(r.s("action"))) throw new Refused(400, "Unknown action");
            JsonObject n = byId("notifications", r.i("id"));
            if (n == null || !mine.test(n)) throw new Refused(404, "Notification not found");
            n.addProperty("is_read", true);
            return ok("message", "Marked as read");
        }
        List<JsonObject> l = where("notifications", mine);
        l.sort(Comparator.comparing((JsonObject n) -> str(n, "created_at")).reversed());
        return ok("unread_count", l.stream().filter(n -> !bool(n, "is_read")).count(), "notifications", arr(l.stream().map(n -> o("id", num(n, "id"), "title", str(n, "title"),
                "message", str(n, "message"), "type", str(n, "type"), "is_read", bool(n, "is_read"), "date_label", label(str(n, "created_at")), "created_at", str(n, "created_at"))).collect(Collectors.toList())));
    }

    JsonObject updateProfile(Req r) {
        JsonObject a = account(r.type, r.uid);
        int changed = 0;
        for (String k : List.of("phone", "email", "address", "qualification"))
            if (r.s(k) != null && !r.s(k).isBlank() && ("teacher".equals(r.type) || !"qualification".equals(k))) { a.addProperty(k, r.s(k).trim()); changed++; }
        Upload photo = r.uploads.get("photo");
        if (photo != null) {
            // The path depends only on user type, id and extension, so a new photo of the same
            // type overwrites the last one.
            String path = "photos/" + r.type + "-" + r.uid + "." + (ext(safe(photo.fileName())).isEmpty() ? "jpg" : ext(safe(photo.fileName())));
            files.put(path, photo.data());
            a.addProperty("photo_url", base + "files/" + path);
            changed++;
        }
        if (changed == 0) throw new Refused(400, "Nothing to update");
        return ok("message", "Profile updated");
    }

    JsonObject changePassword(Req r) {
        JsonObject a = account(r.type, r.uid);
        String cur = r.s("current_password"), nw = r.s("new_password");
        if (cur == null || !cur.equals(str(a, "password"))) throw new Refused(400, "Current password is incorrect");
        if (nw == null || nw.length() < 6) throw new Refused(400, "The new password needs at least 6 characters");
        a.addProperty("password", nw);
        return ok("message", "Password changed");
    }

    // ---------------------------------------------------------------- teacher side

    JsonObject teacherProfile(JsonObject t) {
        List<JsonObject> al = where("allocations", a -> num(a, "teacher_id") == num(t, "id"));
        return o("teacher_id", num(t, "id"), "name", str(t, "name"), "email", str(t, "email"), "phone", str(t, "phone"),
                "subject", al.stream().map(a -> subjectName(num(a, "subject_id"))).distinct().collect(Collectors.joining(", ")),
                "department", str(t, "department"), "qualification", str(t, "qualification"), "experience", str(t, "experience"), "address", str(t, "address"),
                "photo_url", str(t, "photo_url"), "total_classes", al.stream().mapToInt(a -> num(a, "class_id")).distinct().count(), "joined_date", str(t, "joined_date"));
    }

    JsonObject teacherClasses(JsonObject t) {
        return ok("classes", arr(where("allocations", a -> num(a, "teacher_id") == num(t, "id")).stream().map(a -> {
            int c = num(a, "class_id");
            return o("class_id", c, "class_name", className(c), "label", classLabel(c) + " (" + subjectName(num(a, "subject_id")) + ")", "section", section(c),
                    "subject_name", subjectName(num(a, "subject_id")), "subject_id", num(a, "subject_id"), "student_count", classStudents(c).size());
        }).collect(Collectors.toList())));
    }

    JsonObject studentList(JsonObject t, int classId, int subjectId) {
        teaches(t, classId, subjectId);
        List<JsonObject> l = classStudents(classId);
        return ok("count", l.size(), "students", arr(l.stream().map(s -> o("student_id", num(s, "id"), "student_name", str(s, "name"), "roll_no", str(s, "roll_no"),
                "phone", str(s, "phone"), "email", str(s, "email"), "photo_url", str(s, "photo_url"))).collect(Collectors.toList())));
    }

    JsonObject getMarks(JsonObject t, int classId, int examId, int subjectId) {
        teaches(t, classId, subjectId);
        JsonObject e = need("exams", examId, "Exam");
        JsonObject marks = new JsonObject();
        for (JsonObject s : classStudents(classId))
            for (JsonObject k : where("marks", k -> num(k, "exam_id") == examId && num(k, "subject_id") == subjectId && num(k, "student_id") == num(s, "id")))
                marks.add(String.valueOf(num(s, "id")), o("marks_obtained", str(k, "marks_obtained"), "total_marks", str(e, "total_marks"), "is_absent", bool(k, "is_absent")));
        return ok("marks", marks);
    }

    /** Body: class_id, exam_id, subject_id and marks_data (or marks): a list of {student_id, marks_obtained, is_absent}, or an object keyed by student id. */
    JsonObject uploadMarks(JsonObject t, Req r) {
        int classId = r.i("class_id"), examId = r.i("exam_id"), subjectId = r.i("subject_id");
        teaches(t, classId, subjectId);
        JsonObject e = need("exams", examId, "Exam");
        if (num(e, "class_id") != classId) throw new Refused(400, "The exam is not for this class");
        // marks_data wins over marks. An object keyed by student id may hold either an entry
        // object or just the marks value.
        JsonElement in = r.body.has("marks_data") ? r.body.get("marks_data") : r.body.get("marks");
        List<JsonObject> entries = new ArrayList<>();
        if (in != null && in.isJsonArray()) in.getAsJsonArray().forEach(x -> entries.add(x.getAsJsonObject()));
        else if (in != null && in.isJsonObject()) in.getAsJsonObject().entrySet().forEach(en -> { JsonObject x = en.getValue().isJsonObject() ? en.getValue().getAsJsonObject().deepCopy()
                : o("marks_obtained", en.getValue().getAsString()); x.addProperty("student_id", en.getKey()); entries.add(x); });
        if (entries.isEmpty()) throw new Refused(400, "No marks sent");
        for (JsonObject x : entries) {
            int sid = num(x, "student_id");
            JsonObject s = byId("students", sid);
            if (s == null || num(s, "class_id") != classId) throw new Refused(400, "Student " + sid + " is not in this class");
            boolean absent = bool(x, "is_absent");
            double m;
            try { m = absent ? 0 : Double.parseDouble(str(x, "marks_obtained")); } catch (RuntimeException ex) { throw new Refused(400, "Enter marks for " + str(s, "name")); }
            // Whole marks are stored without a fraction, so 45.0 is stored as "45" and 45.5 as
            // "45.5"; an absent student is stored as "".
            String v = absent ? "" : m == Math.rint(m) ? String.valueOf((long) m) : String.valueOf(m);
            if (m < 0 || m > num(e, "total_marks")) throw new Refused(400, "Marks for " + str(s, "name") + " must be 0 to " + num(e, "total_marks"));
            // Removing the student's earlier row for this exam and subject first keeps one marks
            // row per student, exam and subject.
            delete("marks", k -> num(k, "exam_id") == examId && num(k, "subject_id") == subjectId && num(k, "student_id") == sid);
            db.getAsJsonArray("marks").add(o("exam_id", examId, "student_id", sid, "subject_id", subjectId, "marks_obtained", v, "is_absent", absent));
        }
        return ok("message", "Marks saved for " + entries.size() + " students");
    }

    JsonObject teacherAttendance(JsonObject t, Req r) {
        int classId = r.i("class_id"), subjectId = r.i("subject_id");
        String date = r.s("date") == null || r.s("date").isEmpty() ? today().toString() : r.s("date");
        teaches(t, classId, subjectId);
        Predicate<JsonObject> day = a -> num(a, "class_id") == classId && num(a, "subject_id") == subjectId && date.equals(str(a, "date"));
        if ("GET".equals(r.method)) {
            JsonObject map = new JsonObject();
            List<JsonObject> recs = where("attendance", day);
            recs.forEach(a -> map.addProperty(String.valueOf(num(a, "student_id")), str(a, "status")));
            return ok("date", date, "attendance", map, "present", count(recs, "present"), "absent", count(recs, "absent"), "late", count(recs, "late"), "total", recs.size());
        }
        JsonElement data = r.body.get("attendance_data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().isEmpty()) throw new Refused(400, "No attendance sent");
        // The date is parsed only to check its format; the stored value is the string as sent.
        LocalDate.parse(date);
        for (JsonElement x : data.getAsJsonArray()) {
            int sid = num(x.getAsJsonObject(), "student_id");
            String status = str(x.getAsJsonObject(), "status");
            JsonObject s = byId("students", sid);
            if (s == null || num(s, "class_id") != classId) throw new Refused(400, "Student " + sid + " is not in this class");
            if (status == null || !List.of("present", "absent", "late").contains(status.toLowerCase(Locale.ROOT))) throw new Refused(400, "Unknown status " + status);
            delete("attendance", a -> day.test(a) && num(a, "student_id") == sid);
            // Present and late rows get the current time as time_in, while absent rows keep it
            // null.
            boolean in = !"absent".equalsIgnoreCase(status);
            db.getAsJsonArray("attendance").add(o("student_id", sid, "class_id", classId, "subject_id", subjectId, "date", date, "status", status,
                    "time_in", in ? LocalTime.now().withSecond(0).withNano(0).toString() : null, "time_out", null));
        }
        return ok("message", "Attendance saved for " + data.getAsJsonArray().size() + " students");
    }

    // ---------------------------------------------------------------- mock tests

    List<JsonObject> questions(int mockId) { return where("questions", q -> num(q, "mock_id") == mockId); }
    int totalMarks(int mockId) { return questions(mockId).stream().mapToInt(q -> num(q, "marks")).sum(); }
    static boolean done(JsonObject attempt) { return !"in_progress".equals(str(attempt, "status")); }

    JsonObject testRow(JsonObject m) {
        int c = num(m, "class_id");
        return o("id", num(m, "id"), "title", str(m, "title"), "description", str(m, "description"), "subject_id", num(m, "subject_id"),
                "subject_name", subjectName(num(m, "subject_id")), "class_id", c, "class_name", className(c), "class_section", section(c),
                "teacher_name", teacherName(num(m, "teacher_id")), "duration_minutes", num(m, "duration_minutes"), "total_marks", totalMarks(num(m, "id")),
                "pass_marks", num(m, "pass_marks"), "question_count", questions(num(m, "id")).size(), "status", str(m, "status"),
                "attempt_count", where("attempts", a -> num(a, "mock_id") == num(m, "id")).size(), "created_at", str(m, "created_at"));
    }

    /** Scores an attempt from its stored answers: score, correct, wrong, skipped, percentage, passed. */
    JsonObject score(JsonObject attempt) {
        JsonObject m = byId("mock_tests", num(attempt, "mock_id"));
        JsonObject answers = attempt.has("answers") ? attempt.getAsJsonObject("answers") : new JsonObject();
        int score = 0, correct = 0, wrong = 0, skipped = 0, total = totalMarks(num(m, "id"));
        List<JsonObject> qs = questions(num(m, "id"));
        for (JsonObject q : qs) {
            String a = str(answers, String.valueOf(num(q, "id")));
            // An answer counts as correct only if it matches correct_option, case aside; an empty
            // answer counts as skipped.
            if (a == null || a.isEmpty()) skipped++;
            else if (a.equalsIgnoreCase(str(q, "correct_option"))) { correct++; score += num(q, "marks"); }
            else wrong++;
        }
        // Example: 7 out of 9 marks rounds 77.78 to 78 percent, and passing compares the raw
        // score, not the percentage, with pass_marks.
        return o("total_questions", qs.size(), "total_marks", total, "score", score, "correct", correct, "wrong", wrong, "skipped", skipped,
                "percentage", total == 0 ? 0 : Math.round(score * 100f / total), "passed", score >= num(m, "pass_marks"));
    }

    static long seconds(String from, String to) { return Duration.between(LocalDateTime.parse(from, STAMP), LocalDateTime.parse(to, STAMP)).getSeconds(); }

    JsonObject attemptOf(JsonObject m, JsonObject s) {
        return rows("attempts").stream().filter(a -> num(a, "mock_id") == num(m, "id") && num(a, "student_id") == num(s, "id")).findFirst().orElse(null);
    }

    JsonObject studentMock(JsonObject s, Req r) {
        String action = r.s("action") == null ? "" : r.s("action");
        // start and submit need POST; every other action, including an unknown one, needs GET.
        if ("POST".equals(r.method) != ("start".equals(action) || "submit".equals(action))) throw new Refused(405, "Wrong method for " + action);
        if (r.i("student_id") != 0 && r.i("student_id") != num(s, "id")) throw new Refused(403, "Student does not match the session");
        switch (action) {
            case "available":
            case "my_results":
                return ok("tests", arr(where("mock_tests", m -> num(m, "class_id") == num(s, "class_id") && !"draft".equals(str(m, "status"))).stream().map(m -> {
                    JsonObject a = attemptOf(m, s), row = testRow(m);
                    boolean completed = a != null && done(a);
                    row.addProperty("attempt_status", a == null ? null : str(a, "status"));
                    row.add("attempt_id", a == null ? null : new JsonPrimitive(num(a, "id")));
                    row.add("score", completed ? new JsonPrimitive(num(score(a), "score")) : null);
                    row.addProperty("completed", completed);
                    row.addProperty("can_attempt", "active".equals(str(m, "status")) && !completed);
                    return row;
                }).filter(x -> !"my_results".equals(action) || bool(x, "completed")).collect(Collectors.toList())));
            case "questions": {
                JsonObject m = need("mock_tests", r.i("mock_id"), "Mock test");
                if (num(m, "class_id") != num(s, "class_id") || "draft".equals(str(m, "status"))) throw new Refused(403, "This test is not open to you");
                return ok("test", testRow(m), "questions", arr(questions(num(m, "id")).stream().map(this::plainQuestion).collect(Collectors.toList())));
            }
            case "start": {
                JsonObject m = need("mock_tests", r.i("mock_id"), "Mock test");
                if (num(m, "class_id") != num(s, "class_id") || !"active".equals(str(m, "status"))) throw new Refused(403, "This test is not open");
                JsonObject a = attemptOf(m, s);
                // The app reads an already-taken start as success false with the attempt to show.
                if (a != null && done(a)) return o("success", false, "message", "You have already taken this test", "attempt_id", num(a, "id"));
                if (a == null) a = insert("attempts", o("mock_id", num(m, "id"), "student_id", num(s, "id"), "status", "in_progress", "answers", new JsonObject(), "started_at", now()));
                // Example: a 30-minute test started 615 seconds ago leaves 1800 − 615 = 1185
                // seconds; a restarted attempt keeps its first start time.
                long left = num(m, "duration_minutes") * 60L - seconds(str(a, "started_at"), now());
                return ok("message", "Test started", "attempt_id", num(a, "id"), "test", testRow(m), "saved_answers", a.get("answers"), "remaining_seconds", Math.max(0, left),
                        "questions", arr(questions(num(m, "id")).stream().map(this::plainQuestion).collect(Collectors.toList())));
            }
            case "submit": {
                JsonObject a = need("attempts", r.i("attempt_id"), "Attempt");
                if (num(a, "student_id") != num(s, "id") || num(a, "mock_id") != r.i("mock_id")) throw new Refused(403, "Not your attempt");
                if (done(a)) throw new Refused(409, "This attempt was already submitted");
                JsonElement ans = r.body.get("answers");
                a.add("answers", ans != null && ans.isJsonObject() ? ans : new JsonObject());
                // is_timeout only chooses between the timed_out and submitted statuses; scoring is
                // the same for both.
                a.addProperty("status", bool(r.body, "is_timeout") ? "timed_out" : "submitted");
                a.addProperty("submitted_at", now());
                JsonObject st = score(a);
                return ok("message", "Test submitted", "attempt_id", num(a, "id"), "score", num(st, "score"), "total_marks", num(st, "total_marks"), "passed", bool(st, "passed"),
                        "correct", num(st, "correct"), "total_q", num(st, "total_questions"), "percentage", num(st, "percentage"), "status", str(a, "status"));
            }
            case "result": return result(need("attempts", r.i("attempt_id"), "Attempt"), a -> num(a, "student_id") == num(s, "id"));
            default: throw new Refused(400, "Unknown action " + action);
        }
    }

    JsonObject plainQuestion(JsonObject q) {
        return o("id", num(q, "id"), "question_text", str(q, "question_text"), "option_a", str(q, "option_a"), "option_b", str(q, "option_b"),
                "option_c", str(q, "option_c"), "option_d", str(q, "option_d"), "marks", num(q, "marks"));
    }

    JsonObject result(JsonObject a, Predicate<JsonObject> allowed) {
        if (!allowed.test(a)) throw new Refused(403, "Not your attempt");
        if (!done(a)) throw new Refused(409, "This attempt is still in progress");
        JsonObject m = byId("mock_tests", num(a, "mock_id")), st = score(a), answers = a.getAsJsonObject("answers");
        int c = num(m, "class_id");
        JsonArray qs = arr(questions(num(m, "id")).stream().map(q -> {
            JsonObject x = plainQuestion(q);
            String sel = str(answers, String.valueOf(num(q, "id")));
            x.addProperty("selected_option", sel);
            x.addProperty("correct_option", str(q, "correct_option"));
            // is_correct is sent as 1 or 0 rather than a boolean.
            x.addProperty("is_correct", sel != null && sel.equalsIgnoreCase(str(q, "correct_option")) ? 1 : 0);
            return x;
        }).collect(Collectors.toList()));
        return ok("stats", st, "score", num(st, "score"), "total_marks", num(st, "total_marks"), "percentage", num(st, "percentage"), "passed", bool(st, "passed"),
                "status", str(a, "status"), "questions", qs, "attempt", o("id", num(a, "id"), "mock_test_id", num(m, "id"), "title", str(m, "title"),
                        "subject_name", subjectName(num(m, "subject_id")), "teacher_name", teacherName(num(m, "teacher_id")), "class_name", className(c), "class_section", section(c),
                        "score", num(st, "score"), "total_marks", num(st, "total_marks"), "pass_marks", num(m, "pass_marks"), "status", str(a, "status"),
                        "correct_answers", num(st, "correct"), "total_questions", num(st, "total_questions"), "started_at", str(a, "started_at"), "submitted_at", str(a, "submitted_at")));
    }

    JsonObject teacherMock(JsonObject t, Req r) {
        String action = r.s("action") == null ? "" : r.s("action");
        // create, add_questions, publish, close and delete need POST; list, results and unknown
        // actions need GET.
        boolean write = List.of("create", "add_questions", "publish", "close", "delete").contains(action);
        if ("POST".equals(r.method) != write) throw new Refused(405, "Wrong method for " + action);
        if ("list".equals(action))
            return ok("tests", arr(where("mock_tests", m -> num(m, "teacher_id") == num(t, "id")).stream().sorted(Comparator.comparing((JsonObject m) -> str(m, "created_at")).reversed())
                    .map(this::testRow).collect(Collectors.toList())));
        if ("create".equals(action)) {
            String title = r.s("title");
            if (title == null || title.isBlank()) throw new Refused(400, "Title is required");
            if (r.i("duration_minutes") <= 0) throw new Refused(400, "Duration must be more than 0 minutes");
            teaches(t, r.i("class_id"), r.i("subject_id"));
            JsonObject m = insert("mock_tests", o("teacher_id", num(t, "id"), "class_id", r.i("class_id"), "subject_id", r.i("subject_id"), "title", title.trim(),
                    "description", r.s("description"), "duration_minutes", r.i("duration_minutes"), "pass_marks", r.i("pass_marks"), "status", "draft", "created_at", now()));
            return ok("message", "Mock test created", "mock_id", num(m, "id"));
        }
        JsonObject m = need("mock_tests", r.i("mock_id"), "Mock test");
        if (num(m, "teacher_id") != num(t, "id")) throw new Refused(403, "Not your mock test");
        int mid = num(m, "id");
        switch (action) {
            case "add_questions": {
                JsonElement in = r.body.get("questions");
                if (in == null || !in.isJsonArray() || in.getAsJsonArray().isEmpty()) throw new Refused(400, "Add at least one question");
                for (JsonElement e : in.getAsJsonArray()) {
                    JsonObject q = e.getAsJsonObject();
                    String opt = str(q, "correct_option");
                    if (str(q, "question_text") == null || str(q, "question_text").isBlank() || opt == null || !opt.matches("(?i)[A-D]"))
                        throw new Refused(400, "Each question needs a text and a correct option A to D");
                    insert("questions", o("mock_id", mid, "question_text", str(q, "question_text"), "option_a", str(q, "option_a"), "option_b", str(q, "option_b"),
                            "option_c", str(q, "option_c"), "option_d", str(q, "option_d"), "correct_option", opt.toUpperCase(Locale.ROOT), "marks", Math.max(1, num(q, "marks"))));
                }
                if (bool(r.body, "publish")) publish(m);
                return ok("message", in.getAsJsonArray().size() + " questions saved" + (bool(r.body, "publish") ? " and the test published" : ""), "mock_id", mid);
            }
            case "publish": publish(m); return ok("message", "Mock test published", "mock_id", mid);
            case "close":
                if (!"active".equals(str(m, "status"))) throw new Refused(409, "Only an active test can be closed");
                m.addProperty("status", "closed");
                return ok("message", "Mock test closed", "mock_id", mid);
            case "delete":
                delete("mock_tests", x -> num(x, "id") == mid);
                delete("questions", q -> num(q, "mock_id") == mid);
                delete("attempts", a -> num(a, "mock_id") == mid);
                return ok("message", "Mock test deleted", "mock_id", mid);
            case "results": return mockResults(m);
            default: throw new Refused(400, "Unknown action " + action);
        }
    }

    void publish(JsonObject m) {
        if (!"draft".equals(str(m, "status"))) throw new Refused(409, "Only a draft can be published");
        if (questions(num(m, "id")).isEmpty()) throw new Refused(400, "Add questions before publishing");
        m.addProperty("status", "active");
        classStudents(num(m, "class_id")).forEach(s -> notify("student", num(s, "id"), "New mock test", str(m, "title") + " (" + subjectName(num(m, "subject_id")) + ")", "other"));
    }

    JsonObject mockResults(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : where("attempts", a -> num(a, "mock_id") == num(m, "id"))) {
            JsonObject s = byId("students", num(a, "student_id")), st = score(a);
            // Example: 425 seconds between start and submission is shown as "7m 5s".
            long secs = done(a) ? seconds(str(a, "started_at"), str(a, "submitted_at")) : 0;
            JsonObject row = o("attempt_id", num(a, "id"), "student_id", num(s, "id"), "student_name", str(s, "name"), "roll_no", str(s, "roll_no"),
                    "total_questions", num(st, "total_questions"), "status", str(a, "status"), "submitted_at", str(a, "submitted_at"),
                    "time_taken", done(a) ? secs / 60 + "m " + secs % 60 + "s" : null, "rank", null);
            for (String k : List.of("score", "total_marks", "percentage", "correct", "wrong", "skipped", "passed")) row.add(k, st.get(k));
            if (!done(a)) row.addProperty("passed", false);
            out.add(row);
        }
        // Finished attempts come first by descending score, and only they are ranked; equal scores
        // still get consecutive ranks.
        out.sort(Comparator.comparing((JsonObject x) -> done(x) ? 0 : 1).thenComparing(Comparator.comparingInt((JsonObject x) -> num(x, "score")).reversed()));
        int rank = 0;
        for (JsonObject x : out) if (done(x)) x.addProperty("rank", ++rank);
        List<JsonObject> fin = out.stream().filter(PortalStore::done).collect(Collectors.toList());
        long passed = fin.stream().filter(x -> bool(x, "passed")).count();
        return ok("test", testRow(m), "results", arr(out), "summary", o("total_attempts", out.size(), "completed", fin.size(), "in_progress", out.size() - fin.size(),
                "passed", passed, "failed", fin.size() - passed, "average_score", fin.isEmpty() ? 0 : round(fin.stream().mapToInt(x -> num(x, "score")).average().orElse(0)),
                "highest_score", fin.stream().mapToInt(x -> num(x, "score")).max().orElse(0), "lowest_score", fin.stream().mapToInt(x -> num(x, "score")).min().orElse(0)));
    }

    // ---------------------------------------------------------------- files

    /** A held file (upload or seeded document), or a document built from a record: a fee receipt or a notice. */
    byte[] file(String path) {
        if (files.containsKey(path)) return files.get(path);
        // Receipts and notices are not stored: a path such as "receipts/12.pdf" builds the PDF
        // from payment row 12, and any other unknown path gives null.
        Matcher m = Pattern.compile("(receipts|notices)/(\\d+)\\.pdf").matcher(path);
        if (!m.matches()) return null;
        synchronized (this) {
            JsonObject r = byId(m.group(1).equals("receipts") ? "payments" : "notices", Integer.parseInt(m.group(2)));
            if (r == null) return null;
            if (m.group(1).equals("notices")) return pdf(str(r, "title"), List.of(label(str(r, "created_at")), "", str(r, "body")));
            JsonObject s = byId("students", num(r, "student_id"));
            return pdf("Fee Receipt No. " + num(r, "id"), List.of(str(db.getAsJsonObject("school"), "name"), "Student: " + str(s, "name") + " (" + str(s, "registration_number") + ")",
                    "Class: " + classLabel(num(s, "class_id")), "Academic year: " + yearName(num(r, "academic_year_id")), "Fee type: " + str(r, "fee_type"),
                    String.format(Locale.US, "Amount paid: Rs. %.2f", dbl(r, "amount")), "Paid on: " + label(str(r, "date")) + " " + str(r, "time")));
        }
    }

    /** A minimal one-page PDF with a title and lines of text (Helvetica, ASCII). */
    static byte[] pdf(String title, List<String> lines) {
        // Text starts at (50, 790) on an A4 page of 595 × 842 points, with a leading of 16; the
        // two T* leave a blank line under the title.
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 790 Td (" + esc(title) + ") Tj /F1 11 Tf 16 TL T* T*");
        for (String l : lines) text.append(" (").append(esc(l)).append(") Tj T*");
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        // Offsets are counted in chars, which equal bytes only because esc makes every text line
        // ASCII.
        for (int i = 0; i < objs.length; i++) { offsets.add(out.length()); out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n"); }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        // Each cross-reference entry is the fixed 20-byte form, a ten-digit offset, generation
        // 00000 and "n".
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
    /**
     * Characters outside printable ASCII become "?". Backslash and parentheses are then escaped so
     * they cannot end a PDF string literal early.
     */
    private static String esc(String s) { return (s == null ? "" : s).replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"); }
}
