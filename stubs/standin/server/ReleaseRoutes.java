// Stand-in backend: vehicle release orders, their vehicles, vouchers, submit/undo/void and the approval history (release and move).
package standin.server;

public class ReleaseRoutes {

    static void register(BackendServer server) {
    }
}
