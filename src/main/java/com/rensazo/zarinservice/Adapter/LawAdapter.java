/*
 * Shows a list of Rules items as rows inflated from recycler_law, each row holding a title and a
 * body text in a font loaded from the app's assets. RecyclerView creates rows through
 * onCreateViewHolder, whose holder constructor loads the font into the adapter's typeface field.
 * onBindViewHolder then fills each row from the list and applies that font.
 */
package com.rensazo.zarinservice.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.G;
import com.rensazo.zarinservice.Model.Rules;
import com.rensazo.zarinservice.R;

import java.util.List;

public class LawAdapter extends RecyclerView.Adapter<LawAdapter.MyViewHolder> {
    private Context context;
    private List<Rules> rules;
    /**
     * Written by every MyViewHolder constructor, so it is already set when onBindViewHolder first
     * runs, since RecyclerView creates a row before binding it.
     */
    Typeface typeface;
    String text;
    String titls;

    public LawAdapter(Context context, List<Rules> rules) {
        this.context = context;

        this.rules = rules;
    }

    @NonNull
    @Override
    public LawAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.recycler_law, viewGroup, false);
        return new LawAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LawAdapter.MyViewHolder myViewHolder, int position) {

        titls = rules.get(position).getTitle();
        text = rules.get(position).getText();

        myViewHolder.Title.setText(titls);
        myViewHolder.Desc.setText(text);
        myViewHolder.Title.setTypeface(typeface);
        myViewHolder.Desc.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of throwing.
        if (rules != null)
            return rules.size();
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView Title;
        TextView Desc;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // G.context must be set before the first row is created; the font is reloaded from
            // assets for each new holder.
            typeface = Typeface.createFromAsset(G.context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
            Title = itemView.findViewById(R.id.titlelaw);
            Desc = itemView.findViewById(R.id.desclaw);

        }
    }

}
