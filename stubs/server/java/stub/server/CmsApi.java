// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The CMS module: documents filtered by application (name) and status, newest first, paged by the
 * id of the last one seen ("(0)" = from the start); a document's page as HTML.
 */
final class CmsApi {

    /** The lastId that asks for the first page. */
    static final String FIRST_PAGE = "(0)";

    private final StubServer server;

    CmsApi(StubServer server) {
        this.server = server;
        server.post("cms/document/filter/list/{lastId}/next/{count}", this::filterDocuments);
        server.get("cms/document/{id}/page", this::documentPage);
    }

    /** Body {appNameList, statusList} (an empty or missing list does not filter). */
    private Object filterDocuments(Request request) {
        JsonObject filter = request.json();
        List<String> appNames = strings(filter, "appNameList");
        List<String> statuses = strings(filter, "statusList");
        List<Seed.Document> passed = new ArrayList<>();
        for (Seed.Document document : server.data().documents) {
            if ((appNames.isEmpty() || appNames.contains(document.appName))
                    && (statuses.isEmpty() || statuses.contains(document.docStatus))) {
                passed.add(document);
            }
        }
        passed.sort(Comparator.comparing((Seed.Document d) -> d.publishTime).reversed().thenComparing(d -> d.id));
        String lastId = request.param("lastId");
        int from = 0;
        if (!FIRST_PAGE.equals(lastId)) {
            from = -1;
            for (int i = 0; i < passed.size(); i++) {
                if (passed.get(i).id.equals(lastId)) {
                    from = i + 1;
                }
            }
            if (from < 0) {
                throw new ApiError("文档不存在：" + lastId);
            }
        }
        int to = Math.min(passed.size(), from + request.intParam("count"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Seed.Document document : passed.subList(from, to)) {
            page.add(listed(document));
        }
        return StubServer.page(page, passed.size());
    }

    /** The page of a published document: title, category, time and author, then the body. */
    private Object documentPage(Request request) {
        String id = request.param("id");
        for (Seed.Document document : server.data().documents) {
            if (document.id.equals(id) && "published".equals(document.docStatus)) {
                Seed.Person creator = server.data().person(document.creatorPerson);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                        + "<title>" + escape(document.title) + "</title></head><body>"
                        + "<h2>" + escape(document.title) + "</h2>"
                        + "<p class=\"meta\">" + escape(document.appName) + " · " + escape(document.categoryName)
                        + " · " + escape(document.publishTime) + " · " + escape(creator == null ? "" : creator.name) + "</p>"
                        + "<div class=\"content\">" + document.content + "</div>"
                        + "</body></html>";
                return StubServer.binary(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        }
        throw new ApiError("文档不存在：" + id);
    }

    private static Map<String, Object> listed(Seed.Document document) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", document.id);
        json.put("title", document.title);
        json.put("summary", document.summary);
        json.put("publishTime", document.publishTime);
        json.put("appName", document.appName);
        json.put("categoryName", document.categoryName);
        json.put("pictureList", document.pictureList);
        return json;
    }

    private static List<String> strings(JsonObject json, String name) {
        List<String> result = new ArrayList<>();
        if (json.has(name) && json.get(name).isJsonArray()) {
            JsonArray array = json.getAsJsonArray(name);
            for (JsonElement element : array) {
                result.add(element.getAsString());
            }
        }
        return result;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
