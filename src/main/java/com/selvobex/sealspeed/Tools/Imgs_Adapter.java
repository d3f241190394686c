/*
 * Shows a list of Chu_Recyle01 items as image rows in a RecyclerView and lets the user pick rows
 * with check boxes. A long press turns on a shared selection mode (islong), clears the picked set
 * and rebinds every row so check boxes appear; after that a tap toggles the row's check box
 * instead of reporting a click. Checked positions are kept in datalists by each row's check box
 * listener, which also reports every change to the caller's listener. The setData overloads swap
 * the list and can switch the mode or check or clear all rows at once, and every setter rebinds
 * all rows.
 */
package com.selvobex.sealspeed.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.selvobex.sealspeed.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Imgs_Adapter extends RecyclerView.Adapter<Imgs_Adapter.MyViewHolder> {

    /**
     * Handed to each holder on bind; false keeps holders from going back to the recycle pool for
     * reuse.
     */
    private boolean isRecyclable;
    private Context context;
    private List<Chu_Recyle01> itemlists;
    private onChu_Recyle01Listner onChu_Recyle01Listner;
    /**
     * True while the list is in selection mode; check boxes are shown only then.
     */
    private boolean islong = false;
    private boolean is_tick;
    private boolean is_add = true;//是否显示图片
    private boolean symbol = true;//判断是否选择
    /**
     * Positions, not items, of checked rows; changed only while a listener is set, and kept across
     * setData(list) since that overload does not touch it.
     */
    private Set<Integer> datalists = new HashSet<>();
    private int drawable;
    private int linsize = 0;//条目的高(dp)

    public Imgs_Adapter(Context context, List<Chu_Recyle01> itemlists) {
        this.itemlists = itemlists;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imgs, parent, false);
        return new MyViewHolder(view);
    }

    public void setIsRecyclable(boolean isRecyclable) {
        //是否回收
        this.isRecyclable = isRecyclable;
        // Rebinds every row so the new flag reaches holders already on screen.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setTextViewContent(itemlists.get(position), drawable);
        // The listener of the row's earlier bind must not see the checks set below.
        holder.mImgsCheck01.setOnCheckedChangeListener(null);
        holder.setIsRecyclable(isRecyclable);
        // A nonzero linsize is in dp and turned into pixels, e.g. 60 dp at density 2.0 gives a 120
        // px tall row; the cast drops any fraction.
        if (linsize != 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (linsize * context.getResources().getDisplayMetrics().density)
            );
            holder.mImgs_rela01.setLayoutParams(params);
        } else {
            holder.mImgs_rela01.setLayoutParams(holder.mImgs_rela01Params);
        }

        //是否显示图片
        if (is_add) {
            holder.mImgsImg.setVisibility(View.VISIBLE);
            // Loads the item's image through Glide on each bind, so a reused row shows the right
            // picture.
            Glide.with(context).load(itemlists.get(position).getImg1()).into(holder.mImgsImg);
        } else {
            holder.mImgsImg.setVisibility(View.GONE);
        }
        //判断是否长按
        if (islong) {
            if (symbol) {
                holder.mImgsCheck01.setVisibility(View.VISIBLE);
                if (datalists != null) {//为了程序更健壮
                    // The box follows datalists, so rows checked earlier come back checked after a
                    // rebind or scroll; the listener was cleared above, so this does not report a
                    // change.
                    if (datalists.contains(position)) {
                        holder.mImgsCheck01.setChecked(true);
                    } else {
                        holder.mImgsCheck01.setChecked(false);
                    }
                }
            } else {
                //点击全选
                holder.mImgsCheck01.setChecked(is_tick);
                if (position == itemlists.size() - 1) {
                    symbol = true;
                }
            }
        } else {
            // Leaving selection mode hides the box but leaves its checked state and datalists as
            // they are.
            symbol = true;
            holder.mImgsCheck01.setVisibility(View.GONE);
        }

        // Acts only the first time: it enters selection mode, drops old picks and rebinds so every
        // row shows an unchecked box, then calls longclick; it returns false, so the press is not
        // marked as consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (islong) {
                    return false;
                }
                islong = true;
                datalists.clear();
                notifyDataSetChanged();
                if (onChu_Recyle01Listner != null) {
                    symbol = true;
                    onChu_Recyle01Listner.longclick();//调用监听
                }

                return false;
            }
        });

        // Outside selection mode the tap goes to click with the bind-time position; inside it
        // flips the check box, which fires the listener set below to update datalists.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!islong) {
                    //没有操作
                    if (onChu_Recyle01Listner != null) {
                        onChu_Recyle01Listner.click(position);//调用监听
                    }
                } else {
                    //操作
                    if (holder.mImgsCheck01.isChecked()) {
                        holder.mImgsCheck01.setChecked(false);
                    } else {
                        holder.mImgsCheck01.setChecked(true);
                    }
                }
            }
        });
        // 设置复选框选中监听器
        holder.mImgsCheck01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a listener nothing is recorded, so datalists stays as it was even though
                // the box changes.
                if (onChu_Recyle01Listner != null) {
                    if (isChecked) {
                        datalists.add(position);
                    } else {
                        // remove takes the boxed position, so it drops that number from the set
                        // rather than an element at an index.
                        datalists.remove(position);
                    }
                    onChu_Recyle01Listner.checkclick(isChecked, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemlists.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mImgsCheck01;
        private ImageView mImgsImg;
        private RelativeLayout mImgs_rela01;
        // The row's height as the layout gives it, brought back when linsize is 0.
        private ViewGroup.LayoutParams mImgs_rela01Params;

        public MyViewHolder(View view) {
            super(view);
            mImgsCheck01 = view.findViewById(R.id.imgs_check01);
            mImgsImg = view.findViewById(R.id.imgs_img);
            mImgs_rela01 = view.findViewById(R.id.imgs_rela01);
            mImgs_rela01Params = mImgs_rela01.getLayoutParams();
        }

        public void setTextViewContent(Chu_Recyle01 btBean, int resId) {

        }


    }

    public void setClick(onChu_Recyle01Listner onChu_Recyle01Listner) {
        this.onChu_Recyle01Listner = onChu_Recyle01Listner;
    }

    public interface onChu_Recyle01Listner {
        //监听
        void click(int position);

        void longclick();

        void checkclick(boolean b, int position);
    }

    /**
     * Replaces the list and checks (true) or unchecks (false) all rows, e.g. five items with true
     * add 0 to 4 to datalists; the boxes only show if islong is already true.
     */
    public void setData(List<Chu_Recyle01> itemlists, boolean is_tick) {
        this.is_tick = is_tick;
        this.itemlists = itemlists;
        symbol = true;
        if (is_tick) {
            for (int i = 0; i < this.itemlists.size(); i++) {
                datalists.add(i);
            }

        } else {
            datalists.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the list only; mode and picked positions stay, so picks now point at the same indexes
     * in the new list.
     */
    public void setData(List<Chu_Recyle01> itemlists) {
        this.itemlists = itemlists;
        notifyDataSetChanged();
    }

    /**
     * Like the two-flag form but also sets selection mode, so isLong true with is_tick true shows
     * every row checked.
     */
    public void setData(List<Chu_Recyle01> itemlists, boolean isLong, boolean is_tick) {
        this.islong = isLong;
        this.is_tick = is_tick;
        this.itemlists = itemlists;
        symbol = true;
        if (is_tick) {
            for (int i = 0; i < this.itemlists.size(); i++) {
                datalists.add(i);
            }

        } else {
            datalists.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Rebinds all rows so the new height applies at once; 0 returns rows to the height their
     * layout gives them.
     */
    public void set_linsize(int linsize) {
        this.linsize = linsize;
        notifyDataSetChanged();
    }

}
