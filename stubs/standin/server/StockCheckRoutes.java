// Stand-in backend: stock check (盘库): counts tasks of each unit, their cars, the fence check and submit.
// Tasks are grouped by their warehouse: the listCounts keys are warehouse ids, which the app sends back
// as unitWarehId (createTask, getCountsdCass); each warehouse has a fence (centre and radius in metres).
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StockCheckRoutes {

    static final String API = "/vfs-distributor/api/";

    /** {id, unit, name, addr, type, typeName, lng, lat, radius, shops: [{ptlShopId, bankNameZong, bankNameFen, bankNameZhi}]} */
    public static JSONArray warehouses;
    /** Counts tasks {id, unit, warehId, ptlShopId, flag ("1" regular, "6" temporary), checkUser, startTime, latestTime}. */
    public static JSONArray tasks;
    /** The stock of each warehouse and shop, from which a new task's car list is made. */
    public static JSONArray cars;
    /** One car of one task, as getCountsdCass answers it (checkStatus 1 = checked). */
    public static JSONArray details;

    private static int seq = 3000;

    static void register(BackendServer server) {
        JSONObject seed = Store.seed("stockcheck");
        warehouses = Store.list(seed, "warehouses");
        tasks = Store.list(seed, "tasks");
        cars = Store.list(seed, "cars");
        details = new JSONArray();
        for (Object o : tasks) {
            dated((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("details")) {
            JSONObject car = (JSONObject) o;
            details.add(detail(find(tasks, "id", car.getString("countsId")), car));
        }

        server.route(API + "vfsCountsTaskUnit/listCounts.action", call -> {
            call.user();
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject task : tasksWhere("unit", call.param("unitWarehId"), call.param("flag"))) {
                if (call.param("checkStatus").equals("0") && finished(task)) {
                    continue;
                }
                JSONObject wareh = find(warehouses, "id", task.getString("warehId"));
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                for (String key : new String[]{"id", "ptlShopId", "warehId", "startTime", "latestTime", "checkUser"}) {
                    row.put(key, task.getString(key));
                }
                row.put("warehType", wareh.getIntValue("type"));
                row.put("warehTypeName", wareh.getString("typeName"));
                row.put("warehAddr", wareh.getString("addr"));
                row.put("ptlShopName", wareh.getString("name"));
                JSONObject shop = find(wareh.getJSONArray("shops"), "ptlShopId", task.getString("ptlShopId"));
                for (String key : new String[]{"bankNameZong", "bankNameFen", "bankNameZhi"}) {
                    row.put(key, shop.getString(key));
                }
                groups.computeIfAbsent(wareh.getString("id"), k -> new JSONArray()).add(row);
            }
            return groups;
        });
        // 为本单位每个库房、每个店建立常规盘库任务(已有则不再建)，无人盘点的任务交给当前用户
        server.route(API + "vfsCountsTaskUnit/createTaskLogin.action", call -> {
            String user = call.user().username;
            String unit = call.param("unitWarehId");
            for (Object w : warehouses) {
                JSONObject wareh = (JSONObject) w;
                if (!wareh.getString("unit").equals(unit)) {
                    continue;
                }
                for (Object s : wareh.getJSONArray("shops")) {
                    String shopId = ((JSONObject) s).getString("ptlShopId");
                    JSONObject task = null;
                    for (JSONObject t : tasksWhere("warehId", wareh.getString("id"), "1")) {
                        if (t.getString("ptlShopId").equals(shopId)) {
                            task = t;
                        }
                    }
                    if (task == null) {
                        task = new JSONObject();
                        task.put("id", "T" + (++seq));
                        task.put("unit", unit);
                        task.put("warehId", wareh.getString("id"));
                        task.put("ptlShopId", shopId);
                        task.put("flag", "1");
                        task.put("checkUser", "");
                        tasks.add(dated(task));
                    }
                    if (task.getString("checkUser").isEmpty()) {
                        task.put("checkUser", user);
                    }
                }
            }
            for (JSONObject task : tasksWhere("unit", unit, "1")) {
                if (task.getString("checkUser").equals(user)) {
                    return null;
                }
            }
            throw new BackendServer.Fail("后台未配置库房，请联系后台人员！");
        });
        // 准备任务的车辆明细(已有明细的任务不变)
        server.route(API + "vfsCountsTaskUnit/createTask.action", call -> {
            call.user();
            List<JSONObject> list = call.params.containsKey("id") ? tasksWhere("id", call.param("id"), null)
                    : tasksWhere("warehId", call.param("unitWarehId"), null);
            if (list.isEmpty()) {
                throw new BackendServer.Fail("未找到盘库任务");
            }
            for (JSONObject task : list) {
                if (carsOf(task).isEmpty()) {
                    for (Object o : cars) {
                        JSONObject car = (JSONObject) o;
                        if (car.getString("warehId").equals(task.getString("warehId")) && car.getString("ptlShopId").equals(task.getString("ptlShopId"))) {
                            details.add(detail(task, car));
                        }
                    }
                }
            }
            return null;
        });
        server.route(API + "vfsCountsTaskUnit/getCountsdCass.action", call -> {
            call.user();
            List<JSONObject> list = new ArrayList<>();
            if (call.params.containsKey("countsId")) {
                for (String id : call.param("countsId").split(",")) {
                    list.addAll(tasksWhere("id", id, null));
                }
            } else {
                list = tasksWhere("warehId", call.param("unitWarehId"), call.param("flag"));
            }
            if (list.isEmpty()) {
                throw new BackendServer.Fail("未找到盘库任务");
            }
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject task : list) {
                all.addAll(carsOf(task));
            }
            int rows = Integer.parseInt(call.param("rows"));
            int from = Math.min(all.size(), (Integer.parseInt(call.param("page")) - 1) * rows);
            JSONObject data = new JSONObject();
            data.put("list", all.subList(from, Math.min(all.size(), from + rows)));
            return data;
        });
        // 坐标(bd09ll)是否在库房围栏(圆心+半径)内
        server.route(API + "vfsCountsdUnit/checkLocation.action", call -> {
            call.user();
            JSONObject wareh = find(warehouses, "id", call.param("warehId"));
            if (wareh == null) {
                throw new BackendServer.Fail("未找到库房围栏");
            }
            double lat1 = Math.toRadians(Double.parseDouble(call.param("latitude")));
            double lat2 = Math.toRadians(wareh.getDoubleValue("lat"));
            double dLng = Math.toRadians(Double.parseDouble(call.param("longitude")) - wareh.getDoubleValue("lng"));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a)) <= wareh.getDoubleValue("radius");
        });
        // 提交的车辆记为已盘；明细外车辆(1120004)加入其任务
        server.route(API + "vfsCountsdUnit/submit.action", call -> {
            call.user();
            JSONArray rows = (JSONArray) call.json;
            List<JSONObject> targets = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                JSONObject target = find(details, "id", row.getString("id"));
                if (target == null && "1120004".equals(row.getString("resultUnit"))) {
                    JSONObject task = find(tasks, "id", row.getString("countsId").split(",")[0]);
                    target = task == null ? null : detail(task, row);
                }
                if (target == null) {
                    throw new BackendServer.Fail("车辆不在盘库任务中：" + row.getString("vin"));
                }
                targets.add(target);
            }
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                JSONObject target = targets.get(i);
                if (!details.contains(target)) {
                    target.put("id", row.getString("id"));
                    details.add(target);
                }
                for (String key : new String[]{"resultUnit", "scanTimeUnit", "longitude", "latitude", "address", "remark"}) {
                    target.put(key, text(row, key));
                }
                target.put("isScan", row.getIntValue("isScan"));
                target.put("vehicleConditionUnit", row.getIntValue("vehicleConditionUnit"));
                target.put("checkStatus", 1);
            }
            return null;
        });
    }

    /** A counts detail of the task for this car: the car's fields, the task and the check state (unchecked if none). */
    static JSONObject detail(JSONObject task, JSONObject car) {
        JSONObject detail = new JSONObject(new LinkedHashMap<>());
        detail.put("id", "D" + (++seq));
        JSONObject taskRef = new JSONObject();
        taskRef.put("id", task.getString("id"));
        detail.put("vfsCountsTaskUnit", taskRef);
        detail.put("warehTaskId", task.getString("warehId"));
        detail.put("ptlShopId", task.getString("ptlShopId"));
        for (String key : new String[]{"vin", "color", "vehicleId", "brandId", "brandName", "pledgeStatus", "pledgeStatusName",
                "status", "statusName", "remark", "resultUnit", "scanTimeUnit", "longitude", "latitude", "address"}) {
            detail.put(key, text(car, key));
        }
        for (String key : new String[]{"isScan", "vehicleConditionUnit", "checkStatus"}) {
            detail.put(key, car.getIntValue(key));
        }
        return detail;
    }

    public static List<JSONObject> carsOf(JSONObject task) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : details) {
            JSONObject detail = (JSONObject) o;
            if (detail.getJSONObject("vfsCountsTaskUnit").getString("id").equals(task.getString("id"))) {
                list.add(detail);
            }
        }
        return list;
    }

    /** A task is finished when it has cars and all of them are checked. */
    static boolean finished(JSONObject task) {
        List<JSONObject> list = carsOf(task);
        for (JSONObject detail : list) {
            if (detail.getIntValue("checkStatus") != 1) {
                return false;
            }
        }
        return !list.isEmpty();
    }

    /** Tasks whose key has this value, of this flag (any flag when null). */
    static List<JSONObject> tasksWhere(String key, String value, String flag) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : tasks) {
            JSONObject task = (JSONObject) o;
            if (task.getString(key).equals(value) && (flag == null || task.getString("flag").equals(flag))) {
                list.add(task);
            }
        }
        return list;
    }

    public static JSONObject find(JSONArray array, String key, String value) {
        for (Object o : array) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Today's task: starts at 08:00, checked by 15:30. */
    static JSONObject dated(JSONObject task) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        task.put("startTime", today + " 08:00:00");
        task.put("latestTime", today + " 15:30:00");
        return task;
    }

    static String text(JSONObject json, String key) {
        String value = json.getString(key);
        return value == null ? "" : value;
    }
}
