/*
 * Shows one withdrawal record. newIntent packs the order id into the extras, onCreate reads it
 * back and requests the detail, and DrawDetailAction copies the returned fields into the bound
 * text views. Network failures go to DrawDetailErrorAction, which reports the error and dismisses
 * the progress indicator.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.DrawDetail;
import com.sylevo.cp365.network.ErrorAction;

import rx.functions.Action1;

public class PersonalDrawDetailActivity extends BaseActivity
{
    @Bind({R.id.tikuanbeizhu})
    TextView tikuanbeizhu;
    @Bind({R.id.tikuandingdanhao})
    TextView tikuandingdanhao;
    @Bind({R.id.tikuanmoney})
    TextView tikuanmoney;
    /**
     * Extras key shared by newIntent and onCreate; both sides must use it for the order id to
     * arrive.
     */
    public static String DRAW_ORDER_ID_KEY = "draw_order_id";
    @Bind({R.id.tikuanstatue})
    TextView tikuanstutas;
    @Bind({R.id.tikuantime})
    TextView tikuantime;
    @Bind({R.id.tikuantype})
    TextView tikuantype;
    public String drawOrderId = "";

    /**
     * Start the screen with this intent: onCreate calls getExtras() and reads this key without a
     * null check, so it expects the bundle put here.
     */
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
        showProgress("正在联网，请稍后...");
        subscribe(appClient.getDrawDetail(drawOrderId), new DrawDetailAction(this),
                new DrawDetailErrorAction(this, this));
    }

    static class DrawDetailAction implements Action1<DrawDetail> {

        DrawDetailAction(PersonalDrawDetailActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void call(DrawDetail data)
        {
            activity.dismissProgress();
            // Only a "0000" code fills the views. Any other code toasts the server message and
            // leaves the views as laid out.
            if(data.getCode().equals("0000"))
            {
                // Null or empty fields are shown as blank text; for example, a missing fee leaves
                // the amount view empty.
                activity.tikuantime.setText(TextUtils.isEmpty(data.getData().getDrawstart_date()) ? "" : data.getData().getDrawstart_date());
                activity.tikuanmoney.setText(TextUtils.isEmpty(data.getData().getFee()) ? "" : data.getData().getFee());
                activity.tikuantype.setText(TextUtils.isEmpty(data.getData().getDraw_type()) ? "" : data.getData().getDraw_type());
                activity.tikuanstutas.setText(TextUtils.isEmpty(data.getData().getStatus()) ? "" : data.getData().getStatus());
                activity.tikuandingdanhao.setText(TextUtils.isEmpty(data.getData().getDraw_order_id()) ? "" : data.getData().getDraw_order_id());
            } else
            {
                activity.showToast(data.getMessage());
            }
        }

        final PersonalDrawDetailActivity activity;
    }

    /**
     * On this path DrawDetailAction never runs, so the error handler has to dismiss the progress
     * indicator itself.
     */
    static class DrawDetailErrorAction extends ErrorAction {

        DrawDetailErrorAction(PersonalDrawDetailActivity activity, Context context)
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

        final PersonalDrawDetailActivity activity;
    }
}
