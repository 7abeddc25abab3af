/*
 * Binds the six record-screen views by id onto PersonalDrawmoneyRecordActivity fields and clears
 * them again, after the BaseActivity binder has handled the parent's views.
 */
package com.sylevo.cp365.ui.activity;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class PersonalDrawmoneyRecordActivity$$ViewBinder<T extends PersonalDrawmoneyRecordActivity> extends BaseActivity$$ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout. castView then casts the view to the field's declared type.
        target.myaccountBalance = finder.castView(finder.findRequiredView(source, R.id.myaccount_balance, "field 'myaccountBalance'"), R.id.myaccount_balance, "field 'myaccountBalance'");
        target.myaccountDrawmoney = finder.castView(finder.findRequiredView(source, R.id.myaccount_drawmoney, "field 'myaccountDrawmoney'"), R.id.myaccount_drawmoney, "field 'myaccountDrawmoney'");
        target.myaccountDrawmoneyArrowtip = finder.castView(finder.findRequiredView(source, R.id.myaccount_drawmoney_arrowtip, "field 'myaccountDrawmoneyArrowtip'"), R.id.myaccount_drawmoney_arrowtip, "field 'myaccountDrawmoneyArrowtip'");
        target.myaccount_showtitle = finder.castView(finder.findRequiredView(source, R.id.myaccount_showlist_title, "field 'myaccount_showtitle'"), R.id.myaccount_showlist_title, "field 'myaccount_showtitle'");
        target.myaccountShowlistLl = finder.castView(finder.findRequiredView(source, R.id.myaccount_showlist_ll, "field 'myaccountShowlistLl'"), R.id.myaccount_showlist_ll, "field 'myaccountShowlistLl'");
        target.myaccountListRecyclerview = finder.castView(finder.findRequiredView(source, R.id.myaccount_list_recyclerview, "field 'myaccountListRecyclerview'"), R.id.myaccount_list_recyclerview, "field 'myaccountListRecyclerview'");
    }

    /**
     * Parent fields are released first, then each view reference is set to null so the activity
     * holds no views after unbinding.
     */
    @Override
    public void unbind(T target)
    {
        super.unbind(target);
        target.myaccountBalance = null;
        target.myaccountDrawmoney = null;
        target.myaccountDrawmoneyArrowtip = null;
        target.myaccount_showtitle = null;
        target.myaccountShowlistLl = null;
        target.myaccountListRecyclerview = null;
    }

}
