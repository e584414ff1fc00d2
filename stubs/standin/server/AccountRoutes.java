// Stand-in backend: login, session, password, person info, advert, brands, dealer unit info, app version
// and file uploads (backend file endpoint and the OCR host).
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class AccountRoutes {

    static final String API = "/vfs-distributor/";

    /** Every uploaded file by id: {id, referId, busiType, path}. */
    public static final Map<String, JSONObject> uploads = new ConcurrentHashMap<>();

    /** The app version the server offers: {version, mandatoryUpdate}, or null for none. */
    public static JSONObject appVersion;

    static void register(BackendServer server) {
        JSONObject seed = Store.seed("account");
        JSONArray brands = Store.list(seed, "brands");
        appVersion = seed.getJSONObject("appVersion");
        JSONObject advert = seed.getJSONObject("advert");
        advert.put("picUrl", server.storeFile(image(0x1E88E5)));

        server.route(API + "api/login/doLogin", call -> {
            Store.User user = server.store.users.get(call.param("username"));
            if (user == null || !user.password.equals(call.param("password"))) {
                throw new BackendServer.Fail("用户名或密码错误");
            }
            call.newSessionId = server.openSession(user.username);
            call.sessionId = call.newSessionId;
            JSONObject data = new JSONObject();
            data.put("loginType", user.mustChangePwd ? 1 : user.infoCollected ? 0 : 2);
            data.put("user", user.person);
            return data;
        });
        server.route(API + "api/login/logout", call -> {
            server.closeSession(call);
            return null;
        });
        server.route(API + "api/login/updatePwd.action", call -> {
            Store.User user = call.user();
            if (!user.username.equals(call.param("username")) || !user.password.equals(call.param("password"))) {
                throw new BackendServer.Fail("原密码错误");
            }
            user.password = call.param("newPassword");
            user.mustChangePwd = false;
            if (user.infoCollected) {
                return null;
            }
            JSONObject data = new JSONObject();
            data.put("loginType", 2);
            return data;
        });
        server.route(API + "api/login/info.action", call -> {
            Store.User user = call.user();
            JSONObject unit = server.store.units.get(user.officeAddress());
            JSONObject data = new JSONObject();
            data.put("user", user.person);
            data.put("vfsUnitWareh", unit);
            data.put("isAuth", unit.getString("isAuth"));
            return data;
        });
        server.route(API + "wareh/getAdvertisement.action", call -> {
            call.user();
            return advert;
        });
        server.route(API + "api/login/brandList.action", call -> {
            call.user();
            return brands;
        });
        server.route(API + "api/vfsUnitInfo/save.action", call -> {
            Store.User user = call.user();
            JSONObject unit = server.store.units.get(call.param("unitWarehId"));
            if (unit == null) {
                throw new BackendServer.Fail("未找到经销商信息");
            }
            String[][] fields = {{"companyName", "unitName"}, {"brandName", "busiBrands"}, {"manageModel", "manageModel"},
                    {"contacts", "leaderMgrName"}, {"contactsPhone", "leaderMgrTel"}, {"mainDistance", "mainDistance"},
                    {"finance", "financeMgrName"}, {"financePhone", "financeMgrTel"}, {"manage", "warehMgrName"},
                    {"managePhone", "warehMgrTel"}, {"authorizer", "authorizer"}, {"authorizerPhone", "authorizerPhone"}};
            for (String[] field : fields) {
                unit.put(field[1], call.param(field[0]));
            }
            unit.put("isAuth", "1");
            user.infoCollected = true;
            return null;
        });
        server.route("/vfs-app/update/getAppVersion.action", call -> appVersion);
        server.route(API + "file/uploadFile.action", call -> {
            call.user();
            JSONObject file = new JSONObject();
            file.put("id", String.valueOf(uploads.size() + 1));
            file.put("referId", call.param("referId"));
            file.put("busiType", call.param("busiType"));
            file.put("path", server.storeFile(call.files.get("file")));
            uploads.put(file.getString("id"), file);
            return file;
        });
        server.rawRoute("/vfs-file-server/download/", call -> {
            // the app packages offered by the version check (placeholder bytes: no real APK here)
            String name = call.path.substring("/vfs-file-server/download/".length());
            boolean known = name.equals("jiuchetong.apk") || name.equals("app.apk");
            call.reply(known ? 200 : 404, known ? ("APK " + name).getBytes("UTF-8") : new byte[0], "application/vnd.android.package-archive");
        });
        server.route("/ocr-jct/api/file/uploadFile.action", call -> {
            JSONObject file = new JSONObject();
            file.put("id", "ocr" + (uploads.size() + 1));
            file.put("referId", call.param("referId"));
            file.put("busiType", call.param("busiType"));
            file.put("insertUser", call.param("insertUser"));
            file.put("path", server.storeFile(call.files.get("file")));
            uploads.put(file.getString("id"), file);
            return null;
        });
    }

    /** A small solid image, as the server's placeholder picture. */
    static byte[] image(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
