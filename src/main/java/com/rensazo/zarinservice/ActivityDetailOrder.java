/*
 * Shows one service order, identified by the "orderid" intent extra, and lets the user cancel it
 * or report a problem about it. onCreate sends several Retrofit calls at once: one fills the
 * header fields and, depending on the returned status and service type, starts more calls for the
 * warranty countdown, the return-request state or the invoice cost, while another fills the
 * question list. The values those callbacks store in fields (Statusorder, user_id) are later read
 * by the click listeners, so taps that come before the first response see null. The cancel and
 * problem dialogs each load their reason list when opened and post the chosen reason id with the
 * typed text.
 */
package com.rensazo.zarinservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.Adapter.CancelAdabter;
import com.rensazo.zarinservice.Adapter.DetailOrderAdabter;
import com.rensazo.zarinservice.Adapter.FaNum;
import com.rensazo.zarinservice.Adapter.WarningAdabter;
import com.rensazo.zarinservice.Class.Toast1;
import com.rensazo.zarinservice.Model.DetailOrder;
import com.rensazo.zarinservice.Model.ResponseCancels;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a single order; most state is kept in fields because the anonymous Retrofit callbacks
 * and click listeners created in onCreate all write to or read from the same instance.
 */
public class ActivityDetailOrder extends AppCompatActivity {
    TextView titleorder, titlebrand, warranty, timeorder, address, statusorder, expert;
    /**
     * Raw values copied from the order-detail response; Statusorder and typeService decide which
     * follow-up calls run and which labels are set.
     */
    public String Titleorder, Titlebrand, Warranty, Timeorder, Address, City, Mahale, Statusorder, typeService;
    public String Nameexpert;
    /**
     * Id of the assigned expert from the detail response; null means no expert, which hides the
     * expert row and blocks opening ActivityExpert.
     */
    public String user_id;
    String orderid;
    LinearLayout txt_cancel, lin_warning,lin_detail_expert;
    RecyclerView recyDetail;
    /**
     * timeW holds the remaining warranty days as text, computed in the warranty callbacks.
     */
    String Status1, timeW;
    LinearLayoutManager linearLayoutManager;
    List<DetailOrder> detailOrders;
    private DetailOrderAdabter detailOrderAdabter;
    List<ResponseCancels> responseCancels;
    private CancelAdabter cancelAdabter;
    private WarningAdabter warningAdabter;
    /**
     * Receives the raw body text of the cancel and problem-report responses; both dialogs
     * overwrite it, and its content is only checked for the "not ok" substring.
     */
    public String data = "";
    public String usercomment = "";
    String experts;
    /**
     * Warranty length and age of the order, taken from whichever warranty call ran; both are
     * overwritten by each item of that response.
     */
    public String timeWarrenty, creat_at;
    /**
     * cost is stored with the currency word already appended; status_back and description_back
     * come from the return-request call.
     */
    public String cost, status_back, description_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);


        // Checks the mobile and Wi-Fi networks only to warn the user; nothing returns early, so
        // every request below is still sent when both are down and will end in its onFailure.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }

        // getExtras() is dereferenced directly, so this screen must be started with an intent that
        // carries extras and the "orderid" string; every later request uses this id.
        orderid = getIntent().getExtras().getString("orderid");

        titleorder = findViewById(R.id.txt_id_service);
        titlebrand = findViewById(R.id.txt_brand);
        warranty = findViewById(R.id.txt_warranty);
        timeorder = findViewById(R.id.txt_date);
        address = findViewById(R.id.txt_address);
        statusorder = findViewById(R.id.txt_status);
        txt_cancel = findViewById(R.id.txt_cancel);
        lin_warning = findViewById(R.id.lin_warning);
        lin_detail_expert = findViewById(R.id.lin_detail_expert);
        expert = findViewById(R.id.txt_expert);
        recyDetail = findViewById(R.id.recy_qa);
        LinearLayout linExpert = findViewById(R.id.linExpert);
        LinearLayout lin_order_back = findViewById(R.id.lin_orderback);
        TextView txt_orderback = findViewById(R.id.txt_orderback);
        TextView txt_status_orderback = findViewById(R.id.txt_status_orderback);
        TextView txt_show_warrenty = findViewById(R.id.txt_show_warrenty);
        LinearLayout lin_show_warrenty = findViewById(R.id.lin_show_warrenty);
        TextView txt_money = findViewById(R.id.txt_money);
        LinearLayout lin_money = findViewById(R.id.lin_money);

        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar back arrow only finishes this screen, unlike the system back key,
                // which opens MainActivity (see onBackPressed).
                finish();

            }
        });

        // Main detail request; its callback sets the header texts and decides, from Statusorder
        // and typeService, which of the further requests below are sent.
        ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
        Call<List<DetailOrder>> getData = request.getDetailOrder(orderid);
        getData.enqueue(new Callback<List<DetailOrder>>() {
            @Override
            public void onResponse(Call<List<DetailOrder>> call, Response<List<DetailOrder>> response) {

                // Non-successful responses and onFailure leave every view at its layout default
                // and the shared fields null.
                if (response.isSuccessful()) {


                    // The body is a list, but each item overwrites the same fields, so with
                    // several items only the last one's values remain in use.
                    for (DetailOrder detailOrder : response.body()) {
                        Titleorder = detailOrder.getTitleorder();
                        Titlebrand = detailOrder.getNamebrand();
                        Warranty = detailOrder.getWarrantyStatus();
                        Timeorder = detailOrder.getTimeOrder();
                        Address = detailOrder.getAddress();
                        City = detailOrder.getTitlecity();
                        Mahale = detailOrder.getMahale();
                        Statusorder = detailOrder.getStatus();
                        Nameexpert = detailOrder.getNameexpert();
                        user_id = detailOrder.getUser_id();
                        typeService = detailOrder.getTypeService();


                    }

                    // Header texts are set only after the loop, from whatever values the last item
                    // left behind.
                    titleorder.setText(Titleorder);
                    titlebrand.setText(Titlebrand);
                    warranty.setText(Warranty);
                    timeorder.setText(Timeorder);
                    // Joins city, neighbourhood and street address with the separator character; a
                    // null part is written as the text "null".
                    address.setText(City + "،" + Mahale + "،" + Address);

                    //--------------------------------------------------------------------------------------------------------------- get time warrenty

                    if (typeService.equals("nasb")&&Statusorder.equals("tamam")){

                        // Warranty countdown for the "nasb" service type, requested only when the
                        // order status is "tamam".
                        ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
                        Call<List<DetailOrder>> getData3 = request.getShowWarrenty(orderid);
                        getData3.enqueue(new Callback<List<DetailOrder>>() {
                            @Override
                            public void onResponse(Call<List<DetailOrder>> call, Response<List<DetailOrder>> response) {

                                if (response.isSuccessful()) {

                                    // As with the main call, the last item of the list supplies
                                    // timeWarrenty and creat_at.
                                    for (DetailOrder detailOrder : response.body()) {
                                        timeWarrenty = detailOrder.getTimeWarranty();
                                        creat_at = detailOrder.getCreated_at();

                                    }

                                    // No countdown is shown when the warranty length is missing;
                                    // the panel stays hidden.
                                    if (timeWarrenty != null) {

                                        // The warranty length is a whole number that is multiplied
                                        // by 30 to get a limit in days, e.g. "6" gives 180.
                                        int time = Integer.parseInt(timeWarrenty) * 30;
                                        // The age is read only when creat_at is a relative text
                                        // ending in the suffix checked here; any other format
                                        // leaves the warranty panel hidden.
                                        if (creat_at.contains("روز قبل")){
                                            // Taking the part before the suffix gives the day
                                            // count, e.g. "40" followed by the suffix yields sub =
                                            // "40", so s2 = 40.
                                            String sub = creat_at.split(" روز قبل")[0];
                                            int s2 = Integer.parseInt(sub);
                                            // With limit 180 and age 40, n = 140 and the panel
                                            // shows 140 with the remaining-days words, passed
                                            // through FaNum.convert; an age equal to or above the
                                            // limit shows the expiry message instead.
                                            if (s2 < time) {
                                                int n = time - s2;
                                                timeW = String.valueOf(n);
                                                String s4 = timeW + " روز باقی مانده";
                                                txt_show_warrenty.setText(FaNum.convert(s4));
                                                lin_show_warrenty.setVisibility(View.VISIBLE);
                                            } else {
                                                txt_show_warrenty.setText("گارانتی شما منقضی شد");
                                                lin_show_warrenty.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }

                                }


                            }

                            @Override
                            public void onFailure(Call<List<DetailOrder>> call, Throwable t) {

                            }
                        });

                    }
                    // The same countdown for the "tamir" type, from a separate endpoint; both
                    // checks run independently, so one order can trigger at most the one that
                    // matches its type.
                    if (typeService.equals("tamir")&&Statusorder.equals("tamam")){


                        ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
                        Call<List<DetailOrder>> getData4 = request.showWarrantytamir(orderid);
                        getData4.enqueue(new Callback<List<DetailOrder>>() {
                            @Override
                            public void onResponse(Call<List<DetailOrder>> call, Response<List<DetailOrder>> response) {

                                if (response.isSuccessful()) {
                                    for (DetailOrder detailOrder : response.body()) {
                                        timeWarrenty = detailOrder.getTimeWarranty();
                                        creat_at = detailOrder.getCreated_at();


                                    }

                                    // Unlike the "nasb" branch, the suffix test is combined with
                                    // the null test, so a missing suffix also skips all parsing.
                                    if (timeWarrenty != null && creat_at.contains("روز قبل")) {

                                        // A stored value of "18" is swapped for "3" before the
                                        // calculation, so the limit becomes 3 × 30 = 90 days; an
                                        // age of 100 then shows the expiry message.
                                        if (timeWarrenty.equals("18")){
                                            timeWarrenty = "3";
                                            int time = Integer.parseInt(timeWarrenty) * 30;
                                            String sub = creat_at.split(" روز قبل")[0];
                                            int s2 = Integer.parseInt(sub);
                                            if (s2 < time) {
                                                int n = time - s2;
                                                timeW = String.valueOf(n);
                                                String s4 = timeW + " روز باقی مانده";
                                                txt_show_warrenty.setText(FaNum.convert(s4));
                                                lin_show_warrenty.setVisibility(View.VISIBLE);
                                            } else {
                                                txt_show_warrenty.setText("گارانتی شما منقضی شد");
                                                lin_show_warrenty.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                            // Every other value is used as given, e.g. "12" gives
                                            // 360 days, and an age of 20 leaves 340 days.
                                            int time = Integer.parseInt(timeWarrenty) * 30;
                                            String sub = creat_at.split(" روز قبل")[0];
                                            int s2 = Integer.parseInt(sub);
                                            if (s2 < time) {
                                                int n = time - s2;
                                                timeW = String.valueOf(n);
                                                String s4 = timeW + " روز باقی مانده";
                                                txt_show_warrenty.setText(FaNum.convert(s4));
                                                lin_show_warrenty.setVisibility(View.VISIBLE);
                                            } else {
                                                txt_show_warrenty.setText("گارانتی شما منقضی شد");
                                                lin_show_warrenty.setVisibility(View.VISIBLE);
                                            }

                                    }

                            }

                        }
                            }

                            @Override
                            public void onFailure(Call<List<DetailOrder>> call, Throwable t) {

                            }
                        });

                    }


                    // Status dispatch: each known status code sets its own label and colour, and
                    // three of them start extra work; any other value leaves the status view as
                    // the layout set it.
                    if (Statusorder.equals("bargashti")) {

                        statusorder.setText("سفارش برگشتی");
                        statusorder.setTextColor(Color.parseColor("#FFEB3B"));


                        // Loads the return request for this order and shows its description and
                        // review state in the return panel.
                        ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
                        Call<List<DetailOrder>> getData5 = request.getRseponseOrderBack(orderid);
                        getData5.enqueue(new Callback<List<DetailOrder>>() {
                            @Override
                            public void onResponse(Call<List<DetailOrder>> call, Response<List<DetailOrder>> response) {

                                if (response.isSuccessful()) {

                                    // The last item's description and state are kept.
                                    for (DetailOrder detailOrder : response.body()) {

                                        description_back = detailOrder.getDescription_back_order();
                                        status_back = detailOrder.getStatus_back_order();

                                    }

                                    // The constant is on the left of each equals so a null
                                    // status_back just matches none of the branches and leaves the
                                    // state text unchanged.
                                    if ("barresiNashde".equals(status_back)){

                                        txt_status_orderback.setText("درحال بررسی");

                                    }else if ("barresiBishtar".equals(status_back)){

                                        txt_status_orderback.setText("بررسی بیشتر");

                                    }else if ("barresiShode".equals(status_back)){

                                        txt_status_orderback.setText("بررسی شده");

                                    }


                                    // The return panel is shown whenever the call succeeds, even
                                    // if no state branch matched.
                                    txt_orderback.setText(description_back);
                                    lin_order_back.setVisibility(View.VISIBLE);


                                }

                            }

                            @Override
                            public void onFailure(Call<List<DetailOrder>> call, Throwable t) {

                            }
                        });


                    } else if (Statusorder.equals("darDastres")) {

                        statusorder.setText("بررسی توسط متخصصین");
                        statusorder.setTextColor(Color.parseColor("#FB8C00"));
                        // While the order is in "darDastres" the expert row is hidden no matter
                        // what user_id holds; the user_id check further down can only hide it,
                        // never show it again.
                        linExpert.setVisibility(View.GONE);

                    } else if (Statusorder.equals("darHalAnjam")) {

                        statusorder.setText("سفارش در حال انجام");
                        statusorder.setTextColor(Color.parseColor("#26A69A"));

                    } else if (Statusorder.equals("tamam")) {

                        statusorder.setText("سفارش انجام شده");
                        statusorder.setTextColor(Color.parseColor("#4CAF50"));


                        // Invoice request, only for the "tamam" status; it runs alongside any
                        // warranty call started above.
                        ApiInterface request2 = ApiClient.getClient().create(ApiInterface.class);
                        Call<List<DetailOrder>> getData2 = request2.getFactorApp(orderid);
                        getData2.enqueue(new Callback<List<DetailOrder>>() {
                            @Override
                            public void onResponse(Call<List<DetailOrder>> call, Response<List<DetailOrder>> response) {

                                if (response.isSuccessful()) {

                                    for (DetailOrder detailOrder : response.body()) {

                                        // The last item's cost wins, with the currency word
                                        // appended, e.g. 250000 becomes "250000" plus that word
                                        // before FaNum.convert.
                                        cost = detailOrder.getCost()+" تومان";

                                    }

                                    txt_money.setText(FaNum.convert(cost));
                                    lin_money.setVisibility(View.VISIBLE);

                                }

                            }

                            @Override
                            public void onFailure(Call<List<DetailOrder>> call, Throwable t) {

                            }
                        });

                    } else if (Statusorder.equals("laghv")) {

                        statusorder.setText("سفارش لغو شده");
                        statusorder.setTextColor(Color.parseColor("#f44336"));
                    }


                    // Runs after the status dispatch; a null expert id hides the expert row,
                    // otherwise the expert's name is written into it.
                    if (user_id == null) {
                        linExpert.setVisibility(View.GONE);

                    } else {

                        expert.setText(Nameexpert);


                    }

                }

            }

            @Override
            public void onFailure(Call<List<DetailOrder>> call, Throwable t) {

            }
        });

        // Opening the expert page depends on user_id from the detail response; before that
        // response arrives, or without an expert, a tap hides the expert row instead.
        lin_detail_expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (user_id == null) {
                    linExpert.setVisibility(View.GONE);

                }else {

                    // Passes the expert id, the current status and the order id, so ActivityExpert
                    // gets the same order context.
                    Intent intent = new Intent(ActivityDetailOrder.this, ActivityExpert.class);
                    intent.putExtra("idExpert", user_id);
                    intent.putExtra("Statusorder",Statusorder);
                    intent.putExtra("orderid",orderid);
                    startActivity(intent);

                }

            }
        });

        // Loads the question list for the order independently of the main detail call; the two
        // responses can arrive in either order.
        ApiInterface detailRequest = ApiClient.getClient().create(ApiInterface.class);
        Call<List<DetailOrder>> getDetails = detailRequest.getD(orderid);
        getDetails.enqueue(new Callback<List<DetailOrder>>() {
            @Override
            public void onResponse(Call<List<DetailOrder>> call, Response<List<DetailOrder>> response) {

                if (response.isSuccessful()) {

                    // The new empty list is replaced at once by the response body, so the adapter
                    // holds the returned list itself.
                    detailOrders = new ArrayList<DetailOrder>();
                    detailOrders = response.body();
                    linearLayoutManager = new LinearLayoutManager(ActivityDetailOrder.this, RecyclerView.VERTICAL, false);
                    detailOrderAdabter = new DetailOrderAdabter(ActivityDetailOrder.this, detailOrders);
                    // Layout manager, adapter and animator are set only once data exists; until
                    // then the RecyclerView has no adapter and shows nothing.
                    recyDetail.setHasFixedSize(true);
                    recyDetail.setLayoutManager(linearLayoutManager);
                    recyDetail.setAdapter(detailOrderAdabter);
                    recyDetail.setItemAnimator(new DefaultItemAnimator());
                    // Hands the same list to the adapter a second time through its setter.
                    detailOrderAdabter.setMainBanerModels(detailOrders);

                }

            }

            @Override
            public void onFailure(Call<List<DetailOrder>> call, Throwable t) {

            }
        });


        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Statusorder is filled only by the asynchronous detail call; until that response
                // has arrived the tap does nothing, as the order may already be done or cancelled.
                if (Statusorder == null) return;
                // contains is used rather than equals, so any status text that includes one of
                // these codes is also refused.
                if (Statusorder.contains("tamam")) {

                    new Toast1("سفارش شما انجام شده است،دیگر قادر به لغو آن نمی باشید!");

                } else if (Statusorder.contains("laghv")) {

                    new Toast1("سفارش شما قبلا لغو شده است!");

                } else {

                    // The cancel dialog is built from a fresh layout on each tap, so listeners and
                    // views are never shared between two openings.
                    View dialogView = getLayoutInflater().inflate(R.layout.layout_cancel, null);
                    final AlertDialog infoDialog = new AlertDialog.Builder(ActivityDetailOrder.this)
                            .setView(dialogView)
                            .create();
                    infoDialog.show();

                    // These lookups go through the dialog after show(), since an AlertDialog
                    // installs its content view only when it is first shown; calling them earlier
                    // could return null.
                    RecyclerView recy_cancel = infoDialog.findViewById(R.id.recy_cancel);
                    EditText edt_desc = infoDialog.findViewById(R.id.edtdesc);
                    Button button = infoDialog.findViewById(R.id.laghve);

                    ImageView close = dialogView.findViewById(R.id.imgBack);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            infoDialog.cancel();

                        }
                    });

                    // The description box becomes focusable when it is first touched; returning
                    // false lets the touch continue to the normal text handling so the cursor and
                    // keyboard still appear.
                    edt_desc.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.setFocusable(true);
                            v.setFocusableInTouchMode(true);
                            return false;
                        }
                    });

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String dec = edt_desc.getText().toString();

                            // The chosen reason is read from the static idCancel field of
                            // CancelAdabter, not from this dialog; an empty value blocks the
                            // request and keeps the dialog open.
                            if (CancelAdabter.idCancel.equals("")) {

                                new Toast1("لطفا دلیل لغو سفارش خود را انتخاب نمایید.");

                            } else {


                                final ProgressDialog dialog = new ProgressDialog(ActivityDetailOrder.this);
                                dialog.setMessage("لطفا منتظر بمانید...");
                                dialog.show();
                                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                // Sends the order id, the chosen reason id and the free text; the
                                // progress dialog stays up until a response or failure arrives.
                                Call<ResponseBody> call = apiService.orderCancel(orderid, CancelAdabter.idCancel, dec);
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                        if (response.isSuccessful()) {

                                            try {
                                                data = response.body().string();
                                                dialog.cancel();

                                                // Success is judged only by the body text: anything
                                                // not containing "not ok" counts as cancelled and
                                                // closes the cancel dialog, while a failure message
                                                // keeps it open so the user can retry.
                                                if (data.contains("not ok")) {

                                                    Toast.makeText(G.context, "ارتباط با سرور متصل نیست", Toast.LENGTH_SHORT).show();


                                                } else {

                                                    new Toast1("سفارش شما لغو شد.");
                                                    infoDialog.cancel();

                                                }

                                            } catch (IOException e) {

                                                e.printStackTrace();
                                                Toast.makeText(G.context, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();

                                            }
                                        }

                                        // A second cancel after the try block also closes the
                                        // progress dialog when the HTTP status is not successful
                                        // or the body could not be read.
                                        dialog.cancel();
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                        dialog.cancel();
                                        Toast.makeText(G.context, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();

                                    }
                                });

                            }


                        }
                    });

                    // The reason list is requested after the dialog is already visible, so the
                    // RecyclerView stays empty until this response arrives, and stays empty if it
                    // fails.
                    ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
                    Call<List<ResponseCancels>> getData = request.getCancel();
                    getData.enqueue(new Callback<List<ResponseCancels>>() {
                        @Override
                        public void onResponse(Call<List<ResponseCancels>> call, Response<List<ResponseCancels>> response) {

                            // response.body() is used without checking isSuccessful, so on an
                            // error status the adapter receives whatever body Retrofit returns for
                            // that case.
                            responseCancels = new ArrayList<ResponseCancels>();
                            responseCancels = response.body();
                            linearLayoutManager = new LinearLayoutManager(G.context, RecyclerView.VERTICAL, false);
                            cancelAdabter = new CancelAdabter(G.context, responseCancels);
                            recy_cancel.setHasFixedSize(false);
                            recy_cancel.setLayoutManager(linearLayoutManager);
                            recy_cancel.setAdapter(cancelAdabter);
                            recy_cancel.setItemAnimator(new DefaultItemAnimator());


                        }

                        @Override
                        public void onFailure(Call<List<ResponseCancels>> call, Throwable t) {

                        }
                    });

                }


            }
        });

        lin_warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The problem-report dialog mirrors the cancel dialog, using layout_warning, the
                // same view ids, the WarningAdabter selection and the orderWarning endpoint.
                View dialogView = getLayoutInflater().inflate(R.layout.layout_warning, null);
                final AlertDialog infoDialog = new AlertDialog.Builder(ActivityDetailOrder.this)
                        .setView(dialogView)
                        .create();
                infoDialog.show();


                // Looked up after show() for the same reason as in the cancel dialog.
                RecyclerView recy_cancel = infoDialog.findViewById(R.id.recy_cancel);
                EditText edt_desc = infoDialog.findViewById(R.id.edtdesc);
                Button button = infoDialog.findViewById(R.id.laghve);
                ImageView close = dialogView.findViewById(R.id.imgBack);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        infoDialog.cancel();


                    }
                });

                edt_desc.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        return false;
                    }
                });

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String dec = edt_desc.getText().toString();

                        // The selected problem type comes from the static idWarning field of
                        // WarningAdabter; an empty value stops the request.
                        if (WarningAdabter.idWarning.equals("")) {

                            new Toast1("لطفا دلیل مشکل خود را انتخاب نمایید");

                        } else {



                            final ProgressDialog dialog = new ProgressDialog(ActivityDetailOrder.this);
                            dialog.setMessage("لطفا منتظر بمانید...");
                            dialog.show();
                            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                            // The problem report is keyed by this order's id.
                            Call<ResponseBody> call = apiService.orderWarning(orderid,WarningAdabter.idWarning, dec);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    if (response.isSuccessful()) {

                                        try {
                                            data = response.body().string();
                                            dialog.cancel();

                                            if (data.contains("not ok")) {

                                                Toast.makeText(G.context, "ارتباط با سرور متصل نیست", Toast.LENGTH_SHORT).show();


                                            } else {

                                                new Toast1("مشکل ذکر شده با موفقیت ثبت شد.");
                                                infoDialog.cancel();

                                            }

                                        } catch (IOException e) {

                                            e.printStackTrace();
                                            Toast.makeText(G.context, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                    // Closes the progress dialog on a non-successful response or
                                    // an unreadable body too.
                                    dialog.cancel();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    dialog.cancel();
                                    Toast.makeText(G.context, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                });
                ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
                // The problem types are returned as ResponseCancels items, the same model used for
                // cancel reasons.
                Call<List<ResponseCancels>> getData = request.getWarning();
                getData.enqueue(new Callback<List<ResponseCancels>>() {
                    @Override
                    public void onResponse(Call<List<ResponseCancels>> call, Response<List<ResponseCancels>> response) {

                        // Overwrites the shared responseCancels and linearLayoutManager fields
                        // also used by the cancel dialog, so whichever list loaded last is what
                        // those fields hold.
                        responseCancels = new ArrayList<ResponseCancels>();
                        responseCancels = response.body();
                        linearLayoutManager = new LinearLayoutManager(G.context, RecyclerView.VERTICAL, false);
                        warningAdabter = new WarningAdabter(G.context, responseCancels);
                        recy_cancel.setHasFixedSize(false);
                        recy_cancel.setLayoutManager(linearLayoutManager);
                        recy_cancel.setAdapter(warningAdabter);
                        recy_cancel.setItemAnimator(new DefaultItemAnimator());


                    }

                    @Override
                    public void onFailure(Call<List<ResponseCancels>> call, Throwable t) {

                    }
                });


            }
        });


    }

    @Override
    public void onBackPressed() {

        // The system back key always opens MainActivity and then closes this screen, instead of
        // returning to whatever screen was below it.
        startActivity(new Intent(G.context, MainActivity.class));
        finish();

    }

}
