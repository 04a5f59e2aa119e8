// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The process module's start side: the current person's identities that may start a process,
 * starting it (a work, with a task for the starter unless the process hands the work on at once)
 * or making a draft of it, and what is known of a work id.
 */
final class ProcessStartApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer server;

    ProcessStartApi(StubServer server) {
        this.server = server;
        server.get("process/{processId}/identity", this::identities);
        server.post("process/{processId}/draft", this::draft);
        server.post("process/{processId}/start", this::start);
        server.get("process/work/{workId}", this::workInfo);
    }

    /** The current person's identities in the units that may start the process. */
    private Object identities(Request request) {
        Found found = process(request.param("processId"));
        List<Seed.Identity> own = new ArrayList<>();
        for (Seed.Identity identity : server.data().identities) {
            if (identity.person.equals(request.person().distinguishedName)
                    && mayStart(found.process, identity.unit)) {
                own.add(identity);
            }
        }
        own.sort(Comparator.comparingInt(i -> i.orderNumber));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Seed.Identity identity : own) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", identity.id);
            json.put("name", identity.name);
            json.put("distinguishedName", identity.distinguishedName);
            json.put("unitName", identity.unitName);
            json.put("unitLevelName", identity.unitLevelName);
            json.put("major", server.data().majorIdentities.contains(identity.distinguishedName));
            result.add(json);
        }
        return result;
    }

    /** Body {title, identity}: a draft of the process by that identity of the current person. */
    private Object draft(Request request) {
        Found found = process(request.param("processId"));
        JsonObject form = request.json();
        Seed.Identity identity = ownIdentity(request, form, found.process);
        Seed.Draft draft = new Seed.Draft();
        draft.id = "draft-" + UUID.randomUUID().toString().substring(0, 8);
        draft.title = title(form, found);
        draft.process = found.process.id;
        draft.processName = found.process.name;
        draft.application = found.application.id;
        draft.applicationName = found.application.name;
        draft.person = request.person().distinguishedName;
        draft.identity = identity.distinguishedName;
        draft.createTime = LocalDateTime.now().format(TIME);
        server.data().drafts.add(draft);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("work", draft);
        return result;
    }

    /**
     * Body {title, identity}: starts the process. The answer lists the work made with its tasks:
     * one for the starter at the first step, or none when the process hands the work on at once
     * (the work is then completed).
     */
    private Object start(Request request) {
        Found found = process(request.param("processId"));
        JsonObject form = request.json();
        Seed.Identity identity = ownIdentity(request, form, found.process);
        Seed.Work work = new Seed.Work();
        work.id = "work-" + UUID.randomUUID().toString().substring(0, 8);
        work.title = title(form, found);
        work.process = found.process.id;
        work.processName = found.process.name;
        work.application = found.application.id;
        work.applicationName = found.application.name;
        work.creatorPerson = request.person().distinguishedName;
        work.creatorIdentity = identity.distinguishedName;
        work.creatorUnit = identity.unit;
        work.startTime = LocalDateTime.now().format(TIME);
        if (found.process.startsWithTask) {
            Seed.WorkTask task = new Seed.WorkTask();
            task.id = "task-" + UUID.randomUUID().toString().substring(0, 8);
            task.person = work.creatorPerson;
            task.identity = work.creatorIdentity;
            task.activityName = "拟稿";
            work.taskList.add(task);
        } else {
            work.completed = true;
        }
        server.data().works.add(work);
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Seed.WorkTask task : work.taskList) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", task.id);
            json.put("work", work.id);
            tasks.add(json);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("work", work.id);
        result.put("taskList", tasks);
        List<Object> works = new ArrayList<>();
        works.add(result);
        return works;
    }

    /** A running work as {work}; a completed one as {work: null, workCompleted}; else an error. */
    private Object workInfo(Request request) {
        String id = request.param("workId");
        for (Seed.Work work : server.data().works) {
            if (work.id.equals(id)) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("work", work.completed ? null : work);
                result.put("workCompleted", work.completed ? work : null);
                return result;
            }
        }
        throw new ApiError("工作不存在：" + id);
    }

    /** The unit (distinguishedName) is one of the process's startable units or below one. */
    private boolean mayStart(Seed.Process process, String unit) {
        if (process.startableUnits.isEmpty()) {
            return true;
        }
        String current = unit;
        while (current != null && !current.isEmpty()) {
            if (process.startableUnits.contains(current)) {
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

    /** The title given, else the process's name. */
    private static String title(JsonObject form, Found found) {
        String title = form.has("title") && !form.get("title").isJsonNull() ? form.get("title").getAsString().trim() : "";
        return title.isEmpty() ? found.process.name : title;
    }

    /** The identity named in the form: one of the current person's that may start the process. */
    private Seed.Identity ownIdentity(Request request, JsonObject form, Seed.Process process) {
        String dn = form.has("identity") && !form.get("identity").isJsonNull() ? form.get("identity").getAsString() : "";
        for (Seed.Identity identity : server.data().identities) {
            if (identity.distinguishedName.equals(dn) && identity.person.equals(request.person().distinguishedName)) {
                if (!mayStart(process, identity.unit)) {
                    throw new ApiError("该身份不能启动此流程：" + dn);
                }
                return identity;
            }
        }
        throw new ApiError("身份不属于当前用户：" + dn);
    }

    private static final class Found {
        final Seed.Application application;
        final Seed.Process process;

        Found(Seed.Application application, Seed.Process process) {
            this.application = application;
            this.process = process;
        }
    }

    private Found process(String id) {
        for (Seed.Application application : server.data().applications) {
            for (Seed.Process process : application.processList) {
                if (process.id.equals(id)) {
                    return new Found(application, process);
                }
            }
        }
        throw new ApiError("流程不存在：" + id);
    }
}
