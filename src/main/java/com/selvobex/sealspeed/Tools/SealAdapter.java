/*
 * Lists Data0001 entries as rows that each draw an AlternativeSeal with the entry's left and right
 * text, text sizes and background type. Binding copies those values into the row's seal view and
 * attaches a tap handler that reports the entry and its position to the listener set with
 * setClick. setData and set_linsize change the list or row height and then rebind every row.
 */
package com.selvobex.sealspeed.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.sealspeed.Enity.Data0001;
import com.selvobex.sealspeed.Handle.AlternativeSeal;
import com.selvobex.sealspeed.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SealAdapter extends RecyclerView.Adapter<SealAdapter.MyViewHolder> {

    private Context context;
    private List<Data0001> itemlists;
    private onData0001Listner onData0001Listner;
    private int linsize = 0;//条目的高(dp)
    private Set<Integer> datalists = new HashSet<>();

    public SealAdapter(Context context, List<Data0001> itemlists) {
        this.itemlists = itemlists;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seal, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setTextViewContent(itemlists.get(position));
        // Every bind marks the holder unrecyclable, so holders are not put back into the pool for
        // reuse by other rows.
        holder.setIsRecyclable(false);
        // A nonzero linsize is in dp, e.g. 50 at density 3.0 gives a 150 px row; with 0 the row
        // keeps whatever height it already has.
        if (linsize != 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (linsize * context.getResources().getDisplayMetrics().density)
            );
            holder.mSealRela01.setLayoutParams(params);
        }

        // Only the seal_rela01 area takes taps; the entry is looked up in the current list at tap
        // time, using the bind-time position.
        holder.mSealRela01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onData0001Listner != null) {
                    onData0001Listner.click(itemlists.get(position), position);//调用监听
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemlists.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private AlternativeSeal mSealView01;
        private RelativeLayout mSealRela01;

        public MyViewHolder(View view) {
            super(view);
            mSealView01 = view.findViewById(R.id.seal_view01);
            mSealRela01 = view.findViewById(R.id.seal_rela01);
        }

        /**
         * Sets every field of the seal on each bind, so a rebound row never shows values left from
         * an earlier entry.
         */
        public void setTextViewContent(Data0001 data0001) {
            mSealView01.setLeftString(data0001.getLefttext());
            mSealView01.setRightString(data0001.getRighttext());
            mSealView01.setLeftSize(data0001.getLefttextsize());
            mSealView01.setRightSize(data0001.getRighttextsize());
            mSealView01.setBactype(data0001.getBactype());
        }


    }

    public void setClick(onData0001Listner onData0001Listner) {
        this.onData0001Listner = onData0001Listner;
    }

    public interface onData0001Listner {
        //监听
        void click(Data0001 data0001, int position);
    }

    private void initView() {

    }

    /**
     * Keeps the passed list itself, not a copy, and rebinds all rows.
     */
    public void setData(List<Data0001> itemlists) {
        this.itemlists = itemlists;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so the new height in dp applies at once.
     */
    public void set_linsize(int linsize) {
        this.linsize = linsize;
        notifyDataSetChanged();
    }

}
