/*
 * Binds each withdrawal record to an item_cash_info row showing its start date, fee and status as
 * text. Tapping a row starts PersonalDrawDetailActivity with the record's draw_order_id. The list
 * passed in is used directly, not copied.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.DrawRecords;
import com.sylevo.cp365.ui.activity.PersonalDrawDetailActivity;

import java.util.ArrayList;

/**
 * One withdrawal per row (time, amount, status); a tap opens the record's detail.
 */
public class CashInfoAdapter extends RecyclerView.Adapter<CashInfoAdapter.CashViewHolder> {
    Context context;
    ArrayList<DrawRecords.DataEntity> records;

    public CashInfoAdapter(Context context, ArrayList<DrawRecords.DataEntity> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public CashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new CashViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cash_info, parent, false));
    }

    @Override
    public void onBindViewHolder(CashViewHolder holder, int position) {
        // Final so the click listener below captures this position's record; the listener is
        // replaced on each bind, so a recycled row never opens a stale record.
        final DrawRecords.DataEntity record = records.get(position);
        holder.time.setText(record.getDrawstart_date());
        holder.money.setText(record.getFee());
        holder.status.setText(record.getStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's context, not the row's; starting from a non-Activity context
                // would need a new-task flag.
                context.startActivity(PersonalDrawDetailActivity.newIntent(context, record.getDraw_order_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Looks up the three TextViews once per created row so binding does no findViewById calls.
     */
    static class CashViewHolder extends RecyclerView.ViewHolder {
        TextView time, money, status;

        CashViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.cash_info_time);
            money = (TextView) itemView.findViewById(R.id.cash_info_money);
            status = (TextView) itemView.findViewById(R.id.cash_info_status);
        }
    }
}
