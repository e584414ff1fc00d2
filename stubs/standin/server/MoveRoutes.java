// Stand-in backend: vehicle move orders, their vehicles, destination warehouses, application files, submit/undo/delete.
package standin.server;

public class MoveRoutes {

    static void register(BackendServer server) {
    }
}
