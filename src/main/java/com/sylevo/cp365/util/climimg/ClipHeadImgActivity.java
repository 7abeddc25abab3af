/*
 * Decodes the picture in two passes. The first pass reads only its size to choose a sample size,
 * so the bitmap kept in source is not much larger than a head picture needs. saveCrop cuts the
 * centred square from source, scales it to HEAD_SIZE by HEAD_SIZE and writes it as JPEG at quality
 * 90. Only then does it set RESULT_OK and finish. A missing picture or a write error shows a toast
 * and leaves the activity open with no result set.
 */
package com.sylevo.cp365.util.climimg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture named by the "PATH" extra; the confirm button writes its centred square, as a
 * head picture, to CropUtil.getCropImagePath() and returns RESULT_OK.
 */
public class ClipHeadImgActivity extends BaseActivity {
    static final int HEAD_SIZE = 300;
    Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_head_img);
        String path = getIntent().getStringExtra("PATH");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Short side divided by HEAD_SIZE, at least 1. For a 4000x3000 picture, 3000/300 = 10,
        // which the decoder rounds down to the power of 2 below, 8, giving 500x375. The short side
        // stays at or above 300 whenever the original's is.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / HEAD_SIZE);
        options.inJustDecodeBounds = false;
        source = BitmapFactory.decodeFile(path, options);
        ((ImageView) findViewById(R.id.clip_head_iv)).setImageBitmap(source);
        findViewById(R.id.clip_head_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    void saveCrop() {
        if (source == null) {
            showToast("图片未找到");
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square on the longer axis. For example, 500x400 gives side 400, x
        // offset 50 and y offset 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        Bitmap head = Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true);
        File file = new File(CropUtil.getCropImagePath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            head.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showToast("保存失败");
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
