// Stand-in backend: work-station tasks, their vehicles, operations (signature, rating), the dictionary and approval history.
package standin.server;

public class WorkStationRoutes {

    static void register(BackendServer server) {
    }
}
