// Stand-in backend: vehicle release orders, their vehicles, vouchers, submit/undo/void and the approval history (release and move).
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves an in-memory imitation of the vehicle release-order endpoints. register loads shops,
 * vehicles, orders and approval histories from the "release" seed, and adds a generated voucher to
 * each seeded order whose isFile is "1". Orders hold their vehicles through separate detail
 * records. One counter, seq, numbers orders, details and approval instances. addReleas groups
 * vehicles by ptlShopId, brandId and type into new orders. A vehicle stays taken while a detail
 * links it to an order in status 3002001, 3002002, 3002004 or 3002005, so an order in status
 * 3002003 no longer holds its vehicles. Submitting requires status 3002001 or 3002005, a voucher
 * and at least one vehicle, and records a two-step history that undo extends. An upload with
 * busiType 1028101 goes to MoveRoutes.attachFile instead of an order, and getProcDetHisList
 * returns the shared histories of both kinds.
 */
public class ReleaseRoutes {

    static final String API = AccountRoutes.API + "vehicle/";

    /** Financers (partner shops) by ptlShopId: bankId and the three bank names. */
    static JSONObject shops;
    /** Vehicles by id: {id, unit, vin, ptlShopId, brandId, brandName, type ("1" 在库, "2" 在途), retailPrice, color, pledgeStatusName}. */
    static final Map<String, JSONObject> vehicles = new LinkedHashMap<>();
    /** Release orders: {id, unit, ptlShopId, bankId, brandId, brandName, type, status, instanceId, insertTime, approveTime, isFile, isGive}. */
    public static final List<JSONObject> orders = new ArrayList<>();
    /** Order details: {id, orderId, vehicleId}. */
    static final List<JSONObject> details = new ArrayList<>();
    /** Vouchers by order id: [{path, busiType}]. */
    static final Map<String, JSONArray> vouchers = new LinkedHashMap<>();
    private static int seq = 1000;

    static void register(BackendServer server) {
        JSONObject seed = Store.seed("release");
        shops = seed.getJSONObject("shops");
        for (Object o : Store.list(seed, "vehicles")) {
            vehicles.put(((JSONObject) o).getString("id"), (JSONObject) o);
        }
        for (Object o : Store.list(seed, "orders")) {
            JSONObject order = (JSONObject) o;
            JSONArray vehicleIds = (JSONArray) order.remove("vehicleIds");
            order.put("bankId", shops.getJSONObject(order.getString("ptlShopId")).getString("bankId"));
            order.put("brandName", vehicles.get(vehicleIds.getString(0)).getString("brandName"));
            for (Object id : vehicleIds) {
                addDetail(order, (String) id);
            }
            if ("1".equals(order.getString("isFile"))) {
                addVoucher(order, server.storeFile(AccountRoutes.image(0xFB8C00)), order.getString("type").equals("2") ? "1028219" : "1028218");
            }
            orders.add(order);
        }
        JSONObject history = seed.getJSONObject("approvals");
        for (String instanceId : history.keySet()) {
            server.approvals.put(instanceId, (JSONArray) history.getJSONArray(instanceId).clone());
        }

        server.route(API + "getRelease.action", call -> {
            String unit = call.user().officeAddress();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : orders) {
                JSONObject row = orderRow(server, order);
                if (order.getString("unit").equals(unit)
                        && row.getString("unitName").contains(call.param("unitName"))
                        && matches(call.param("status"), order.getString("status"))
                        && matches(call.param("type"), order.getString("type"))
                        && within(order.getString("approveTime"), call.param("startTime"), call.param("endTime"))) {
                    rows.add(row);
                }
            }
            // 新的在前
            rows.sort(Comparator.comparing((JSONObject row) -> row.getString("insertTime") + row.getString("id")).reversed());
            return page(rows, call);
        });
        server.route(API + "getVehicles.action", call -> {
            String unit = call.user().officeAddress();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject vehicle : vehicles.values()) {
                if (vehicle.getString("unit").equals(unit) && vehicle.getString("vin").contains(call.param("vin"))
                        && openOrderOf(vehicle.getString("id")) == null) {
                    rows.add(vehicleRow(vehicle));
                }
            }
            return page(rows, call);
        });
        server.route(API + "addReleas.action", call -> {
            Store.User user = call.user();
            List<JSONObject> chosen = new ArrayList<>();
            for (Object id : (JSONArray) call.json) {
                chosen.add(freeVehicle((String) id, user.officeAddress()));
            }
            // 同一金融机构、品牌、释放类型的车辆合为一单
            Map<String, JSONObject> created = new LinkedHashMap<>();
            for (JSONObject vehicle : chosen) {
                String key = vehicle.getString("ptlShopId") + "/" + vehicle.getString("brandId") + "/" + vehicle.getString("type");
                JSONObject order = created.get(key);
                if (order == null) {
                    order = new JSONObject();
                    order.put("id", "R" + (++seq));
                    order.put("unit", user.officeAddress());
                    order.put("ptlShopId", vehicle.getString("ptlShopId"));
                    order.put("bankId", shops.getJSONObject(vehicle.getString("ptlShopId")).getString("bankId"));
                    order.put("brandId", vehicle.getString("brandId"));
                    order.put("brandName", vehicle.getString("brandName"));
                    order.put("type", vehicle.getString("type"));
                    order.put("status", "3002001");
                    order.put("instanceId", "");
                    order.put("insertTime", now());
                    order.put("approveTime", "");
                    order.put("isFile", "0");
                    order.put("isGive", "0");
                    created.put(key, order);
                }
                addDetail(order, vehicle.getString("id"));
            }
            orders.addAll(created.values());
            return null;
        });
        server.route(API + "getReleased.action", call -> {
            JSONObject order = order(call.param("id"), call.user());
            JSONArray rows = new JSONArray();
            for (JSONObject detail : details) {
                JSONObject vehicle = vehicles.get(detail.getString("vehicleId"));
                if (detail.getString("orderId").equals(order.getString("id")) && vehicle.getString("vin").contains(call.param("vins"))) {
                    JSONObject row = new JSONObject();
                    row.put("id", detail.getString("id"));
                    row.put("vehiVin", vehicle.getString("vin"));
                    row.put("vehiPrice", vehicle.getString("retailPrice"));
                    row.put("vehiColor", vehicle.getString("color"));
                    row.put("vehiStatusName", statusName(vehicle));
                    row.put("statusName", statusName(vehicle));
                    row.put("pledgeStatusName", vehicle.getString("pledgeStatusName"));
                    row.put("ptlShopId", vehicle.getString("ptlShopId"));
                    row.put("brandId", vehicle.getString("brandId"));
                    row.put("brandName", vehicle.getString("brandName"));
                    rows.add(row);
                }
            }
            return rows;
        });
        server.route(API + "getVehivleByRlesId.action", call -> {
            String unit = call.user().officeAddress();
            JSONArray rows = new JSONArray();
            for (JSONObject vehicle : vehicles.values()) {
                if (vehicle.getString("unit").equals(unit)
                        && vehicle.getString("ptlShopId").equals(call.param("ptlShopId"))
                        && vehicle.getString("brandId").equals(call.param("brandId"))
                        && vehicle.getString("type").equals(call.param("type"))
                        && vehicle.getString("vin").contains(call.param("vins"))
                        && openOrderOf(vehicle.getString("id")) == null) {
                    rows.add(vehicleRow(vehicle));
                }
            }
            return rows;
        });
        server.route(API + "addReleasesd.action", call -> {
            Store.User user = call.user();
            JSONObject order = draft(call.param("id"), user);
            List<JSONObject> chosen = new ArrayList<>();
            for (Object id : call.body().getJSONArray("vehicleIds")) {
                JSONObject vehicle = freeVehicle((String) id, user.officeAddress());
                if (!vehicle.getString("ptlShopId").equals(order.getString("ptlShopId"))
                        || !vehicle.getString("brandId").equals(order.getString("brandId"))
                        || !vehicle.getString("type").equals(order.getString("type"))) {
                    throw new BackendServer.Fail("车辆与释放申请的金融机构、品牌或类型不符");
                }
                chosen.add(vehicle);
            }
            for (JSONObject vehicle : chosen) {
                addDetail(order, vehicle.getString("id"));
            }
            return null;
        });
        server.route(API + "delReleasesd.action", call -> {
            Store.User user = call.user();
            List<JSONObject> removed = new ArrayList<>();
            for (Object id : (JSONArray) call.json) {
                JSONObject detail = null;
                for (JSONObject d : details) {
                    if (d.getString("id").equals(id)) {
                        detail = d;
                    }
                }
                if (detail == null) {
                    throw new BackendServer.Fail("释放车辆不存在");
                }
                draft(detail.getString("orderId"), user);
                removed.add(detail);
            }
            details.removeAll(removed);
            return null;
        });
        server.route(API + "uploadFile.action", call -> {
            Store.User user = call.user();
            if ("1028101".equals(call.param("busiType"))) {
                MoveRoutes.attachFile(call.param("referId"), server.storeFile(call.files.get("file")));
                return null;
            }
            JSONObject order = order(call.param("referId"), user);
            addVoucher(order, server.storeFile(call.files.get("file")), call.param("busiType"));
            return null;
        });
        server.route(API + "getFile.action", call -> {
            JSONArray files = vouchers.get(order(call.param("appId"), call.user()).getString("id"));
            return files == null ? new JSONArray() : files;
        });
        server.route(API + "submitRleases.action", call -> {
            Store.User user = call.user();
            for (Object o : (JSONArray) call.json) {
                JSONObject order = order(((JSONObject) o).getString("apprId"), user);
                String status = order.getString("status");
                if (!"3002001".equals(status) && !"3002005".equals(status)) {
                    throw new BackendServer.Fail("只有新建或审批未通过的申请可以提交");
                }
                if (!"1".equals(order.getString("isFile"))) {
                    throw new BackendServer.Fail("请先上传回款凭证");
                }
                if (countOf(order) == 0) {
                    throw new BackendServer.Fail("请先添加释放车辆");
                }
                String instanceId = "RI" + order.getString("id") + "-" + (++seq);
                JSONArray steps = new JSONArray();
                steps.add(step("提交申请", user.person.getString("name"), now(), now()));
                steps.add(step("资金方审批", "", now(), ""));
                server.approvals.put(instanceId, steps);
                order.put("instanceId", instanceId);
                order.put("status", "3002002");
                order.put("approveTime", "");
            }
            return null;
        });
        server.route(API + "undo.action", call -> {
            Store.User user = call.user();
            JSONObject order = order(call.param("apprId"), user);
            if (!"3002002".equals(order.getString("status")) || !order.getString("instanceId").equals(call.param("instanceId"))) {
                throw new BackendServer.Fail("只有审批中的申请可以撤销");
            }
            server.approvals.get(order.getString("instanceId")).add(step("撤销申请", user.person.getString("name"), now(), now()));
            order.put("status", "3002001");
            return null;
        });
        server.route(API + "delReleases.action", call -> {
            draft(call.param("id"), call.user()).put("status", "3002003");
            return null;
        });
        server.route(API + "getProcDetHisList.action", call -> {
            call.user();
            JSONArray steps = server.approvals.get(call.param("instanceId"));
            return steps == null ? new JSONArray() : steps;
        });
    }

    private static JSONObject orderRow(BackendServer server, JSONObject order) {
        JSONObject row = new JSONObject();
        for (String k : new String[]{"id", "ptlShopId", "bankId", "instanceId", "brandId", "brandName", "status", "type",
                "insertTime", "approveTime", "isFile", "isGive"}) {
            row.put(k, order.getString(k));
        }
        JSONObject shop = shops.getJSONObject(order.getString("ptlShopId"));
        for (String k : new String[]{"bankNameZong", "bankNameFen", "bankNameZhi"}) {
            row.put(k, shop.getString(k));
        }
        row.put("unitName", server.store.units.get(order.getString("unit")).getString("unitName"));
        BigDecimal money = BigDecimal.ZERO;
        for (JSONObject detail : details) {
            if (detail.getString("orderId").equals(order.getString("id"))) {
                money = money.add(new BigDecimal(vehicles.get(detail.getString("vehicleId")).getString("retailPrice")));
            }
        }
        row.put("num", String.valueOf(countOf(order)));
        row.put("money", money.stripTrailingZeros().toPlainString());
        return row;
    }

    private static JSONObject vehicleRow(JSONObject vehicle) {
        JSONObject row = new JSONObject();
        for (String k : new String[]{"id", "vin", "brandName", "retailPrice", "color", "pledgeStatusName"}) {
            row.put(k, vehicle.getString(k));
        }
        JSONObject shop = shops.getJSONObject(vehicle.getString("ptlShopId"));
        for (String k : new String[]{"bankNameZong", "bankNameFen", "bankNameZhi"}) {
            row.put(k, shop.getString(k));
        }
        row.put("vehiStatusName", statusName(vehicle));
        row.put("statusName", statusName(vehicle));
        return row;
    }

    private static String statusName(JSONObject vehicle) {
        return "2".equals(vehicle.getString("type")) ? "在途" : "在库";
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

    /** A time "yyyy-MM-dd HH:mm:ss" within the days start..end (either may be empty). */
    private static boolean within(String time, String start, String end) {
        String day = time.length() >= 10 ? time.substring(0, 10) : "";
        return (start.isEmpty() || (!day.isEmpty() && day.compareTo(start) >= 0))
                && (end.isEmpty() || (!day.isEmpty() && day.compareTo(end) <= 0));
    }

    private static JSONObject order(String id, Store.User user) {
        for (JSONObject order : orders) {
            if (order.getString("id").equals(id) && order.getString("unit").equals(user.officeAddress())) {
                return order;
            }
        }
        throw new BackendServer.Fail("释放申请不存在");
    }

    /** An order that may still be changed (status 3002001 新建). */
    private static JSONObject draft(String id, Store.User user) {
        JSONObject order = order(id, user);
        if (!"3002001".equals(order.getString("status"))) {
            throw new BackendServer.Fail("只有新建的释放申请可以修改");
        }
        return order;
    }

    private static int countOf(JSONObject order) {
        int count = 0;
        for (JSONObject detail : details) {
            if (detail.getString("orderId").equals(order.getString("id"))) {
                count++;
            }
        }
        return count;
    }

    private static void addDetail(JSONObject order, String vehicleId) {
        JSONObject detail = new JSONObject();
        detail.put("id", "D" + (++seq));
        detail.put("orderId", order.getString("id"));
        detail.put("vehicleId", vehicleId);
        details.add(detail);
    }

    private static void addVoucher(JSONObject order, String url, String busiType) {
        JSONObject file = new JSONObject();
        file.put("path", url);
        file.put("busiType", busiType);
        JSONArray files = vouchers.get(order.getString("id"));
        if (files == null) {
            files = new JSONArray();
            vouchers.put(order.getString("id"), files);
        }
        files.add(0, file);
        order.put("isFile", "1");
    }

    /** The order (new, pending, in force or rejected) that holds the vehicle, or null; a void order frees its vehicles. */
    private static JSONObject openOrderOf(String vehicleId) {
        for (JSONObject detail : details) {
            if (detail.getString("vehicleId").equals(vehicleId)) {
                for (JSONObject order : orders) {
                    if (order.getString("id").equals(detail.getString("orderId"))
                            && Arrays.asList("3002001", "3002002", "3002004", "3002005").contains(order.getString("status"))) {
                        return order;
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject freeVehicle(String id, String unit) {
        JSONObject vehicle = vehicles.get(id);
        if (vehicle == null || !vehicle.getString("unit").equals(unit)) {
            throw new BackendServer.Fail("车辆不存在");
        }
        if (openOrderOf(id) != null) {
            throw new BackendServer.Fail("车辆" + vehicle.getString("vin") + "已在释放申请中");
        }
        return vehicle;
    }

    static JSONObject step(String taskName, String approverName, String arrivalTime, String approveTime) {
        JSONObject step = new JSONObject();
        step.put("taskName", taskName);
        step.put("approverName", approverName);
        step.put("apprRemark", "");
        step.put("arrivalTime", arrivalTime);
        step.put("approveTime", approveTime);
        return step;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
