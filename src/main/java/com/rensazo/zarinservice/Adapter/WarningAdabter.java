/*
 * Shows ResponseCancels items as a single-choice list of titled rows, each with a radio button.
 * Tapping the row's card_cancel layout or the button stores the row's position in row_index, sets
 * isCh, writes the row's id to the static idWarning and redraws every row. The rebind then checks
 * the row whose position equals row_index and unchecks the others. No listener is called on a tap;
 * the choice is kept in idWarning and is1.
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

public class WarningAdabter extends RecyclerView.Adapter<WarningAdabter.MyViewHolder> {
    private Context context;
    private List<ResponseCancels> responseCancels;
    Typeface typeface;
    String Address;
    String City;
    /**
     * Static, so it is shared by all instances and keeps the last chosen id after the adapter is
     * gone; it keeps its initial value until a row is tapped.
     */
    public static String idWarning = "";
    String summary;
    String mahale;
    private OnDeleteListener mListener;
    private int row_index;
    boolean isCh = false;
    public boolean is1 = false;


    public WarningAdabter(Context context, List<ResponseCancels> responseCancels) {
        this.context = context;

        this.responseCancels = responseCancels;
    }

    /**
     * Replaces only the list; row_index and isCh are kept, so the old selected position stays
     * checked in the new list.
     */
    public void setMainBanerModels(List<ResponseCancels> responseCancels) {
        this.responseCancels = responseCancels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WarningAdabter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(G.context);
        View view = inflater.inflate(R.layout.recycler_cancel, viewGroup, false);
        return new WarningAdabter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WarningAdabter.MyViewHolder myViewHolder, int position) {

        String title_cancel = responseCancels.get(position).getTitlewarning();
        String idc = responseCancels.get(position).getIdwarning();


        myViewHolder.cancel.setText(title_cancel);
        myViewHolder.id = idc;

        myViewHolder.card_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myViewHolder.select.setChecked(true);
                isCh = true;
                row_index = position;
                // The redraw rebinds every row, so the previously checked one is cleared by the
                // branch at the end of onBindViewHolder.
                notifyDataSetChanged();
                idWarning = idc;


            }
        });

        myViewHolder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myViewHolder.select.setChecked(true);
                isCh = true;
                row_index = position;
                notifyDataSetChanged();
                idWarning = idc;


            }
        });

        // Example: three rows and a tap on row 1 give row_index 1, so on redraw row 1 is checked,
        // rows 0 and 2 are unchecked, and is1 is set to true; nothing here resets is1.
        if (!isCh) {
            myViewHolder.select.setChecked(false);
        } else {
            if (row_index == position) {
                myViewHolder.select.setChecked(true);
                is1 = true;
            } else {
                myViewHolder.select.setChecked(false);
            }
        }

    }


    @Override
    public int getItemCount() {
        if (responseCancels != null)
            return responseCancels.size();
        return 0;
    }

    public interface OnDeleteListener {
        public void onDelete(String msg);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView cancel;

        public LinearLayout linAddress, card_cancel;
        String id;
        RadioButton select;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            typeface = Typeface.createFromAsset(G.context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");

            cancel = itemView.findViewById(R.id.txt_cancel);
            card_cancel = itemView.findViewById(R.id.card_cancel);
            select = itemView.findViewById(R.id.select);


        }
    }
}
