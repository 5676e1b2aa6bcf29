/*
 * Drives the start-up screens under Robolectric against the API server from AppTest: the splash
 * version check, the forced update, the introduction pages, SMS login, sign-up, the main screen's
 * tabs and drawer, profile editing and push messages. Tests seed SharedPreferences, start an
 * activity, click views, and compare toasts, started intents and server records. Several tests
 * prove that bad input sends no request by counting the server's hits per endpoint. The last test
 * checks FaNum's digit mapping on its own.
 */
package com.rensazo.zarinservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import apistub.ApiServer;

import com.google.firebase.messaging.RemoteMessage;
import com.rensazo.zarinservice.Adapter.FaNum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Start, update, introduction, login, sign-up, main screen, profile and push, and the rules they rest on: version routing, login and sign-up checks, FaNum. */
public class StartJobsTest extends AppTest {
    /**
     * Both links must equal what the version answer carries, since startAndVersionCheck compares
     * the stored prefs with them.
     */
    private static final String WEB = "https://example.com/app.apk";
    private static final String STORE = "market://details?id=com.rensazo.zarinservice";

    /** Starts the splash and returns the screen it opens once the version answer is in. */
    private Intent splash() {
        // setup() runs create, start and resume; the splash must then have started the next screen
        // and be finishing.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = nextStarted(splash);
        assertTrue(splash.isFinishing());
        return next;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the Toast1 message it shows. */
    private static String clickToast(View root, int id) {
        ShadowToast.reset();
        root.findViewById(id).performClick();
        return toast();
    }

    /** Sends the number from the login screen and waits for the code step. */
    private ActivityLogin sendNumber(String tel) {
        ActivityLogin login = start(ActivityLogin.class, null);
        type(login, R.id.edt_enter_number, tel);
        // The code step becomes visible only after the number is accepted.
        assertEquals("کد فعال سازی برای شما ارسال خواهد شد", clickToast(login.getWindow().getDecorView(), R.id.btn_send_number));
        assertEquals(View.VISIBLE, login.findViewById(R.id.code).getVisibility());
        return login;
    }

    private Intent enterCode(ActivityLogin login, String tel) {
        // The code is read from what the server issued for this number, so it is never written
        // into the test.
        type(login, R.id.edt_enter_code, server.lastCode(tel));
        login.findViewById(R.id.btn_enter_code).performClick();
        return nextStarted(login);
    }

    private MainActivity main(String update) {
        // "isnot" makes MainActivity open the update dialog, as mainScreenAndTabs checks.
        prefs().edit().putString("iduser", "1").putString("Update", update)
                .putString("web", WEB).putString("google", STORE).commit();
        return start(MainActivity.class, null);
    }

    private static Object shownTab(MainActivity main) {
        // Idling lets pending fragment transactions run before the container is read.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void clickDialog(int id) {
        // Acts on the most recent dialog, so each call assumes that dialog is still the one under
        // test.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void startAndVersionCheck() {
        prefs().edit().putString("iduser", "1").commit();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // No version request is counted when setup returns, and exactly one is counted once the
        // next screen is known.
        assertEquals(0, server.hits("chekeForUpdate.php"));
        Intent next = nextStarted(splash);
        assertEquals(1, server.hits("chekeForUpdate.php"));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A normal answer stores "is" together with both update links.
        assertEquals("is", prefs().getString("Update", null));
        assertEquals(WEB, prefs().getString("web", null));
        assertEquals(STORE, prefs().getString("google", null));
        assertTrue(start(MainActivity.class, next).navigation.isShown());
    }

    @Test
    public void forcedUpdate() {
        prefs().edit().putString("Update", "isnot").commit();
        Intent intent = new Intent(G.context, ActivityUpdate.class).putExtra("web", WEB).putExtra("google", STORE);
        ActivityUpdate update = start(ActivityUpdate.class, intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickDialog(R.id.btnUpdate);
        // Each store button opens an ACTION_VIEW intent on its link while the screen stays open.
        Intent web = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(WEB, web.getDataString());
        clickDialog(R.id.btnUpdateGooglePlay);
        assertEquals(STORE, shadowOf(update).getNextStartedActivity().getDataString());
        // Cancel only dismisses the dialog; imgBack is what finishes the screen.
        clickDialog(R.id.btncansel);
        assertFalse(dialog.isShowing());
        assertFalse(update.isFinishing());
        update.findViewById(R.id.imgBack).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void introduction() {
        ActivityIntroduction intro = start(ActivityIntroduction.class, null);
        ViewPager pager = intro.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Two taps move from page 0 to the last page, 2, without leaving the screen.
        intro.findViewById(R.id.btnNext).performClick();
        intro.findViewById(R.id.btnNext).performClick();
        assertEquals(2, pager.getCurrentItem());
        idle();
        boolean lastShown = false;
        // ViewPager holds only some pages as children, in no fixed order, so every child is
        // searched for the last slide's text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            lastShown |= text(pager.getChildAt(i), R.id.slidedescription).equals("آسا کار برگی زرین از اعتماد و تخصص");
        }
        assertTrue(lastShown);
        assertNull(shadowOf(intro).getNextStartedActivity());
        // A tap on the last page opens login and finishes the introduction.
        intro.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertTrue(intro.isFinishing());
        assertTrue(start(ActivityLogin.class, next).findViewById(R.id.edt_enter_number).isShown());
    }

    @Test
    public void logInByMobileAndSmsCode() {
        String tel = "09121234567";
        // This number belongs to user 1, so the code leads straight to MainActivity and stores the
        // id.
        Intent next = enterCode(sendNumber(tel), tel);
        assertEquals(1, server.hits("codeForLogin.php"));
        assertEquals("1", prefs().getString("iduser", null));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("is", prefs().getString("Update", null));
    }

    @Test
    public void signUp() {
        String tel = "09190001122";
        // An unknown number leads to sign-up and passes the number as the "ph" extra.
        Intent next = enterCode(sendNumber(tel), tel);
        assertEquals(ActivitySignUp.class.getName(), next.getComponent().getClassName());
        assertEquals(tel, next.getStringExtra("ph"));
        ActivitySignUp signUp = start(ActivitySignUp.class, next);
        Spinner cities = signUp.findViewById(R.id.spincity);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        // Position 1 of the three city entries is stored as city_id "2".
        cities.setSelection(1);
        idle();
        type(signUp, R.id.name, "مریم");
        type(signUp, R.id.family, "کاظمی");
        assertEquals("اطلاعات شما با موفقیت ثبت شد", clickToast(signUp.getWindow().getDecorView(), R.id.signup));
        Intent main = nextStarted(signUp);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ApiServer.User user = server.userByMobile(tel);
        assertEquals("مریم", user.name);
        assertEquals("کاظمی", user.family);
        assertEquals("2", user.city_id);
        assertEquals(user.id, prefs().getString("iduser", null));
        // The server's install count must reach 1 after sign-up.
        waitFor(() -> server.installCount() == 1);
    }

    @Test
    public void mainScreenAndTabs() {
        MainActivity main = main("isnot");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickDialog(R.id.btnUpdateGooglePlay);
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        clickDialog(R.id.btncansel);
        assertFalse(dialog.isShowing());
        assertTrue(shownTab(main) instanceof Fragment_Home);
        main.findViewById(R.id.navigation_orders).performClick();
        assertTrue(shownTab(main) instanceof Fragment_Orders);
        main.findViewById(R.id.navigation_profil).performClick();
        assertTrue(shownTab(main) instanceof Fragment_Profile);
        // Back from any other tab returns to home instead of closing the activity.
        main.onBackPressed();
        assertTrue(shownTab(main) instanceof Fragment_Home);
        Fragment_Home.drawerLayout.openDrawer(GravityCompat.END, false);
        // With the drawer open, back closes the drawer rather than finishing the activity.
        main.onBackPressed();
        // Robolectric draws no frames: let the slide's time pass and run the frame's scroll step.
        ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        Fragment_Home.drawerLayout.computeScroll();
        idle();
        assertFalse(Fragment_Home.drawerLayout.isDrawerOpen(GravityCompat.END));
        assertFalse(main.isFinishing());
        // Back on home with the drawer closed finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void profile() {
        MainActivity main = main("is");
        main.findViewById(R.id.navigation_profil).performClick();
        View page = ((Fragment_Profile) shownTab(main)).getView();
        // The profile loads asynchronously; the mobile number in Persian digits is the sign that
        // the fields are filled.
        waitFor(() -> text(page, R.id.txtMobile).equals("۰۹۱۲۱۲۳۴۵۶۷"));
        assertEquals("علی", text(page, R.id.txtName));
        assertEquals("رضایی", text(page, R.id.txtFamily));
        // The expected count is taken from the server's orders for customer 1 and converted with
        // FaNum, so it follows whatever orders the server holds.
        long orders = server.orders().stream().filter(o -> o.customer_id.equals("1")).count();
        assertEquals(FaNum.convert(String.valueOf(orders)), text(page, R.id.txtcount));
        // The join date must be four Persian digits, then a one- or two-digit month and day.
        assertTrue(text(page, R.id.txtdate).matches("[۰-۹]{4}/[۰-۹]{1,2}/[۰-۹]{1,2}"));
        page.findViewById(R.id.Linedit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edtName);
        EditText family = dialog.findViewById(R.id.edtّFamily);
        // The edit dialog fills its fields from a request, so the test waits for the name before
        // editing.
        waitFor(() -> name.getText().toString().equals("علی"));
        assertEquals("رضایی", family.getText().toString());
        name.setText("رضا");
        family.setText("کریمی");
        assertEquals("اطلاعات شما با موفقیت به روزرسانی شد!", clickToast(dialog.getWindow().getDecorView(), R.id.save));
        assertFalse(dialog.isShowing());
        assertEquals("رضا", server.users().get(0).name);
        assertEquals("کریمی", server.users().get(0).family);
    }

    @Test
    public void pushNotification() {
        MyFirebaseMessageService service = Robolectric.buildService(MyFirebaseMessageService.class).create().get();
        NotificationManager manager = (NotificationManager) G.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle dataOnly = new Bundle();
        dataOnly.putString("orderid", "3");
        // A message carrying only data posts no notification.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        Bundle data = new Bundle();
        // Setting "gcm.n.e" to "1" marks the bundle as a notification message, so RemoteMessage
        // exposes this body as its notification.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.body", "سفارش شما ثبت شد");
        service.onMessageReceived(new RemoteMessage(data));
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("سفارش شما ثبت شد", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent of the posted notification opens MainActivity.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void versionRoutingForcedOptionalNone() {
        // A "necssary" answer routes to ActivityUpdate with both links and stores "isnot".
        server.setVersion("7", "necssary");
        Intent forced = splash();
        assertEquals(ActivityUpdate.class.getName(), forced.getComponent().getClassName());
        assertEquals(WEB, forced.getStringExtra("web"));
        assertEquals(STORE, forced.getStringExtra("google"));
        assertEquals("isnot", prefs().getString("Update", null));

        // Version "7" with "normal" still goes to MainActivity, but Update is overwritten to
        // "isnot".
        server.setVersion("7", "normal");
        prefs().edit().putString("iduser", "1").putString("Update", "is").commit();
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals("isnot", prefs().getString("Update", null));

        server.setVersion("6", "normal");
        prefs().edit().clear().commit();
        // With prefs cleared there is no stored user, and the splash opens the introduction.
        assertEquals(ActivityIntroduction.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void loginNumberAndCodeChecks() {
        ActivityLogin login = start(ActivityLogin.class, null);
        View root = login.getWindow().getDecorView();
        // An empty number and a seven-digit number are each refused with a toast, and no
        // codeForLogin request is counted.
        assertEquals("شماره همراه خود را وارد کنید", clickToast(root, R.id.btn_send_number));
        type(login, R.id.edt_enter_number, "0912123");
        assertEquals("شماره موبايل نامعتبر هست", clickToast(root, R.id.btn_send_number));
        assertEquals(0, server.hits("codeForLogin.php"));

        login = sendNumber("09121234567");
        root = login.getWindow().getDecorView();
        // An empty code, a one-digit code and a twelve-digit code each get a toast, and no screen
        // starts and no user id is stored.
        assertEquals("کد ارسال شده را وارد کنید", clickToast(root, R.id.btn_enter_code));
        type(login, R.id.edt_enter_code, "1");
        assertEquals("کد وارد شده صحیح نمی باشد!", clickToast(root, R.id.btn_enter_code));
        type(login, R.id.edt_enter_code, "123456789012");
        assertEquals("کد وارد شده صحیح نمی باشد!", clickToast(root, R.id.btn_enter_code));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(prefs().getString("iduser", null));
    }

    @Test
    public void signUpNeedsNameAndFamily() {
        Intent intent = new Intent(G.context, ActivitySignUp.class).putExtra("ph", "09351112233");
        ActivitySignUp signUp = start(ActivitySignUp.class, intent);
        View root = signUp.getWindow().getDecorView();
        waitFor(() -> ((Spinner) signUp.findViewById(R.id.spincity)).getAdapter() != null);
        // Neither the empty form nor a name alone sends insertuser.php.
        assertEquals("لطفا تمام اطلاعات را کامل کنید", clickToast(root, R.id.signup));
        type(signUp, R.id.name, "سارا");
        assertEquals("لطفا تمام اطلاعات را کامل کنید", clickToast(root, R.id.signup));
        assertEquals(0, server.hits("insertuser.php"));
        // A number already registered is refused by the server.
        type(signUp, R.id.family, "احمدی");
        ShadowToast.reset();
        root.findViewById(R.id.signup).performClick();
        waitFor(() -> "ثبت نام انجام نشد!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getString("iduser", null));
    }

    @Test
    public void signUpThatFailsClosesTheWaitDialog() throws Exception {
        Intent intent = new Intent(G.context, ActivitySignUp.class).putExtra("ph", "09351112233");
        ActivitySignUp signUp = start(ActivitySignUp.class, intent);
        waitFor(() -> ((Spinner) signUp.findViewById(R.id.spincity)).getAdapter() != null);
        type(signUp, R.id.name, "سارا");
        type(signUp, R.id.family, "احمدی");
        // A server is started and stopped at once to get an address with nothing listening, a
        // second kind of failure beside the "down/" path.
        ApiServer gone = ApiServer.start();
        String down = gone.baseUrl();
        gone.stop();
        for (String api : new String[] {server.baseUrl() + "down/", down}) {
            G.str = api;
            ShadowToast.reset();
            signUp.findViewById(R.id.signup).performClick();
            Dialog wait = ShadowDialog.getLatestDialog();
            waitFor(() -> "ثبت نام انجام نشد!".equals(ShadowToast.getTextOfLatestToast()));
            // The wait dialog opened by the click must be dismissed once the failure toast
            // appears, for both kinds of failure.
            assertFalse(wait.isShowing());
        }
        assertNull(prefs().getString("iduser", null));
    }

    @Test
    public void screensOpenOnAWifiOnlyDevice() {
        wifiOnly();
        prefs().edit().putString("iduser", "1").commit();
        // Even on a wifi-only device, a stored user leads the splash to MainActivity.
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        start(ActivityLogin.class, null);
        start(ActivitySignUp.class, new Intent(G.context, ActivitySignUp.class).putExtra("ph", "09351112233"));
        prefs().edit().putString("Update", "isnot").commit();
        start(ActivityUpdate.class, new Intent(G.context, ActivityUpdate.class).putExtra("web", WEB).putExtra("google", STORE));
        assertTrue(main("is").navigation.isShown());
        assertFalse(warnedOffline());
    }

    @Test
    public void faNumConvertsDigits() {
        // Each ASCII digit maps to its Persian digit; slashes, spaces and letters pass through
        // unchanged.
        assertEquals("۰۱۲۳۴۵۶۷۸۹", FaNum.convert("0123456789"));
        assertEquals("۱۴۰۳/۵/۱۰ صبح", FaNum.convert("1403/5/10 صبح"));
    }
}
