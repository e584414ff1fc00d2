// Stand-in backend: used-car evaluations with their photos, records, assessment detail and resubmit, credit applications, and the third-party price book.
package standin.server;

public class UsedCarRoutes {

    static void register(BackendServer server) {
    }
}
