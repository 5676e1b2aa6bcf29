/*
 * Drives the order screens under Robolectric against the API server from AppTest: placing an
 * order, adding addresses, order lists and details, cancelling, reporting problems, expert
 * profiles, comments and warranty lines. Each test starts an activity with the extras the previous
 * screen would pass, clicks views, and checks the toast text, the started intents and the records
 * the server holds afterwards. Static selections and the signed-in user are reset before every
 * test. The helpers at the end build the shared intents, wait for asynchronous loads, and lay out
 * RecyclerViews so their rows exist before they are read.
 */
package com.rensazo.zarinservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiServer;

import com.rensazo.zarinservice.Adapter.AddressAdabter;
import com.rensazo.zarinservice.Adapter.CancelAdabter;
import com.rensazo.zarinservice.Adapter.WarningAdabter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Placing, following, cancelling and rating orders, and the rules they rest on. */
public class OrderJobsTest extends AppTest {

    /**
     * Adapter selections live in static fields, so they are cleared here; otherwise a row chosen
     * in one test would still count as chosen in the next. User id "1" is set both in
     * Fragment_Home and in prefs, and Update is set to "is", the value startAndVersionCheck sees
     * stored after a normal version check.
     */
    @Before
    public void signedIn() {
        Fragment_Home.iduser = "1";
        AddressAdabter.idAddress = "";
        CancelAdabter.idCancel = "";
        WarningAdabter.idWarning = "";
        prefs().edit().putString("iduser", "1").putString("Update", "is").commit();
    }

    @Test
    public void chooseAddressAndPlaceOrder() {
        ActivityAddress a = start(ActivityAddress.class, order(ActivityAddress.class));
        RecyclerView list = a.findViewById(R.id.RecyclerAddress);
        View active = row(list, 0);
        assertEquals("تهران،ونک،خیابان ملاصدرا، پلاک ۱۲", text(active, R.id.city));
        // Only the first address row is shown; the second one is bound but GONE.
        assertEquals(View.GONE, row(list, 1).getVisibility());
        // Saving before any row is tapped must be refused with a toast.
        assertEquals("آدرس خود را انتخاب نمایید", click(a, R.id.saveOrder));

        // Tapping the row records the selection that saveOrder then sends.
        active.performClick();
        assertEquals("سفارش ثبت شد", click(a, R.id.saveOrder));
        ActivityDetailOrder d = next(a, ActivityDetailOrder.class);
        ApiServer.Order o = server.order(d.getIntent().getStringExtra("orderid"));
        // The new order is expected to get id 7, one past the six orders that myOrders lists.
        // Category 11, brand 2 and answers 1 and 5 come from the extras built by order().
        assertEquals("7", o.id);
        assertEquals(Arrays.asList("darDastres", "1", "11", "2", "1"),
                Arrays.asList(o.status, o.customer_id, o.category_id, o.brand_id, o.address_id));
        assertEquals(Arrays.asList("1", "5"), o.answers);
        // The service title arrives with a later request, so the test waits for it instead of
        // reading it at once.
        waitFor(() -> "تعمیر یخچال".equals(text(d, R.id.txt_id_service)));
    }

    @Test
    public void addAddress() {
        ActivitySaveAddress a = openSaveAddress();
        // Three incomplete forms all get the same toast: both fields empty, only the district
        // filled, and only the street address filled.
        assertEquals("تمام اطلاعات را پر کنید", click(a, R.id.saveAddress));
        edit(a, R.id.edtMahale, "سعادت آباد");
        assertEquals("تمام اطلاعات را پر کنید", click(a, R.id.saveAddress));
        edit(a, R.id.edtMahale, "");
        edit(a, R.id.edtAddress, "خیابان سرو، پلاک ۸");
        assertEquals("تمام اطلاعات را پر کنید", click(a, R.id.saveAddress));
        edit(a, R.id.edtMahale, "سعادت آباد");
        // With both fields filled but no coordinates in prefs, the save asks for a map position
        // instead.
        assertEquals("موقعیت جغرافیایی خود را بر روی نقشه ثبت نمایید", click(a, R.id.saveAddress));

        // Writing these keys has the same effect as confirming a point on the map, which stores
        // them (see pickLocationOnMap).
        prefs().edit().putString("latitude", "35.77").putString("longitude", "51.36").commit();
        assertEquals("آدرس ثبت شد", click(a, R.id.saveAddress));
        Intent back = nextStarted(a);
        assertEquals(ActivityAddress.class.getName(), back.getComponent().getClassName());
        // The order extras are handed back to ActivityAddress so the order can go on. idQ and date
        // are not checked here.
        assertEquals(Arrays.asList("11", "2", "دارد", "صدا"), Arrays.asList(back.getStringExtra("idCategory"),
                back.getStringExtra("idBrand"), back.getStringExtra("warranty"), back.getStringExtra("desc")));
        assertEquals(Arrays.asList("1", "5"), back.getStringArrayListExtra("idAnswer"));
        assertTrue(a.isFinishing());
        ApiServer.Address s = last(server.addresses());
        // city_id is "2" because openSaveAddress selects spinner position 1.
        assertEquals(Arrays.asList("1", "2", "سعادت آباد", "خیابان سرو، پلاک ۸", "35.77", "51.36"),
                Arrays.asList(s.user_id, s.city_id, s.district, s.address, s.lat, s.lng));
        // A successful save writes latitude back to "0" rather than keeping the last position.
        assertEquals("0", prefs().getString("latitude", null));
    }

    @Test
    public void pickLocationOnMap() {
        ActivitySaveAddress a = openSaveAddress();
        a.findViewById(R.id.txtMap).performClick();
        ActivityLocation l = next(a, ActivityLocation.class);
        View map = l.findViewById(R.id.map);
        // A down and an up at the same point, 50 ms apart, form a tap at the centre of the map
        // view.
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The looper is run forward one second so that delayed work started by the tap finishes
        // before the confirm click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        l.findViewById(R.id.btnConfirm).performClick();
        assertTrue(l.isFinishing());
        String lat = prefs().getString("latitude", "0"), lng = prefs().getString("longitude", "0");
        // A tolerance of 1.0 degree keeps the check independent of the exact mapping from pixels
        // to coordinates.
        assertEquals(32.4, Double.parseDouble(lat), 1.0);
        assertEquals(53.7, Double.parseDouble(lng), 1.0);

        edit(a, R.id.edtMahale, "سعادت آباد");
        edit(a, R.id.edtAddress, "خیابان سرو، پلاک ۸");
        assertEquals("آدرس ثبت شد", click(a, R.id.saveAddress));
        ApiServer.Address s = last(server.addresses());
        // The saved address must carry exactly the strings the map screen wrote to prefs.
        assertEquals(Arrays.asList(lat, lng), Arrays.asList(s.lat, s.lng));
    }

    @Test
    public void myOrders() {
        MainActivity m = start(MainActivity.class, new Intent(G.context, MainActivity.class));
        RecyclerView grid = ordersGrid(m);
        View first = row(grid, 0);
        // User 1 has six orders. Row 0 is order 6, so the list runs from the highest id down.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("نصب آبگرمکن", "۱۴۰۳/۳/۱ ۸ تا۱۲ صبح", "سفارش لغو شده"), Arrays.asList(
                text(first, R.id.txt_title_service), text(first, R.id.txt_date_service), text(first, R.id.txt_status_service)));
        first.performClick();
        Intent i = nextStarted(m);
        assertEquals(ActivityDetailOrder.class.getName(), i.getComponent().getClassName());
        assertEquals("6", i.getStringExtra("orderid"));
    }

    @Test
    public void orderDetail() {
        ActivityDetailOrder d = detail("2");
        assertEquals(Arrays.asList("تعمیر لباسشویی", "سامسونگ", "ندارد", "۱۴۰۳/۵/۵ ۱۲ تا۱۵ ظهر",
                        "تهران،ونک،خیابان ملاصدرا، پلاک ۱۲", "سفارش در حال انجام", "محمد کریمی"),
                Arrays.asList(text(d, R.id.txt_id_service), text(d, R.id.txt_brand), text(d, R.id.txt_warranty),
                        text(d, R.id.txt_date), text(d, R.id.txt_address), text(d, R.id.txt_status), text(d, R.id.txt_expert)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.linExpert).getVisibility());
        // Each question row joins the question and its answer with ":".
        assertEquals("دستگاه چند سال کار کرده است؟:بیشتر از ۵ سال", text(row(d.findViewById(R.id.recy_qa), 0), R.id.PValue));

        // Back from the detail explicitly starts MainActivity and finishes the detail screen.
        d.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(d).getComponent().getClassName());
        assertTrue(d.isFinishing());
    }

    @Test
    public void cancelOrder() {
        // Order 1 is still at its first status and is the only one of the three orders tried here
        // that accepts a cancel.
        ActivityDetailOrder d = detail("1");
        Dialog dialog = dialog(d, R.id.txt_cancel);
        View reason = row(dialog.findViewById(R.id.recy_cancel), 0);
        assertEquals("منصرف شدم", text(reason, R.id.txt_cancel));
        // The confirm button refuses until a reason row has been chosen.
        assertEquals("لطفا دلیل لغو سفارش خود را انتخاب نمایید.", click(dialog, R.id.laghve));
        reason.performClick();
        ((EditText) dialog.findViewById(R.id.edtdesc)).setText("دیگر لازم نیست");
        assertEquals("سفارش شما لغو شد.", click(dialog, R.id.laghve));
        assertFalse(dialog.isShowing());
        ApiServer.Order o = server.order("1");
        // The cancel stores status "laghv", the id of reason row 0 ("1") and the typed
        // description.
        assertEquals(Arrays.asList("laghv", "1", "دیگر لازم نیست"), Arrays.asList(o.status, o.cancel_reason, o.cancel_description));

        // Order 3 is finished and order 6 is already cancelled; each tap on cancel yields its own
        // refusal toast.
        assertEquals("سفارش شما انجام شده است،دیگر قادر به لغو آن نمی باشید!", click(detail("3"), R.id.txt_cancel));
        assertEquals("سفارش شما قبلا لغو شده است!", click(detail("6"), R.id.txt_cancel));
    }

    @Test
    public void reportProblem() {
        ActivityDetailOrder d = detail("2");
        Dialog dialog = dialog(d, R.id.lin_warning);
        // Row 1 of the reason list is used, so the stored reason id is "2" rather than the first
        // row's id.
        View reason = row(dialog.findViewById(R.id.recy_cancel), 1);
        assertEquals("مشکل برطرف نشد", text(reason, R.id.txt_cancel));
        assertEquals("لطفا دلیل مشکل خود را انتخاب نمایید", click(dialog, R.id.laghve));
        reason.performClick();
        ((EditText) dialog.findViewById(R.id.edtdesc)).setText("باز هم صدا می دهد");
        assertEquals("مشکل ذکر شده با موفقیت ثبت شد.", click(dialog, R.id.laghve));
        ApiServer.Warning w = last(server.warnings());
        assertEquals(Arrays.asList("2", "2", "باز هم صدا می دهد"), Arrays.asList(w.order_id, w.reason_id, w.description));
    }

    @Test
    public void expertProfile() {
        // Order 3 is finished, which is why the comments intent later carries Statusorder "tamam".
        ActivityDetailOrder d = detail("3");
        d.findViewById(R.id.lin_detail_expert).performClick();
        ActivityExpert e = next(d, ActivityExpert.class);
        // The profile loads asynchronously; the name showing up is the sign that the fields are
        // filled.
        waitFor(() -> "محمد کریمی".equals(text(e, R.id.txtName)));
        assertEquals(Arrays.asList("۳.۳", "۰۹۱۲۷۶۵۴۳۲۱", "۲", "۳", "ده سال سابقه تعمیر و نصب لوازم خانگی"),
                Arrays.asList(text(e, R.id.txtpoint), text(e, R.id.txtphone), text(e, R.id.txtcountwork),
                        text(e, R.id.count_comment), text(e, R.id.txtback)));
        e.findViewById(R.id.Layoutrating).performClick();
        Intent i = nextStarted(e);
        assertEquals(ActivityShowComment.class.getName(), i.getComponent().getClassName());
        // The rating block opens the comment list with the expert id, the order's status and the
        // order id.
        assertEquals(Arrays.asList("1", "tamam", "3"),
                Arrays.asList(i.getStringExtra("idexpert"), i.getStringExtra("Statusorder"), i.getStringExtra("orderid")));
    }

    @Test
    public void expertComments() {
        ActivityShowComment c = comments("tamam");
        RecyclerView list = c.findViewById(R.id.rec);
        View best = row(list, 0);
        assertEquals(Arrays.asList("سارا احمدی", "کار تمیز و سریع"), Arrays.asList(text(best, R.id.txtUser), text(best, R.id.txtMatn)));
        assertEquals(4.5f, ((RatingBar) best.findViewById(R.id.rate)).getRating(), 0f);
        // Rows are tinted by their rating: row 0 (4.5) is green, row 1 is red, and row 2 has no
        // tint. Row 2's background is null rather than a ColorDrawable, so it is checked with
        // assertNull.
        assertEquals(0xFF4CAF50, tint(best));
        assertEquals(0xFFF44336, tint(row(list, 1)));
        assertNull(row(list, 2).findViewById(R.id.lin_color).getBackground());

        // From a finished order, the add button passes expert and order ids to ActivityComment,
        // but not the status.
        c.findViewById(R.id.addComment).performClick();
        Intent i = nextStarted(c);
        assertEquals(ActivityComment.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList("1", "3"), Arrays.asList(i.getStringExtra("idexpert"), i.getStringExtra("orderid")));

        ActivityShowComment running = comments("darHalAnjam");
        // While the order is still in progress, the button only shows a toast and starts no
        // screen.
        assertEquals("شما تنها پس از اتمام کار قادر به ثبت نظر خود هستید!", click(running, R.id.addComment));
        assertNull(shadowOf(running).getNextStartedActivity());
    }

    @Test
    public void rateAndComment() {
        ActivityComment c = rate();
        RatingBar bar = c.findViewById(R.id.rating);
        List<String> labels = new ArrayList<>();
        // Each rating from 1 to 5 is set in turn and the label read after each one; the expected
        // labels keep their surrounding spaces.
        for (int r = 1; r <= 5; r++) {
            bar.setRating(r);
            labels.add(text(c, R.id.textRate2));
        }
        assertEquals(Arrays.asList("خیلی بد", " بد ", " خوب ", " بسیار خوب ", " عالی "), labels);
        bar.setRating(4);
        edit(c, R.id.comment, "دقیق و مودب");
        assertEquals("ارسال شد", click(c, R.id.submit));
        assertTrue(c.isFinishing());
        ApiServer.Comment s = last(server.comments());
        // The float rating 4 is sent as "4.0". The user id comes from the signed-in user, and the
        // expert and order ids come from the extras.
        assertEquals(Arrays.asList("1", "1", "3", "4.0", "دقیق و مودب"),
                Arrays.asList(s.expert_id, s.user_id, s.order_id, s.rate, s.text));

        // A second comment for the same expert and order is refused. The server stays at four
        // comments: the three shown on the expert's profile plus the one just sent.
        ActivityComment again = rate();
        ((RatingBar) again.findViewById(R.id.rating)).setRating(5);
        assertEquals("ارسال نشد", click(again, R.id.submit));
        assertEquals(4, server.comments().size());
    }

    @Test
    public void warrantyDaysLeftOrExpiredForInstallAndRepair() {
        // nasb: 12 months = 360 days; tamir: its "18" counts as 3 months = 90 days.
        assertEquals("۲۶۰ روز باقی مانده", warranty("3", 100));
        // Traced: order 3 completed 100 days ago has 360 − 100 = 260 days left, and at exactly 360
        // days it already reads expired. Order 4: 90 − 60 = 30 left, and at 90 days expired.
        assertEquals("گارانتی شما منقضی شد", warranty("3", 360));
        assertEquals("۳۰ روز باقی مانده", warranty("4", 60));
        assertEquals("گارانتی شما منقضی شد", warranty("4", 90));
    }

    @Test
    public void orderStatusLabelsInListAndDetail() {
        // Labels and colours are indexed by order id minus one; ids 3 and 4 share the finished
        // label and colour.
        String[] labels = {"بررسی توسط متخصصین", "سفارش در حال انجام", "سفارش انجام شده", "سفارش انجام شده",
                "سفارش برگشتی", "سفارش لغو شده"};
        int[] colours = {0xFFFB8C00, 0xFF26A69A, 0xFF4CAF50, 0xFF4CAF50, 0xFFFFEB3B, 0xFFF44336};
        RecyclerView grid = ordersGrid(start(MainActivity.class, new Intent(G.context, MainActivity.class)));
        for (int i = 0; i < 6; i++) {
            // The grid runs from the highest id down, so row i holds order 6 − i and shows
            // labels[5 − i].
            assertEquals(labels[5 - i], text(row(grid, i), R.id.txt_status_service));
            TextView status = detail(String.valueOf(i + 1)).findViewById(R.id.txt_status);
            assertEquals(labels[i], status.getText().toString());
            assertEquals(colours[i], status.getCurrentTextColor());
        }
    }

    @Test
    public void noOrdersMessage() {
        // User 2 has no orders; the id is switched in both places that signedIn set it.
        Fragment_Home.iduser = "2";
        prefs().edit().putString("iduser", "2").commit();
        MainActivity m = start(MainActivity.class, new Intent(G.context, MainActivity.class));
        // Reset after the start, so a toast shown during startup is not mistaken for the tab's
        // message.
        ShadowToast.reset();
        m.findViewById(R.id.navigation_orders).performClick();
        assertEquals("در حال حاضر شما سفارشی انجام نداده اید!", toast());
    }

    @Test
    public void orderScreensOpenOnAWifiOnlyDevice() {
        wifiOnly();
        assertEquals(View.VISIBLE, row(start(ActivityAddress.class, order(ActivityAddress.class)).findViewById(R.id.RecyclerAddress), 0).getVisibility());
        openSaveAddress();
        detail("3");
        comments("tamam");
        rate();
        start(ActivityExpert.class, new Intent(G.context, ActivityExpert.class).putExtra("idExpert", "1"));
        // Each order screen is opened on the wifi-only device, and none may raise the offline
        // warning that warnedOffline checks.
        assertFalse(warnedOffline());
    }

    @Test
    public void cancelTapBeforeTheDetailArrivesOpensNothing() {
        // Requests go to a failing path, so the detail never arrives and Statusorder stays null.
        // detail() cannot be used here because it waits for that field.
        G.str = server.baseUrl() + "down/";
        ActivityDetailOrder d = start(ActivityDetailOrder.class,
                new Intent(G.context, ActivityDetailOrder.class).putExtra("orderid", "3"));
        d.findViewById(R.id.txt_cancel).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ordersTabOnAServerErrorSaysSo() {
        MainActivity m = start(MainActivity.class, new Intent(G.context, MainActivity.class));
        // G.str is switched only after MainActivity has started, so only the orders request fails.
        G.str = server.baseUrl() + "down/";
        ShadowToast.reset();
        m.findViewById(R.id.navigation_orders).performClick();
        assertEquals("اتصال به اینترنت برقرار نشد!", toast());
    }

    @Test
    public void lowRatedCommentInARecycledRowIsNotTinted() {
        RecyclerView list = comments("tamam").findViewById(R.id.rec);
        row(list, 0);
        // Row 0's holder already carries the green tint. Rebinding it with row 2's data must
        // remove the tint rather than leave the old background in place.
        RecyclerView.ViewHolder green = list.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(green, 2);
        assertNull(green.itemView.findViewById(R.id.lin_color).getBackground());
    }

    // --- helpers ---

    /** The order extras ActivityTime hands on to the address screens. */
    private static Intent order(Class<?> screen) {
        // These values are what the order and address tests expect to come back out: category 11,
        // brand 2, answers 1 and 5, the warranty and the description.
        return new Intent(G.context, screen).putExtra("idCategory", "11").putExtra("idBrand", "2")
                .putStringArrayListExtra("idQ", new ArrayList<>(Arrays.asList("1", "2")))
                .putStringArrayListExtra("idAnswer", new ArrayList<>(Arrays.asList("1", "5")))
                .putExtra("date", "۱۴۰۳/۵/۱۰ ۸ تا۱۲ صبح").putExtra("desc", "صدا").putExtra("warranty", "دارد");
    }

    /** Checks that `from` started `screen`, and starts it from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent i = nextStarted(from);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return start(screen, i);
    }

    private ActivitySaveAddress openSaveAddress() {
        // Waits for the city list to hold its three entries, then selects position 1 and lays the
        // spinner out so its selection callback runs.
        ActivitySaveAddress a = start(ActivitySaveAddress.class, order(ActivitySaveAddress.class));
        Spinner city = a.findViewById(R.id.spincity);
        waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() == 3);
        city.setSelection(1);
        layout(city);
        return a;
    }

    private static ActivityDetailOrder detail(String id) {
        ActivityDetailOrder d = start(ActivityDetailOrder.class,
                new Intent(G.context, ActivityDetailOrder.class).putExtra("orderid", id));
        // Statusorder is set only once the order detail has been read, so waiting for it means the
        // screen is filled before tests read it.
        waitFor(() -> d.Statusorder != null);
        return d;
    }

    private static ActivityShowComment comments(String status) {
        // Expert 1 and order 3 are fixed; only the status varies, and the status decides whether
        // adding a comment is allowed.
        return start(ActivityShowComment.class, new Intent(G.context, ActivityShowComment.class)
                .putExtra("idexpert", "1").putExtra("Statusorder", status).putExtra("orderid", "3"));
    }

    private static ActivityComment rate() {
        return start(ActivityComment.class, new Intent(G.context, ActivityComment.class)
                .putExtra("idexpert", "1").putExtra("orderid", "3"));
    }

    private static RecyclerView ordersGrid(MainActivity m) {
        // recy_orders exists only after the orders tab has been built, so it is looked up after
        // waiting for it.
        m.findViewById(R.id.navigation_orders).performClick();
        waitFor(() -> m.findViewById(R.id.recy_orders) != null);
        return m.findViewById(R.id.recy_orders);
    }

    /** The warranty line of an order finished `daysAgo` days ago. */
    private String warranty(String id, int daysAgo) {
        // The server's completion date is moved back daysAgo days before the detail opens, so the
        // days left depend only on daysAgo. The warranty line appears after loading, hence the
        // wait.
        server.order(id).done = LocalDate.now().minusDays(daysAgo).toString();
        ActivityDetailOrder d = detail(id);
        waitFor(() -> d.findViewById(R.id.lin_show_warrenty).getVisibility() == View.VISIBLE);
        return text(d, R.id.txt_show_warrenty);
    }

    /** Clicks the view and returns the Toast1 message it brings. */
    private static String click(Activity a, int id) {
        // Resetting first makes the returned text the toast this click shows, not one left over
        // from earlier.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return toast();
    }

    private static String click(Dialog d, int id) {
        ShadowToast.reset();
        d.findViewById(id).performClick();
        return toast();
    }

    /** Clicks the view and returns the dialog it opens. */
    private static Dialog dialog(Activity a, int id) {
        // If the click opens nothing, this returns whichever dialog was shown last, or null.
        a.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void edit(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static int tint(View commentRow) {
        // Throws if the row has no background, which is why untinted rows are checked with
        // assertNull instead.
        return ((ColorDrawable) commentRow.findViewById(R.id.lin_color).getBackground()).getColor();
    }

    private static <T> T last(List<T> l) {
        // Throws IndexOutOfBoundsException on an empty list.
        return l.get(l.size() - 1);
    }

    private static void layout(View v) {
        // A RecyclerView binds holders only for rows that fit, so a 4000 px height lets every row
        // used here be bound. Idling then runs the work posted during layout.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at `pos`, once the list has it, laid out. */
    private static View row(RecyclerView list, int pos) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos);
        layout(list);
        // findViewHolderForAdapterPosition returns null for an unbound position, which is why the
        // item must exist and the list be laid out first.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
