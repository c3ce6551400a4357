// Stand-in for the game's login server: answers GET /avg/data.do on port 8080 and prints each login report.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LoginServer
{
	public final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	private final HttpServer server;

	public LoginServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		server.createContext("/avg/data.do", exchange ->
		{
			Map<String, String> query = new HashMap<String, String>();
			for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&"))
			{
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String token = query.containsKey("idToken") ? "idToken" : query.containsKey("accessToken") ? "accessToken" : "none";
			String report = "login server: email=" + query.get("email") + " token=" + token + " info=" + query.get("info");
			System.out.println(report);
			reports.add(report);
			byte[] body = ("signed in " + query.get("email")).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}
}
