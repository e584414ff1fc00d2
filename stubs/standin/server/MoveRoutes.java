// Stand-in backend: vehicle move orders, their vehicles, destination warehouses, application files, submit/undo/delete.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves an in-memory imitation of the vehicle move-order endpoints. register loads warehouses,
 * vehicles, moves and approval histories from the "move" seed into static collections, which the
 * handlers share, and each request sees only records whose unit matches the caller's
 * officeAddress. createMoveMents groups the chosen vehicles by ptlShopId, brandId and current
 * warehouse into new moves, placed at the front of the list. A vehicle counts as taken while a
 * move in status 3002001 or 3002002 lists it. Adding or removing vehicles, voiding and submitting
 * all require status 3002001. Submitting also needs an attached file and records a two-step
 * approval history, and undo returns a pending move to 3002001.
 */
public class MoveRoutes {

    static final String API = AccountRoutes.API + "movements/";

    /** Move orders, newest first: seed fields plus vehicleIds (a JSONArray of vehicle ids). */
    static final List<JSONObject> moves = new ArrayList<>();
    static final Map<String, JSONObject> vehicles = new LinkedHashMap<>();
    static final Map<String, JSONObject> warehouses = new LinkedHashMap<>();

    static void register(BackendServer server) {
        JSONObject seed = Store.seed("move");
        for (Object o : Store.list(seed, "warehouses")) {
            warehouses.put(((JSONObject) o).getString("id"), (JSONObject) o);
        }
        for (Object o : Store.list(seed, "vehicles")) {
            vehicles.put(((JSONObject) o).getString("id"), (JSONObject) o);
        }
        for (Object o : Store.list(seed, "moves")) {
            JSONObject move = (JSONObject) o;
            move.put("fileUrl", Boolean.TRUE.equals(move.remove("withFile")) ? server.storeFile(AccountRoutes.image(0x43A047)) : "");
            moves.add(move);
        }
        JSONObject history = seed.getJSONObject("approvals");
        for (String instanceId : history.keySet()) {
            server.approvals.put(instanceId, (JSONArray) history.getJSONArray(instanceId).clone());
        }

        server.route(API + "getMoveMents.action", call -> {
            String unit = call.user().officeAddress();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject move : moves) {
                if (move.getString("unit").equals(unit)
                        && matches(call.param("purpose"), move.getString("purpose"))
                        && matches(call.param("status"), move.getString("status"))
                        && move.getString("approveTime").startsWith(call.param("approveTime"))) {
                    rows.add(moveRow(move));
                }
            }
            return page(rows, call);
        });
        server.route(API + "getVehicles.action", call -> {
            String unit = call.user().officeAddress();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject vehicle : vehicles.values()) {
                if (vehicle.getString("unit").equals(unit) && openMoveOf(vehicle.getString("id")) == null) {
                    rows.add(vehicleRow(vehicle));
                }
            }
            return page(rows, call);
        });
        server.route(API + "listWareh.action", call -> {
            String unit = call.user().officeAddress();
            JSONArray rows = new JSONArray();
            for (JSONObject wareh : warehouses.values()) {
                if (wareh.getString("unit").equals(unit)) {
                    JSONObject row = new JSONObject();
                    row.put("id", wareh.getString("id"));
                    row.put("addr", wareh.getString("addr"));
                    row.put("typeName", wareh.getString("typeName"));
                    row.put("bankName", wareh.getString("bankName"));
                    rows.add(row);
                }
            }
            return rows;
        });
        server.route(API + "createMoveMents.action", call -> {
            String unit = call.user().officeAddress();
            JSONObject dest = warehouses.get(call.param("repositoryIdDest"));
            if (dest == null || !dest.getString("unit").equals(unit)) {
                throw new BackendServer.Fail("目的库房不存在");
            }
            // 同一金融机构、品牌、所在库房的车辆合为一单
            Map<String, JSONObject> created = new LinkedHashMap<>();
            for (String id : ids(call.param("vehicleIds"))) {
                JSONObject vehicle = freeVehicle(id, unit);
                String key = vehicle.getString("ptlShopId") + "/" + vehicle.getString("brandId") + "/" + vehicle.getString("warehCur");
                JSONObject move = created.get(key);
                if (move == null) {
                    move = new JSONObject();
                    move.put("id", "MV" + (3000 + moves.size() + created.size()));
                    move.put("unit", unit);
                    move.put("instanceId", "");
                    for (String k : new String[]{"ptlShopId", "bankId", "bankName", "brandId", "brandName"}) {
                        move.put(k, vehicle.getString(k));
                    }
                    move.put("status", "3002001");
                    move.put("purpose", call.param("purpose"));
                    move.put("repositoryIdCur", vehicle.getString("warehCur"));
                    move.put("repositoryIdDest", dest.getString("id"));
                    move.put("insertTime", ReleaseRoutes.now());
                    move.put("approveTime", "");
                    move.put("backTimePlan", call.param("backTimePlan"));
                    move.put("fileUrl", "");
                    move.put("vehicleIds", new JSONArray());
                    created.put(key, move);
                }
                move.getJSONArray("vehicleIds").add(id);
            }
            moves.addAll(0, created.values());
            return null;
        });
        server.route(API + "getMoveMentsd.action", call -> {
            call.user();
            JSONObject move = move(call.param("id"));
            JSONArray rows = new JSONArray();
            for (Object id : move.getJSONArray("vehicleIds")) {
                JSONObject vehicle = vehicles.get(id);
                if (vehicle.getString("vin").contains(call.param("vin"))) {
                    JSONObject row = new JSONObject();
                    row.put("id", move.getString("id") + "-" + id);
                    row.put("relatedId", move.getString("id"));
                    row.put("vehicleId", id);
                    row.put("vehiVin", vehicle.getString("vin"));
                    row.put("warehId", vehicle.getString("warehCur"));
                    row.put("nowWarehName", warehouses.get(vehicle.getString("warehCur")).getString("addr"));
                    row.put("retailPrice", vehicle.getString("retailPrice"));
                    row.put("vehiColor", vehicle.getString("color"));
                    row.put("vehiStatus", "1");
                    row.put("vehiStatusName", vehicle.getString("statusName"));
                    row.put("pledgeStatus", "1");
                    row.put("pledgeStatusName", vehicle.getString("pledgeStatusName"));
                    rows.add(row);
                }
            }
            return rows;
        });
        server.route(API + "getVehicleByUnit.action", call -> {
            String unit = call.user().officeAddress();
            List<String> excluded = ids(call.param("ids"));
            JSONArray rows = new JSONArray();
            for (JSONObject vehicle : vehicles.values()) {
                if (vehicle.getString("unit").equals(unit)
                        && vehicle.getString("ptlShopId").equals(call.param("ptlShopId"))
                        && vehicle.getString("brandId").equals(call.param("brandId"))
                        && vehicle.getString("warehCur").equals(call.param("warehCur"))
                        && vehicle.getString("vin").contains(call.param("vins"))
                        && !excluded.contains(vehicle.getString("id"))
                        && openMoveOf(vehicle.getString("id")) == null) {
                    rows.add(vehicleRow(vehicle));
                }
            }
            return rows;
        });
        server.route(API + "addCarToMoveMents.action", call -> {
            String unit = call.user().officeAddress();
            JSONObject move = draft(call.param("id"));
            for (String id : ids(call.param("ids"))) {
                JSONObject vehicle = freeVehicle(id, unit);
                if (!vehicle.getString("warehCur").equals(move.getString("repositoryIdCur"))
                        || !vehicle.getString("brandId").equals(move.getString("brandId"))) {
                    throw new BackendServer.Fail("车辆与移动申请的库房或品牌不符");
                }
                move.getJSONArray("vehicleIds").add(id);
            }
            return null;
        });
        server.route(API + "delMoveMentsd.action", call -> {
            call.user();
            for (String id : ids(call.param("ids"))) {
                JSONObject move = openMoveOf(id);
                if (move == null || !"3002001".equals(move.getString("status"))) {
                    throw new BackendServer.Fail("车辆不在新建的移动申请中");
                }
                move.getJSONArray("vehicleIds").remove(id);
            }
            return null;
        });
        server.route(API + "delMoveMents.action", call -> {
            call.user();
            draft(call.param("id")).put("status", "3002003");
            return null;
        });
        server.route(API + "submit.action", call -> {
            Store.User user = call.user();
            JSONObject move = draft(call.param("apprId"));
            if (move.getString("fileUrl").isEmpty()) {
                throw new BackendServer.Fail("请先上传申请书");
            }
            String instanceId = "MI" + move.getString("id") + "-" + (server.approvals.size() + 1);
            JSONArray steps = new JSONArray();
            steps.add(ReleaseRoutes.step("提交申请", user.person.getString("name"), ReleaseRoutes.now(), ReleaseRoutes.now()));
            steps.add(ReleaseRoutes.step("监管审批", "", ReleaseRoutes.now(), ""));
            server.approvals.put(instanceId, steps);
            move.put("instanceId", instanceId);
            move.put("status", "3002002");
            return null;
        });
        server.route(API + "undo.action", call -> {
            Store.User user = call.user();
            for (JSONObject move : moves) {
                if (move.getString("instanceId").equals(call.param("instanceId")) && "3002002".equals(move.getString("status"))) {
                    JSONArray steps = server.approvals.get(move.getString("instanceId"));
                    steps.add(ReleaseRoutes.step("撤销申请", user.person.getString("name"), ReleaseRoutes.now(), ReleaseRoutes.now()));
                    move.put("status", "3002001");
                    return null;
                }
            }
            throw new BackendServer.Fail("未找到审批中的移动申请");
        });
    }

    /** The application file of a move, uploaded through vehicle/uploadFile (busiType 1028101). */
    public static void attachFile(String moveId, String url) {
        move(moveId).put("fileUrl", url);
    }

    private static JSONObject moveRow(JSONObject move) {
        JSONObject row = new JSONObject();
        for (String k : new String[]{"id", "instanceId", "ptlShopId", "bankId", "bankName", "brandId", "brandName", "status",
                "purpose", "repositoryIdCur", "repositoryIdDest", "insertTime", "approveTime", "backTimePlan", "fileUrl"}) {
            row.put(k, move.getString(k));
        }
        String[] statusNames = {"新建", "审批中", "作废", "生效", "审批未通过"};
        row.put("statusName", statusNames[Integer.parseInt(move.getString("status")) - 3002001]);
        row.put("purposeStr", new String[]{"存放", "销售", "车展"}[Integer.parseInt(move.getString("purpose")) - 1]);
        JSONObject cur = warehouses.get(move.getString("repositoryIdCur"));
        JSONObject dest = warehouses.get(move.getString("repositoryIdDest"));
        row.put("warehCurName", cur.getString("addr"));
        row.put("repositoryIdCurWarehName", cur.getString("addr"));
        row.put("warehDestName", dest.getString("addr"));
        row.put("repositoryIdDestWarehName", dest.getString("addr"));
        row.put("destWarehType", dest.getString("typeName"));
        BigDecimal money = BigDecimal.ZERO;
        for (Object id : move.getJSONArray("vehicleIds")) {
            money = money.add(new BigDecimal(vehicles.get(id).getString("retailPrice")));
        }
        row.put("num", String.valueOf(move.getJSONArray("vehicleIds").size()));
        row.put("money", money.toPlainString());
        return row;
    }

    private static JSONObject vehicleRow(JSONObject vehicle) {
        JSONObject row = new JSONObject();
        for (String k : new String[]{"id", "vin", "bankName", "brandName", "retailPrice", "color", "statusName", "pledgeStatusName"}) {
            row.put(k, vehicle.getString(k));
        }
        row.put("warehAddr", warehouses.get(vehicle.getString("warehCur")).getString("addr"));
        return row;
    }

    private static JSONObject page(List<JSONObject> rows, BackendServer.Call call) {
        int size = Integer.parseInt(call.param("pageSize"));
        int from = Math.min(rows.size(), (Integer.parseInt(call.param("pageNum")) - 1) * size);
        JSONObject page = new JSONObject();
        page.put("total", rows.size());
        page.put("rows", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
        return page;
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    private static List<String> ids(String joined) {
        return joined.isEmpty() ? new ArrayList<String>() : Arrays.asList(joined.split(","));
    }

    private static JSONObject move(String id) {
        for (JSONObject move : moves) {
            if (move.getString("id").equals(id)) {
                return move;
            }
        }
        throw new BackendServer.Fail("移动申请不存在");
    }

    /** A move that may still be changed (status 3002001 新建). */
    private static JSONObject draft(String id) {
        JSONObject move = move(id);
        if (!"3002001".equals(move.getString("status"))) {
            throw new BackendServer.Fail("只有新建的移动申请可以修改");
        }
        return move;
    }

    /** The new or pending move that holds the vehicle, or null. */
    private static JSONObject openMoveOf(String vehicleId) {
        for (JSONObject move : moves) {
            String status = move.getString("status");
            if (("3002001".equals(status) || "3002002".equals(status)) && move.getJSONArray("vehicleIds").contains(vehicleId)) {
                return move;
            }
        }
        return null;
    }

    private static JSONObject freeVehicle(String id, String unit) {
        JSONObject vehicle = vehicles.get(id);
        if (vehicle == null || !vehicle.getString("unit").equals(unit)) {
            throw new BackendServer.Fail("车辆不存在");
        }
        if (openMoveOf(id) != null) {
            throw new BackendServer.Fail("车辆" + vehicle.getString("vin") + "已在移动申请中");
        }
        return vehicle;
    }
}
