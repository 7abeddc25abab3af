package com.sylevo.cp365.ui.activity;

import android.content.DialogInterface;

class PersonalAboutUsActivity$1$2 implements DialogInterface.OnClickListener {

    PersonalAboutUsActivity$1$2(PersonalAboutUsActivity$1 n)
    {
        outer = n;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    final PersonalAboutUsActivity$1 outer;
}
