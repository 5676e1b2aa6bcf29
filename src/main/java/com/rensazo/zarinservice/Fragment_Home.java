/*
 * Builds the home screen: an image slider, a side drawer with about, support, rules and exit
 * entries, and two booking flows that each step through a sub-service dialog, a brand dialog and a
 * warranty dialog. Every list and page comes from Retrofit calls made through ApiClient and
 * ApiInterface, and their callbacks fill RecyclerViews or start activities. The two flows share
 * one set of fields: recy_sub_service, recy_brand, serviceList, linearLayoutManager and warranty.
 * Choices are read from the static fields SubServiceAdabter.idCategory and BrandAdabter.idBrand,
 * which each dialog resets to "" before use. The chosen category, brand and warranty travel as
 * Intent extras to ActivityQuestionAnswer from the repair flow and to ActivityTime from the
 * installation flow.
 */
package com.rensazo.zarinservice;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.slider.SliderLayout;
import com.example.slider.SliderTypes.BaseSliderView;
import com.example.slider.SliderTypes.TextSliderView;
import com.rensazo.zarinservice.Adapter.AnswerAdabter;
import com.rensazo.zarinservice.Adapter.BrandAdabter;
import com.rensazo.zarinservice.Adapter.LawAdapter;
import com.rensazo.zarinservice.Adapter.NasbAdabter;
import com.rensazo.zarinservice.Adapter.SearchAdabter;
import com.rensazo.zarinservice.Adapter.SubServiceAdabter;
import com.rensazo.zarinservice.Class.Toast1;
import com.rensazo.zarinservice.Model.Answer;
import com.rensazo.zarinservice.Model.Question;
import com.rensazo.zarinservice.Model.Rules;
import com.rensazo.zarinservice.Model.Service;
import com.rensazo.zarinservice.Model.SliderForMain;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most state lives in package-private fields that the anonymous listeners and callbacks in
 * onViewCreated read and overwrite. drawerLayout, iduser, status, is1, idQ and positionS are
 * static, so they outlive any one instance of this fragment.
 */
public class Fragment_Home extends Fragment {

    /**
     * recy_sub_service and recy_brand are looked up again each time their dialog opens. A callback
     * that arrives later fills whichever RecyclerView was assigned most recently, not necessarily
     * the one from its own dialog.
     */
    RecyclerView   recy_sub_service, recy_answer, recy_brand;
    LinearLayoutManager linearLayoutManager;
    private SubServiceAdabter subServiceAdabter;
    public static boolean is1;
    private SearchAdabter searchAdabter;
    private AnswerAdabter answerAdabter;
    private NasbAdabter nasbAdabter;
    private BrandAdabter brandAdabter;
    public static String status = "1";
    public static DrawerLayout drawerLayout;
    View.OnClickListener myClickListener;
    /**
     * serviceList is overwritten by every sub-service and brand response. After any callback it
     * holds only the last list received, and the adapters keep their own reference to it.
     */
    List<Service> services, serviceList;
    SliderLayout slidershow;
    Typeface fontTypeface;
    ArrayList<String> urlPics;
    SharedPreferences perPreferences1;
    /**
     * iduser is loaded from default SharedPreferences in onViewCreated. It is null when no
     * "iduser" entry exists, and the exit dialog writes null back.
     */
    public static String iduser, idQ;
    ArrayList<String> id = new ArrayList<>();
    String idQuestion = "0", idAnswer = "0";
    List<Answer> answerList;
    Call<List<SliderForMain>> callSliderUp;
    Call<List<Question>> calls, callquestion;
    Call<List<Service>> listCall, call2, call4;
    Call<List<Service>> listCall1, call11, call12, call13, call14;
    Button next, next1, next2, next4;
    String phone;
    Animator anim;
    String ido = "0";
    Activity activity;
    public static ArrayList<String> positionS;
    public String search = "";
    final ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
    int i = 0;
    String titlequestion;
    TextView txt_question;
    SharedPreferences.Editor editor;
    /**
     * These are the only two values ever assigned to warranty once a radio button is clicked, and
     * one of them is sent as the "warranty" extra.
     */
    String yes = "دارد", no = "ندارد";
    /**
     * An empty warranty means no radio button has been clicked yet. Each warranty dialog resets it
     * to "" so that a choice from an earlier dialog cannot pass the Next check.
     */
    String warranty = "";
    /**
     * The radio handlers always set statusCheke and statusChekeT to opposite values. Both start
     * true, so they are equal only before the first click.
     */
    boolean isCh = false;
    boolean statusCheke = true;
    boolean statusChekeT = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.layout_menu, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The user id comes from the app-wide default preferences file, the same one the exit
        // handler edits.
        perPreferences1 = PreferenceManager.getDefaultSharedPreferences(G.context);
        iduser = perPreferences1.getString("iduser", null);
        Log.i(iduser, "id");

        // Typeface.createFromAsset throws a RuntimeException if the font path is missing from
        // assets, which would crash this screen.
        fontTypeface = Typeface.createFromAsset(G.context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");


        // SliderUp only enqueues its request. Retrofit delivers Android callbacks on the main
        // thread after onViewCreated returns, so urlPics, assigned on the next line, is already
        // non-null when the response loop adds to it.
        SliderUp();
        urlPics = new ArrayList<>();

        final LinearLayout ll_nasb = view.findViewById(R.id.lin_nasb);
        final LinearLayout ll_taemir = view.findViewById(R.id.lin_taemir);

        drawerLayout = view.findViewById(R.id.drawer_layout);
        ImageView menu = view.findViewById(R.id.imgMenu);
        final LinearLayout about = view.findViewById(R.id.aboutus);
        final LinearLayout support = view.findViewById(R.id.linSupport);
        final LinearLayout exit = view.findViewById(R.id.exit);
        final LinearLayout law = view.findViewById(R.id.law);
        slidershow = view.findViewById(R.id.slider);


        // The about entry downloads the getconcat response and passes its raw text unchanged as
        // the "concat" extra to ActivityAboutUs.
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                ApiInterface anInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<ResponseBody> call = anInterface.getconcat();
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // The isAdded check matters because the response can arrive after the user
                        // has left. Calling startActivity from a fragment that is not attached
                        // throws IllegalStateException.
                        if (response.isSuccessful() && isAdded()) {

                            try {
                                // string() reads the whole body once. A read failure lands in the
                                // IOException branch, which creates a Toast1 and opens no
                                // activity.
                                String listResponse = response.body().string();
                                Intent intent = new Intent(G.context, ActivityAboutUs.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("concat", listResponse);
                                startActivity(intent);


                            } catch (IOException e) {
                                e.printStackTrace();
                                new Toast1("اتصال به اینترنت برقرار نشد!");
                            }

                        }
                    }

                    // Failures are ignored, so on a network error the tap does nothing visible.
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                    }
                });

            }

        });


        // The support entry fetches the same getconcat endpoint as about, but parses it as a JSON
        // array of objects that each carry a "phone" key.
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                ApiInterface anInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<ResponseBody> call = anInterface.getconcat();
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful() && isAdded()) {

                            try {
                                String listResponse = response.body().string();


                                try {
                                    // Worked example: the body [{"phone":"123"}] gives a
                                    // one-element array, so phone becomes "123" and the dialer
                                    // opens with tel:123. Text that is not an array, or an object
                                    // without "phone", throws JSONException, which is only
                                    // printed.
                                    JSONArray obj = new JSONArray(listResponse);


                                    // startActivity runs inside the loop, once per array element,
                                    // so a two-element array launches two dial screens. The phone
                                    // field keeps the value from the last element.
                                    for (int i = 0; i < obj.length(); i++) {

                                        JSONObject jsonObject = obj.getJSONObject(i);
                                        phone = jsonObject.getString("phone");
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        // ACTION_DIAL only pre-fills the dialer and does not place
                                        // the call, so no call permission is needed.
                                        intent.setData(Uri.parse("tel:" + phone));

                                        startActivity(intent);

                                    }

                                } catch (
                                        JSONException e) {
                                    e.printStackTrace();
                                }


                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                    }
                });

            }
        });

        // The exit entry opens a confirm dialog. Only the yes button acts; the back image and the
        // no button just cancel the dialog.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The null parent means the layout's root layout params are not applied. The
                // AlertDialog hosts the view through setView instead.
                final View vie1 = getLayoutInflater().inflate(R.layout.layot_exit, null);
                final AlertDialog infoDialog = new AlertDialog.Builder(getActivity()).setView(vie1)
                        .create();
                infoDialog.show();
                final Button yes1 = vie1.findViewById(R.id.yes);
                final Button no1 = vie1.findViewById(R.id.no);
                final ImageView imageView = vie1.findViewById(R.id.imgBack);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infoDialog.cancel();
                    }
                });

                no1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infoDialog.cancel();

                    }
                });

                yes1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // commit() writes synchronously, so the cleared id is on disk before
                        // finishAffinity closes the activities. apply() could still be pending at
                        // that point.
                        editor = perPreferences1.edit();
                        editor.putString("iduser", null);
                        editor.commit();
                        // finishAffinity finishes this activity and every activity below it in the
                        // task that shares its affinity.
                        getActivity().finishAffinity();

                    }
                });
            }
        });

        // The rules dialog is shown first and filled when getrules returns. Until then the
        // RecyclerView has no adapter, and on failure it stays empty.
        law.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final View vie1 = getLayoutInflater().inflate(R.layout.layout_law, null);
                final AlertDialog infoDialog = new AlertDialog.Builder(getActivity()).setView(vie1)
                        .create();
                infoDialog.show();
                final RecyclerView recy_law = vie1.findViewById(R.id.recy_law);
                final ImageView imageView = vie1.findViewById(R.id.imgBack);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infoDialog.cancel();
                    }
                });

                ApiInterface anInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<List<Rules>> call = anInterface.getrules();
                call.enqueue(new Callback<List<Rules>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<Rules>> call, @NonNull Response<List<Rules>> response) {
                        // This callback has no isAdded check. It only touches the dialog's own
                        // RecyclerView and uses G.context instead of the fragment's context.
                        if (response.isSuccessful()) {
                            recy_law.setLayoutManager(new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false));
                            recy_law.setAdapter(new LawAdapter(G.context, response.body()));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<Rules>> call, @NonNull Throwable t) {

                    }
                });
            }
        });

        // openDrawer(Gravity.END) needs a child of drawerLayout with a matching end
        // layout_gravity. Without one, DrawerLayout throws IllegalArgumentException.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawerLayout.openDrawer(Gravity.END);
            }
        });
        id = new ArrayList<>();

        // The repair flow runs three stacked dialogs: sub-service, then brand, then warranty. Each
        // dialog's Next button checks its selection before it opens the next one, and earlier
        // dialogs stay open underneath.
        ll_taemir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final View vie1 = getLayoutInflater().inflate(R.layout.layou_sub_service, null);
                final AlertDialog infoDialog = new AlertDialog.Builder(getActivity()).setView(vie1)
                        .create();
                infoDialog.show();
                // idCategory is static and survives between dialogs. It is cleared here so that
                // the Next check below only passes once a category has been chosen in this dialog.
                SubServiceAdabter.idCategory = "";
                // Views are found on the dialog after show(), because AlertDialog installs the
                // content set by setView, vie1, only when it is shown.
                recy_sub_service = infoDialog.findViewById(R.id.rec_sub_service);

                next = infoDialog.findViewById(R.id.next);
                final ImageView imageView = vie1.findViewById(R.id.imgBack);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infoDialog.cancel();
                    }
                });


                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An empty idCategory means nothing was selected. In that case a Toast1 is
                        // created and the brand dialog does not open.
                        if (SubServiceAdabter.idCategory.equals("")) {

                            new Toast1("سرویس مورد نظر خود را انتخاب نمایید");
                        } else {

                            // This local infoDialog shadows the outer one, so the back image below
                            // cancels only the brand dialog.
                            final View vie2 = getLayoutInflater().inflate(R.layout.layout_brand, null);
                            final AlertDialog infoDialog = new AlertDialog.Builder(getActivity()).setView(vie2)
                                    .create();
                            infoDialog.show();
                            // idBrand is reset for the same reason as idCategory: the Next check
                            // treats "" as no choice.
                            BrandAdabter.idBrand = "";

                            recy_brand = infoDialog.findViewById(R.id.rec_brand);

                            next1 = infoDialog.findViewById(R.id.next1);
                            final ImageView imageView = vie2.findViewById(R.id.imgBack);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    infoDialog.cancel();
                                }
                            });


                            // The brand request is enqueued after recy_brand has been assigned,
                            // because the callback reads that field directly.
                            ApiInterface anInterface2 = ApiClient.getClient().create(ApiInterface.class);
                            call2 = anInterface2.getbrand();
                            call2.enqueue(new Callback<List<Service>>() {
                                @Override
                                public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
                                    if (response.isSuccessful()) {

                                        // The new ArrayList is replaced at once by
                                        // response.body(), so the adapter receives the
                                        // deserialized list itself. That list is null if the body
                                        // was empty.
                                        serviceList = new ArrayList<>();
                                        serviceList = response.body();

                                        linearLayoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                                        brandAdabter = new BrandAdabter(G.context, serviceList);

                                        recy_brand.setHasFixedSize(true);
                                        recy_brand.setLayoutManager(linearLayoutManager);
                                        recy_brand.setAdapter(brandAdabter);
                                        recy_brand.setItemAnimator(new DefaultItemAnimator());


                                    }
                                    call2.cancel();
                                }

                                @Override
                                public void onFailure(Call<List<Service>> call, Throwable t) {




                                }
                            });

                            // The warranty dialog is reached only with a non-empty idBrand. Both
                            // selections are read again when the final intent is built, not copied
                            // at this point.
                            next1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (BrandAdabter.idBrand.equals("")) {

                                        new Toast1("برند مورد نظر خود را انتخاب نمایید");
                                    } else {

                                        final View vie3 = getLayoutInflater().inflate(R.layout.layout_warranty, null);
                                        final AlertDialog infoDialog12 = new AlertDialog.Builder(getActivity()).setView(vie3)
                                                .create();
                                        infoDialog12.show();
                                        // Clearing warranty forces a fresh radio choice in every
                                        // warranty dialog, even when this flow is repeated without
                                        // leaving the fragment.
                                        warranty = "";
                                        RadioGroup radioGroup = view.findViewById(R.id.radioGroup1);
                                        final RadioButton radio_yes, radio_no;
                                        // The radio buttons and next4 are found through
                                        // infoDialog12 after show(), for the same reason as the
                                        // other dialogs.
                                        radio_yes = infoDialog12.findViewById(R.id.radio_yes);
                                        radio_no = infoDialog12.findViewById(R.id.radio_no);
                                        final Button next4 = infoDialog12.findViewById(R.id.next4);
                                        final ImageView imageView = vie3.findViewById(R.id.imgBack);
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                infoDialog12.cancel();
                                            }
                                        });
                                        // Only click listeners set warranty. A radio button that
                                        // is checked by default without a click leaves warranty at
                                        // "" and blocks Next.
                                        radio_yes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                statusChekeT = true;
                                                statusCheke = false;
                                                warranty = yes;
                                            }
                                        });
                                        radio_no.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                statusCheke = true;
                                                statusChekeT = false;
                                                warranty = no;
                                            }
                                        });
                                        next4.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {


                                                // Worked example: the user opens the dialog and taps
                                                // Next with no radio click, so warranty is "", a
                                                // Toast1 is created and nothing starts. After
                                                // tapping radio_no, warranty equals no and
                                                // ActivityQuestionAnswer starts.
                                                if (warranty.equals("")) {

                                                    new Toast1("لطفا شرایط گارانتی محصول مورد نظر را انتخاب نمایید!");
                                                } else {

                                                    // All three extras are strings taken at the moment
                                                    // of the tap, from the static adapter fields and the
                                                    // warranty field. None of the dialogs is dismissed
                                                    // before the activity starts.
                                                    Intent intent2 = new Intent(G.context, ActivityQuestionAnswer.class);
                                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent2.putExtra("idCategory", SubServiceAdabter.idCategory);
                                                    intent2.putExtra("idBrand", BrandAdabter.idBrand);
                                                    intent2.putExtra("warranty", warranty);
                                                    startActivity(intent2);


                                                }
                                            }
                                        });

                                    }


                                }
                            });
                        }
                    }
                });
                // The sub-service list request is sent after next's listener is set. The dialog
                // shows an empty list until the response fills recy_sub_service.
                ApiInterface anInterface = ApiClient.getClient().create(ApiInterface.class);
                listCall = anInterface.getsubTaemir();
                listCall.enqueue(new Callback<List<Service>>() {
                    @Override
                    public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
                        if (response.isSuccessful()) {


                            serviceList = new ArrayList<>();
                            serviceList = response.body();


                            linearLayoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                            // The same serviceList is passed to the adapter both through its
                            // constructor and, a few lines below, through setMainBanerModels.
                            subServiceAdabter = new SubServiceAdabter(G.context, serviceList);

                            recy_sub_service.setHasFixedSize(true);
                            recy_sub_service.setLayoutManager(linearLayoutManager);
                            recy_sub_service.setAdapter(subServiceAdabter);
                            recy_sub_service.setItemAnimator(new DefaultItemAnimator());

                            subServiceAdabter.setMainBanerModels(serviceList);


                        }
                        listCall.cancel();
                    }

                    // A failure leaves the sub-service list empty. Next then keeps rejecting,
                    // because nothing can set idCategory from an empty list.
                    @Override
                    public void onFailure(Call<List<Service>> call, Throwable t) {


                    }
                });

            }
        });

        // The installation flow mirrors the repair flow: same dialogs, same resets and same
        // checks. It differs only in the sub-service endpoint, getsubservice instead of
        // getsubTaemir, and in the activity it starts, ActivityTime.
        ll_nasb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final View vie1 = getLayoutInflater().inflate(R.layout.layou_sub_service, null);
                final AlertDialog infoDialog = new AlertDialog.Builder(getActivity()).setView(vie1)
                        .create();
                infoDialog.show();
                // This reset is needed here as well, because the repair flow writes the same
                // static idCategory.
                SubServiceAdabter.idCategory = "";

                // recy_sub_service is shared with the repair flow. If both dialogs are open at
                // once, the later assignment receives both responses.
                recy_sub_service = infoDialog.findViewById(R.id.rec_sub_service);

                next = infoDialog.findViewById(R.id.next);
                final ImageView imageView = vie1.findViewById(R.id.imgBack);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infoDialog.cancel();
                    }
                });

                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (SubServiceAdabter.idCategory.equals("")) {

                            new Toast1("سرویس مورد نظر خود را انتخاب نمایید");
                        } else {

                            final View vie2 = getLayoutInflater().inflate(R.layout.layout_brand, null);
                            final AlertDialog infoDialog = new AlertDialog.Builder(getActivity()).setView(vie2)
                                    .create();
                            infoDialog.show();
                            // idBrand is cleared each time the brand dialog opens, so only a
                            // selection made in this dialog passes next1.
                            BrandAdabter.idBrand = "";

                            recy_brand = infoDialog.findViewById(R.id.rec_brand);

                            next1 = infoDialog.findViewById(R.id.next1);
                            final ImageView imageView = vie2.findViewById(R.id.imgBack);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    infoDialog.cancel();
                                }
                            });

                            // In this flow next1's listener is set before the brand request is
                            // sent, the reverse of the repair flow. Both orders work because the
                            // callback runs later on the main thread.
                            next1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (BrandAdabter.idBrand.equals("")) {

                                        new Toast1("برند مورد نظر خود را انتخاب نمایید");
                                    } else {

                                        final View vie3 = getLayoutInflater().inflate(R.layout.layout_warranty, null);
                                        final AlertDialog infoDialog1 = new AlertDialog.Builder(getActivity()).setView(vie3)
                                                .create();
                                        infoDialog1.show();
                                        // warranty is a field shared with the repair flow, so it
                                        // is reset here too.
                                        warranty = "";
                                        RadioGroup radioGroup = view.findViewById(R.id.radioGroup1);
                                        final RadioButton radio_yes, radio_no;
                                        radio_yes = infoDialog1.findViewById(R.id.radio_yes);
                                        radio_no = infoDialog1.findViewById(R.id.radio_no);
                                        final Button next4 = infoDialog1.findViewById(R.id.next4);
                                        final ImageView imageView = vie3.findViewById(R.id.imgBack);
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                infoDialog1.cancel();
                                            }
                                        });
                                        // Same behaviour as in the repair flow: warranty becomes
                                        // yes and the two status flags are set to opposite values.
                                        radio_yes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                statusChekeT = true;
                                                statusCheke = false;
                                                warranty = yes;
                                            }
                                        });
                                        radio_no.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                statusCheke = true;
                                                statusChekeT = false;
                                                warranty = no;
                                            }
                                        });
                                        // next4 here is a local final that shadows the next4
                                        // field, so the field itself is never assigned by this
                                        // dialog.
                                        next4.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {


                                                if (warranty.equals("")) {

                                                    new Toast1("لطفا شرایط گارانتی محصول مورد نظر را انتخاب نمایید!");
                                                } else {

                                                    // The destination is the only difference from the
                                                    // repair flow's final step. It carries the same
                                                    // three extras under the same keys.
                                                    Intent intent2 = new Intent(G.context, ActivityTime.class);
                                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent2.putExtra("idCategory", SubServiceAdabter.idCategory);
                                                    intent2.putExtra("idBrand", BrandAdabter.idBrand);
                                                    intent2.putExtra("warranty", warranty);
                                                    startActivity(intent2);


                                                }
                                            }
                                        });

                                    }

                                }
                            });


                            // Brand data comes from the same getbrand endpoint as the repair flow.
                            // The result is stored in call4 instead of call2.
                            ApiInterface anInterface2 = ApiClient.getClient().create(ApiInterface.class);
                            call4 = anInterface2.getbrand();
                            call4.enqueue(new Callback<List<Service>>() {
                                @Override
                                public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
                                    if (response.isSuccessful()) {

                                        // As in the other callbacks, the placeholder list is
                                        // discarded immediately and the response body becomes
                                        // serviceList.
                                        serviceList = new ArrayList<>();
                                        serviceList = response.body();


                                        linearLayoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                                        brandAdabter = new BrandAdabter(G.context, serviceList);

                                        recy_brand.setHasFixedSize(true);
                                        recy_brand.setLayoutManager(linearLayoutManager);
                                        recy_brand.setAdapter(brandAdabter);
                                        recy_brand.setItemAnimator(new DefaultItemAnimator());


                                    }
                                    call4.cancel();
                                }

                                @Override
                                public void onFailure(Call<List<Service>> call, Throwable t) {


                                }
                            });

                        }
                    }
                });


                // The category list for this flow comes from getsubservice, and its callback
                // populates the sub-service dialog that was just shown.
                ApiInterface anInterface = ApiClient.getClient().create(ApiInterface.class);
                listCall1 = anInterface.getsubservice();
                listCall1.enqueue(new Callback<List<Service>>() {
                    @Override
                    public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
                        if (response.isSuccessful()) {


                            serviceList = new ArrayList<>();
                            serviceList = response.body();


                            linearLayoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                            subServiceAdabter = new SubServiceAdabter(G.context, serviceList);

                            recy_sub_service.setHasFixedSize(true);
                            recy_sub_service.setLayoutManager(linearLayoutManager);
                            recy_sub_service.setAdapter(subServiceAdabter);
                            recy_sub_service.setItemAnimator(new DefaultItemAnimator());

                            subServiceAdabter.setMainBanerModels(serviceList);


                        }
                        listCall1.cancel();
                    }

                    // On failure the dialog stays open with an empty list and gives no message.
                    @Override
                    public void onFailure(Call<List<Service>> call, Throwable t) {


                    }
                });

            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests the main slideshow list and adds one slide per returned item to slidershow. The
     * request is fire-and-forget: a failure or an unsuccessful response adds no slides.
     */
    public void SliderUp() {


        callSliderUp = ApiClient.getClient().create(ApiInterface.class).getForMainSlideShow();
        callSliderUp.enqueue(new Callback<List<SliderForMain>>() {
            @Override
            public void onResponse(@NonNull Call<List<SliderForMain>> call, @NonNull Response<List<SliderForMain>> response) {
                // response.body() is iterated directly. An unsuccessful response skips the loop,
                // so the slider keeps whatever slides it already has.
                if (response.isSuccessful()) {

                    for (SliderForMain model : response.body()) {

                        // model.getPic() is used both as the slide image source and as the entry
                        // stored in urlPics, so the two stay in the same order.
                        String geturl = model.getPic();
                        urlPics.add(geturl);

                        // The transformer is set on every iteration, always to the same Accordion
                        // value. One call would give the same result.
                        slidershow.setPresetTransformer(SliderLayout.Transformer.Accordion);
                        TextSliderView textSliderView = new TextSliderView(G.context);

                        // ScaleType.Fit is the slider library's fit option for drawing each image
                        // inside the slide's bounds.
                        textSliderView.image(geturl).setScaleType(BaseSliderView.ScaleType.Fit);

                        // Each slide gets its own empty Bundle, so no extra data is attached to
                        // it.
                        textSliderView.bundle(new Bundle());
                        slidershow.addSlider(textSliderView);
                        // The click listener is empty, so tapping a slide has no effect.
                        textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {

                            }
                        });
                    }
                }
            }

            // Slider failures are silent, and the slider remains with no slides.
            @Override
            public void onFailure(@NonNull Call<List<SliderForMain>> call, @NonNull Throwable t) {


            }
        });
    }







}
