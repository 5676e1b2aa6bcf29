/*
 * Shows Service items as a single-choice list where each row has a title and a radio button. A tap
 * on either the row layout or the button records that row's position in row_index, sets isCh,
 * stores the row's id in the static idCategory and redraws the whole list. The rebind then checks
 * the row at row_index and unchecks the rest. Before any tap isCh is false and every row is
 * unchecked.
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
import com.rensazo.zarinservice.Model.Service;
import com.rensazo.zarinservice.R;

import java.util.ArrayList;
import java.util.List;

public class SubServiceAdabter extends RecyclerView.Adapter<SubServiceAdabter.MyViewHolder> {

    String title;
    String image;
    private Context context;
    private List<Service> services;
    Typeface typeface;
    private int row_index;
    public boolean is1 = false;
    boolean isCh = false;
    /**
     * Static, so the chosen id outlives this adapter and is shared with other instances; it keeps
     * its initial value until a row is tapped.
     */
    public static String idCategory="";
    public static ArrayList<String> ArrayAnswer;
    public static ArrayList<String>positionS;
    private OnDeleteListener mListener;


    public SubServiceAdabter(Context context, List<Service> services) {
        this.context = context;
        this.services = services;

    }


    /**
     * Replaces only the list; row_index and isCh stay, so after the swap the row at the old
     * position is shown as selected.
     */
    public void setMainBanerModels(List<Service> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each new holder replaces the static ArrayAnswer with a new empty list, discarding
        // anything earlier code added to it.
        ArrayAnswer = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(G.context);
        View view = inflater.inflate(R.layout.recycler_sub_service, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {


        title = services.get(position).getTitle();
        String id = services.get(position).getId();
        myViewHolder.id = id;


        myViewHolder.title_service.setText(title);
        myViewHolder.title_service.setTypeface(typeface);

        myViewHolder.lin_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myViewHolder.select.setChecked(true);
              isCh = true;
                row_index = position;
                notifyDataSetChanged();
                idCategory=id;


            }
        });

        myViewHolder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myViewHolder.select.setChecked(true);
                isCh = true;
                row_index = position;
                notifyDataSetChanged();
                idCategory=id;


            }
        });

        // Example: with rows 0 to 3 and a tap on row 2, row_index is 2, so after the redraw row 2
        // is checked, rows 0, 1 and 3 are unchecked, and is1 becomes true.
        if (!isCh) {
            myViewHolder.select.setChecked(false);
        } else {
            if (row_index == position) {
                myViewHolder.select.setChecked(true);
                // Nothing in this adapter sets is1 back to false.
                is1 = true;
            } else {
                myViewHolder.select.setChecked(false);
            }
        }

    }



    @Override
    public int getItemCount() {
        if (services != null) {
            return services.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title_service;
        String id;
        LinearLayout lin_answer;
        RadioButton select;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            typeface = Typeface.createFromAsset(G.context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
            title_service = itemView.findViewById(R.id.title_srvice);
            select = itemView.findViewById(R.id.select);
            lin_answer = itemView.findViewById(R.id.layout);

        }
    }
    public interface OnDeleteListener {
        public void onDelete(String msg);
    }

}
