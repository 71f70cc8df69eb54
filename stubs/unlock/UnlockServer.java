/*
 * Stand-in for the unlock (licence) server that GprsUnlockTask asks for lock_gprs. A small HTTP
 * server on this machine: it takes the lock code and always refuses, answering "false", the
 * unpaid reply. It makes no key.
 * Start: java stubs/unlock/UnlockServer.java 8090
 */
package unlock;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class UnlockServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/unlock", exchange -> {
            System.out.println("refused " + exchange.getRequestURI().getQuery());
            byte[] reply = "false".getBytes("US-ASCII");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }
}
