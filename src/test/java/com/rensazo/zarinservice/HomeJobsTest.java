/*
 * Each test drives real screens under Robolectric against the test server started in AppTest. Data
 * therefore arrives asynchronously, and every check that depends on it goes through waitFor, row
 * or showing. Started activities are only recorded, so a test captures the intent with nextStarted
 * and, to follow the flow further, starts the next screen itself from that intent. Static adapter
 * fields such as AnswerAdabter.ArrayAnswer hold picks outside any activity, so tests read them
 * directly and reset them where a fresh state is needed. The private helpers at the end build the
 * common screens and perform picks, dialog buttons and date choices.
 */
package com.rensazo.zarinservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.slider.SliderLayout;
import com.rensazo.zarinservice.Adapter.AnswerAdabter;
import com.rensazo.zarinservice.Adapter.BrandAdabter;
import com.rensazo.zarinservice.Adapter.FaNum;
import com.rensazo.zarinservice.Adapter.LawAdapter;
import com.rensazo.zarinservice.Adapter.SubServiceAdabter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen, its drawer, ordering a repair or installation, its questions and its date. */
public class HomeJobsTest extends AppTest {
    /**
     * Texts of the first and second questions served for repair service 11; showing() waits on
     * them.
     */
    private static final String Q1 = "مشکل دستگاه چیست؟", Q2 = "کدام قسمت ها آسیب دیده اند؟";
    /**
     * The Cue message the date screen shows for a date a year ahead, as
     * dateRulesAndContinueNeedsADate checks.
     */
    private static final String WEEK = "سفارش خود را فقط در یک هفته اخیر می توانید ثبت نمایید!";

    @Test
    public void homeSlider() {
        ViewPager pager = (ViewPager) ((SliderLayout) home().findViewById(R.id.slider)).getChildAt(0);
        // Three pages appear once the slider.php answer has been turned into sliders.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        // Exactly one request, so the home screen fetches the slider list once.
        assertEquals(1, server.hits("slider.php"));
    }

    @Test
    public void aboutUs() {
        MainActivity main = home();
        main.findViewById(R.id.aboutus).performClick();
        Intent next = nextStarted(main);
        assertEquals(ActivityAboutUs.class.getName(), next.getComponent().getClassName());
        // Robolectric records the started activity rather than launching it, so the about screen
        // is built here from the captured intent, extras included.
        ActivityAboutUs about = start(ActivityAboutUs.class, next);
        TextView text = about.findViewById(R.id.txtAbout);
        // The about text comes from an asynchronous call, so the test waits for it before reading
        // both fields.
        waitFor(() -> text.getText().length() > 0);
        assertEquals("ما تعمیر و نصب لوازم خانگی را در محل شما انجام می دهیم.", text.getText().toString());
        assertEquals("درباره ما", text(about, R.id.txtTitle));
        // The phone goes through FaNum.convert just as the screen does, so the expectation follows
        // that conversion.
        assertEquals(FaNum.convert("02188776655"), text(about, R.id.txtphone));
    }

    @Test
    public void callSupport() {
        MainActivity main = home();
        main.findViewById(R.id.linSupport).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The same number as the about screen's phone; ACTION_DIAL only opens the dialer with it.
        assertEquals("tel:02188776655", dial.getDataString());
    }

    @Test
    public void rules() {
        home().findViewById(R.id.law).performClick();
        RecyclerView list = dialog().findViewById(R.id.recy_law);
        // Waiting for the third row makes sure the rules list has loaded before its count is read.
        View row = row(list, 2);
        assertTrue(list.getAdapter() instanceof LawAdapter);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("گارانتی", text(row, R.id.titlelaw));
        assertEquals("کارهای انجام شده دارای گارانتی هستند.", text(row, R.id.desclaw));
    }

    @Test
    public void exit() {
        MainActivity main = home();
        main.findViewById(R.id.exit).performClick();
        Dialog confirm = dialog();
        // No closes the dialog and leaves the activity running, so exit is clicked again to get a
        // new dialog.
        confirm.findViewById(R.id.no).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.exit).performClick();
        dialog().findViewById(R.id.yes).performClick();
        // Yes must remove the stored user id before the activity finishes.
        assertFalse(prefs().contains("iduser"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void orderRepair() {
        // Repair item with the first sub-service, the second brand and warranty yes; the extras
        // show these rows carry ids 11 and 2.
        Intent next = order(R.id.lin_taemir, 0, 1, R.id.radio_yes, "تعمیر یخچال");
        assertEquals(ActivityQuestionAnswer.class.getName(), next.getComponent().getClassName());
        assertExtras(next, "11", "2", "دارد");
        ActivityQuestionAnswer qa = start(ActivityQuestionAnswer.class, next);
        // A repair with these ids has questions, so the next screen is the question screen,
        // checked by its first question.
        waitFor(() -> Q1.equals(text(qa, R.id.txt_question)));
    }

    @Test
    public void orderInstallation() {
        // Installation item with the second sub-service (id 22), the first brand (id 1) and
        // warranty no. It skips the questions and opens the date screen directly.
        Intent next = order(R.id.lin_nasb, 1, 0, R.id.radio_no, "نصب کولر گازی");
        assertEquals(ActivityTime.class.getName(), next.getComponent().getClassName());
        assertExtras(next, "22", "1", "ندارد");
        // Setting up the date screen from this intent checks that it opens with what the order
        // dialogs send.
        Robolectric.buildActivity(ActivityTime.class, next).setup();
    }

    @Test
    public void answerQuestions() {
        ActivityQuestionAnswer qa = questions();
        RecyclerView list = qa.findViewById(R.id.recy_answer);
        pick(list, 0);
        // The adapter updates the static list on click. The first question is single choice, so
        // one pick of row 0 gives answer id 1.
        waitFor(() -> AnswerAdabter.ArrayAnswer.equals(List.of("1")));
        qa.findViewById(R.id.next).performClick();
        showing(qa, Q2, "در");
        pick(list, 0);
        // The second question takes several picks: rows 0 and 2 are answers 4 and 6.
        pick(list, 2);
        qa.findViewById(R.id.next).performClick();
        Intent next = nextStarted(qa);
        assertEquals(ActivityTime.class.getName(), next.getComponent().getClassName());
        assertExtras(next, "11", "2", "دارد");
        // There is one idQ entry per chosen answer: question 1 once for answer 1, and question 2
        // twice, for answers 4 and 6.
        assertEquals(Arrays.asList("1", "2", "2"), next.getStringArrayListExtra("idQ"));
        assertEquals(Arrays.asList("1", "4", "6"), next.getStringArrayListExtra("idAnswer"));
    }

    @Test
    public void pickDateAndTime() {
        ActivityTime time = time();
        TextView shown = time.findViewById(R.id.tvDatePersion);
        Calendar today = today();
        // ICU months start at 0, hence the +1; for example, the first month, 0, is shown as 1.
        String date = FaNum.convert(today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH));
        assertEquals(date, shown.getText().toString());
        View picker = openPicker(time);
        assertEquals(today.get(Calendar.YEAR), ((NumberPicker) picker.findViewWithTag("year")).getValue());
        assertEquals(today.get(Calendar.MONTH) + 1, ((NumberPicker) picker.findViewWithTag("month")).getValue());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), ((NumberPicker) picker.findViewWithTag("day")).getValue());
        // Confirming today unchanged keeps the date valid and enables continue.
        confirm(picker, 0);
        assertTrue(time.findViewById(R.id.continu).isEnabled());
        // line_2 picks a time slot; the date extra gets that slot's text after a space.
        time.findViewById(R.id.line_2).performClick();
        time.findViewById(R.id.continu).performClick();
        Intent next = nextStarted(time);
        assertEquals(ActivityAddress.class.getName(), next.getComponent().getClassName());
        assertEquals(date + " ۱۲ تا ۱۵ ظهر", next.getStringExtra("date"));
        assertExtras(next, "11", "2", "دارد");
        assertEquals(List.of("1"), next.getStringArrayListExtra("idQ"));
        // The question and answer lists are passed on unchanged from time().
        assertEquals(List.of("3"), next.getStringArrayListExtra("idAnswer"));
    }

    @Test
    public void questionsAndDateOpenOnAWifiOnlyDevice() {
        // No mobile network, only connected Wi-Fi: the screens must still treat the device as
        // online.
        wifiOnly();
        questions();
        // isShown confirms the date screen is visible, and neither screen showed the offline
        // warning.
        assertTrue(time().findViewById(R.id.tvDatePersion).isShown());
        assertFalse(warnedOffline());
    }

    @Test
    public void orderDialogsAskToChooseFirst() {
        MainActivity main = home();
        // Both order items use the same dialogs and messages, so one home screen walks each item
        // in turn.
        for (int item : new int[] {R.id.lin_taemir, R.id.lin_nasb}) {
            main.findViewById(item).performClick();
            // Next before any choice gives a Cue message, and the dialog stays open for the pick
            // below.
            assertEquals("سرویس مورد نظر خود را انتخاب نمایید", message(R.id.next));
            pick(dialog().findViewById(R.id.rec_sub_service), 0);
            dialog().findViewById(R.id.next).performClick();
            assertEquals("برند مورد نظر خود را انتخاب نمایید", message(R.id.next1));
            pick(dialog().findViewById(R.id.rec_brand), 0);
            dialog().findViewById(R.id.next1).performClick();
            assertEquals("لطفا شرایط گارانتی محصول مورد نظر را انتخاب نمایید!", message(R.id.next4));
            dialog().findViewById(R.id.radio_yes).performClick();
            dialog().findViewById(R.id.next4).performClick();
            // nextStarted also removes the intent, so the second round waits for a new one.
            nextStarted(main);
        }
    }

    @Test
    public void aboutAndSupportAnswersAfterLeavingHome() {
        for (int item : new int[] {R.id.aboutus, R.id.linSupport}) {
            ActivityController<MainActivity> main = homeScreen();
            main.get().findViewById(item).performClick();
            // The home screen is destroyed right after the click, while the concat.php request may
            // still be pending.
            main.pause().stop().destroy();
            // Both items ask concat.php, and the server counts across the loop: 1 after the about
            // item, 2 after support.
            int asked = item == R.id.aboutus ? 1 : 2;
            waitFor(() -> server.hits("concat.php") == asked);
            settle();
            // After the answers are given time to arrive, the destroyed screen must have started
            // nothing.
            assertNull(shadowOf(main.get()).peekNextStartedActivity());
        }
    }

    @Test
    public void serviceWithoutQuestions() {
        AnswerAdabter.ArrayAnswer = null;
        AnswerAdabter.positionS = null;  // as in a freshly started app
        ActivityQuestionAnswer qa = start(ActivityQuestionAnswer.class, new Intent(G.context, ActivityQuestionAnswer.class)
                .putExtra("idCategory", "22").putExtra("idBrand", "1").putExtra("warranty", "ندارد"));
        // The test waits until getIdservice.php has been asked once; settle lets its answer be
        // handled before the click.
        waitFor(() -> server.hits("getIdservice.php") == 1);
        settle();
        // Clears earlier toasts so the assertion sees only this click's plain Toast.
        ShadowToast.reset();
        // With no questions for service 22, next gives the same toast as an unanswered question
        // and starts nothing.
        qa.findViewById(R.id.next).performClick();
        assertEquals("پاسخ به سوال الزامی می باشد!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(qa).peekNextStartedActivity());
        qa.onBackPressed();
        assertTrue(qa.isFinishing());
    }

    /** With little room, as with the keyboard open, the list shows part of the answers; scrolling keeps the picks. */
    @Test
    @Config(qualifiers = "w360dp-h260dp")
    public void answersKeptWhileScrollingOnASmallScreen() {
        ActivityQuestionAnswer qa = questions();
        RecyclerView list = qa.findViewById(R.id.recy_answer);
        pick(list, 0);
        waitFor(() -> AnswerAdabter.ArrayAnswer.equals(List.of("1")));
        // In this short window, scrolling can rebind rows; the static pick list must not change.
        list.scrollToPosition(2);
        settle();
        qa.findViewById(R.id.next).performClick();
        showing(qa, Q2, "در");
        pick(list, 0);
        // Row 2 is scrolled into view first, since row() waits only for rows that are laid out.
        list.scrollToPosition(2);
        pick(list, 2);
        qa.findViewById(R.id.next).performClick();
        Intent next = nextStarted(qa);
        // The ids are the same as in answerQuestions, so scrolling lost no pick.
        assertEquals(Arrays.asList("1", "2", "2"), next.getStringArrayListExtra("idQ"));
        assertEquals(Arrays.asList("1", "4", "6"), next.getStringArrayListExtra("idAnswer"));
    }

    @Test
    public void answersSingleAndMultiChoiceRequiredAndBack() {
        ActivityQuestionAnswer qa = questions();
        RecyclerView list = qa.findViewById(R.id.recy_answer);
        ShadowToast.reset();
        // Next with no answer shows a plain toast and stays on the first question.
        qa.findViewById(R.id.next).performClick();
        assertEquals("پاسخ به سوال الزامی می باشد!", ShadowToast.getTextOfLatestToast());
        assertEquals(Q1, text(qa, R.id.txt_question));
        pick(list, 0);
        waitFor(() -> AnswerAdabter.ArrayAnswer.equals(List.of("1")));
        // Picking the same single-choice row again keeps it. Nothing changes, so there is nothing
        // to wait for, and settle gives the looper time before the check.
        pick(list, 0);
        settle();
        assertEquals(List.of("1"), AnswerAdabter.ArrayAnswer);
        // Another row replaces the single choice: row 2 is answer 3, and row 0's radio button is
        // cleared.
        pick(list, 2);
        waitFor(() -> AnswerAdabter.ArrayAnswer.equals(List.of("3")));
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 2));
        qa.findViewById(R.id.next).performClick();
        showing(qa, Q2, "در");
        pick(list, 0);
        pick(list, 1);
        // Multi choice toggles: row 0 goes on, row 1 goes on (answer 5), then row 0 goes off,
        // leaving only 5.
        pick(list, 0);
        assertEquals(List.of("5"), AnswerAdabter.ArrayAnswer);
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 1));
        // Back returns to the first question with its answers listed again; row 1 there is answer
        // 2.
        qa.onBackPressed();
        showing(qa, Q1, "خنک نمی کند");
        pick(list, 1);
        waitFor(() -> AnswerAdabter.ArrayAnswer.equals(List.of("2")));
        qa.findViewById(R.id.next).performClick();
        showing(qa, Q2, "در");
        // Only answer 6 is picked now, and the final extras hold no 5, so the earlier pick was
        // dropped when the question was left.
        pick(list, 2);
        qa.findViewById(R.id.next).performClick();
        Intent next = nextStarted(qa);
        assertEquals(Arrays.asList("1", "2"), next.getStringArrayListExtra("idQ"));
        // Only the latest picks are sent: 2 for question 1 and 6 for question 2.
        assertEquals(Arrays.asList("2", "6"), next.getStringArrayListExtra("idAnswer"));
        // back from the date screen, the last question is sent again or stepped back from
        qa.findViewById(R.id.next).performClick();
        next = nextStarted(qa);
        assertEquals(Arrays.asList("1", "2"), next.getStringArrayListExtra("idQ"));
        assertEquals(Arrays.asList("2", "6"), next.getStringArrayListExtra("idAnswer"));
        // The screen is still on the second question, so back goes to the first.
        qa.onBackPressed();
        showing(qa, Q1, "خنک نمی کند");
    }

    @Test
    public void dateRulesAndContinueNeedsADate() {
        ActivityTime time = time();
        View go = time.findViewById(R.id.continu);
        ShadowToast.reset();
        // Continue with no date picked gives a plain toast and starts nothing.
        go.performClick();
        assertEquals("تاریخ نامعتبر است", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(time).peekNextStartedActivity());
        Calendar today = today();
        pickDate(time, -1);
        // A year in the past is rejected with a Cue message and disables continue.
        assertEquals("تاریخ نامعتبر است!", toast());
        assertFalse(go.isEnabled());
        pickDate(time, 1);
        assertEquals(WEEK, toast());
        assertFalse(go.isEnabled());
        // The rejected date is still shown; only its year and month are compared.
        assertTrue(text(time, R.id.tvDatePersion)
                .startsWith(FaNum.convert((today.get(Calendar.YEAR) + 1) + "/" + (today.get(Calendar.MONTH) + 1) + "/")));
        pickDate(time, 0);
        // Today's date enables continue again.
        assertTrue(go.isEnabled());
        String date = text(time, R.id.tvDatePersion);
        go.performClick();
        // With no time slot picked, the date extra is the shown date alone.
        assertEquals(date, nextStarted(time).getStringExtra("date"));
        time.findViewById(R.id.line_1).performClick();
        // A second click on the same slot unpicks it, so the extra is again the date alone.
        time.findViewById(R.id.line_1).performClick();
        go.performClick();
        assertEquals(date, nextStarted(time).getStringExtra("date"));
    }

    /** Today in the solar calendar, by the clock the app reads (ICU's own is Robolectric's). */
    private static Calendar today() {
        Calendar today = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        today.setTime(new java.util.Date());
        return today;
    }

    /** MainActivity with Fragment_Home, for the stored user 1. */
    private MainActivity home() {
        return homeScreen().get();
    }

    private ActivityController<MainActivity> homeScreen() {
        // commit writes synchronously, so MainActivity sees the stored user 1 and the Update value
        // when setup creates it.
        prefs().edit().putString("Update", "is").putString("iduser", "1").commit();
        // Choices from earlier flows are cleared, since a static field outlives any one activity.
        SubServiceAdabter.idCategory = "";
        BrandAdabter.idBrand = "";
        // setup runs create, start and resume, and makes the activity visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper for half a second, so that answers already asked for come in. */
    private static void settle() {
        // About twenty idle-and-sleep rounds of waitFor, far under its limit of about ten seconds.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Walks an order item's dialogs: the sub-service row (checking the first's title), brand row and warranty. */
    private Intent order(int item, int service, int brand, int warranty, String firstService) {
        MainActivity main = home();
        main.findViewById(item).performClick();
        RecyclerView services = dialog().findViewById(R.id.rec_sub_service);
        // The first row's title shows which item's list was opened.
        assertEquals(firstService, text(row(services, 0), R.id.title_srvice));
        pick(services, service);
        dialog().findViewById(R.id.next).performClick();
        RecyclerView brands = dialog().findViewById(R.id.rec_brand);
        // Waits for the third brand row so the count is read after the brands have loaded.
        row(brands, 2);
        assertEquals(3, brands.getAdapter().getItemCount());
        pick(brands, brand);
        dialog().findViewById(R.id.next1).performClick();
        dialog().findViewById(warranty).performClick();
        dialog().findViewById(R.id.next4).performClick();
        // The last dialog starts the next screen, and that screen's intent is returned.
        return nextStarted(main);
    }

    /** The latest Toast1 message after clicking the dialog button. */
    private static String message(int button) {
        // Reset first, so toast() waits for this click's message and not an earlier one.
        ShadowToast.reset();
        dialog().findViewById(button).performClick();
        return toast();
    }

    private static void assertExtras(Intent intent, String category, String brand, String warranty) {
        assertEquals(category, intent.getStringExtra("idCategory"));
        assertEquals(brand, intent.getStringExtra("idBrand"));
        assertEquals(warranty, intent.getStringExtra("warranty"));
    }

    private static Dialog dialog() {
        // Runs pending main-thread work, so a dialog that was just asked for is showing.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The laid-out row of the list, waiting for it. */
    private static View row(RecyclerView list, int position) {
        // Rows exist only after the adapter's data arrives and the list lays out.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pick(RecyclerView list, int position) {
        // Clicks the row's layout view, then runs what the click posted.
        row(list, position).findViewById(R.id.layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(RecyclerView list, int position) {
        return ((RadioButton) row(list, position).findViewById(R.id.select)).isChecked();
    }

    /** ActivityQuestionAnswer for repair service 11 with brand 2, showing its first question. */
    private static ActivityQuestionAnswer questions() {
        // The same extras as orderRepair sends.
        Intent intent = new Intent(G.context, ActivityQuestionAnswer.class)
                .putExtra("idCategory", "11").putExtra("idBrand", "2").putExtra("warranty", "دارد");
        ActivityQuestionAnswer qa = start(ActivityQuestionAnswer.class, intent);
        showing(qa, Q1, "خنک نمی کند");
        return qa;
    }

    /** Waits until the screen shows the question with its first answer in the first row. */
    private static void showing(ActivityQuestionAnswer qa, String question, String firstAnswer) {
        TextView text = qa.findViewById(R.id.txt_question);
        RecyclerView list = qa.findViewById(R.id.recy_answer);
        // The first row is checked too, so a row left from the earlier question is not taken for
        // the new list.
        waitFor(() -> question.equals(text.getText().toString()) && list.findViewHolderForAdapterPosition(0) != null
                && firstAnswer.equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_srvice)).getText().toString()));
    }

    /** ActivityTime as ActivityQuestionAnswer opens it, after one answer. */
    private static ActivityTime time() {
        // One question, 1, answered with answer 3.
        Intent intent = new Intent(G.context, ActivityTime.class).putExtra("idCategory", "11").putExtra("idBrand", "2")
                .putExtra("warranty", "دارد").putExtra("idQ", new ArrayList<>(List.of("1")))
                .putExtra("idAnswer", new ArrayList<>(List.of("3")));
        return start(ActivityTime.class, intent);
    }

    /** Opens the date picker and returns its view. */
    private static View openPicker(ActivityTime time) {
        time.findViewById(R.id.calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker fragment was added under the empty tag.
        return ((DialogFragment) time.getSupportFragmentManager().findFragmentByTag("")).getView();
    }

    private static void pickDate(ActivityTime time, int years) {
        confirm(openPicker(time), years);
    }

    /** Moves the picker's year by the given years and confirms the date. */
    private static void confirm(View picker, int years) {
        NumberPicker year = picker.findViewWithTag("year");
        // For example, -1 moves the shown year one year into the past.
        year.setValue(year.getValue() + years);
        // Clearing toasts makes a later toast() return the picker's message.
        ShadowToast.reset();
        // The ok button is found by tag, like the year, month and day pickers.
        picker.findViewWithTag("ok").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
