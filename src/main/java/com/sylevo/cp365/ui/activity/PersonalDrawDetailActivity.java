package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class PersonalDrawDetailActivity extends BaseActivity
{
    @Bind({R.id.tikuanbeizhu})
    TextView tikuanbeizhu;
    @Bind({R.id.tikuandingdanhao})
    TextView tikuandingdanhao;
    @Bind({R.id.tikuanmoney})
    TextView tikuanmoney;
    public static String DRAW_ORDER_ID_KEY = "draw_order_id";
    @Bind({R.id.tikuanstatue})
    TextView tikuanstutas;
    @Bind({R.id.tikuantime})
    TextView tikuantime;
    @Bind({R.id.tikuantype})
    TextView tikuantype;
    public String drawOrderId = "";

    public static Intent newIntent(Context context, String drawOrderId)
    {
        Intent intent = new Intent(context, PersonalDrawDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(DRAW_ORDER_ID_KEY, drawOrderId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cashinfodetail);
        ButterKnife.bind(this);
        drawOrderId = getIntent().getExtras().getString(DRAW_ORDER_ID_KEY);
        showProgress("\u6B63\u5728\u8054\u7F51\uFF0C\u8BF7\u7A0D\u540E...");
        subscribe(appClient.getDrawDetail(drawOrderId), new PersonalDrawDetailActivity$1(this),
                new PersonalDrawDetailActivity$2(this, this));
    }
}
