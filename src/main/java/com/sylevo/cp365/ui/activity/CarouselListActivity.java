/*
 * Lists the current user's order-grab records in a vertical RecyclerView. onCreate shows a
 * progress dialog and requests the records through BaseActivity.subscribe. On a success code it
 * copies them into carouselItems, which the adapter reads to build one sentence per row. Any other
 * code toasts the server message; a null or empty list keeps what is already shown.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.HomeAppointmentCarouselData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CarouselListActivity extends BaseActivity {
    public static final String CAROUSEL_TAG = LogUtils.makeLogTag(CarouselListActivity.class);
    /**
     * Read when the activity object is created, so CaiboApp must already hold a current user or
     * construction fails.
     */
    private String userId = CaiboApp.getInstance().getCurrentUser().userId;
    private RecyclerView recyclerView;

    /**
     * Filled by the response callback and read by CarouselAdapter; both run on the main thread.
     */
    List<HomeAppointmentCarouselData.HomeAppointmentCarouselDataDetail> carouselItems =
            new ArrayList<HomeAppointmentCarouselData.HomeAppointmentCarouselDataDetail>();
    CarouselAdapter adapter;
    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carousellist);
        showProgress("正在加载，请稍后...");
        // The adapter is created further down, but the response is delivered on the main thread
        // after onCreate returns, so adapter is set by the time notifyDataSetChanged runs.
        subscribe(
                appClient.getOrderScramble(userId),
                new Action1<HomeAppointmentCarouselData>()
                {
                    @Override public void call(HomeAppointmentCarouselData appointmentData) {
                        dismissProgress();
                        Log.i(CAROUSEL_TAG, "查询首页抢单轮播接口===================================== " + appointmentData.toString());
                        // Only the code "0000" counts as success; anything else shows the server's
                        // message.
                        if(appointmentData.getCode().equals("0000")) {
                            if(appointmentData.getData() != null) {
                                // Old rows are cleared only when new ones arrive, so an empty
                                // result leaves the previous list on screen.
                                if (appointmentData.getData().size() > 0) {
                                    carouselItems.clear();
                                    carouselItems.addAll(appointmentData.getData());
                                    Log.i(CAROUSEL_TAG, ""+carouselItems.size());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showToast(appointmentData.getMessage());
                        }
                    }
                }, new ErrorAction(this)
                {

                    public void showError(Throwable e)
                    {
                        super.showError(e);
                        dismissProgress();
                    }

                    // Errors handed to the action as an Object are cast and routed to showError,
                    // which also dismisses the progress dialog.
                    @Override public void call(Object obj)
                    {
                        showError((Throwable)obj);
                    }
                });

        recyclerView = (RecyclerView)findViewById(R.id.carousel_recyclerview);

        adapter = new CarouselAdapter();

        /*创建LinearLayoutManager对象*/
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        /*给RecyclerView设置适配器*/
        recyclerView.setAdapter(adapter);
        /*给RecyclerView设置布局管理器*/
        recyclerView.setLayoutManager(mLayoutManager);
        // Fixed size tells the RecyclerView that content changes do not resize it, so it can skip
        // relayout of its own bounds.
        recyclerView.setHasFixedSize(true);

    }

    class CarouselAdapter extends RecyclerView.Adapter
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view  = LayoutInflater.from(CarouselListActivity.this).inflate(R.layout.item_carousel, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position)
        {
            ViewHolder holder = (ViewHolder) vholder;
            HomeAppointmentCarouselData.HomeAppointmentCarouselDataDetail appointmentDataDetail = carouselItems.get(position);
            String time = "";
            String scrambleTime = appointmentDataDetail.getScrambleTime();
            // Starts as an empty array so a missing scramble time falls through to an empty time
            // prefix.
            String[] split = new String[0];
            if(!TextUtils.isEmpty(scrambleTime)) {
                split = scrambleTime.split(" ");
            }
            if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                // Takes the first five characters of the part after the space: "09:30:15" gives
                // "09:30". This assumes that part has at least five characters.
                time = split[1].substring(0,5);
            }
            String profession = appointmentDataDetail.getProfessionName();
            String nickName = appointmentDataDetail.getServerName();
            String roleName  = appointmentDataDetail.getRoleName();
            String service  = appointmentDataDetail.getService();
            String price  = appointmentDataDetail.getPrice();
            // Plain concatenation, so a null field shows as the text "null" in the row.
            holder.tvCarousel.setText(time+nickName+"抢到"+service+price+"元预约");
        }


        @Override
        public int getItemCount()
        {
            return carouselItems.size();
        }

        /**
         * Holds the row's single text view, bound by ButterKnife when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {

            @Bind(R.id.tv_carousel)
            TextView tvCarousel;

            public ViewHolder(View view)
            {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
