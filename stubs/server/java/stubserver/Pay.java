// Part of the stand-in for the app's own server (see AppServer): the pay server
// (pay.chatapp.example) with its token products and orders (made, verified, consumed).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Pay {

    /** One product of /iap/pay/get_products (ProductBean). */
    public static class Product {
        public String product_id;
        public String product_name;
        public String product_unit;
        public long token_cnt;

        public Product(String product_id, String product_name, String product_unit, long token_cnt) {
            this.product_id = product_id;
            this.product_name = product_name;
            this.product_unit = product_unit;
            this.token_cnt = token_cnt;
        }
    }

    public enum State { MADE, VERIFIED, CONSUMED }

    /** An order (OrderBean) and its state. */
    public static class Order {
        public String order_id;
        public String uuid;
        public String uid;
        public String product_type;
        public String product_id;
        public int amount;
        public int create_time;
        transient State state = State.MADE;
        transient AppServer.User owner;
        transient String purchaseToken;

        public State state() {
            return state;
        }
    }

    public final List<Product> products = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Set<String> purchaseTokens = new HashSet<>();
    private final AppServer server;

    Pay(AppServer server) {
        this.server = server;
        products.add(new Product("tokens_1000", "1,000 Tokens", "tokens", 1000));
        products.add(new Product("tokens_5000", "5,000 Tokens", "tokens", 5000));
        products.add(new Product("tokens_20000", "20,000 Tokens", "tokens", 20000));
        server.route("/iap/pay/get_products", call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("products", products);
            return data;
        });
        server.route("/android/pay/make_order", call -> {
            Product product = product(call.field("product_id"));
            if (call.user.is_logout == 1) throw new AppServer.Refused("Please log in again");
            Order order = new Order();
            order.order_id = "order-" + (orders.size() + 1);
            order.uuid = UUID.randomUUID().toString();
            order.uid = call.uid;
            order.product_type = call.field("product_type");
            order.product_id = product.product_id;
            order.amount = 1;
            order.create_time = (int) (System.currentTimeMillis() / 1000);
            order.owner = call.user;
            orders.put(order.order_id, order);
            return order;
        });
        server.route("/android/pay/verify_order", call -> {
            Order order = order(call);
            String token = call.field("purchase_token");
            if (order.state == State.MADE && !token.isEmpty() && purchaseTokens.add(token)) {
                order.purchaseToken = token;
                order.state = State.VERIFIED;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("consumption_state", order.state == State.CONSUMED ? 1 : 0);
            data.put("pay_status", order.state == State.MADE ? 0 : 1);
            return data;
        });
        server.route("/android/pay/consume", call -> {
            Order order = order(call);
            if (order.state == State.MADE) throw new AppServer.Refused("The order is not paid");
            if (order.state == State.CONSUMED) throw new AppServer.Refused("The order is already consumed");
            int quantity = Integer.parseInt(call.field("quantity").isEmpty() ? "1" : call.field("quantity"));
            long added = product(order.product_id).token_cnt * quantity;
            order.owner.token_num += added;
            order.state = State.CONSUMED;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token_num", order.owner.token_num);
            data.put("add_token_num", added);
            return data;
        });
    }

    /** The order with this id, or null. */
    public Order order(String orderId) {
        synchronized (server) {
            return orders.get(orderId);
        }
    }

    /** The orders in the order made. */
    public List<Order> orders() {
        synchronized (server) {
            return new ArrayList<>(orders.values());
        }
    }

    private Product product(String id) throws AppServer.Refused {
        for (Product product : products) {
            if (product.product_id.equals(id)) return product;
        }
        throw new AppServer.Refused("Unknown product");
    }

    /** The caller's order named by order_id and product_id. */
    private Order order(AppServer.Call call) throws AppServer.Refused {
        Order order = orders.get(call.field("order_id"));
        if (order == null || order.owner != call.user || !order.product_id.equals(call.field("product_id"))) {
            throw new AppServer.Refused("Order not found");
        }
        return order;
    }
}
