// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The process module's work info: what is known of a work id (the works are the task module's).
 */
final class WorkInfoApi {

    private final StubServer server;

    WorkInfoApi(StubServer server) {
        this.server = server;
        server.get("process/work/{workId}", this::workInfo);
    }

    /** A running work as {work}; a completed one as {work: null, workCompleted}; an unknown id is an error. */
    private Object workInfo(Request request) {
        String id = request.param("workId");
        for (TaskApi.Work work : server.tasks().works()) {
            if (work.id.equals(id)) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("work", work.completed ? null : work);
                result.put("workCompleted", work.completed ? work : null);
                return result;
            }
        }
        throw new ApiError("工作不存在：" + id);
    }
}
