// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The task and process modules, on the seed's "taskApplications" (applications and their
 * processes), "works" and "workItems" (a person's task, completed task, read or completed read of a
 * work; type "task", "taskcompleted", "read", "readcompleted").
 * <ul>
 * <li>task/...: the current person's items of one type, newest first, paged by the id of the last
 * item held ("(0)" for the first page), optionally of one application or filtered by a body
 * {"key", "applicationList"}; the works of all four types paged by page number; the applications of
 * each type; the counts of a person's pending tasks and reads.</li>
 * <li>process/...: applications with their processes; the current person's identities that may
 * start a process; starting a process (a new work with a task for the starter, unless the process
 * goes on by itself) or a draft; the plain page of a work, a completed work and a draft.</li>
 * </ul>
 */
final class TaskApi {

    private static final String FIRST_PAGE = "(0)";

    static final class Application {
        String id = "";
        String name = "";
        String icon = "";
        List<Process> processList = new ArrayList<>();
    }

    static final class Process {
        String id = "";
        String name = "";
        String alias = "";
        String icon = "";
        String defaultStartMode = "";
        String startableTerminal = "";
        /** false: a started work goes on without waiting for the starter (no task). */
        boolean startTask = true;
    }

    static final class Work {
        String id = "";
        String title = "";
        String application = "";
        String process = "";
        String creatorPerson = "";
        /** the identity (distinguishedName) that started it; "" for seeded works */
        String creatorIdentity = "";
        String startTime = "";
        String activityName = "";
        boolean completed;
        /** the id of the completed work, once completed */
        String workCompleted = "";
    }

    static final class Item {
        String id = "";
        String type = "";
        String work = "";
        /** distinguishedName */
        String person = "";
        String startTime = "";
    }

    static final class Draft {
        String id = "";
        String title = "";
        String process = "";
        String person = "";
        String identity = "";
        String createTime = "";
    }

    private static final class Data {
        List<Application> taskApplications = new ArrayList<>();
        List<Work> works = new ArrayList<>();
        List<Item> workItems = new ArrayList<>();
    }

    private final StubServer server;
    private final Data data;
    private final List<Draft> drafts = new ArrayList<>();

    TaskApi(StubServer server, Path seedFile) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            this.data = new Gson().fromJson(reader, Data.class);
        }
        for (String type : new String[]{"task", "taskcompleted", "read", "readcompleted"}) {
            String prefix = prefix(type);
            server.get(prefix + "list/{lastId}/next/{count}", request -> list(request, type, null));
            server.get(prefix + "list/{lastId}/next/{count}/application/{application}",
                    request -> list(request, type, request.param("application")));
            server.post(prefix + "list/{lastId}/next/{count}/filter", request -> filter(request, type));
        }
        server.post("task/work/list/{page}/size/{count}/filter", this::works);
        server.get("task/application", request -> applications(request, "task"));
        server.get("task/completed/application", request -> applications(request, "taskcompleted"));
        server.get("task/read/filter/attribute", request -> {
            Map<String, Object> attribute = new LinkedHashMap<>();
            attribute.put("applicationList", applications(request, "read"));
            return attribute;
        });
        server.get("task/readcompleted/application", request -> applications(request, "readcompleted"));
        server.get("task/work/application", request -> applications(request, null));
        server.get("task/count/{person}", this::count);

        server.get("process/application/list", request -> data.taskApplications);
        server.get("process/{process}/identity", this::identities);
        server.post("process/{process}/start", this::start);
        server.post("process/{process}/draft", this::draft);
        server.get("process/work/{id}/page", request -> page(work(request.param("id"), false)));
        server.get("process/workcompleted/{id}/page", request -> page(work(request.param("id"), true)));
        server.get("process/draft/{id}/page", request -> draftPage(request.param("id")));
    }

    /** The path prefix of a type's lists. */
    private static String prefix(String type) {
        switch (type) {
            case "taskcompleted":
                return "task/completed/";
            case "read":
                return "task/read/";
            case "readcompleted":
                return "task/readcompleted/";
            default:
                return "task/";
        }
    }

    /** The person's items of the type (any type for null), newest first. */
    private List<Item> items(Seed.Person person, String type) {
        List<Item> result = new ArrayList<>();
        for (Item item : data.workItems) {
            if (item.person.equals(person.distinguishedName) && (type == null || item.type.equals(type))) {
                result.add(item);
            }
        }
        result.sort(Comparator.comparing((Item i) -> i.startTime).thenComparing(i -> i.id).reversed());
        return result;
    }

    /** The page after the item lastId (from the start for "(0)"; empty when lastId is not held). */
    private static List<Item> after(List<Item> items, String lastId, int count) {
        int from = 0;
        if (!FIRST_PAGE.equals(lastId)) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id.equals(lastId)) {
                    from = i + 1;
                }
            }
        }
        return items.subList(from, Math.min(items.size(), from + count));
    }

    private Object list(Request request, String type, String application) {
        List<Item> items = items(request.person(), type);
        if (application != null) {
            items.removeIf(item -> !work(item).application.equals(application));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Item item : after(items, request.param("lastId"), request.intParam("count"))) {
            Map<String, Object> row = row(item);
            if (!"task".equals(type)) {
                row.put("completed", work(item).completed);
            }
            rows.add(row);
        }
        return StubServer.page(rows, items.size());
    }

    private Object filter(Request request, String type) {
        List<Item> items = filtered(request, type);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Item item : after(items, request.param("lastId"), request.intParam("count"))) {
            rows.add(searchRow(item));
        }
        return StubServer.page(rows, items.size());
    }

    private Object works(Request request) {
        List<Item> items = filtered(request, null);
        int count = request.intParam("count");
        int from = Math.max(0, (request.intParam("page") - 1) * count);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Item item : items.subList(Math.min(from, items.size()), Math.min(items.size(), from + count))) {
            rows.add(searchRow(item));
        }
        return StubServer.page(rows, items.size());
    }

    /** The person's items of the type whose title or process contains the body's key and whose application is in its applicationList. */
    private List<Item> filtered(Request request, String type) {
        JsonObject form = request.json();
        String key = form.has("key") && !form.get("key").isJsonNull()
                ? form.get("key").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        List<String> applications = new ArrayList<>();
        if (form.has("applicationList") && form.get("applicationList").isJsonArray()) {
            for (JsonElement element : form.getAsJsonArray("applicationList")) {
                applications.add(element.getAsString());
            }
        }
        List<Item> items = items(request.person(), type);
        items.removeIf(item -> {
            Work work = work(item);
            boolean keyMatches = work.title.toLowerCase(Locale.ROOT).contains(key)
                    || process(work.process).name.toLowerCase(Locale.ROOT).contains(key);
            return !keyMatches || (!applications.isEmpty() && !applications.contains(work.application));
        });
        return items;
    }

    /** The applications of the person's items of the type (any type for null): name and id. */
    private List<Map<String, Object>> applications(Request request, String type) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Item item : items(request.person(), type)) {
            Application application = application(work(item).application);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", application.name);
            entry.put("value", application.id);
            result.putIfAbsent(application.id, entry);
        }
        return new ArrayList<>(result.values());
    }

    private Object count(Request request) {
        Seed.Person person = server.data().person(request.param("person"));
        if (person == null) {
            throw new ApiError("用户不存在：" + request.param("person"));
        }
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("task", items(person, "task").size());
        count.put("read", items(person, "read").size());
        return count;
    }

    private Object identities(Request request) {
        Process process = process(request.param("process"));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Seed.Identity identity : personIdentities(request.person())) {
            if (!mayStart(process, identity.unit)) {
                continue;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", identity.id);
            json.put("distinguishedName", identity.distinguishedName);
            json.put("name", identity.name);
            json.put("unitName", identity.unitName);
            json.put("unitLevelName", identity.unitLevelName);
            json.put("major", server.data().majorIdentities.contains(identity.distinguishedName));
            result.add(json);
        }
        return result;
    }

    /** The seed's startableUnits of the process name the unit or one above it (none named: any unit). */
    private boolean mayStart(Process process, String unit) {
        List<String> startable = server.data().startableUnits.get(process.id);
        if (startable == null || startable.isEmpty()) {
            return true;
        }
        for (String current = unit; current != null && !current.isEmpty(); ) {
            if (startable.contains(current)) {
                return true;
            }
            String superior = null;
            for (Seed.Unit candidate : server.data().units) {
                if (candidate.distinguishedName.equals(current)) {
                    superior = candidate.superior;
                }
            }
            current = superior;
        }
        return false;
    }

    private List<Seed.Identity> personIdentities(Seed.Person person) {
        List<Seed.Identity> result = new ArrayList<>();
        for (Seed.Identity identity : server.data().identities) {
            if (identity.person.equals(person.distinguishedName)) {
                result.add(identity);
            }
        }
        return result;
    }

    /** The body's identity, which must be one of the person's. */
    private String startingIdentity(Request request) {
        JsonObject form = request.json();
        String identity = form.has("identity") ? form.get("identity").getAsString() : "";
        for (Seed.Identity own : personIdentities(request.person())) {
            if (own.distinguishedName.equals(identity)) {
                return identity;
            }
        }
        throw new ApiError("身份不属于当前用户：" + identity);
    }

    private static String title(Request request, Process process) {
        JsonObject form = request.json();
        String title = form.has("title") ? form.get("title").getAsString() : "";
        return title.isEmpty() ? process.name : title;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private Object start(Request request) {
        Process process = process(request.param("process"));
        String identity = startingIdentity(request);
        Work work = new Work();
        work.id = "w-" + UUID.randomUUID();
        work.title = title(request, process);
        work.application = applicationOf(process).id;
        work.process = process.id;
        work.creatorPerson = request.person().distinguishedName;
        work.creatorIdentity = identity;
        work.startTime = now();
        work.activityName = process.startTask ? "拟稿" : "结束";
        work.completed = !process.startTask;
        work.workCompleted = process.startTask ? "" : "wc-" + UUID.randomUUID();
        data.works.add(work);
        List<Map<String, Object>> tasks = new ArrayList<>();
        if (process.startTask) {
            Item item = new Item();
            item.id = "t-" + UUID.randomUUID();
            item.type = "task";
            item.work = work.id;
            item.person = request.person().distinguishedName;
            item.startTime = work.startTime;
            data.workItems.add(item);
            tasks.add(row(item));
        }
        Map<String, Object> started = new LinkedHashMap<>();
        started.put("work", work.id);
        started.put("taskList", tasks);
        List<Object> result = new ArrayList<>();
        result.add(started);
        return result;
    }

    private Object draft(Request request) {
        Process process = process(request.param("process"));
        Draft draft = new Draft();
        draft.identity = startingIdentity(request);
        draft.id = "d-" + UUID.randomUUID();
        draft.title = title(request, process);
        draft.process = process.id;
        draft.person = request.person().distinguishedName;
        draft.createTime = now();
        drafts.add(draft);
        Map<String, Object> work = new LinkedHashMap<>();
        work.put("id", draft.id);
        work.put("title", draft.title);
        work.put("process", draft.process);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("work", work);
        return result;
    }

    /** A list row (task, completed task, read or completed read). */
    private Map<String, Object> row(Item item) {
        Work work = work(item);
        Process process = process(work.process);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", item.id);
        row.put("title", work.title);
        row.put("work", work.id);
        row.put("startTime", item.startTime);
        row.put("applicationName", application(work.application).name);
        row.put("processName", process.name);
        row.put("processAlias", process.alias);
        row.put("creatorPerson", work.creatorPerson);
        row.put("activityName", work.activityName);
        return row;
    }

    /** A search row: a list row with the item's type as status and the completed work. */
    private Map<String, Object> searchRow(Item item) {
        Work work = work(item);
        Map<String, Object> row = row(item);
        row.put("workCompleted", work.workCompleted);
        row.put("status", item.type);
        row.put("completed", work.completed);
        return row;
    }

    private Work work(Item item) {
        for (Work work : data.works) {
            if (work.id.equals(item.work)) {
                return work;
            }
        }
        throw new IllegalStateException("seed: no work " + item.work);
    }

    /** The work with this id, or (completed) the completed work with this id. */
    private Work work(String id, boolean completed) {
        for (Work work : data.works) {
            if (completed ? work.completed && work.workCompleted.equals(id) : work.id.equals(id)) {
                return work;
            }
        }
        throw new ApiError("工作不存在：" + id);
    }

    /** The works, as seeded and started since (for the search and work-info modules). */
    List<Work> works() {
        return data.works;
    }

    Application application(String id) {
        for (Application application : data.taskApplications) {
            if (application.id.equals(id)) {
                return application;
            }
        }
        throw new IllegalStateException("seed: no application " + id);
    }

    private Application applicationOf(Process process) {
        for (Application application : data.taskApplications) {
            if (application.processList.contains(process)) {
                return application;
            }
        }
        throw new IllegalStateException("seed: no application of " + process.id);
    }

    Process process(String id) {
        for (Application application : data.taskApplications) {
            for (Process process : application.processList) {
                if (process.id.equals(id)) {
                    return process;
                }
            }
        }
        throw new ApiError("流程不存在：" + id);
    }

    /** The plain form of a work: its title and fields. */
    private StubServer.Binary page(Work work) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("应用", application(work.application).name);
        fields.put("流程", process(work.process).name);
        fields.put("拟稿人", work.creatorPerson);
        fields.put("身份", work.creatorIdentity);
        fields.put("开始时间", work.startTime);
        fields.put("当前环节", work.activityName);
        fields.put("状态", work.completed ? "已结束" : "流转中");
        return html(work.title, fields);
    }

    private StubServer.Binary draftPage(String id) {
        for (Draft draft : drafts) {
            if (draft.id.equals(id)) {
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("流程", process(draft.process).name);
                fields.put("拟稿人", draft.person);
                fields.put("身份", draft.identity);
                fields.put("创建时间", draft.createTime);
                fields.put("状态", "草稿");
                return html(draft.title, fields);
            }
        }
        throw new ApiError("草稿不存在：" + id);
    }

    private static StubServer.Binary html(String title, Map<String, String> fields) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1><table>");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            page.append("<tr><th>").append(escape(field.getKey())).append("</th><td>")
                    .append(escape(field.getValue())).append("</td></tr>");
        }
        page.append("</table></body></html>");
        return StubServer.binary(page.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
