/*
 * Lists services as radio-button rows for a single choice and puts the id of the chosen service
 * into the static idBrand. A tap on the row or on its button stores the position in row_index,
 * sets isCh and calls notifyDataSetChanged. Every row is then rebound, and only the row at
 * row_index stays checked.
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

public class BrandAdabter extends RecyclerView.Adapter<BrandAdabter.MyViewHolder> {
    private OnDeleteListener mListener;
    private Context context;
    private List<Service> services;
    /**
     * Position of the chosen row. It only counts once isCh is true, because it starts at 0.
     */
    private int row_index;
    boolean isCh = false;
    /**
     * Static, so the last chosen id outlives this adapter instance until another tap overwrites
     * it.
     */
    public static String idBrand = "";
    public boolean is1 = false;


    public BrandAdabter(Context context , List<Service> services) {
        this.context = context;
        this.services = services;

    }

    /**
     * row_index and isCh are kept, so a previous choice stays on the same position of the new
     * list.
     */
    public void setMainBanerModels(List<Service> services) {
        this.services = services;
        notifyDataSetChanged();
    }
    Typeface typeface;
    String title,image;
    public static ArrayList<String> positionS;
    public static ArrayList<String> ArrayAnswer;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ArrayAnswer = new ArrayList<>();

        View view = LayoutInflater.from(G.context).inflate(R.layout.recycler_sub_service,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final  int position) {
        title = services.get(position).getTitle();
        final String ids = services.get(position).getId();



        holder.title_service.setText(title);
        holder.title_service.setTypeface(typeface);
        holder.id = ids;


            // The row and the button run the same action, so a tap on either gives the same
            // choice.
            holder.lin_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.select.setChecked(true);
                    isCh = true;
                    row_index = position;
                    notifyDataSetChanged();
                    // The id is stored at tap time and doesn't depend on the rebind.
                    idBrand = ids;
                }
            });

            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.select.setChecked(true);
                    isCh = true;
                    row_index = position;
                    notifyDataSetChanged();
                    idBrand = ids;
                }
            });



        // Recycled holders keep their old button state, so each bind sets it: all unchecked before
        // a choice, then only row_index checked. For example, after row 1 is chosen, rebinding row
        // 4 in a holder that was checked for row 1 clears it.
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
        if (services != null) {
            return services.size();
        } else
            return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView title_service;
        LinearLayout lin_answer;
        RadioButton select;
        String id;


        public MyViewHolder(View view) {
            super(view);
            // Each holder reloads the font into the adapter's shared typeface field.
            typeface = Typeface.createFromAsset(G.context.getAssets(),
                    "fonts/IRANSansMobile_Medium.ttf");

            title_service = view.findViewById(R.id.title_srvice);
            select = view.findViewById(R.id.select);
            lin_answer = view.findViewById(R.id.layout);
        }
    }

    public interface OnDeleteListener{
        void onDelete(String id);
    }

}
