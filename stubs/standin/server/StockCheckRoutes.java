// Stand-in backend: stock check (盘库): counts tasks of each unit, their cars, the fence check and submit.
package standin.server;

public class StockCheckRoutes {

    static void register(BackendServer server) {
    }
}
