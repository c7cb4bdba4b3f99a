/*
 * Keeps one RabbitMQ connection with a send channel and a receive channel on a topic exchange.
 * subscribe() runs a blocking loop that reconnects, binds the named queue and hands on each
 * delivery. publishMessage() wraps outgoing text as JSON and appends it to an in-memory deque,
 * which a single background thread drains through the confirm-mode send channel that subscribe()
 * sets up. Both paths report through incomingMessageHandler, which calls the RabbitmqHandler
 * callbacks on that Handler's thread. The volatile userStop flag gates both loops: connect()
 * clears it and disconnect() sets it, so connect() and both setup methods must be called before
 * subscribe() does any work.
 */
package com.sylenix.upaythelife.pushs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RabbitmqConnect {
    /**
     * Values for Message.what, posted by sendMsg and dispatched by the switch in
     * incomingMessageHandler.
     */
    public final static int RABBITMQ_CONNECT_SUCCESS = 1;
    public final static int RABBITMQ_CONNECT_LOST = 2;
    public final static int RABBITMQ_SEND_DATA = 3;
    public final static int RABBITMQ_RECV_DATA = 4;

    /**
     * durable and auto_delete are passed to both exchangeDeclare and queueDeclare, while exclusive
     * is used only for the queue.
     */
    private static final boolean durable = true; // 队列是否存盘
    private static final boolean exclusive = false; // 是否排外 false
    private static final boolean auto_delete = false; // 排它队列是否自动删除 false
    private static final String TAG = "RabbitmqConnect";
    /**
     * Shared instance created by the first getInstance call.
     */
    private static RabbitmqConnect uniqueInstance = null;
    private RabbitmqHandler rabbitmqHandler = null;
    private String hostName = "";
    private int port = 0;
    private String userName = "";
    private String password = "";
    private String virtualHost = "";
    private String exchangeName = "";
    private String myQueueName = "";
    private List<String> myRouteKeys;
    private Thread publishThread = null;
    private ConnectionFactory factory = new ConnectionFactory();
    private Connection connection = null;
    private Channel revChannel = null;
    private Channel sendChannel = null;
    /**
     * Written by connect() and disconnect() and read by both the publish thread and the subscribe
     * loop, so it is volatile. It starts true, so nothing runs until connect() is called.
     */
    private volatile boolean userStop = true;
    /**
     * Unbounded FIFO of pending JSON strings. A failed send is put back at the front, so the order
     * of sends is kept across retries.
     */
    private BlockingDeque<String> queue = new LinkedBlockingDeque<>();

    public RabbitmqConnect(RabbitmqHandler rabbitmqHandler) {
        this.rabbitmqHandler = rabbitmqHandler;
    }

    public String getMyQueueName() {
        return myQueueName;
    }

    public void setupPushParam(String exchangeName, String queueName, List<String> myRouteKeys) {
        this.exchangeName = exchangeName;
        this.myQueueName = queueName;
        this.myRouteKeys = myRouteKeys;
    }

    /**
     * Only the handler passed on the first call is kept; later calls return the same object and
     * ignore their argument.
     */
    public static RabbitmqConnect getInstance(RabbitmqHandler rabbitmqHandler) {
        if (uniqueInstance == null) {
            uniqueInstance = new RabbitmqConnect(rabbitmqHandler);
        }
        return uniqueInstance;
    }

    public void connect() {
        userStop = false;
    }

    /**
     * userStop is set first so that both loops see the stop. Each resource is closed in its own
     * try, so one failure does not skip the rest. Interrupting the publish thread wakes it from
     * takeFirst or sleep so that it ends. Queued messages are not cleared.
     */
    public void disconnect() {
        userStop = true;

        try {
            if (revChannel != null) revChannel.close();
        } catch (Exception e) {
        }
        revChannel = null;

        try {
            if (sendChannel != null) sendChannel.close();
        } catch (Exception e) {
        }
        sendChannel = null;

        try {
            if (connection != null) connection.close();
        } catch (Exception e) {
        }
        connection = null;

        if (publishThread != null) publishThread.interrupt();
        publishThread = null;

    }

    public boolean isStopPush() {
        return userStop;
    }

    public void setupConnectParam(String hostName, int port, String userName, String password, String virtualHost) {
        this.hostName = hostName;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.virtualHost = virtualHost;
    }

    /**
     * Copies the values from setupConnectParam into the factory; subscribe() calls it on every
     * reconnect so that changed settings take effect.
     */
    private void setupConnectionFactory() {
        factory.setHost(hostName);
        factory.setPort(port);
        factory.setUsername(userName);
        factory.setPassword(password);
        factory.setVirtualHost(virtualHost);
        // Requests a 3-second heartbeat so that a dead link surfaces quickly as an exception in
        // nextDelivery or in the publish path.
        factory.setRequestedHeartbeat(3);
    }

    /**
     * The message is queued even while stopped, but the sender thread is started only when
     * userStop is false. For example, (5, "abc", "hi") queues {"pushtype":5,"pushfrom":<own
     * queue>,"pushto":"abc","pushdata":"hi"}, and "abc" later becomes the routing key.
     */
    public void publishMessage(int msgtype, String dest, String message) {

        try {

            JSONObject json = new JSONObject();
            json.put("pushtype", msgtype);
            json.put("pushfrom", myQueueName);
            json.put("pushto", dest);
            json.put("pushdata", message);
            Log.d(TAG, "[q] " + json.toString());
            queue.putLast(json.toString());
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        publishToAMQP();
    }


    /**
     * A null text becomes "NULL", so msg.obj is always a String for the cast in handleMessage. The
     * message goes through incomingMessageHandler instead of calling the callbacks directly from
     * the worker thread.
     */
    private void sendMsg(int what, String message, Bundle data) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = (message == null) ? "NULL" : message;
        msg.setData(data);
        incomingMessageHandler.sendMessage(msg);
    }

    /**
     * Returns the current time in brackets with millisecond precision, followed by a colon and a
     * space.
     */
    private String getCurDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        str = "[" + str + "]: ";
        return str;
    }


    /**
     * The publishThread check keeps to a single drainer thread. The field is reset only in
     * disconnect().
     */
    private void publishToAMQP() {
        if (publishThread == null && !userStop) {

            publishThread = new Thread(new Runnable() {
                public void run() {
                    boolean stop = false;

                    outer:
                    while (!userStop && !stop) {
                        try {
                            Log.d(TAG, "Connection broken: " + "success");
                            // The thread waits here until subscribe() has created sendChannel;
                            // while it is null, control returns to the outer loop condition.
                            while (true) {
                                // re-check the outer loop condition until the send channel is ready
                                if (sendChannel == null || userStop || stop) continue outer;

                                // Blocks until a message is queued. An interrupt from disconnect()
                                // throws here, outside the inner try, so it reaches the outer
                                // InterruptedException catch, which reports the lost connection
                                // and ends the thread.
                                String message = queue.takeFirst();
                                try {
                                    JSONObject jsobj = new JSONObject(message);
                                    int msgtype = jsobj.getInt("pushtype");
                                    String reply_to = jsobj.getString("pushfrom");
                                    String dest_to = jsobj.getString("pushto");
                                    String dest_token = jsobj.optString("pushtoken", "");
                                    String data = jsobj.getString("pushdata");

                                    // The raw JSON string is published with no properties, using
                                    // the pushto field as the routing key.
                                    sendChannel.basicPublish(exchangeName, dest_to, null, message.getBytes());
                                    Log.d(TAG, "[s] " + message);
                                    // Blocks until the broker confirms, which relies on the
                                    // confirmSelect call in subscribe(). On a nack or timeout this
                                    // throws, and the catch below puts the message back at the
                                    // front.
                                    sendChannel.waitForConfirmsOrDie();

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("msgtype", msgtype);
                                    bundle.putString("from", reply_to);
                                    bundle.putString("to", dest_to);
                                    bundle.putString("token", dest_token);
                                    bundle.putString("data", data);
                                    sendMsg(RABBITMQ_SEND_DATA, message, bundle);

                                } catch (InterruptedException e) {
                                    break;
                                } catch (Exception e) {
                                    Log.d(TAG, "[f] " + message);
                                    queue.putFirst(message);
                                    // The exception is rethrown so that the outer catch sleeps 5 s
                                    // and retries with whatever sendChannel subscribe() has set by
                                    // then.
                                    throw e;
                                }

                            }
                        } catch (InterruptedException e) {
                            sendMsg(RABBITMQ_CONNECT_LOST, "Connection broken: disconnect", null);
                            break;

                        } catch (Exception e) {
                            Log.d(TAG, "Connection broken: " + e.getClass().getName());
                            try {
                                Thread.sleep(5000); //sleep and then try again
                                continue;
                            } catch (InterruptedException e1) {
                                break;
                            }
                        }
                        // Reached only after the inner loop breaks, so the thread stops.
                        stop = true;
                    }
                }
            });
            publishThread.start();
        }
    }

    /**
     * Runs on the caller's thread and blocks until the loop stops. It first posts an event asking
     * for connection parameters. If the port, exchange or queue name is unset, or the object is
     * stopped, it waits 5 s and returns without connecting.
     */
    public void subscribe() {
        boolean stop = false;
        try {
            EventBus.getDefault().post(new EventCenter<>(EventBusConst.WANT_RABBITMQ_CONNECTPARAM));
        } catch (Exception e) {
        }
        if (port == 0 || "".equals(exchangeName) || "".equals(myQueueName) || userStop) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e1) {
            }
            return;
        }
        // Each pass closes any previous channels and connection before building new ones, so a
        // retry always starts from scratch.
        while (!userStop && !stop) {

            try {
                if (JPushInterface.getInstance().isConectNetwork()) {
                    EventBus.getDefault().post(new EventCenter<>(EventBusConst.APP_VERSION_UPDATE));
                }
            } catch (Exception e) {
                Log.d(TAG, "isConectNetwork: Exception-->" + e.getClass().getSimpleName());
            }

            try {
                if (revChannel != null) {
                    revChannel.close();
                    revChannel = null;
                }
            } catch (Exception e) {
            }

            try {
                if (sendChannel != null) {
                    sendChannel.close();
                    sendChannel = null;
                }
            } catch (Exception e) {
            }

            try {
                if (connection != null) {
                    connection.close();
                    connection = null;
                }
            } catch (Exception e) {
            }

            try {
                setupConnectionFactory();
                connection = factory.newConnection();
                Log.d(TAG, "Connection broken: " + "success");
                // Success is reported as soon as the socket connection exists, before any channel
                // is set up.
                sendMsg(RABBITMQ_CONNECT_SUCCESS, "Connection broken: success", null);

                //发送队列通道
                sendChannel = connection.createChannel();
                // Confirm mode is required for waitForConfirmsOrDie in the publish thread.
                sendChannel.confirmSelect();
                try {
                    sendChannel.exchangeDeclare(exchangeName, "topic", durable, auto_delete, null);
                } catch (Exception e) {
                    Log.d(TAG, "sendChannel-->exchangeDeclare:" + e.getMessage());
                    // A failed declare closes the channel, so open a new one.
                    sendChannel = connection.createChannel();
                    sendChannel.confirmSelect();
                }

                //接收队列通道
                revChannel = connection.createChannel();
                // Limits unacknowledged deliveries on this channel to one at a time.
                revChannel.basicQos(1);

                try {
                    revChannel.exchangeDeclare(exchangeName, "topic", durable, auto_delete, null);
                } catch (Exception e) {
                    Log.d(TAG, "revChannel-->exchangeDeclare:" + e.getMessage());
                    // A failed declare closes the channel, so open a new one.
                    revChannel = connection.createChannel();
                    revChannel.basicQos(1);
                }

                AMQP.Queue.DeclareOk q = revChannel.queueDeclare(myQueueName, durable, exclusive, auto_delete, null);

                // Binds every route key, and also the queue's own name unless the list already
                // holds it. For example, with name "q1", keys ["a","q1"] bind a and q1 once, while
                // keys ["a"] bind a and then q1. Messages addressed by pushto = queue name
                // therefore arrive.
                boolean bKeyExistQueueName = false;
                if (myRouteKeys != null && myRouteKeys.size() > 0) {
                    for (int i = 0; i < myRouteKeys.size(); i++) {
                        revChannel.queueBind(q.getQueue(), exchangeName, myRouteKeys.get(i));
                        if (myQueueName.equals(myRouteKeys.get(i))) {
                            bKeyExistQueueName = true;
                        }
                    }
                }
                if (!bKeyExistQueueName) {
                    revChannel.queueBind(q.getQueue(), exchangeName, myQueueName);
                }

                QueueingConsumer consumer = new QueueingConsumer(revChannel);
                // Auto-ack is off, but each delivery is acked right after it is read and before it
                // is parsed, so a body that is not JSON is still acked and passed on as raw text.
                revChannel.basicConsume(q.getQueue(), false, consumer);

                while (!userStop && !stop) {
                    // Blocks for the next delivery. A closed connection throws
                    // ShutdownSignalException, which is handled by the retry catch below.
                    QueueingConsumer.Delivery delivery = consumer.nextDelivery();
                    AMQP.BasicProperties props = delivery.getProperties();
                    int msgtype = 0;
                    // These defaults (reply-to property, own queue, empty token) stay in place
                    // when the body is not the JSON push format.
                    String reply_to = props.getReplyTo();
                    String dest_to = q.getQueue();
                    String dest_token = "";

                    Log.d(TAG, "[r] " + reply_to);
                    String message = new String(delivery.getBody());
                    revChannel.basicAck(delivery.getEnvelope().getDeliveryTag(), false);

                    String data = message;

                    try {
                        JSONObject jsobj = new JSONObject(message);
                        msgtype = jsobj.getInt("pushtype");
                        reply_to = jsobj.getString("pushfrom");
                        dest_to = jsobj.getString("pushto");
                        dest_token = jsobj.optString("pushtoken", "");
                        data = jsobj.getString("pushdata");

                        Log.d(TAG, "[r] " + message);

                    } catch (Exception e) {
                        Log.d(TAG, "JSONObject: Exception-->" + e.getClass().getSimpleName());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("msgtype", msgtype);
                    bundle.putString("from", reply_to);
                    bundle.putString("to", dest_to);
                    bundle.putString("token", dest_token);
                    bundle.putString("data", data);
                    sendMsg(RABBITMQ_RECV_DATA, message, bundle);
                }
            } catch (InterruptedException e) {
                Log.d(TAG, "Connection broken: InterruptedException-->" + e.getClass().getName());
                break;
            } catch (Exception e) {
                // Only a shutdown or connect failure, matched by simple class name, is reported as
                // a lost connection and waits 5 s; any other error retries after 1 s silently.
                int timeout = 1000;
                if ("ShutdownSignalException".equals(e.getClass().getSimpleName()) || "ConnectException".equals(e.getClass().getSimpleName())) {
                    timeout = 5000;
                    sendMsg(RABBITMQ_CONNECT_LOST, "Connection broken: disconnect", null);
                }
                Log.d(TAG, "Connection broken: Exception-->" + e.getClass().getSimpleName());
                try {
                    Thread.sleep(timeout); //sleep and then try again
                } catch (InterruptedException e1) {
                    break;
                }
            }
        }
        // Final teardown after the loop stops; a single try means a failure here skips the closes
        // that follow it.
        try {
            if (revChannel != null) {
                revChannel.close();
                revChannel = null;
            }
            if (sendChannel != null) {
                sendChannel.close();
                sendChannel = null;
            }
            if (connection != null) {
                connection.close();
                connection = null;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates this object, so all
     * callbacks run there and that thread needs a Looper.
     */
    Handler incomingMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgstr = (String) msg.obj;
            Bundle bundle = msg.getData();

            switch (msg.what) {

                case RABBITMQ_CONNECT_SUCCESS:
                    rabbitmqHandler.onConnectionSuccessful();
                    break;

                case RABBITMQ_CONNECT_LOST:
                    rabbitmqHandler.onConnectionLost();
                    break;

                case RABBITMQ_RECV_DATA: { // 接收消息

                    int msgtype = 0;
                    String msgfrom = "";
                    String msgtoken = "";
                    String msgdata = msgstr;

                    if (bundle != null) {
                        msgtype = bundle.getInt("msgtype");
                        msgfrom = bundle.getString("from");
                        msgtoken = bundle.getString("token");
                        msgdata = bundle.getString("data");
                    }

                    rabbitmqHandler.onMessageReceived(msgtype, msgfrom, msgtoken, msgdata);
                }
                break;

                case RABBITMQ_SEND_DATA: { // 推送消息

                    int msgtype = 0;
                    String msgto = "";
                    String msgdata = msgstr;

                    if (bundle != null) {
                        msgtype = bundle.getInt("msgtype");
                        msgto = bundle.getString("to");
                        msgdata = bundle.getString("data");
                    }
                    // Only the type, destination and payload are passed on; the from and token
                    // values in the bundle are dropped for sends.
                    rabbitmqHandler.onMessageSend(msgtype, msgto, msgdata);

                    break;
                }
            }
        }
    };
}
