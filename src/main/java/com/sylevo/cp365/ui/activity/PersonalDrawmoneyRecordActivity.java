package com.sylevo.cp365.ui.activity;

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

import java.util.ArrayList;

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

    ArrayList<DrawRecords.DataEntity> records = new ArrayList<>();
    CashInfoAdapter adapter;
    RecyclerViewUtil recyclerViewUtil;
    String userId = "";
    String defaultText = "";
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
        pageIndex = 1;
        subscribe(appClient.getDrawRecords(userId, "0", "10"), new PersonalDrawmoneyRecordActivity$1(this),
                new PersonalDrawmoneyRecordActivity$2(this, this));
    }

    RecyclerViewUtil.RecyclerCallBack loadMoreCallback = new PersonalDrawmoneyRecordActivity$5(this);
}
