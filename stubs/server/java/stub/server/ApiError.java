// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

/**
 * A business error: answered with HTTP 200 and {"type":"error","message":...}.
 */
public class ApiError extends RuntimeException {
    public ApiError(String message) {
        super(message);
    }
}
