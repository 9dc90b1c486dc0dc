/* Part of the stand-in for the app's HTTP API server (see ApiServer): the APIs, one module a group. */
package apistub;

class Routes {
	static void register(ApiServer s) {
		AccountApis.register(s);
		EventApis.register(s);
		MediaApis.register(s);
		CircleApis.register(s);
		TopicApis.register(s);
		CommentApis.register(s);
		ShopApis.register(s);
	}
}
