package com.rensazo.zarinservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.Adapter.AnswerAdabter;
import com.rensazo.zarinservice.Model.Answer;
import com.rensazo.zarinservice.Model.Question;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Walks the questions of a category one at a time. It collects the chosen answer ids and their
 * question ids, then hands both lists to ActivityTime.
 */
public class ActivityQuestionAnswer extends AppCompatActivity {


    List<Answer> answerList;
    TextView txt_question;
    LinearLayoutManager linearLayoutManager;
    View.OnClickListener myClickListener;
    String status,titlequestion;
    RecyclerView recy_answer;
    public String idQ;
    ArrayList<String> id;
    public ArrayList<String> idAnswer;
    public ArrayList<String> idQuestion;
    private AnswerAdabter answerAdabter;
    /**
     * Index into id of the question on screen. It rises on next and falls on back.
     */
    int i=0;
    String ido="0";
    Call<List<Question>> calls;
    /**
     * Static, so it outlives this instance. It is reset in onCreate.
     */
    public static ArrayList<String> idA;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);
        ConnectivityManager cm =(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() !=NetworkInfo.State.CONNECTED) &&
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()!=NetworkInfo.State.CONNECTED)){
            Toast.makeText(ActivityQuestionAnswer.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        // Callers must pass extras. Without them bundle is null.
        Bundle bundle=getIntent().getExtras();
        final String idCategory=bundle.getString("idCategory");
        final String idBrand=bundle.getString("idBrand");
        final String treeQ=bundle.getString("idQ");
        final String treeA=bundle.getString("idAnswer");
        final String warranty=bundle.getString("warranty");




        ImageView   imgBack=findViewById(R.id.imgBack);
       imgBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              finish();
           }
       });

        txt_question=findViewById(R.id.txt_question);
        recy_answer=findViewById(R.id.recy_answer);

        final EditText edt_tozihat=findViewById(R.id.edt_tozihat);
        Button next = findViewById(R.id.next);
        id=new ArrayList<>();
        idQuestion=new ArrayList<>();
        // AnswerAdabter keeps selections in static lists. They are reset here so choices from an
        // earlier visit do not leak into this one.
        idAnswer=new ArrayList<>(); idA=new ArrayList<>(); AnswerAdabter.ArrayAnswer=new ArrayList<>(); AnswerAdabter.positionS=new ArrayList<>();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<List<Question>> callIdp = apiInterface.getIdp(idCategory);
        callIdp.enqueue(new Callback<List<Question>>() {
            @Override
            public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
                if(response.isSuccessful()){
                    for (Question list:
                            response.body()) {
                        // Question ids in server order. i walks through this list.
                        id.add(list.getId_question());

                    }
                    // With no questions nothing is loaded, and the screen stays empty.
                    if (id.isEmpty()) return;
                    final ApiInterface apiInterface1 = ApiClient.getClient().create(ApiInterface.class);
                    // The question text and its answers are fetched as two separate calls, so
                    // either may arrive first.
                    calls = apiInterface1.getQuestion(id.get(i));

                    calls.enqueue(new Callback<List<Question>>() {
                              @Override
                              public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
                                  if(response.isSuccessful()) {
                                  for (Question list :
                                          response.body()) {
                                      // If the body holds several entries, the last one wins.
                                      idQ=list.getId_question();
                                      titlequestion = list.getQuestion();
                                      status = list.getStatus();
                                  }
                                  txt_question.setText(titlequestion);
                                  }
                                  calls.cancel();

                              }

                              @Override
                              public void onFailure(Call<List<Question>> call, Throwable t) {

                              }
                          });


                    final ApiInterface apiInterface2 = ApiClient.getClient().create(ApiInterface.class);
                    Call<List<Answer>> call1 = apiInterface2.getAnswer(id.get(i));

                    call1.enqueue(new Callback<List<Answer>>() {
                        @Override
                        public void onResponse(Call<List<Answer>> call, Response<List<Answer>> response) {
                            if (response.isSuccessful()) {
                                for (Answer list :
                                        response.body()) {

                                }
                        answerList = new ArrayList<>();
                        answerList = response.body();
                        linearLayoutManager=new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                        // A new adapter is built for every question, so it starts with no row
                        // selected.
                        answerAdabter=new AnswerAdabter(G.context,answerList,myClickListener,ActivityQuestionAnswer.this);
                        recy_answer.setHasFixedSize(true);
                        recy_answer.setLayoutManager(linearLayoutManager);
                        recy_answer.setAdapter(answerAdabter);
                        recy_answer.setItemAnimator(new DefaultItemAnimator());
                            }
                            call.cancel();
                        }

                        @Override
                        public void onFailure(Call<List<Answer>> call, Throwable t) {
                            Toast.makeText(ActivityQuestionAnswer.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
                        }
                    });

                    }

                call.cancel();
            }

            @Override
            public void onFailure(Call<List<Question>> call, Throwable t) {
                Toast.makeText(ActivityQuestionAnswer.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
            }
        });



        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("tttt",AnswerAdabter.ArrayAnswer+"ArrayAnswer");

                // Added before the empty check. An empty ArrayAnswer adds nothing.
                idAnswer.addAll(AnswerAdabter.ArrayAnswer);
                int strsize=AnswerAdabter.ArrayAnswer.size();

                if(strsize==0){
                    Toast.makeText(G.context,"پاسخ به سوال الزامی می باشد!",Toast.LENGTH_SHORT).show();
                }
                else {
                // i advances only once at least one answer is chosen.
                i++;
                if( AnswerAdabter.positionS.size()!=0)
                { for (int i=0;i<AnswerAdabter.positionS.size();i++)
                    idQuestion.add(idQ);}
                else if( AnswerAdabter.is1==true)
                { idQuestion.add(idQ);
                AnswerAdabter.is1=i>=id.size();}
                 // After the last question its choice stays, as the screen keeps showing it
                 if (i<id.size()) AnswerAdabter.positionS.clear();

                // i equal to id.size() means every question has been answered.
                if (i>=id.size()) {
                    Intent tabaghe = new Intent(G.context, ActivityTime.class);
                    // G.context is used here rather than the activity, and starting an activity
                    // from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    tabaghe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    tabaghe.putExtra("idCategory", idCategory);
                    tabaghe.putExtra("idBrand", idBrand);
                    // Copies are passed so the trimming just below does not change what
                    // ActivityTime receives.
                    tabaghe.putExtra("idQ", new ArrayList<>(idQuestion));
                    tabaghe.putExtra("idAnswer", new ArrayList<>(idAnswer));
                    tabaghe.putExtra("warranty", warranty);
                    startActivity(tabaghe);
                    // Back from ActivityTime shows the last question again: step back onto it, so
                    // that next sends its answers once more and back goes to the one before.
                    i--;
                    // Drops the strsize answers added on this click. With 7 entries and strsize 2,
                    // indexes 5 and 6 go.
                    idAnswer.subList(idAnswer.size()-strsize, idAnswer.size()).clear();
                    // remove(Object) takes one occurrence per call, so the loop clears every copy.
                    // If there is none, the single call does nothing.
                    do { idQuestion.remove(idQ); }
                    while ( idQuestion.contains(idQ));
                }
                else {

                    final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    // Here i is in 1..id.size()-1, so get(i) stays in range.
                    Call<List<Question>> callQ = apiInterface.getQuestion(id.get(i));
                    callQ.enqueue(new Callback<List<Question>>() {
                        @Override
                        public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
                            if(response.isSuccessful()) {

                            for (Question list :
                                    response.body()) {
                                idQ=list.getId_question();
                                txt_question.setText(list.getQuestion());
                            }
                            }
                            call.cancel();
                        }

                        @Override
                        public void onFailure(Call<List<Question>> call, Throwable t) {

                        }
                    });

                    final ApiInterface apiInterface1 = ApiClient.getClient().create(ApiInterface.class);
                    Call<List<Answer>> call1 = apiInterface1.getAnswer(id.get(i));

                    call1.enqueue(new Callback<List<Answer>>() {
                        @Override
                        public void onResponse(Call<List<Answer>> call, Response<List<Answer>> response) {
                            if (response.isSuccessful()) {for (Answer list :
                                    response.body()) {

                                }
                            answerList = new ArrayList<>();
                            answerList = response.body();
                            linearLayoutManager=new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                            answerAdabter=new AnswerAdabter(G.context,answerList,myClickListener,ActivityQuestionAnswer.this);
                            recy_answer.setHasFixedSize(true);
                            recy_answer.setLayoutManager(linearLayoutManager);
                            recy_answer.setAdapter(answerAdabter);
                            recy_answer.setItemAnimator(new DefaultItemAnimator());
                            }
                            call.cancel();
                        }

                        @Override
                        public void onFailure(Call<List<Answer>> call, Throwable t) {

                        }
                    });


                }
            }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Stepping back first makes i the previous question. At the first question i goes 0 to -1
        // and the screen closes. If the list never loaded, i starts at 0 and also closes it.
        i--;
        // Selections made on the question being left are dropped.
        AnswerAdabter.positionS.clear();
        if (i<id.size()) {
        if (i<0)
            super.onBackPressed();
        else {
               final ApiInterface apiInterf = ApiClient.getClient().create(ApiInterface.class);
                Call<List<Question>>  callQ = apiInterf.getQuestion(id.get(i));
                callQ.enqueue(new Callback<List<Question>>() {
                @Override
                public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
                if(response.isSuccessful()) {
                    for (Question list :
                            response.body()) {
                        idQ=list.getId_question();
                        // Every question-id entry for the question returned to is removed, so
                        // answering it again does not duplicate them.
                        do { idQuestion.remove(idQ); }
                                while ( idQuestion.contains(idQ));
                        txt_question.setText(list.getQuestion());
                    }
                }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<List<Question>> call, Throwable t) {

                }
                });

                final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<List<Answer>> call1 = apiInterface.getAnswer(id.get(i));
                call1.enqueue(new Callback<List<Answer>>() {
                @Override
                public void onResponse(Call<List<Answer>> call, Response<List<Answer>> response) {
                if (response.isSuccessful()) {for (Answer list :
                        response.body()) {
                      // Every id of this question's answers is removed from idAnswer, for the same
                      // reason. The removal runs only when the answer list arrives successfully.
                      do{ idAnswer.remove(list.getIdanswer());}
                       while ( idAnswer.contains(list.getIdanswer()));
                     }

                    answerList = new ArrayList<>();
                    answerList = response.body();
                    linearLayoutManager=new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                    answerAdabter=new AnswerAdabter(G.context,answerList,myClickListener,ActivityQuestionAnswer.this);
                    recy_answer.setHasFixedSize(true);
                    recy_answer.setLayoutManager(linearLayoutManager);
                    recy_answer.setAdapter(answerAdabter);
                    recy_answer.setItemAnimator(new DefaultItemAnimator());
                }
                call.cancel();

                }

                    @Override
                    public void onFailure(Call<List<Answer>> call, Throwable t) {

                    }
                });

            }
        }

        }
    }
