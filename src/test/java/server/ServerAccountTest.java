/*
 * Starts Server on a free port for each test and talks to it over HTTP with OkHttp. call sends a
 * POST when given JSON and a GET otherwise, always with a Bearer header, and requires status 200,
 * so outcomes are read from the code field of the reply. The tests go through phone check,
 * captcha, register, login and account info, and check that a token minted while
 * Server.tokenSeconds is 0 is refused. Token data and the info reply are AES-decrypted with a key
 * derived from the token's payload.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bridarix.net.AESOperator;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Protocol rules the client relies on, against the stand-in server; replies are decrypted with the app's AESOperator. */
public class ServerAccountTest {
    private static final String PHONE = "13800000001", PWD = "secret1";
    private final OkHttpClient http = new OkHttpClient();
    private Server server;
    private String host;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, so host() supplies the address used.
        server = new Server().start(0);
        host = server.host();
    }

    @After
    public void tearDown() {
        // tokenSeconds is static, so it is reset here even when a test fails midway; otherwise
        // later tests would get tokens that expire at once.
        Server.tokenSeconds = 7200;
        server.stop();
    }

    private JsonObject call(String path, String json, String token) throws Exception {
        // A null token still sends the header, as the bare "Bearer " prefix.
        Request.Builder b = new Request.Builder().url(host + path).header("Authorization", "Bearer " + (token == null ? "" : token));
        // Without JSON the request stays a GET; info calls pass "" to send an empty POST.
        if (json != null) b.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        try (okhttp3.Response r = http.newCall(b.build()).execute()) {
            // Error replies also come with status 200, as the wrong-password login shows, so only
            // the code field tells outcomes apart.
            assertEquals(200, r.code());
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private String login(String phone, String pwd) throws Exception {
        long ts = System.currentTimeMillis();
        // The password sent is md5(md5(phone + pwd) + ts), so it changes with the timestamp and
        // can be checked against the md5(phone + pwd) sent at register.
        String body = "{\"phone\":\"" + phone + "\",\"password\":\"" + Crypto.md5(Crypto.md5(phone + pwd) + ts) + "\",\"timestamp\":" + ts + "}";
        JsonObject o = call("/api/customer/account/login", body, null);
        // Returns the token on 000000 and the error code otherwise, so callers compare a single
        // string either way.
        return o.get("code").getAsString().equals("000000") ? o.getAsJsonObject("data").get("token").getAsString() : o.get("code").getAsString();
    }

    private String register(String captcha) throws Exception {
        // 280 - 20 * 7 - 3 = 137 days to the due date puts the user at week 20 day 3, which the
        // info check expects.
        String due = LocalDate.now().plusDays(280 - 20 * 7 - 3).toString();
        return call("/api/customer/account/register", "{\"phone\":\"" + PHONE + "\",\"password\":\"" + Crypto.md5(PHONE + PWD)
                + "\",\"cusName\":\"张三\",\"birthday\":\"1995-03-04\",\"dueDate\":\"" + due + "\",\"captcha\":\"" + captcha
                + "\",\"riskFactors\":[\"99\"]}", null).get("code").getAsString();
    }

    @Test
    public void registerLoginTokenAndInfo() throws Exception {
        assertEquals("000000", call("/api/customer/account/phone/check?phone=" + PHONE, null, null).get("code").getAsString());
        call("/api/customer/account/captcha?phone=" + PHONE, null, null);
        String code = server.captcha(PHONE);
        assertNotNull(code);
        // A captcha other than the one issued must be refused with CUS_000008; picking between
        // 000000 and 000001 makes sure it differs.
        assertEquals("CUS_000008", register(code.equals("000000") ? "000001" : "000000"));
        assertEquals("000000", register(code));
        assertEquals("CUS_000005", call("/api/customer/account/phone/check?phone=" + PHONE, null, null).get("code").getAsString());

        String token = login(PHONE, PWD);
        // The token is read as a JWT: the second dot-separated part is base64url-encoded JSON.
        JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        // The key is md5(iss + jti) from that payload, and the info reply below is decrypted with
        // the same key.
        String key = Crypto.md5(payload.get("iss").getAsString() + payload.get("jti").getAsString());
        JsonObject ids = JsonParser.parseString(AESOperator.decrypt(payload.get("data").getAsString(), key)).getAsJsonObject();
        String cusId = ids.get("cusId").getAsString();
        assertEquals(server.accounts.get(PHONE).cusId, cusId);

        JsonObject info = call("/api/customer/account/info", "", token);
        JsonObject data = JsonParser.parseString(AESOperator.decrypt(info.get("data").getAsString(), key)).getAsJsonObject();
        assertEquals(cusId, data.get("cusId").getAsString());
        assertEquals(20, data.get("fetusWeek").getAsInt());
        assertEquals(3, data.get("fetusWeekDay").getAsInt());

        // A wrong password gives CUS_000004 and an unknown phone CUS_000001.
        assertEquals("CUS_000004", login(PHONE, "wrong"));
        assertEquals("CUS_000001", login("13900000009", PWD));
    }

    @Test
    public void expiredTokenAsksForReLogin() throws Exception {
        call("/api/customer/account/captcha?phone=" + PHONE, null, null);
        assertEquals("000000", register(server.captcha(PHONE)));
        Server.tokenSeconds = 0;
        // The login is evaluated after tokenSeconds is set to 0, so its token has already expired
        // and info answers SYS_000106.
        assertEquals("SYS_000106", call("/api/customer/account/info", "", login(PHONE, PWD)).get("code").getAsString());
        Server.tokenSeconds = 7200;
        assertEquals("000000", call("/api/customer/account/info", "", login(PHONE, PWD)).get("code").getAsString());
    }
}
