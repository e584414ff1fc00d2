// Stand-in backend's in-memory state: the users and their dealer units, loaded from seed/account.json;
// each area's own records are loaded by its routes from seed/<area>.json (see BackendServer).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {

    /** A login with its person record (info.user) and its dealer unit (info.vfsUnitWareh). */
    public static class User {
        public String username;
        public String password;
        public boolean mustChangePwd;
        public boolean infoCollected;
        public JSONObject person;

        public String officeAddress() {
            return person.getString("officeAddress");
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Dealer units by unit-warehouse id (officeAddress), each with its isAuth flag. */
    public final Map<String, JSONObject> units = new LinkedHashMap<>();

    Store() {
        JSONObject seed = seed("account");
        for (Object o : seed.getJSONArray("users")) {
            User user = ((JSONObject) o).toJavaObject(User.class);
            users.put(user.username, user);
        }
        JSONObject unitSeed = seed.getJSONObject("units");
        for (String id : unitSeed.keySet()) {
            units.put(id, unitSeed.getJSONObject(id));
        }
    }

    /** Reads seed/<area>.json from the class path. */
    public static JSONObject seed(String area) {
        try (InputStream in = Store.class.getResourceAsStream("seed/" + area + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of a seed list, for an area's own state. */
    public static JSONArray list(JSONObject seed, String key) {
        return (JSONArray) seed.getJSONArray(key).clone();
    }
}
