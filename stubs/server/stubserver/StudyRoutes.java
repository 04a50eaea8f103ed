/*
 * Stand-in for the school's server: the addresses of the study screens.
 */
package stubserver;

public class StudyRoutes {

	static void register(final StubServer server) {
	}
}
