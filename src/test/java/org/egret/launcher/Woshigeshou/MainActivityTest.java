/*
 * Drives MainActivity in Robolectric and watches its effects through NativeLauncher and GameSDK:
 * calls arrive as the game's interfaces by name, answers land in calledInterfaces, pay orders in
 * GameSDK.payOrder and role submits in the log. Statics in GameSDK are reset before each test.
 */
package org.egret.launcher.Woshigeshou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import mzyw.du.datas.Rsa;

import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import zty.sdk.game.GameSDK;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Its level 30 and server name S7 reappear in the pay order; its numbers come back as strings
     * in the submitted role.
     */
    private static final String ROLE = "{\"serverId\":\"7\",\"serverName\":\"S7\",\"userRoleId\":\"r1\","
            + "\"userRoleName\":\"Hero\",\"userRoleLevel\":30,\"vipLevel\":2}";
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private NativeLauncher launcher;

    @Before
    public void start() {
        // GameSDK's account and listeners are static, so they are cleared before building the
        // activity to keep one test's sign-in out of the next.
        GameSDK.setAccount(null, null, 0, null);
        GameSDK.loginListener = null;
        GameSDK.changeUsnListener = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        launcher = activity.nativeLauncher;
    }

    /**
     * Runs the interface registered under name, then idles the main looper so posted work runs; an
     * unregistered name throws NullPointerException.
     */
    private void call(String name, String message) {
        launcher.externalInterfaces.get(name).callback(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the text after prefix from the last matching message for tag, or null; "submit: {...}"
     * yields "{...}".
     */
    private String logged(String tag, String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) found = item.msg.substring(prefix.length());
        }
        return found;
    }

    private void login() {
        GameSDK.setAccount("name", "player1", 42, "tok");
        call("login", "");
    }

    @Test
    public void startShowsTheGameAndInitialisesTheSdk() {
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.rootLayout)).getChildCount());
        assertEquals("/sdcard/.a-egret/org.egret.launcher.Woshigeshou_113/", launcher.preloadPath);
        assertEquals(Arrays.asList("requestingRuntime", "loadingRuntime", "loadingGame", "gameStarted"), launcher.progress);
        assertNotNull(GameSDK.loginListener);
        // A retry must restart loading after exactly 1000 ms: size stays 5 at 999 ms, then at
        // least four more steps arrive, 5 + 4 = 9, with gameStarted at index 8.
        launcher.report("retryRequestingRuntime");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(5, launcher.progress.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("gameStarted", launcher.progress.get(8));
    }

    @Test
    public void ownerTishenAndCallNativeAnswerTheGame() {
        call("getOwner", "");
        call("tishen", "");
        call("callNative", "hello");
        // calledInterfaces keeps the last message per name; callNative answers on callJS.
        assertEquals("woshigeshou", launcher.calledInterfaces.get("getOwner"));
        assertEquals("0", launcher.calledInterfaces.get("tishen"));
        assertEquals("message from native", launcher.calledInterfaces.get("callJS"));
    }

    @Test
    public void loginAnswersTheGameWithTheAccountAndManifest() {
        login();
        assertEquals("{\"data\":{\"username\":\"player1\",\"uid\":\"42\",\"state\":\"1\"},"
                + "\"channelId\":\"1021\",\"leguChannel\":\"legu\",\"sdkname\":\"zty\"}",
                launcher.calledInterfaces.get("login"));
    }

    @Test
    public void loginCancelledOrWithoutTokenSendsNothing() {
        // With no account the call shows one toast; a null token answers nothing either, and since
        // the map is never cleared the final check covers both calls.
        call("login", "");
        assertEquals(1, ShadowToast.shownToastCount());
        GameSDK.setAccount("name", "player1", 42, null);
        call("login", "");
        assertFalse(launcher.calledInterfaces.containsKey("login"));
    }

    @Test
    public void uploadRoleInfoSubmitsTheEncryptedSignedRole() throws Exception {
        login();
        call("uploadRoleInfo", ROLE);
        // data is Base64 AES/CBC ciphertext of the role list; decrypting checks user_id 42 from
        // the account, game_id 1021 and every value as a string.
        JSONObject submit = new JSONObject(logged("MainActivity", "submit: "));
        String data = submit.getString("data");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[16], "AES"), new IvParameterSpec(new byte[16]));
        assertEquals("[{\"user_id\":\"42\",\"game_id\":\"1021\",\"ServerId\":\"7\",\"ServerName\":\"S7\",\"RoleId\":\"r1\","
                + "\"RoleName\":\"Hero\",\"RoleLevel\":\"30\",\"RoleVipLv\":\"2\"}]",
                new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8"));
        // sign is the hex MD5 of "data=" plus the Base64 text.
        assertEquals(Rsa.getMD5("data=" + data), submit.getString("sign"));
        ShadowLog.clear();
        // After clearing the log, text that is not JSON must leave no submit line.
        call("uploadRoleInfo", "not json");
        assertNull(logged("MainActivity", "submit: "));
    }

    @Test
    public void payHandsTheOrderToTheSdk() {
        login();
        // Uploaded first because the order takes level 30 and server name S7 from the role.
        call("uploadRoleInfo", ROLE);
        call("pay", "{\"serverid\":7,\"binduid\":\"o1\",\"role\":\"r1\",\"money\":600,\"pname\":\"gems\"}");
        // serverid 7 becomes "7", binduid the order number, party stays empty, money 600 arrives
        // as 6, isMark is 10 and pname the extra info.
        assertEquals(Arrays.asList("7", "o1", 30, "S7", "r1", "", 6, 10, "gems",
                "http://game.example/api/index.php?app=sdk.mzyw_notify"), GameSDK.payOrder);
    }

    @Test
    public void updateUnpacksThePackageAndAnswers() throws Exception {
        File zip = temp.newFile("game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("js/main.js"));
            out.write("main".getBytes());
        }
        // A temporary preloadPath with its trailing slash, and a file: URI as package URL, so no
        // server is needed.
        launcher.preloadPath = temp.newFolder().getPath() + "/";
        String message = "{\"packageUrl\":\"" + zip.toURI() + "\"}";
        call("update", message);
        assertEquals("main", new String(Files.readAllBytes(new File(launcher.preloadPath, "js/main.js").toPath())));
        // The update answer echoes the game's whole message.
        assertEquals(message, launcher.calledInterfaces.get("update"));
    }

    @Test
    public void updateWithoutAPackageAnswersUpdateError() {
        // Empty object, non-JSON and a missing file each answer updateerror with an empty message;
        // the map is cleared per message, so the final check sees only the last.
        for (String message : new String[] {"{}", "not json", "{\"packageUrl\":\"file:/missing.zip\"}"}) {
            launcher.calledInterfaces.clear();
            call("update", message);
            assertEquals(message, "", launcher.calledInterfaces.get("updateerror"));
        }
        assertFalse(launcher.calledInterfaces.containsKey("update"));
    }

    @Test
    public void backKeyAsksToExitAndStayKeepsTheGame() {
        // Stay, the negative button, must show one toast and leave the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resumeAndPauseReachTheSdkAndTeaAgent() {
        GameSDK sdk = GameSDK.getInstance(activity);
        View decor = activity.getWindow().getDecorView();
        controller.pause();
        assertFalse(sdk.resumed);
        // Flags cleared before resume must come back, so resuming hides navigation again; both
        // steps must also log through TeaAgent.
        decor.setSystemUiVisibility(0);
        controller.resume();
        assertTrue(sdk.resumed);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertNotNull(logged("TeaAgent", "onPause"));
        assertNotNull(logged("TeaAgent", "onResume"));
    }

    @Test
    public void accountSwitchRestartsTheGame() {
        // A failed switch keeps the game; a successful one finishes, starts a new MainActivity and
        // calls GameSDK.ChangeLogin.
        GameSDK.changeUsnListener.changeUsnSucc(false);
        assertFalse(activity.isFinishing());
        GameSDK.changeUsnListener.changeUsnSucc(true);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(logged("GameSDK", "ChangeLogin"));
    }
}
