// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The modules of the home tab that no other module serves:
 * <ul>
 * <li>hot pictures (the home carousel): POST hotpic/list/filter/{page}/size/{count} with a filter
 * object ({} = all; "application" and "title" narrow it), a page (from 1) of the pictures, newest
 * first; each picture's image is the picture file of its picId (file/picture/{picId});</li>
 * <li>the public module's meeting settings: GET app/config/meeting, as JSON text.</li>
 * </ul>
 * Seeded from the keys "hotPictures" and "meetingConfig" of seed.json.
 */
final class HomeTabApi {

    private static final Gson GSON = new Gson();

    private final StubServer server;

    HomeTabApi(StubServer server) {
        this.server = server;
        server.post("hotpic/list/filter/{page}/size/{count}", this::hotPictures);
        server.get("app/config/meeting", r -> GSON.toJson(server.data().meetingConfig));
    }

    private Object hotPictures(Request r) {
        int page = r.intParam("page");
        int count = r.intParam("count");
        if (page < 1 || count < 1) {
            throw new ApiError("分页参数错误");
        }
        JsonObject filter = r.json();
        String application = filter.has("application") ? filter.get("application").getAsString() : "";
        String title = filter.has("title") ? filter.get("title").getAsString() : "";
        List<Seed.HotPicture> passed = new ArrayList<>();
        for (Seed.HotPicture picture : server.data().hotPictures) {
            if ((application.isEmpty() || application.equals(picture.application))
                    && (title.isEmpty() || picture.title.contains(title))) {
                passed.add(picture);
            }
        }
        passed.sort(Comparator.comparing((Seed.HotPicture p) -> p.createTime).reversed());
        int from = Math.min(passed.size(), (page - 1) * count);
        int to = Math.min(passed.size(), from + count);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Seed.HotPicture picture : passed.subList(from, to)) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", picture.id);
            json.put("title", picture.title);
            json.put("application", picture.application);
            json.put("infoId", picture.infoId);
            json.put("picId", picture.picId);
            json.put("createTime", picture.createTime);
            result.add(json);
        }
        return StubServer.page(result, passed.size());
    }
}
