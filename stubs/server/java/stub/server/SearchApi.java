// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The search module: full-text search over the published documents and the works (the task
 * module's). A search
 * answers only the ids of the entries found (newest first); the entries of a page of ids are asked
 * for apart. An entry's id is the id of its document or work.
 */
final class SearchApi {

    private final StubServer server;

    SearchApi(StubServer server) {
        this.server = server;
        server.get("search/segment/{key}", this::segmentSearch);
        server.post("search/entry/list", this::listEntries);
    }

    /** The ids of the documents and works whose title or summary holds the key (any case). */
    private Object segmentSearch(Request request) {
        String key = request.param("key").trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            throw new ApiError("搜索关键字不能为空");
        }
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Seed.Document document : server.data().documents) {
            if ("published".equals(document.docStatus) && (holds(document.title, key) || holds(document.summary, key))) {
                hits.add(entry(document));
            }
        }
        for (TaskApi.Work work : server.tasks().works()) {
            if (holds(work.title, key)) {
                hits.add(entry(work));
            }
        }
        hits.sort(Comparator.comparing((Map<String, Object> e) -> (String) e.get("updateTime")).reversed());
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> hit : hits) {
            ids.add((String) hit.get("id"));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("valueList", ids);
        return result;
    }

    /** Body {entryList: [ids]}: their entries, in that order; unknown ids are left out. */
    private Object listEntries(Request request) {
        JsonObject form = request.json();
        JsonArray ids = form.has("entryList") ? form.getAsJsonArray("entryList") : new JsonArray();
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonElement id : ids) {
            Map<String, Object> entry = entry(id.getAsString());
            if (entry != null) {
                result.add(entry);
            }
        }
        return result;
    }

    private Map<String, Object> entry(String id) {
        for (Seed.Document document : server.data().documents) {
            if (document.id.equals(id) && "published".equals(document.docStatus)) {
                return entry(document);
            }
        }
        for (TaskApi.Work work : server.tasks().works()) {
            if (work.id.equals(id)) {
                return entry(work);
            }
        }
        return null;
    }

    private static Map<String, Object> entry(Seed.Document document) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", document.id);
        entry.put("type", "cms");
        entry.put("reference", document.id);
        entry.put("title", document.title);
        entry.put("summary", document.summary);
        entry.put("appName", document.appName);
        entry.put("categoryName", document.categoryName);
        entry.put("updateTime", document.publishTime);
        entry.put("creatorUnit", document.creatorUnit);
        entry.put("creatorPerson", document.creatorPerson);
        return entry;
    }

    private Map<String, Object> entry(TaskApi.Work work) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", work.id);
        entry.put("type", "process");
        entry.put("reference", work.id);
        entry.put("title", work.title);
        entry.put("summary", "");
        entry.put("applicationName", server.tasks().application(work.application).name);
        entry.put("processName", server.tasks().process(work.process).name);
        entry.put("updateTime", work.startTime);
        entry.put("creatorUnit", creatorUnit(work));
        entry.put("creatorPerson", work.creatorPerson);
        return entry;
    }

    /** The unit of the identity that started the work, else of the creator's first identity. */
    private String creatorUnit(TaskApi.Work work) {
        for (Seed.Identity identity : server.data().identities) {
            if (identity.distinguishedName.equals(work.creatorIdentity)) {
                return identity.unit;
            }
        }
        for (Seed.Identity identity : server.data().identities) {
            if (identity.person.equals(work.creatorPerson)) {
                return identity.unit;
            }
        }
        return "";
    }

    private static boolean holds(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }
}
