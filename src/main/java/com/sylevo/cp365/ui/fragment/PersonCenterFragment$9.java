package com.sylevo.cp365.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sylevo.cp365.caibodata.FeedBackData;

import rx.functions.Action1;

/**
 * Result of the avatar change. On "0000" the head image is redrawn from imagePath, which the crop
 * step set to the cropped file. Any other code shows the server's message.
 */
class PersonCenterFragment$9 implements Action1<FeedBackData> {

    final PersonCenterFragment fragment;

    PersonCenterFragment$9(PersonCenterFragment personcenterfragment) {
        super();
        fragment = personcenterfragment;
    }

    @Override
    public void call(FeedBackData obj) {
        FeedBackData resp = (FeedBackData) obj;
        fragment.dismissProgressDialog();
        if (resp.code.equals("0000")) {
            Bitmap bitmap = BitmapFactory.decodeFile(fragment.imagePath);
            fragment.mUser_head_image.setImageBitmap(bitmap);
            fragment.showToast("修改成功");
        } else {
            fragment.showToast(resp.message);
        }
    }
}
