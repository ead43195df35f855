// Stand-in for the task of the third-party startup kit (by the shape of its call, a crash-report
// kit) that App.onCreate starts. Neither the kit nor its service is served here.
package unnamed;

public class StartupTask {
}
