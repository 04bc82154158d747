/*
 * initComponent decodes the whole input image at full size into mSource, then onClick passes it to
 * crop and writes the result. Every parameter comes from the UCrop extras of the starting intent.
 * Cancelling, or failing to save, sets RESULT_CANCELED. When the image cannot be read, the screen
 * finishes without setting any result.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.kevin.crop.UCrop;
import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.IOUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen that UCrop opens: it shows the picked image and, on confirm, crops it to the
 * aspect ratio asked, centred, scales it down to the largest size asked, and writes it as JPEG to
 * the destination; RESULT_OK carries the destination.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {

    private static final int JPEG_QUALITY = 90;
    private Bitmap mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_crop, true);
    }

    @Override
    protected void initComponent() {
        ImageView preview = findView(R.id.crop_image);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(input);
            // decodeStream answers null for data it cannot decode, and an exception while opening
            // or decoding also leaves mSource null; both cases end in the check below.
            mSource = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            mSource = null;
        } finally {
            IOUtils.close(in);
        }
        if (mSource == null) {
            ToastUtils.custom("无法读取图片");
            // finish does not end this method, so the return is needed to skip the preview.
            finish();
            return;
        }
        preview.setImageBitmap(mSource);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.crop_confirm).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_cancel) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(output);
            crop(mSource).compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            // The starting intent goes back as the result, so the caller finds the destination in
            // the same EXTRA_OUTPUT_URI extra it sent.
            setResult(RESULT_OK, getIntent());
        } catch (Exception e) {
            ToastUtils.custom("保存失败");
            // An exception while opening the output or compressing is reported to the user, and
            // the screen still finishes, with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
        } finally {
            IOUtils.close(out);
        }
        finish();
    }

    /**
     * The centred part of the source with the asked aspect ratio, no larger than the asked size.
     */
    Bitmap crop(Bitmap source) {
        float ratioX = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1);
        float ratioY = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
        int width = source.getWidth();
        // The crop first takes the full width. For a 1000x800 source at 16:9, height = 1000 * 9 /
        // 16 = 562, which fits. At 1:1 the height would be 1000, so it falls back to the full
        // height of 800 and a width of 800.
        int height = (int) (width * ratioY / ratioX);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = (int) (height * ratioX / ratioY);
        }
        // The offsets centre the crop. In the 1:1 example, x = (1000 - 800) / 2 = 100 and y = 0.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        // Without max-size extras, the defaults equal the crop size, so scale stays 1 and the
        // bitmap is not scaled.
        int maxX = getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_X, width);
        int maxY = getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, height);
        // The smaller ratio keeps both limits, and taking the min with 1 never enlarges the image:
        // an 800x800 crop with a 400x600 maximum gives scale 0.5 and an output of 400x400.
        float scale = Math.min(1f, Math.min((float) maxX / width, (float) maxY / height));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        }
        return cropped;
    }
}
