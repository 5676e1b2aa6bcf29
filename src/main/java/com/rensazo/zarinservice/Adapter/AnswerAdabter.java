/*
 * Lists the answers to one question as radio buttons and collects the ids of the chosen answers in
 * the static ArrayAnswer list. An answer whose status is "multi" toggles on its own: a tap adds or
 * removes its position key in positionS and its id in ArrayAnswer. Any other status works as a
 * single choice. A tap records row_index, sets isCh and rebinds all rows. The rebind removes the
 * id of every other row and sets wasDeselected, and a timer on the chosen row adds that row's id
 * once the flag is set.
 */
package com.rensazo.zarinservice.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.G;
import com.rensazo.zarinservice.Model.Answer;
import com.rensazo.zarinservice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AnswerAdabter extends RecyclerView.Adapter<AnswerAdabter.MyViewHolder> {
    private Context context;
    private List<Answer> answers;
    private Activity activity;
    private int row_index;
    boolean isCh = false;
    public static String idAnswer = "";


    /**
     * The activity is needed by the timer started in onBindViewHolder to move its work back onto
     * the UI thread.
     */
    public AnswerAdabter(Context context , List<Answer> answers, View.OnClickListener myClickListener, Activity activity) {
        this.context = context;
        this.answers = answers;
        this.activity = activity;
        this.myClickListener = myClickListener;
        positionS =new ArrayList<>();
        ArrayAnswer = new ArrayList<>();
    }

    public void setMainBanerModels(List<Answer> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }
    Typeface typeface;
    String title,image;
    /**
     * Keys of checked multi-choice rows, each made of the position followed by "k", e.g. "3k" for
     * row 3. Because they are strings, remove(position+"k") removes that key rather than the
     * element at an index.
     */
    public static ArrayList<String> positionS;
    /**
     * Set to true whenever the chosen single-choice row is bound. It is static and shared by all
     * instances, and nothing in this class sets it back to false.
     */
    public static boolean is1 ;
    /**
     * Ids of the chosen answers. Both static lists are replaced by fresh ones for each new adapter,
     * that is for each question shown.
     */
    public static ArrayList<String> ArrayAnswer;
View.OnClickListener myClickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title_service;

        LinearLayout lin_answer;

        RadioButton select;
        String id;

        public MyViewHolder(View view, View.OnClickListener onItemClickListener)   {
            super(view);
            typeface = Typeface.createFromAsset(G.context.getAssets(),
                    "fonts/IRANSansMobile_Medium.ttf");

            title_service = view.findViewById(R.id.title_srvice);
            select = view.findViewById(R.id.select);
            lin_answer = view.findViewById(R.id.layout);

        }


    }
/**
 * Becomes true the first time a row other than row_index is bound after a pick, and the chosen
 * row's timer waits for it. It is never reset in this class, so it stays true for later picks in
 * the same adapter.
 */
boolean wasDeselected   =false;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(G.context).inflate(R.layout.recycler_sub_service,parent,false);
        return new MyViewHolder(view, myClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,final  int position) {
        title = answers.get(position).getAnswer();
        final String idanswer = answers.get(position).getIdanswer();
        answers.get(position).getStatus();


        holder.title_service.setText(title);
        holder.title_service.setTypeface(typeface);
       holder.id =idanswer;
        // The status is read for each answer separately, so a list can mix toggle rows and
        // single-choice rows. A null status would throw here.
        if (answers.get(position).getStatus().equals("multi")) {
            // Restores the checked state from positionS, so a recycled holder doesn't show the
            // state of another row.
            holder.select.setChecked(positionS.contains(position+"k"));
            holder.lin_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        // Only i == position matches, so a tap toggles just this row. If its key
                        // is present, the key and the id are removed and the box is cleared;
                        // otherwise both are added and the box is checked. For example, tapping
                        // row 2 twice first adds "2k" and then removes it.
                        for (int i=0;i<answers.size();i++) {


                            if(positionS.contains(i+"k")){

                                if(position==i){
                                    positionS.remove(position+"k");
                                    Log.i("tttt","true");
                                    holder.select.setChecked(false);
                                    ArrayAnswer.remove(answers.get(position).getIdanswer());
                                }


                            }else {

                                if(position==i){

                                    positionS.add(position+"k");
                                    ArrayAnswer.add(answers.get(position).getIdanswer());
                                    holder.select.setChecked(true);
                                    Log.i("tttt","false");

                                }

                            }

                        }

                    Log.i("tttt",""+positionS);


                }
            });

            // A tap on the button runs the same toggle as a tap on the row.
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    for (int i=0;i<answers.size();i++) {


                        if(positionS.contains(i+"k")){

                            if(position==i){
                                positionS.remove(position+"k");
                                Log.i("tttt","true");
                                holder.select.setChecked(false);
                                ArrayAnswer.remove(answers.get(position).getIdanswer());
                            }


                        }else {

                            if(position==i){

                                positionS.add(position+"k");
                                ArrayAnswer.add(answers.get(position).getIdanswer());
                                holder.select.setChecked(true);
                                Log.i("tttt","false");

                            }

                        }

                    }

                    Log.i("tttt",""+positionS);

                }
            });
        }else {




            // For a single choice, the tap only records the position. The id is added or removed
            // during the rebind that notifyDataSetChanged causes.
            holder.lin_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.select.setChecked(true);
                    isCh = true;
                    row_index = position;
                    notifyDataSetChanged();
                }
            });

            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.select.setChecked(true);
                    isCh = true;
                    row_index = position;
                    notifyDataSetChanged();
                }
            });

        // Before any pick, every single-choice box is cleared on bind.
        if(!isCh) {
            holder.select.setChecked(false);
        }else {
            if (row_index == position) {


            is1 =true;

            // Poll until another row has been deselected (or there is none), then mark this row as chosen
            Timer timer = new Timer();
            // Checks every 300 ms, starting after 1 ms, on the UI thread, and stops once
            // wasDeselected is true or the list has no other row; each bind of the chosen row
            // starts another timer.
            timer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (wasDeselected || answers.size() == 1) {

                                holder.select.setChecked(true);

                                // Several timers may fire for the chosen row; its id is kept once.
                                if (!ArrayAnswer.contains(answers.get(position).getIdanswer()))
                                ArrayAnswer.add(answers.get(position).getIdanswer());


                                Log.i("tttt",ArrayAnswer+"ArrayA");
                                timer.cancel();

                            }
                        }
                    });

                }
            }, 1, 300);



            } else {
                // Every other single-choice row loses its check and its id, and then sets
                // wasDeselected, which lets the chosen row's timer add its own id. For example,
                // moving the choice from row 0 to row 1 removes row 0's id on the rebind, and row
                // 1's timer then adds row 1's id. Removing an id that is not in the list leaves
                // the list unchanged.
                holder.select.setChecked(false);
                ArrayAnswer.remove(answers.get(position).getIdanswer());
            wasDeselected = true;
            }
        }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (answers != null) {
            return answers.size();
        } else
            return 0;
    }
}
