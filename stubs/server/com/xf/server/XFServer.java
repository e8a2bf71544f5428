// Stand-in for the XF sign-in server (test-only): a JDK HttpServer on loopback that keeps accounts, verification
// codes, bindings and certifications in memory, and prints each verification code it would send.
package com.xf.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Serves form-encoded POSTs under /login/ from in-memory maps: handle parses the body, answer
 * picks the operation by the path after /login/ and acts on the account named by openId, and each
 * reply is JSON with errorcode "0" or "1" and msg, sent with HTTP 200.
 */
public class XFServer {
    private static HttpServer server;
    private static final Map<String, Account> accounts = new HashMap<>();
    /** type + account -> code */
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    private static class Account {
        String openId = UUID.randomUUID().toString().replace("-", "");
        String token, nickname, bound, password, name, cert;
    }

    /** Starts on 127.0.0.1:port; does nothing when already running in this JVM. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/login/", XFServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        byte[] out = answer(exchange.getRequestURI().getPath().substring("/login/".length()), p)
                .toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static synchronized JSONObject answer(String path, Map<String, String> p) {
        Account a = accounts.get(p.get("openId"));
        String account = p.get("account"), type = p.get("type");
        // Type 1 or 2 follows the bind rule; any other type is a password reset on the bound
        // account.
        boolean bind = "1".equals(type) || "2".equals(type);
        switch (path) {
            case "device": {
                // The stored account signs in with its token; a device without one gets a new account.
                boolean isNew = a == null || !a.token.equals(p.get("token"));
                if (isNew) {
                    a = new Account();
                    a.nickname = "xf" + (100000 + accounts.size());
                    accounts.put(a.openId, a);
                }
                a.token = UUID.randomUUID().toString();
                return status(a, "登录成功").fluentPut("token", a.token).fluentPut("isnew", isNew ? "1" : "0");
            }
            case "status":
                return a == null ? fail("账号不存在") : status(a, "查询成功");
            case "certsave": {
                Account byName = null;
                for (Account each : accounts.values()) {
                    if (each.nickname.equals(p.get("username"))) {
                        byName = each;
                    }
                }
                if (byName == null) {
                    return fail("账号不存在");
                }
                if (byName.cert != null) {
                    return fail("该账号已实名认证");
                }
                byName.name = p.get("name");
                byName.cert = p.get("cert");
                return ok("实名认证成功");
            }
            case "sendcode":
            case "bind":
            case "password": {
                if (a == null) {
                    return fail("账号不存在");
                }
                // Binding takes an account nobody has bound; a password reset goes to the account already bound.
                if (bind ? taken(account) : !account.equals(a.bound)) {
                    return fail(bind ? "该账号已被绑定" : "与绑定的账号不一致");
                }
                if (path.equals("sendcode")) {
                    String code = String.format("%06d", random.nextInt(1000000));
                    codes.put(type + account, code);
                    System.out.println("XFServer: verification code " + code + " sent to " + account);
                    return ok("验证码已发送");
                }
                // A code is keyed by type plus account and is removed only after every check
                // passes, so a too-short password keeps it usable.
                if (!p.get("code").equals(codes.get(type + account))) {
                    return fail("验证码错误");
                }
                if (p.get("password").length() < 6) {
                    return fail("密码至少6位");
                }
                codes.remove(type + account);
                a.password = p.get("password");
                if (bind) {
                    // Binding also renames the account, so certsave afterwards finds it under the
                    // bound account name.
                    a.bound = a.nickname = account;
                }
                return ok(bind ? "绑定成功" : "密码修改成功");
            }
            case "operation":
                System.out.println("XFServer: event " + p.get("event") + " (" + p.get("code") + ") from " + p.get("openId"));
                return ok("");
            default:
                return fail("未知接口");
        }
    }

    private static boolean taken(String account) {
        for (Account each : accounts.values()) {
            if (account.equals(each.bound)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject status(Account a, String msg) {
        return ok(msg).fluentPut("openId", a.openId).fluentPut("nickname", a.nickname)
                .fluentPut("exist", a.cert != null ? "1" : "0").fluentPut("mode", a.bound != null ? "1" : "0");
    }

    private static JSONObject ok(String msg) {
        return new JSONObject().fluentPut("errorcode", "0").fluentPut("msg", msg);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("errorcode", "1").fluentPut("msg", msg);
    }
}
