/*
 * Lists cancellation reasons as radio-button rows and stores the id of the chosen reason in the
 * static idCancel. A tap on the card or on its button records the position in row_index, sets isCh
 * and calls notifyDataSetChanged. Every row is then rebound and checks its button only when its
 * position equals row_index, so exactly one reason shows as selected after the first tap.
 */
package com.rensazo.zarinservice.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.G;
import com.rensazo.zarinservice.Model.ResponseCancels;
import com.rensazo.zarinservice.R;

import java.util.List;

public class CancelAdabter extends RecyclerView.Adapter<CancelAdabter.MyViewHolder> {
    private OnDeleteListener mListener;
    private Context context;
    private List<ResponseCancels> responseCancels;
    /**
     * Position of the chosen reason. It only counts once isCh is true, because it starts at 0.
     */
    private int row_index;
    boolean isCh = false;
    /**
     * Static, so the chosen id stays readable after the adapter is gone and is overwritten by the
     * next tap.
     */
    public static String idCancel = "";
    public boolean is1 =   false;

    public CancelAdabter(Context context , List<ResponseCancels> responseCancels) {
        this.context = context;
        this.responseCancels = responseCancels;

    }

    /**
     * The selection state is kept, so the same position stays selected in the new list.
     */
    public void setMainBanerModels(List<ResponseCancels> responseCancels) {
        this.responseCancels = responseCancels;
        notifyDataSetChanged();
    }
    Typeface typeface;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(G.context).inflate(R.layout.recycler_cancel,parent,false);
        return new MyViewHolder(view);
    }

    String City,Address,mahale;
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final String titlecancels = responseCancels.get(position).getTitlecancels();
        final String idc = responseCancels.get(position).getIdcancels();



        holder.cancel.setText(titlecancels);
        holder.cancel.setTypeface(typeface);

        holder.id = idc;
        // The whole card is tappable, not only the small button.
        holder.card_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.select.setChecked(true);
                isCh = true;
                row_index = position;
                notifyDataSetChanged();
                // The id is set at tap time, so it is ready before the rebind runs.
                idCancel = idc;
            }
        });

        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.select.setChecked(true);
                isCh = true;
                row_index = position;
                notifyDataSetChanged();
                idCancel = idc;

            }
        });


        // Each bind sets the button explicitly, because recycled holders keep their old state. For
        // example, with row 3 chosen, every other row is cleared and only row 3 is checked.
        if(!isCh) {
            holder.select.setChecked(false);
        }else {
            if (row_index == position) {
                holder.select.setChecked(true);
                is1 =true;


            } else {
                holder.select.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (responseCancels != null) {
            return responseCancels.size();
        } else
            return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        public TextView cancel;
        public LinearLayout linAddress,card_cancel;

        RadioButton select;
        String id;


        public MyViewHolder(View view) {
            super(view);
            // The font is loaded for each new holder and stored in the adapter's shared field.
            typeface = Typeface.createFromAsset(G.context.getAssets(),
                    "fonts/IRANSansMobile_Medium.ttf");

            cancel = view.findViewById(R.id.txt_cancel);
            card_cancel = view.findViewById(R.id.card_cancel);
            select = view.findViewById(R.id.select);


        }
    }

    public interface OnDeleteListener{
        void onDelete(String id);
    }


}
