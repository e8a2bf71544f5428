/*
 * Walks the XF account flows by driving the SDK's dialogs as a player would. JS calls go through
 * Game.call, taps go through performClick, and waits go through until, which idles the main looper
 * so network replies can arrive. Dialogs are found by a view id their layout holds, newest showing
 * one first. Results are read from the scripts evaluated after a remembered index. Each test
 * starts a fresh activity on the "xianfeng" channel, and taps are spaced at least 510 ms apart
 * using a static timestamp.
 */
package com.xf.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.xf.h5pay.XFPaySdk;
import com.xf.server.XFServer;
import com.xf.yxasg.baidu.R;

import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XF login on the Xianfeng channel, from the game's JS login through the XF sign-in server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class XFLoginTest {
    private static final String LOGIN = "{\"msg\":\"login\",\"args\":{}}";
    private static final String ID = "11010519491231002X";
    /**
     * Time of the last tap, used by click to keep taps at least 510 ms apart.
     */
    private static long lastClick;

    @Before
    public void setUp() {
        // Game.start writes the channel into the manifest metadata before it builds the activity.
        XFServer.start(18765);
        Game.start("xianfeng");
    }

    @Test
    public void newAccountSeesAgreementThenCertifiesBeforeLoginDone() throws Exception {
        Game.call(LOGIN);
        // A new account is first shown the service agreement; closing it with the return button
        // leads to the real-name dialog.
        Dialog terms = await(R.id.xf_ll_login_regulations);
        assertEquals("用户服务协议", text(terms, R.id.xf_tv_title));
        assertTrue(text(terms, R.id.xf_tv_spreadheadname).startsWith("1．用户使用规则"));
        click(terms, R.id.xf_btn_return);
        assertFalse(terms.isShowing());

        Dialog auth = top(R.id.xf_ll_authentication);
        // Each row is name, ID, expected prompt. The empty, Latin and single-character names are
        // refused as names. The refused IDs change ID's last character, change its middle digits,
        // drop a digit, or use a 15-digit form.
        String[][] refused = {{"", ID, "请输入正确的姓名"}, {"Zhang San", ID, "请输入正确的姓名"}, {"张", ID, "请输入正确的姓名"},
                {"张三", "110105194912310021", "身份证号码错误"}, {"张三", "110105194902300012", "身份证号码错误"},
                {"张三", "11010519491231002", "身份证号码错误"}, {"张三", "110105491331002", "身份证号码错误"}};
        for (String[] entry : refused) {
            certify(auth, entry[0], entry[1]);
            Dialog prompt = top(R.id.xf_tv_msg);
            // The ID serves as the assertion message, so a failure shows which row got through.
            assertEquals(entry[1], entry[2], text(prompt, R.id.xf_tv_msg));
            click(prompt, R.id.xf_btn_enter);
            // After each refusal the prompt is dismissed and the real-name dialog stays open for
            // another try.
            assertTrue(auth.isShowing());
        }
        // No loginDone may appear while certification is still pending.
        assertNull(find(0, "loginDone"));
        String server = Constant.LOGIN_CERTSAVE;
        // Pointing the certification URL at port 1 on localhost makes the request fail, which must
        // toast a network error and leave the dialog open. The saved URL is put back so the next
        // attempt reaches the server.
        Constant.LOGIN_CERTSAVE = "http://127.0.0.1:1/login/certsave";
        certify(auth, "张三", ID);
        awaitToast("网络错误");
        assertTrue(auth.isShowing());
        Constant.LOGIN_CERTSAVE = server;

        certify(auth, "张三", ID);
        Dialog done = await(R.id.xf_tv_msg);
        assertEquals("实名认证成功", text(done, R.id.xf_tv_msg));
        // Scripts before this index are ignored, so the report and loginDone found below come from
        // this tap.
        int from = Game.scripts().size();
        click(done, R.id.xf_btn_enter);
        // Confirming the success prompt reports the user as certified ("cert":"1"), closes the
        // dialog and sends loginDone.
        assertTrue(script(from, "reportUserInfo").contains("\"cert\":\"1\""));
        assertFalse(auth.isShowing());
        JSONObject login = Game.reply(Collections.singletonList(script(from, "loginDone")), "loginDone");
        assertTrue(login.getBoolean("success"));
        JSONObject info = login.getJSONObject("info");
        // sdkData must be a JSON string built from the userId and token of the same reply, in that
        // key order.
        assertEquals("{\"openId\":\"" + info.getString("userId") + "\",\"token\":\"" + info.getString("token") + "\"}",
                info.getString("sdkData"));
        // The floating ball is added to the activity once login completes.
        assertNotNull(Game.activity.findViewById(R.id.xf_float_ball));
    }

    @Test
    public void accountCentreBindsPhoneChangesPasswordAndCertifies() {
        // loginLater leaves the account uncertified and unbound, so the centre shows both as
        // pending and a password change only toasts.
        loginLater();
        click(Game.activity.findViewById(R.id.xf_float_ball));
        // Waits for the status text, not just the dialog, so the assertion runs only once the
        // field shows the expected value.
        Dialog centre = awaitText(R.id.xf_ll_gm, R.id.xf_tv_is_name_approve, "未认证");
        assertEquals("未绑定", text(centre, R.id.xf_tv_is_account_binding));
        click(centre, R.id.xf_ll_change_password);
        assertEquals("请绑定账号", ShadowToast.getTextOfLatestToast());

        click(centre, R.id.xf_ll_account_binding);
        Dialog find = top(R.id.xf_ll_find_account);
        // Binding offers only the phone route here: the email button is hidden.
        assertEquals(View.GONE, find.findViewById(R.id.xf_btn_goemail).getVisibility());
        click(find, R.id.xf_btn_gophone);
        Dialog bind = top(R.id.xf_ll_input);
        assertEquals("绑定账号", text(bind, R.id.xf_tv_title));
        // A five-digit number is refused with a toast.
        type(bind, R.id.xf_edt_account, "12345");
        click(bind, R.id.xf_btn_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // sendCode returns the six-digit code the server printed; "1" is a wrong code that must be
        // refused before the right one is typed.
        String code = sendCode(bind, "13800138000");
        type(bind, R.id.xf_edt_code, "1");
        type(bind, R.id.xf_edt_password, "secret1");
        click(bind, R.id.xf_btn_confirm);
        awaitToast("验证码错误");
        type(bind, R.id.xf_edt_code, code);
        int from = Game.scripts().size();
        click(bind, R.id.xf_btn_confirm);
        awaitToast("绑定成功");
        // A successful bind closes all three dialogs; the centre is then found again as a new
        // showing dialog.
        assertFalse(bind.isShowing() || find.isShowing() || centre.isShowing());
        centre = awaitText(R.id.xf_ll_gm, R.id.xf_tv_is_account_binding, "13800138000");
        // Once bound, the binding row is disabled and the report carries the phone as name.
        assertFalse(centre.findViewById(R.id.xf_ll_account_binding).isEnabled());
        assertTrue(script(from, "reportUserInfo").contains("\"name\":\"13800138000\""));

        click(centre, R.id.xf_ll_change_password);
        Dialog password = top(R.id.xf_ll_input);
        assertEquals("修改密码", text(password, R.id.xf_tv_title));
        // A password change needs a new code for the bound phone, requested again here.
        type(password, R.id.xf_edt_code, sendCode(password, "13800138000"));
        type(password, R.id.xf_edt_password, "secret2");
        click(password, R.id.xf_btn_confirm);
        awaitToast("密码修改成功");
        assertFalse(password.isShowing());

        from = Game.scripts().size();
        click(centre, R.id.xf_ll_name_approve);
        // A name with a middle dot is accepted. Certifying from the centre also reports cert 1 and
        // disables that row.
        certify(top(R.id.xf_ll_authentication), "欧阳·娜娜", ID);
        centre = awaitText(R.id.xf_ll_gm, R.id.xf_tv_is_name_approve, "已认证");
        assertFalse(centre.findViewById(R.id.xf_ll_name_approve).isEnabled());
        assertTrue(script(from, "reportUserInfo").contains("\"cert\":\"1\""));
    }

    @Test
    public void payNeedsTheLoginAndAnswersFinishPay() throws Exception {
        String pay = "{'msg':'startPay','args':{'productId':'gem60','price':600,'count':1,'orderId':'o2'}}";
        // Before login, startPay evaluates no script and only toasts.
        assertTrue(Game.call(pay).isEmpty());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        loginLater();
        // With payCode at its current value the payment answers success false.
        assertFalse(Game.reply(Game.call(pay), "finishPay").getBoolean("success"));
        // payCode 1000 gives a payResult carrying the order id; the finally resets it to 1001 even
        // when the assertion fails.
        XFPaySdk.payCode = 1000;
        try {
            assertEquals("o2", Game.reply(Game.call(pay), "finishPay").getJSONObject("payResult").getString("orderId"));
        } finally {
            XFPaySdk.payCode = 1001;
        }
    }

    @Test
    public void logoutKeepsTheAccountAndSwitchSignsInAnew() {
        String first = userId(loginLater());
        // Logout answers with a logout script and removes the floating ball.
        assertTrue(Game.call("{\"msg\":\"logout\",\"args\":{}}").toString().contains("\"msg\":\"logout\""));
        assertNull(Game.activity.findViewById(R.id.xf_float_ball));

        int from = Game.scripts().size();
        // Logging in again skips the agreement and asks only for certification; cancelling it
        // still returns the same userId as before.
        Game.call(LOGIN);
        click(await(R.id.xf_ll_authentication), R.id.xf_btn_cancel);
        // top gives null here because no agreement dialog is showing.
        assertNull(top(R.id.xf_ll_login_regulations));
        assertEquals(first, userId(script(from, "loginDone")));

        click(Game.activity.findViewById(R.id.xf_float_ball));
        Dialog centre = awaitText(R.id.xf_ll_gm, R.id.xf_tv_is_name_approve, "未认证");
        from = Game.scripts().size();
        // Switching account closes the centre and sends logout; the following login yields a
        // different userId.
        click(centre, R.id.xf_ll_switch_account);
        assertFalse(centre.isShowing());
        script(from, "\"msg\":\"logout\"");
        assertNull(Game.activity.findViewById(R.id.xf_float_ball));

        assertNotEquals(first, userId(loginLater()));
    }

    /** Logs in, closes the agreement of the new account and puts the real-name check off. */
    private static String loginLater() {
        int from = Game.scripts().size();
        Game.call(LOGIN);
        click(await(R.id.xf_ll_login_regulations), R.id.xf_btn_return);
        click(top(R.id.xf_ll_authentication), R.id.xf_btn_cancel);
        // Putting certification off still reports the user, with cert "0", and loginDone follows.
        assertTrue(script(from, "reportUserInfo").contains("\"cert\":\"0\""));
        return script(from, "loginDone");
    }

    private static void certify(Dialog auth, String name, String id) {
        type(auth, R.id.xf_edt_name, name);
        type(auth, R.id.xf_edt_id_card, id);
        click(auth, R.id.xf_btn_confirm);
    }

    /** Asks for a code and reads it from what the server prints. */
    private static String sendCode(Dialog input, String phone) {
        type(input, R.id.xf_edt_account, phone);
        // System.out is swapped only around the code request so the printed code lands in the
        // buffer; the finally restores it even when the toast never comes.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            click(input, R.id.xf_btn_code);
            awaitToast("验证码已发送");
        } finally {
            System.setOut(out);
        }
        // Only a line naming this phone counts: "code 123456 sent to 13800138000" gives 123456.
        Matcher m = Pattern.compile("code (\\d{6}) sent to " + phone).matcher(printed.toString());
        assertTrue(printed.toString(), m.find());
        return m.group(1);
    }

    /** The showing dialog, latest first, whose layout holds the view panel. */
    private static Dialog top(int panel) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // ShadowDialog keeps dismissed dialogs in its list, hence the isShowing check.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(panel) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static void until(BooleanSupplier done) {
        // Each Game.idle sleeps 12 × 25 ms = 300 ms, so 30 rounds give up after about nine seconds
        // and then the assert fails.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            Game.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Dialog await(int panel) {
        until(() -> top(panel) != null);
        return top(panel);
    }

    private static Dialog awaitText(int panel, int id, String text) {
        until(() -> top(panel) != null && text.equals(text(top(panel), id)));
        return top(panel);
    }

    private static void awaitToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting means a later awaitToast cannot be satisfied by this same toast still being
        // the latest.
        ShadowToast.reset();
    }

    /** Waits for a script past the first from that holds the text, and returns the latest one. */
    private static String script(int from, String text) {
        until(() -> find(from, text) != null);
        // find scans from newest back to from, so the latest match wins.
        return find(from, text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    /** Waits out the SDK's fast-click window, then taps. */
    private static void click(View view) {
        try {
            // Sleeps what remains of 510 ms since the last tap: a tap 200 ms ago gives a 310 ms
            // sleep, and max turns a longer gap into no sleep.
            Thread.sleep(Math.max(0, lastClick + 510 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        lastClick = System.currentTimeMillis();
        // performClick returns false when the view has no click listener, so the assert catches
        // taps on views that do nothing.
        assertTrue(view.performClick());
        // Idling after each tap lets posted work run before the next lookup.
        Game.idle();
    }

    private static String find(int from, String text) {
        List<String> scripts = Game.scripts();
        // from is inclusive; the result is null when nothing at or after it matches.
        for (int i = scripts.size() - 1; i >= from; i--) {
            if (scripts.get(i).contains(text)) {
                return scripts.get(i);
            }
        }
        return null;
    }

    private static String userId(String script) {
        // \w takes only letters, digits and underscore, so a userId is read only if it consists of
        // those.
        Matcher m = Pattern.compile("\"userId\":\"(\\w+)\"").matcher(script);
        assertTrue(script, m.find());
        return m.group(1);
    }
}
