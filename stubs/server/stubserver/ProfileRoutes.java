/*
 * Stand-in for the school's server: the addresses of the profile screens.
 */
package stubserver;

public class ProfileRoutes {

	static void register(final StubServer server) {
	}
}
