// Stand-in for the third-party startup kit (by the shape of its call, a crash-report kit) that
// App.onCreate starts last. Neither the kit nor its service is served here: start only lets the
// app run.
package unnamed;

import android.content.Context;

public class StartupHelper {

    public static void start(Context context, StartupTask task) {
    }
}
