/*
 * Robolectric tests of LangyaAdapter in a StickyListHeadersListView, running real Aria downloads
 * against a local HttpServer. task stores entities, show builds the list from Aria's store, rows
 * reads each row's visible texts, and tap clicks a row's view. The server holds any download that
 * starts below the midpoint at the midpoint until the gate semaphore gets a permit, so a test can
 * see and pause a half-finished download. tearDown opens the gate and cancels every stored task.
 */
package com.bridetra.sdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.bridetra.sdk.download.ui.adapter.LangyaAdapter;
import com.bridetra.sdk.download.ui.widget.StickyListHeadersListView;
import com.sun.net.httpserver.HttpServer;
import com.xf.yxasg.baidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

/** The download list as the README's example hosts it: LangyaAdapter on a StickyListHeadersListView. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DownloadListTest {
    /**
     * 64 KiB of seeded random bytes. The server serves them, and tests compare saved files against
     * them.
     */
    private static final byte[] APK = new byte[64 * 1024];
    /**
     * 32768 bytes, the stall point, shown in rows as 32.0KB.
     */
    private static final int HALF = APK.length / 2;
    /**
     * The gate starts with no permits, so the first download from byte 0 blocks at HALF until a
     * test releases one.
     */
    private final Semaphore gate = new Semaphore(0);
    private HttpServer server;
    private Activity activity;
    private StickyListHeadersListView list;
    private LangyaAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // Seed 1 gives the same bytes on every run.
        new Random(1).nextBytes(APK);
        // Port 0 picks a free port; task reads the real one back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A response blocked on the gate holds its own pool thread, so other requests, such as
        // missing.apk, are still served meanwhile.
        server.setExecutor(Executors.newCachedThreadPool());
        // Serves /game.apk from the Range asked for; a download from the start stalls halfway until the gate opens.
        server.createContext("/", x -> {
            String range = x.getRequestHeaders().getFirst("Range");
            // Every non-digit of the Range header is stripped, so "bytes=32768-" gives 32768. A
            // missing header starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (!x.getRequestURI().getPath().equals("/game.apk")) {
                x.sendResponseHeaders(404, -1);
            } else {
                // A resumed range gets 206 and a fresh request gets 200. The length is what
                // remains: 65536 - 32768 = 32768 on a resume from HALF.
                x.sendResponseHeaders(from > 0 ? 206 : 200, APK.length - from);
                OutputStream out = x.getResponseBody();
                // For a fresh download, split is HALF, so bytes 0 to 32767 go out first. For a
                // resume from 32768, nothing is written here.
                int split = Math.max(from, HALF);
                out.write(APK, from, split - from);
                // The flush lets the client receive the first half before the handler blocks.
                out.flush();
                if (from < HALF) {
                    gate.acquireUninterruptibly();
                }
                out.write(APK, split, APK.length - split);
            }
            x.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Ten permits free any handler still waiting on the gate before the server stops.
        gate.release(10);
        server.stop(0);
        for (DownloadEntity e : new ArrayList<>(adapterTasks())) {
            Aria.download(activity).load(e).cancel();
        }
    }

    /**
     * Unfinished entities come first, then complete ones, read from Aria's store. show hands the
     * adapter this list.
     */
    private List<DownloadEntity> adapterTasks() {
        List<DownloadEntity> tasks = new ArrayList<>(Aria.download(activity).getEntityUncompleteAndInstalled());
        tasks.addAll(Aria.download(activity).getCompleteAndInstalled());
        return tasks;
    }

    /** The README example's host part. */
    private void show() {
        list = new StickyListHeadersListView(activity);
        adapter = new LangyaAdapter(activity, adapterTasks());
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
    }

    /**
     * The entity points at the local server and saves under files/dl/<name>, with package
     * com.example.<name without .apk>. update stores it, so adapterTasks will see it.
     */
    private DownloadEntity task(String name, int state, long size) {
        DownloadEntity e = new DownloadEntity();
        e.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name);
        e.setFileName(name);
        e.setDownloadPath(new File(activity.getFilesDir(), "dl/" + name).getPath());
        e.setPackageName("com.example." + name.replace(".apk", ""));
        e.setFileSize(size);
        e.setState(state);
        e.update();
        return e;
    }

    /** One task in each state: not started, running, paused, failed, downloaded, installed. */
    private DownloadEntity[] eachState() throws Exception {
        // 2 << 20 is 2 MiB, shown as 2.0MB. The state codes follow the javadoc's order: -1 not
        // started, 2 running, 6 paused, 7 failed, 3 downloaded.
        DownloadEntity[] t = {task("a.apk", -1, 2 << 20), task("b.apk", 2, 2 << 20), task("c.apk", 6, 2 << 20),
                task("d.apk", 7, 2 << 20), task("e.apk", 3, 2 << 20), task("f.apk", 3, 2 << 20)};
        new File(t[4].getDownloadPath()).getParentFile().mkdirs();
        // Only e.apk gets a real file; deleteAsksThenRemovesRow checks that deleting its row
        // removes that file.
        Files.write(new File(t[4].getDownloadPath()).toPath(), APK);
        // f stays in state 3 but is marked installed, so it still falls in the downloaded group.
        t[5].setInstalled(true);
        show();
        return t;
    }

    private void idle() {
        // Runs main-looper work due within the next 50 ms, so layout and adapter updates land
        // before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Each row's visible texts, once the list is laid out: header, name, progress, state, button. */
    private List<String> rows() {
        // Idling first lets a pending layout finish, so the children match the adapter's data.
        idle();
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read; the h1000dp qualifier gives enough height for all six
        // rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder s = new StringBuilder();
            for (int id : new int[]{R.id.text1, R.id.manager_activity_download_list_item_name,
                    R.id.manager_activity_download_list_item_text_progress,
                    R.id.manager_activity_download_list_item_text_percent, R.id.btn_game_download_text}) {
                TextView t = list.getChildAt(i).findViewById(id);
                // Hidden or absent views are skipped, so only a group's first row shows a header.
                // A visible empty text still adds a lone '|', as in "b|0.0B/2.0MB||暂停|".
                if (t != null && t.getVisibility() == View.VISIBLE) {
                    s.append(t.getText()).append('|');
                }
            }
            rows.add(s.toString());
        }
        return rows;
    }

    private void tap(DownloadEntity e, int id) throws InterruptedException {
        Thread.sleep(510); // the adapter ignores taps within 500 ms of the last
        // Child views start at the first visible position, so the adapter index is shifted by it.
        list.getChildAt(adapterIndex(e) - list.getFirstVisiblePosition()).findViewById(id).performClick();
        idle();
    }

    private int adapterIndex(DownloadEntity e) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches by identity, not equals, so the entity must be the very object the adapter
            // holds.
            if (adapter.getItem(i) == e) {
                return i;
            }
        }
        throw new AssertionError(e.getFileName() + " not listed");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms and fails with "timed out" after 5 seconds. The looper is not idled
        // here, so the awaited change must come from another thread.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void rowsShowEachStateUnderHeadersCounting() throws Exception {
        eachState();
        // Rows a to d sit under 正在下载(4), and e and f under 下载完成(2). Running b shows an empty
        // status text.
        assertEquals(Arrays.asList("正在下载(4)|a|0.0B/2.0MB|等待下载|下载|", "b|0.0B/2.0MB||暂停|",
                "c|0.0B/2.0MB|已暂停|继续|", "d|0.0B/2.0MB|下载失败|重试|",
                "下载完成(2)|e|2.0MB  待安装|安装|", "f|2.0MB  已安装|打开|"), rows());
    }

    @Test
    public void tapDownloadsPausesResumesOrFails() throws Exception {
        // game.apk is served, and missing.apk gets a 404. Both start with size 0.
        DownloadEntity game = task("game.apk", -1, 0), missing = task("missing.apk", -1, 0);
        show();
        tap(game, R.id.btn_game_download_text);
        // The server blocks at HALF, so progress stops at exactly 32768.
        await(() -> game.getCurrentProgress() == HALF);
        // setProgress redraws the row, and the status text becomes a speed ending in B/s.
        adapter.setProgress(list, game);
        assertTrue(rows().get(0).matches("正在下载\\(2\\)\\|game\\|32.0KB/64.0KB\\|.*B/s\\|暂停\\|"));

        tap(game, R.id.btn_game_download_text);
        // The permit frees the blocked server thread, yet the file of the paused task still holds
        // only HALF bytes.
        gate.release();
        adapter.updateState(game);
        assertEquals("正在下载(2)|game|32.0KB/64.0KB|已暂停|继续|", rows().get(0));
        assertEquals(HALF, new File(game.getDownloadPath()).length());

        // A restart from byte 0 would stall at HALF again with no permit left. Reaching state 3
        // with the full bytes therefore shows the download resumed from the midpoint.
        tap(game, R.id.btn_game_download_text);
        await(() -> game.getState() == 3);
        assertArrayEquals(APK, Files.readAllBytes(new File(game.getDownloadPath()).toPath()));
        tap(missing, R.id.btn_game_download_text);
        // The 404 leaves missing.apk failed, in state 7.
        await(() -> missing.getState() == 7);
        adapter.updateState(game);
        adapter.updateState(missing);
        // After updateState, game moves under 下载完成, and each header counts one.
        assertEquals(Arrays.asList("正在下载(1)|missing|0.0B/0.0B|下载失败|重试|", "下载完成(1)|game|64.0KB  待安装|安装|"),
                rows());
    }

    @Test
    public void completeTaskInstallsAndInstalledOneOpens() throws Exception {
        DownloadEntity[] t = eachState();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo archive = new PackageInfo();
        archive.packageName = t[4].getPackageName();
        // The archive at e's path reports e's package name. f's package is installed with a
        // launcher activity that opening can resolve.
        pm.setPackageArchiveInfo(t[4].getDownloadPath(), archive);
        PackageInfo installed = new PackageInfo();
        installed.packageName = t[5].getPackageName();
        pm.installPackage(installed);
        ComponentName main = new ComponentName(installed.packageName, installed.packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        tap(t[4], R.id.btn_game_download_text);
        // Tapping the downloaded row starts ACTION_VIEW with the package-archive MIME type on a
        // FileProvider content URI ending in dl/e.apk.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().matches("content://com.xf.yxasg.baidu.fileprovider/root/.*/dl/e.apk"));
        tap(t[5], R.id.btn_game_download_text);
        // Tapping the installed row starts that launcher activity.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void deleteAsksThenRemovesRow() throws Exception {
        DownloadEntity[] t = eachState();
        tap(t[4], R.id.img_delete_download);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left button only closes the dialog; all six rows remain.
        dialog.findViewById(R.id.dialog_button_left).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(6, rows().size());

        tap(t[4], R.id.img_delete_download);
        // The right button confirms. e's row and file are gone, and f becomes the first row under
        // 下载完成(1).
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
        assertEquals(Arrays.asList("d|0.0B/2.0MB|下载失败|重试|", "下载完成(1)|f|2.0MB  已安装|打开|"),
                rows().subList(3, 5));
        assertFalse(new File(t[4].getDownloadPath()).exists());
        t[5].setInstalled(false);
        adapter.setProgress(list, t[5]);
        // setProgress rereads the installed flag, so f, no longer installed, shows 待安装 and 安装.
        assertEquals("下载完成(1)|f|2.0MB  待安装|安装|", rows().get(4));
    }

    @Test
    public void updateStateRegroupsAndSetProgressRedraws() throws Exception {
        DownloadEntity[] t = eachState();
        t[3].setState(3);
        // In state 3, d leaves the unfinished group and is listed last, after e and f.
        adapter.updateState(t[3]);
        assertEquals("下载完成(2)|e|2.0MB  待安装|安装|", rows().get(3));
        assertEquals("d|2.0MB  待安装|安装|", rows().get(5));
        t[3].setState(2);
        adapter.updateState(t[3]);
        Aria.download(activity).load(t[0]).cancel();
        // d goes back to running with a 暂停 button, and the cancelled a drops out, leaving three
        // unfinished rows.
        adapter.updateState(t[0]);
        assertEquals(Arrays.asList("正在下载(3)|b|0.0B/2.0MB||暂停|", "c|0.0B/2.0MB|已暂停|继续|",
                "d|0.0B/2.0MB||暂停|", "下载完成(2)|e|2.0MB  待安装|安装|", "f|2.0MB  已安装|打开|"), rows());

        t[4].setInstalled(true);
        // setProgress alone picks up the installed flag: e now shows 已安装 and 打开.
        adapter.setProgress(list, t[4]);
        assertEquals("下载完成(2)|e|2.0MB  已安装|打开|", rows().get(3));
    }
}
