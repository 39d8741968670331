// Part of the stand-in for the app's own server (see AppServer): email accounts with their
// passwords, balances and sessions.
package stubserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Accounts {

    static class Account {
        final String uid = UUID.randomUUID().toString();
        final AppServer.User user = new AppServer.User();
        String password;
    }

    private final AppServer server;
    private final Map<String, Account> byEmail = new HashMap<>();

    Accounts(AppServer server) {
        this.server = server;
        server.route("/user/email_register", call -> {
            String email = call.field("email");
            if (email.isEmpty() || call.field("password").isEmpty()) throw new AppServer.Refused("Please enter your email and password");
            if (byEmail.containsKey(email)) throw new AppServer.Refused("This email is already registered");
            return uid(add(email, call.field("password")));
        });
        server.route("/user/email_login", call -> {
            Account account = account(call.field("email"), call.field("password"));
            server.signIn(account.uid, account.user);
            return uid(account.uid);
        });
        server.route("/user/logout", call -> {
            if (call.user.is_logout == 1 || call.uid.equals(AppServer.GUEST)) throw new AppServer.Refused("Not logged in");
            server.signOut(call.uid);
            return Collections.emptyMap();
        });
        server.route("/user/update_pass", call -> {
            String newPassword = call.field("new_password");
            if (newPassword.isEmpty()) throw new AppServer.Refused("Please enter the new password");
            account(call.field("email"), call.field("password")).password = newPassword;
            return Collections.emptyMap();
        });
        server.route("/user/android_unregister", call -> {
            Account account = account(call.field("email"), call.field("password"));
            byEmail.remove(call.field("email"));
            server.signOut(account.uid);
            return Collections.emptyMap();
        });
    }

    /** Registers an account, signed in, and returns its uid. */
    public String add(String email, String password) {
        synchronized (server) {
            Account account = new Account();
            account.password = password;
            byEmail.put(email, account);
            server.signIn(account.uid, account.user);
            return account.uid;
        }
    }

    /** The account's user (balance and claims), signed in or not; null for an unknown email. */
    public AppServer.User user(String email) {
        synchronized (server) {
            Account account = byEmail.get(email);
            return account == null ? null : account.user;
        }
    }

    private Account account(String email, String password) throws AppServer.Refused {
        Account account = byEmail.get(email);
        if (account == null) throw new AppServer.Refused("This email is not registered");
        if (!account.password.equals(password)) throw new AppServer.Refused("Wrong password");
        return account;
    }

    private static Map<String, String> uid(String uid) {
        return Collections.singletonMap("uid", uid);
    }
}
