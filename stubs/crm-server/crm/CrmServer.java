/*
 * Stand-in for the firm's CRM server, used by the tests and for trying the app. It is a small
 * in-memory CRM: users with passwords, modules with form schemas, views and records, comments,
 * picklist dependencies, cities, related records and location tracks. It serves the app's
 * mobile API (POST, JSON) under /api/mobileapp/index.php/ on 127.0.0.1, plus the stored images
 * under /storage/ and the call recordings under /recordings/. Data lives only as long as the
 * process (or the CrmServer instance) and starts from the seed below.
 *
 * Run alone: java -cp <gson jar> stubs/crm-server/crm/CrmServer.java 8080
 */
package crm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class CrmServer {

    static final String API = "/api/mobileapp/index.php/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final List<String> LEAD_STATUS = List.of("Not Contacted", "Contacted", "Hot", "Warm", "Cold", "Lost Lead");
    static final List<String> TRACK_TYPES = List.of("Check In", "Check Out", "Location Updation", "Day In", "Day Out");
    static final List<String> CITIES = List.of("Hyderabad", "Secunderabad", "Warangal", "Vijayawada",
            "Visakhapatnam", "Bengaluru", "Chennai", "Mumbai", "Pune", "New Delhi");
    static final List<String> ADDRESS_FIELDS = List.of("lane", "lead_city", "code", "country", "mailingstreet",
            "mailingcity", "bill_street", "bill_city");
    /** The error answer's "success" per endpoint: bool false, str "", or left out where it is a list or object. */
    static final Map<String, String> SHAPE = Map.ofEntries(Map.entry("login", "bool"), Map.entry("home", "bool"),
            Map.entry("listModuleRecords", "bool"), Map.entry("DetailView", "bool"),
            Map.entry("GetRelatedModuleSearch", "bool"), Map.entry("Dashboard", "bool"),
            Map.entry("TrackingData", "bool"), Map.entry("SaveRecords", "str"), Map.entry("AddComments", "str"));

    record User(String id, String name, String password, String first, String last, String email, String mobile,
                String role, String roleid, boolean admin, String location, List<String> modules) {
        String fullName() { return (first + " " + last).trim(); }
    }

    static final class Field {
        final String label, name, uitype;
        final boolean mandatory;
        final List<String> options;
        String relmodule, depTarget;
        Map<String, List<String>> dependency;

        Field(String label, String name, String uitype, boolean mandatory, List<String> options) {
            this.label = label; this.name = name; this.uitype = uitype; this.mandatory = mandatory; this.options = options;
        }
    }

    record Section(String title, List<Field> fields) { }

    /** A list view; field and value filter the records ("$me" is the asking user), a null field shows all. */
    record View(String cvid, String name, String field, String value) { }

    static final class Module {
        final String name, id, label, autoField, autoPrefix;
        final List<Section> sections = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        int autoSeq;

        Module(String name, String id, String label, String autoField, String autoPrefix) {
            this.name = name; this.id = id; this.label = label; this.autoField = autoField; this.autoPrefix = autoPrefix;
        }

        List<Field> fields() { return sections.stream().flatMap(s -> s.fields().stream()).collect(Collectors.toList()); }

        Field field(String name) { return fields().stream().filter(f -> f.name.equals(name)).findFirst().orElse(null); }
    }

    static final class Rec {
        final String id, module;
        final Map<String, String> v = new HashMap<>();
        final LocalDateTime created;
        LocalDateTime modified;
        long seq;

        Rec(String id, String module, LocalDateTime created) {
            this.id = id; this.module = module; this.created = created; this.modified = created;
        }

        String get(String field) { return v.getOrDefault(field, ""); }
    }

    record Comment(String recordId, String userId, String text, LocalDateTime created) { }

    /** A refused request; the message goes to the answer's "error". */
    static final class Bad extends RuntimeException {
        Bad(String message) { super(message); }
    }

    private final int requestedPort;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Module> modules = new LinkedHashMap<>();
    private final Map<String, Rec> records = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** Per user id, the session of the last login. */
    private final Map<String, String> sessions = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private int nextId = 101;
    private long seq;

    public CrmServer(int port) {
        this.requestedPort = port;
        seed();
    }

    public static void main(String[] args) {
        CrmServer crm = new CrmServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        crm.start();
        System.out.println("CRM stand-in listening on " + crm.url());
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        for (User u : List.of(
                new User("1", "admin", "admin@123", "", "Administrator", "admin@estates.test", "9000000001", "CEO", "H2", true,
                        "1", List.of("Leads", "Potentials", "Contacts", "Accounts", "Calls", "TrackLocation", "HelpDesk")),
                new User("5", "ravi", "ravi@123", "Ravi", "Kumar", "ravi@estates.test", "9000000005", "Sales Executive", "H5",
                        false, "1", List.of("Leads", "Potentials", "Contacts", "Accounts", "Calls", "TrackLocation")),
                new User("6", "sita", "sita@123", "Sita", "Rao", "sita@estates.test", "9000000006", "Support Executive", "H6",
                        false, "0", List.of("Leads", "Contacts", "HelpDesk")))) {
            users.put(u.id(), u);
        }

        String sources = "Walk In|Website|Reference|Cold Call|Advertisement", owner = "Assigned To:assigned_user_id:53:*";
        Module m = define("Leads", "7", "Leads", "lead_no", "LEA", "1|All Leads||", "2|My Leads|assigned_user_id|$me",
                "3|Hot Leads|leadstatus|Hot");
        section(m, "Lead Information", "Lead No:lead_no:4", "First Name:firstname:55", "Last Name:lastname:2:*",
                "Mobile:mobile:11:*", "Email:email:13", "Company:company:1", "Lead Source:leadsource:15::" + sources,
                "Lead Status:leadstatus:15::" + String.join("|", LEAD_STATUS), "Lead Type:lead_type:15::Residential|Commercial",
                "Property Type:property_type:16::Apartment|Villa|Independent House|Plot|Office Space|Shop|Warehouse",
                "Budget:budget:7", "Website:website:17", "Account:accountid:10::Accounts", owner);
        section(m, "Follow Up", "Enquiry Date:enquirydate:5:*", "Follow Up On:followupon:5", "Follow Up Time:followuptime:14",
                "Expected Closing Date:closingdate:23", "Site Visit Done:site_visit:56");
        section(m, "Address Information", "Street:lane:21", "City:lead_city:16::" + String.join("|", CITIES),
                "Postal Code:code:1", "Country:country:1");
        section(m, "Other Information", "Photo:imagename:69", "Description:description:19");
        Field type = m.field("lead_type");
        type.depTarget = "property_type";
        type.dependency = Map.of("Residential", List.of("Apartment", "Villa", "Independent House", "Plot"),
                "Commercial", List.of("Office Space", "Shop", "Warehouse"));

        m = define("Accounts", "6", "Accounts", null, null, "8|All Accounts||", "9|My Accounts|assigned_user_id|$me");
        section(m, "Account Information", "Account Name:accountname:2:*", "Phone:phone:11", "Email:email1:13",
                "Website:website:17", "Industry:industry:15::Construction|Real Estate|Banking|Other",
                "Annual Revenue:annual_revenue:7", owner);
        section(m, "Address Information", "Billing Street:bill_street:24", "Billing City:bill_city:1", "Description:description:19");

        m = define("Contacts", "4", "Contacts", null, null, "6|All Contacts||", "7|My Contacts|assigned_user_id|$me");
        section(m, "Contact Information", "Salutation:salutationtype:55::Mr.|Ms.|Mrs.|Dr.", "First Name:firstname:1",
                "Last Name:lastname:2:*", "Mobile:mobile:11:*", "Email:email:13", "Designation:title:1",
                "Account:account_id:10::Accounts", "Lead Source:leadsource:15::" + sources, "Birthday:birthday:5",
                "Do Not Call:donotcall:56", "Portal Password:portal_password:99", owner);
        section(m, "Address Information", "Mailing Street:mailingstreet:24", "Mailing City:mailingcity:1", "Description:description:19");

        m = define("Potentials", "2", "Potentials", null, null, "4|All Potentials||", "5|My Potentials|assigned_user_id|$me");
        section(m, "Potential Information", "Potential Name:potentialname:2:*", "Related To:related_to:10::Accounts",
                "Mobile:mobile:11", "Email:email:13", "Amount:amount:7",
                "Sales Stage:sales_stage:15::Prospecting|Site Visit|Negotiation|Booking|Closed Won|Closed Lost",
                "Expected Close Date:closingdate:23", owner, "Description:description:19");

        m = define("HelpDesk", "13", "Tickets", "ticket_no", "TT", "14|All Tickets||", "15|Open Tickets|ticketstatus|Open");
        section(m, "Ticket Information", "Ticket No:ticket_no:4", "Title:ticket_title:2:*", "Contact:contact_id:10::Contacts",
                "Status:ticketstatus:15::Open|In Progress|Wait For Response|Closed",
                "Priority:ticketpriorities:15::Low|Normal|High|Urgent",
                owner, "Description:description:19");

        m = define("Calls", "50", "Calls", null, null, "10|All Calls||", "11|Missed Calls|calltype|Missed");
        section(m, "Call Information", "Number:callnumber:11:*", "Call Type:calltype:15::Incoming|Outgoing|Missed",
                "Call Date:calldate:5", "Call Time:calltime:14", "Duration (sec):duration:7", "Recording:recordingurl:17",
                owner, "Description:description:19");

        m = define("TrackLocation", "51", "TrackLocation", null, null, "12|My Tracks|assigned_user_id|$me", "13|All Tracks||");
        section(m, "Track Information", "Track:trackname:15:*:" + String.join("|", TRACK_TYPES), "Date:date:70",
                "Latitude:lat:1:*", "Longitude:longi:1:*", "Address:address:21", "Module:trackmodule:1", "Record:trackrecord:1",
                "User:assigned_user_id:53:*");

        add("Leads", "5", "firstname", "Suresh", "lastname", "Reddy", "mobile", "9876543210", "email", "suresh.reddy@example.com",
                "company", "Reddy Constructions", "leadsource", "Website", "leadstatus", "Hot", "lead_type", "Residential",
                "property_type", "Villa", "budget", "9500000", "enquirydate", "2024-05-02", "followupon", "2024-05-10",
                "followuptime", "10:30 AM", "site_visit", "1", "lane", "Road No 12, Banjara Hills", "lead_city", "Hyderabad",
                "code", "500034", "country", "India", "accountid", "104");                                        // 101
        add("Leads", "6", "firstname", "Anitha", "lastname", "Sharma", "mobile", "9123456780", "email", "anitha.sharma@example.com",
                "leadsource", "Reference", "leadstatus", "Warm", "lead_type", "Commercial", "property_type", "Office Space",
                "enquirydate", "2024-05-06", "lead_city", "Bengaluru", "country", "India");  // 102
        add("Leads", "1", "firstname", "Mohammed", "lastname", "Irfan", "mobile", "9988776655", "leadsource", "Walk In",
                "leadstatus", "Not Contacted", "lead_type", "Residential", "property_type", "Plot", "enquirydate", "2024-05-08",
                "lead_city", "Warangal");                                                      // 103
        add("Accounts", "5", "accountname", "Sunrise Developers", "phone", "4023456789", "email1", "info@sunrise.example.com",
                "industry", "Real Estate", "bill_street", "Plot 7, Hitech City", "bill_city", "Hyderabad");     // 104
        add("Accounts", "1", "accountname", "Green Valley Infra", "phone", "8045671234", "email1", "contact@greenvalley.example.com",
                "industry", "Construction", "bill_city", "Bengaluru");                                            // 105
        add("Contacts", "5", "salutationtype", "Mr.", "firstname", "Kiran", "lastname", "Rao", "mobile", "9000011111",
                "email", "kiran.rao@example.com", "title", "Purchase Manager", "account_id", "104",
                "mailingcity", "Hyderabad");                                                                       // 106
        add("Contacts", "6", "salutationtype", "Ms.", "firstname", "Deepa", "lastname", "Menon", "mobile", "9000022222",
                "email", "deepa.menon@example.com", "title", "Director", "account_id", "105");   // 107
        add("Potentials", "5", "potentialname", "Sunrise Towers 3BHK", "related_to", "104", "mobile", "9000011111",
                "amount", "7500000", "sales_stage", "Negotiation", "closingdate", "2024-06-30");                   // 108
        add("Potentials", "1", "potentialname", "Green Valley Plots", "related_to", "105", "mobile", "9000022222",
                "amount", "3200000", "sales_stage", "Prospecting");                                                // 109
        add("HelpDesk", "6", "ticket_title", "Possession date query", "contact_id", "106", "ticketstatus", "Open",
                "ticketpriorities", "High");                                                                       // 110
        add("HelpDesk", "1", "ticket_title", "Registration documents", "contact_id", "107", "ticketstatus", "Closed",
                "ticketpriorities", "Normal");                                                                     // 111
        add("Calls", "5", "callnumber", "9876543210", "calltype", "Incoming", "calldate", "2024-05-09", "calltime", "11:15 AM",
                "duration", "184", "recordingurl", "recordings/112.wav");                                          // 112
        add("Calls", "5", "callnumber", "9555512345", "calltype", "Missed", "calldate", "2024-05-09", "calltime", "4:40 PM",
                "duration", "0");                                                                                  // 113
        add("Calls", "1", "callnumber", "9123456780", "calltype", "Outgoing", "calldate", "2024-05-10", "calltime", "9:05 AM",
                "duration", "95", "recordingurl", "recordings/114.wav");                                           // 114
        track("5", "Day In", "17.4401", "78.3489", "", "");                                                       // 115
        track("5", "Check In", "17.4156", "78.4347", "Leads", "101");                                             // 116
        comment("101", "5", "Interested in a 3BHK villa, wants a site visit on Saturday.");
        comment("101", "1", "Shared the brochure by email.");
        comment("108", "5", "Asked for a revised quote with car parking.");
    }

    private Module define(String name, String id, String label, String autoField, String autoPrefix, String... views) {
        Module m = new Module(name, id, label, autoField, autoPrefix);
        for (String v : views) {
            String[] p = v.split("\\|", -1);
            m.views.add(new View(p[0], p[1], p[2].isEmpty() ? null : p[2], p[3]));
        }
        modules.put(name, m);
        return m;
    }

    /** Fields as "Label:name:uitype[:*][:options a|b|c, or the related module for uitype 10]"; * marks mandatory. */
    private void section(Module m, String title, String... fields) {
        Section s = new Section(title, new ArrayList<>());
        for (String spec : fields) {
            String[] p = (spec + "::").split(":", -1);
            boolean related = p[2].equals("10");
            Field f = new Field(p[0], p[1], p[2], p[3].equals("*"), p[4].isEmpty() || related ? null : List.of(p[4].split("\\|")));
            f.relmodule = related ? p[4] : null;
            s.fields().add(f);
        }
        m.sections.add(s);
    }

    private Rec add(String module, String owner, String... kv) {
        Rec r = newRecord(module, LocalDateTime.now().minusHours(200 - nextId));
        r.v.put("assigned_user_id", owner);
        for (int i = 0; i < kv.length; i += 2) {
            r.v.put(kv[i], kv[i + 1]);
        }
        return r;
    }

    private void comment(String recordId, String userId, String text) {
        comments.add(new Comment(recordId, userId, text, records.get(recordId).modified.plusMinutes(comments.size() + 1)));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // The raw target, since a URI would read "//api/..." (a CRM url ending in '/') as a host.
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
            if (path.startsWith("/storage/") || path.startsWith("/recordings/")) {
                byte[] data;
                synchronized (this) {
                    data = path.startsWith("/storage/") ? files.get(path.substring(1)) : recording(path.substring(1));
                }
                send(ex, data == null ? 404 : 200, path.startsWith("/storage/") ? "image/jpeg" : "audio/wav",
                        data == null ? "Not found".getBytes(StandardCharsets.UTF_8) : data);
                return;
            }
            if (!path.startsWith(API)) {
                sendJson(ex, 404, obj("success", false, "error", "Unknown API"));
                return;
            }
            List<String> seg = Arrays.stream(path.substring(API.length()).split("/"))
                    .map(p -> URLDecoder.decode(p.replace("+", "%2B"), StandardCharsets.UTF_8)).collect(Collectors.toList());
            String shape = SHAPE.getOrDefault(seg.get(0), "none");
            Object answer;
            try {
                if (!"POST".equals(ex.getRequestMethod())) {
                    throw new Bad("Use POST");
                }
                JsonObject body = parseBody(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (this) {
                    answer = api(seg, body);
                }
            } catch (Bad b) {
                answer = shape.equals("bool") ? obj("success", false, "error", b.getMessage())
                        : shape.equals("str") ? obj("success", "", "error", b.getMessage()) : obj("error", b.getMessage());
            } catch (RuntimeException e) {
                answer = obj("error", "Server error: " + e);
            }
            sendJson(ex, 200, answer);
        }
    }

    private void sendJson(HttpExchange ex, int code, Object answer) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static JsonObject parseBody(String text) {
        if (text.isBlank()) {
            return new JsonObject();
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // reported below
        }
        throw new Bad("The request body must be a JSON object");
    }

    /** A JSON string member, the first element of an array member, or "" when missing or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            e = e.getAsJsonArray().size() > 0 ? e.getAsJsonArray().get(0) : null;
        }
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String seg(List<String> seg, int i) {
        if (seg.size() <= i || seg.get(i).isEmpty()) {
            throw new Bad("Missing parameters");
        }
        return seg.get(i);
    }

    private Object api(List<String> s, JsonObject body) {
        return switch (s.get(0)) {
            case "login" -> login(seg(s, 1), seg(s, 2));
            case "home" -> home(user(seg(s, 1)));
            case "listModuleRecords" -> list(seg(s, 1), user(seg(s, 2)), str(body, "cvid"));
            case "createRecords" -> form(seg(s, 1), user(seg(s, 2)), str(body, "mode"), str(body, "recordId"));
            case "SaveRecords" -> save(seg(s, 1), user(seg(s, 2)), body);
            case "DetailView" -> detail(seg(s, 1), seg(s, 2), user(seg(s, 3)));
            case "getPickListDependency" -> { user(seg(s, 1)); yield dependency(body); }
            case "AddComments" -> addComment(seg(s, 1), user(seg(s, 2)), body);
            case "GetAllComments" -> comments(seg(s, 1), user(seg(s, 2)), str(body, "recordId"));
            case "searchCity" -> cities(str(body, "city"));
            case "GetRelatedModuleSearch" -> { user(seg(s, 1)); yield related(str(body, "relatedModule"), str(body, "searchValue")); }
            case "Dashboard" -> dashboard(auth(body));
            case "TrackingData" -> tracking(auth(body), str(body, "userid"));
            default -> throw new Bad("Unknown API " + s.get(0));
        };
    }

    // ---------------------------------------------------------------- lookups

    private User user(String id) {
        return Optional.ofNullable(users.get(id)).orElseThrow(() -> new Bad("Unknown user " + id));
    }

    private User auth(JsonObject body) {
        String session = str(body, "sessionId");
        return users.values().stream()
                .filter(u -> u.name().equalsIgnoreCase(str(body, "username")) && u.password().equals(str(body, "password"))
                        || !session.isEmpty() && session.equals(sessions.get(u.id())))
                .findFirst().orElseThrow(() -> new Bad("Invalid username or password"));
    }

    private Module module(String name, User u) {
        Module m = modules.values().stream().filter(x -> x.name.equalsIgnoreCase(name)).findFirst()
                .orElseThrow(() -> new Bad("Unknown module " + name));
        if (u != null && !u.modules().contains(m.name)) {
            throw new Bad("Module " + m.name + " is not permitted for " + u.name());
        }
        return m;
    }

    private Rec record(Module m, String id) {
        return Optional.ofNullable(records.get(plainId(id))).filter(r -> r.module.equals(m.name))
                .orElseThrow(() -> new Bad("No " + m.label + " record " + id));
    }

    /** "7x101" (module id x record id) and "101" both give "101". */
    private static String plainId(String id) {
        return id.substring(id.lastIndexOf('x') + 1);
    }

    private String label(Rec r) {
        return switch (r.module) {
            case "Leads", "Contacts" -> (r.get("firstname") + " " + r.get("lastname")).trim();
            case "Accounts" -> r.get("accountname");
            case "Potentials" -> r.get("potentialname");
            case "HelpDesk" -> r.get("ticket_title");
            case "Calls" -> r.get("callnumber");
            default -> (r.get("trackname") + " " + r.get("date")).trim();
        };
    }

    /** The label of the record the field links to, or the target field's value there. */
    private String linkedValue(Rec r, String field, String target) {
        Rec l = records.get(r.get(field));
        return l == null ? "" : target == null ? label(l) : l.get(target);
    }

    private String abs(String value) {
        return value.startsWith("storage/") || value.startsWith("recordings/") ? url() + value : value;
    }

    private Rec newRecord(String module, LocalDateTime time) {
        Rec r = new Rec(String.valueOf(nextId++), module, time);
        r.seq = ++seq;
        Module m = modules.get(module);
        if (m.autoField != null) {
            r.v.put(m.autoField, m.autoPrefix + (++m.autoSeq));
        }
        if (module.equals("TrackLocation")) {
            r.v.put("date", time.format(TIME));
        }
        records.put(r.id, r);
        return r;
    }

    // ---------------------------------------------------------------- login, home, dashboard

    private Object login(String username, String password) {
        User u = users.values().stream().filter(x -> x.name().equalsIgnoreCase(username) && x.password().equals(password))
                .findFirst().orElseThrow(() -> new Bad("Invalid username or password"));
        sessions.put(u.id(), UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> login = obj("userid", u.id(), "userName", u.fullName(), "admin", u.admin() ? "on" : "off",
                "mobilePhone", u.mobile(), "session", sessions.get(u.id()), "enablecalls", "1", "enablelocation", u.location(),
                "rolename", u.role(), "email", u.email(), "roleid", u.roleid(), "imagename", "");
        List<Object> mods = u.modules().stream().map(n -> obj("name", n, "label", modules.get(n).label)).collect(Collectors.toList());
        return obj("success", true, "error", "", "result", obj("login", login, "modules", mods));
    }

    private Object home(User u) {
        List<Object> drawer = new ArrayList<>(), tiles = new ArrayList<>();
        for (String n : u.modules()) {
            Module m = modules.get(n);
            View v = m.views.get(0);
            drawer.add(obj("id", m.id, "name", m.name, "label", m.label));
            tiles.add(obj("label", m.label, "count", String.valueOf(inView(m, v, u).size()), "iconname",
                    "ic_" + m.name.toLowerCase(), "cvid", v.cvid(), "modulename", m.name));
        }
        return obj("success", true, "error", "", "enablelocation", u.location(), "result", obj("modules", drawer, "dashboard", tiles));
    }

    /** No "error" member when it succeeds: the app takes any "error" in this answer for a failure. */
    private Object dashboard(User u) {
        List<Object> mods = u.modules().stream().map(n -> obj("id", modules.get(n).id, "name", modules.get(n).label))
                .collect(Collectors.toList());
        return obj("success", true, "result", obj("result", obj("module", mods)));
    }

    private Object tracking(User u, String userid) {
        User who = userid.isEmpty() ? u : user(userid);
        if (!u.admin() && who != u) {
            throw new Bad("Only an administrator can see other users' tracks");
        }
        List<Object> people = (u.admin() ? users.values().stream() : List.of(u).stream())
                .map(x -> obj("id", x.id(), "last_name", x.last())).collect(Collectors.toList());
        List<Object> tracks = records.values().stream()
                .filter(r -> r.module.equals("TrackLocation") && r.get("assigned_user_id").equals(who.id()))
                .sorted(Comparator.comparingLong(r -> r.seq))
                .map(r -> obj("trackname", r.get("trackname"), "lat", r.get("lat"), "longi", r.get("longi"), "date", r.get("date")))
                .collect(Collectors.toList());
        return obj("success", true, "error", "", "result", obj("result", obj("Users", people, "records", tracks)));
    }

    // ---------------------------------------------------------------- lists

    private List<Rec> inView(Module m, View v, User u) {
        return records.values().stream().filter(r -> r.module.equals(m.name))
                .filter(r -> v.field() == null || r.get(v.field()).equals(v.value().equals("$me") ? u.id() : v.value()))
                .sorted(Comparator.comparingLong((Rec r) -> r.seq).reversed()).collect(Collectors.toList());
    }

    private Object list(String moduleName, User u, String cvid) {
        Module m = module(moduleName, u);
        View view = cvid.isEmpty() ? m.views.get(0) : m.views.stream().filter(v -> v.cvid().equals(cvid)).findFirst()
                .orElseThrow(() -> new Bad("Unknown view " + cvid + " for " + m.label));
        List<Object> rows = new ArrayList<>();
        for (Rec r : inView(m, view, u)) {
            String[] v = row(r);
            rows.add(obj("value0", v[0], "value1", v[1], "value2", v[2], "value3", v[3], "value4", v[4], "value5", v[5],
                    "value6", v[6], "trackStatus", trackStatus(r, u), "lastUpdate", r.modified.format(TIME)));
        }
        List<Object> views = m.views.stream().map(v -> obj("cvid", v.cvid(), "viewname", v.name())).collect(Collectors.toList());
        return obj("success", true, "error", "", "result", rows, "views", views);
    }

    /** value0..value6 of a list row, in the places the app's list reads them for each module. */
    private String[] row(Rec r) {
        return switch (r.module) {
            case "Leads" -> new String[]{label(r), r.get("mobile"), r.get("email"), r.get("company"), r.get("leadstatus"), r.id,
                    r.get("lead_city")};
            case "Potentials" -> new String[]{label(r), r.get("mobile"), r.get("email"), r.get("amount"), r.get("sales_stage"), r.id,
                    linkedValue(r, "related_to", null)};
            case "Contacts" -> new String[]{label(r), r.get("mobile"), r.get("email"), r.get("title"), r.id,
                    linkedValue(r, "account_id", null), ""};
            case "Accounts" -> new String[]{label(r), r.get("phone"), r.get("email1"), r.id, r.get("industry"), r.get("bill_city"), ""};
            case "Calls" -> new String[]{r.get("callnumber"), (r.get("calldate") + " " + r.get("calltime")).trim(), r.get("calltype"),
                    abs(r.get("recordingurl")), callCode(r), r.get("duration"), r.id};
            case "HelpDesk" -> new String[]{r.get("ticket_no"), linkedValue(r, "contact_id", "email"),
                    linkedValue(r, "contact_id", "mobile"), r.get("ticket_title"), r.get("ticketstatus"), r.id, r.get("ticketpriorities")};
            default -> new String[]{r.get("trackname"), r.get("date"), r.get("lat"), r.get("longi"), r.get("address"),
                    r.get("trackmodule"), r.id};
        };
    }

    /** "1" (Converted) when a lead has the call's number, else "0" (Convert). */
    private String callCode(Rec call) {
        String number = digits(call.get("callnumber"));
        boolean lead = !number.isEmpty() && records.values().stream()
                .anyMatch(r -> r.module.equals("Leads") && digits(r.get("mobile")).equals(number));
        return lead ? "1" : "0";
    }

    private static String digits(String phone) {
        String d = phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    /** The next check action of this user on the record: "Check Out" after a "Check In" track, else "Check In". */
    private String trackStatus(Rec r, User u) {
        return records.values().stream().filter(t -> t.module.equals("TrackLocation") && t.get("trackrecord").equals(r.id)
                        && t.get("assigned_user_id").equals(u.id()) && TRACK_TYPES.subList(0, 2).contains(t.get("trackname")))
                .max(Comparator.comparingLong(t -> t.seq)).map(t -> t.get("trackname").equals("Check In") ? "Check Out" : "Check In")
                .orElse("Check In");
    }

    // ---------------------------------------------------------------- form, save, detail

    private Object form(String moduleName, User u, String mode, String recordId) {
        Module m = module(moduleName, u);
        Rec r = mode.equalsIgnoreCase("Edit") || !recordId.isEmpty() ? record(m, recordId) : null;
        List<Object> sections = new ArrayList<>();
        for (Section s : m.sections) {
            List<Object> list = new ArrayList<>();
            for (Field f : s.fields()) {
                String value = r == null ? "" : r.get(f.name);
                Object select = null;
                if (f.uitype.equals("53")) {
                    select = users.values().stream().map(x -> obj("id", x.id(), "fieldvalue", x.fullName())).collect(Collectors.toList());
                    value = value.isEmpty() ? "" : "19x" + value;
                } else if (f.uitype.equals("10")) {
                    select = List.of(obj("relmodule", f.relmodule, "recordLabel", r == null ? "" : linkedValue(r, f.name, null)));
                } else if (f.options != null) {
                    select = f.options.stream().map(o -> obj("fieldvalue", o)).collect(Collectors.toList());
                } else if (f.uitype.equals("69")) {
                    value = abs(value);
                }
                list.add(obj("fieldlabel", f.label, "fieldname", f.name, "columnname", f.name, "uitype", f.uitype,
                        "typeofdata", f.mandatory ? "1" : "0", "recordValue", value, "selectValues", select,
                        "dependency", f.dependency != null, "dependency_targetfield", f.depTarget == null ? "" : f.depTarget));
            }
            sections.add(obj("title", s.title(), "list", list));
        }
        return obj("success", sections, "error", "");
    }

    private Object save(String moduleName, User u, JsonObject body) {
        if (moduleName.equalsIgnoreCase("TrackLocation") && body.has("tracktype")) {
            return saveTrack(u, body);
        }
        Module m = module(moduleName, u);
        String id = str(body, "recordid");
        Rec old = id.isEmpty() ? null : record(m, id);
        Map<String, String> values = new HashMap<>(old == null ? Map.of() : old.v);
        Map<String, byte[]> images = new HashMap<>();
        for (Field f : m.fields()) {
            if (!body.has(f.name) || body.get(f.name).isJsonNull() || f.uitype.equals("4") || f.uitype.equals("70")) {
                continue;
            }
            String value = str(body, f.name);
            switch (f.uitype) {
                case "53":
                    value = value.isEmpty() ? u.id() : plainId(value);
                    user(value);
                    break;
                case "10":
                    value = relatedId(f, value);
                    break;
                case "56":
                    value = value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on") ? "1" : "0";
                    break;
                case "69":
                    // The stored image's own location keeps it; "" drops it.
                    if (value.startsWith("http")) {
                        continue;
                    } else if (value.isEmpty()) {
                        break;
                    }
                    try {
                        images.put(f.name, Base64.getMimeDecoder().decode(value));
                    } catch (IllegalArgumentException e) {
                        throw new Bad(f.label + " is not a valid image");
                    }
                    value = "";
                    break;
                case "13":
                    if (!value.isEmpty() && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        throw new Bad(f.label + " is not a valid email address");
                    }
                    break;
                default:
                    if (f.options != null && !f.uitype.equals("16") && !value.isEmpty() && !f.options.contains(value)) {
                        throw new Bad(value + " is not a valid " + f.label);
                    }
            }
            values.put(f.name, value);
        }
        values.putIfAbsent("assigned_user_id", u.id());
        for (Field f : m.fields()) {
            if (f.mandatory && values.getOrDefault(f.name, "").isEmpty()) {
                throw new Bad(f.label + " is required");
            }
        }
        LocalDateTime now = LocalDateTime.now();
        Rec r = old != null ? old : newRecord(m.name, now);
        r.v.putAll(values);
        r.modified = now;
        r.seq = ++seq;
        images.forEach((field, data) -> {
            files.put("storage/" + r.id + "/" + field, data);
            r.v.put(field, "storage/" + r.id + "/" + field);
        });
        return obj("success", m.label + " record " + (old == null ? "created" : "updated"), "error", "", "recordid", r.id);
    }

    /** A related record given by id (or "<module id>x<id>") or by its label; "" clears the field. */
    private String relatedId(Field f, String value) {
        if (value.isEmpty()) {
            return "";
        }
        Rec byId = records.get(plainId(value));
        if (byId != null && byId.module.equals(f.relmodule)) {
            return byId.id;
        }
        return records.values().stream().filter(r -> r.module.equals(f.relmodule) && label(r).equalsIgnoreCase(value))
                .map(r -> r.id).findFirst().orElseThrow(() -> new Bad("No " + f.relmodule + " record " + value + " for " + f.label));
    }

    private Object saveTrack(User u, JsonObject body) {
        String type = str(body, "tracktype");
        if (!TRACK_TYPES.contains(type)) {
            throw new Bad("Unknown track type " + type);
        }
        try {
            Double.parseDouble(str(body, "latitude"));
            Double.parseDouble(str(body, "longitude"));
        } catch (NumberFormatException e) {
            throw new Bad("Invalid location");
        }
        String recordId = str(body, "recordid").isEmpty() ? "" : plainId(str(body, "recordid"));
        Rec t = track(u.id(), type, str(body, "latitude"), str(body, "longitude"), str(body, "modulename"), recordId);
        return obj("success", type + " recorded", "error", "", "recordid", t.id);
    }

    private Rec track(String userId, String type, String lat, String longi, String moduleName, String recordId) {
        LocalDateTime now = LocalDateTime.now();
        Rec t = newRecord("TrackLocation", now);
        Rec target = records.get(recordId);
        t.v.putAll(Map.of("trackname", type, "lat", lat, "longi", longi, "trackmodule", moduleName,
                "trackrecord", recordId, "assigned_user_id", userId, "address", target == null ? "" : ADDRESS_FIELDS.stream()
                        .map(target::get).filter(x -> !x.isEmpty()).collect(Collectors.joining(", "))));
        return t;
    }

    private Object detail(String moduleName, String recordId, User u) {
        Module m = module(moduleName, u);
        Rec r = record(m, recordId);
        List<Object> sections = new ArrayList<>();
        for (Section s : m.sections) {
            sections.add(obj("title", s.title(), "list", s.fields().stream()
                    .map(f -> obj("fieldlabel", f.label, "fieldvalue", shown(f, r))).collect(Collectors.toList())));
        }
        sections.add(obj("title", "System Information", "list", List.of(
                obj("fieldlabel", "Created Time", "fieldvalue", r.created.format(TIME)),
                obj("fieldlabel", "Modified Time", "fieldvalue", r.modified.format(TIME)))));
        return obj("success", true, "error", "", "result", sections);
    }

    private String shown(Field f, Rec r) {
        String value = r.get(f.name);
        return switch (f.uitype) {
            case "53" -> users.containsKey(value) ? users.get(value).fullName() : "";
            case "10" -> linkedValue(r, f.name, null);
            case "56" -> value.equals("1") ? "Yes" : "No";
            default -> abs(value);
        };
    }

    // ---------------------------------------------------------------- comments, picklists, search

    private Object addComment(String moduleName, User u, JsonObject body) {
        Module m = module(moduleName, u);
        Rec r = record(m, str(body, "recordId"));
        String text = str(body, "comments");
        if (text.isEmpty()) {
            throw new Bad("Comment is required");
        }
        String status = str(body, "leadstatus");
        if (!status.isEmpty() && m.field("leadstatus") != null) {
            if (!LEAD_STATUS.contains(status)) {
                throw new Bad(status + " is not a valid Lead Status");
            }
            r.v.put("leadstatus", status);
        }
        for (String key : List.of("followupon", "followuptime")) {
            if (!str(body, key).isEmpty() && m.field(key) != null) {
                r.v.put(key, str(body, key));
            }
        }
        LocalDateTime now = LocalDateTime.now();
        comments.add(new Comment(r.id, u.id(), text, now));
        r.modified = now;
        r.seq = ++seq;
        return obj("success", "Comment added", "error", "");
    }

    private Object comments(String moduleName, User u, String recordId) {
        Rec r = record(module(moduleName, u), recordId);
        List<Object> list = comments.stream().filter(c -> c.recordId().equals(r.id))
                .sorted(Comparator.comparing(Comment::created).reversed())
                .map(c -> obj("commentcontent", c.text(), "firstName", users.get(c.userId()).first(),
                        "lastName", users.get(c.userId()).last(), "createdtime", c.created().format(TIME)))
                .collect(Collectors.toList());
        List<Object> statuses = LEAD_STATUS.stream().map(s -> obj("leadstatus", s)).collect(Collectors.toList());
        return obj("success", obj("comments", list, "selectValues", statuses), "error", "");
    }

    private Object dependency(JsonObject body) {
        Module m = module(str(body, "modulename"), null);
        Field source = m.field(str(body, "sourcefield"));
        if (source == null || source.dependency == null || !source.depTarget.equals(str(body, "targetfield"))) {
            throw new Bad("No picklist dependency from " + str(body, "sourcefield") + " to " + str(body, "targetfield"));
        }
        List<String> values = source.dependency.getOrDefault(str(body, "sourcevalue"), List.of());
        return obj("success", values.stream().map(v -> obj("fieldvalue", v)).collect(Collectors.toList()),
                "error", values.isEmpty() ? "No values for " + str(body, "sourcevalue") : "");
    }

    private Object cities(String text) {
        List<Object> found = CITIES.stream().filter(c -> c.toLowerCase().contains(text.toLowerCase()))
                .map(c -> obj("fieldvalue", c)).collect(Collectors.toList());
        return obj("success", found, "error", found.isEmpty() ? "No city matches " + text : "");
    }

    private Object related(String moduleName, String search) {
        Module m = module(moduleName, null);
        List<Object> found = records.values().stream().filter(r -> r.module.equals(m.name))
                .filter(r -> label(r).toLowerCase().contains(search.toLowerCase()))
                .map(r -> obj("id", r.id, "name", label(r))).collect(Collectors.toList());
        return obj("success", true, "error", found.isEmpty() ? "No " + m.label + " match " + search : "", "result", found);
    }

    /** A silent one-second WAV for a call whose recording is stored here. */
    private byte[] recording(String path) {
        boolean known = records.values().stream().anyMatch(r -> r.module.equals("Calls") && r.get("recordingurl").equals(path));
        if (!known) {
            return null;
        }
        int samples = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(samples).putInt(samples).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (b.hasRemaining()) {
            b.put((byte) 128);
        }
        return b.array();
    }
}
