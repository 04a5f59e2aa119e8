// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The personal module (the person of the token), the app module and the scan login:
 * <ul>
 * <li>GET person/info: my record; PUT person/info: my gender, signature, phones, mail, QQ and
 * WeChat changed (the name stays the organisation's);</li>
 * <li>POST person/icon (multipart, part "file"): my new avatar, served from then on by the file
 * module;</li>
 * <li>PUT person/password: my password changed, given the old one; the three fields are
 * RSA-encrypted with the auth module's key when encrypted is "y";</li>
 * <li>GET app/version (open): the app's newest version, seeded under "appVersion", with the URL of
 * GET app/apk/{file} (open): its APK, a small package made from the seeded version;</li>
 * <li>POST auth/scan (open): a new login code for the web client to show as a QR code;
 * POST auth/scan/{meta}/confirm: the person of the token confirms that login;
 * GET auth/scan/{meta} (open): the web client's login once confirmed (once; an error before).</li>
 * </ul>
 * Seeded avatars ("avatars": person -> Base64 PNG) go to the file module at start.
 */
public final class PersonalApi {

    /** The text of a login code: this prefix, then the login's id (meta). */
    static final String SCAN_LOGIN_PREFIX = "scan-login:";

    /** The app's newest version as seeded; apk is the file name of its package. */
    public static final class AppVersion {
        public String app_version = "";
        public int update_type;
        public String version_description = "";
        public String apk = "";
    }

    private final StubServer server;
    /** login code (meta) -> id of the person who confirmed it, "" while it waits */
    private final Map<String, String> scanLogins = new HashMap<>();

    PersonalApi(StubServer server) {
        this.server = server;
        for (Map.Entry<String, String> avatar : server.data().avatars.entrySet()) {
            server.files().putAvatar(avatar.getKey(), Base64.getDecoder().decode(avatar.getValue()));
        }
        server.get("person/info", this::info);
        server.put("person/info", this::updateInfo);
        server.post("person/icon", this::updateIcon);
        server.put("person/password", this::changePassword);
        server.openRoute("GET", "app/version", this::version);
        server.openRoute("GET", "app/apk/{file}", this::apk);
        server.openRoute("POST", "auth/scan", this::newScanLogin);
        server.post("auth/scan/{meta}/confirm", this::confirmScanLogin);
        server.openRoute("GET", "auth/scan/{meta}", this::scanLogin);
    }

    private Object info(Request request) {
        Map<String, Object> info = request.person().authenticationInfo(null);
        info.remove("token");
        return info;
    }

    private Object updateInfo(Request request) {
        JsonObject form = request.json();
        Seed.Person person = request.person();
        String gender = string(form, "genderType", person.genderType);
        if (!gender.equals("m") && !gender.equals("f") && !gender.equals("d")) {
            throw new ApiError("性别不正确");
        }
        person.genderType = gender;
        person.signature = string(form, "signature", person.signature);
        person.mobile = string(form, "mobile", person.mobile);
        person.officePhone = string(form, "officePhone", person.officePhone);
        person.mail = string(form, "mail", person.mail);
        person.qq = string(form, "qq", person.qq);
        person.weixin = string(form, "weixin", person.weixin);
        return value(true);
    }

    private Object updateIcon(Request request) {
        byte[] image = multipartPart(request, "file");
        if (image == null || image.length == 0) {
            throw new ApiError("没有收到头像文件");
        }
        server.files().putAvatar(request.person().id, image);
        return value(true);
    }

    private Object changePassword(Request request) {
        JsonObject form = request.json();
        boolean encrypted = "y".equals(string(form, "encrypted", ""));
        String oldPassword = password(form, "oldPassword", encrypted);
        String newPassword = password(form, "newPassword", encrypted);
        String confirmPassword = password(form, "confirmPassword", encrypted);
        Seed.Person person = request.person();
        if (!person.password.equals(oldPassword)) {
            throw new ApiError("原密码错误");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw new ApiError("新密码不能为空");
        }
        if (!newPassword.equals(confirmPassword)) {
            throw new ApiError("两次输入的新密码不一致");
        }
        person.password = newPassword;
        return value(true);
    }

    /** A password field as typed: decrypted when the form is encrypted (null when that fails). */
    private String password(JsonObject form, String name, boolean encrypted) {
        String text = string(form, name, "");
        return encrypted ? server.decryptPassword(text) : text;
    }

    private Object version(Request request) {
        AppVersion seeded = server.data().appVersion;
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("app_version", seeded.app_version);
        version.put("apk_url", "http://" + request.headers.getFirst("Host") + "/app/apk/" + seeded.apk);
        version.put("update_type", seeded.update_type);
        version.put("version_description", seeded.version_description);
        return version;
    }

    private Object apk(Request request) throws IOException {
        AppVersion seeded = server.data().appVersion;
        if (!seeded.apk.equals(request.param("file"))) {
            throw new FileNotFoundException(request.param("file"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write((seeded.app_version + "\n" + seeded.version_description).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return StubServer.binary(bytes.toByteArray(), "application/vnd.android.package-archive");
    }

    private Object newScanLogin(Request request) {
        String meta = UUID.randomUUID().toString();
        scanLogins.put(meta, "");
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("meta", meta);
        code.put("code", SCAN_LOGIN_PREFIX + meta);
        return code;
    }

    private Object confirmScanLogin(Request request) {
        String meta = request.param("meta");
        if (!"".equals(scanLogins.get(meta))) {
            throw new ApiError("二维码已失效，请刷新后重新扫描");
        }
        scanLogins.put(meta, request.person().id);
        return value(true);
    }

    private Object scanLogin(Request request) {
        String meta = request.param("meta");
        String personId = scanLogins.get(meta);
        if (personId == null) {
            throw new ApiError("二维码已失效");
        }
        if (personId.isEmpty()) {
            throw new ApiError("等待手机确认");
        }
        scanLogins.remove(meta);
        Seed.Person person = server.data().person(personId);
        return person.authenticationInfo(server.issueToken(person));
    }

    /** The content of the named part of a multipart/form-data body, or null. */
    private static byte[] multipartPart(Request request, String name) {
        String type = request.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + 9).split(";")[0].replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int contentStart = indexOf(body, headersEnd, start);
            int next = contentStart < 0 ? -1 : indexOf(body, boundary, contentStart);
            if (next < 0) {
                return null;
            }
            String headers = new String(body, start, contentStart - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                // the content ends with the CRLF before the next boundary
                return Arrays.copyOfRange(body, contentStart + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, Object> value(boolean value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("value", value);
        return data;
    }

    private static String string(JsonObject json, String name, String absent) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : absent;
    }
}
