// Stand-in backend: warehouse entry and second network: receive car, applications, warehouse records, areas, financers, shop brands.
package standin.server;

public class WarehRoutes {

    static void register(BackendServer server) {
    }
}
