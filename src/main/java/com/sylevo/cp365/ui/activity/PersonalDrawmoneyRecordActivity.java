/*
 * Lists the user's withdrawal records in a paged RecyclerView, ten per page. onCreate hides the
 * summary sections, connects the adapter and RecyclerViewUtil to the shared records list, and
 * requests offset 0. LoadMoreCallback asks for later pages when RecyclerViewUtil triggers a load.
 * Each success action fills records and tells RecyclerViewUtil whether a short page means the end,
 * and the error actions dismiss progress, with the later-page one also reporting the failed load
 * back.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.adapter.CashInfoAdapter;
import com.sylevo.cp365.caibodata.DrawRecords;
import com.sylevo.cp365.customview.RecyclerViewUtil;
import com.sylevo.cp365.network.ErrorAction;

import java.util.ArrayList;

import rx.functions.Action1;

public class PersonalDrawmoneyRecordActivity extends BaseActivity {

    @Bind(R.id.myaccount_balance)
    TextView myaccountBalance;
    @Bind(R.id.myaccount_drawmoney)
    Button myaccountDrawmoney;
    @Bind(R.id.myaccount_drawmoney_arrowtip)
    ImageView myaccountDrawmoneyArrowtip;
    @Bind(R.id.myaccount_showlist_title)
    RelativeLayout myaccount_showtitle;
    @Bind(R.id.myaccount_showlist_ll)
    LinearLayout myaccountShowlistLl;
    @Bind(R.id.myaccount_list_recyclerview)
    RecyclerView myaccountListRecyclerview;

    /**
     * A single list owned by the activity and shared with the adapter; changes made here appear
     * after notifyDataSetChanged.
     */
    ArrayList<DrawRecords.DataEntity> records = new ArrayList<>();
    CashInfoAdapter adapter;
    RecyclerViewUtil recyclerViewUtil;
    String userId = "";
    String defaultText = "";
    /**
     * Count of pages loaded so far, which also serves as the multiplier for the next request's
     * offset.
     */
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        myaccount_showtitle.setVisibility(View.GONE);
        myaccountShowlistLl.setVisibility(View.GONE);
        userId = CaiboApp.getInstance().getCurrentAccount().userId;
        adapter = new CashInfoAdapter(this, records);
        recyclerViewUtil = new RecyclerViewUtil(loadMoreCallback, myaccountListRecyclerview, adapter);
        myaccountListRecyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        showProgress("正在联网，请稍后...");
        // Set to 1 before the first request so the first load-more asks for offset 1*10 = 10. Each
        // successful next page then increments it, giving 20, 30 and so on.
        pageIndex = 1;
        subscribe(appClient.getDrawRecords(userId, "0", "10"), new FirstPageAction(this),
                new FirstPageErrorAction(this, this));
    }

    /**
     * Assigned when the activity is constructed, before onCreate runs, so it is already set when
     * onCreate passes it to RecyclerViewUtil.
     */
    RecyclerViewUtil.RecyclerCallBack loadMoreCallback = new LoadMoreCallback(this);

    static class FirstPageAction implements Action1<DrawRecords> {

        FirstPageAction(PersonalDrawmoneyRecordActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void call(DrawRecords data)
        {
            activity.dismissProgress();
            // An empty first page only shows a toast; the list stays empty and setNoMore is not
            // called.
            if(data.getCode().equals("0000"))
                if(data.getData().size() == 0)
                {
                    activity.showToast("暂无相关数据");
                } else
                {
                    activity.records.clear();
                    activity.records.addAll(data.getData());
                    // A page shorter than 10 marks the end: 7 records stop further loads, while
                    // exactly 10 allow another request.
                    activity.recyclerViewUtil.setNoMore(data.getData().size() < 10);
                    activity.adapter.notifyDataSetChanged();
                }
            else
                activity.showToast(data.getMessage());
        }

        final PersonalDrawmoneyRecordActivity activity;
    }

    static class FirstPageErrorAction extends ErrorAction {

        FirstPageErrorAction(PersonalDrawmoneyRecordActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        @Override
        public void showError(Throwable throwable)
        {
            super.showError(throwable);
            activity.dismissProgress();
        }

        @Override
        public void call(Object throwable)
        {
            showError((Throwable)throwable);
        }

        final PersonalDrawmoneyRecordActivity activity;
    }

    static class NextPageAction implements Action1<DrawRecords> {

        NextPageAction(PersonalDrawmoneyRecordActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void call(DrawRecords data)
        {
            activity.dismissProgress();
            if(data.getCode().equals("0000"))
            {
                // pageIndex grows only on success, so the request after a failed page uses the
                // same offset again.
                activity.pageIndex++;
                activity.records.addAll(data.getData());
                activity.recyclerViewUtil.setNoMore(data.getData().size() < 10);
                activity.adapter.notifyDataSetChanged();
            } else
            {
                activity.showToast(data.getMessage());
            }
        }

        final PersonalDrawmoneyRecordActivity activity;
    }

    static class NextPageErrorAction extends ErrorAction {

        NextPageErrorAction(PersonalDrawmoneyRecordActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        @Override
        public void showError(Throwable throwable)
        {
            super.showError(throwable);
            activity.dismissProgress();
            // Unlike the first-page error path, this one reports the failed page back to
            // RecyclerViewUtil.
            activity.recyclerViewUtil.onLoadMoreFailed();
        }

        @Override
        public void call(Object throwable)
        {
            showError((Throwable)throwable);
        }

        final PersonalDrawmoneyRecordActivity activity;
    }

    /**
     * Builds each later-page request from the current pageIndex; for example, pageIndex 2 asks for
     * offset 20 with size 10.
     */
    static class LoadMoreCallback implements RecyclerViewUtil.RecyclerCallBack {

        LoadMoreCallback(PersonalDrawmoneyRecordActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onLoadMore()
        {
            activity.showProgress("正在联网，请稍后...");
            activity.subscribe(activity.appClient.getDrawRecords(activity.userId, "" + activity.pageIndex * 10, "10"), new NextPageAction(activity), new NextPageErrorAction(activity, activity));
        }

        final PersonalDrawmoneyRecordActivity activity;
    }
}
