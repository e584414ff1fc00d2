// Stand-in backend: warehouse entry and second network: receive car, applications, warehouse records, areas, financers, shop brands.
// State from seed/wareh.json: vehicles by VIN, applications and warehouse records per dealer unit (each seed record is
// laid over "defaults"; its "photos" busiTypes become gFiles with stored pictures), provinces with their cities,
// partner shops (financers) with their brands.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarehRoutes {

    static final String API = AccountRoutes.API;

    /** Vehicles a second network may receive: {vin, unit, model}, plus the receipt once received. */
    public static JSONArray vehicles;
    /** Two-lib/two-net applications, newest last: {id, unit, name, type, status, insertTime, approveTime, …, processTasts, gFiles}. */
    public static JSONArray applications;
    /** Warehouse records: {id, unit, name, type, status "0"/"1"/"2", addr, approveTime, …, processTasts, gFiles}. */
    public static JSONArray warehouses;

    static void register(BackendServer server) {
        JSONObject seed = Store.seed("wareh");
        vehicles = Store.list(seed, "vehicles");
        JSONArray provinces = Store.list(seed, "provinces");
        JSONArray shops = Store.list(seed, "shops");
        applications = records(server, seed, "applications");
        warehouses = records(server, seed, "warehouses");

        server.route(API + "vehicle/receive.action", call -> {
            String unit = call.user().officeAddress();
            JSONObject vehicle = find(vehicles, "vin", call.param("vin"), unit);
            if (vehicle == null) {
                throw new BackendServer.Fail("未找到该车辆");
            }
            vehicle.put("received", "1");
            vehicle.put("receiveTime", call.param("dateTime"));
            vehicle.put("longitude", call.param("longitude"));
            vehicle.put("latitude", call.param("latitude"));
            vehicle.put("address", call.param("addresses"));
            vehicle.put("photo", server.storeFile(call.files.get("file")));
            return null;
        });

        server.route(API + "wareh/list.action", call -> {
            String unit = call.user().officeAddress();
            List<JSONObject> rows = new ArrayList<>();
            for (int i = applications.size() - 1; i >= 0; i--) {
                JSONObject a = applications.getJSONObject(i);
                if (a.getString("unit").equals(unit) && a.getString("name").contains(call.param("name"))
                        && matches(call, "status", a) && matches(call, "type", a)
                        && within(a.getString("insertTime"), call.param("insertTimeStart"), call.param("insertTimeEnd"))
                        && within(a.getString("approveTime"), call.param("approveTimeStart"), call.param("approveTimeEnd"))) {
                    rows.add(pick(a, "id", "name", "shortName", "type", "bankName", "insertTime", "status"));
                }
            }
            return page(call, rows);
        });
        server.route(API + "wareh/getById.action", call -> detail(applications, call, "未找到该申请"));
        server.route(API + "wareh/save.action", call -> {
            String unit = call.user().officeAddress();
            JSONObject shop = find(shops, "id", call.param("ptlShopId"), unit);
            if (shop == null) {
                throw new BackendServer.Fail("未找到融资方");
            }
            JSONObject province = find(provinces, "id", call.param("cityId"), null);
            JSONObject city = province == null ? null : find(province.getJSONArray("cities"), "id", call.param("cityDistrictId"), null);
            if (city == null) {
                throw new BackendServer.Fail("所在地区有误");
            }
            JSONObject a = new JSONObject();
            a.put("id", "A" + (1001 + applications.size()));
            a.put("unit", unit);
            for (String key : new String[]{"name", "cityId", "cityDistrictId", "addr", "longitude", "latitude", "distanceFromWare",
                    "storageType", "type", "ptlShopId", "bankId", "effectStdate", "effectEndate", "brandId", "brandName",
                    "isUseAppCheck", "legalPerson", "legalPersonPhone", "finance", "financePhone", "manage", "managePhone"}) {
                a.put(key, call.param(key));
            }
            a.put("shortName", "");
            a.put("status", "3002001");
            a.put("insertTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            a.put("approveTime", "");
            a.put("provinceName", province.getString("provName"));
            a.put("cityName", city.getString("cityName"));
            a.put("cityDistrictName", "");
            a.put("bankName", shop.getString("bankName"));
            a.put("effectTime", call.param("effectEndate"));
            a.put("processTasts", new JSONArray());
            JSONArray gFiles = new JSONArray();
            JSONArray fileIds = call.body().getJSONArray("fileIds");
            for (int i = 0; fileIds != null && i < fileIds.size(); i++) {
                JSONObject file = AccountRoutes.uploads.get(fileIds.getString(i));
                if (file != null) {
                    gFiles.add(pick(file, "busiType", "path"));
                }
            }
            a.put("gFiles", gFiles);
            applications.add(a);
            return null;
        });

        server.route(API + "wareh/bank.action", call -> {
            String unit = call.user().officeAddress();
            JSONArray rows = new JSONArray();
            for (int i = 0; i < shops.size(); i++) {
                if (shops.getJSONObject(i).getString("unit").equals(unit)) {
                    rows.add(pick(shops.getJSONObject(i), "id", "bankId", "bankName", "longitude", "latitude"));
                }
            }
            return rows;
        });
        server.route(API + "wareh/getBrandByPtlShopId.action", call -> {
            JSONObject shop = find(shops, "id", call.param("ptlShopId"), call.user().officeAddress());
            if (shop == null) {
                throw new BackendServer.Fail("未找到协议店");
            }
            return shop.getJSONArray("brands");
        });
        server.route(API + "city/getCityPr.action", call -> {
            call.user();
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < provinces.size(); i++) {
                rows.add(pick(provinces.getJSONObject(i), "id", "provName"));
            }
            return page(call, rows);
        });
        server.route(API + "city/getCityDistrict.action", call -> {
            call.user();
            JSONObject province = find(provinces, "id", call.param("parentId"), null);
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; province != null && i < province.getJSONArray("cities").size(); i++) {
                rows.add(province.getJSONArray("cities").getJSONObject(i));
            }
            return page(call, rows);
        });

        server.route(API + "wareh/info/statistics.action", call -> {
            String unit = call.user().officeAddress();
            JSONObject counts = new JSONObject();
            int total = 0;
            for (String type : new String[]{"3013002", "3013003", "3013004", "3013005"}) {
                counts.put(type, 0);
            }
            for (int i = 0; i < warehouses.size(); i++) {
                JSONObject w = warehouses.getJSONObject(i);
                if (w.getString("unit").equals(unit)) {
                    total++;
                    if (counts.containsKey(w.getString("type"))) {
                        counts.put(w.getString("type"), counts.getIntValue(w.getString("type")) + 1);
                    }
                }
            }
            counts.put("counts", total);
            return counts;
        });
        server.route(API + "wareh/info/list.action", call -> {
            String unit = call.user().officeAddress();
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < warehouses.size(); i++) {
                JSONObject w = warehouses.getJSONObject(i);
                if (w.getString("unit").equals(unit) && w.getString("name").contains(call.param("warehName"))
                        && w.getString("addr").contains(call.param("addr")) && matches(call, "type", w) && matches(call, "status", w)) {
                    rows.add(pick(w, "id", "name", "shortName", "type", "addr", "approveTime", "status"));
                }
            }
            return page(call, rows);
        });
        server.route(API + "wareh/info/getById.action", call -> detail(warehouses, call, "未找到该库房"));
    }

    /** A seed list with each record laid over the defaults and its photo types turned into stored pictures. */
    private static JSONArray records(BackendServer server, JSONObject seed, String key) {
        JSONArray out = new JSONArray();
        int color = 0x43A047;
        for (Object o : seed.getJSONArray(key)) {
            JSONObject record = new JSONObject();
            record.putAll(seed.getJSONObject("defaults"));
            record.putAll((JSONObject) o);
            JSONArray gFiles = new JSONArray();
            for (Object busiType : record.getJSONArray("photos")) {
                JSONObject file = new JSONObject();
                file.put("busiType", busiType);
                file.put("path", server.storeFile(AccountRoutes.image(color += 0x101010)));
                gFiles.add(file);
            }
            record.remove("photos");
            record.put("gFiles", gFiles);
            out.add(record);
        }
        return out;
    }

    /** The record with this key value (of this unit, when unit is given), or null. */
    private static JSONObject find(JSONArray list, String key, String value, String unit) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.getString(key).equals(value) && (unit == null || unit.equals(o.getString("unit")))) {
                return o;
            }
        }
        return null;
    }

    private static Object detail(JSONArray list, BackendServer.Call call, String missing) {
        JSONObject record = find(list, "id", call.param("id"), call.user().officeAddress());
        if (record == null) {
            throw new BackendServer.Fail(missing);
        }
        return record;
    }

    /** "" asks for no filter; otherwise the field must equal the parameter. */
    private static boolean matches(BackendServer.Call call, String key, JSONObject record) {
        return call.param(key).isEmpty() || call.param(key).equals(record.getString(key));
    }

    /** Whether the time's date (yyyy-MM-dd) lies in [start, end]; an empty bound is open. */
    private static boolean within(String time, String start, String end) {
        if (start.isEmpty() && end.isEmpty()) {
            return true;
        }
        String date = time.length() >= 10 ? time.substring(0, 10) : "";
        return !date.isEmpty() && (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, from.get(key));
        }
        return out;
    }

    /** One page {total, rows}: page is 1-based (0 reads as the first), rows the page size. */
    private static JSONObject page(BackendServer.Call call, List<JSONObject> all) {
        int rows = call.param("rows").isEmpty() ? 10 : Integer.parseInt(call.param("rows"));
        int page = call.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.param("page")));
        int from = Math.min(all.size(), (page - 1) * rows);
        JSONObject out = new JSONObject();
        out.put("total", all.size());
        out.put("rows", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + rows)))));
        return out;
    }
}
