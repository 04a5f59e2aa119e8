// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message module: the messages sent to the current person.
 */
final class MessageApi {

    private final StubServer server;

    MessageApi(StubServer server) {
        this.server = server;
        server.get("message/instant/list/{count}", this::instantMessageList);
    }

    /** The current person's newest messages, at most count. */
    private Object instantMessageList(Request request) {
        int count = request.intParam("count");
        List<Seed.Message> own = new ArrayList<>();
        for (Seed.Message message : server.data().messages) {
            if (message.person.equals(request.person().distinguishedName)) {
                own.add(message);
            }
        }
        own.sort(Comparator.comparing((Seed.Message m) -> m.createTime).reversed());
        List<Map<String, Object>> result = new ArrayList<>();
        for (Seed.Message message : own.subList(0, Math.min(count, own.size()))) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", message.id);
            json.put("type", message.type);
            json.put("title", message.title);
            json.put("body", message.body);
            json.put("createTime", message.createTime);
            result.add(json);
        }
        return result;
    }
}
