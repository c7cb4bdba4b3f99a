/*
 * Stands in for the server's push sender: publishes a message in the app's push format
 * {pushtype, pushfrom, pushto, pushtoken, pushdata} on the RabbitMQ broker that pushInfo names,
 * to one user's queue (route key = the queue name) or to every user ("all").
 * Usage: java stubserver.PushSender <mobile|all> <pushtype> [pushdata JSON] [pushtoken]
 * e.g.   java stubserver.PushSender 13800138000 1 '{"title":"通知","content":"测试消息"}'
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.nio.charset.StandardCharsets;

public class PushSender {

    /**
     * Route key every user's queue is bound to.
     */
    static final String ROUTE_ALL = "upay.all";

    static String host() {
        return System.getProperty("stub.mq.host", "localhost");
    }

    static int port() {
        return Integer.getInteger("stub.mq.port", 5672);
    }

    static String username() {
        return System.getProperty("stub.mq.username", "guest");
    }

    static String password() {
        return System.getProperty("stub.mq.password", "guest");
    }

    static String virtualHost() {
        return System.getProperty("stub.mq.virtualhost", "/");
    }

    static String exchange() {
        return System.getProperty("stub.mq.exchange", "upay.push");
    }

    /**
     * The queue (and own route key) of the account with this mobile number.
     */
    public static String queueOf(String mobile) {
        return "upay.user." + mobile;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: PushSender <mobile|all> <pushtype> [pushdata JSON] [pushtoken]");
            return;
        }
        publish(args[0], Integer.parseInt(args[1]), args.length > 2 ? args[2] : "{}", args.length > 3 ? args[3] : "");
        System.out.println("pushed type " + args[1] + " to " + args[0]);
    }

    /**
     * Publishes one push to the user with this mobile number ("all": to every user). The exchange
     * and the user's queue are declared as the app declares them, so the message waits in the
     * queue until the app consumes it. pushtoken "" passes the app's token filter.
     */
    public static void publish(String mobile, int pushtype, String pushdata, String pushtoken) throws Exception {
        String routeKey = "all".equals(mobile) ? ROUTE_ALL : queueOf(mobile);
        JSONObject msg = new JSONObject(true);
        msg.put("pushtype", pushtype);
        msg.put("pushfrom", "upay.server");
        msg.put("pushto", routeKey);
        msg.put("pushtoken", pushtoken == null ? "" : pushtoken);
        msg.put("pushdata", pushdata == null ? "{}" : pushdata);
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(host());
        factory.setPort(port());
        factory.setUsername(username());
        factory.setPassword(password());
        factory.setVirtualHost(virtualHost());
        factory.setConnectionTimeout(3000);
        try (Connection connection = factory.newConnection()) {
            Channel channel = connection.createChannel();
            channel.exchangeDeclare(exchange(), "topic", true, false, null);
            if (!ROUTE_ALL.equals(routeKey)) {
                channel.queueDeclare(routeKey, true, false, false, null);
                channel.queueBind(routeKey, exchange(), routeKey);
                channel.queueBind(routeKey, exchange(), ROUTE_ALL);
            }
            channel.basicPublish(exchange(), routeKey, null, msg.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * publish() for the server's own pushes: a broker that is not running (or no amqp-client on the
     * class path) only costs a line on the console.
     */
    static void tryPublish(String mobile, int pushtype, JSONObject pushdata) {
        try {
            publish(mobile, pushtype, pushdata.toJSONString(), "");
            System.out.println("push type " + pushtype + " to " + mobile);
        } catch (Exception | NoClassDefFoundError e) { // broker down, or amqp-client not on the class path
            System.out.println("push type " + pushtype + " to " + mobile + " not sent: " + e);
        }
    }
}
