// Stand-in backend: work-station tasks, their vehicles, operations (signature, rating), the dictionary and approval history.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WorkStationRoutes {

    static final String TO_CONFIRM = "6069006";
    static final String CONFIRMED = "6069007";

    /** Every task: the seed's row fields plus unit, busiNo, longitude/latitude, vehicles; then signature, score, comment. */
    public static final List<JSONObject> tasks = new ArrayList<>();

    static void register(BackendServer server) {
        JSONObject seed = Store.seed("workstation");
        for (Object o : seed.getJSONArray("tasks")) {
            JSONObject task = new JSONObject();
            task.putAll(seed.getJSONObject("defaults"));
            task.putAll((JSONObject) o);
            tasks.add(task);
        }
        JSONObject approvals = seed.getJSONObject("approvals");
        for (String instanceId : approvals.keySet()) {
            server.approvals.put(instanceId, approvals.getJSONArray(instanceId));
        }
        JSONObject dict = seed.getJSONObject("dict");

        server.route(AccountRoutes.API + "dict/getDict.action", call -> {
            call.user();
            return dict.containsKey(call.param("item")) ? dict.getJSONArray(call.param("item")) : new JSONArray();
        });
        server.route(AccountRoutes.API + "workStation/getWorkStationTask.action", call -> {
            String unit = call.user().officeAddress();
            String type = call.param("type");
            double lon = Double.parseDouble(call.param("longitude"));
            double lat = Double.parseDouble(call.param("latitude"));
            int totalStart = bound(call.param("totalStart"), Integer.MIN_VALUE);
            int totalEnd = bound(call.param("totalEnd"), Integer.MAX_VALUE);
            List<JSONObject> rows = new ArrayList<>();
            int other = 0;
            for (JSONObject task : tasks) {
                int total = task.getJSONArray("vehicles").size();
                if (!task.getString("unit").equals(unit)
                        || (!call.param("busiNo").isEmpty() && !call.param("busiNo").equals(task.getString("busiNo")))
                        || !task.getString("ptlShopName").contains(call.param("ptlShopName"))
                        || total < totalStart || total > totalEnd) {
                    continue;
                }
                String taskType = task.getString("status").equals(TO_CONFIRM) ? "2"
                        : task.getString("status").equals(CONFIRMED) && task.get("score") == null ? "3" : "";
                if (!taskType.equals(type)) {
                    other += taskType.isEmpty() ? 0 : 1;
                    continue;
                }
                JSONObject row = new JSONObject();
                row.putAll(task);
                row.remove("vehicles");
                row.put("total", String.valueOf(total));
                BigDecimal money = BigDecimal.ZERO;
                for (Object car : task.getJSONArray("vehicles")) {
                    money = money.add(new BigDecimal(((JSONObject) car).getString("retailPrice")));
                }
                row.put("money", money.toPlainString());
                row.put("distance", String.valueOf(Math.round(distance(lon, lat, task.getDoubleValue("longitude"), task.getDoubleValue("latitude")))));
                rows.add(row);
            }
            // 默认按距离由近到远；insertTimeSort / totalSort: "0" 升序, "1" 降序
            Comparator<JSONObject> order = Comparator.comparingLong(r -> r.getLongValue("distance"));
            if (!call.param("insertTimeSort").isEmpty()) {
                order = Comparator.comparing(r -> r.getString("insertTime"));
                order = call.param("insertTimeSort").equals("1") ? order.reversed() : order;
            } else if (!call.param("totalSort").isEmpty()) {
                order = Comparator.comparingInt(r -> r.getIntValue("total"));
                order = call.param("totalSort").equals("1") ? order.reversed() : order;
            }
            rows.sort(order);
            int size = Integer.parseInt(call.param("rows"));
            int from = Math.min(rows.size(), (Integer.parseInt(call.param("page")) - 1) * size);
            JSONObject data = new JSONObject();
            data.put("total", rows.size());
            data.put("itemsPerPage", other);
            data.put("rows", rows.subList(from, Math.min(rows.size(), from + size)));
            return data;
        });
        server.route(AccountRoutes.API + "workStation/getWorkStationTaskd.action", call ->
                task(call, call.param("workStationTaskId")).getJSONArray("vehicles"));
        server.route(AccountRoutes.API + "workStation/operation.action", call -> {
            JSONObject task = task(call, call.param("id"));
            if (call.param("type").equals("005")) {
                if (!task.getString("status").equals(TO_CONFIRM)) {
                    throw new BackendServer.Fail("该任务已确认");
                }
                byte[] signature = call.files.get("file");
                if (signature == null || signature.length == 0) {
                    throw new BackendServer.Fail("请先签名");
                }
                task.put("signature", server.storeFile(signature));
                task.put("signBusiType", call.param("busiType"));
                task.put("confirmTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                task.put("status", CONFIRMED);
            } else if (call.param("type").equals("006")) {
                if (!task.getString("status").equals(CONFIRMED)) {
                    throw new BackendServer.Fail("任务尚未确认，不能评价");
                }
                if (task.get("score") != null) {
                    throw new BackendServer.Fail("该任务已评价");
                }
                task.put("score", call.param("score"));
                task.put("comment", call.param("comment"));
            } else {
                throw new BackendServer.Fail("未知操作");
            }
            return null;
        });
        server.route(AccountRoutes.API + "bank/appr/getProcHisList.action", call -> {
            call.user();
            JSONArray steps = server.approvals.get(call.param("instanceId"));
            return steps == null ? new JSONArray() : steps;
        });
    }

    /** The user's own task by id. */
    static JSONObject task(BackendServer.Call call, String id) {
        String unit = call.user().officeAddress();
        for (JSONObject task : tasks) {
            if (task.getString("id").equals(id) && task.getString("unit").equals(unit)) {
                return task;
            }
        }
        throw new BackendServer.Fail("未找到该任务");
    }

    static int bound(String value, int absent) {
        if (value.isEmpty()) {
            return absent;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail("单量请输入整数");
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
