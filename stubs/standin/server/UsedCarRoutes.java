// Stand-in backend: used-car evaluations with their photos, records, assessment detail and resubmit, credit applications, and the third-party price book.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatro.basefoundation.tools.NPHashEncryptor;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class UsedCarRoutes {

    static final String API = AccountRoutes.API + "app/secondVehicleAssess/";
    static final String BOOK_KEY = "YOUR_BLUEBOOK_API_KEY";
    static final String BOOK_SECRET = "YOUR_BLUEBOOK_API_SECRET";
    static final String[] STATUS_NAMES = {"", "评估中", "评估完成", "评估驳回"};
    static final String[] CREDIT_PICS = {"idCardPic", "bankCardPic", "vehicleLicensePic", "vehicleRegisterPic", "carInvoicePic",
            "purchaseTaxPic", "purchaseBillPic", "carKeyPic", "carFrontPic", "carBehindPic", "carLeftFrontPic",
            "carRightBehindPic", "dashboardPic", "frontSeatPic", "behindSeatPic", "otherPhoto"};

    /** Assessments, newest first: the record fields plus `unit`, `insertTime` and `photos` (the detail's photoList). */
    public static final List<JSONObject> assessments = new CopyOnWriteArrayList<>();
    /** Credit applications: the sent fields, photos replaced by the URLs they are stored under. */
    public static final List<JSONObject> credits = new CopyOnWriteArrayList<>();

    static void register(BackendServer server) {
        JSONObject seed = Store.seed("usedcar");
        JSONArray brands = seed.getJSONArray("brands");
        JSONObject photoTypes = seed.getJSONObject("photoTypes");
        int color = 0x607D8B;
        for (Object o : Store.list(seed, "assessments")) {
            JSONObject a = (JSONObject) o;
            JSONArray photos = new JSONArray();
            for (Object p : a.getJSONArray("photos")) {
                JSONArray typeAndStatus = (JSONArray) p;
                String status = typeAndStatus.getString(1);
                // 重拍(2)/补拍(3) 的照片待经销商补传
                String url = status.equals("2") || status.equals("3") ? "" : server.storeFile(AccountRoutes.image(color += 0x0A0A0A));
                photos.add(photo(a.getString("id"), a.getString("id") + "-" + photos.size(), typeAndStatus.getString(0), photoTypes, status, url));
            }
            a.put("photos", photos);
            a.put("statusName", STATUS_NAMES[a.getIntValue("status")]);
            if (a.getString("type").equals("2") && a.getString("status").equals("2")) {
                a.put("responseJson", report(a));
            }
            assessments.add(a);
        }
        assessments.sort((x, y) -> y.getString("insertTime").compareTo(x.getString("insertTime")));

        server.route(API + "savePhoto.action", call -> {
            call.user();
            if (call.files.get("file") == null || call.files.get("file").length == 0) {
                throw new BackendServer.Fail("未收到照片");
            }
            return server.storeFile(call.files.get("file"));
        });
        server.route(API + "save.action", call -> {
            Store.User user = call.user();
            JSONObject body = call.body();
            JSONObject a = new JSONObject();
            String[] fields = {"type", "assessUser", "assessUserTel", "assessProvince", "assessCity", "vin", "vehicleType",
                    "vehicleTypeName", "registrationDate", "useType", "color", "licensePlate", "leaseTerm", "mileage", "price", "remark"};
            for (String field : fields) {
                a.put(field, call.param(field));
            }
            String id = "A" + (3001 + assessments.size());
            a.put("id", id);
            a.put("unit", user.officeAddress());
            a.put("orderId", "PG" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
            a.put("insertTime", now());
            a.put("modelAuditRemark", "");
            a.put("auditRemark", "");
            a.put("responseJson", "");
            JSONArray photos = new JSONArray();
            JSONArray sent = body.getJSONArray("photoList");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JSONObject p = sent.getJSONObject(i);
                String type = p.getString("photoType");
                photos.add(photo(id, id + "-" + i, type, photoTypes, type.equals("101") ? "4" : "", p.getString("photoUrl")));
            }
            a.put("photos", photos);
            JSONObject model = model(brands, a.getString("vehicleType"));
            if (a.getString("type").equals("1") && model != null) {
                // 智能评估：按蓝皮书新车价、车龄与里程即时估价(万元)
                a.put("status", "2");
                a.put("responseJson", price(model.getDoubleValue("Price"), a.getString("registrationDate"), a.getString("mileage")));
            } else {
                a.put("status", "1");
            }
            a.put("statusName", STATUS_NAMES[a.getIntValue("status")]);
            assessments.add(0, a);
            return null;
        });
        server.route(API + "getPage.action", call -> {
            Store.User user = call.user();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject a : assessments) {
                if (a.getString("unit").equals(user.officeAddress()) && a.getString("vin").contains(call.param("vin"))) {
                    mine.add(a);
                }
            }
            int page = Integer.parseInt(call.param("page"));
            int rows = Integer.parseInt(call.param("rows"));
            JSONArray list = new JSONArray();
            String[] fields = {"id", "status", "statusName", "type", "vin", "assessProvince", "assessCity", "responseJson",
                    "vehicleTypeName", "registrationDate", "mileage", "color"};
            for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
                JSONObject row = new JSONObject();
                for (String field : fields) {
                    row.put(field, mine.get(i).getString(field));
                }
                list.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("total", mine.size());
            data.put("rows", list);
            return data;
        });
        server.route(API + "assessDetail.action", call -> {
            JSONObject a = own(call, call.param("assessId"));
            JSONObject detail = (JSONObject) a.clone();
            detail.remove("unit");
            detail.put("photoList", detail.remove("photos"));
            return detail;
        });
        server.route(API + "backUpdate.action", call -> {
            JSONObject a = own(call, call.param("id"));
            if (!a.getString("status").equals("3")) {
                throw new BackendServer.Fail("该评估不是驳回状态，不能重新提交");
            }
            String[] fields = {"assessUser", "assessUserTel", "assessProvince", "assessCity", "vehicleType", "vehicleTypeName",
                    "registrationDate", "useType", "color", "licensePlate", "mileage"};
            for (String field : fields) {
                a.put(field, call.param(field));
            }
            JSONArray sent = call.body().getJSONArray("photoList");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                for (Object p : a.getJSONArray("photos")) {
                    if (((JSONObject) p).getString("id").equals(sent.getJSONObject(i).getString("id"))) {
                        ((JSONObject) p).put("photoUrl", sent.getJSONObject(i).getString("photoUrl"));
                    }
                }
            }
            a.put("status", "1");
            a.put("statusName", STATUS_NAMES[1]);
            return null;
        });
        server.route(AccountRoutes.API + "api/usedCar/addCredit.action", call -> {
            call.user();
            if (!server.store.units.containsKey(call.param("officeAddress"))) {
                throw new BackendServer.Fail("未找到物理库");
            }
            JSONObject credit = (JSONObject) call.body().clone();
            for (String pic : CREDIT_PICS) {
                String base64 = call.param(pic);
                credit.put(pic, base64.isEmpty() ? "" : server.storeFile(Base64.getMimeDecoder().decode(base64)));
            }
            credit.put("id", String.valueOf(credits.size() + 1));
            credit.put("insertTime", now());
            credits.add(credit);
            return null;
        });
        server.rawRoute("/reports/", call -> {
            String id = call.path.substring("/reports/".length()).replace(".html", "");
            for (JSONObject a : assessments) {
                if (a.getString("id").equals(id)) {
                    String html = "<html><body><h3>评估报告 " + a.getString("vin") + "</h3><p>" + a.getString("vehicleTypeName")
                            + "</p><p>" + a.getString("registrationDate") + " / " + a.getString("mileage") + "万公里</p></body></html>";
                    call.reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
                    return;
                }
            }
            call.reply(404, new byte[0], "text/html");
        });

        // 蓝皮书(第三方)：原样回复，无信封；key、secret 不符时回 403
        server.rawRoute("/ershouchezf/", call -> {
            String date = call.param("date");
            String path = call.path;
            String idParam = path.endsWith("/series/selectByBid") ? call.param("BRANDID")
                    : path.endsWith("/model/selectModel") ? call.param("SERIESID") : "";
            if (!BOOK_KEY.equals(call.param("key"))
                    || !NPHashEncryptor.toMd5(idParam + date + BOOK_SECRET).equalsIgnoreCase(call.param("secret"))) {
                call.reply(403, "{\"error\":\"key, date or secret does not match\"}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            JSONArray out = new JSONArray();
            for (Object b : brands) {
                JSONObject brand = (JSONObject) b;
                if (path.endsWith("/brand/selectAll")) {
                    JSONObject row = new JSONObject();
                    row.put("ID", brand.getString("ID"));
                    row.put("Initial", brand.getString("Initial"));
                    row.put("Name", brand.getString("Name"));
                    out.add(row);
                } else if (path.endsWith("/series/selectByBid") && brand.getString("ID").equals(idParam)) {
                    JSONArray series = new JSONArray();
                    for (Object s : brand.getJSONArray("CarSeries")) {
                        JSONObject row = new JSONObject();
                        row.put("ID", ((JSONObject) s).getString("ID"));
                        row.put("Name", ((JSONObject) s).getString("Name"));
                        series.add(row);
                    }
                    JSONObject row = new JSONObject();
                    row.put("ID", brand.getString("ID"));
                    row.put("Name", brand.getString("Name"));
                    row.put("CarSeries", series);
                    out.add(row);
                } else if (path.endsWith("/model/selectModel")) {
                    for (Object s : brand.getJSONArray("CarSeries")) {
                        if (((JSONObject) s).getString("ID").equals(idParam)) {
                            out.addAll(((JSONObject) s).getJSONArray("Models"));
                        }
                    }
                }
            }
            call.reply(200, out.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        });
    }

    /** The session user's assessment with this id. */
    static JSONObject own(BackendServer.Call call, String id) {
        Store.User user = call.user();
        for (JSONObject a : assessments) {
            if (a.getString("id").equals(id) && a.getString("unit").equals(user.officeAddress())) {
                return a;
            }
        }
        throw new BackendServer.Fail("未找到评估记录");
    }

    static JSONObject photo(String assessId, String id, String type, JSONObject photoTypes, String picStatus, String url) {
        JSONObject p = new JSONObject();
        p.put("id", id);
        p.put("assessId", assessId);
        p.put("photoType", type);
        p.put("photoTypeName", photoTypes.getString(type) == null ? "" : photoTypes.getString(type));
        p.put("picStatus", picStatus);
        p.put("photoUrl", url == null ? "" : url);
        p.put("picId", "");
        p.put("picExamples", "");
        p.put("picDescription", "");
        return p;
    }

    static JSONObject model(JSONArray brands, String modelId) {
        for (Object b : brands) {
            for (Object s : ((JSONObject) b).getJSONArray("CarSeries")) {
                for (Object m : ((JSONObject) s).getJSONArray("Models")) {
                    if (((JSONObject) m).getString("ID").equals(modelId)) {
                        return (JSONObject) m;
                    }
                }
            }
        }
        return null;
    }

    /** Sell price: new price less 15% a year of age and 1% per 10,000 km (at most 30%); buy price 90% of it. */
    static String price(double newPrice, String registrationDate, String mileage) throws ParseException {
        double years = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(registrationDate).getTime())
                / (365.25 * 24 * 3600 * 1000);
        double sell = newPrice * Math.pow(0.85, Math.max(0, years)) * (1 - Math.min(0.3, Double.parseDouble(mileage) / 100));
        JSONObject json = new JSONObject(true);
        json.put("buypirce", String.format(Locale.US, "%.2f", sell * 0.9));
        json.put("sellprice", String.format(Locale.US, "%.2f", sell));
        return json.toJSONString();
    }

    static String report(JSONObject a) {
        JSONObject car = new JSONObject();
        car.put("report_m_url", "http://vfs-app.dealer.example:8080/reports/" + a.getString("id") + ".html");
        JSONObject data = new JSONObject();
        data.put("car", car);
        JSONObject json = new JSONObject();
        json.put("data", data);
        return json.toJSONString();
    }


    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
