// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The auth module: login modes, the RSA key for passwords, captcha images, SMS codes, the logins
 * (password + captcha, SMS code, single sign-on), who and logout.
 */
final class AuthApi {

    private final StubServer server;
    private final KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();
    /** captcha id -> answer; an id is good for one login attempt */
    private final Map<String, String> captchaAnswers = new HashMap<>();
    /** credential -> the 6-digit code sent; good for one login */
    private final Map<String, String> smsCodes = new HashMap<>();
    private String lastCaptchaAnswer;
    private String lastSmsCode;

    AuthApi(StubServer server) {
        this.server = server;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        server.openRoute("GET", "auth/mode", this::mode);
        server.openRoute("GET", "auth/rsa", this::rsa);
        server.openRoute("GET", "auth/captcha/{width}/{height}", this::captcha);
        server.openRoute("GET", "auth/code/{credential}", this::sendCode);
        server.openRoute("POST", "auth/captcha", this::loginWithCaptcha);
        server.openRoute("POST", "auth/code", this::loginWithCode);
        server.openRoute("POST", "auth/sso", this::sso);
        server.get("auth/who", this::who);
        server.delete("auth/logout", this::logout);
    }

    String lastCaptchaAnswer() {
        return lastCaptchaAnswer;
    }

    String lastSmsCode() {
        return lastSmsCode;
    }

    private Seed.AuthConfig config() {
        return server.data().auth;
    }

    private Object mode(Request request) {
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("captchaLogin", config().captchaLogin);
        mode.put("codeLogin", config().codeLogin);
        mode.put("bioAuth", config().bioAuth);
        return mode;
    }

    private Object rsa(Request request) {
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("rsaEnable", config().rsaEnable);
        key.put("publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        return key;
    }

    private Object captcha(Request request) throws IOException {
        int width = request.intParam("width");
        int height = request.intParam("height");
        String answer = String.format("%04d", random.nextInt(10000));
        String id = UUID.randomUUID().toString();
        captchaAnswers.put(id, answer);
        lastCaptchaAnswer = answer;
        Map<String, Object> captcha = new LinkedHashMap<>();
        captcha.put("id", id);
        captcha.put("image", Base64.getEncoder().encodeToString(drawCaptcha(answer, width, height)));
        return captcha;
    }

    /** A PNG showing the digits over a few noise lines. */
    private byte[] drawCaptcha(String digits, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2, 0xF4, 0xF8));
        g.fillRect(0, 0, width, height);
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, height * 7 / 10)));
        int cell = width / (digits.length() + 1);
        int baseline = height - (height - g.getFontMetrics().getAscent()) / 2 - height / 10;
        for (int i = 0; i < digits.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 60 + random.nextInt(120)));
            int x = cell / 2 + i * cell + random.nextInt(Math.max(1, cell / 4));
            int y = baseline + random.nextInt(Math.max(1, height / 8)) - height / 16;
            g.drawString(String.valueOf(digits.charAt(i)), x, y);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private Object sendCode(Request request) {
        String credential = request.param("credential");
        Seed.Person person = server.data().personByCredential(credential);
        if (person == null) {
            throw new ApiError("用户不存在");
        }
        if (person.mobile.isEmpty()) {
            throw new ApiError("该用户没有手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(credential, code);
        lastSmsCode = code;
        System.out.println("[SMS] to " + person.mobile + " (" + credential + "): 您的登录验证码是 " + code);
        return value(true);
    }

    private Object loginWithCaptcha(Request request) {
        JsonObject form = request.json();
        String credential = string(form, "credential");
        String password = string(form, "password");
        if (config().captchaLogin) {
            String answer = captchaAnswers.remove(string(form, "captcha"));
            if (answer == null || !answer.equals(string(form, "captchaAnswer"))) {
                throw new ApiError("验证码错误");
            }
        }
        if ("y".equals(string(form, "encrypted"))) {
            password = decryptPassword(password);
        }
        Seed.Person person = server.data().personByCredential(credential);
        if (person == null || password == null || !person.password.equals(password)) {
            throw new ApiError("用户名或密码错误");
        }
        return person.authenticationInfo(server.issueToken(person));
    }

    String decryptPassword(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Object loginWithCode(Request request) {
        JsonObject form = request.json();
        String credential = string(form, "credential");
        String code = smsCodes.get(credential);
        if (code == null || !code.equals(string(form, "codeAnswer"))) {
            throw new ApiError("短信验证码错误");
        }
        smsCodes.remove(credential);
        Seed.Person person = server.data().personByCredential(credential);
        return person.authenticationInfo(server.issueToken(person));
    }

    private Object sso(Request request) {
        JsonObject form = request.json();
        if (!config().ssoClient.equals(string(form, "client"))) {
            throw new ApiError("未知的单点登录客户端");
        }
        String userId;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(config().ssoKey.getBytes(StandardCharsets.UTF_8), "AES"));
            userId = new String(cipher.doFinal(Base64.getDecoder().decode(string(form, "token"))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError("单点登录令牌无效");
        }
        Seed.Person person = server.data().person(userId);
        if (person == null) {
            throw new ApiError("用户不存在");
        }
        return person.authenticationInfo(server.issueToken(person));
    }

    private Object who(Request request) {
        return request.person().authenticationInfo(request.token());
    }

    private Object logout(Request request) {
        server.revokeToken(request.token());
        return value(true);
    }

    private static Map<String, Object> value(boolean value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("value", value);
        return data;
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }
}
