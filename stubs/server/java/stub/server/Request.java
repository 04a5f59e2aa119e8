// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One request as a route handler sees it: path parameters, query, body and, on protected paths,
 * the person of the token.
 */
public final class Request {
    private static final Gson GSON = new Gson();

    public final String method;
    public final String path;
    public final Headers headers;
    public final byte[] body;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final String token;
    private final Seed.Person person;

    Request(String method, String path, Headers headers, byte[] body, Map<String, String> pathParams,
            Map<String, String> query, String token, Seed.Person person) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.pathParams = pathParams;
        this.query = query;
        this.token = token;
        this.person = person;
    }

    /** The value of {name} in the route's pattern (URL-decoded). */
    public String param(String name) {
        return pathParams.get(name);
    }

    public int intParam(String name) {
        return Integer.parseInt(param(name));
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public <T> T body(Class<T> type) {
        return GSON.fromJson(bodyText(), type);
    }

    public JsonObject json() {
        String text = bodyText();
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** The token of a protected path. */
    public String token() {
        return token;
    }

    /** The person logged in with the token (protected paths only). */
    public Seed.Person person() {
        return person;
    }
}
